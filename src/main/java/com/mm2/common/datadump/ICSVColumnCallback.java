package com.mm2.common.datadump;

import java.sql.ResultSet;

/**
 * This should handle padding formatting and such with specific ResultSet columns
 * @see CSVOutput
 */
public interface ICSVColumnCallback {
    public String computeColumnValue(ResultSet rs, int colIdx);
    /**
     * Checked right after computeColumnValue; false makes CSVOutput discard that value and use its
     * own conversion.
     */
    public boolean isHandled();
}
