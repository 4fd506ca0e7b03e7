/*
 * Holds a set of counter values and a lock string in one serializable bean with plain accessors.
 * The class only stores the numbers. It never increments them, so producing the next value, and
 * any use of lockID to guard that, happens outside this class.
 */
package com.mm2.common.dbclasses;

import java.io.Serializable;

public class CounterNumbers implements Serializable {
    private static final long serialVersionUID = -55096164683483952L;
    private long pkCounterID;
    private long invoiceNumber;
    private long batchNumber;
    /**
     * Free-form string with no meaning enforced here. It is null until set.
     */
    private String lockID;
    private long batchInvNumber;
    private long refBatchNumber;

    public CounterNumbers() {
    }

    public void setPkCounterID(long value) {
        this.pkCounterID = value;
    }

    public long getPkCounterID() {
        return this.pkCounterID;
    }

    public void setInvoiceNumber(long value) {
        this.invoiceNumber = value;
    }

    public long getInvoiceNumber() {
        return this.invoiceNumber;
    }

    public void setBatchNumber(long value) {
        this.batchNumber = value;
    }

    public long getBatchNumber() {
        return this.batchNumber;
    }

    public void setLockID(String value) {
        this.lockID = value;
    }

    public String getLockID() {
        return this.lockID;
    }

    public void setBatchInvNumber(long value) {
        this.batchInvNumber = value;
    }

    public long getBatchInvNumber() {
        return this.batchInvNumber;
    }

    public void setRefBatchNumber(long value) {
        this.refBatchNumber = value;
    }

    public long getRefBatchNumber() {
        return this.refBatchNumber;
    }
}
