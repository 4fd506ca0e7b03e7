package com.mm2.common.dbclasses;

import com.webi.util.Timestamps;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

public class FaxDocumentQueue implements Serializable {

    private static final long serialVersionUID = 590346408288650371L;

    private long pkFaxDocumentQueue;
    /**
     * The stream keeps a read position. Once one caller reads it, the getter hands back the same
     * partly or fully consumed stream, and reset() moves it back only to its mark. A stream does not
     * serialize, so the field is transient and a serialized copy carries no document data.
     */
    private transient ByteArrayInputStream documentData;
    private Timestamps queueTS;
    private String nameAndFaxNumbers;

    public FaxDocumentQueue() {
    }

    public void setPkFaxDocumentQueue(long pkFaxDocumentQueue) {
        this.pkFaxDocumentQueue = pkFaxDocumentQueue;
    }

    public long getPkFaxDocumentQueue() {
        return pkFaxDocumentQueue;
    }

    public void setDocumentData(ByteArrayInputStream documentData) {
        this.documentData = documentData;
    }

    public ByteArrayInputStream getDocumentData() {
        return documentData;
    }

    public void setQueueTS(Timestamps queueTS) {
        this.queueTS = queueTS;
    }

    public Timestamps getQueueTS() {
        return queueTS;
    }

    public void setNameAndFaxNumbers(String nameAndFaxNumbers) {
        this.nameAndFaxNumbers = nameAndFaxNumbers;
    }

    public String getNameAndFaxNumbers() {
        return nameAndFaxNumbers;
    }
}
