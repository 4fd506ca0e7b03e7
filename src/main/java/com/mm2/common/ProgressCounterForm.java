package com.mm2.common;

import java.io.Serializable;

/**
 * Single-value row for count queries ("SELECT count(*) AS counter ..."). counter starts at 0.
 */
public class ProgressCounterForm implements Serializable {

    private static final long serialVersionUID = 3471902816696921513L;

    private long counter;

    public ProgressCounterForm() {
    }

    public void setCounter(long counter) {
        this.counter = counter;
    }

    public long getCounter() {
        return counter;
    }

}
