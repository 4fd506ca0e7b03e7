/*
 * Inserts one OtherDocuments row that links a document's file path, description and MIME type to
 * an exam.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.webi.util.Timestamps;

import java.sql.SQLException;

public final class OtherDocumentsDAO {
	/* 
	+ OtherDocuments Table functionality
	*/

	
	private OtherDocumentsDAO(){}
	private static final String OTHER_DOC_FIELDS_I="fkExam,description,mimeType,docFilePath,docTS";
	
	private static final String SQL_OTHER_DOC_INSERT="INSERT INTO OtherDocuments (" + OTHER_DOC_FIELDS_I + ")"
	+ "VALUES(?,?,?,?,?)";
	
	/**
	 * The parameter order follows OTHER_DOC_FIELDS_I, and the int returned is whatever updateData
	 * gives back.
	 */
	public static synchronized  int insert(MM2DataSource ds, long exam_id, String description, String mimeType,
			String docFilePath) throws SQLException{
		
		Object[] params = new Object[5];  		
		params[0] = exam_id;
		params[1] = description;
		params[2] = mimeType;
		params[3] = docFilePath;
		// The caller does not supply docTS; it is stamped with the current GMT time at insert.
		params[4] = new Timestamps("GMT").getJDBCTimestamp();
	    
		return ds.updateData(SQL_OTHER_DOC_INSERT, params);
		
		
	}

}
