/*
 * Collects the details of one columnar database request: ids, nodes and their active flags, sync
 * statuses and times, SQL before and after conversion, and error data. Callers fill it through
 * setters as the request proceeds. On failure they ask it to write everything as one
 * "coldbexception" event through LogAPI. Request ids come from a counter shared by every instance.
 * The adapter-failure entry point logs only when a failure reason has been set. Exceptions during
 * logging are swallowed.
 */
package com.zoho.reports.columnardb;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.zoho.logs.logclient.LogClientThreadLocal;
import com.zoho.logs.logclient.logger.LogAPI;

import java.util.HashMap;
import java.util.Map;

public class ColDBRequestLog {
	/**
	 * Shared by all instances. Starts at 0 and is advanced only inside the synchronized getReqId.
	 */
	private static volatile long colDBRequestCount = 0;
	/**
	 * Holds 0 until setReqId draws an id from the shared counter.
	 */
	private long colDBReqId = 0;
	private long zDBReqId = 0;
	private long reqTime;
	private long zuId;
	private long dbId;
	/**
	 * Fields default to empty strings, -1 or false, so an unset field still has a value when the
	 * record is built. colDBType has no default and stays null until it is set.
	 */
	private String tableId = "";
	private String objId = "";
	private int syncType = -1;
	private String defaultVWIP = "";
	private String fallbackVWIP = "";
	/**
	 * The active flags are held as strings, defaulting to "false".
	 */
	private String isDefaultActive = "false";
	private String isFallbackActive = "false";
	/**
	 * -1 lies below every sync status code in ColDBConstants, which start at 0.
	 */
	private int defaultSyncStatus = -1;
	private int fallbackSyncStatus = -1;
	private long syncTime = 0;
	private String vwAdapterFetch = "";
	private String queryStatus = "";
	private long queryExecTime = 0;
	private long mySqlQueryExecTime = 0;
	private String colDBException = "";
	private String sql = ""; 
	private String convSql = "";
	private int syncOnly = 0; 
	private String hostAddr = "";
	private String hostInstanceName = "";
	private boolean isPregenSyncReq = false;
	private String colDBType;
	private String type = "";
	private int errorCode = -1;
	private String sqlState = "";
	private String errorMessage = "";
	private String redisHash = "";
	private String queryFailureReason = "";
	private boolean fallbackStatus = false;
	
	/**
	 * Returns the current count and then increments it, so the first call gives 0 and the next
	 * gives 1. Being synchronized on the class, two threads never receive the same id.
	 */
	public static synchronized long getReqId() {
		return colDBRequestCount++;
	}

	public void setReqId() {
		colDBReqId = getReqId();
	}
	public void setZDBReqId(long id){
		zDBReqId = id;
	}
	public long getVWReqID(){
		return colDBReqId;
	}
    
	void setColDBType(String vwType){
	    colDBType = vwType;
	}
	
	void setErrorDetails(int code,String sqlState,String message){
		errorCode = code;
		this.sqlState = sqlState;
		errorMessage = message;
	}
	void setRedisHash(String hash){
		redisHash = hash;
	}
	void setType(String type){
		this.type = type;
	}
	void setQueryFailureReason(String reason){
		queryFailureReason = reason;
	}
	/**
	 * Returns true only for exactly "success", compared case-sensitively. If the field was set to
	 * null, this throws NullPointerException.
	 */
	boolean getVWAdapterFetchStatus(){
		return vwAdapterFetch.equals("success")? true : false;
	}

