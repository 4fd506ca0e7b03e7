// Stand-in for the in-house com.webi framework, which is not available; written from the calls the
// library makes.
package com.webi.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/** Small string and number helpers. None of them throws. */
public final class GeneralUtils {
    private static final Pattern EMAIL = Pattern.compile(
        "[0-9a-zA-Z][\\w.-]*\\w@[a-zA-Z0-9][\\w.-]*\\w\\.[a-zA-Z][a-zA-Z.]*[a-zA-Z]");

    private GeneralUtils() {
    }

    /** True for null or "" (no trimming). */
    public static boolean nullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** True if the whole of {@code s} matches; false for null. */
    public static boolean matchString(String s, Pattern p) {
        return s != null && p != null && p.matcher(s).matches();
    }

    /** True if the whole of {@code s} matches {@code regex}; false for null. */
    public static boolean matchString(String s, String regex) {
        return s != null && regex != null && s.matches(regex);
    }

    /** {@code v} rounded HALF_UP to {@code scale} decimals (null stays null). */
    public static BigDecimal format(BigDecimal v, int scale) {
        return v == null ? null : v.setScale(scale, RoundingMode.HALF_UP);
    }

    /** Only the digits of {@code s} ("AB-12 34" gives "1234"); "" for null. */
    public static String onlyNumbers(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    /** {@code s} without single and double quote characters (null stays null). */
    public static String parseQuotes(String s) {
        return s == null ? null : s.replace("'", "").replace("\"", "");
    }

    /** At least 8 characters, one upper-case letter and one digit. */
    public static boolean validatePassword(String pw) {
        return pw != null && pw.length() >= 8
            && pw.chars().anyMatch(Character::isUpperCase)
            && pw.chars().anyMatch(c -> c >= '0' && c <= '9');
    }

    /** Syntactic e-mail check (name@domain.tld). */
    public static boolean validateEmailAddress(String e) {
        return matchString(e, EMAIL);
    }

    /** True if {@code s} is non-empty and made only of upper-case letters (callers pass one character). */
    public static boolean isUpper(String s) {
        return !nullOrEmpty(s) && s.chars().allMatch(Character::isUpperCase);
    }

    /** True if {@code s} is non-empty and made only of the digits 0-9 (callers pass one character). */
    public static boolean isNumber(String s) {
        return !nullOrEmpty(s) && s.chars().allMatch(c -> c >= '0' && c <= '9');
    }
}
