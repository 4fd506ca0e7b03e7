/*
 * Checks how CacheAbstraction.getCacheTimeout reads its timeout from the application properties.
 * It does this through NoCache, whose data methods do nothing, so only the timeout logic runs.
 */
package com.mm2.common.cache;

import static org.junit.jupiter.api.Assertions.*;

import com.webi.framework.AppProperties;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class CacheAbstractionTest {

    /** The smallest cache: CacheAbstraction leaves every data method to its subclass. */
    static class NoCache extends CacheAbstraction<Long, String> {
        public String find(Long k) { return null; }
        public String get(Long k) { return null; }
        public void set(Long k, String v) { }
        public void delete(Long k) { }
        public void update(Long k, String v) { }
        public List<String> getAllList() { return List.of(); }
        public Map<Long, String> getAll() { return Map.of(); }
        public void reload() { }
        public void initialLoad() { }
    }

    @Test
    void u11_cacheContractAndRefreshTimeout() {
        NoCache cache = new NoCache();
        AppProperties app = AppProperties.getAppProperties();
        String key = "u11_cache_timeout";
        try {
            // With the key unset, the timeout is 20.
            assertEquals(20, cache.getCacheTimeout(key));
            // Each pair is a property value and the timeout expected from it: 45 is used as is, 1
            // comes back as 2, and non-numeric or empty text falls back to 20.
            for (String[] c : new String[][] {{"45", "45"}, {"1", "2"}, {"abc", "20"}, {"", "20"}}) {
                app.setProperty(key, c[0]);
                assertEquals(Long.parseLong(c[1]), cache.getCacheTimeout(key), "value '" + c[0] + "'");
            }
        } finally {
            // AppProperties comes from a static accessor, so the key is reset even when an
            // assertion fails, which keeps the value from reaching other tests.
            app.setProperty(key, null);
        }
    }
}
