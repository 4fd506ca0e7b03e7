package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.formbeans.OrderCompleteFormBean;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;

public final class ImagesDAO
{
    //Private constructor to avoid client to create an object
    private ImagesDAO()
    {
    }
	
	private static final String SQL_IMAGE_COUNT = "SELECT count(*) as imageCount FROM images WHERE fkExam=?";
	
    /**
     * Get count of images for exam.
     * @param ds MM2DataSource
     * @param exam_id Exam ID
     * @return SQL results with count of images
     * @throws SQLException An error occurred
     */
    public static SQLResults getImageCount( MM2DataSource ds, long exam_id ) throws SQLException
    {
        return ds.readData(SQL_IMAGE_COUNT, new Object[] { new Long(exam_id) }, OrderCompleteFormBean.class.getName());
    }
    
    
    
}
