/*
 * Builds one data cache entry for a table object from a job JSON. Subclasses supply the select and
 * count queries and set up the host database, while this code validates the job, merges still-used
 * aggregates from the previous cache, checks the row count, and then either queues the job for the
 * columnar node or calls that node over HTTP. Later steps read instance fields that earlier steps
 * of createDC fill, so the steps must run in that order. Any failure adds the key to a failed set
 * in Redis, and isValid then skips that key on later runs.
 */
package com.zoho.reports.cache.datacache;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.CacheConstants;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.redis.RedisCacheAPI;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.adventnet.zoho.db.redis.RedisQAUtil;
import com.adventnet.zoho.db.sqltable.SQLTableController;
import com.zoho.reports.framework.query.Adapter;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.bi.serverframework.redis.command.RedisAPI;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.analytics.query.queryBuilder.ZAQBConstants;
import com.zoho.reports.analytics.query.queryBuilder.ZAQueryIO;
import com.zoho.reports.analytics.query.queryBuilder.expressionBuilder.ZAExpressionBuilder;
import com.zoho.reports.columnardb.ColDBAdapter;
import com.zoho.reports.columnardb.ColDBAdminUtil;
import com.zoho.reports.columnardb.ColDBQueryAPI;
import com.zoho.reports.columnardb.ColDBRequestLog;
import com.zoho.reports.columnardb.QueryDataFetcher;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.pregen.PregenUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class DCCreator implements RedisConstants,CacheConstants,ZAQBConstants,DataCacheConstants {
	public static final Logger LOGGER = Logger.getLogger(DCCreator.class.getName());
	
	/**
	 * jobStr mirrors jobJson as text. It is what gets logged, re-parsed in getColumnarJob and
	 * passed to hitDCNode, so updateJobJson refreshes both together.
	 */
	String jobStr;
	JSONObject jobJson;
	int type;
	
	String clusterId;
    Long ownerZuId;
    Long zsoid;
    Long dbId;
    Long objId;
    Long tableId; 
    String dcKey;
    JSONArray defFilters;
    /**
     * Each entry is a parsed array [tableObjId, colId, operation]; aggsSet holds the same entries
     * as strings, so duplicate checks compare the string forms.
     */
    JSONArray aggs = new JSONArray();
    Set<String> aggsSet;
    ZDBRequest req;
    /**
     * Filled only by hasAllExpr; while it stays null, updateAggs merges nothing.
     */
    JSONObject prevDCInfo = null;
    String dbPropconfig;
    long startTime;
    
    boolean hitNow = false;
    
    /**
     * These three are set by syncAndInitHostDBInfo and read later by the row count check and the
     * node call.
     */
    String hostDBIP = null;
    int dbType = -1;
    Adapter adapter = null;
    
    /**
     * Required keys are read with get methods, so a missing key throws and no creator is built.
     * tableId is resolved from objId through the database's graph model.
     */
    DCCreator(int type,JSONObject jobJson,ZDBRequest req) throws Exception {
    	this.jobStr = jobJson.toString();
    	this.jobJson = jobJson;
    	this.type = type;
    	this.clusterId = jobJson.getString("CLUSTERID");
        this.ownerZuId = jobJson.getLong("OWNER_ZUID");
        this.zsoid = jobJson.getLong("ZSOID");
        this.dbId = jobJson.getLong("DBID");
        this.objId = jobJson.getLong("OBJID");
        this.dcKey = jobJson.getString("DC_KEY");
        this.defFilters = jobJson.getJSONArray("DC_DEF_FILTERS");
        this.aggsSet = DCMetaUtil.getToProcessAggs(dbId,dcKey);
        for(String agg:aggsSet){
        	aggs.put(new JSONArray(agg));
        }
        this.req = req;
        ZRGraphModel graphModel = ZDBCacheAPI.getDBConfig(dbId, req).getGraphModel();
        tableId = graphModel.getTableIdFromObjId(objId);
        this.dbPropconfig = jobJson.getString("DC_DB_PROP_CONFIG");
        this.startTime = System.currentTimeMillis();
    }
	
    /**
     * Makes hitAndPopulateInDCNode call the node directly instead of queuing the job.
     */
    void setHitNow(){
    	this.hitNow = true;
    }
    void updateJobJson(String key,String value) throws Exception{
    	jobJson.put(key, value);
    	jobStr = jobJson.toString();
    }
	/**
	 * Returns quietly when isValid rejects the job; any exception after that is recorded and
	 * rethrown.
	 */
	void createDC() throws Exception{
		LOGGER.log(Level.INFO,"Dc creation started for job {0}",jobStr);
		if(!isValid()){
			return;
		}
		try{
			PregenUtil.setThreadLocalAndIAM(ownerZuId, ownerZuId, objId, req);
			// The merge must come before the queries are built, because getAggSelectQuery reads
			// aggs.
			updateAggs();
			String selQuery = getSelectQuery();
			String countQuery = getCountQuery();
			LOGGER.log(Level.INFO,"DC Query Info for dckey : {0} select Query : {1} Count query : {2}",new Object[]{dcKey,selQuery,countQuery});
			// Must run before the count check, which uses the adapter, dbType and hostDBIP this
			// call sets.
			syncAndInitHostDBInfo();
			if(!rowCountValid(countQuery,adapter,type,"LOCALESTRING")){
				throw DCExceptions.ROW_COUNT_LIMIT_EXCEEDED;
			}
			hitAndPopulateInDCNode(dbType, hostDBIP,selQuery);
		}
		catch(Exception e){
			// Removes the key from the created-time hash and adds it to the failed set, which
			// isValid checks so the key is not retried.
			RedisCacheAPI.hdel(dbId, "DC_CREATED_TIME"+dbId, dcKey);
			DataCacheStats.setDCCreationFailed(req);
			RedisCacheAPI.sadd(dbId, "DC_CREATION_FAILED_KEYS"+objId, dcKey);
			LOGGER.log(Level.SEVERE,"Exception in Data Cache DCCreation ",e);
			throw e;
		}
	}
	
	void updateAggs() throws Exception{
		LOGGER.log(Level.INFO,"Aggs before {0}",aggs.toString());
		// prevDCInfo is set only when isValid reached hasAllExpr, which it does only when
		// isDataModified returned false.
		if(prevDCInfo != null){
			JSONArray prevDcAggs = prevDCInfo.getJSONArray("DC_AGGS");
			prevDcAggs = compactOnUsage(prevDcAggs);
			for(int i=0;i<prevDcAggs.length();i++){
				if(!aggsSet.contains(prevDcAggs.getString(i))){
					aggsSet.add(prevDcAggs.getString(i));
					aggs.put(prevDcAggs.get(i));
				}
			}
		}
		LOGGER.log(Level.INFO,"Aggs after {0}",aggs.toString());
	}
	
	JSONArray compactOnUsage(JSONArray prevDcAggs) throws Exception{
		JSONArray result = new JSONArray();
		int days = DCPropsHandler.getAggsCompactUsageDays();
		// Keeps only previous aggregates used within the last N days; for example, N = 7 gives a
		// window of 7*24*60*60*1000 = 604,800,000 ms before now.
		Set<String> usageAggs = RedisCacheAPI.zrangeByScore(dbId,"DC_AGGS_USAGE"+dcKey,System.currentTimeMillis()-(days*24*60*60*1000L),System.currentTimeMillis(),0,100);
		for(int i=0;i<prevDcAggs.length();i++){
			if(usageAggs.contains(prevDcAggs.getString(i))){
				result.put(prevDcAggs.get(i));
			}
		}
		return result;
	}
	
	boolean isValid() throws Exception{
		if(!DCPropsHandler.canAllow(ownerZuId,dbId,req) || !DCPropsHandler.canAllowByDCType(ownerZuId, dbId, type)) {
	    	LOGGER.log(Level.INFO,"Disabled user/db/dbType/DCType access ");
	    	DataCacheStats.setDCCreationFailed(req);
	    	return false;
	    }
		if(RedisCacheAPI.sismember(dbId, "DC_CREATION_FAILED_KEYS"+objId, dcKey)){
			LOGGER.log(Level.INFO,"Already failed DC trying to create so returned without creating. For DCKey : {0} DBID : {1}",new Object[]{dcKey,dbId});
			DataCacheStats.setDCCreationFailed(req);
			return false;
		}
		// Because && short-circuits, hasAllExpr runs only when the data is unchanged. Creation is
		// skipped only if the data, the aggregate set and the database property config all match
		// the stored cache.
		if(!DataCacheUtil.isDataModified(dbId, objId, dcKey,req) && hasAllExpr() && !DataCacheUtil.isDBPropChanged(dcKey,dbId,dbPropconfig)){
			LOGGER.log(Level.INFO,"DC cache is already populated. So exiting ");
			return false;
		}
		return true;
	}
	
	boolean hasAllExpr() throws Exception{
		String dcInofString = DCMetaUtil.getDCInfo(dbId, objId, dcKey);
		// With no stored info there is nothing to compare, so creation goes ahead.
		if(dcInofString == null || "".equals(dcInofString)){
			return false;
		}
		prevDCInfo = new JSONObject(dcInofString);
		String dcAggs = prevDCInfo.optString("DC_AGGS");
		return DataCacheUtil.checkAggs(aggs, dcAggs);
	}
	
	abstract String getSelectQuery() throws Exception;
	abstract String getCountQuery() throws Exception;
	
	/**
	 * Builds "Select <expr> as <alias>,... from T_<tableId>" and adds GROUP BY with column
	 * ordinals for each kept expression whose operation is not a key of DC_AGG_REPLACE_OPERATIONS.
	 */
	String getAggSelectQuery() throws Exception{
		if(aggs.length() < 1){
			throw DCExceptions.NO_AGGS;
		}
		ZAQueryIO dummyQueryIO = DataCacheUtil.getDummyQueryIO(dbId, objId, req, aggs, new JSONArray());
		ZAExpressionBuilder eb = new ZAExpressionBuilder(dummyQueryIO);
		Set<String> selExprs = new HashSet<String>();
		List<Integer> groupByCols = new ArrayList<Integer>();
		StringBuilder sb = new StringBuilder();
		sb.append("Select ");
		int pos=0;
		for(int i=0;i<aggs.length();i++){
			JSONArray selExpIP = aggs.getJSONArray(i);
			String operation = selExpIP.getString(2);
			Long colId = selExpIP.getLong(1);
			Long tableObjId = selExpIP.getLong(0);
			String selExp = getSelValue(eb,tableObjId,colId,operation);
			// Duplicate expressions are dropped, and pos counts only kept ones, so ordinals match
			// the select list. For example, if the second of two kept expressions is a replace
			// operation, the query ends with "GROUP BY 1".
			if(!selExprs.contains(selExp)){
				if(pos != 0){
					sb.append(",");
				}
				sb.append(selExp);
				selExprs.add(selExp);
				pos++;
				if(!DC_AGG_REPLACE_OPERATIONS.keySet().contains(operation)){
					groupByCols.add(pos);
				}
			}
		}
		sb.append(" from ").append("T_").append(tableId);
		if(groupByCols.size()>0){
			sb.append(" GROUP BY ").append(getGroupByVals(groupByCols));
		}
		return sb.toString();
	}

	String getGroupByVals(List<Integer> groupByCols){
		StringBuilder sb = new StringBuilder();
		for(int i=0;i<groupByCols.size();i++){
			if(i != 0){
				sb.append(",");
			}
			sb.append(groupByCols.get(i));
		}
		return sb.toString();
	}
	/**
	 * The alias is "C_" plus the column id, with the operation as prefix unless it is in
	 * DC_AGG_FLAT_OPERATIONS. For example, colId 42 with an operation OP outside that set gives
	 * "OP_C_42".
	 */
	String getSelValue(ZAExpressionBuilder eb,Long tableObjId,Long colId,String operation) throws Exception{
		String dcColName = "C_"+colId;
		String selValue = eb.getSelCol(tableObjId, colId, operation).toString();
 		if(!DC_AGG_FLAT_OPERATIONS.contains(operation)){
 			dcColName = operation+"_"+dcColName;
		}
 		StringBuilder sb = new StringBuilder();
 		sb.append(selValue).append(" as ").append(dcColName);
		return sb.toString();
	}
	
	abstract void syncAndInitHostDBInfo() throws Exception;
	
	void syncAndInitCommonHostDBInfo() throws Exception{
        // These defaults hold for the non-columnar path, where hostDBIP changes only when the load
        // balanced adapter is used.
        this.dbType = 0;
        this.hostDBIP = "DUMMY";
        ArrayList<Long> objIds = new ArrayList<>();
        objIds.add(objId);
		if (ColDBAdminUtil.isVWUser(ownerZuId, dbId, req)) {
            // 1 when the engine attribute equals "Vectorwise" in any case, otherwise 2.
            this.dbType = "Vectorwise".equalsIgnoreCase((String) req.getAttribute("COLDB_ENGINE_TYPE")) ? 1 : 2;
			this.adapter = ColDBQueryAPI.getVWAdapter(new QueryDataFetcher(dbId, objId, objIds, 8, req) {
				@Override
				public Object fetchData(Object[] args, Adapter adapter) throws Exception {
					return null;
				}
			});
			if(this.adapter == null){
				LOGGER.log(Level.INFO, "VW/CStore Adapter returns null for DBID : {0} OBJID : {1} Job : {2}", new Object[] { dbId, objId, jobStr });
				throw DCExceptions.ADAPTER_DOWN;
			}
			this.hostDBIP=((ColDBAdapter)this.adapter).getVWIP();
        } else {
			SQLTableController.checkParentAndRefreshQT(ZDBCacheAPI.getConfig(objId,req),req);
        	if(DCPropsHandler.canUseLB()){
        		this.adapter = SQLQueryAPI.getLoadBalancedAdapter(dbId, ownerZuId, objIds, req, false, "use.load.balanced.adapter");
        		this.hostDBIP = DataCacheUtil.getClientIPForLBAdapter(this.adapter);
        		LOGGER.log(Level.INFO,"Using load balanced adapter IP : {0} for DBID : {1} for cache key : {2}",new Object[]{hostDBIP,dbId,dcKey});
        	}else{
        		this.adapter = new RptSQLAdapter(dbId);
        	}
        }
		// Also catches a null from the load balanced lookup on the non-columnar path.
		if(this.adapter == null){
			LOGGER.log(Level.INFO,"Adapter returns null for DBID : {0} OBJID : {1} Job : {2}",new Object[]{dbId,objId,jobStr});
			DataCacheStats.setDCCreationFailed(req);
			throw DCExceptions.ADAPTER_NOT_PROPER;
		}
	}
	
	/**
	 * A null count query skips the check and passes. A null count result fails it. A count above
	 * the configured maximum is recorded in the size-exceeded sets and stats, and the check fails.
	 */
	boolean rowCountValid(String countQuery,Adapter adapter,int dbType,String dbTypeString) throws Exception{
		if(countQuery == null){
			return true;
		}
		Object resObj = SQLQueryAPI.getFirstValue(countQuery,adapter);
		long rowCount = 0;
		if(resObj == null){
			LOGGER.log(Level.INFO,"Count query result is null for DBID : {0} OBJID : {1} Job : {2}",new Object[]{dbId,objId,jobStr});
			DataCacheStats.setDCCreationFailed(req);
			return false;
		}
		// Assumes the first value comes back as a Long; any other type throws a
		// ClassCastException.
		rowCount = (Long)resObj;
		long maxValue = DCPropsHandler.maxRowLimit(dbTypeString);
		if(rowCount > maxValue){
			RedisAPI.sadd(GENERAL, "DC_DBIDS", ""+dbId);
			RedisCacheAPI.sadd(dbId, "DC_TBLOBJIDS"+dbId, ""+objId);
			RedisCacheAPI.sadd(dbId, "DC_SIZE_EXCEEDED_KEYS"+objId, dcKey);
			LOGGER.log(Level.INFO,"DC cache rowCount exceeds for Job : {0} Max value : {1} Actual Value : {2}",new Object[]{jobStr,maxValue,rowCount});
			DataCacheStats.setDCCreationFailed(req);
			DataCacheStats.storeDCRowCountStats(req,DBTYPES[dbType],rowCount,maxValue,"DC_ROWCOUNT_MAXLIMIT");
			return false;
		}
		Long tblRowCount = (Long)SQLQueryAPI.getFirstValue("ZRTableResourceRowCount", new Object[][]{{"OBJID",objId}}, null);
		// On success, stats are stored against the maximum limit and, when the table's row count
		// is known, against that count as well.
		DataCacheStats.storeDCRowCountStats(req,DBTYPES[dbType],rowCount,maxValue,"DC_ROWCOUNT_MAXLIMIT");
		if(tblRowCount != null){
			DataCacheStats.storeDCRowCountStats(req,DBTYPES[dbType],rowCount,tblRowCount,"DC_ROWCOUNT_TABLELIMIT");
		}
		return true;
	}
	
	/**
	 * Runs before either branch of hitAndPopulateInDCNode, so the sync time is written and the
	 * created-time entry removed on both paths. The sync time uses startTime, not the current
	 * time.
	 */
	String getColumnarJob(String hashKey,int dbType,String hostDBIP) throws Exception{
		JSONObject json = new JSONObject(jobStr);
		json.put("DC_AGGS", aggs);
		json.put("SELQUERYKEY", hashKey);
		json.put("DBTYPE", dbType);
		json.put("HOSTDBIP", hostDBIP);
		json = trimJobJson(json);
		RedisAPI.zadd(GENERAL, "DC_LAST_SYNC_TIME"+dbId, dcKey, startTime);
		RedisCacheAPI.hdel(dbId, "DC_CREATED_TIME"+dbId, dcKey);
		return json.toString();
	}
	
	
	private boolean hitAndPopulateInDCNode(int dbType,String hostDBIP,String selQuery) throws Exception{
		String hashKey = DataCacheUtil.getConvHashKey(selQuery,dbType,hostDBIP);
		String columnarJob = getColumnarJob(hashKey,dbType,hostDBIP);
		
		// Queues only when the caller did not force an immediate hit, queuing is enabled and Redis
		// QA is off. The job sits in a sorted set scored by enqueue time.
		if(!hitNow && DCPropsHandler.canAddToColumnarQueue() && !RedisQAUtil.isRedisQAEnabled(req) ){
			String key = DataCacheUtil.getDColumnarCreationQueueKey(DCNodeManager.getDCAdapterNodeID(dbId),dbType,clusterId,hostDBIP);
			LOGGER.log(Level.INFO,"DC key deleted from created time hash as it's added to queue {0}",dcKey);
			RedisAPI.zadd(GENERAL, key, columnarJob, System.currentTimeMillis());
			LOGGER.log(Level.INFO,"DC cache added to columnar addition queue for {0}",columnarJob);
			return true;
		}
		else{
			ColDBRequestLog colDBReqLogObj=ColDBAdminUtil.getColDBReqLogObj(req);
	        colDBReqLogObj.setReqId();
			ColDBAdapter dcAdapter = ColDBAdminUtil.getDataCacheAdapter(dbId);
			long vwReqId = colDBReqLogObj.getVWReqID();
			// The request carries the same identifiers and hash key as the queued job JSON, as URL
			// parameters.
			final String urlString = "http://" + dcAdapter.getVWIP() + ":8081/admin/DataCache" + "?ACTION="+"POPULATE"+"&ZUID=" + ownerZuId
	                + "&ZSOID=" + zsoid+"&DBID="+dbId+"&OBJID="+objId+"&VWREQID="+vwReqId+"&CACHEKEY="+dcKey+"&SELQUERYKEY="+hashKey+"&DBTYPE="+dbType+"&HOSTDBIP="+hostDBIP;
			LOGGER.log(Level.INFO,"DC key deleted from created time hash as it's going to hit the http request {0}",dcKey);
			boolean status = DataCacheUtil.hitDCNode(dbId,urlString,jobStr,"POPULATE");
			if(status){
				JSONObject json = new JSONObject(jobStr);
				long timeTaken = System.currentTimeMillis()-startTime;
				json.put("DC_AGGS", aggs);
				json.put("START_TIME", startTime);
				json.put("TIME_TAKEN",timeTaken );
				json.put("STATUS",status);
				json.put("VW_REQ_ID",vwReqId);
				DataCacheUtil.addEntryForDCCreationSuccess(req,dbId,objId, dcKey, json, startTime, timeTaken);
				LOGGER.log(Level.INFO,"DC cache created and relevant entries were made for {0}",urlString);
				return status;
			}
			else{
				LOGGER.log(Level.INFO,"DC cache creation failed for url : {0}",urlString);
				// Thrown here so that createDC's handler records the key as failed.
				throw DCExceptions.FAILED_AT_DC_NODE;
			}
		}
		
	}
	/**
	 * Modifies the given object in place and returns that same object.
	 */
	private JSONObject trimJobJson(JSONObject json){
		for(String key:DC_COLUMNAR_JOB_EXCLUDE_KEYS){
			json.remove(key);
		}
		return json;
	}
}
