package com.zoho.reports.cache.datacache;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Names and operation sets of the data cache. DC_TYPES is indexed by the cache type (0 aggregates
 * over the default-filtered table, 1 aggregates over the table, 2 the default-filtered rows) and
 * DBTYPES by the engine that holds the cache (0 the row store, 1 Vectorwise, 2 CStore).
 */
public interface DataCacheConstants
{
	String[] DC_TYPES = {"AGG_FILTER", "AGG", "FILTER"};

	String[] DBTYPES = {"ROWSTORE", "VECTORWISE", "CSTORE"};

	/**
	 * Aggregates whose cached partial results are combined again when the cache is read, mapped
	 * to the operation that combines them: a count of counts is their sum.
	 */
	Map<String, String> DC_AGG_REPLACE_OPERATIONS = Collections.unmodifiableMap(new HashMap<String, String>()
	{
		{
			put("SUM", "SUM");
			put("COUNT", "SUM");
			put("MIN", "MIN");
			put("MAX", "MAX");
			put("MX_DATE", "MX_DATE");
			put("MI_DATE", "MI_DATE");
		}
	});

	/** Operations whose cached column keeps the plain column name (C_id). */
	Set<String> DC_AGG_FLAT_OPERATIONS = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList("GROUPBY", "GEO")));

	/** Aggregates that cannot be combined from partial results, so no aggregate cache serves them. */
	Set<String> DC_AGG_SELECT_EXCLUDE_OPERATIONS = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(
			"AVG", "VARIANCE", "MEDIAN", "STATS_MODE", "STDDEV", "STD", "MEACATEGORY", "CONTINUOUS", "DISCRETE",
			"DC", "DC_YEAR", "DC_ABSQUARTER", "DC_ABSMONTH", "DC_ABSWEEK", "DC_DATE", "DC_TIMESTAMP", "DC_QUARTER",
			"DC_MONTH", "DC_WEEK", "DC_WEEKDAY", "DC_DAY", "DC_HOUR")));

	/** Filters on these cannot be answered from an aggregate cache. */
	Set<String> DC_AGG_FILTER_EXCLUDE_OPERATIONS = DC_AGG_SELECT_EXCLUDE_OPERATIONS;

	/** Date parts that depend on the fiscal year and week settings. */
	Set<String> DC_AGG_FILTER_FISCAL_EXCLUDE_OPERATIONS = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(
			"YEAR", "ABSQUARTER", "QUARTER", "ABSWEEK", "WEEK", "WEEKDAY")));

	/** Select operations that no cache type serves; every operation the builder knows is served by one. */
	Set<String> DC_COMMON_SELECT_EXCLUDE_OPERATIONS = Collections.emptySet();

	/** Filter operations that no cache type serves; every operation the builder knows is served by one. */
	Set<String> DC_COMMON_FILTER_EXCLUDE_OPERATIONS = Collections.emptySet();

	/** Job keys that the column store node does not need; the cache query already holds them. */
	String[] DC_COLUMNAR_JOB_EXCLUDE_KEYS = {"DC_DEF_FILTERS", "DC_DB_PROP_CONFIG"};
}
