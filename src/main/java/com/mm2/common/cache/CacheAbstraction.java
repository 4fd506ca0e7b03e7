/*
 * Base for typed caches that supplies the shared application properties and logger, keeps a
 * thread-safe reload flag that starts set, and reads a timeout setting from a property key.
 */
package com.mm2.common.cache;

import com.webi.framework.AppProperties;
import com.webi.logging.Logger;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CacheAbstraction <T, K> implements CacheInterface<T, K> {

    protected final AppProperties appProps;
    protected final Logger log;
    protected AtomicBoolean needsRefresh = new AtomicBoolean(true);

    public CacheAbstraction() {
        appProps = AppProperties.getAppProperties();
        log = appProps.getAppLogger();
    }
    
    @Override
    public void setReloadFlag(boolean flag) {
        this.needsRefresh.set(flag);
    }
    
    /**
     * Only an all-digit value replaces the default of 20, and the result is never below 2: "45"
     * gives 45, "" or "1.5" gives 20, and "0" or "1" gives 2.
     */
    public long getCacheTimeout(String app_prop_key) {

        long timeout = 20;
        String tmo = (String) appProps.getProperty(app_prop_key);

        if (!Objects.isNull(tmo) && !tmo.isEmpty() && tmo.chars().allMatch(Character::isDigit)) {
            timeout = Long.valueOf(tmo);
        }
        if (timeout < 2) {
            timeout = 2;
        }
        return timeout;
    }
}
