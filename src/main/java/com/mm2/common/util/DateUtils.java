package com.mm2.common.util;

import com.webi.framework.BadDataException;
import com.webi.util.Dates;
import com.webi.util.GeneralUtils;

import java.text.ParseException;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoField;
import java.util.regex.Pattern;

/**
 * Utility Class for Date transformations and Validations
 */
public final class DateUtils {

	private DateUtils() {

	}
	
	/**
	 * Transform UI Date string to a Date object and validate.
	 *
	 * @param dt Date string to parse.
	 * @param pattern Regex compiled Pattern object of the date string
	 * @param fld Date field name. Used in the Exception message.
	 *
	 * @return Dates object from the UI Date string.
	 */
	public static Dates transformUIDate(String dt, Pattern pattern, String fld) throws BadDataException {
		if (GeneralUtils.nullOrEmpty(fld))
			fld = "";
		Dates dtest = new Dates();
		if (GeneralUtils.nullOrEmpty(dt))
			throw new BadDataException(fld + " missing.");
		if (!GeneralUtils.matchString(dt, pattern))
			throw new BadDataException("Invalid '" + fld + "' entry format, use format " + pattern);
		try {
			dtest.setUIDate(dt);
		} catch (ParseException e) {
			throw new BadDataException("Invalid '" + fld + "' entry, please verify date is valid");
		}
		return dtest;
	}

	/**
	 * Validate UI Date string with the Date object and validate.
	 *
	 * @param dt Date string to parse.
	 * @param pattern Regex compiled Pattern object of the date string
	 * @param fld Date field name. Used in the Exception message.
	 *
	 * @return String the UI Date string.
	 */
	public static String validateUIDate(String dt, Pattern pattern, String fld) throws BadDataException {
		if (GeneralUtils.nullOrEmpty(fld))
			fld = "";
		Dates dtest = new Dates();
		if (GeneralUtils.nullOrEmpty(dt))
			throw new BadDataException(fld + " missing.");
		if (!GeneralUtils.matchString(dt, pattern))
			throw new BadDataException("Invalid '" + fld + "' entry format, use format " + pattern);
		try {
			dtest.setUIDate(dt);
		} catch (ParseException e) {
			throw new BadDataException("Invalid '" + fld + "' entry, please verify date is valid");
		}
		return dt;
	}

	/**
	 * Verify if a Date String is valid or not from using a pattern
	 *
	 * @param dt Date string
	 * @param pattern DateTimeFormatter pattern for date string, example "uuuu-MM-dd".
	 *
	 * @return TRUE if Date string is valid, FALSe if invalid Date string.
	 */
	public static boolean isDateValid(String dt, String pattern) {
		if (GeneralUtils.nullOrEmpty(dt)) {
			return false;
		}
		boolean ret = false;
		try {
			DateTimeFormatter format = new DateTimeFormatterBuilder().appendPattern(pattern)
					.parseDefaulting(ChronoField.ERA, 1).toFormatter().withResolverStyle(ResolverStyle.STRICT);
			LocalDate.parse(dt, format);
			ret = true;
		} catch (DateTimeException ex) {
			ret = false;
		}
		return ret;
	}

}
