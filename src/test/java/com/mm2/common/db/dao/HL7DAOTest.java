/*
 * Checks that an inbound HL7 row reads back by key, and that saveOutBoundResults writes one
 * outbound row from an exam key, a facility, a patient, an EMR definition and a provider id.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.EMRS;
import com.mm2.common.dbclasses.Facilities;
import com.mm2.common.dbclasses.HL7Inbound;
import com.mm2.common.dbclasses.HL7Outbound;
import com.mm2.common.dbclasses.Patients;
import com.webi.util.Dates;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class HL7DAOTest {

    @Test
    void d43_hl7MessagesAndOutboundCancel() throws Exception {
        Db.fresh();
        MM2DataSource ds = new MM2DataSource();
        Db.exec("INSERT INTO HL7Inbound (pkHL7Inbound, messageHL7) VALUES (5, 'MSH|x')");
        assertEquals("MSH|x", ((HL7Inbound) HL7DAO.getHL7Inbound(ds, 5).getSingleResultRecord()).getMessageHL7());

        Facilities fac = new Facilities();
        fac.setPkFacility(3);
        Patients pat = new Patients();
        pat.setLastName("Doe");
        pat.setFirstName("John");
        pat.setDob(new Dates());
        pat.getDob().setJDBCDate("1950-02-03");
        EMRS emr = new EMRS();
        emr.setHandle("EPIC");
        emr.setHL7Version("2.3");
        emr.setEmrSpecVersion("1.0");
        // Only the facility's key and the patient's name and dob are set; the checks below show
        // where each input lands.
        HL7DAO.saveOutBoundResults(ds, 7, fac, pat, emr, "12");

        HL7Outbound o = (HL7Outbound) HL7DAO.getHL7Outbound(ds, (Long) Db.value("SELECT pkHL7Outbound FROM HL7Outbound")).getSingleResultRecord();
        // Exam 7 becomes accession MMX7. The EMR's HL7 version, handle and spec version become
        // message version, software name and software version. The patient name is last, first,
        // and the dob is in JDBC form.
        assertEquals("ORM_O01 2.3 EPIC 1.0 3 12 MMX7 Doe, John 1950-02-03", String.join(" ", o.getMsgStructure(), o.getMsgVersion(),
                o.getSoftwareName(), o.getSoftwareVersion(), o.getFacilityid(), o.getProviderid(), o.getAccessionNum(),
                o.getPatientName(), o.getPatientDOB()));
        // The raw message is a CANCEL document with an empty document id.
        assertEquals("<emr_raw_data><document_data_type>CANCEL</document_data_type><documents>"
                + "<documentid></documentid></documents></emr_raw_data>", o.getRawMessage());
        assertNotNull(o.getSavedTS());
    }
}
