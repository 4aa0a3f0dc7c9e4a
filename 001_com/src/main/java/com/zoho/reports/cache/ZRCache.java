package com.zoho.reports.cache;

import java.io.Serializable;

/**
 * Base of the metadata objects that ZRCacheProvider keeps in Redis, keyed by their resource id.
 */
public abstract class ZRCache implements Serializable {

    private final long resourceId;

    protected ZRCache(long resourceId) {
        this.resourceId = resourceId;
    }
}
