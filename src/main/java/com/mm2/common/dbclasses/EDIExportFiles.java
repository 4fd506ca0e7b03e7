/*
 * Carries one record as a serializable bean of three longs, three strings and three Timestamps,
 * with one getter and one setter per field and no logic between them. Setters take values as
 * given, without checks, and getters return exactly what was stored. Unset longs read 0 and unset
 * objects read null, so 0 cannot be told apart from a value that was never set.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Timestamps;

import java.io.Serializable;

/**
 * A class defining the data object //Ediexportdata
 * 
 */
public class EDIExportFiles implements Serializable
{

	// Fields

	private static final long serialVersionUID = 1891771028124577433L;
	private long pkEDIExportFile;
	/**
	 * The getter and setter repeat this spelling, so renaming the field alone does not rename
	 * them.
	 */
	private long tradingParter; 
	private long batchNumber; 
	private String fileDescription; 
	/**
	 * The setters keep the caller's Timestamps reference rather than a copy, so the bean and the
	 * caller share one object.
	 */
	private Timestamps saveTS;
	private Timestamps exportedTS; 
	private String fileImg;
	private Timestamps soapRequestTS; 
	private String soapResponse; 

	public void setPkEDIExportFile(long pkEDIExportFile) {
		this.pkEDIExportFile = pkEDIExportFile;
	}

	public long getPkEDIExportFile() {
		return this.pkEDIExportFile;
	}
	public void setTradingParter(long tradingParter) {
		this.tradingParter = tradingParter;
	}
	public long getTradingParter() {
		return this.tradingParter;
	}
	public void setBatchNumber(long batchNumber) {
		this.batchNumber = batchNumber;
	}
	public long getBatchNumber() {
		return this.batchNumber;
	}
	public void setFileDescription(String fileDescription) {
		this.fileDescription = fileDescription;
	}
	public String getFileDescription() {
		return this.fileDescription;
	}
	public void setSaveTS(Timestamps saveTS) {
		this.saveTS = saveTS;
	}
	public Timestamps getSaveTS() {
		return this.saveTS;
	}
	public void setExportedTS(Timestamps exportedTS) {
		this.exportedTS = exportedTS;
	}
	public Timestamps getExportedTS() {
		return this.exportedTS;
	}
	public void setFileImg(String fileImg) {
		this.fileImg = fileImg;
	}
	public String getFileImg() {
		return this.fileImg;
	}
	public void setSoapRequestTS(Timestamps soapRequestTS) {
		this.soapRequestTS = soapRequestTS;
	}
	public Timestamps getSoapRequestTS() {
		return this.soapRequestTS;
	}
	public void setSoapResponse(String soapResponse) {
		this.soapResponse = soapResponse;
	}
	public String getSoapResponse() {
		return this.soapResponse;
	}
}
