/*
 * Holds details of a running query: its adapter, connection id, host, master and owner ids, SQL
 * text, schema and customer id. The start time is stamped at construction, and a killed flag can
 * be set once and never cleared.
 */
package com.zoho.reports.framework.query;

public class ConnectionDetails {

	private Adapter adapter;
	private String connId;
	private String hostName;
	private Long dbMasterId;
	private Long ownerZuid;
	private String query;
	private long queryStartTime = 0;
	private boolean isKilled = false;
	private String dbSchema;
	private Object sasCustomerId;

	/**
	 * Package-private, so only code in this package can create instances. queryStartTime is taken
	 * from the clock here, so elapsed time counts from when the details object is built, not from
	 * any later point.
	 */
	ConnectionDetails(Adapter adapter, String connId, String hostName, long dbMasterId, long ownerZuid, String query, String dbSchema, Object sasCustomerId) {
		this.adapter = adapter;
		this.connId = connId;
		this.hostName = hostName;
		this.dbMasterId = dbMasterId;
		this.ownerZuid = ownerZuid;
		this.query = query;
		this.queryStartTime = System.currentTimeMillis();
		this.dbSchema = dbSchema;
		this.sasCustomerId = sasCustomerId;
	}
	
	public Object getSasCustomerId(){
		return this.sasCustomerId;
	}

	public Adapter getAdapter() {
		return adapter;
	}
	
	public String getDBSchema(){
		return dbSchema;
	}
	
	public String getHostName(){
		return hostName;
	}

	public String getConnId() {
		return connId;
	}

	public Long getdbMasterID(){
		return dbMasterId;
	}

	public Long getOwnerZuid() {
		return ownerZuid;
	}

	public String getQuery() {
		return query;
	}

	public long getQueryStartTime() {
		return queryStartTime;
	}

	public boolean isKilled() {
		return isKilled;
	}

	/**
	 * One-way: no method resets the flag to false.
	 */
	public void toggleToKilledState(){
		this.isKilled = true;
	}
}