	public void setReqTime(long time) {
		reqTime = time;
	}
	public void setMySQlQueryExecTime(long time) {
		mySqlQueryExecTime = time;
	}
	public void setZuId(long zuId) {
		this.zuId = zuId;
	}
	public void setDbId(long dbid) {
		this.dbId = dbid;
	}
	public void setTableId(String tableid) {
		tableId = tableid;
	}
	public void setObjId(String objid) {
		objId = objid;
	}
	public void setSyncType(int synctype) {
		syncType = synctype;
	}
	public void setDefaultVWIP(String ip) {
		defaultVWIP = ip;
	}
	public void setFallbackVWIP(String ip) {
		fallbackVWIP = ip;
	}
	public void setIsDefaultActive(String isActive) {
		isDefaultActive = isActive;
	}
	public void setIsFallbackActive(String isActive) {
		isFallbackActive = isActive;
	}
	public void setDefaultSyncStatus(int status) {
		defaultSyncStatus = status;
	}
	public void setFallbackSyncStatus(int status) {
		fallbackSyncStatus = status;
	}
	public void setSyncTime(long sTime){
		syncTime = sTime;
	}
	public void setVWAdapterFetch(String adapType){
		vwAdapterFetch = adapType;
	}
	public void setQueryStatus(String status){
		queryStatus = status;
	}
	public void setQueryExecTime(long time){
		queryExecTime = time;
	}
	public void setColDBException(String exception){
		colDBException = exception;
	}
	public void setSql(String sql1){
		sql = sql1;
	}
	public void setConvSql(String sql){
		convSql = sql;
	}
	public void setSyncOnly(int syncOnly){
		this.syncOnly=syncOnly;
	}
	public void setHostAddr(String hostAddress){
		this.hostAddr=hostAddress;
	}
	public void setHostInstanceName(String hostInstance){
		this.hostInstanceName=hostInstance;
	}
	public void setPregenReq(boolean isPregenReq){
	    this.isPregenSyncReq = isPregenReq;
	}
    public void setFallbackStatus(boolean fallbackStatus){
        this.fallbackStatus = fallbackStatus;
    }
    public boolean getFallbackStatus(){
        return this.fallbackStatus;
    }
	/**
	 * True once setType has stored any non-empty string.
	 */
	boolean isFailureReason(){
		return type.equals("") ? false:true;
	}
	
	/**
	 * Writes the log only when a failure reason was set. With the default empty reason, nothing is
	 * written.
	 */
	void logColDBExceptionForAdapterFailure(ZDBRequest req){
		if(!queryFailureReason.equals("")){
			logColDBException(req);
		}
	}
	
	/**
	 * Any exception, whether from building the map or from LogAPI, is caught and dropped, so a
	 * logging problem never reaches the caller.
	 */
	void logColDBException(ZDBRequest req){

		try
		{
			LogAPI logApi = LogAPI.getLogApiObj();
			logApi.log("coldbexception", getColDBExceptionDetails(req));
		}
		catch(Exception e){}
	}

	/**
	 * Builds one flat record for the coldbexception log, keyed by log field name, from this
	 * object's fields plus the thread, the request and the thread-local API.
	 */
	private Map<String, Object> getColDBExceptionDetails(ZDBRequest req) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("thread_id", Thread.currentThread().getId());
		map.put("req_id", LogClientThreadLocal.getRequestID());
		map.put("zuid", zuId);
		// If getZSOID throws, both zsoid and sasid are left out. If only the user id lookup
		// throws, only sasid is missing. In either case the rest of the record is still built.
		try{
			map.put("zsoid", String.valueOf(req.getZSOID()));
			map.put("sasid", APIFactoryProvider.getThreadLocalAPI().getUserId());
		}
		catch(Exception e){}
	    map.put("host_ip", hostAddr);
		map.put("default_ip", defaultVWIP);
		map.put("fallback_ip", fallbackVWIP);
		map.put("coldb_type", colDBType);
		map.put("stacktrace", colDBException);
		map.put("query_execution_time", queryExecTime);
		map.put("sync_time", syncTime);
		map.put("query_status", queryStatus);
		map.put("query_failure_reason", queryFailureReason);
		map.put("convsql_hashkey", redisHash);
		map.put("error_code", errorCode);
		map.put("sql_state", sqlState);
		map.put("error_message", errorMessage);
		// req is used here outside the try, so a null req ends the method with
		// NullPointerException, which logColDBException swallows.
		map.put("action", req.getZDBAction());
		// dbid is logged as a string, while zuid stays numeric.
		map.put("dbid", String.valueOf(dbId));
		map.put("objid", objId);
		map.put("sql", sql);
		map.put("conv_sql", convSql);
		map.put("adapter_fetch", vwAdapterFetch);
		map.put("default_sync_status", defaultSyncStatus);
		map.put("fallback_sync_status", fallbackSyncStatus);
		map.put("req_uri", req.getRequestURI());
		map.put("type", type);
		map.put("fallback_status", fallbackStatus);
		return map;
	}
}
