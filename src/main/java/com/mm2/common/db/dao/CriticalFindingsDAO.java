package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;

import java.sql.SQLException;

public final class CriticalFindingsDAO {
	
	private static final String SQL_CRITICAL_FINDING_UPDATE = "UPDATE EXAMDOCUMENTS SET criticalFindings=? WHERE pkExamDocument=?";
	private CriticalFindingsDAO() {}
	
	/**
	 * Update the critical finding message for the exam document specified
	 * @param ds - the object whose update method will be used to actually update the data
	 * @param exam_doc_id - primary key of the exam document
	 * @param finding - critical finding message
	 * @return - the result of the update
	 * @throws SQLException
	 */
	public static synchronized int updateCriticalFindings(final MM2DataSource ds, final long exam_doc_id, final String finding) throws SQLException {
		final Object[] obj = new Object[2];
		obj[0] = finding;
		obj[1] = exam_doc_id;
    	return ds.updateData(SQL_CRITICAL_FINDING_UPDATE, obj);
	}
  
}
