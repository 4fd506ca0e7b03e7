package com.mm2.common.util;

import java.util.Calendar;

public class UIOptionsYearRange {

	private UIOptionsYearRange() {
		
	}

	/**
	 * Generate options for a start and end year for Select form dropdown.
	 * 
	 * @param starting_year Start year to begin options
	 * @param selected_year Selected year to highlight in the options
	 * 
	 * @return String the OPTIONS tag listing years in ascending order
	 */
	public static String generate(int starting_year, int selected_year) {
		int current_year = Calendar.getInstance().get(Calendar.YEAR);
		StringBuilder sb = new StringBuilder();
		int range  = (current_year - starting_year) + 2;
		int year = starting_year;
    	for(int i=0;i <= range;i++) {
    		sb.append("<option value='").append(year).append("'");
    		if (year == selected_year) {
    			sb.append(" selected ");
    		}
    		sb.append(">" + year + "</option>\n");
    		year++;
    	}
    	return sb.toString();
	}

	/**
	 * Generate options for a start and end year for Select form dropdown from a range in the past
	 * 
	 * @param years Desired range to generate.
	 * @param selected_year Selected year to highlight in the options
	 * 
	 * @return String the OPTIONS tag listing years in ascending order
	 */
	public static String generateRange(int years, int selected_year) {
		int current_year = Calendar.getInstance().get(Calendar.YEAR);
		StringBuilder sb = new StringBuilder();
		int range  = years;
		int year = (current_year - years);
    	for(int i=0;i <= range;i++) {
    		sb.append("<option value='").append(year).append("'");
    		if (year == selected_year) {
    			sb.append(" selected ");
    		}
    		sb.append(">" + year + "</option>\n");
    		year++;
    	}
    	return sb.toString();
	}

	/**
	 * Generate options for a start and end year for Select form dropdown from a range in the past
	 * 
	 * @param years Desired range to generate.
	 * 
	 * @return String the OPTIONS tag listing years in ascending order
	 */
	public static String generateRange(int years) {
		int current_year = Calendar.getInstance().get(Calendar.YEAR);
		StringBuilder sb = new StringBuilder();
		int range  = years;
		int year = (current_year - years);
    	for(int i=0;i <= range;i++) {
    		sb.append("<option value='").append(year).append("'");
    		if (year == current_year) {
    			sb.append(" selected ");
    		}
    		sb.append(">" + year + "</option>\n");
    		year++;
    	}
    	return sb.toString();
	}

}
