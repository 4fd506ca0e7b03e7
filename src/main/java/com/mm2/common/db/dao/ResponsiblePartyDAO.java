/*
 * Keeps a patient's responsible-party contact details in the ResponsibleParties table by counting,
 * reading, listing, inserting, updating and deleting rows from a ResponsiblePartyFormBean. Insert
 * and both updates bind form values in the fixed column order set by FIELDS_I and FIELDS_U, and
 * updates append the key last. delete refuses to remove a row while the patient has open invoices
 * or certain claims, and reports the reason as an SQLException message. exists looks the patient
 * up by fkPatient and overwrites the first matching row instead of inserting one.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.beans.ResponsiblePartyBean;
import com.mm2.common.base.formbeans.ResponsiblePartyFormBean;
import com.mm2.common.dbclasses.Exams;
import com.mm2.common.dbclasses.ResponsibleParties;
import com.webi.sqlframework.SQLProcessor;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;

public final class ResponsiblePartyDAO
{

	/**
	 * Column order here must match FIELDS_I and the parameter arrays in update and exists. There
	 * are fourteen columns, and the key is bound as the fifteenth placeholder in SQL_UPDATE.
	 */
	private final static String FIELDS_U =
		"fkPatient=?,relationShip=?, lastName=?, firstName=?,"
			+"middleName=?,"+"addr1=?,addr2=?,"+"city=?,state=?,postalCode=?,"
			+"phone=?,fax=?,email=?,comments=?";
	/**
	 * Fourteen columns, matched by the fourteen placeholders in SQL_INSERT and by the array built
	 * in create.
	 */
	private final static String FIELDS_I =
		"fkPatient,relationShip, lastName, firstName,"
			+"middleName," + "addr1,addr2,"+ "city,state,postalCode,"
			+"phone,fax,email,comments";

	private final static String SQL_LIST =
		"SELECT * FROM ResponsibleParties WHERE fkPatient = ?";
	private final static String SQL_READ =
		"SELECT * FROM ResponsibleParties WHERE pkResponsibleParty = ?";
	private final static String SQL_UPDATE =
		"UPDATE ResponsibleParties SET " + FIELDS_U + " WHERE pkResponsibleParty=?";
	private final static String SQL_DELETE =
		"DELETE ResponsibleParties WHERE pkResponsibleParty = ?";
	private final static String SQL_DELETE_BY_PATIENT_ID =
		"DELETE ResponsibleParties WHERE fkPatient = ?";	
	private final static String SQL_INSERT =
		"INSERT INTO ResponsibleParties (" + FIELDS_I + ")" + "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Same text as SQL_LIST; exists uses it to learn whether the patient already has a row.
	 */
	private final static String SQL_EXISTS =
		"SELECT * FROM ResponsibleParties WHERE fkPatient = ?";
	/**
	 * The count is returned under the alias counter.
	 */
	private final static String SQL_COUNT =
		"SELECT count(*) as counter FROM ResponsibleParties WHERE fkPatient = ?";
    private final static String SQL_RP_COMMENTS_UPDATE="UPDATE ResponsibleParties SET comments=? WHERE pkResponsibleParty=?";
    
	private ResponsiblePartyDAO()
	{
	}

	public static SQLResults count(MM2DataSource mm2DS, long fkPatient) throws SQLException
	{
		// Returns an SQLResults mapped to ResponsiblePartyFormBean rather than a number, so the
		// caller reads counter from the mapped result.
		return mm2DS.readData(
			SQL_COUNT, new Object[] { new Long(fkPatient)},
				ResponsiblePartyFormBean.class.getName());
	}

	/**
	 * Reads the responsible party for the pkResponsibleParty passed
	 *
	 * @param mm2DS the MM2DataSource object
	 * @param pkResponsibleParty the ResponsibleParty ID
	 * @return the SQLResults holding ResponsiblePartyBean objects
	 * @throws SQLException
	 * @see com.mm2.common.MM2DataSource#readData(String, Object[], String)
	 * @see com.mm2.common.base.beans.ResponsiblePartyBean
	 */
	public static SQLResults read(MM2DataSource mm2DS, long pkResponsibleParty)
		throws SQLException
	{
		return mm2DS.readData(
			SQL_READ, new Object[] { new Long(pkResponsibleParty)},
				ResponsiblePartyBean.class.getName());
	}

	public static SQLResults listByPatientID(MM2DataSource mm2DS, long pkPatient)
		throws SQLException
	{
		return mm2DS.readData(
			SQL_LIST, new Object[] { new Long(pkPatient)},
				ResponsiblePartyBean.class.getName());
	}

	/**
	 * Runs the same query as the two-argument overload, with rows mapped to the caller's className
	 * instead of ResponsiblePartyBean.
	 */
	public static SQLResults listByPatientID(MM2DataSource mm2DS, long pkPatient, String className)
		throws SQLException
	{
		return mm2DS.readData(
			SQL_LIST, new Object[] { new Long(pkPatient)},
			className);
	}

	/**
	 * Updates a row in the ResponsibleParties table
	 *
	 * @param mm2DS the MM2DataSource object
	 * @param form the ResponsiblePartyFormBean object
	 * @throws SQLException
	 * @see com.mm2.common.base.formbeans.ResponsiblePartyFormBean
	 * @see com.mm2.common.MM2DataSource#updateData(String, Object[])
	 */
	 
	public synchronized static void update(
		MM2DataSource mm2DS,
		ResponsiblePartyFormBean form)
		throws SQLException
	{

		// Values follow the FIELDS_U order, with getPkResponsibleParty last for the WHERE clause.
		// Reordering either side writes fields into the wrong columns. fkPatient is rewritten as
		// well, so the form must carry it.
		mm2DS.updateData(
			SQL_UPDATE,
			new Object[] {
				form.getFkPatient(),
				form.getRelationShip(),
				form.getLastName(),
				form.getFirstName(),
				form.getMiddleName(),
				form.getAddr1(),
				form.getAddr2(),
				form.getCity(),
				form.getState(),
				form.getPostalCode(),
				form.getPhone(),
				form.getFax(),
				form.getEmail(),
				form.getComments(),
				form.getPkResponsibleParty() });
	}

	/**
	 * Inserts a row into the ResponsibleParties table
	 *
	 * @param mm2DS the MM2DataSource object
	 * @param form the ResponsiblePartyFormBean object
	 * @throws SQLException
	 * @see com.mm2.common.base.formbeans.ResponsiblePartyFormBean
	 * @see com.mm2.common.MM2DataSource#updateData(String, Object[])
	 */
	public synchronized static void create(
		MM2DataSource mm2DS,
		ResponsiblePartyFormBean form)
		throws SQLException
	{

		// No key is bound, and the fourteen values follow the FIELDS_I order.
		mm2DS.updateData(
			SQL_INSERT,
			new Object[] {
				form.getFkPatient(),
				form.getRelationShip(),
				form.getLastName(),
				form.getFirstName(),
				form.getMiddleName(),
				form.getAddr1(),
				form.getAddr2(),
				form.getCity(),
				form.getState(),
				form.getPostalCode(),
				form.getPhone(),
				form.getFax(),
				form.getEmail(),
				form.getComments() });
	}

	/**
	 * deletes a row from the ResponsibleParties table
	 * 
	 * @param mm2DS
	 * @param form
	 * @throws SQLException
	 */
	public synchronized static void delete(
		MM2DataSource mm2DS,
		ResponsiblePartyFormBean form)
		throws SQLException
	{
		// First guard: the delete is blocked by any exam of the patient whose claim has an invoice
		// number above zero that also appears in RPOpenInvoiceItems.
		String sql =
			"SELECT Exams.* from Exams,RPOpenInvoiceItems,Claims "
				+ "WHERE Exams.fkpatient=? "
				+ "AND Claims.invNumber>0 "
				+ "AND RPOpenInvoiceItems.pkInvoiceNumber=Claims.invNumber "
				+ "AND  Claims.fkExam=Exams.pkExam";
		Object[] obj = new Object[] { form.getFkPatient()};

		SQLResults sqlResults = mm2DS.readData(sql, obj, Exams.class.getName());
		// The message contains <br> markup, so it is built to be shown to the user as the reason
		// the delete was refused.
		if (sqlResults.hasResults())
			throw new SQLException(
				"Open invoices exists for this patient."
					+ "<br><br>Cannot remove responsible party information, however, you may edit the responsible party information.");
		else
		{
			// Second guard: the delete is also blocked by a claim on any of the patient's exams
			// with claimProgressFlag 'B' and claimTypeFlag 'B' or 'P'.
			sql =
				"SELECT Exams.* FROM Exams,Claims "
					+ "WHERE fkPatient=? "
					+ "AND Claims.claimProgressFlag='B' "
					+ "AND (Claims.claimTypeFlag='B' OR Claims.claimTypeFlag='P') "
					+ "AND Claims.fkExam=Exams.pkExam";

			obj = new Object[] { form.getFkPatient()};

			sqlResults = mm2DS.readData(sql, obj, Exams.class.getName());

			if (sqlResults.hasResults())
				throw new SQLException(
					"Insurance claim exists for this patient."
						+ "<br><br>Cannot remove responsible party information until claim is complete.");
			else {
				// Both checks are made against the form's patient, but the row removed is chosen
				// by its pkResponsibleParty.
				obj = new Object[] { form.getPkResponsibleParty()};
				mm2DS.updateData(SQL_DELETE, obj);
			}
		}
	}
	
	/**
	 * Removes all rows for the patient in one statement, without the invoice and claim checks that
	 * delete makes. It runs through the caller's SQLProcessor instead of an MM2DataSource, and
	 * patient_id is autoboxed to a Long.
	 */
	public synchronized static void deleteByPatientID(SQLProcessor sqlProcessor, long patient_id)
		throws SQLException
	{
	    sqlProcessor.executeDBUpdate(SQL_DELETE_BY_PATIENT_ID,
	                                 new Object[] { patient_id });	    
	}

	/**
	 * Besides checking, this writes: when the patient already has a row, the form values overwrite
	 * it. It returns true when that update succeeds and false when there is no row; an update
	 * error is thrown.
	 */
	public synchronized static boolean exists(
		MM2DataSource mm2DS,
		ResponsiblePartyFormBean form)
		throws SQLException
	{
		boolean existing = false;
		Object[] obj = new Object[] { form.getFkPatient()};

		SQLResults sqlResults =
			mm2DS.readData(SQL_EXISTS, obj, ResponsibleParties.class.getName());
		if (sqlResults.hasResults())
		{
			obj = sqlResults.array();
			// Only the first row's key is used, so a patient with several rows has only that one
			// overwritten.
			ResponsibleParties responsibleParty = (ResponsibleParties) obj[0];

			// If the data exists then do an update
			obj = new Object[] {
				form.getFkPatient(),
				form.getRelationShip(),
				form.getLastName(),
				form.getFirstName(),
				form.getMiddleName(),
				form.getAddr1(),
				form.getAddr2(),
				form.getCity(),
				form.getState(),
				form.getPostalCode(),
				form.getPhone(),
				form.getFax(),
				form.getEmail(),
				form.getComments(),
				responsibleParty.getPkResponsibleParty()};
                
                try {
                    mm2DS.updateData(SQL_UPDATE, obj);
                    // existing becomes true only after updateData returns. A failed update is
                    // rethrown unchanged, so the method never returns false for a row that exists.
                    existing = true;
                } catch (SQLException sqle) {
                    throw sqle;
                } // try/catch
		}

		return existing;
	}
    
    public synchronized static int updateComments(MM2DataSource ds, long id, String comment) throws SQLException
    {
        Object[] obj = {comment, new Long(id)};
        // Returns whatever row count updateData reports for the key.
        int records_updated = ds.updateData(SQL_RP_COMMENTS_UPDATE, obj);
        return records_updated;
    }
}
