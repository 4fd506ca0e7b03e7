/*
 * Wraps a single record count as a serializable bean; the long reads 0 until setRecordCount is
 * called.
 */
package com.mm2.common.base.beans;

import java.io.Serializable;

public class TableCounts implements Serializable {
	
	private static final long serialVersionUID = 33925204033557427L;

	private long recordCount;
	
	public long getRecordCount() { return this.recordCount; }
	public void setRecordCount( long count ) { this.recordCount = count; }
}
