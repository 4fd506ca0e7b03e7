package com.mm2.common.dbcompare;

import java.io.Serializable;

/**
 * Serializable holder of one image row. Changing serialVersionUID stops previously serialized
 * instances from deserializing.
 */
public class ComparisonImages implements Serializable
{
	/**default serial version UID */
	private static final long serialVersionUID = -8086618841851692947L;
	/**
	 * Both keys are primitive longs, so an unset key reads 0, not null.
	 */
	private long pkComparisonImage;
	/**
	 * Only a number is stored here. No object reference to any exam is held, and nothing checks
	 * the value.
	 */
	private long fkComparisonExam;
	/**
	 * String fields start as null. The setters store null or empty values unchanged.
	 */
	private String imageFilePath;
	private String studyUID;
	private String seriesUID;
	private String sopInstanceUID;
	/**
	 * Sets the pkComparisonImage value for this ComparisonImages.
	 * 
	 * @param pkComparisonImage 
	 */
	public void setPkComparisonImage(long pkComparisonImage)
	{
		this.pkComparisonImage = pkComparisonImage;
	}
	/**
	 * Returns the pkComparisonImage value for this ComparisonImages.
	 * @return pkComparisonImage 
	 */
	public long getPkComparisonImage()
	{
		return pkComparisonImage;
	}
	/**
	 * Sets the fkComparisonExam value for this ComparisonImages.
	 * 
	 * @param fkComparisonExam 
	 */
	public void setFkComparisonExam(long fkComparisonExam)
	{
		this.fkComparisonExam = fkComparisonExam;
	}
	/**
	 * Returns the fkComparisonExam value for this ComparisonImages.
	 * @return fkComparisonExam 
	 */
	public long getFkComparisonExam()
	{
		return fkComparisonExam;
	}
	/**
	 * Sets the imageFilePath value for this ComparisonImages.
	 * 
	 * @param imageFilePath 
	 */
	public void setImageFilePath(String imageFilePath)
	{
		this.imageFilePath = imageFilePath;
	}
	/**
	 * Returns the imageFilePath value for this ComparisonImages.
	 * @return imageFilePath 
	 */
	public String getImageFilePath()
	{
		return imageFilePath;
	}
	/**
	 * Sets the studyUID value for this ComparisonImages.
	 * 
	 * @param studyUID 
	 */
	public void setStudyUID(String studyUID)
	{
		this.studyUID = studyUID;
	}
	/**
	 * Returns the studyUID value for this ComparisonImages.
	 * @return studyUID 
	 */
	public String getStudyUID()
	{
		return studyUID;
	}
	/**
	 * Sets the seriesUID value for this ComparisonImages.
	 * 
	 * @param seriesUID 
	 */
	public void setSeriesUID(String seriesUID)
	{
		this.seriesUID = seriesUID;
	}
	/**
	 * Returns the seriesUID value for this ComparisonImages.
	 * @return seriesUID 
	 */
	public String getSeriesUID()
	{
		return seriesUID;
	}
	/**
	 * Sets the sopInstanceUID value for this ComparisonImages.
	 * 
	 * @param sopInstanceUID 
	 */
	public void setSopInstanceUID(String sopInstanceUID)
	{
		this.sopInstanceUID = sopInstanceUID;
	}
	/**
	 * Returns the sopInstanceUID value for this ComparisonImages.
	 * @return sopInstanceUID 
	 */
	public String getSopInstanceUID()
	{
		return sopInstanceUID;
	}
	
	
}
