package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.MM2Defines;
import com.mm2.common.dbclasses.EMRS;
import com.mm2.common.dbclasses.Facilities;
import com.mm2.common.dbclasses.HL7Inbound;
import com.mm2.common.dbclasses.HL7Outbound;
import com.mm2.common.dbclasses.Patients;
import com.webi.sqlframework.SQLResults;
import com.webi.util.Timestamps;

import java.sql.SQLException;

public final class HL7DAO
{
	private HL7DAO()
    {
    }
	
	private static final String SQL_INSERT_HL7OUTBOUND =
	    "INSERT INTO HL7Outbound (msgStructure,msgVersion,providerid,facilityid,softwareName,softwareVersion," +
	     "rawMessage,savedTS,accessionNum,patientName,patientDOB) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
	private static final String SQL_GET_HL7INBOUND = "SELECT * FROM HL7Inbound WHERE pkHL7Inbound = ? ";
    private static final String SQL_GET_HL7OUTBOUND = "SELECT * FROM HL7Outbound WHERE pkHL7Outbound = ? ";
    
    /**
     * Retrieve HL7 Inbound Object.
     * 
     * @param mm2DS MM2 data source 
     * @param id HL7 Inbound id
     * @return SQL results containing HL7Inbound object
     * @throws SQLException on SQL error
     */
    public static SQLResults getHL7Inbound(MM2DataSource mm2DS, long id) throws SQLException
    {
       return mm2DS.readData(SQL_GET_HL7INBOUND, new Object[] { new Long(id) }, HL7Inbound.class.getName());
    }

    /**
     * Retrieve HL7 Outbound Object.
     * 
     * @param mm2DS MM2 data source 
     * @param id HL7 Outbound id
     * @return SQL results containing HL7Outbound object
     * @throws SQLException on SQL error
     */
    public static SQLResults getHL7Outbound(MM2DataSource mm2DS, long id) throws SQLException
    {
       return mm2DS.readData(SQL_GET_HL7OUTBOUND, new Object[] { new Long(id) }, HL7Outbound.class.getName());
    }

    
    /**
     * Adds an HL7 cancel message to the HL7 Outbound table.
     * 
     * @param ds MM2DataSource
     * @param examKey   Exam ID
     * @param facility  Facility Object
     * @param patient   Patient Object
     * @param emr       EMRS Object 
     * @param provider_id    provider ID
     * @throws SQLException An error occurred
     */
    public static void saveOutBoundResults(MM2DataSource ds, long examKey,
            Facilities facility, Patients patient,
            EMRS emr, String provider_id) throws SQLException
    {
       HL7Outbound outBound = new HL7Outbound();
	   outBound.setMsgStructure("ORM_O01");
	   outBound.setSoftwareName(emr.getHandle());
	   outBound.setMsgVersion(emr.getHL7Version());
	   outBound.setSoftwareVersion(emr.getEmrSpecVersion());
	   outBound.setFacilityid(String.valueOf(facility.getPkFacility()));
	   outBound.setProviderid(provider_id);
	   StringBuilder rawMess = new StringBuilder();
	   String anum = MM2Defines.createAccessionNumber(examKey);
	   outBound.setAccessionNum(anum);
	   Timestamps ts = new Timestamps();
	   outBound.setSavedTS(ts);
	   rawMess.append("<emr_raw_data>");
	   rawMess.append("<document_data_type>CANCEL</document_data_type>");
	   rawMess.append("<documents>");
	   rawMess.append("<documentid>");
	   rawMess.append("</documentid>");
	   rawMess.append("</documents>");
	   rawMess.append("</emr_raw_data>");
	   outBound.setRawMessage(rawMess.toString());
	   outBound.setPatientName(patient.getLastName() + ", " + patient.getFirstName());
	   outBound.setPatientDOB(patient.getDob().getJDBCDate());

       Object[] obj = new Object[11];
       obj[0] = outBound.getMsgStructure();
       obj[1] = outBound.getMsgVersion();
       obj[2] = outBound.getProviderid();
       obj[3] = outBound.getFacilityid();
       obj[4] = outBound.getSoftwareName();
       obj[5] = outBound.getSoftwareVersion();
       obj[6] = outBound.getRawMessage();
       obj[7] = outBound.getSavedTS().getJDBCTimestamp();
       obj[8] = outBound.getAccessionNum();
       obj[9] = outBound.getPatientName();
       obj[10] = outBound.getPatientDOB();

       ds.updateData(SQL_INSERT_HL7OUTBOUND,obj );
   }


}
