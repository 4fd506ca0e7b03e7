/*
 * Static data-access helpers for billing codes, reading master CPT and ICD tables through an
 * MM2StaticDataSource and the IDTF payer-code list through an MM2DataSource. Each query method
 * hands SQL, optional positional parameters and a class name to readData, which returns the rows
 * mapped onto that class inside an SQLResults. The IDTF listing methods take each row from the
 * payer list, look its CPT code up in the static master table one at a time, and fill in a
 * description and a missing-from-master flag on the same bean. parseResults rewrites
 * LateralCPTCodes results, such as those from getCPTCodes, into display entries.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.MM2StaticDataSource;
import com.mm2.common.base.beans.IDTFBean;
import com.mm2.common.base.formbeans.IDTFFormBean;
import com.mm2.common.base.formbeans.LateralCPTCodes;
import com.mm2.common.billing.ICD10Engine;
import com.mm2.common.billing.ICD9Engine;
import com.mm2.common.staticdbclasses.CPTCodes;
import com.mm2.common.staticdbclasses.ICD10Codes;
import com.mm2.common.staticdbclasses.ICDCodes;
import com.webi.sqlframework.SQLResults;
import com.webi.util.GeneralUtils;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public final class CodesDAO  {
	
	private static final String SQL_IDTF_LIST = "SELECT * FROM IDTFPayerCodes ORDER BY idtfCPTCode";
	private static final String IDTF_FIELDS_I = "idtfCPTCode";
	private static final String SQL_IDTF_INSERT = "INSERT INTO IDTFPayerCodes ("+IDTF_FIELDS_I+") VALUES(?)";
	private static final String SQL_IDTF_DELETE = "DELETE IDTFPayerCodes WHERE pkIDTFPayerCode=?";
	
	private static final String SQL_CPTCODE_LIST = "SELECT * FROM CPTCodes WHERE status='A' ORDER BY pkCPTCode";
	private static final String SQL_CPTCODE_LIST_ALL = "SELECT * FROM CPTCodes ORDER BY pkCPTCode";
	private static final String SQL_CPTCODE_LIST_STATUS = "SELECT * FROM CPTCodes WHERE status=? ORDER BY pkCPTCode";
	private static final String SQL_CPTCODE_READ = "SELECT * FROM CPTCodes WHERE pkCPTCode=?";
	
	private static final String SQL_CPTCODE_READ_ACTIVE = "SELECT * FROM CPTCodes WHERE pkCPTCode=? AND status=?";
	private static final String SQL_ICDCODE_LIST = "SELECT * FROM ICDCodes WHERE codeStatus='C' ORDER BY pkICDCode";
	/**
	 * The LIKE parameters are bound exactly as given, so any wildcards must already be in the code
	 * and description arguments the caller passes.
	 */
	private static final String SQL_CPTLATERAL_FILTER_READ = "SELECT  * FROM CPTCodes WHERE status='A' AND (pkCPTCode like ? OR description like ?)  ORDER BY pkCPTCode";

	private static final int ICD_CODE_LIMIT = 150;
	private CodesDAO() {}
	
	/**
	 * Get only active CPT codes
	 * @return - SQLResults as class LateralCPTCodes
	 */
	public static SQLResults getCPTCodes(final MM2StaticDataSource mm2StaticDS) throws SQLException {
		return mm2StaticDS.readData(SQL_CPTCODE_LIST, LateralCPTCodes.class.getName());
	}
	  
	/**
	 * Get active CPT codes matching the code or the description
	 * @return - SQLResults as class FQN
	 */
	public static SQLResults getCPTCodeDescrSearch(final MM2StaticDataSource mm2StaticDS, final String code, final String descr, final String FQN) throws SQLException {
		// Parameter order must match the two placeholders: the code is matched against pkCPTCode
		// and the description against the description column.
		Object[] obj = {code, descr };
		return mm2StaticDS.readData(SQL_CPTLATERAL_FILTER_READ, obj, FQN);
	}

	/**
	 * Get CPT codes with the given status
	 * @return - SQLResults as class FQN
	 */
	public static SQLResults getCPTCodes(final MM2StaticDataSource mm2StaticDS, final String status, final String FQN) throws SQLException {
		Object[] obj = {status };
		return mm2StaticDS.readData(SQL_CPTCODE_LIST_STATUS, obj, FQN);
	}
	
	/**
	 * Get all CPT codes regardless of status
	 * @return - SQLResults as class FQN
	 */
	public static SQLResults getCPTCodesAll(final MM2StaticDataSource mm2StaticDS, final String FQN) throws SQLException {
		return mm2StaticDS.readData(SQL_CPTCODE_LIST_ALL, FQN);
	}
	
	/**
	 * Retrieve a CPT code by its primary key
	 * @return - SQLResults as class CPTCodes
	 */
	public static SQLResults getCPTCode(final MM2StaticDataSource mm2StaticDS, final String pkCPTCode) throws SQLException {
		Object[] obj = { pkCPTCode };
		return mm2StaticDS.readData(SQL_CPTCODE_READ, obj, CPTCodes.class.getName());
	}
	
	public static SQLResults getCPTCode(final MM2StaticDataSource mm2StaticDS, final String pkCPTCode, final String status, final String cls) throws SQLException {
		Object[] obj = { pkCPTCode, status };
		return mm2StaticDS.readData(SQL_CPTCODE_READ_ACTIVE, obj, cls);
	}
		
	/**
	 * Get only current ICD codes, limited to ICD_CODE_LIMIT records
	 * @return - SQLResults as class ICDCodes
	 */
	public static SQLResults getICDCodes(final MM2StaticDataSource mm2StaticDS) throws SQLException {
		return mm2StaticDS.readData(SQL_ICDCODE_LIST, ICDCodes.class.getName(), ICD_CODE_LIMIT);
	}
	
	/**
	 * Same query as the overload above, but it builds its own MM2StaticDataSource instead of using
	 * one supplied by the caller.
	 */
	public static SQLResults getICDCodes() throws SQLException {
		MM2StaticDataSource mm2StaticDS = new MM2StaticDataSource();
		return mm2StaticDS.readData(SQL_ICDCODE_LIST, ICDCodes.class.getName(), ICD_CODE_LIMIT);	
	}	
	
	/**
	 * Query ICD-10 codes when icdType is 10, otherwise ICD-9 codes.
	 * A trailing "." is stripped from ICD-10 codes.
	 */
	public static List getFilteredICDCodes(final MM2StaticDataSource mm2StaticDS, final String desc, final String code, final int icdType) throws SQLException {
		List codeList = null;
		// Only the value 10 selects ICD-10; any other number, such as 9 or 0, falls through to the
		// ICD-9 engine.
		if (icdType == 10) {
			ICD10Engine engine10 = new ICD10Engine();
			// The engine takes the code first and the description second, the reverse of this
			// method's parameter order.
			codeList = engine10.doQuery(code, desc);
			int n = codeList.size();
			// Each ICD10Codes bean is changed in place in the returned list. Because endsWith(".")
			// holds, lastIndexOf finds that final dot, so "A01." becomes "A01", while codes
			// without a trailing dot are left unchanged.
			for (int i =0; i<n; i++) {
				ICD10Codes codes = (ICD10Codes) codeList.get(i);
				String icd = codes.getPkICD10Code();
				if (!GeneralUtils.nullOrEmpty(icd) && icd.endsWith(".")) {
					codes.setPkICD10Code(icd.substring(0, icd.lastIndexOf(".")));
				}
			}
			
		}else {
			ICD9Engine engine9 = new ICD9Engine();
			// ICD-9 results are returned as the engine gives them, with no trimming.
			codeList = engine9.doQuery(code, desc);
		}
		return codeList;
	}
	   
	/**
	 * Get IDTF codes plus description for those codes from master list
	 * Sets flag for records found in IDTF list but NOT in Master list
	 * @return - SQLResults as class IDTFFormBean
	 */
	public static SQLResults getIDTFPayerCodesAndDescriptions(final MM2DataSource mm2DS,final MM2StaticDataSource mm2StaticDS) throws SQLException {
		SQLResults sqlResults = getIDTFPayerCodes(mm2DS);
    	Iterator it = sqlResults.iterator();
    	// This is the same lookup as SQL_CPTCODE_READ, matching one master row by primary key.
    	String sql = "SELECT * FROM CPTCodes WHERE pkCPTCode=?";
    	// A single parameter array is reused for every row; its slot is overwritten before each
    	// readData call.
    	final Object[] obj = new Object[1];
    	while (it.hasNext()) {
    		IDTFFormBean idtfFormBean = (IDTFFormBean) it.next();
    		obj[0] = idtfFormBean.getIdtfCPTCode();
    		// This runs one master-table query per IDTF row, so the cost grows with the size of
    		// the payer list.
    		SQLResults sqlCptResults = mm2StaticDS.readData(sql, obj, CPTCodes.class.getName());
    		CPTCodes cptCode = (CPTCodes) sqlCptResults.getSingleResultRecord();
    		// getSingleResultRecord gives null when the code has no master row. In that case the
    		// bean is flagged and given a placeholder description, so the caller can show it for
    		// removal.
    		if (cptCode != null) {
    			idtfFormBean.setDescription(cptCode.getDescription());
    			idtfFormBean.setMissingInMaster(false);
    		}else {
    			idtfFormBean.setMissingInMaster(true); 
    			idtfFormBean.setDescription("REMOVE CODE - IDTF Code No Longer Found in Billing Schedule Master List.");
    		}
    	}
		// The same SQLResults from the payer-list read is returned, now holding the enriched
		// beans.
		return sqlResults;
	}

	/**
	 * Add IDTF code
	 */
	public static synchronized void addIDTF(final MM2DataSource mm2DS, IDTFFormBean data) throws SQLException {
		final Object[] obj = new Object[1];
		// Only the CPT code is inserted; the primary key is not supplied here.
		obj[0]=data.getIdtfCPTCode();
		mm2DS.updateData(SQL_IDTF_INSERT, obj);
	}
	
	/**
	 * Delete  IDTF code based on the primary key
	 */
	public static synchronized void deleteIDTFByID(final MM2DataSource mm2DS,long id) throws SQLException {
		final Object[] obj = new Object[1];
		// The long is autoboxed to Long to bind the primary-key placeholder.
		obj[0] = id;
		mm2DS.updateData(SQL_IDTF_DELETE, obj);
	}
	
	/**
	 * Get simple list of IDTF payer Codes
	 */
	private static SQLResults getIDTFPayerCodes(final MM2DataSource mm2DS) throws SQLException {
		return mm2DS.readData(SQL_IDTF_LIST, IDTFFormBean.class.getName());
	}
	
	/**
	 * Get IDTF codes plus description for those codes from master list
	 * Sets flag for records found in IDTF list but NOT in Master list
	 * @return - SQLResults as class IDTFBean
	 */
	public static SQLResults getIDTFPayerCodesAndDescriptionsAPICall(final MM2DataSource mm2DS,final MM2StaticDataSource mm2StaticDS) throws SQLException {
		// Mirrors getIDTFPayerCodesAndDescriptions step for step, but the rows are mapped to
		// IDTFBean instead of the form bean.
		SQLResults sqlResults = getIDTFPayerCodesAPI(mm2DS);
    	Iterator it = sqlResults.iterator();
    	String sql = "SELECT * FROM CPTCodes WHERE pkCPTCode=?";
    	final Object[] obj = new Object[1];
    	while (it.hasNext()) {
    		IDTFBean idtfBean = (IDTFBean) it.next();
    		obj[0] = idtfBean.getIdtfCPTCode();
    		SQLResults sqlCptResults = mm2StaticDS.readData(sql, obj, CPTCodes.class.getName());
    		CPTCodes cptCode = (CPTCodes) sqlCptResults.getSingleResultRecord();
    		if (cptCode != null) {
    			idtfBean.setDescription(cptCode.getDescription());
    			idtfBean.setMissingInMaster(false);
    		}else {
    			idtfBean.setMissingInMaster(true); 
    			idtfBean.setDescription("REMOVE CODE - IDTF Code No Longer Found in Billing Schedule Master List.");
    		}
    	}
		return sqlResults;
	}
	
	/**
	 * Get simple list of IDTF payer Codes
	 */
	private static SQLResults getIDTFPayerCodesAPI(final MM2DataSource mm2DS) throws SQLException {
		return mm2DS.readData(SQL_IDTF_LIST, IDTFBean.class.getName());
	}
	
	/**
	 * Builds a new SQLResults in which each lateral code becomes two records, left and right, and
	 * every other code becomes one record tagged "|NA". Every record in the input must be a
	 * LateralCPTCodes, or the cast fails.
	 */
	public static SQLResults parseResults(SQLResults sqlResults) {
		SQLResults newSqlResults = new SQLResults();
    	Iterator it = sqlResults.iterator();
    	
    	while (it.hasNext()) {
    		LateralCPTCodes uiLateralCPTCodes = (LateralCPTCodes) it.next();
    		String desc = uiLateralCPTCodes.getDescription();
    		// replaceAll takes regular expressions; each pattern here uses only literal
    		// characters, so it matches as plain text.
    		desc = desc.replaceAll("'", " ");
    		desc = desc.replaceAll(";", ",");
    		desc = desc.replaceAll("Radiologic Examination, ", "");
    		desc = desc.replaceAll("Radiologic Exam, ", "");
    		desc = desc.replaceAll("Ultrasound,", "US,");
    		// The longer "Us, Pregnant Uterus," must be replaced before "Us, Preg". Otherwise "Us,
    		// Pregnant Uterus, Complete" would become "US,nant Uterus, Complete" rather than "US,
    		// Uter Complete".
    		desc = desc.replaceAll("Us, Pregnant Uterus,", "US, Uter");
    		desc = desc.replaceAll("Us, Preg", "US,");
    		desc = desc.replaceAll("Electrocardiogram,", "Ekg,"); 
    		desc = desc.replaceAll("Ecg Monitor", "Ecg");
    		// The comparison ignores case, so "y" also counts as lateral.
    		if (uiLateralCPTCodes.getLaterality().equalsIgnoreCase("Y")) {  // "Y" ... Assume lateral if Y or y.
    			LateralCPTCodes uiCPTCodesL= new LateralCPTCodes();
    	    	// The code "73030" yields cptAndLateral values "73030|LT" and "73030|RT", with
    	    	// descriptions prefixed "(LT) " and "(RT) ". The bare pkCPTCode is kept on both.
    	    	uiCPTCodesL.setCptAndLateral(uiLateralCPTCodes.getPkCPTCode()+"|LT");
    	    	uiCPTCodesL.setDescription("(LT) "+desc);
    	    	uiCPTCodesL.setPkCPTCode(uiLateralCPTCodes.getPkCPTCode());
    	    	newSqlResults.addRecordResult(uiCPTCodesL);
    	    	LateralCPTCodes uiCPTCodesR= new LateralCPTCodes();
    	    	uiCPTCodesR.setCptAndLateral(uiLateralCPTCodes.getPkCPTCode()+"|RT");
    	    	uiCPTCodesR.setDescription("(RT) "+desc);
    	    	uiCPTCodesR.setPkCPTCode(uiLateralCPTCodes.getPkCPTCode());
    	    	newSqlResults.addRecordResult(uiCPTCodesR);
     		}else {
     			// Non-lateral rows reuse the original bean instead of a copy, so the input record
     			// itself is changed.
     			uiLateralCPTCodes.setCptAndLateral(uiLateralCPTCodes.getPkCPTCode()+"|NA");
     			uiLateralCPTCodes.setDescription(desc);
     			newSqlResults.addRecordResult(uiLateralCPTCodes);
    		}
    	}
		return newSqlResults;
	}
	
}
