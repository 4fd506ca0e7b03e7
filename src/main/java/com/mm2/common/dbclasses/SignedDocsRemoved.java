/*
 * Holds one record's values, including a document held as an in-memory byte stream. Each field has
 * a getter and setter pair with no checks, so null or any number passes straight through. The
 * setters may run in any order. The document stream is the only transient field, so default
 * serialization writes every other field. Equality is not overridden and stays by identity.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Timestamps;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

public class SignedDocsRemoved implements Serializable
{
	/**
	 * Changing this value makes previously serialized instances fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -4524954804802919843L;
	
	private long 	pkSignedDocsRemoved;
	/**
	 * Held as a plain long, not as a reference to another object, and defaults to 0 until set.
	 */
	private long	exam;
	private long	radiologyGroup;
	private String	description;
	/**
	 * The stream is stored and returned as the same object, so each caller's reads advance its
	 * position for every other caller. Call reset() to start again from the beginning when no mark
	 * was set. A stream does not serialize, so the field is transient and a serialized copy carries
	 * no document.
	 */
	private transient ByteArrayInputStream document;
	private String	mimeType;
	private String	transcriberFullName;
	/**
	 * Uses the com.webi.util Timestamps type, as does reviewedTS; neither is filled in
	 * automatically, so both stay null until set.
	 */
	private Timestamps	transcribeTS;
	private String	reviewerFullName;
	private Timestamps	reviewedTS;
	private String	reviewedByDoctor;
	/**
	 * Stored as free text; no allowed values are enforced, and it is set independently of the
	 * document stream.
	 */
	private String	documentFinal;
	private String	performingDoctor;
	private String	findings;
	private String	conclusions;
	private String	performingNPI;
	private String	cptOrderData;
	private String  userName;
	private String  comments;


	public SignedDocsRemoved()
	{
	}

	//Getters and Setters

	public void setPkSignedDocsRemoved(long pkSignedDocsRemoved)
	{
		this.pkSignedDocsRemoved = pkSignedDocsRemoved;
	}
	public long getPkSignedDocsRemoved()
	{
		return pkSignedDocsRemoved;
	}

	public void setExam(long exam)
	{
		this.exam = exam;
	}
	public long getExam()
	{
		return exam;
	}

	public void setRadiologyGroup(long radiologyGroup)
	{
		this.radiologyGroup = radiologyGroup;
	}
	public long getRadiologyGroup()
	{
		return radiologyGroup;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}
	public String getDescription()
	{
		return description;
	}

	/**
	 * Stores the stream object itself; this class never reads, resets or closes it. Closing a
	 * ByteArrayInputStream has no effect, so a caller that closes it can still read from it.
	 */
	public void setDocument(ByteArrayInputStream document)
	{
		this.document = document;
	}
	/**
	 * Returns null until setDocument has been called on this instance.
	 */
	public ByteArrayInputStream getDocument()
	{
		return document;
	}

	public void setMimeType(String mimeType)
	{
		this.mimeType = mimeType;
	}
	public String getMimeType()
	{
		return mimeType;
	}

	public void setTranscriberFullName(String transcriberFullName)
	{
		this.transcriberFullName = transcriberFullName;
	}
	public String getTranscriberFullName()
	{
		return transcriberFullName;
	}

	public void setTranscribeTS(Timestamps transcribeTS)
	{
		this.transcribeTS = transcribeTS;
	}
	public Timestamps getTranscribeTS()
	{
		return transcribeTS;
	}

	public void setReviewerFullName(String reviewerFullName)
	{
		this.reviewerFullName = reviewerFullName;
	}
	public String getReviewerFullName()
	{
		return reviewerFullName;
	}

	public void setReviewedTS(Timestamps reviewedTS)
	{
		this.reviewedTS = reviewedTS;
	}
	public Timestamps getReviewedTS()
	{
		return reviewedTS;
	}

	public void setReviewedByDoctor(String reviewedByDoctor)
	{
		this.reviewedByDoctor = reviewedByDoctor;
	}
	public String getReviewedByDoctor()
	{
		return reviewedByDoctor;
	}

	public void setDocumentFinal(String documentFinal)
	{
		this.documentFinal = documentFinal;
	}
	public String getDocumentFinal()
	{
		return documentFinal;
	}

	public void setPerformingDoctor(String performingDoctor)
	{
		this.performingDoctor = performingDoctor;
	}
	public String getPerformingDoctor()
	{
		return performingDoctor;
	}

	public void setFindings(String findings)
	{
		this.findings = findings;
	}
	public String getFindings()
	{
		return findings;
	}

	public void setConclusions(String conclusions)
	{
		this.conclusions = conclusions;
	}
	public String getConclusions()
	{
		return conclusions;
	}

	public void setPerformingNPI(String performingNPI)
	{
		this.performingNPI = performingNPI;
	}
	public String getPerformingNPI()
	{
		return performingNPI;
	}

	public void setCptOrderData(String cptOrderData)
	{
		this.cptOrderData = cptOrderData;
	}
	public String getCptOrderData()
	{
		return cptOrderData;
	}

	/**
	 * Accepts null or any text and keeps it as given.
	 */
	public void setUserName(String userName)
	{
		this.userName = userName;
	}
	public String getUserName()

	{
		return userName;
	}

	public void setComments(String comments)
	{
		this.comments = comments;
	}
	public String getComments()
	{
		return comments;
	}

}
