package com.adventnet.zoho.db.metadata;

/**
 * Reasons recorded in the cache statistics when a response is not served from the cache. The index
 * is the reason code the callers pass: 9 means the cache entry is being generated, 10 that the data
 * changed after it was cached, 25 to 28 the filter kinds that are never cached.
 */
public interface CacheConstants
{
	public static final String[] CACHESTATSSTRING = {
		"NOT_CACHEABLE", "NO_CACHE_KEY", "CACHE_DISABLED", "FORCE_REFRESH", "NOT_IN_CACHE",
		"CONFIG_MODIFIED", "DESIGN_MODIFIED", "PERMISSION_MODIFIED", "CACHE_EXPIRED", "CACHE_GENERATION_INPROGRESS",
		"DATA_MODIFIED", "USER_FILTER_APPLIED", "VUD_APPLIED", "LIVE_CONNECT", "QUERY_TABLE_REFRESH",
		"TIMEZONE_CHANGED", "LANGUAGE_CHANGED", "DRILLDOWN", "SORT_APPLIED", "PAGINATION",
		"EXPORT", "PUBLIC_ACCESS", "PRIVATE_LINK", "EMBED", "SHARED_WITH_FILTER",
		"CASCADED_FILTER", "AGGREGATE_FORMULA_USED", "FORMULA_RELATION_USED", "VARIABLE_USED"};
}
