package com.mm2.common.cache;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * T is the primary key type and K the cached data object type; lookups, loads and changes may
 * raise SQLException.
 */
public interface CacheInterface<T, K> {

    public K find(T primarykey) throws SQLException; // find a cache item

    public K get(T primarykey) throws SQLException; // get a cache item

    public void set(T primarykey, K dataObject); // add a data object to the cache

    public void delete(T primarykey) throws SQLException; // delete a cache item at primary key

    public void update(T primarykey, K dataObject) throws SQLException; // update a cache items at primary key

    public List<K> getAllList() throws SQLException; // returns cache as a list

    public Map<T, K> getAll() throws SQLException; // returns cache as a Map<T primary key , K data object>

    public void reload() throws SQLException;

    public void initialLoad() throws SQLException; // Load data cache items

    /**
     * CacheAbstraction keeps this flag in an AtomicBoolean that starts out true.
     */
    public void setReloadFlag(boolean flag);
}
