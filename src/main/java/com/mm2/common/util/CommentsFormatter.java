package com.mm2.common.util;

import com.mm2.common.MM2DataSource;
import com.mm2.common.db.dao.ClaimsDAO;
import com.mm2.common.db.dao.ExamsDAO;
import com.mm2.common.db.dao.PatientsDAO;
import com.mm2.common.dbclasses.Claims;
import com.mm2.common.dbclasses.Exams;
import com.mm2.common.dbclasses.Patients;
import com.webi.framework.FrameworkException;
import com.webi.security.WebiUser;
import com.webi.sqlframework.SQLResults;
import com.webi.util.GeneralUtils;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Utility Class for Comments Formatting
 */
public final class CommentsFormatter {

	public static final String DATE_FORMAT_NOW = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Format the comment.
	 *
	 * @param user
	 * 			WebiUser object
	 * @param comment
	 * 			Comment string
	 * @param tz
	 * 			TimeZone object
	 *
	 * @return Formated comment string.
	 */
	public static String format(WebiUser user, String comment, TimeZone tz) {
		String last = user.getUserInfo("lastName") == null ? "" : user.getUserInfo("lastName") + "";
		String first = user.getUserInfo("firstName") == null ? "" : user.getUserInfo("firstName") + "";
		String lf = last + ", " + (first.isEmpty() ? "" : first.substring(0, 1));
		SimpleDateFormat sd = new SimpleDateFormat(DATE_FORMAT_NOW);
		sd.setTimeZone(tz);

		return sd.format(new Date()) + " [" + lf + "]: " + comment;
	}

	/**
	 * Generate the formated comment.
	 *
	 * @param existing
	 * 			Existing comment
	 * @param comment
	 * 			New comment string
	 * @param tzone
	 * 			TimeZone name.
	 * @param u
	 * 			WebiUser object
	 *
	 * @return Formated comment string.
	 */
	public static String generate(String existing, String comment, String tzone, WebiUser u) {
		StringBuilder sb = new StringBuilder();
		if (!GeneralUtils.nullOrEmpty(existing)) {
			sb.append(existing);
		}
		if (!GeneralUtils.nullOrEmpty(comment)) {
			TimeZone tz = TimeZone.getTimeZone(tzone);
			sb.append("\n").append(format(u, comment, tz));
		}
		return sb.toString();
	}
	
	/**
	 * Generate the Exams Comments formated
	 * @param id
	 * 			Exam ID
	 * @param comment
	 * 			New comment string
	 * @param tzone
	 * 			TimeZone name.
	 * @param ds
	 * 			MM2DataSource object
	 * @param u
	 * 			WebiUser Object
	 *
	 * @return Formatted comment string.
	 */
	public synchronized static String generateExamComments(long id, String comment, String tzone, MM2DataSource ds, WebiUser u) throws SQLException, FrameworkException {
		String ncomment = comment != null ? comment.trim() : "";

		SQLResults rs = ExamsDAO.getExamComments(ds, id);
		Exams exam = (Exams)rs.getSingleResultRecord();
		String existing = exam.getExamComments() != null ? exam.getExamComments().trim() : "";
		return generate(existing, ncomment, tzone, u);
	}

	/**
	 * Generate the Claims Comments formated
	 * @param id
	 * 			Claims ID
	 * @param comment
	 * 			New comment string
	 * @param tzone
	 * 			TimeZone name.
	 * @param ds
	 * 			MM2DataSource object
	 * @param u
	 * 			WebiUser Object
	 *
	 * @return Formatted comment string.
	 */
	public synchronized static String generateClaimComments(long id, String comment, String tzone, MM2DataSource ds, WebiUser u) throws SQLException, FrameworkException {
		String ncomment = comment != null ? comment.trim() : "";

		SQLResults rs = ClaimsDAO.getComments(ds, id);
		Claims claim = (Claims)rs.getSingleResultRecord();
		String existing = claim.getComments() != null ? claim.getComments().trim() : "";
		return generate(existing, ncomment, tzone, u);
	}

	/**
	 * Generate the Patients Comments formated
	 * @param id
	 * 			Patients ID
	 * @param comment
	 * 			New comment string
	 * @param tzone
	 * 			TimeZone name.
	 * @param ds
	 * 			MM2DataSource object
	 * @param u
	 * 			WebiUser Object
	 *
	 * @return Formatted comment string.
	 */
	public synchronized static String generatePatientComments(long id, String comment, String tzone, MM2DataSource ds, WebiUser u) throws SQLException, FrameworkException {
		String ncomment = comment != null ? comment.trim() : "";

		SQLResults rs = PatientsDAO.getPatientComments(ds, id);
		Patients patient = (Patients)rs.getSingleResultRecord();
		String existing = patient.getComments() != null ? patient.getComments().trim() : "";
		return generate(existing, ncomment, tzone, u);
	}
}
