/*
 * getCache returns a metadata object from Redis when its key holds a Base64-serialised copy. On a
 * miss it builds the object with load and writes it back only when ZRCacheUtil.getLock succeeds,
 * returning the loaded object either way. load handles ZRView alone.
 */
package com.zoho.reports.cache;

import com.zoho.bi.serverframework.common.CommonUtil;
import com.zoho.bi.serverframework.redis.RedisConstants;
import com.zoho.bi.serverframework.redis.RedisNameSpace;
import com.zoho.bi.serverframework.redis.command.RedisAPI;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.metadata.view.ZRView;

/**
 * Reads metadata objects through Redis: a cached copy is used when there is one, else the object
 * is read from the database and cached for the next reader (by whoever takes the key's lock).
 */
public final class ZRCacheProvider {

    /**
     * Throws so that no instance can be made, even by reflection; every member is static.
     */
    private ZRCacheProvider() {
        throw new AssertionError();
    }

    public static <T extends ZRCache> T getCache(long resourceId, Class<T> resourceClass) throws Exception {
        String key = ZRCacheUtil.getKey(resourceId, resourceClass);
        RedisNameSpace connection = ZRCacheUtil.getConnection(resourceId);
        String cached = RedisAPI.get(connection, key);
        if (cached != null) {
            return resourceClass.cast(CommonUtil.base64StringToObject(cached));
        }
        T resource = resourceClass.cast(load(resourceId, resourceClass));
        // Without the lock nothing is written, so concurrent misses each read the database but
        // only the lock holder stores the copy.
        if (ZRCacheUtil.getLock(connection, key)) {
            try {
                RedisAPI.setExpire(connection, key, CommonUtil.objectToBase64String(resource), RedisConstants.MAX_EXPIRETIME);
            } finally {
                // Released in finally so that a failed serialisation or write does not leave the
                // key locked.
                ZRCacheUtil.releaseLock(connection, key);
            }
        }
        return resource;
    }

    private static ZRCache load(long resourceId, Class<? extends ZRCache> resourceClass) throws Exception {
        if (resourceClass == ZRView.class) {
            Object[] row = SQLQueryAPI.getFirstResultAsArray(SQLQueryAPI.getSQLString("ZRCache_ViewMetadata", new Object[][]{{"VIEWID", resourceId}}), new RptSQLAdapter(resourceId));
            // A missing view throws, and nothing is cached.
            if (row == null) {
                throw new IllegalArgumentException("No view with id " + resourceId);
            }
            return ZRCacheUtil.getZRView(row);
        }
        throw new IllegalArgumentException("Not a cached resource: " + resourceClass.getName());
    }
}
