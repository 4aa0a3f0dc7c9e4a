/*
 * Decides whether a query can be answered from a data cache of one type and, when it cannot,
 * queues jobs that build that cache. The constructor takes the per-type table-to-key map, the
 * cache query JSON and the request from the shared DCInfoProvider. canServe then checks settings,
 * presence, validity and freshness, and getDCQuery rewrites the cache query to point at the cache
 * tables. Subclasses supply the validity test, the extra query and job info, and the aggregate
 * list, which is kept per table in dcAggsMap.
 */
package com.zoho.reports.cache.datacache;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.adventnet.zoho.db.redis.RedisQAUtil;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.analytics.query.queryBuilder.ZAQueryIO;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

//This class is base class for processing the cache. 
//Different types of cache will extend this class and implement the methods accordingly
public abstract class  DCProcessor implements RedisConstants , DataCacheConstants{

	// This class is responsible for getting the DCquery,addtoDCQueue,validations etc
		
	public static final Logger LOGGER = Logger.getLogger(DCInfoProvider.class.getName());

	DCInfoProvider dcInfoProvider;			
	int type;
	/**
	 * Table object id to cache key for this type; its key set drives canServe, while getDCQuery
	 * and addToDCQueue walk the query's involved tables instead.
	 */
	Map<Long,String> tblObjIdVsDCKey = new HashMap<>();
	ZAQueryIO queryIO;
	ZDBRequest req;
	Long dbId;
	JSONObject dcQueryJson;
	/**
	 * Metadata JSON of the table last checked by isInCache; checkAggs reads it, so it must follow
	 * isInCache for the same table.
	 */
	String dcInfo;

	DCProcessor(int type,DCInfoProvider dcInfoProvider) {
		this.type = type;
		this.dcInfoProvider = dcInfoProvider;
		tblObjIdVsDCKey = dcInfoProvider.getTblObjIdVsDCKey(type);
		this.queryIO = dcInfoProvider.queryIO;
		this.req = queryIO.getZDBRequest();
		this.dcQueryJson = dcInfoProvider.getDCQueryJson(type);	
		this.dbId = queryIO.getDBID();
	}
	Map<Long,String> getTblObjIdVsDCKey(){
		return tblObjIdVsDCKey;
	}
	int getType(){
		return type ;
	}

	/**
	 * Returns true only when the type is enabled for the owner and database, and every mapped
	 * table has cache metadata, passes the subclass isValid test and shows no data or
	 * database-property change. A failed isValid or a detected change queues a rebuild before
	 * returning false. Any exception is logged and also gives false.
	 */
	boolean canServe(){

		try{
			DBConfig dbConf = ZDBCacheAPI.getDBConfig(dbId, req);
			if(!DCPropsHandler.canAllowByDCType(dbConf.getDBOwnerZuId(),dbId ,type)){
				LOGGER.log(Level.INFO , "DC of type {0} is not processed as it's not dcable or disabled",DC_TYPES[type]);
				return false;
			}
			Set<String> dcKeys = new HashSet<>();
			for (Long tblObjId : tblObjIdVsDCKey.keySet()) {
				String dcKey = tblObjIdVsDCKey.get(tblObjId);
				// isInCache stores this table's metadata in dcInfo, which checkAggs reads, so this
				// call must come before isValid.
				if(isInCache(tblObjId, dcKey) == false) {
					return false;
				}
				if(isValid(tblObjId) == false) {
					LOGGER.log(Level.INFO , "Filters or aggs not fully present first time access for DCKEY : {0} DBID : {1} of Type : {2}", new Object[]{dcKey  , dbId , DC_TYPES[type]});
					addToDCQueue();
					DataCacheStats.setDCMissReason(req, "1st Time Access");
					return false;
				}
				dcKeys.add(dcKey);
			}
			// Freshness is checked once for all tables after the loop, using the cache keys
			// collected above.
			if(DataCacheUtil.isDataModified(queryIO.getDBID(), this.tblObjIdVsDCKey.keySet(), dcKeys, queryIO.getZDBRequest())
					|| DataCacheUtil.isDBPropChanged(dcKeys ,dbId ,dcInfoProvider.getDCDBPropConfig())) {
				LOGGER.log(Level.INFO , "Data mod or DBPropChanged for DBID : {0} of Type : {1}", new Object[]{dbId  , DC_TYPES[type]});
				addToDCQueue();
				DataCacheStats.setDCMissReason(req, "DataModified");
				return false;
			}

		}
		catch(Exception e){
			LOGGER.log(Level.SEVERE, "Exception in Data Cache User request canserve",e);
			return false;
		}
		return true;
	}

