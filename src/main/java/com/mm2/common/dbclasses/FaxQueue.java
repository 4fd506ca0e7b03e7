/*
 * Holds one queued fax entry: a long key, the time it was queued and a text field combining names
 * and fax numbers, each passed through a plain setter and getter.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Timestamps;

import java.io.Serializable;

public class FaxQueue implements Serializable {

    private static final long serialVersionUID = -8909432594927501475L;

    private long pkFaxExamDocument;
    private Timestamps queueTS;
    /**
     * Kept as a single String. This class never splits it into separate names or numbers.
     */
    private String nameAndFaxNumbers;

    public FaxQueue() {
    }

    public void setPkFaxExamDocument(long pkFaxExamDocument) {
        this.pkFaxExamDocument = pkFaxExamDocument;
    }

    public long getPkFaxExamDocument() {
        return pkFaxExamDocument;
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
