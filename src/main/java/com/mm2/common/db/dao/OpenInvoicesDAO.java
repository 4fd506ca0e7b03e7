/*
 * Reads one invoice's open items, restricted to facility entries (invoiceEntityType 'F'), and
 * rewrites the invoice date on an invoice's items.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.OpenInvoiceItems;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;

/* 
+ OpenInvoiceItems table functionality
*/	

public class OpenInvoicesDAO {
	
	private OpenInvoicesDAO(){}
	
    private static final String SQL_FACILITY_INVOICE="SELECT * FROM OpenInvoiceItems WHERE pkInvoiceNumber=? AND invoiceEntityType='F' ";
    
    private static final String SQL_INVOICE_DATE_UPDATE="UPDATE OpenInvoiceItems SET invoiceDate=? WHERE pkInvoiceNumber=?";
	
	public static SQLResults readFaciltyInvoice(MM2DataSource ds, long invNumber) throws SQLException
	{
		return ds.readData(SQL_FACILITY_INVOICE, new Object[]{invNumber}, OpenInvoiceItems.class.getName());
	}
	
	public static synchronized int updateInvoiceDate(MM2DataSource ds, String jdbcDate, long invNumber) throws SQLException
	{	
       // The date goes in as a JDBC date string. Every row with this invoice number is updated,
       // whatever its entity type, and the int from updateData is returned.
       return ds.updateData(SQL_INVOICE_DATE_UPDATE, new Object[]{jdbcDate,invNumber});
	}

}
