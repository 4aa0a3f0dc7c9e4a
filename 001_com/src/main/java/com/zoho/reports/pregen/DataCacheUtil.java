/*
 * Decides whether an analytics query can be answered from a per-table data cache, rewrites its SQL
 * to read the cache tables, and schedules, builds, records and deletes those cache tables. A
 * request enters through fetchDCQuery, which gates with canAllow, checks freshness in isValidDC
 * and, on a miss, calls addToDCQueue to enqueue one build job per involved table. createDC takes
 * such a job JSON, counts the filtered rows and either queues a columnar population job or calls
 * the cache node over HTTP through hitAndPopulateInDCNode. All cache state lives in Redis hashes
 * and sets keyed by db or object id: created time, default filters, size-exceeded and failed keys.
 * The static controller-to-node map is rebuilt only when its setting string changes.
 */
package com.zoho.reports.pregen;

import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.metadata.CacheConstants;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBContentCacheAPI;
import com.adventnet.zoho.db.rdb.RemoteDBAPI;
import com.adventnet.zoho.db.redis.RedisCacheAPI;
import com.adventnet.zoho.db.redis.RedisCacheUtil;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.adventnet.zoho.db.redis.RedisHistogram;
import com.adventnet.zoho.db.redis.RedisQAUtil;
import com.adventnet.zoho.db.redis.RedisUtil;
import com.adventnet.zoho.db.redis.UserMovementTask;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.zoho.bi.serverframework.redis.command.RedisAPI;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.analytics.query.model.ZADataProvider;
import com.zoho.reports.analytics.query.model.ZAQueryProcessor;
import com.zoho.reports.analytics.query.queryBuilder.ZAQBConstants;
import com.zoho.reports.analytics.query.queryBuilder.ZAQueryIO;
import com.zoho.reports.analytics.query.queryBuilder.expressionBuilder.ZAExpressionNode;
import com.zoho.reports.columnardb.ColDBAdapter;
import com.zoho.reports.columnardb.ColDBAdminUtil;
import com.zoho.reports.columnardb.ColDBQueryAPI;
import com.zoho.reports.columnardb.ColDBRequestLog;
import com.zoho.reports.columnardb.ColDBSyncStatusFetcher;
import com.zoho.reports.columnardb.QueryDataFetcher;
import com.zoho.reports.framework.query.Adapter;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the three constant interfaces so that GENERAL, COLUMNARDB, CACHESTATSSTRING, DBTYPES
 * and PREGEN_COLUMNAR_TYPES can be used unqualified; every member is static.
 */
public class DataCacheUtil implements RedisConstants, CacheConstants, ZAQBConstants
{
    public static final Logger LOGGER = Logger.getLogger(DataCacheUtil.class.getName());

    /**
     * Gate used both when serving (fetchDCQuery) and when building (createDC). It returns false
     * for PG builds, a null owner, image-check requests and remote DBs. Otherwise every setting
     * check must pass: the per-engine disable flag, the isNewImplmn disable checks for db and
     * owner, the isNewImplmn enable check for the owner, and either the free-users flag or a paid
     * plan. Any exception is logged and yields false, so a failing lookup disables caching rather
     * than failing the request.
     */
    public static boolean canAllow(Long ownerZuId, Long dbId, ZDBRequest req) {
        try {
            if(!(ZDBGeneralUtil.isPGBuild()) && ownerZuId != null && !isZAImageCheckReq(req) && !RemoteDBAPI.isRemoteDB(dbId, req)) {
                String dbType = "MYSQL";
                // For columnar users the engine type comes from the request attribute, so a
                // non-columnar owner checks a key such as datacache.disable.dbType.MYSQL.
                if(ColDBAdminUtil.isVWUser(ownerZuId.longValue(), dbId.longValue(), req)){
                    dbType = (String) req.getAttribute("COLDB_ENGINE_TYPE");
                }
                String property = "datacache.disable.dbType." + dbType;
                return (!(Boolean.parseBoolean(ZDBGlobalSettings.get(property, "false"))) &&
                        !ZDBGlobalSettings.isNewImplmn(dbId, "datacache.disable.dbids") &&
                        !ZDBGlobalSettings.isNewImplmn(ownerZuId, "datacache.disable.zuids") &&
                        ZDBGlobalSettings.isNewImplmn(ownerZuId, "datacache.enable.zuids") &&
                        (Boolean.parseBoolean(ZDBGlobalSettings.get("data.cache.allow.free.users", "false")) ||
                                !ZDBPaymentAPI.isFreePlan(ownerZuId, req)));
            }
            return false;
        } catch(Exception e) {
            LOGGER.log(Level.SEVERE, "Exception in Data Cache can allow ", e);
        }
        return false;
    }

    /**
     * True only when the ZDBACTION parameter is exactly ZAIMGCHECK; canAllow refuses caching for
     * such requests.
     */
    static boolean isZAImageCheckReq(ZDBRequest req){
        String action = req.getParameter("ZDBACTION");
        if(action!=null && action.equals("ZAIMGCHECK")) {
            return true;
        }
        return false;
    }

