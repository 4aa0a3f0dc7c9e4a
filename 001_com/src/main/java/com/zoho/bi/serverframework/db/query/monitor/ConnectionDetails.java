package com.zoho.bi.serverframework.db.query.monitor;

import com.zoho.reports.framework.query.Adapter;

import java.io.Serializable;
import java.util.List;

/**
 * The Class ConnectionDetails.
 */
public class ConnectionDetails implements Serializable
{
	
	/** The query start time. */
	private long queryStartTime = 0;
	
	/** The is killed. */
	private boolean isKilled=false;
	
	/** The adapter. */
	private Adapter adapter;
	
	/** The conn id. */
	private String connId;
	
	/** The host name. */
	private String hostName;
	
	/** The db master id. */
	private Long dbMasterId;
	
	/** The sas user id. */
	private Long sasUserId;
	
	/** The db schema. */
	private String dbSchema;
	
	/** The sas customer id. */
	private Object sasCustomerId;
	
	/** The max time. */
	private long maxTime;
	
	/** The query. */
	private List<String> query;
	
	/**
	 * Gets the sas customer id.
	 *
	 * @return the sas customer id
	 */
	public Object getSasCustomerId() 
	{
		return sasCustomerId;
	}

	/**
	 * Instantiates a new connection details.
	 *
	 * @param queryStartTime the query start time
	 * @param adapter the adapter
	 * @param connId the conn id
	 * @param hostName the host name
	 * @param dbMasterId the db master id
	 * @param sasUserId the sas user id
	 * @param query the query
	 * @param dbSchema the db schema
	 * @param sasCustomerId the sas customer id
	 * @param maxTime the max time
	 */
	public ConnectionDetails(long queryStartTime,Adapter adapter, String connId, String hostName, long dbMasterId,
			long sasUserId,List<String> query,String dbSchema,Object sasCustomerId,long maxTime) {
		// queryStartTime is epoch milliseconds: it is compared with System.currentTimeMillis() and
		// becomes the Redis score.
		this.adapter = adapter;
		this.connId = connId;
		this.hostName = hostName;
		// dbMasterId and sasUserId arrive as primitives, so their getters never return null and
		// their string form parses back with Long.parseLong.
		this.dbMasterId = dbMasterId;
		this.sasUserId = sasUserId;
		// Kept by reference; entries rebuilt from Redis carry null here.
		this.query=query;
		this.queryStartTime=queryStartTime;
		this.dbSchema=dbSchema;
		// Held as Object: the caller's value in memory, but a String when rebuilt from Redis,
		// which is why the Redis path parses it.
		this.sasCustomerId=sasCustomerId;
		// In seconds; the Redis check treats -1 as no limit.
		this.maxTime=maxTime;
	}

	/**
	 * Gets the adapter.
	 *
	 * @return the adapter
	 */
	public Adapter getAdapter() {
		return adapter;
	}
	
	/**
	 * Gets the DB schema.
	 *
	 * @return the DB schema
	 */
	public String getDBSchema() {
		return dbSchema;
	}
	
	/**
	 * Gets the host name.
	 *
	 * @return the host name
	 */
	public String getHostName() {
		return hostName;
	}
	
	/**
	 * Gets the conn id.
	 *
	 * @return the conn id
	 */
	public String getConnId() {
		return connId;
	}
	
	/**
	 * Getdb master ID.
	 *
	 * @return the long
	 */
	public Long getdbMasterID() {
		return dbMasterId;
	}

	/**
	 * Gets the sas user id.
	 *
	 * @return the sas user id
	 */
	public Long getSasUserId() {
		return sasUserId;
	}

	
	/**
	 * Gets the query.
	 *
	 * @return the query
	 */
	public List<String> getQuery() {
		return query;
	}

	
	/**
	 * Gets the query start time.
	 *
	 * @return the query start time
	 */
	public long getQueryStartTime() {
		return queryStartTime;
	}
	
	/**
	 * Checks if is killed.
	 *
	 * @return true, if is killed
	 */
	public boolean isKilled() 
	{
		return isKilled;
	}

	/**
	 * Gets the max time.
	 *
	 * @return the max time
	 */
	public long getMaxTime() {
		return maxTime;
	}	
}
