/*
 * Lets a caller hand one data item of type K to an implementer.
 */
package com.mm2.common.cache;

public interface CacheInterfaceLoadDataItem<K> {

    public void setDataItem(K dataItem);

}