    /**
     * Reads column index 12 of the criteria row; a null value or a non-numeric string is caught,
     * logged and reported as not default.
     */
    public static boolean isDefaultFilter(Row zaCritRow) {
        try {
            Object obj = zaCritRow.get(12);
            int val = Integer.parseInt(obj.toString());  //value 0, 2 or 8 marks a default filter
            if (val == 0 || val == 2 || val == 8) {
                return true;
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Exception in isDefaultFilter ", e);
        }
        return false;
    }

    /**
     * Maps controller id to columnar node id; the whole map is replaced by
     * updateDCControllerVsNodeIDMap, never edited entry by entry.
     */
    static Map<Long,Long> DC_CONTROLLERID_VS_NODEID = new HashMap<>();
    /**
     * Setting string the current map was built from; getDCAdapterNodeID compares it to the live
     * setting to decide whether to rebuild.
     */
    static String DC_CONTROLLERIDS_SYSPROP_VALUE;
    /**
     * Returns null when the controller-id setting is absent. Otherwise it splits the
     * comma-separated ids, for example "11,12" into ["11","12"], picks the db's controller and
     * maps it to a node id through the cached map.
     */
    public static Integer getDCAdapterNodeID(Long dbId) throws Exception
    {
        String temp = ZDBGlobalSettings.get("coldb.datacache.adapter.controllerids");
        if(temp != null) {
            String[] ids = temp.split(",");
            // The map is rebuilt before the remembered string is updated, so if the rebuild
            // throws, the old string stays and the next call retries the rebuild.
            if(DC_CONTROLLERIDS_SYSPROP_VALUE == null || !temp.equals(DC_CONTROLLERIDS_SYSPROP_VALUE)) {
                updateDCControllerVsNodeIDMap(ids);
                DC_CONTROLLERIDS_SYSPROP_VALUE = temp;
            }
            Long controllerId = getControllerIDForDBID(dbId, ids);
            Long nodeId = DC_CONTROLLERID_VS_NODEID.get(controllerId);
            return nodeId.intValue();
        }
        return null;
    }

    /**
     * Assignment is sticky: once a db has a controller in the Redis hash, that value is returned
     * without checking memory. Otherwise the controller with the lowest valid memory percentage
     * wins. For example, readings 40 for 11 and 25 for 12 select 12. Readings of -1 are skipped.
     */
    public static Long getControllerIDForDBID(Long dbId, String[] controllerIds)
    {
        String cotrollerStr = RedisAPI.hget(GENERAL, "DC_DBID_VS_CONTROLLERID_MAP", dbId + "");
        if(cotrollerStr != null) {
            return Long.parseLong(cotrollerStr);
        }
        int size = controllerIds.length;
        // Starting at 105 lets any valid percentage from 0 to 104 beat the initial value; if none
        // does, controllerId stays -1.
        int minMemory = 105;
        Long controllerId = -1L;
        StringBuilder sb = new StringBuilder();
        for(int i=0;i<size;i++) {
            int curMemory = UserMovementTask.getActualMemory(sb, Integer.parseInt(controllerIds[i]));
            LOGGER.log(Level.INFO, "Controller ID : {0} has memory percentage : {1} %", new Object[]{controllerIds[i], curMemory});
            if(curMemory != -1 && curMemory < minMemory) {
                minMemory = curMemory;
                controllerId = Long.parseLong(controllerIds[i]);
            }
        }
        // With no usable reading the first listed id is used; controllerIds must therefore be
        // non-empty.
        if(controllerId == -1) {
            LOGGER.log(Level.INFO, "Error in getting memory for controller ids so returning default controller {0}", controllerIds[0]);
            controllerId = Long.parseLong(controllerIds[0]);
        } else {
            LOGGER.log(Level.INFO, "DBID : {0} is assigned with controller Id {1} . Further DC querying will happen in this node for this DB.", new Object[]{dbId, controllerId});
        }
        // The chosen id, including the fallback, is persisted, so later calls for this db go to
        // the same controller.
        RedisAPI.hset(GENERAL, "DC_DBID_VS_CONTROLLERID_MAP", dbId+"" ,controllerId+"");
        return controllerId;
    }

    static void updateDCControllerVsNodeIDMap(String[] ids) throws Exception {
        DC_CONTROLLERID_VS_NODEID = ColDBAdminUtil.getColDBNodeIdForCurrentGridFromControllerID(ids);
    }

    /**
     * Returns null if the controller is unknown or getDCAdapterNodeID has not built the map yet.
     */
    public static Long getNodeIdFromControllerID(Long controllerID)
    {
        return DC_CONTROLLERID_VS_NODEID.get(controllerID);
    }

    /**
     * Returns the rewritten SQL to run against cache tables, or null to tell the caller to run the
     * normal query. Every exception is swallowed into null.
     */
    public static String fetchDCQuery(ZAQueryIO queryIO) {
        long startTime = System.currentTimeMillis();
        try {
            ZDBRequest req = queryIO.getZDBRequest();
            if(!canAllow(ZDBGeneralUtil.getOwnerZuid(req), queryIO.getDBID(), req)){
                LOGGER.log(Level.INFO, "Disabled user/db/dbType so returning null ");
                return null;
            }
            DCJsonProcessor dcObj = new DCJsonProcessor(queryIO);
            if(!dcObj.isDCAble) {
                return null;
            }
            // The request is marked cacheable before the validity check, so the stats count both
            // hits and misses among cacheable requests.
            DataCacheStats.setDCAbleReq(req);
            // A stale or missing cache normally ends here. With Redis QA on, addToDCQueue has
            // already built the cache synchronously through createDC, so the query proceeds unless
            // that build recorded a failure.
            if(!isValidDC(queryIO, dcObj) && (!RedisQAUtil.isRedisQAEnabled(req) || DataCacheStats.isDCCreationFailed(req))) {
                LOGGER.log(Level.INFO, "Non Data Cacheable request");
                return null;
            }
            String dcQuery = getDCQuery(queryIO, dcObj);
            LOGGER.log(Level.INFO, "DC Query {0}", dcQuery);
            DataCacheStats.setInDataCache(req);

            return dcQuery;
        } catch(Exception e) {
            LOGGER.log(Level.SEVERE, "Exception while computing data cache query ", e);
        } finally {
            // Runs on every exit, including the early null returns, so the histogram records time
            // spent on all paths.
            RedisHistogram.add(18, System.currentTimeMillis()-startTime);
        }
        return null;
    }

    /**
     * Generates SQL from the cache query JSON, then swaps each involved table's name for its cache
     * key. For example, table id 501 with key abc turns T_501 into T_abc. The table-object-to-key
     * map is stored on the original queryIO for use after execution.
     */
    private static String getDCQuery(ZAQueryIO queryIO, DCJsonProcessor dcObj) throws Exception
    {
        JSONObject dcQueryJson = dcObj.getDCQueryJson();
        ZDBRequest req = queryIO.getZDBRequest();
        ZAQueryIO dcQueryIO = new ZAQueryIO(dcQueryJson, queryIO.getDBID(), queryIO.getViewID(), req);
        String dataCacheQuery = dcQueryIO.getSqlQuery();
        Set<String> dcKeys = new HashSet<String>();
        Map<Long,String> dcKeyMap = new HashMap<>();
        Map<Long, String> tblObjIdVsDCKey = dcObj.getDcKeysMap();
        Set<Long> invTblObjIds = queryIO.getInvTableObjIds();
        Long dbId = queryIO.getDBID();
        ZRGraphModel graphModel = ZDBCacheAPI.getDBConfig(dbId, req).getGraphModel();
        for(Long tableObjID : invTblObjIds) {
            String dcKey = tblObjIdVsDCKey.get(tableObjID);
            Long tableId = graphModel.getTableIdFromObjId(tableObjID);
            // replaceAll treats "T_"+tableId as a regular expression; a table id has only digits,
            // so it matches literally.
            dataCacheQuery = dataCacheQuery.replaceAll("T_"+tableId, "T_"+dcKey);
            dcKeys.add(dcKey);
            dcKeyMap.put(tableObjID, dcKey);
        }
        queryIO.setDataCacheKeyMap(dcKeyMap);
        return dataCacheQuery;
    }

    /**
     * Checks every involved table and returns true only when each has a stored default-filter
     * entry that matches the query's filters and none of the data changed since the oldest cache
     * build. It stops at the first table that fails. Every miss except the size-exceeded case and
     * an exception re-queues all tables of the query through addToDCQueue.
     */
    private static boolean isValidDC(ZAQueryIO queryIO, DCJsonProcessor dcObj) {
        Set<Long> tableObjIds = new HashSet<Long>();
        Set<String> dcKeys = new HashSet<>();
        String missReason = null;
        Long dbId = queryIO.getDBID();
        ZDBRequest req = queryIO.getZDBRequest();
        Long sampletblObjId = null;
        String sampledcKey = null;
        try {
            Map<Long, String> dcKeysMap = dcObj.getDcKeysMap();
            Map<Long, JSONArray> defFiltersMap = dcObj.getDefFilterMap();
            Set<Long> invObjs = queryIO.getInvTableObjIds();
            for (Long tableObjId : invObjs) {
                String dcKey = dcKeysMap.get(tableObjId);
                // The sample ids keep the last table seen; after the loop they identify one table
                // of the query when a data-modification miss is reported.
                sampletblObjId = tableObjId;
                sampledcKey = dcKey;
                tableObjIds.add(tableObjId);
                dcKeys.add(dcKey);

                JSONArray defFiltersInQuery = defFiltersMap.get(tableObjId);
                // A null entry means the key was never recorded as built
                // (addEntryForDCCreationSuccess writes it); an empty string means it was built
                // without default filters.
                String defFilterFromCache = RedisCacheAPI.hget(dbId, "DC_DEF_FILTERS"+tableObjId, dcKey);
                if(defFilterFromCache == null) {
                    // Keys that hit the row limit in createDC are not queued again, which avoids
                    // rebuilding a cache that would exceed the limit again.
                    if(RedisCacheAPI.sismember(dbId, "DC_SIZE_EXCEEDED_KEYS"+tableObjId, dcKey)) {
                        missReason = "Size Exceeds";
                        LOGGER.log(Level.INFO, "Can't add to DC queue as the size exceeds in previous attempt for DCKEY : {0} DBID : {1}", new Object[]{dcKey, dbId});
                        DataCacheStats.setDCCreationFailed(req);
                    } else {
                        missReason = "1st Time Access";
                        addToDCQueue(dcObj, req, dbId);
                    }
                    return false;
                }
                if(!checkFilters(defFiltersInQuery, defFilterFromCache)) {
                    missReason = "1st Time Access";
                    addToDCQueue(dcObj, req, dbId);
                    return false;
                }
            }
            if(isDataModified(dbId, tableObjIds, dcKeys, req)) {
                missReason = CACHESTATSSTRING[10];
                addToDCQueue(dcObj, req, dbId);
                DataCacheStats.setDCMissIds(req, sampletblObjId, sampledcKey);
                return false;
            }
        } catch (Exception t){
            LOGGER.log(Level.SEVERE, "Exception while checking queryjson availbale in data cache ", t);
            missReason = "Get query Exception";
            return false;
        } finally
        {
            // The finally block runs after every return, so the reason set in any branch is
            // recorded; on success missReason stays null and nothing is stored.
            if(missReason != null)
            {
                DataCacheStats.setDCMissReason(req, missReason);
            }
        }
        return true;
    }

    /**
     * Compares the query's default filters with the stored filter string. An empty stored string
     * stands for no filters, as written by createDC and addEntryForDCCreationSuccess.
     */
    private static boolean checkFilters(JSONArray filtersInQuery, String cacheFilterStr) throws Exception {
        if(cacheFilterStr.equals("")) {
            return filtersInQuery == null;
        }
        JSONArray filtersInCache = new JSONArray(cacheFilterStr);
        if(filtersInQuery == null) {
            return filtersInCache.length() > 0;
        }
        // Otherwise the counts must match and each cached filter's JSON text must equal some query
        // filter's text. Order is ignored: cached [[a],[b]] matches query [[b],[a]].
        if(filtersInCache.length() != filtersInQuery.length()) {
            return false;
        }
        for(int i=0;i<filtersInCache.length();i++) {
            JSONArray cacheFilter = filtersInCache.getJSONArray(i);
            boolean isInQuery = false;
            for(int j=0;j<filtersInQuery.length();j++) {
                JSONArray queryFilter = filtersInQuery.getJSONArray(j);
                // The comparison is by serialised text, so two filters with the same content but
                // different key order inside their objects do not match.
                if(cacheFilter.toString().equals(queryFilter.toString())) {
                    isInQuery = true;
                    break;
                }
            }
            if(!isInQuery) {
                return false;
            }
        }
        return true;
    }

    /**
     * Single-table form used by createDC; it wraps the id and key in one-element sets.
     */
    private static boolean isDataModified(Long dbId, Long tblObjId, String dcKey, ZDBRequest req) throws Exception
    {
        Set<Long> tableObjIds = new HashSet<Long>();
        tableObjIds.add(tblObjId);
        Set<String> dcKeys = new HashSet<>();
        dcKeys.add(dcKey);
        return isDataModified(dbId, tableObjIds, dcKeys, req);
    }

    /**
     * Reads the creation times of all keys from the DC_CREATED_TIME hash of the db. A null result
     * or any missing time counts as modified, so a deleted or never-written time forces a rebuild.
     * Otherwise the oldest time is used. For example, 1000 and 2000 give minTime 1000. The data
     * counts as modified only if some table view changed since then and the old cache may not be
     * served.
     */
    private static boolean isDataModified(Long dbId, Set<Long> tableObjIds, Set<String> dcKeys, ZDBRequest req) throws Exception
    {
        long minTime = Long.MAX_VALUE;
        List<String> updatedTimes = RedisCacheAPI.hmget(dbId, "DC_CREATED_TIME"+dbId, RedisUtil.setToStringArray(dcKeys));
        if(updatedTimes == null) {
            return true;
        }
        for(String time : updatedTimes) {
            if(time == null) {
                return true;
            }
            Long temp = Long.parseLong(time);
            if(minTime > temp) {
                minTime = temp;
            }
        }
        return ZDBContentCacheAPI.getModViews(dbId, req, RedisUtil.setToLongArray(tableObjIds), minTime).size() > 0
                && !RedisCacheUtil.canServeOldCacheForDataCache(req, minTime);
    }

    /**
     * Derives the owner and the service-org id from the request before filling the job.
     */
    static void setMandatoryParamsToJobJson(JSONObject jobJson, Long clusterId, Long dbId, ZDBRequest req) throws Exception
    {
        Long ownerZuId = ZDBGeneralUtil.getOwnerZuid(req);
        setMandatoryParamsToJobJson(jobJson, clusterId, ownerZuId, ZDBServiceOrgAPI.getIfZsoIdExist(ownerZuId, req), dbId);
    }

    /**
     * Sets the four fields every job carries; createDC and getDcJobsToProcess read or write the
     * same names.
     */
    static void setMandatoryParamsToJobJson(JSONObject jobJson, Long clusterId, Long ownerZuid, Long zsoid, long dbId) throws Exception
    {
        jobJson.put("CLUSTERID", clusterId);
        jobJson.put("OWNER_ZUID", ownerZuid);
        jobJson.put("ZSOID", zsoid);
        jobJson.put("DBID", dbId);
    }

    /**
     * Schedules one build job per involved table, due a configured number of minutes from now. The
     * default is 10 for pregen requests and 5 otherwise, so 5 gives now plus 300000 ms. Exceptions
     * are only logged, so a queueing failure never fails the query that caused the miss.
     */
    static void addToDCQueue(DCJsonProcessor dcObj, ZDBRequest req, long dbId) {
        try {
            Long time = System.currentTimeMillis() + (PregenUtil.isPregenRequest(req) ?
                    Integer.parseInt(ZDBGlobalSettings.get("datacache.formation.pregen.cachegen.time", "10")) :
                    Integer.parseInt(ZDBGlobalSettings.get("datacache.formation.time", "5")))*60*1000L;
            Long clusterId = APIFactoryProvider.getThreadLocalAPI().getDBMasterId();
            JSONObject baseJob = new JSONObject();
            setMandatoryParamsToJobJson(baseJob, clusterId, dbId, req);
            Set<Long> invTblObjs = dcObj.invTblObjIds;
            Map<String, Double> jobs = new HashMap<>();
            for(Long tblObjId : invTblObjs) {
                // Each job starts as a copy made through the base job's JSON text, so per-table
                // fields never leak between jobs.
                JSONObject jobJson = new JSONObject(baseJob.toString());
                jobJson.put("DEFAULT_FILTERS", dcObj.getDefFilterMap().get(tblObjId));
                jobJson.put("OBJID", tblObjId);
                jobJson.put("DC_KEY", dcObj.getDcKeysMap().get(tblObjId));
                // The job's JSON text is the map key and its due time the score, so identical jobs
                // collapse into one entry.
                jobs.put(jobJson.toString(), time.doubleValue());
                if(RedisQAUtil.isRedisQAEnabled(req)) {
                    // In QA mode the cache is built inline, which lets fetchDCQuery serve it in
                    // the same request.
                    createDC(jobJson, req);
                }
            }
            addToDCQueue(clusterId, jobs);
            LOGGER.log(Level.INFO, "Job succesfully added to DC Queue {0}", jobs.keySet().toString());
        } catch(Exception e) {
            LOGGER.log(Level.SEVERE, "Exception while adding queryjson to queue for data cache ", e);
        }
    }

    /**
     * Does nothing for a null or empty job map or a null cluster id; otherwise it hands the jobs
     * to the pregen queue of type 4.
     */
    static void addToDCQueue(Long clusterId, Map<String, Double> jobs) {
        if(jobs != null && jobs.size() > 0 && clusterId != null) {
            PregenUtil.addToPregenQueue(4, clusterId, jobs);
        }
    }

    /**
     * Builds one table's cache from a job JSON. It skips work when access is disallowed, the cache
     * is already current, or the key previously failed. It then counts the filtered rows on the
     * source adapter and rejects oversized results before populating. Any exception marks the key
     * as failed and is rethrown.
     */
    protected static void createDC(JSONObject jobJson, ZDBRequest req) throws Exception
    {
        LOGGER.log(Level.INFO, "DC creation started for job {0}", jobJson.toString());
        String clusterId = jobJson.getString("CLUSTERID");
        Long dbId = jobJson.getLong("DBID");
        Long ownerZuId = jobJson.getLong("OWNER_ZUID");
        Long zsoid = jobJson.getLong("ZSOID");
        Long objId = jobJson.getLong("OBJID");
        String dcKey = jobJson.getString("DC_KEY");
        if(!canAllow(ownerZuId, dbId, req)) {
            LOGGER.log(Level.INFO, "Disabled user/db/dbType access ");
            DataCacheStats.setDCCreationFailed(req);
            return;
        }
        long startTime = System.currentTimeMillis();
        // A current cache needs no rebuild; only a modified or missing one goes on to the
        // failed-key check.
        if(!isDataModified(dbId, objId, dcKey, req)) {
            LOGGER.log(Level.INFO, "DC cache is already populated. So exiting ");
            return;
        } else {
            // Keys added to the failed set by the catch block below are never retried here.
            if(RedisCacheAPI.sismember(dbId, "DC_CREATION_FAILED_KEYS"+objId, dcKey)) {
                LOGGER.log(Level.INFO, "Already failed DC trying to create so returned without creating. For DCKey : {0} DBID : {1}", new Object[]{dcKey, dbId});
                DataCacheStats.setDCCreationFailed(req);
                return;
            }
        }
        // The -1 sentinel stays set if getConfig throws, so that failure is not logged as a
        // non-query-table error.
        long objType = -1;
        try {
            ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
            objType = vc.getViewType();
            JSONArray defFilters = jobJson.optJSONArray("DEFAULT_FILTERS");
            ZRGraphModel graphModel = ZDBCacheAPI.getDBConfig(dbId, req).getGraphModel();
            Long tableId = graphModel.getTableIdFromObjId(objId);
            PregenUtil.setThreadLocalAndIAM(ownerZuId, ownerZuId, objId, req);
            // Shared FROM/WHERE tail, so the count query and the select query apply exactly the
            // same default filters.
            String commonQuery = getDCSelQuery(req, dbId, objId, tableId, defFilters);
            String selQuery = "Select * " + commonQuery;
            String countQuery = "Select count(*) " + commonQuery;
            // The non-columnar defaults are type 0, MYSQL and a DUMMY host; getConvHashKey and
            // getDColumnarCreationQueueKey treat 0 and DUMMY specially.
            int dbType = 0;
            String dbTypeString = "MYSQL";
            String hostdbIP = "DUMMY";
            long rowCount = 0;
            Adapter adapter;
            ArrayList<Long> objIds = new ArrayList<>();
            objIds.add(objId);
            if (ColDBAdminUtil.isVWUser(ownerZuId.longValue(), dbId.longValue(), req)) {
                dbTypeString = (String) req.getAttribute("COLDB_ENGINE_TYPE");
                // An engine string equal, ignoring case, to the literal here gives type 1; any
                // other columnar engine gives 2.
                dbType = "Vectorwise".equalsIgnoreCase(dbTypeString) ? 1 : 2;

                // The fetcher is only needed to obtain a columnar adapter; its fetchData returns
                // null, so nothing is fetched through it.
                adapter = ColDBQueryAPI.getVWAdapter(new QueryDataFetcher(dbId, objId, objIds, 8, req) {
                    @Override
                    public Object fetchData(Object[] params, Adapter adapter) throws Exception {
                        return null;
                    }
                });
                hostdbIP = ((ColDBAdapter) adapter).getVWIP();
            } else {
                // The load-balanced adapter is the default; its client host name becomes the host
                // part of the columnar queue key.
                if (Boolean.parseBoolean(ZDBGlobalSettings.get("data.cache.use.load.balance.adapter", "true"))) {
                    adapter = SQLQueryAPI.getLoadBalancedAdapter(dbId, ownerZuId, objIds, req, false, "use.load.balanced.adapter");
                    hostdbIP = getClientIPForLBAdapter(adapter);
                    LOGGER.log(Level.INFO, "Using load balanced adapter IP : {0} for DBID : {1} for cache key : {2}", new Object[]{hostdbIP, dbId, dcKey});
                } else {
                    adapter = new RptSQLAdapter(dbId);
                }
            }
            if (adapter == null) {
                LOGGER.log(Level.INFO, "Adapter returns null for DBID : {0} OBJID : {1} Job : {2}",
                        new Object[]{dbId, objId, jobJson.toString()});
                DataCacheStats.setDCCreationFailed(req);
                return;
            }
            Object resObj = SQLQueryAPI.getFirstValue(countQuery, adapter);
            if (resObj == null) {
                LOGGER.log(Level.INFO, "Count query result is null for DBID : {0} OBJID : {1} Job : {2}",
                        new Object[]{dbId, objId, jobJson.toString()});
                DataCacheStats.setDCCreationFailed(req);
                return;
            }
            // The count result is cast to Long, so the count query must return a long value.
            rowCount = (Long) resObj;
            // Row limit per engine string, default 100000. A count of 150000 against that default
            // takes the size-exceeded branch.
            long maxValue = Long.parseLong(ZDBGlobalSettings.get("datacache.maxRows.dbType." + dbTypeString, "100000"));
            Long tblRowCount = (Long) SQLQueryAPI.getFirstValue("ZRTableResourceRowCount", new Object[][]{{"OBJID", objId}}, null);
            // Records the db, the table and the key in the size-exceeded set that isValidDC
            // checks, so later misses for this key stop re-queuing builds.
            if (rowCount > maxValue) {
                RedisAPI.sadd(GENERAL, "DC_DBIDS", dbId + "");
                RedisCacheAPI.sadd(dbId, "DC_TBLOBJIDS" + dbId, objId + "");
                RedisCacheAPI.sadd(dbId, "DC_SIZE_EXCEEDED_KEYS" + objId, dcKey);
                LOGGER.log(Level.INFO, "DC cache rowCount exceeds for Job : {0} Max value : {1} Actual Value : {2}",
                        new Object[]{jobJson.toString(), maxValue, rowCount});
                DataCacheStats.setDCCreationFailed(req);
                DataCacheStats.storeDCRowCountStats(req, DBTYPES[dbType], rowCount, maxValue, "DC_ROWCOUNT_MAXLIMIT");
                return;
            }

            // Row-count stats are recorded against the configured limit and, when the resource row
            // count is known, against the table's own row count.
            DataCacheStats.storeDCRowCountStats(req, DBTYPES[dbType], rowCount, maxValue, "DC_ROWCOUNT_MAXLIMIT");
            if(tblRowCount != null) {
                DataCacheStats.storeDCRowCountStats(req, DBTYPES[dbType], rowCount, tblRowCount, "DC_ROWCOUNT_TABLELIMIT");
            }

            // An empty string stands for no filters, the form checkFilters and getDcJobsToProcess
            // expect.
            String defFiltersString = (defFilters != null) ? defFilters.toString() : "";
            if (!hitAndPopulateInDCNode(clusterId, ownerZuId, jobJson.toString(), req, dbId,
                    zsoid, dcKey, selQuery, dbType, hostdbIP, objId, tableId, defFiltersString, startTime)) {
                // Removing the created time makes isDataModified report the key as modified, so
                // the failed cache is never served.
                RedisCacheAPI.hdel(dbId, "DC_CREATED_TIME" + dbId, dcKey);
                DataCacheStats.setDCCreationFailed(req);
            }
        } catch(Exception e) {
            RedisCacheAPI.sadd(dbId, "DC_CREATION_FAILED_KEYS"+objId, dcKey);
            // view type 6 is a query table
            if(objType != -1 && objType != 6L)
            {
                LOGGER.log(Level.SEVERE, "Exception in other than QT for DC Creation ", e);
            }
            throw e;
        }
    }

    /**
     * Opens a connection only to read its ClientHostname client info and closes it in finally on
     * every path. It returns DUMMY when the value is null or any step throws.
     */
    static String getClientIPForLBAdapter(Adapter adapter)
    {
        Connection conn = null;
        try
        {
            conn = adapter.getConnection();
            String hostdbIP = conn.getClientInfo("ClientHostname");
            if(hostdbIP == null)
            {
                hostdbIP = "DUMMY";
            }
            return hostdbIP;
        }
        catch (Exception e)
        {
            LOGGER.log(Level.SEVERE, "Exception While getting connection in getClientIPForLBAdapter ", e);
        }
        finally
        {
            try
            {
                if(conn != null)
                {
                    conn.close();
                }
            } catch (SQLException e)
            {
                LOGGER.log(Level.SEVERE, "Exception While closing connection in getClientIPForLBAdapter ", e);
            }
        }
        return "DUMMY";
    }

    /**
     * Builds "from T_<tableId>" and, for non-empty default filters, appends each filter's
     * expression joined as " where f1 and f2". A throwaway query JSON wrapping the filters is used
     * only so ZAQueryIO can convert each filter into an expression node. Callers prefix "Select *
     * " or "Select count(*) ".
     */
    private static String getDCSelQuery(ZDBRequest req, Long dbId, Long objId, Long tableId, JSONArray defFilters) throws Exception {
        StringBuilder sb = new StringBuilder();
        sb.append("from T_").append(tableId);
        if(defFilters != null && defFilters.length() >= 1) {
            JSONObject queryJson = new JSONObject();
            queryJson.put("Expression", new JSONArray());
            queryJson.put("Filter", defFilters);
            queryJson.put("MDF", new JSONArray());
            queryJson.put("Summarize", true);
            queryJson.put("JoinType", 1);
            ZAQueryIO dummyQueryIO = new ZAQueryIO(queryJson, dbId, objId, req);
            for(int i=0;i<defFilters.length();i++) {
                JSONArray filExpIp = defFilters.getJSONArray(i);
                ZAExpressionNode criteria = dummyQueryIO.constructFilterExpNode(filExpIp);
                if (i != 0) {
                    sb.append(" and ");
                } else {
                    sb.append(" where ");
                }
                sb.append(criteria.toString());
            }
            return sb.toString();
        }
        return sb.toString();
    }

    /**
     * A null or DUMMY host falls back to the cluster id. For example, node 3, type 0, host DUMMY
     * and cluster 7 give dbKey "0::7" and the key PREGENERATION_QUEUE plus
     * PREGEN_COLUMNAR_TYPES[0] plus "::3::0::7". The dbKey is also added to a Redis set of
     * addition keys.
     */
    static String getDColumnarCreationQueueKey(int nodeId, int dbType, String clusterId, String hostDBIP) {
        hostDBIP = (hostDBIP != null && !"DUMMY".equalsIgnoreCase(hostDBIP)) ? hostDBIP : clusterId;
        String dbKey = dbType + "::" + hostDBIP;
        RedisAPI.sadd(GENERAL, "PREGEN_DC_COLUMNAR_ADDITION_KEYS", dbKey);
        StringBuilder sb = new StringBuilder();
        sb.append("PREGENERATION_QUEUE").append(PREGEN_COLUMNAR_TYPES[0]).append("::").append(nodeId).append("::");
        sb.append(dbKey);
        return sb.toString();
    }

    /**
     * Populates the cache on the data-cache node either through the columnar queue or through a
     * direct HTTP call. Both paths delete the created time first, so the key reads as modified and
     * is not served while population is pending. The queue path returns true at once and writes no
     * success entries itself; the HTTP path writes them on a SUCCESS response.
     */
    private static boolean hitAndPopulateInDCNode(String clusterId, Long ownerZuId, String job, ZDBRequest req, Long dbId, Long zsoid, String dataCacheKey, String selQuery, int dbType, String hostDBIP, Long objId, Long tblId, String defFiltersString, long startTime) throws Exception {
        ColDBAdapter dcAdapter = ColDBAdminUtil.getDataCacheAdapter(dbId);
        String hashKey = getConvHashKey(selQuery, dbType, hostDBIP);
        ColDBRequestLog colDBReqLogObj = ColDBAdminUtil.getColDBReqLogObj(req);
        colDBReqLogObj.setReqId();

        // QA requests always use the synchronous HTTP path, so the cache exists before
        // qaCheckForDataCache compares results.
        if(canAddToColumnarQueue() && !RedisQAUtil.isRedisQAEnabled(req)) {
            JSONObject json = new JSONObject();
            json.put("CLUSTERID", clusterId);
            json.put("OWNER_ZUID", ownerZuId);
            json.put("ZSOID", zsoid);
            json.put("DBID", dbId);
            json.put("OBJID", objId);
            json.put("TABLEID", tblId);
            json.put("DC_KEY", dataCacheKey);
            json.put("SELQUERYKEY", hashKey);
            json.put("DBTYPE", dbType);
            json.put("HOSTDBIP", hostDBIP);
            json.put("DEF_FILTER_STRING", defFiltersString);

            String columnarJob = json.toString();
            // The queue key needs the node id for this db; getDCAdapterNodeID returns null when
            // the controller-id setting is absent.
            String key = getDColumnarCreationQueueKey(getDCAdapterNodeID(dbId), dbType, clusterId, hostDBIP);
            RedisCacheAPI.hdel(dbId, "DC_CREATED_TIME"+dbId, dataCacheKey);
            LOGGER.log(Level.INFO, "DC key deleted from created time hash as it's added to queue {0}", dataCacheKey);
            // The build start time is recorded as the score in the DC_LAST_SYNC_TIME sorted set,
            // since the queued job carries no START_TIME.
            RedisAPI.zadd(RedisConstants.GENERAL, "DC_LAST_SYNC_TIME"+dbId, dataCacheKey, startTime);
            RedisAPI.zadd(GENERAL, key, columnarJob, System.currentTimeMillis());
            LOGGER.log(Level.INFO, "DC cache added to columnar addition queue for {0}", columnarJob);
            return true;
        } else {
            // The request goes to the admin DataCache endpoint on port 8081 of the data-cache node
            // with ACTION=POPULATE, the identifying ids, the cache key and the select-query hash
            // key.
            String urlString = new StringBuilder().append("http://").append(dcAdapter.getVWIP()).append(":8081/admin/DataCache?ACTION=").append("POPULATE")
                    .append("&ZUID=").append(ownerZuId).append("&ZSOID=").append(zsoid).append("&DBID=").append(dbId)
                    .append("&OBJID=").append(objId).append("&TABLEID=").append(tblId)
                    .append("&VWREQID=").append(colDBReqLogObj.getVWReqID()).append("&CACHEKEY=").append(dataCacheKey)
                    .append("&SELQUERYKEY=").append(hashKey).append("&DBTYPE=").append(dbType)
                    .append("&HOSTDBIP=").append(hostDBIP).toString();
            RedisCacheAPI.hdel(dbId, "DC_CREATED_TIME"+dbId, dataCacheKey);
            LOGGER.log(Level.INFO, "DC key deleted from created time hash as it's going to hit the http request {0}", dataCacheKey);
            boolean status = hitDCNode(dbId, urlString, job, "POPULATE");
            if (status) {
                // The stored created time is the build start, not its end, so a change made to the
                // source during the build still counts as a modification later.
                addEntryForDCCreationSuccess(dbId, objId, dataCacheKey, defFiltersString, startTime, (System.currentTimeMillis() - startTime));
                LOGGER.log(Level.INFO, "DC cache created and relevant entries were made for {0}", urlString);
            } else {
                LOGGER.log(Level.INFO, "DC cache creation failed for url : {0}", urlString);
            }
            return status;
        }
    }

    /**
     * Resolves the db's data-cache adapter and delegates to the three-argument form.
     */
    public static void deleteDCTable(String dcKey, Long dbId) throws Exception {
        ColDBAdapter dcAdapter = ColDBAdminUtil.getDataCacheAdapter(dbId);
        deleteDCTable(dcKey, dbId, dcAdapter);
    }

    /**
     * Setting shared by population and deletion to choose the queue path; it defaults to true.
     */
    public static boolean canAddToColumnarQueue() {
        return Boolean.parseBoolean(ZDBGlobalSettings.get("data.cache.addto.columnar.queue", "true"));
    }

    /**
     * The queue path pushes a {DC_KEY, DBID} job onto the delete queue of the db's node and never
     * uses dcAdapter. Otherwise a DELETE is sent over HTTP and its result is ignored.
     */
    public static void deleteDCTable(String dcKey, Long dbId, ColDBAdapter dcAdapter) throws Exception {
        if (canAddToColumnarQueue()) {
            JSONObject json = new JSONObject();
            json.put("DC_KEY", dcKey);
            json.put("DBID", dbId);
            String job = json.toString();
            // Unlike the creation key, the node id is appended directly after the queue type with
            // no "::" separator.
            RedisAPI.zadd(GENERAL, "PREGENERATION_QUEUE" + PREGEN_COLUMNAR_TYPES[1] + getDCAdapterNodeID(dbId), job, System.currentTimeMillis());
            LOGGER.log(Level.INFO, "DC cache added to columnar delete queue for {0}", job);
        } else {
            String urlString = new StringBuilder().append("http://").append(dcAdapter.getVWIP()).append(":8081/admin/DataCache?ACTION=").append("DELETE")
                    .append("&CACHEKEY=").append(dcKey).append("&DBID=").append(dbId).toString();
            hitDCNode(dbId, urlString, dcKey, "DELETE");
        }
    }

    /**
     * Returns true only when the node's response string is exactly SUCCESS. Any other response or
     * any exception returns false. The read-timeout setting, default 600000 ms, is passed for both
     * timeout arguments.
     */
    static boolean hitDCNode(Long dbId, String urlString, String loggerString, String action) {
        try {
            int readTimeout = Integer.parseInt(ZDBGlobalSettings.get("data.cache.hit.read.timeout", "600000"));
            String status = ColDBSyncStatusFetcher.getStatusString(null, urlString, "DATA_CACHE_OUTPUT", readTimeout, readTimeout);
            LOGGER.log(Level.INFO, "Result for {0} url : {1} Result : {2}", new Object[]{action, urlString, status});
            if ("SUCCESS".equals(status)) {
                LOGGER.log(Level.FINE, "Succesfully {0} data cache for DCKey {1}", new Object[]{action, loggerString});
            } else {
                LOGGER.log(Level.SEVERE, "Failed in {0} data cache for DCKey : {1} . Response : {2} ",
                        new Object[]{action, loggerString, status});
                return false;
            }
        } catch(Exception e) {
            LOGGER.log(Level.SEVERE, "Exception in hitDCNode ", e);
            return false;
        }
        return true;
    }

    /**
     * Used only in QA mode. It runs the original SQL through a processor built from the original
     * query JSON and compares that result with the cache result. The processor is constructed even
     * when QA is off.
     */
    public static void qaCheckForDataCache(ZAQueryIO queryIO, String dataCacheQuery, ZADataProvider dataProviderFromCache) throws Exception
    {
        ZAQueryProcessor dummyProcessor = new ZAQueryProcessor(queryIO.jsonSimpleQuery, queryIO.getDBID(), queryIO.getViewID(), queryIO.getZDBRequest());
        ZDBRequest req = queryIO.getZDBRequest();
        boolean isQAReq = RedisQAUtil.isRedisQAEnabled(req);
        if(isQAReq) {
            ZADataProvider origDataProvider = dummyProcessor.fetchData(queryIO.getSqlQuery(), queryIO.getInvTableObjIds(), false);
            RedisQAUtil.compareDataDiff(req, queryIO, dataProviderFromCache, origDataProvider, dataCacheQuery);
        }
    }

    /**
     * Builds pregen rebuild jobs for one object's cache keys. It returns null when prediction is
     * disabled, when the db has no recorded caches in DC_DBIDS, or when no keys are returned. Keys
     * without a stored default-filter entry are skipped.
     */
    public static Map<String, Double> getDcJobsToProcess(ZDBRequest req, JSONObject refJson, Long dbId, Long objId, Long startTime, int interval) {
        if(Boolean.parseBoolean(ZDBGlobalSettings.get("datacache.prediction.jobs.disable", "false"))) {
            LOGGER.log(Level.INFO, "Prediction for DC is disabled so returning null");
            return null;
        }
        if(!RedisAPI.sismember(RedisConstants.GENERAL, "DC_DBIDS", dbId+"")) {
            return null;
        }
        Set<String> dcKeys = PregenUtil.getDCKeysToProcessForDC(RedisUtil.dateString, objId+"");
        if(dcKeys == null) {
            return null;
        }
        Map<String, Double> dcJobs =  new HashMap<>();
        int i=0;
        for(String dcKey : dcKeys) {
            try
            {
                String defFilters = RedisCacheAPI.hget(dbId, "DC_DEF_FILTERS"+objId, dcKey);
                LOGGER.log(Level.INFO, "Def filter value for pregen is {0}", defFilters);
                if(defFilters == null) {
                    continue;
                }
                JSONArray defFiltersArray = new JSONArray();
                // An empty stored string becomes an empty filter array, matching how createDC
                // treats no filters.
                if(!"".equals(defFilters)) {
                    defFiltersArray = new JSONArray(defFilters);
                }
                JSONObject jobJson = new JSONObject();
                Long ownerZuId = refJson.getLong("OWNER_ZUID");
                Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(ownerZuId, req);
                setMandatoryParamsToJobJson(jobJson, refJson.getLong("CLUSTERID"), ownerZuId, zsoId, dbId);
                jobJson.put("DEFAULT_FILTERS", defFiltersArray);
                jobJson.put("OBJID", objId);
                jobJson.put("DC_KEY", dcKey);
                // successive jobs are spaced by the given interval in seconds
                dcJobs.put(jobJson.toString(), (startTime+(i*interval*1000)) * 1d);
                i++;
            } catch(Exception e)
            {
                LOGGER.log(Level.SEVERE, "Exception while constructing dc Job json ", e);
            }
        }
        LOGGER.log(Level.INFO, "For DBID : {0} OBJID : {1} {2} number of jobs added to DC queue", new Object[]{dbId, objId, dcJobs.size()});
        return dcJobs;
    }

    /**
     * Returns the hash key the populate request uses to find the select query. For type 0 the
     * SHA-1 of the query is the key, and the query is stored in Redis under DC_CONV_SQL_<hash> for
     * 604800 seconds (7 days). For other types a columnar adapter converts the SQL within the
     * configured kill time (default 150) and supplies its own hash key; the converted query is
     * only logged.
     */
    private static String getConvHashKey(String selQuery, int dbType, String vwip) throws Exception {
        if(dbType == 0) {
            String sqlHashKey = ColDBAdapter.makeSHA1Hash(selQuery);
            RedisAPI.setExpire(COLUMNARDB, "DC_CONV_SQL_"+sqlHashKey, selQuery, 604800);
            LOGGER.log(Level.INFO, "DBType mysql. Actual query : {0} sql hashkey : {1}", new Object[]{selQuery, sqlHashKey});
            return sqlHashKey;
        }
        int maxTime = Integer.parseInt(ZDBGlobalSettings.get("datacache.query.conv.kill.time", "150"));
        ColDBAdapter adpt = ColDBAdminUtil.getColDBAdapter(vwip, null, true,
                "Processing time for fetching Data cache query exceeded the allowed time limit", maxTime);
        String convQuery = adpt.getConvertedSql(selQuery, true);
        String sqlHashKey = adpt.getConvSqlHashKey();
        LOGGER.log(Level.INFO, "Actual query : {0} Converted Query : {1} sql hashkey : {2}",
                new Object[]{selQuery, convQuery, sqlHashKey});
        return sqlHashKey;
    }

    /**
     * Handles a population result JSON. When STATUS is false it only removes the created time,
     * leaving the key reading as modified. Otherwise it reads the timing fields and writes the
     * success entries.
     */
    public static void addEntryForDCCreationSuccess(JSONObject json) throws Exception
    {
        boolean status = json.getBoolean("STATUS");
        Long dbId = json.getLong("DBID");
        String dcKey = json.getString("DC_KEY");
        if(!status) {
            LOGGER.log(Level.INFO, "DC population Failed for job {0}", json.toString());
            RedisCacheAPI.hdel(dbId, "DC_CREATED_TIME"+dbId, dcKey);
            return;
        }
        Long objId = json.getLong("OBJID");
        String defFiltersString = json.getString("DEF_FILTER_STRING");
        Long startTime = json.getLong("START_TIME");
        Long timeTaken = json.getLong("TIME_TAKEN");
        addEntryForDCCreationSuccess(dbId, objId, dcKey, defFiltersString, startTime, timeTaken);
        LOGGER.log(Level.INFO, "DC Success Entries added for job {0}", json.toString());
    }


    /**
     * Writes every entry the readers depend on: DC_DBIDS for getDcJobsToProcess, DC_TBLOBJIDS, the
     * created time read by isDataModified, the filters read by isValidDC and getDcJobsToProcess,
     * and the time taken.
     */
    private static void addEntryForDCCreationSuccess(Long dbId, Long objId, String dcKey, String defFiltersString, long startTime, long timeTaken)
    {
        RedisAPI.sadd(GENERAL, "DC_DBIDS", dbId+"");
        RedisCacheAPI.sadd(dbId, "DC_TBLOBJIDS"+dbId, objId+"");
        RedisCacheAPI.hset(dbId, "DC_CREATED_TIME"+dbId, dcKey, startTime+"");
        RedisCacheAPI.hset(dbId, "DC_DEF_FILTERS"+objId, dcKey, defFiltersString);
        RedisCacheAPI.hset(dbId, "DC_TIME_TAKEN"+objId, dcKey, timeTaken+"");
        LOGGER.log(Level.INFO, "DC Created entries made for {0}", dcKey);
    }

}
