// Stand-in for part of the in-house com.webi framework, written from the library's calls only.
package com.webi.tags;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One part of a CPT order: a procedure code and its laterality, with the conversions between the
 * order texts.
 *
 * Text formats (the simplest ones consistent with the library's callers):
 * <ul>
 * <li>CPT code: five characters, either four digits plus a digit or letter ("71010", "0001F") or
 * a letter plus four digits ("G0101"), standing alone as a word. FIND_CPT finds them in any text.</li>
 * <li>Laterality: "LT", "RT" or "" (none). "NA", the UI's "not lateral" marker, reads as "".</li>
 * <li>Parseable order: parts separated by ";" (a "," is accepted too), each part "CODE|LAT" or
 * "CODE" alone, e.g. "71010|LT;93000|NA;76700". These are the UI's code values
 * ("&lt;code&gt;|LT", "&lt;code&gt;|RT", "&lt;code&gt;|NA") joined.</li>
 * <li>Displayed order: every code in the text is one part, and its laterality is a "(LT)" or
 * "(RT)" directly after the code; other text (descriptions) is ignored. Built as
 * "CODE (LAT)" or "CODE" parts joined by "; ", e.g. "71010 (LT); 93000; 76700".</li>
 * </ul>
 * So displayed -> parseable -> parts -> displayed is stable, and findCtpCodesCount counts the
 * parts that buildParsebaleOrderFromDisplayedRequest produces.
 */
public class CPTOrderParts {

    /** Finds one CPT code inside free text. */
    public static final Pattern FIND_CPT = Pattern.compile("\\b(?:[0-9]{4}[0-9A-Za-z]|[A-Za-z][0-9]{4})\\b");

    private static final Pattern DISPLAYED_PART = Pattern.compile("(" + FIND_CPT.pattern() + ")(?:\\s*\\((LT|RT|NA)\\))?",
            Pattern.CASE_INSENSITIVE);

    private final String cptCode;
    private final String laterality;

    /** laterality "LT", "RT", or "" / "NA" / null for none. */
    public CPTOrderParts(String cptCode, String laterality) {
        this.cptCode = cptCode.trim();
        String lat = laterality == null ? "" : laterality.trim().toUpperCase();
        this.laterality = lat.equals("NA") ? "" : lat;
    }

    public String getCptCode() {
        return cptCode;
    }

    /** "LT", "RT" or "". */
    public String getLaterality() {
        return laterality;
    }

    /** The number of CPT codes in the text (0 for null). */
    public static int findCtpCodesCount(String text) {
        int count = 0;
        if (text != null) {
            for (Matcher m = FIND_CPT.matcher(text); m.find(); ) {
                count++;
            }
        }
        return count;
    }

    /** Displayed order text to a parseable order ("" when it holds no code). */
    public static String buildParsebaleOrderFromDisplayedRequest(String displayed) {
        List<String> parts = new ArrayList<>();
        if (displayed != null) {
            for (Matcher m = DISPLAYED_PART.matcher(displayed); m.find(); ) {
                CPTOrderParts part = new CPTOrderParts(m.group(1), m.group(2));
                parts.add(part.cptCode + "|" + part.laterality);
            }
        }
        return String.join(";", parts);
    }

    /** Parses a parseable order; empty when it holds no part. Tokens without a code are skipped. */
    public static ArrayList<CPTOrderParts> getOrderPartsFromParseableOrder(String parseable) {
        ArrayList<CPTOrderParts> parts = new ArrayList<>();
        if (parseable != null) {
            for (String token : parseable.split("[;,]")) {
                String[] codeAndLat = token.split("\\|", 2);
                String code = codeAndLat[0].trim();
                if (FIND_CPT.matcher(code).matches()) {
                    parts.add(new CPTOrderParts(code, codeAndLat.length > 1 ? codeAndLat[1] : ""));
                }
            }
        }
        return parts;
    }

    /** Parts to displayed order text, e.g. "71010 (LT); 93000". */
    public static String buildDisplayableOrderRequestFromCPTOrderParts(ArrayList<CPTOrderParts> parts) {
        List<String> shown = new ArrayList<>();
        for (CPTOrderParts part : parts) {
            shown.add(part.laterality.isEmpty() ? part.cptCode : part.cptCode + " (" + part.laterality + ")");
        }
        return String.join("; ", shown);
    }
}
