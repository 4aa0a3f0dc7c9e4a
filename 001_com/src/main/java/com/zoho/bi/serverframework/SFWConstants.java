/*
 * Key names of the JSON configuration. "Redis" and "DB" are the top-level components that
 * SFWConfiguration dispatches on; the other keys name entries inside those components.
 */
package com.zoho.bi.serverframework;

public interface SFWConstants
{
	String REDIS="Redis";
	String REDIS_CONNECTION_HANDLER = "RedisConnectionHandler";
	String POOLS="Pools";
	String POOLNAME="PoolName";
	String POST_INIT_TASK_CLASS_NAME="PostInitTask";
	String NAMESPACES="NameSpaces";
	String POOL_KEY="Pool";
	String DB_NUMBER="DBNumber";
	String DB="DB";
	String DB_CONNECTION_HANDLER = "DBConnectionHandler";
	String MONITORING_SLOW_QUERIES = "MonitoringSlowQueries";
	String DEFAULT_NAMESPACE = "DefaultNameSpace";
}
