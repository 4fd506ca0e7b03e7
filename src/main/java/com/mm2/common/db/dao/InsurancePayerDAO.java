/*
 * Reads a patient's insurance plan rows joined with each plan's payer, filtered by payer
 * responsibility code, and maps every row into an InsurancePayerBean.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.beans.InsurancePayerBean;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;

public final class InsurancePayerDAO {

	private static final String SQL_READ="SELECT InsurancePlans.*, Payers.* FROM " +
	"InsurancePlans, Payers WHERE InsurancePlans.fkPatient = ? AND " +
	"InsurancePlans.payerResponsibilityCode = ? AND " +
	"Payers.pkPayer = InsurancePlans.fkPayer";
	
	public static SQLResults read(MM2DataSource ds, long pkPatient, String payerCode) throws SQLException
	{
		// The parameter order matches the placeholders: patient key first, then responsibility
		// code.
		return ds.readData(SQL_READ,  new Object[]{pkPatient,payerCode}, 
				InsurancePayerBean.class.getName());

	}
}
