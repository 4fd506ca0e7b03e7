/*
 * Carries three counts: studies, procedures and cancelled studies, each a long starting at 0.
 */
package com.mm2.common.base.beans;

import java.io.Serializable;

public class InternalBillingCountBean implements Serializable {
	
	private static final long serialVersionUID = 695478264538742679L;

	private long studyCount = 0;
	private long procedureCount = 0;
	private long studiesCancelled = 0;
	
	public void setStudyCount(long scount) { this.studyCount = scount; }
	public long getStudyCount() { return this.studyCount; }

	public void setProcedureCount(long pcount) { this.procedureCount = pcount; }
	public long getProcedureCount() { return this.procedureCount; }

	/**
	 * The setter name uses a lowercase s, unlike getStudiesCancelled, so calls must match this
	 * exact spelling.
	 */
	public void setstudiesCancelled(long cancel) { this.studiesCancelled = cancel; }
	public long getStudiesCancelled() { return this.studiesCancelled; }

}
