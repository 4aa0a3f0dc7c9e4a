/*
 * Runs a JSON-described query: ZAQueryIO supplies the SQL text and the involved table ids, and
 * ZAUserDataFetcher executes the SQL and builds the ZADataProvider. The no-argument fetchData
 * tries a data-cache query first and falls back to the direct SQL, recording timing and hit status
 * either way. The setters forward options to these two shared helpers and must be called before
 * fetching.
 */
package com.zoho.reports.analytics.query.model;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.operation.AbsWeekOperation;
import com.zoho.reports.analytics.query.graph.ZAPathRelInfo;
import com.zoho.reports.analytics.query.queryBuilder.ZAQueryIO;
import com.zoho.reports.analytics.query.queryBuilder.ZASelectQuery;
import com.zoho.reports.pregen.DataCacheStats;
import com.zoho.reports.pregen.DataCacheUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.json.JSONObject;

public class ZAQueryProcessor {
    public static final Logger LOGGER = Logger.getLogger(ZAQueryProcessor.class.getName());

    public ZAQueryIO queryIO = null;
    public ZAUserDataFetcher udf = null;


    /**
     * Delegates to the id-based constructor first, then sets the week-year format derived from the
     * context on the newly built queryIO.
     */
    public ZAQueryProcessor(ChartContext ctx, JSONObject jsonQuery) throws Exception {
        this(jsonQuery, ctx.getDBID(), ctx.getViewId(), ctx.getZDBRequest());
        queryIO.setWeekYearFormat(AbsWeekOperation.getWeekYearFormat(ctx, null));
    }

    public ZAQueryProcessor(JSONObject jsonQuery, Long dbId, Long viewId,  ZDBRequest request) throws Exception {
        queryIO = new ZAQueryIO(jsonQuery, dbId,viewId, request);
        udf = new ZAUserDataFetcher(dbId, request);
    }

    public void setBaseTableForTree(String baseTableForTree) {
        queryIO.setBaseTableForTree(baseTableForTree);
    }

    /**
     * Writes straight into the shared fetcher, so the setting applies to every later fetch through
     * this processor.
     */
    public void setReturnType(boolean returnAsList) {
        udf.returnAsList = returnAsList;
    }

    public void setFetchRowCount(boolean fetchRowCount) {
        udf.fetchRowCount = fetchRowCount;
    }

    public void setQuery(JSONObject jsonQuery) {
        queryIO.setQuery(jsonQuery);
    }

    public ZAQueryIO getQueryIO() throws Exception{
        return queryIO;
    }

    public String getSQLQuery() throws Exception {
        return queryIO.getSqlQuery();
    }

    public void setProcessInChildTableList(List<String> processInChildTableList) {
        queryIO.setProcessInChildTableList(processInChildTableList);
    }

    /**
     * Runs SQL supplied by the caller but still passes the involved table ids computed by queryIO,
     * and never uses the cache.
     */
    public ZADataProvider fetchData(String sqlQuery) throws Exception {
        return fetchData(sqlQuery, queryIO.getInvTableObjIds(), false);
    }

    /*
    * Execute the SQL with data cachebale condition
    *
    * */
    public ZADataProvider fetchData() throws Exception {
        // startTime is reset after a cache miss, so the stored duration covers only the direct
        // fetch; on a hit it covers the cache lookup. The finally block stores stats even when the
        // fetch throws, with cacheStatus left false.
        long startTime = System.currentTimeMillis();
        boolean cacheStatus = false;
        try {
            ZADataProvider dataProviderFromCache = fetchDataFromCache(queryIO);
            if (dataProviderFromCache != null) {
                cacheStatus = true;
                return dataProviderFromCache;
            }
            startTime = System.currentTimeMillis();
            return  fetchData(queryIO.getSqlQuery(), queryIO.getInvTableObjIds(), false);
        } finally {
            DataCacheStats.storeDCStats(queryIO,cacheStatus,System.currentTimeMillis()-startTime);
        }
    }


    /**
     * Any failure in the cache path is logged and turned into a null, so the caller falls back to
     * the direct query. The in-data-cache mark on the request is always cleared, whether or not
     * the cache was hit.
     */
    public ZADataProvider fetchDataFromCache(ZAQueryIO queryIO) {
        try {
            if (!queryIO.isDataCachebale()) {
                return null;
            }
            String dataCacheQuery = DataCacheUtil.fetchDCQuery(queryIO);
            if(dataCacheQuery == null) {
                return null;
            }
            ZADataProvider dataProviderFromCache = fetchData(dataCacheQuery, queryIO.getInvTableObjIds(), true);
            if(dataProviderFromCache == null) {
                return null;
            }
            // The QA check runs only after a non-null cached result and receives both the cache
            // query and the provider it produced.
            DataCacheUtil.qaCheckForDataCache(queryIO, dataCacheQuery, dataProviderFromCache);
            return dataProviderFromCache;
        } catch (Exception e) {
            DataCacheStats.logExceptionInFetchData(queryIO.getZDBRequest(),e);
            return null;
        }finally{
            DataCacheStats.unSetInDataCache(queryIO.getZDBRequest());
        }
    }

    /**
     * isInDataCache is passed through to the fetcher; the cache path sets it true and every other
     * path sets it false.
     */
    public ZADataProvider fetchData(String sqlQuery, Set<Long> invTableObjIds, boolean isInDataCache) throws Exception {
        return udf.fetchData(sqlQuery, invTableObjIds, isInDataCache);
    }

    public String getSqlQuery() throws Exception {
        return queryIO.getSqlQuery();
    }
    
    public ZASelectQuery getSqlQueryObj() throws Exception {
        return queryIO.getSqlQueryObj();
    }

    public Set<Long> getInvTableObjIds() throws Exception {
        return queryIO.getInvTableObjIds();
    }

    public Map<String,List<List<ZAPathRelInfo>>> getPathMap() throws Exception{
        return queryIO.getPathMap();
    }
}
