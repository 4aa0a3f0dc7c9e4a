package com.adventnet.zoho.db.redis;

import java.text.SimpleDateFormat;
import java.util.Set;

import com.zoho.bi.serverframework.redis.RedisNameSpace;
import com.zoho.reports.cache.datacache.DataCacheConstants;

/**
 * The Redis name spaces of the product (the Redis configuration, "Redis.NameSpaces", gives each its
 * pool and database number), and the names of the pregeneration queues, priorities and statistics
 * kept in them. The data cache's constants come with them.
 */
public interface RedisConstants extends DataCacheConstants
{
	RedisNameSpace GENERAL = RedisNameSpace.getNameSpace("GENERAL");
	RedisNameSpace STATS = RedisNameSpace.getNameSpace("STATS");
	RedisNameSpace CRITICAL = RedisNameSpace.getNameSpace("CRITICAL");
	RedisNameSpace COLUMNARDB = RedisNameSpace.getNameSpace("COLUMNARDB");
	RedisNameSpace GEODATADUMP = RedisNameSpace.getNameSpace("GEODATADUMP");
	RedisNameSpace CACHE = RedisNameSpace.getNameSpace("CACHE");

	/**
	 * The day part of the statistics keys, as RedisUtil.dateString.
	 */
	SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");

	/**
	 * The pregeneration queues ("PREGENERATION_QUEUE" + type + cluster), by the type of the thread
	 * that works them; 8 holds the jobs put on standby, 9 the SRL computations.
	 */
	String[] PREGEN_TYPES = {"_CACHE_", "_DATAMOD_", "_DATACACHE_", "_DATACACHE_SUCCESS_", "_CDC_CLEANUP_", "_CARDSNAPSHOT_", "_QUERYTABLE_", "_DC_COLUMNAR_", "_STANDBY_", "_SRL_"};

	/**
	 * The priorities of the cache jobs: 1 the users working now, 3 the jobs predicted for a user,
	 * 4 the views whose data changed.
	 */
	String[] PREGENERATION_TYPE_ARRAY = {"IMMEDIATE", "LIVE_USERS", "SCHEDULED", "USER_PREDICTION", "DATA_MODIFIED"};

	/**
	 * The settings of each priority, "start delay (min), -, interval (s), fetch limit, max jobs,
	 * share of a run (%)", and their defaults.
	 */
	String[] PREGEN_PROPERTY_ARRAY = {"pregen.immediate.props", "pregen.liveusers.props", "pregen.scheduled.props", "pregen.userprediction.props", "pregen.datamod.props"};
	String[] PREGEN_PROPERTY_DEFAULT_ARRAY = {"0,0,2,100,500,40", "0,0,2,50,200,20", "0,0,2,50,200,15", "0,0,2,50,200,15", "15,0,2,50,200,10"};

	/**
	 * The queues of the data caches kept in the column store: creation and deletion.
	 */
	String[] PREGEN_COLUMNAR_TYPES = {"_DC_COLUMNAR_CREATION", "_DC_COLUMNAR_DELETION_"};

	String[] PREGEN_EXCEPTIONS_TYPE = {"DATACACHE_FETCH"};

	String[] DC_HISTOGRAM_STAT_TYPES = {"DC_ROWCOUNT", "DC_CREATION_TIME", "DC_QUERY_TIME"};

	Set<String> DC_SELECT_EXCLUDE_OPERATIONS = DataCacheConstants.DC_AGG_SELECT_EXCLUDE_OPERATIONS;
	Set<String> DC_FILTER_EXCLUDE_OPERATIONS = DataCacheConstants.DC_AGG_FILTER_EXCLUDE_OPERATIONS;
}
