// Stand-in for part of the in-house com.webi framework, written from the library's calls only.
package com.webi.sqlframework;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The records of a query, in database order. The raw List/Iterator types are what callers assign
 * to their own generic variables. A new instance is an empty, usable result.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SQLResults {

    private final List records = new ArrayList();

    public void addRecordResult(Object record) {
        records.add(record);
    }

    /** The first record, or null when there is none. */
    public Object getSingleResultRecord() {
        return records.isEmpty() ? null : records.get(0);
    }

    public boolean hasResults() {
        return !records.isEmpty();
    }

    public Object[] array() {
        return records.toArray();
    }

    public Iterator iterator() {
        return records.iterator();
    }

    public List list() {
        return records;
    }

    public List getList() {
        return records;
    }
}
