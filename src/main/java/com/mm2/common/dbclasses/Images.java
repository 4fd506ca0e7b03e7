/*
 * Holds one row of image data as a mutable bean: a public no-argument constructor plus one get/set
 * pair per field, with no validation, copying or derived values in between. Callers fill it
 * through the setters and read it back through the getters. Each setter stores the reference it is
 * given, so later changes to a shared mutable argument show through. It is Serializable, and every
 * field except the thumbnail stream is part of the serialized form.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Dates;
import com.webi.util.Timestamps;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

/**
 * No equals or hashCode is declared, so two instances with identical field values are still
 * distinct keys in a HashSet or HashMap.
 */
public class Images implements Serializable{

	/**
	 * Pinned so the serialized form stays readable after recompiles; changing it makes previously
	 * serialized instances fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -2217104735838271240L;

	/**
	 * The long and int fields start at 0, not null, so an unset value cannot be told apart from a
	 * stored 0.
	 */
	private long pkImage;
	private long fkExam;
	private long fkPatient;
	private String description;
	private String imageFilePath;
	private String studyUID;
	private String seriesUID;
	private int imageInstance;
	/**
	 * imageDate is a Timestamps while studyDate is a Dates; the bean does no conversion between
	 * the two, and both are null until set.
	 */
	private Timestamps imageDate;
	private Timestamps storedToPACSTS;
	private String sopInstanceUID;
	private Dates studyDate;
	private Timestamps storedToMedimatrixTS;
	private String cptCodeFilter;
	/**
	 * Every caller shares this one stream and its read position. Once one reader consumes it,
	 * others see no bytes until reset() is called. A stream does not serialize, so the field is
	 * transient and a serialized copy carries no thumbnail.
	 */
	private transient ByteArrayInputStream thumbNail;
	private String lateralityFilter;

	public Images() {
	}

	public void setPkImage(long pkImage) {
		this.pkImage = pkImage;
	}

	public long getPkImage() {
		return pkImage;
	}

	public void setFkExam(long fkExam) {
		this.fkExam = fkExam;
	}

	public long getFkExam() {
		return fkExam;
	}

	public void setFkPatient(long fkPatient) {
		this.fkPatient = fkPatient;
	}

	public long getFkPatient() {
		return fkPatient;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setImageFilePath(String imageFilePath) {
		this.imageFilePath = imageFilePath;
	}

	public String getImageFilePath() {
		return imageFilePath;
	}

	public void setStudyUID(String studyUID) {
		this.studyUID = studyUID;
	}

	public String getStudyUID() {
		return studyUID;
	}

	public void setSeriesUID(String seriesUID) {
		this.seriesUID = seriesUID;
	}

	public String getSeriesUID() {
		return seriesUID;
	}

	public void setImageInstance(int imageInstance) {
		this.imageInstance = imageInstance;
	}

	public int getImageInstance() {
		return imageInstance;
	}

	public void setImageDate(Timestamps imageDate) {
		this.imageDate = imageDate;
	}

	public Timestamps getImageDate() {
		return imageDate;
	}

	public void setStoredToPACSTS(Timestamps storedToPACSTS) {
		this.storedToPACSTS = storedToPACSTS;
	}

	public Timestamps getStoredToPACSTS() {
		return storedToPACSTS;
	}

	public void setSopInstanceUID(String sopInstanceUID) {
		this.sopInstanceUID = sopInstanceUID;
	}

	public String getSopInstanceUID() {
		return sopInstanceUID;
	}

	public void setStudyDate(Dates studyDate) {
		this.studyDate = studyDate;
	}

	public Dates getStudyDate() {
		return studyDate;
	}

	public void setStoredToMedimatrixTS(Timestamps storedToMedimatrixTS) {
		this.storedToMedimatrixTS = storedToMedimatrixTS;
	}

	public Timestamps getStoredToMedimatrixTS() {
		return storedToMedimatrixTS;
	}

	public void setCptCodeFilter(String cptCodeFilter) {
		this.cptCodeFilter = cptCodeFilter;
	}

	public String getCptCodeFilter() {
		return cptCodeFilter;
	}

	public void setThumbNail(ByteArrayInputStream thumbNail) {
		this.thumbNail = thumbNail;
	}

	public ByteArrayInputStream getThumbNail() {
		return thumbNail;
	}

	public void setLateralityFilter(String lateralityFilter) {
		this.lateralityFilter = lateralityFilter;
	}

	public String getLateralityFilter() {
		return lateralityFilter;
	}

}