	/**
	 * On a miss it queues a build, unless an earlier attempt was marked as exceeding the size
	 * limit; in that case it records a creation failure and does not requeue. Both paths set the
	 * miss reason and return false.
	 */
	boolean isInCache(Long tableObjId, String dcKey){
		this.dcInfo = DCMetaUtil.getDCInfo(dbId,tableObjId,dcKey);
		if(this.dcInfo == null ) {
			String missReason; 
			if(DCMetaUtil.isSizeExceeds(dbId,tableObjId,dcKey)){
				missReason = "Size Exceeds";
				LOGGER.log(Level.INFO , "Can't add to DC queue as the size exceeds in previous attempt for DCKEY : {0} DBID : {1} of Type : {2}"
						, new Object[]{dcKey  , dbId , DC_TYPES[type]});
				DataCacheStats.setDCCreationFailed(req);
			}	
			else{
				missReason = "1st Time Access";
				LOGGER.log(Level.INFO , "Not in queue first type access for DCKEY : {0} DBID : {1} of Type : {2}", new Object[]{dcKey  , dbId , DC_TYPES[type]});
				addToDCQueue();
			}
			DataCacheStats.setDCMissReason(req, missReason);
			return false;
		}
		return true;
	}

	abstract boolean isValid(Long tblObjId) throws Exception;

	/**
	 * Compares the query's default filters for the table with the DC_DEF_FILTERS array in the
	 * given metadata; an absent array is passed on as null.
	 */
	boolean checkFilters(Long tblObjId,String dcInfo) throws Exception{
		JSONObject json = new JSONObject(dcInfo);
		JSONArray defFilters = json.optJSONArray("DC_DEF_FILTERS");
		return DataCacheUtil.checkFilters(dcInfoProvider.getDefFilter(tblObjId), defFilters);
	}
	/**
	 * Unlike checkFilters, reads the dcInfo field, so it depends on the last isInCache call; an
	 * absent DC_AGGS gives an empty string.
	 */
	boolean checkAggs(Long tblObjId) throws Exception{
		JSONObject json = new JSONObject(this.dcInfo);
		String dcAggs = json.optString("DC_AGGS");
		return DataCacheUtil.checkAggs(getAggsForTblObjId(tblObjId) ,dcAggs);
	}

	/**
	 * The key map is stored on the original queryIO. Aggregate usage is recorded from dcAggsMap,
	 * which holds only the aggregates this instance has already computed.
	 */
	String getDCQuery() throws Exception{

		ZAQueryIO dcQueryIO = new ZAQueryIO(dcQueryJson,queryIO.getDBID(),queryIO.getViewID(),req); 
		setAdditionalInfoInDCQueryIO(dcQueryIO);
		ZRGraphModel graphModel = ZDBCacheAPI.getDBConfig(this.dbId,req).getGraphModel();
		
		String dataCacheQuery = dcQueryIO.getSqlQuery();
		Map<Long,String> dcKeyMap = new HashMap<>();
		for (Long tableObjID : queryIO.getInvTableObjIds()) {
			String dcKey = this.tblObjIdVsDCKey.get(tableObjID);
			Long tableId = graphModel.getTableIdFromObjId(tableObjID);
			dcKeyMap.put(tableObjID, dcKey);
			
			dataCacheQuery = replaceTableID(dataCacheQuery,tableId,dcKey);
			
		}
		queryIO.setDataCacheKeyMap(dcKeyMap);
		DataCacheStats.updateAggsUsage(dbId,dcKeyMap,dcAggsMap);
		return dataCacheQuery;
	}
	
	/**
	 * For example, table id 42 and key k1 turn each T_42 into T_k1.
	 */
	String replaceTableID(String dataCacheQuery,Long tableId,String dcKey){
		return dataCacheQuery.replaceAll("T_"+tableId, "T_"+dcKey);
	}
	
	abstract void setAdditionalInfoInDCQueryIO(ZAQueryIO dcQueryIO);
	
	void setExpressionInfoInDCQueryIO(ZAQueryIO dcQueryIO) {
		dcQueryIO.setDataCacheExpressionMap(dcInfoProvider.getActualVSDCExpression());
	}

