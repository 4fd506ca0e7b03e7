package com.mm2.common.dbclasses;

import com.webi.util.Timestamps;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

public class PrintExportFiles  implements Serializable
{

	/**
	 * Keep this value stable across field changes so instances serialized earlier still load.
	 */
	private static final long serialVersionUID = 7411109954300888693L;
private long pkPrintExportFile;
private long batchNumber;
private String fileDescription;
private Timestamps saveTS;
private Timestamps exportedTS;
/**
 * The stream keeps a read position. The getter returns the same instance, so whatever one reader
 * consumes is gone for the next reader unless the stream is reset. A stream does not serialize, so
 * the field is transient and a serialized copy carries no file image.
 */
private transient ByteArrayInputStream fileImg;
public void setPkPrintExportFile(long pkPrintExportFile)
{
	this.pkPrintExportFile = pkPrintExportFile;
}
public long getPkPrintExportFile()
{
	return pkPrintExportFile;
}
public void setBatchNumber(long batchNumber)
{
	this.batchNumber = batchNumber;
}
public long getBatchNumber()
{
	return batchNumber;
}
public void setFileDescription(String fileDescription)
{
	this.fileDescription = fileDescription;
}
public String getFileDescription()
{
	return fileDescription;
}
public void setSaveTS(Timestamps saveTS)
{
	this.saveTS = saveTS;
}
public Timestamps getSaveTS()
{
	return saveTS;
}
public void setExportedTS(Timestamps exportedTS)
{
	this.exportedTS = exportedTS;
}
public Timestamps getExportedTS()
{
	return exportedTS;
}
public void setFileImg(ByteArrayInputStream fileImg)
{
	this.fileImg = fileImg;
}
public ByteArrayInputStream getFileImg()
{
	return fileImg;
}


}
