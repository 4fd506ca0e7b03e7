// Stand-in for part of the in-house com.webi framework, written from the library's calls only.
package com.webi.sqlframework;

/**
 * Marker for a per-column value converter. The library only passes it along
 * (SQLProcessor.executeQuery with a converter), so it declares no members.
 */
public interface IColumnConverter {
}