	/**
	 * Queues one build job per involved table. Each job is due at now plus the configured delay,
	 * for example now plus 300000 ms under the default five minutes. Each job is a string copy of
	 * the base job, so per-table fields stay separate. When Redis QA is enabled, the cache is also
	 * created at once. Failures are logged and swallowed, so callers cannot tell whether the jobs
	 * were queued.
	 */
	void addToDCQueue() {
		try{
			Long time = System.currentTimeMillis() + DCPropsHandler.getDCQueueAddTime(req,this.type);
			Long clusterId = APIFactoryProvider.getThreadLocalAPI().getDBMasterId();
			JSONObject baseJob = new JSONObject();
			DataCacheUtil.setMandatoryParamsToJobJson(baseJob, clusterId, dbId, req);
			baseJob.put("DC_TYPE", type);
			Set<Long> invTblObjs = dcInfoProvider.queryIO.getInvTableObjIds();
			Map<String,Double> jobs = new HashMap<>();
			for(Long tblObjId : invTblObjs){
				String dcKey = dcInfoProvider.getTblObjIdVsDCKey(type).get(tblObjId);
				JSONObject jobJson = new JSONObject(baseJob.toString());
				jobJson.put("DC_DEF_FILTERS",dcInfoProvider.getDefFilter(tblObjId));
				jobJson.put("OBJID" ,tblObjId);
				jobJson.put("DC_KEY" ,dcKey);
				jobJson.put("DC_DB_PROP_CONFIG" ,dcInfoProvider.getDCDBPropConfig());
				DCMetaUtil.addToProcessAggs(dbId, dcKey, getAggsForTblObjId(tblObjId));
				addMoreInfoToJobJson(jobJson, tblObjId);
				if(RedisQAUtil.isRedisQAEnabled(req)) {
					DataCacheUtil.createDC(jobJson, req);
				}
				// The job JSON text is the map key and the due time is its value, so identical job
				// texts collapse into one entry.
				jobs.put(jobJson.toString(), time.doubleValue());
			}
			DataCacheUtil.addToDCQueue(clusterId ,jobs ,true);
			LOGGER.log(Level.INFO, "Job succesfully added to DC Queue {0}",jobs.keySet().toString());
		}
		catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Exception in Data Cache User request addtoDCQueue",e);
		}
	}

	abstract void addMoreInfoToJobJson(JSONObject jobJson,Long tblObjId) throws Exception;

	Map<Long, JSONArray> dcAggsMap = new HashMap<>();
	/**
	 * Builds the aggregates once through the subclass and reuses them; a null result is not kept
	 * and is rebuilt on the next call.
	 */
	JSONArray getAggsForTblObjId(Long tblObjId) throws Exception {
		if (dcAggsMap.get(tblObjId) == null) {
			dcAggsMap.put(tblObjId, constructAggsForTblObjId(tblObjId));
		}
		return dcAggsMap.get(tblObjId);
	}

	abstract JSONArray constructAggsForTblObjId(Long tblObjId) throws Exception;	

	void addSelectExprToDCQueue(JSONArray jsonArray,Long tblObjId) throws Exception{
		addExprToDCQueue(jsonArray,dcInfoProvider.getSelectExpr(tblObjId));
	}

	void addDefFilterExprToDCQueue(JSONArray jsonArray,Long tblObjId) throws Exception{
		addExprToDCQueue(jsonArray,dcInfoProvider.getDefFilterExpr(tblObjId));
	}

	void addOtherFilterExprToDCQueue(JSONArray jsonArray,Long tblObjId) throws Exception{
		addExprToDCQueue(jsonArray,dcInfoProvider.getOtherFilterExpr(tblObjId));
	}
	/**
	 * Appends every element of input to result in order; a null input adds nothing.
	 */
	void addExprToDCQueue(JSONArray result,JSONArray input) throws Exception{
		if(input == null) {
			return ;
		}
		for(int i=0;i<input.length();i++) {
			result.put(input.get(i));
		}
	}

	/**
	 * Adds one [tblObjId, colId, "GROUPBY"] entry per join column. Setting index 2 first leaves
	 * index 1 as a JSON null, which each copy then fills with the column id. Null colIds adds
	 * nothing.
	 */
	void addJoinColsToDCQueue(JSONArray jsonArray,	Long tblObjId) throws Exception {
		JSONArray baseJson = new JSONArray();
		baseJson.put(0, tblObjId);
		baseJson.put(2, "GROUPBY");
		Set<Long> colIds = dcInfoProvider.getJoinColsInfo(tblObjId);
		if(colIds == null) {
			return;
		}
		for(Long colId : colIds) {
			JSONArray newExp = new JSONArray(baseJson.toString());
			newExp.put(1, colId);
			jsonArray.put(newExp);
		}
	}
}
