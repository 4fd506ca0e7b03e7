package com.mm2.common.util;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Normalises a comma-separated list of free-text entries (e.g. the medical-necessity reasons of
 * an exam): entries are trimmed, empty ones dropped, and repeats removed, and the rest is joined
 * with ", " in the order of first appearance.
 */
public final class UniqueCommaDelimitedList {

	private UniqueCommaDelimitedList() {
	}

	/**
	 * " a, b,,A , c, b " gives "a, b, c". Repeats are compared ignoring case; the spelling of the
	 * first occurrence is kept. Null, blank or all-empty input gives "".
	 */
	public static String parse(String list) {
		if (list == null) {
			return "";
		}
		Map<String, String> unique = new LinkedHashMap<>();
		for (String part : list.split(",")) {
			String entry = part.trim();
			if (!entry.isEmpty()) {
				unique.putIfAbsent(entry.toLowerCase(Locale.ROOT), entry);
			}
		}
		return String.join(", ", unique.values());
	}
}
