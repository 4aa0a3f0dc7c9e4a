/*
 * Routes a data fetch either to a columnar adapter or to the fallback adapter passed in, and
 * records how it went. getResultObject picks the path: a data-cache adapter, an SRL adapter, or a
 * columnar adapter kept on the request for reuse, and then falls back to
 * fetchResultObjectFromMySQL unless a setting, a pregen request or a mapped error forces an
 * exception. Request attributes such as VWAdapter, reUseVWAdapter and vwAdapterForQTs carry the
 * adapter and the synced table ids between calls within one request, so the fetch, query-table
 * status and sync-list helpers share that state. Failures go to a ColDBRequestLog, and
 * checkAndThrowError maps SQL errors to ZDBException codes. Formula validation and streaming
 * export setup use the same adapters.
 */
package com.zoho.reports.columnardb;

import com.adventnet.swissqlapi.sql.parser.ParseException;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBErrorCode;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainMap;
import com.adventnet.zoho.db.grid.LargeDataSetHandler;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.rdb.RemoteDBAPI;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.adventnet.zoho.db.redis.RedisStats;
import com.adventnet.zoho.db.sas.ZDBSQLException;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.sqltable.ZDBQueryTableErrorCodes;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZRStatsUtil;
import com.adventnet.zoho.za.ZAErrorCodes;
import com.zoho.bi.serverframework.redis.command.RedisAPI;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.framework.query.Adapter;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TableDatasetModel;
import com.zoho.reports.pregen.PregenUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * Encapsulates all the DB Specific APIs which cares about getting required 
 * SQL result for an action.
 *
 */
public class ColDBQueryAPI {

    /**
     * Error codes that getStatusForQueryTable rethrows from its outer catch; any other exception
     * there is logged and swallowed, and the method returns whatever status it had reached. The
     * list is filled by an instance initializer in an anonymous ArrayList subclass, and membership
     * is tested with contains.
     */
    private static ArrayList<ZDBErrorCode> errorCodeList = new ArrayList<ZDBErrorCode>() {
        {
            add(ZDBCommonErrorCodes.VW_QT_SYNC_FAIL);
            add(ZDBCommonErrorCodes.VW_QT_QUERY_ERROR);
            add(ZDBCommonErrorCodes.QUERY_TIME_EXCEEDED);
            add(ZDBQueryTableErrorCodes.NOT_ALLNONAGGCOLUMN_IN_GROUPBY);
            add(ZDBQueryTableErrorCodes.NON_GROUPING_FIELD_IN_HAVING);
            add(ZDBQueryTableErrorCodes.SUBQUERY_RETURNS_MORETHAN_1_ROW);
            add(ZDBQueryTableErrorCodes.ER_OPERAND_COLUMNS);
            add(ZDBQueryTableErrorCodes.INVALID_MIX_OF_GROUP_FUNC_AND_FIELDS);
            add(ZDBQueryTableErrorCodes.NOT_YET_SUPPORTED);
            add(ZDBQueryTableErrorCodes.ZDB_QT_DATATYPE_MISMATCH_COMPARATIVE_OP);
            add(ZDBQueryTableErrorCodes.INVALID_COLUMN);
            add(ZDBQueryTableErrorCodes.ZDB_QT_INVALID_DATE_STRINGLITERAL);
            add(ZDBQueryTableErrorCodes.ZDB_QT_INVALID_DATE_COLUMN);
            add(ZDBQueryTableErrorCodes.ZDB_SERVER_BUSY);
            add(ZDBQueryTableErrorCodes.ZDB_QT_STRING_TO_NUMERIC_ERROR);

        }
    };

    private static final Logger LOGGER = Logger.getLogger(ColDBQueryAPI.class.getName());

    static {
        // Loads two JDBC driver classes by name; a failure is only logged at INFO, so class
        // initialization still completes, and if the first load throws, the second is not
        // attempted.
        try {
            Class.forName("com.ingres.jdbc.IngresDriver");
            Class.forName("org.postgresql.Driver");
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "Error while loading Vectorwise Driver :{0}", e.getMessage());
        }
    }

    /**
     * Gets the result object based on the QueryDataFetcher Object
     *
     * @param args
     * @param obj
     * @return
     * @throws java.lang.Exception
     */
    public static ColDBResultObject getResultObject(Object args[], QueryDataFetcher obj, Adapter mysqlAdpter) throws Exception {
        // Delegates with state 0, which is not 1, so the preload-only rules do not apply: no null
        // return on timeout and no PRE_FETCH_FAILED when the fallback adapter is missing.
        return getResultObject(args, obj, mysqlAdpter, 0);
    }

    /**
     * Gets the result object based on the QueryDataFetcher Object
     *
     * @param args
     * @param obj
     * @return
     * @throws java.lang.Exception
     */
    public static ColDBResultObject getResultObject(Object args[], QueryDataFetcher obj, Adapter mysqlAdpter, int state) throws Exception {
        // A maxTime of -1 tells getReusableAdapter to return the adapter stored on the request as
        // it is, instead of rebuilding it with a new kill time.
        return getResultObject(args, obj, mysqlAdpter, state, -1);
    }

    /**
     * Gets the result object based on the QueryDataFetcher Object
     *
     * @param args
     * @param obj
     * @return
     * @throws java.lang.Exception
     */
    public static ColDBResultObject getResultObject(Object args[], QueryDataFetcher obj, Adapter mysqlAdapter, int state, long maxTime) throws Exception {
        // These locals hold the outcome of the columnar attempt. goTodMysql starts true, so any
        // path that does not clearly succeed ends in the fallback fetch. queryHitted and the two
        // times feed the stats written in the finally block, and colDBIP stays a placeholder when
        // no adapter IP was read.
        Object resultObject = null;
        boolean isOldData = false;
        Adapter adpt = null;
        boolean goTodMysql = true;
        boolean queryHitted = false;
        boolean updateStats = false;
        boolean isVWUser = false;
        String colDBIP = "0.0.0.0";
        boolean isPregenReq = PregenUtil.isPregenRequest(obj.req);
        long queryStartTime = 0;
        long queryEndTime = 0;
        boolean isSRLReq = false;
        boolean adapterFetchFailure = false;
        Long dbId = obj.getdbId();
        // Data-cache queries skip sync and request logging: the per-database data-cache adapter is
        // used directly and the fallback is switched off, so any exception from fetchData
        // propagates to the caller. The elapsed time is recorded under stats slot 9.
        if(obj.isDataCacheQuery()) {
            ColDBAdapter dataCacheAdpt = ColDBAdminUtil.getDataCacheAdapter(dbId);
            queryStartTime = System.currentTimeMillis();
            resultObject = obj.fetchData(args, dataCacheAdpt);
            LOGGER.log(Level.INFO, "Successfully hit VW query for data Cache ");
            goTodMysql = false;
            long timeTaken = System.currentTimeMillis() - queryStartTime;
            ZRStatsUtil.setTimeTaken(9, timeTaken);
        } else 
        if (obj.isVWUser()) {
            String colDBType = obj.vwDetails[3].toString();
            // SRL requests get their own adapter by node id. getSRLResultObject swallows errors
            // and returns null, and isSRLReq later blocks the fallback fetch, so a failed SRL
            // fetch yields a ColDBResultObject that wraps null.
            if (obj.req.getAttribute("__ISSRLREQ") != null && obj.req.getAttribute("__ISSRLREQ").equals("true")) {
                isSRLReq = true;
                resultObject = getSRLResultObject(obj, args);
            } else {
                // Clears any fromVW marker left by an earlier fetch in the same request, so the
                // marker is set again only when this fetch is served by the columnar adapter (see
                // the coldb.qa.user.disp check below).
                obj.req.removeAttribute("fromVW");
                // IS_PREGEN_SRL makes the normal columnar path count as SRL: the fallback fetch is
                // skipped and the log type is tagged, but the adapter fetch and query still run.
                isSRLReq = obj.req.getAttribute("IS_PREGEN_SRL") != null;
                isVWUser = true;
                // This path needs the request log object to be on the request under
                // __COLDBREQLOGOBJ already; it is cast and used directly.
                ColDBRequestLog colDBReqLogObj = (ColDBRequestLog) obj.req.getAttribute("__COLDBREQLOGOBJ");
                colDBReqLogObj.setReqId();
                colDBReqLogObj.setHostAddr(ZDBGeneralUtil.hostAddr);
                colDBReqLogObj.setHostInstanceName(ZDBGeneralUtil.hostInstanceName);
                LOGGER.log(Level.INFO, colDBType + " User:");
                try {
                    long startTime = System.currentTimeMillis();
                    colDBReqLogObj.setReqTime(startTime);
                    // Sync time is measured around getReusableAdapter because that call may run
                    // the controller sync; when a stored adapter is reused, the measured time is
                    // close to zero.
                    adpt = getReusableAdapter(obj, maxTime);
                    long syncTime = System.currentTimeMillis();
                    colDBReqLogObj.setSyncTime(syncTime - startTime);
                    LOGGER.log(Level.INFO, "Time taken for controller sync:{0}", syncTime - startTime);
                    // There are three outcomes: no adapter, an adapter with old data while old
                    // data is not allowed, or a usable adapter. Only the last sets updateStats and
                    // runs the query. The first two leave goTodMysql true, so the fallback runs
                    // unless throwExceptionIfFallbackDisabled throws.
                    if (adpt == null) {
                        LOGGER.log(Level.INFO, "Unable to get {0} Adapter :", colDBType);
                        colDBReqLogObj.setVWAdapterFetch("failure");
                        LOGGER.log(Level.INFO, " will go to mysql execution:");

                    } else if (((ColDBAdapter) adpt).isOldData() && !ColDBAdminUtil.isOldDataAllowed()) {
                        LOGGER.log(Level.INFO, "Unable to get {0} Adapter : old data", colDBType);
                        colDBReqLogObj.setVWAdapterFetch("failure");
                        LOGGER.log(Level.INFO, " will go to mysql execution: old data");

                    } else {
                        String msg = "";
                        // Old data is still served when ColDBAdminUtil.isOldDataAllowed is true;
                        // the message only tags the log line.
                        if (((ColDBAdapter) adpt).isOldData()) {
                            msg = "Old Data";
                        }
                        colDBReqLogObj.setVWAdapterFetch("success");
                        LOGGER.log(Level.INFO, "{0} Adapter Got successfully : {1}", new Object[]{colDBType, msg});
                        updateStats = true;

                        colDBIP = ((ColDBAdapter) adpt).getVWIP();
                        // The result comes back as a positional array: [0] result, [1] start ms,
                        // [2] end ms, [3] query hit, [4] old data, [5] go-to-fallback, so the
                        // indices here must match the array built in fetchResultObjectFromColDB.
                        // If the call throws, these locals keep their defaults: updateStats is
                        // already true while both times are 0, so the finally block stores a
                        // timeTaken of 0 with status 500.
                        Object[] result = fetchResultObjectFromColDB((ColDBAdapter) adpt, obj, colDBReqLogObj, args, syncTime, msg);
                        resultObject = result[0];
                        queryStartTime = (long) result[1];
                        queryEndTime = (long) result[2];
                        queryHitted = (boolean) result[3];
                        isOldData = (boolean) result[4];
                        goTodMysql = (boolean) result[5];
                    }

                } catch (Exception e) {
                    // During preload (state 1), a SQLException with error code 1053 or 0 and SQL
                    // state 08S01, the pair checkAndThrowError classes as QUERY_TIMEOUT, makes the
                    // method return null at once; the finally block still records stats. Any other
                    // SQLException in state 1 skips handleExceptions and goes straight to the
                    // settings checks below.
                    if (e instanceof java.sql.SQLException && state == 1) {
                        SQLException tx = (SQLException) e;
                        if ((tx.getErrorCode() == 1053 || tx.getErrorCode() == 0) && "08S01".equals(tx.getSQLState())) {
                            return null;
                        }
                    }else {
                        // handleExceptions logs the failure and may rethrow (sync failure, a parse
                        // error with validation on, or a mapped SQL error). When it returns
                        // normally, execution continues and the fallback may run.
                        handleExceptions(e, obj, colDBReqLogObj, queryHitted, adpt, isPregenReq,isSRLReq);
                    }
                    // Throw exception for All users || QueryTable in all datas || Queryable in Import Data       
                    if (ZDBGlobalSettings.get("vw.all.sync.fail.error.users", "").contains("#" + obj.getzuId() + "#")
                            || (ZDBGlobalSettings.get("vw.qt.sync.fail.error.users", "").contains("#" + obj.getzuId() + "#") && obj.getType() == 3)) {
                        throw e;
                    }
                    // In QA mode, every user not listed in coldb.qa.tomysql.users gets the
                    // exception instead of a fallback.
                    if ("true".equals(ZDBGlobalSettings.get("coldb.qa.mode", "false"))
                            && !ZDBGlobalSettings.get("coldb.qa.tomysql.users", "").contains("#" + obj.req.getZUID() + "#")) {
                        throw e;
                    }
                } finally {
                    // Stats are written only once a usable adapter was obtained. Status 200 means
                    // the query ran and 500 means it failed after the fetch; the log's fallback
                    // status is passed along.
                    if (updateStats) {
                        long timeTaken = queryEndTime - queryStartTime;
                        int statusCode = queryHitted ? 200 : 500;
                        RedisStats.storeColDBRequestLogStats(timeTaken, String.valueOf(obj.getzuId()), String.valueOf(obj.getdbId()), "COLDB_QUERY", statusCode, colDBIP,colDBReqLogObj.getFallbackStatus());
                        ZRStatsUtil.setTimeTaken(1, timeTaken);
                    }
                    // Flags adapter fetch failures so that they are recorded in the stats below.
                    adapterFetchFailure = goTodMysql && !colDBReqLogObj.getVWAdapterFetchStatus();
                }
                // Runs after the try/finally, so it sees the final goTodMysql and adpt. It can
                // throw when the adapter fetch failed with validation on, for pregen requests, in
                // QA mode, or for users outside the fallback exclude list. It is not reached when
                // the catch above returned null or rethrew.
                throwExceptionIfFallbackDisabled(obj, adpt, goTodMysql, isPregenReq, colDBType, state);

                // fromVW marks a result served by the columnar adapter, but only for users listed
                // in coldb.qa.user.disp.
                if (!goTodMysql
                        && ZDBGlobalSettings.get("coldb.qa.user.disp", "").contains("#" + obj.req.getZUID() + "#")) {
                    obj.req.setAttribute("fromVW", true);
                }
            }
        }

        // With the default setting of true, a preload call (state 1) that still needs the fallback
        // but has no fallback adapter fails with PRE_FETCH_FAILED instead of fetching. This check
        // also covers the SRL path, where goTodMysql stays true.
        if (ZDBGlobalSettings.get("coldb.preload.mysql.fallback.disable", "true").equalsIgnoreCase("true")
                && state == 1 && goTodMysql && mysqlAdapter == null ){
            throw new ZDBException(ZAErrorCodes.PRE_FETCH_FAILED, null, null);
        }

        // Records a COLDB_SYNC entry with status -1 and zero time when the columnar path ended
        // needing the fallback without a successful adapter fetch.
        if (adapterFetchFailure) {
            RedisStats.storeColDBRequestLogStats(0,String.valueOf(obj.getzuId()), String.valueOf(obj.getdbId()), "COLDB_SYNC", -1, colDBIP,true);
        }

        // The fallback runs only for non-SRL requests that still need it; it is skipped for a
        // columnar user in preload who did get an adapter. For example: state 1, adapter obtained,
        // query threw a non-timeout SQLException. goTodMysql is true but adpt is non-null, so
        // hitInMySQL is false and a ColDBResultObject wrapping null is returned.
        boolean hitInMySQL = !isSRLReq && goTodMysql &&
                    (!isVWUser || state != 1 || adpt == null); //for colDB being controller down, fallback to MySQL for time based reports

        if (hitInMySQL) {
            resultObject = fetchResultObjectFromMySQL(obj, mysqlAdapter, args);
        }
        // isOldData is true only when the columnar query succeeded on an adapter flagged as
        // holding old data.
        return new ColDBResultObject(resultObject, isOldData);
    }

    /**
     * Decides, once the columnar attempt is over, whether falling back is forbidden. It throws on
     * its first matching rule and otherwise returns, leaving the caller to run the fallback fetch.
     */
    private static void throwExceptionIfFallbackDisabled(QueryDataFetcher obj, Adapter adpt, boolean goTodMysql, boolean isPregenReq, String colDBType, int state) throws Exception {      //No I18N
        ZDBDomainMap dm =  obj.req.getDomainMap();
        // disable.fallback.adapter.failure defaults to true, so a failed adapter fetch with
        // validation enabled falls back only when the setting is false. The error carries the
        // product name and support mail from the domain map.
        if (Boolean.parseBoolean(ZDBGlobalSettings.get("disable.fallback.adapter.failure","true")) && adpt == null && obj.isValidateQueryAndThrowExceptionEnabled()) {
            throw new ZDBException(ZDBQueryTableErrorCodes.ADAPTER_FETCH_FAILURE,new Object[]{dm.getProductName(obj.req),dm.getSupportMailId(obj.req)},new Throwable("ADAPTER FETCH FAILURE"));      //No I18N


        }
        // The remaining checks apply only when the fallback is about to run.
        if (goTodMysql) {
            if (isPregenReq) {
               LOGGER.log(Level.INFO, "Pregen request {0} Fallback for resultset. So run time exception thrown", colDBType);
               // Pregen requests may not use the fallback; they fail with a RuntimeException
               // instead.
               throw new RuntimeException("Pregen Request "+colDBType+" Fallback for resultset");
            }
            // Outside preload, QA mode refuses the fallback for users not listed in
            // coldb.qa.tomysql.users; otherwise refreshIfQueryTable is called on the fetcher
            // before the fallback fetch.
            if (state != 1) {
                if ("true".equals(ZDBGlobalSettings.get("coldb.qa.mode", "false")) &&
                        !ZDBGlobalSettings.get("coldb.qa.tomysql.users", "").contains("#" + obj.req.getZUID() + "#")) {
                    throw new RuntimeException("ColDB Controller for " + colDBType + " is not reachable right now."); //No I18N
                }
                obj.refreshIfQueryTable();
            }
            // The default '*' allows the fallback for everyone. Any other value allows it only for
            // users listed as '#zuId#' and throws VW_QT_SYNC_FAIL for the rest; with '#7#', user 7
            // falls back and user 8 gets the exception.
            String excludeList = ZDBGlobalSettings.get("coldb.fallback.disable.exclude.list","*");
            if (!excludeList.equals("*") && !excludeList.contains("#"+obj.getzuId()+"#")) {
                throw new ZDBException(ZDBCommonErrorCodes.VW_QT_SYNC_FAIL);
            }
        }
    }

    /**
     * Retrieves status of QueryTable using QueryDataFetcher Object
     *
     * @param obj
     * @return
     * @throws java.lang.Exception
     */
    public static boolean getStatusForQueryTable(QueryDataFetcher obj, String sql) throws Exception {
        // Reports whether a query table is ready in the columnar store, and can also test-run the
        // given sql there. status starts false and becomes true when isQueryTableAlreadySynced
        // finds an earlier sync in this request, or when validateQueryForSaveActions completes.
        // For a fetcher whose isVWUser is false, nothing runs and false is returned.
        boolean status = false;
        boolean queryHitted = false;
        boolean updateStats = false;
        Adapter adpt = null;
        long queryStartTime = 0;
        long queryEndTime = 0;
        // Placeholder address written to the stats when no adapter IP was read.
        String colDBIP = "0.00.0";
        boolean isPregenReq = PregenUtil.isPregenRequest(obj.req);
        try {
            if (obj.isVWUser()) {

                String colDBType = obj.vwDetails[3].toString();
                ColDBRequestLog colDBReqLogObj = (ColDBRequestLog) obj.req.getAttribute("__COLDBREQLOGOBJ");
                LOGGER.log(Level.INFO, "Get status for Query table :");
                try {
                    colDBReqLogObj.setReqId();
                    colDBReqLogObj.setHostAddr(ZDBGeneralUtil.hostAddr);
                    colDBReqLogObj.setHostInstanceName(ZDBGeneralUtil.hostInstanceName);
                    long startTime = System.currentTimeMillis();
                    colDBReqLogObj.setReqTime(startTime);
                    // resultArr is [alreadySynced, status]. When the table was already synced
                    // earlier in the same request, both are true and the adapter fetch is skipped,
                    // so neither the sync nor the validation query runs again.
                    boolean[] resultArr = isQueryTableAlreadySynced(obj, sql);
                    boolean isTableAlreadySynced = resultArr[0];
                    status = resultArr[1];
                    if (!isTableAlreadySynced) {
                        // The fetcher's getVWAdapter performs the sync. An adapter with old data
                        // counts as a failure here, while getResultObject may accept one.
                        adpt = obj.getVWAdapter();
                        long syncTime = System.currentTimeMillis();
                        colDBReqLogObj.setSyncTime(syncTime - startTime);
                        if (adpt == null) {
                            colDBReqLogObj.setVWAdapterFetch("failure");
                            LOGGER.log(Level.INFO, "Unable to get {0} Adapter :", colDBType);

                        } else if (((ColDBAdapter) adpt).isOldData()) {
                            colDBReqLogObj.setVWAdapterFetch("failure");
                            LOGGER.log(Level.INFO, "Unable to get {0} Adapter : old data", colDBType);

                        } else {
                            colDBIP = ((ColDBAdapter) adpt).getVWIP();
                            // The array layout is [status, updateStats, queryHitted, start ms, end
                            // ms], matching validateQueryForSaveActions.
                            Object[] fetchResultArr = validateQueryForSaveActions(sql, adpt, obj, colDBReqLogObj);
                            status = (boolean) fetchResultArr[0];
                            updateStats = (boolean) fetchResultArr[1];
                            queryHitted = (boolean) fetchResultArr[2];
                            queryStartTime = (long) fetchResultArr[3];
                            queryEndTime = (long) fetchResultArr[4];
                        }
                    }

                } catch (Exception e) {
                    // If handleExceptions rethrows, the exception reaches the outer catch, which
                    // rethrows it only when its code is in errorCodeList.
                    handleExceptions(e, obj, colDBReqLogObj, queryHitted, adpt, isPregenReq,false);
                } finally {
                    if (updateStats) {
                        int statusCode = queryHitted ? 200 : 500;
                        RedisStats.storeColDBRequestLogStats(queryEndTime - queryStartTime, String.valueOf(obj.getzuId()), String.valueOf(obj.getdbId()), "COLDB_QUERY", statusCode, colDBIP);
                    }
                }
                // For QA-mode users outside coldb.qa.tomysql.users, the exception raised here is
                // caught by the inner catch and logged at SEVERE, so the returned status does not
                // change.
                if(!status){
                    if ("true".equals(ZDBGlobalSettings.get("coldb.qa.mode", "false"))) {
                        try {
                            if(!ZDBGlobalSettings.get("coldb.qa.tomysql.users", "").contains("#" + obj.req.getZUID() + "#")){
                                throw new RuntimeException("Unable to get " + colDBType + " adapter for " + colDBType + " User"); //No I18N
                            }
                        } catch (Exception e) {
                            LOGGER.log(Level.SEVERE, "Stack Trace : ", e);
                        }
                    }
                }

                // When only the status was asked for (__VWQTSTATUSALONE is TRUE), a false status
                // never raises the pregen exception. Otherwise a pregen request with a false
                // status throws a RuntimeException, and the outer catch logs and swallows it
                // because it is not a ZDBException, so false is returned.
                if (Boolean.TRUE.equals(obj.req.getAttribute("__VWQTSTATUSALONE"))) {
                    // Dont throw fallback in status alone
                }
                else if (!status && isPregenReq){
                    LOGGER.log(Level.INFO, "Pregen request {0} Fallback in QT Status. So run time exception thrown", colDBType);
                    throw new RuntimeException("Pregen Request "+colDBType+" Fallback for QT Status");
                }

                // Throws VW_QT_SYNC_FAIL when disable.fallback.controllers.inactive is true,
                // validation is enabled and the status is false. That code is in errorCodeList, so
                // it passes through the outer catch.
                if (Boolean.valueOf(ZDBGlobalSettings.get("disable.fallback.controllers.inactive", "false"))
                        && obj.isValidateQueryAndThrowExceptionEnabled()
                        && !status) {
                    throw new ZDBException(ZDBCommonErrorCodes.VW_QT_SYNC_FAIL);
                }

            }
        } catch (Exception ex) {

            Logger.getLogger(ColDBQueryAPI.class.getName()).log(Level.SEVERE, null, ex);
            // Only ZDBExceptions whose code is in errorCodeList escape; every other failure is
            // logged and the method returns the current status.
            if (ex instanceof ZDBException && errorCodeList.contains(((ZDBException) ex).errCode)) {
                throw ex;
            }
        }
        return status;

    }

    /**
     * LIMIT 1 is appended here when coldb.newquerytable.limit.remove is true (the default).
     * validateQueryForSaveActions strips the last limit only when that setting is not true, so the
     * two never both change the query. Null or empty sql skips the append.
     */
    public static boolean getStatusForNewQueryTable(QueryDataFetcher obj, String sql) throws Exception {
        if (sql != null && !sql.isEmpty() && ZDBGlobalSettings.get("coldb.newquerytable.limit.remove", "true").equalsIgnoreCase("true")) { //No i18n
            sql = ZDBGeneralUtil.getLimitAppendedSqlQry(sql, 1);
        }
        return getStatusForQueryTable(obj, sql);
    }

    public static boolean getStatusForRefreshQueryTable(QueryDataFetcher obj) throws Exception {
        // A null sql means sync only: no validation query runs, and isQueryTableAlreadySynced may
        // answer from the request's synced-table list.
        return getStatusForQueryTable(obj, null);
    }

    /**
     * @input: QueryDataFetcher Object, max query time (-1 to keep the stored adapter)
     * @output: VW/CStore Adapter Object if Success, Null otherwise.
     * @desc: Returns the VW/CStore Adapter already stored in the request when it can be reused for the tables involved.
     * Otherwise a new Adapter is fetched and stored in the request along with the list of synced tables.
     */
    private static Adapter getReusableAdapter(QueryDataFetcher obj, long maxTime) throws Exception {
        // An adapter is reusable when reUseVWAdapter is set on the request, unless the
        // involved-tables setting is on and the request's synced list lacks a table this fetcher
        // needs. For example, synced [1,2] and needed [2,3]: containsAll is false, so a new
        // adapter is fetched and synced. A null or empty needed list keeps reuse.
        boolean isAdapterReusable = false;
        Adapter adpt = null;
        if(obj.req.getAttribute("reUseVWAdapter") != null) {
            isAdapterReusable = true;
            if(ZDBGlobalSettings.get("coldb.involved.tables.alone.sync","true").equalsIgnoreCase("true")){
            if (obj.req.getAttribute("vwAdapterForQTs") != null) {
                List<Long> syncedTableList = (List<Long>) obj.req.getAttribute("vwAdapterForQTs");
                List<Long> tablesToBeSyncedList = obj.getTablesToBeSyncedList();  
                if (tablesToBeSyncedList != null && !tablesToBeSyncedList.isEmpty() && !syncedTableList.containsAll(tablesToBeSyncedList)) {
                    isAdapterReusable = false;
                }
            }
           }
        }
        if(isAdapterReusable) {
            // VWAdapter can be absent while reUseVWAdapter is still set, because handleExceptions
            // removes only VWAdapter; in that case null is returned and the caller takes the
            // no-adapter path.
            adpt = (Adapter) obj.req.getAttribute("VWAdapter");
            if(adpt != null) {
                String vwIp = ((ColDBAdapter) adpt).getVWIP();
                boolean isvwOldData = ((ColDBAdapter) adpt).isOldData();
                // With a maxTime, a new adapter is built for the same controller IP and old-data
                // flag so that the new kill time applies; the request attribute still holds the
                // earlier adapter.
                if(maxTime != -1){
                    adpt = ColDBAdminUtil.getColDBAdapter(vwIp, obj.getdbId(), true, null, maxTime,isvwOldData);
                }
                // The request log is reset to the reused adapter's IP before the query runs.
                obj.resetColDBReqLogObj(vwIp);
            }
        } else {
            adpt = obj.getVWAdapter(); //Sync will be happened in this method.
            // The new adapter is stored even when null, and reuse is switched on, so later fetches
            // in this request skip the sync and get this same adapter unless they need tables
            // missing from the synced list.
            obj.req.setAttribute("VWAdapter", adpt);
            obj.req.setAttribute("reUseVWAdapter", "true");
            setAlreadySyncedTablesList(adpt, obj);
        }
        return adpt;
    }

    /**
     * Merges this fetcher's table ids into vwAdapterForQTs without duplicates. A database-wide or
     * relational-table sync removes the list instead, which makes later reuse checks accept the
     * stored adapter for any tables. When no list exists yet, the fetcher's own list object is
     * stored, so later merges add to that same list.
     */
    private static void setAlreadySyncedTablesList(Adapter adpt, QueryDataFetcher obj) {
        if (adpt != null && ZDBGlobalSettings.get("coldb.involved.tables.alone.sync","true").equalsIgnoreCase("true")) {
            if (!(obj.isDBSync() || obj.isRelationalTableSync())) {
                List<Long> tablesSyncedList = obj.getTablesToBeSyncedList();
                if (tablesSyncedList != null && !tablesSyncedList.isEmpty()) {
                    List<Long> alreadySyncedTableList = null;
                    if (obj.req.getAttribute("vwAdapterForQTs") != null) {
                        alreadySyncedTableList = (List<Long>) obj.req.getAttribute("vwAdapterForQTs");
                        for (Long tableId : tablesSyncedList) {
                            if (!alreadySyncedTableList.contains(tableId)) {
                                alreadySyncedTableList.add(tableId);
                            }
                        }
                    } else {        
                        alreadySyncedTableList = tablesSyncedList;
                    }
                    obj.req.setAttribute("vwAdapterForQTs", alreadySyncedTableList);
                }
            } else {

                obj.req.removeAttribute("vwAdapterForQTs");
            }

        }
    }

    /**
     * Adds the query table's own object id to vwAdapterForQTs, creating the list when it is
     * absent, so isQueryTableAlreadySynced can skip the next sync-only status check for that
     * table.
     */
    private static void setAlreadySyncedQueryTablesList(QueryDataFetcher obj) {
        if (ZDBGlobalSettings.get("coldb.involved.tables.alone.sync","true").equalsIgnoreCase("true")) {
            List<Long> syncedTableList = null;
            if (obj.req.getAttribute("vwAdapterForQTs") != null) {
                syncedTableList = (List<Long>) obj.req.getAttribute("vwAdapterForQTs");
            } else {
                syncedTableList = new ArrayList();
            }
            long tableObjId = obj.getObjId();
            if (!syncedTableList.contains(tableObjId)) {
                syncedTableList.add(tableObjId);
            }
            obj.req.setAttribute("vwAdapterForQTs", syncedTableList);
        }
    }

    /**
     * Returns {alreadySynced, status}. It is {true,true} only for a sync-only call (sql null) when
     * coldb.involved.query.tables.alone.sync is on, both vwAdapterForQTs and __VWQTSTATUSALONE are
     * present, and the table id is already in the list; every other case gives {false,false}.
     */
    private static boolean[] isQueryTableAlreadySynced(QueryDataFetcher obj, String sql) {
        boolean[] result = {false, false};
        if (sql == null && ZDBGlobalSettings.get("coldb.involved.query.tables.alone.sync","true").equalsIgnoreCase("true") && obj.req.getAttribute("vwAdapterForQTs") != null && obj.req.getAttribute("__VWQTSTATUSALONE") != null) {
            List<Long> alreadySyncedTablesList = (List<Long>) obj.req.getAttribute("vwAdapterForQTs");
            if (alreadySyncedTablesList.contains(obj.getObjId())) {
                result = new boolean[]{true, true};
            }
        }
        return result;
    }

    /**
     * @input: VW/CStore Adapter, QueryDataFetcher object, VW/CStore Request Log object, query args, sync end time, log message
     * @output: Object array of result object, query start time, query end time, query hit flag, old data flag and MySQL fallback flag
     * @desc: Gets current query's Result object from the passed VW/CStore Adapter
     */
    private static Object[] fetchResultObjectFromColDB(ColDBAdapter adpt, QueryDataFetcher obj, ColDBRequestLog colDBReqLogObj, Object[] o, long syncTime, String msg) throws Exception {
        Object resultObject = null;
        String colDBType = obj.vwDetails[3].toString();
        boolean isOldData = false;
        boolean goTodMysql = true;
        boolean queryHitted = false;
        long queryStartTime = 0;
        long queryEndTime = 0;

        // These request attributes set modes on the adapter before the fetch, and the modes are
        // not cleared here.
        if (obj.req.getAttribute("coldb.postgres.handle.union.queries.for.executequery") != null) { //No I18N
            adpt.setAsPreview(true);
        }
        if (obj.req.getAttribute("coldb.postgres.handle.casewhen.queries.for.executequery") != null) { //No I18N
            adpt.setHandleCaseWhenTypeErrors(true);
        }
        // queryStartTime is taken just before fetchData, so the stored query duration excludes the
        // sync and adapter setup.
        if (checkForSyncInProgressDummy(obj, adpt)) {
            queryStartTime = System.currentTimeMillis();
            resultObject = obj.fetchData(o, adpt);
            queryEndTime = System.currentTimeMillis();
            queryHitted = true;
            // The source and converted SQL are logged with double quotes replaced by backticks and
            // newlines by two spaces, which keeps each log value on one line.
            colDBReqLogObj.setSql(adpt.getQuery().replaceAll("\"", "`").replaceAll("\n", "  "));
            colDBReqLogObj.setConvSql(adpt.getVWQuery().replaceAll("\"", "`").replaceAll("\n", "  "));
            LOGGER.log(Level.INFO, "Result got sucessfully : " + msg);
            colDBReqLogObj.setQueryStatus("success");
            // Execution time is measured from syncTime, the end of the adapter fetch, not from
            // queryStartTime, so it also includes the setup and logging above. For example, a sync
            // ending at 1000 ms and this line at 7200 ms gives 6200 ms, which crosses the 5000 ms
            // threshold.
            long timeTaken = System.currentTimeMillis() - syncTime;

            colDBReqLogObj.setQueryExecTime(timeTaken);
            // Queries over 5000 ms trigger a check for on-the-fly views among the involved tables,
            // and the adapter records the query as slow for this user.
            if (timeTaken > 5000) {
                List<Long> depList = obj.dependentList;
                logIfDepListHasViews(adpt, depList, obj.req, obj.getObjId(), obj.getdbId(), obj);
                adpt.setSlowQuery(obj.getzuId(), timeTaken);
            }
            LOGGER.log(Level.INFO, "Time taken for got Query Result from {0} :{1}", new Object[]{colDBType, timeTaken});
            isOldData = adpt.isOldData();
            goTodMysql = false;
        } else {
            colDBReqLogObj.setVWAdapterFetch("failure - sync in progress");
            LOGGER.log(Level.SEVERE, "Sync in Progress and have blocked read requests for object : {0}. Dependants : {1}", new Object[]{obj.getObjId(), obj.dependentList.toString()});
            throw new RuntimeException("Sync in progress please try after sometime");
        }
        return new Object[]{resultObject, queryStartTime, queryEndTime, queryHitted, isOldData, goTodMysql};
    }

    /**
     * @input: Sql Qry, VW/CStore Adapter, QDFObj, VW/CStore Request Log object
     * @output: Object array of status, updateStats flag, query hit flag, query start time and query end time
     * @desc: Validates the sql qry (if given) in VW/CStore; the status is true when it runs successfully
     */
    private static Object[] validateQueryForSaveActions(String sql, Adapter adpt, QueryDataFetcher obj, ColDBRequestLog colDBReqLogObj) throws Exception {
        // Marks the adapter fetch as a success, stores the adapter for reuse and records this
        // query table as synced before any query runs. If the query then fails, handleExceptions
        // removes VWAdapter, but the table id stays in vwAdapterForQTs.
        boolean status = false;
        boolean updateStats = false;
        boolean queryHitted = false;
        long queryStartTime = 0;
        long queryEndTime = 0;
        Object[] resultArr = {status, updateStats, queryHitted, queryStartTime, queryEndTime};
        // Any adapter that is not a VWAdapter is labelled CStore in the log.
        String adapterType = (adpt instanceof VWAdapter) ? "Vectorwise" : "CStore";
        colDBReqLogObj.setVWAdapterFetch("success");
        LOGGER.log(Level.INFO, "{0} Adapter Got sucessfully :", adapterType);
        // syncOnly is 1 for a pure sync and is set back to 0 below once a query is run.
        colDBReqLogObj.setSyncOnly(1);
        obj.req.setAttribute("VWAdapter", adpt);
        obj.req.setAttribute("reUseVWAdapter", "true"); // No I18N
        setAlreadySyncedQueryTablesList(obj);

        // Without sql the method reports success right after the sync, with updateStats false, so
        // the caller writes no query stats.
        if (sql != null) {
            if (!ZDBGlobalSettings.get("coldb.newquerytable.limit.remove", "true").equalsIgnoreCase("true")) { //No i18n
                sql = ZDBGeneralUtil.getSqlQryWithoutLastLimit(sql);
            }
            colDBReqLogObj.setSyncOnly(0);
            LOGGER.log(Level.INFO, "Query hitting using {0} Adapter", adapterType);
            ((ColDBAdapter) adpt).setAsPreview(true);
            ((ColDBAdapter) adpt).setHandleCaseWhenTypeErrors(true);
            updateStats = true;
            queryStartTime = System.currentTimeMillis();
            // Only the first value is read, and the result itself is discarded: status depends
            // only on whether the query runs without throwing. Preview and case-when handling are
            // switched on just before the query.
            SQLQueryAPI.getFirstValue(sql, adpt);

            queryEndTime = System.currentTimeMillis();
            queryHitted = true;
            colDBReqLogObj.setSql(sql.replaceAll("\"", "`").replaceAll("\n", "  "));
            colDBReqLogObj.setConvSql(((ColDBAdapter) adpt).getVWQuery().replaceAll("\"", "`").replaceAll("\n", "  "));
            colDBReqLogObj.setQueryStatus("success");
            LOGGER.log(Level.INFO, "{0} Query Executed Sucessfully", adapterType);
        }
        // This point is reached only with no query or a query that ran without throwing; any
        // exception propagates before status is set.
        status = true;
        resultArr = new Object[]{status, updateStats, queryHitted, queryStartTime, queryEndTime};

        return resultArr;
    }
    
    /**
     * Builds an adapter for the controller of the node in vwDetails[1], with no database id and a
     * kill time from srl.data.fetch.kill.time (default 150). Any failure, including a non-numeric
     * setting, is logged and null is returned, so the caller never sees an exception from here.
     */
    private static Object getSRLResultObject(QueryDataFetcher obj, Object[] o) {
        Object resultObject = null;
        try {
            Integer nodeId = (Integer) obj.vwDetails[1];
            String vwip = ColDBAdminUtil.getColDBIPfromNodeId(nodeId);
            ColDBAdapter srlAdpt = ColDBAdminUtil.getColDBAdapter(vwip, null, true, "Processing time for fetching srl data query exceeded the allowed time limit.", Integer.parseInt(ZDBGlobalSettings.get("srl.data.fetch.kill.time", "150")));
            resultObject = obj.fetchData(o, srlAdpt);
            LOGGER.log(Level.SEVERE, "Successfully hit {0} query for SRL", obj.vwDetails[3]);
        }
        catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Failed to hit the SRL Query in " + obj.vwDetails[3], e);
        }
        return resultObject;
    }

    /**
     * @input: Exception, QueryDataFetcher Object, ColDB Controller Request Log Object, query hit flag, VW/CStore Adapter, pregen and SRL flags
     * @desc: Handle all the VW related exceptions
     */
    private static void handleExceptions(Exception e, QueryDataFetcher obj, ColDBRequestLog colDBReqLogObj, boolean queryHitted, Adapter adpt, boolean isPregenReq,boolean isSRLReq) throws Exception {
        // Records the failure on the request log, then decides whether to rethrow. VW_QT_SYNC_FAIL
        // and VW_QT_QUERY_ERROR are rethrown, a ParseException is rethrown when validation is
        // enabled, and a ZDBSQLException goes to checkAndThrowError, which may throw a mapped
        // ZDBException. Anything else returns normally, which lets the caller fall back.
        String colDBType = obj.vwDetails[3].toString();
        StringWriter sw = null;
        PrintWriter pw = null;
        // The full stack trace is flattened to one line for the log. Errors while doing this are
        // only logged, so the rethrow decisions below still run.
        try {
            sw = new StringWriter();
            pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            pw.flush();
            String msg = "Error while using/getting "+colDBType+"adapter : ";
            colDBReqLogObj.setColDBException(sw.toString().replaceAll("\"", "`").replaceAll("\n", "  "));
            colDBReqLogObj.setColDBType(colDBType);
            if (messageSizeExceedsAllowedLimit(e.toString())) { // Oversized exception message: log the cause instead
                LOGGER.log(Level.SEVERE, msg, e.getCause());
                LOGGER.log(Level.SEVERE,"Error while using/getting {0} adapter : {1}",new Object[]{colDBType,e.getCause().getMessage()});
            } else {
                LOGGER.log(Level.SEVERE, msg, e);
            }
            // Removes the stored adapter so getReusableAdapter does not hand the failed adapter to
            // the next fetch in this request; reUseVWAdapter is left set.
            obj.req.removeAttribute("VWAdapter");
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, "Stack Trace : ", ex);
        } finally {
            if (sw != null) {
                try {
                    sw.close();
                } catch (IOException ex) {
                    LOGGER.log(Level.SEVERE, "Stack Trace : ", ex);
                }
            }
        }
        if (queryHitted) {
            colDBReqLogObj.setQueryStatus("failure"); //No I18N
        } else {
            colDBReqLogObj.setQueryStatus("failure"); //No I18N
        }
        // The log type is derived from the pregen and SRL flags and the request action; see
        // setColDBExceptionType.
        setColDBExceptionType(colDBReqLogObj, obj.req, isPregenReq ,isSRLReq);
        // The SQL, converted SQL (both masked for logging) and the converted query's hash key are
        // added only when an adapter was fetched successfully.
        if (adpt != null && colDBReqLogObj.getVWAdapterFetchStatus()) {
            colDBReqLogObj.setSql(ZDBGeneralUtil.getMaskedStringForLogging(((ColDBAdapter) adpt).getQuery().replaceAll("\"", "`").replaceAll("\n", "  ")));
            colDBReqLogObj.setConvSql(ZDBGeneralUtil.getMaskedStringForLogging(((ColDBAdapter) adpt).getVWQuery().replaceAll("\"", "`").replaceAll("\n", "  ")));
            colDBReqLogObj.setRedisHash(((ColDBAdapter) adpt).getConvSqlHashKey());
        }

        // Sync-failure and query-error codes are logged with fallback status false and reason
        // FALLBACK_DISABLED, then rethrown before any other check.
        if (e instanceof ZDBException
                && (((ZDBException) e).errCode == ZDBCommonErrorCodes.VW_QT_SYNC_FAIL
                    || ((ZDBException) e).errCode == ZDBCommonErrorCodes.VW_QT_QUERY_ERROR)) {
            logColDBException(colDBReqLogObj,obj.req,false,"FALLBACK_DISABLED");
            throw e;
        }

        // A parse failure is logged with fallback status true and is rethrown only when the
        // fetcher has query validation enabled.
        if(e instanceof ParseException) {
            logColDBException(colDBReqLogObj,obj.req,true,"QUERY_PARSE_FAILURE");
            if(obj.isValidateQueryAndThrowExceptionEnabled()){
                throw e;
            }
        }
        if(e instanceof ZDBSQLException) {
            // The CStore flag comes from comparing colDBType with "CStore". Pregen and SRL are
            // passed as one flag, and that flag keeps the logged fallback status false.
            checkAndThrowError((ZDBSQLException) e,obj.req,obj.isValidateQueryAndThrowExceptionEnabled(),colDBType.equals("CStore"),colDBReqLogObj,isPregenReq || isSRLReq);
        }
    }

    /**
     * Sets the fallback flag and the reason, then writes the log entry for the request; the
     * callers decide whether to throw.
     */
    private static void logColDBException(ColDBRequestLog colDBReqLogObj, ZDBRequest req,boolean fallbackStatus,String queryFailureReason) {
        colDBReqLogObj.setFallbackStatus(fallbackStatus);
        colDBReqLogObj.setQueryFailureReason(queryFailureReason);
        colDBReqLogObj.logColDBException(req);
    }

    /**
     * @input: QDFObj, MySQL Adapter, query args
     * @output: MySQL Result Object
     * @desc: Gets result object from MySQL and adds the query execution time to the request attribute
     */
    private static Object fetchResultObjectFromMySQL(QueryDataFetcher obj, Adapter mysqlAdpter, Object[] o) throws Exception {
        // The fetch uses whatever adapter CstoreONPremiseIntegUtil.getCstoreIntegAdapter returns
        // for the given adapter, user and request.
        Object resultObject = null;
        long execTime = 0;
        long startTime = System.currentTimeMillis();
        resultObject = obj.fetchData(o, CstoreONPremiseIntegUtil.getCstoreIntegAdapter(mysqlAdpter, obj.getzuId(), obj.req));
        LOGGER.log(Level.INFO, "Got result from Mysql Successfully");
        long timeTaken = System.currentTimeMillis() - startTime;
        if ((ColDBRequestLog) obj.req.getAttribute("__COLDBREQLOGOBJ") != null) {
            ((ColDBRequestLog) obj.req.getAttribute("__COLDBREQLOGOBJ")).setMySQlQueryExecTime(timeTaken);
        }
        // __MYSQL_QET adds up fallback time across fetches in one request: an earlier fetch stored
        // 120 and this one took 80, so the attribute becomes 200.
        if (obj.req.getAttribute("__MYSQL_QET") != null) {
            execTime = (long) obj.req.getAttribute("__MYSQL_QET"); //No I18N

            execTime = execTime + timeTaken;
            obj.req.setAttribute("__MYSQL_QET", execTime);
        } else {
            obj.req.setAttribute("__MYSQL_QET", timeTaken);
        }

        // Stats slot 2 is used for remote databases and 0 otherwise; the columnar path uses slot 1
        // and the data-cache path slot 9.
        int queryType = RemoteDBAPI.isRemoteDB(obj.getdbId(), obj.req) ? 2 : 0;
        ZRStatsUtil.setTimeTaken(queryType, timeTaken);
        LOGGER.log(Level.INFO, "Time taken to get result from Mysql: {0}", timeTaken);
        return resultObject;
    }

    // Returns the VW/CStore adapter, or null when the involved tables are not given or the adapter cannot be fetched.
    private static Adapter getColDBAdapterForLargeDataSetHandler(ZDBRequest request, long dbId,List<Long> involvedTablesList, boolean isKillable) throws Exception {
        // COLDB_DBID is set even when no adapter is fetched, because both streaming error handlers
        // read the database id from it. The anonymous type-8 fetcher only carries the database id
        // and tables into getVWAdapter, and its fetchData returns null.
        Adapter colDBAdapter = null;
        request.setAttribute("COLDB_DBID",dbId);
        if (involvedTablesList != null) {
            request.setAttribute("IS_COLDBLARGEDATASETHANDLER", true);
            colDBAdapter = getVWAdapter(new QueryDataFetcher(dbId, involvedTablesList, 8, request) {
                @Override
                public Object fetchData(Object[] o, Adapter adpt) throws Exception {
                    return null;
                }
            }, isKillable);
        }
        return colDBAdapter;
    }

    /**
     * Sets up a streaming export handler on the columnar adapter when the database owner is a
     * columnar user and columnar access is not disabled. Otherwise, or after a columnar failure
     * that is not rethrown, it uses the base LargeDataSetHandler. dummySQL is the query without
     * its last limit when removeLimit is set. The handler is created and initialized here but not
     * returned.
     */
    public static void processStreamingExportLargeDataSetHandler(ZDBRequest request,TableDatasetModel tdm,Long dbId,List<Long> involvedTablesList,String sql,String countSQL, int limit,boolean isKillable,String killMessage,boolean removeLimit) throws Exception {
        boolean goToMysql = true;
        LargeDataSetHandler lds = null;
        String dummySQL = removeLimit ? ZDBGeneralUtil.getSqlQryWithoutLastLimit(sql) : sql;
        if (ColDBAdminUtil.isVWUser(ZDBSecurityAPI.getDBOwnerZUID(dbId,request), dbId, request) && !ColDBAdminUtil.isColDBDisabled(request)) {
            List<Long> dependentTablesObjList = null;
            Adapter colDBAdapter = null;
            colDBAdapter = getColDBAdapterForLargeDataSetHandler(request,dbId,involvedTablesList,isKillable);
            if (colDBAdapter != null) {
                try {
                    lds = new VWLargeDataSetHandler(tdm,sql, dbId, dummySQL, limit,isKillable,killMessage);
                    ((VWLargeDataSetHandler)lds).setQtDetailsForRefresh(request,dependentTablesObjList);
                    ((VWLargeDataSetHandler)lds).initialize(colDBAdapter,countSQL);
                    goToMysql = false;
                } catch (Exception e) {
                    // handleExceptionForStreamingExport may rethrow. If it returns,
                    // refreshIfQueryTable is called on the handler and goToMysql stays true, so
                    // the base handler is built below.
                    handleExceptionForStreamingExport(e,colDBAdapter,request,killMessage);
                    ((VWLargeDataSetHandler)lds).refreshIfQueryTable();
                }
            } else {
                // With no adapter, the single-argument handler throws ZDB_SERVER_BUSY for owners
                // selected by coldb.streaming.fallback.disable.exclude.list; everyone else falls
                // through to the base handler.
                handleExceptionForStreamingExport(request);
            }
        }
        if (goToMysql) {
            lds = new LargeDataSetHandler(tdm,sql, dbId, dummySQL, limit, isKillable, killMessage);
            lds.initialize(countSQL);
        }
    }

    /**
     * Builds a VWAdapter or CStoreAdapter for the given IP, depending on the flag, with "test" as
     * its second argument and null as its third.
     */
    static ColDBAdapter getColDBTestAdapter(String vwIP,boolean isVW){
        return isVW ? (new VWAdapter(vwIP, "test", null)) :  (new CStoreAdapter(vwIP, "test", null)); //No I18N
    }

    /**
     * Fetches the adapter without making it killable.
     */
    public static Adapter getVWAdapter(QueryDataFetcher obj) throws Exception {
        return getVWAdapter(obj,false);
    }
    
    public static Adapter getVWAdapter(QueryDataFetcher obj, boolean isKillable) throws Exception {
        // The fetcher's request log and columnar details are initialized before the log is read
        // from the request under __COLDBREQLOGOBJ.
        obj.initColDBReqLogObj();
        obj.initColDBDetails();
        ColDBRequestLog colDBReqLogObj = (ColDBRequestLog) obj.req.getAttribute("__COLDBREQLOGOBJ");
        // "VW" is only the label used in log lines if the exception comes before vwDetails is
        // read.
        String colDBType = "VW";
        try {
            colDBReqLogObj.setReqId();
            colDBReqLogObj.setHostAddr(ZDBGeneralUtil.hostAddr);
            colDBReqLogObj.setHostInstanceName(ZDBGeneralUtil.hostInstanceName);
            long startTime = System.currentTimeMillis();
            colDBReqLogObj.setReqTime(startTime);
            obj.setDummyRequest();
            colDBType = obj.vwDetails[3].toString();
            LOGGER.log(Level.INFO, "Get {0} Adapter for large data set handler :", colDBType);
            Adapter adpt = obj.getVWAdapter(isKillable);
            // syncOnly is 1 because this path only fetches the adapter; no query is run here.
            colDBReqLogObj.setSyncOnly(1);
            long syncTime = System.currentTimeMillis();
            colDBReqLogObj.setSyncTime(syncTime - startTime);
            // The adapter is returned only when it was fetched and its data is current. A null
            // adapter or old data is logged as a failure and ends in the null return at the
            // bottom.
            if (adpt == null) {
                colDBReqLogObj.setVWAdapterFetch("failure");
                LOGGER.log(Level.INFO, "Unable to get {0} Adapter :", colDBType);

            } else {
                if (!((ColDBAdapter) adpt).isOldData()) {
                    colDBReqLogObj.setVWAdapterFetch("success");
                    LOGGER.log(Level.INFO, "{0} Adapter Got successfully :", colDBType);
                    return adpt;
                } else {
                    colDBReqLogObj.setVWAdapterFetch("failure");
                    LOGGER.log(Level.INFO, "Unable to get {0} Adapter : old data", colDBType);
                }
            }
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "Error while Get the {0} Adapter :{1}", new Object[]{colDBType, e.getMessage()});
            // Sync-failure and query-error codes are rethrown to the caller. Any other exception
            // is stored on the log as a one-line stack trace, and the method returns null.
            if (e instanceof ZDBException
                    && (((ZDBException) e).errCode == ZDBCommonErrorCodes.VW_QT_SYNC_FAIL
                    || ((ZDBException) e).errCode == ZDBCommonErrorCodes.VW_QT_QUERY_ERROR)) {
                throw e;
            }
            StringWriter sw = null;
            PrintWriter pw = null;
            try {
                sw = new StringWriter();
                pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                pw.flush();
                colDBReqLogObj.setColDBException(sw.toString().replaceAll("\"", "`").replaceAll("\n", "  "));

            } catch (Exception ex) {
                LOGGER.log(Level.SEVERE, "Stack Trace : ", ex);
            }
        }
        // In QA mode, a failure for users outside coldb.qa.tomysql.users raises an exception that
        // is caught and logged at once, so the method still returns null.
        if ("true".equals(ZDBGlobalSettings.get("coldb.qa.mode", "false"))) {
            try {
                if (!ZDBGlobalSettings.get("coldb.qa.tomysql.users", "").contains("#" + obj.req.getZUID() + "#")) {
                    throw new RuntimeException("Unable to get " + colDBType + " adapter for ColDB User"); //No I18N
                }
            } catch (Exception e) {
                LOGGER.log(Level.SEVERE, "Stack Trace : ", e);
            }
        }

        return null;
    }

    private static boolean checkForSyncInProgressDummy(QueryDataFetcher obj, Adapter adpt) {
        return true;
    }

    /**
     * For CStore adapters, polls the sync lock for the object and its dependents, sleeping
     * coldb.read.waitfor.sync.sleeptime ms (default 2000) between checks, until nothing is locked
     * or coldb.read.waitfor.sync.maxwait ms (default 120000) pass. It returns false only on that
     * timeout, and true for other adapters and on any exception. With the defaults, a lock held
     * throughout gives roughly 60 checks before false.
     */
    private static boolean checkForSyncInProgress(QueryDataFetcher obj, Adapter adpt) {
        try {
            if (adpt instanceof CStoreAdapter) {
                long startTime = System.currentTimeMillis();
                long sleepTime = Long.parseLong(ZDBGlobalSettings.get("coldb.read.waitfor.sync.sleeptime", "2000"));
                long maxWaitTime = Long.parseLong(ZDBGlobalSettings.get("coldb.read.waitfor.sync.maxwait", "120000"));
                Set<String> objects = new HashSet();
                objects.add(String.valueOf(obj.getObjId()));
                for (final Long objId : obj.dependentList) {
                    objects.add(String.valueOf(objId));
                }
                String objArray[] = objects.toArray(new String[objects.size()]);
                do {
                    boolean isSyncInProgress = isSyncInProgress(objArray);
                    if (!isSyncInProgress) {
                        return true;
                    } else {
                        ZDBGeneralUtil.sleepFor(sleepTime);
                    }
                } while (maxWaitTime > (System.currentTimeMillis() - startTime));
                return false;
            }
            return true;
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Exception in waitIfSync in progress ", e);
        }
        return true;
    }

    /**
     * Reports a sync in progress when looking up the object ids in the COLDB_SYNC_LOCK hash
     * returns a non-empty list.
     */
    private static boolean isSyncInProgress(final String objArray[]) {
        List<String> inSyncObjs = RedisAPI.hmget(RedisConstants.COLUMNARDB, "COLDB_SYNC_LOCK", objArray);
        return inSyncObjs != null && inSyncObjs.size() > 0;
    }

    /**
     * Builds a quoted list such as 't_10','t_11' from the table ids of the dependents plus the
     * object itself, then counts views among those tables with the adapter-specific views query. A
     * positive count marks the request's slowness reason as on-the-fly and collects the details.
     * objId is appended to the caller's dependent list itself, and any failure here is only
     * logged.
     */
    private static void logIfDepListHasViews(ColDBAdapter colDBAdapter, List<Long> depList, ZDBRequest req, long objId, long dbId, QueryDataFetcher qdf) {
        try {
            StringBuilder strBuf = new StringBuilder();
            ZRGraphModel graphObj = ZDBCacheAPI.getDBConfig(dbId, req).getGraphModel();
            if (depList != null && depList.size() > 0) {
                depList.add(objId);
                depList.forEach((obj) -> {
                    strBuf.append("'t_").append(graphObj.getTableIdFromObjId(obj)).append("',"); //No I18N
                });
            } else {
                strBuf.append("'t_").append(graphObj.getTableIdFromObjId(objId)).append("',"); //No I18N
            }
            String tableIdString = strBuf.toString();
            // Drops the trailing comma; there is always at least one entry, because the else
            // branch adds the object's own table.
            tableIdString = tableIdString.substring(0, tableIdString.length() - 1);
            if (isSlownessAlreadyProcessed(tableIdString, req)) {
               /*
                    Multiple queries can have been involved in post query validation and these then come to this function.
                    Avoiding duplicate validations.
               */
               return;   
            }
            String sql;
            if (colDBAdapter instanceof VWAdapter) {
                sql = SQLQueryAPI.getSQLString("GetVWViews", new Object[][]{{"TABLES_NAME", tableIdString}});
            } else {
                sql = SQLQueryAPI.getSQLString("GetCSTOREViews", new Object[][]{{"TABLES_NAME", tableIdString}});
            }
            // The views query must return one numeric count; it runs on the same adapter that
            // served the slow query.
            int value = Integer.parseInt(SQLQueryAPI.getFirstValue(sql, colDBAdapter).toString());
            if(value > 0){
                req.setAttribute("COLDB_DATA_SLOWNESS_REASON", "_ON_THE_FLY");
                req.setAttribute("COLDB_DATA_SLOWNESS_REASON_PROCESSED", tableIdString);
                ColDBAdminUtil.collectOnTheFlySlowQTDBDetails(qdf.getVWDetails(), qdf.getzuId(), ZDBServiceOrgAPI.getIfZsoIdExist(qdf.getzuId()), dbId);
                LOGGER.log(Level.INFO, "COLDB query took more than 5 secs because of {0} on the fly views in the query", value);
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Exception during getting views in coldb", e);
        }
    }

    /**
     * Validates as a custom, non-aggregate formula.
     */
    public static void validateCustomAndAggregateFormulas(long dbId,ZDBRequest req, String sql) throws Exception {
        validateCustomAndAggregateFormulas(dbId,req,sql,false);
    }

    public static void validateCustomAndAggregateFormulas(long dbId,ZDBRequest req, String sql,boolean isAggregate) throws Exception {
        // Formula validation is treated as a non-filter check; only the aggregate flag is passed
        // through.
        validateQueryExprInColDBWithoutSync(dbId,req,sql,isAggregate,false);
    }


    public static void validateQueryExprInColDBWithoutSync(long dbId,ZDBRequest req,String sql,boolean isAggregate,boolean isFilterCriteria) throws Exception {
        // Runs the expression SQL on a meta adapter from an active controller without syncing
        // tables first, so throwException excuses errors about tables or fields that are not yet
        // synced. Only a VWAdapter gets LIMIT 1 appended.
        ColDBAdapter adpt = getVWMetaAdapter(dbId, req);

        if(adpt instanceof VWAdapter) {
            sql = ZDBGeneralUtil.getLimitAppendedSqlQry(sql,1);
        }

        Statement st = null;
        Connection con = null;
        try{
            // With no active controller, validation is skipped and nothing is thrown.
            if (adpt != null) {
                long startTime = System.currentTimeMillis();
                con = adpt.getConnection();
                st = con.createStatement();
                // The statement timeout, in seconds, comes from coldb.formula.validation.maxtime
                // (default 15). A cancelled query is then excused by throwException as
                // FORMULA_TIMEOUT.
                int maxTime = Integer.parseInt(ZDBGlobalSettings.get("coldb.formula.validation.maxtime", "15"));
                st.setQueryTimeout(maxTime);
                // PG builds run the SQL as given; other builds run the adapter's converted SQL.
                if(ZDBGeneralUtil.isPGBuild()){
                    st.executeQuery(sql);
                }
                else {
                    st.executeQuery(adpt.getConvertedSql(sql));
                }
                LOGGER.log(Level.INFO, "Time taken for validation is :{0}", System.currentTimeMillis()-startTime);
            } else {
                LOGGER.log(Level.SEVERE, "Cannot fetch COLDB Adapter as both controllers are not reachable");
            }
        }
        catch (java.sql.SQLException se){
            LOGGER.log(Level.SEVERE,"Exception Occurred while Formula Validation in COLDB", se);
            // Only SQLExceptions are caught, and throwException decides whether they reach the
            // caller; other exception types propagate unchanged.
            if(throwException(dbId,req,se,adpt,isAggregate,isFilterCriteria)) {
                throw se;
            }
        } finally {
            // The statement and connection are closed in separate try blocks, so a failure closing
            // the statement still lets the connection close.
            if(st != null) {
                try {
                    st.close();
                } catch (Exception e1) {
                    LOGGER.log(Level.WARNING, "Exception while closing the statement",e1);
                }
            }
            if(con != null) {
                try {
                    con.close();
                } catch (Exception e1) {
                    LOGGER.log(Level.WARNING, "Exception while closing the connection",e1);
                }
            }
        }
    }

    /**
     * vwDetails index 1 holds the default controller node and index 2 the fallback node, read from
     * the VW_DETAILS request attribute when it is present. The default controller is used when
     * active, then the fallback; null means both are inactive.
     */
    private static ColDBAdapter getVWMetaAdapter(long dbId, ZDBRequest req) throws Exception {
        Object[] vwDetails;
        if(req.getAttribute("VW_DETAILS") == null) {
            vwDetails = ColDBAdminUtil.getVWDetails(dbId, req);
        } else {
            vwDetails = (Object[]) req.getAttribute("VW_DETAILS");
        }
        String defaultVWIP = ColDBAdminUtil.getColDBIPfromNodeId((Integer)vwDetails[1]);
        String fallBackVWIP = ColDBAdminUtil.getColDBIPfromNodeId((Integer)vwDetails[2]);
        if (ColDBAdminUtil.controllerIsActive(defaultVWIP)) {
            return ColDBAdminUtil.getColDBAdapter(defaultVWIP, dbId, true,null,ColDBAdapter.getVWQueryKillTime());
        }
        if (ColDBAdminUtil.controllerIsActive(fallBackVWIP)) {
            LOGGER.log(Level.INFO, "Default Controller Inactive");
            return ColDBAdminUtil.getColDBAdapter(fallBackVWIP, dbId, true,null,ColDBAdapter.getVWQueryKillTime());
        }
        LOGGER.log(Level.SEVERE, "Both default and fallback controllers are inactive");
        return null;
    }

    /**
     * Writes a separate log entry for the formula failure and returns whether the SQLException
     * should be rethrown. Missing-table, missing-field and cancelled-query errors are excused;
     * everything else counts as a query error. Any exception while classifying, such as a null SQL
     * state, also excuses the error.
     */
    private static boolean throwException(long dbId,ZDBRequest req, SQLException se, ColDBAdapter adpt,boolean isAggregate,boolean isFilterCriteria) {
        boolean throwException = true;
        try {
            ColDBRequestLog colDBEx = new ColDBRequestLog();
            String sqlState = se.getSQLState();
            setColReqLogObj(colDBEx,dbId,req,se,adpt);
            boolean isVW = adpt instanceof VWAdapter;
            // Which states are checked depends on the adapter: the first of each pair for a
            // VWAdapter, the second for any other adapter. && binds tighter than ||, so each
            // adapter-and-state pair is tested as a unit.
            if(isVW && sqlState.equals("42500") || !isVW && sqlState.equals("42P01")) { // If formula has tables which are not yet synced alone
                colDBEx.setQueryFailureReason("FORMULA_SYNC_FAILURE");
                throwException = false;
            } else if (isVW && sqlState.equals("42501") || !isVW && sqlState.equals("42703")) { // If formula involves a field which is not yet synced alone
                colDBEx.setQueryFailureReason("FORMULA_SYNC_FAILURE");
                throwException = false;
            } else if (isVW && se.getMessage().equals("Query cancelled.") || !isVW && se.getMessage().equals("ERROR: canceling statement due to user request")) {
                LOGGER.log(Level.SEVERE,"Query Killed. Allowing validation to continue");
                colDBEx.setQueryFailureReason("FORMULA_TIMEOUT");
                throwException = false;
            } else {
                colDBEx.setQueryFailureReason("FORMULA_QUERY_ERROR");
            }
            colDBEx.setType(isFilterCriteria ? "FILTER_CRITERIA" : (isAggregate ? "AGGREGATE_FORMULA" : "CUSTOM_FORMULA"));
            colDBEx.logColDBException(req);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE,"Exception Occurred while Formula Validation in COLDB", e);
            throwException = false;
        }

        // A queryTable.mysql.fallback.disable value of false excuses every formula error.
        if(!Boolean.parseBoolean(ZDBGlobalSettings.get("queryTable.mysql.fallback.disable","true"))) {                //No I18N
            throwException = false;
        }

        // Aggregate-formula errors are rethrown only when aggregate validation is enabled for the
        // user's store type; a user of neither type gets false.
        if(isAggregate) {
            throwException = throwException && ((ColDBAdminUtil.isVectorwiseUser(dbId,req) && Boolean.parseBoolean(ZDBGlobalSettings.get("vw.enable.validation.aggregateFormulas", "true")))//No I18N
                    || (ColDBAdminUtil.isCStoreUser(dbId,req) && Boolean.parseBoolean(ZDBGlobalSettings.get("cstore.enable.validation.aggregateFormulas", "true"))));
        }
        return throwException;
    }

    /**
     * Sets the COLDB request Log object
     *
     * @param colDBEx
     * @param dbId
     * @param req
     * @param e
     * @param adapter
     */
    private static void setColReqLogObj(ColDBRequestLog colDBEx, Object dbId, ZDBRequest req, Exception e, Adapter adapter) {
        // dbId is typed Object because the streaming handler passes a request attribute; the id
        // and owner are set only when it is a Long. A single catch guards every step, so a failure
        // part-way leaves the log partly filled and without the failure status.
        try {
            colDBEx.setHostAddr(ZDBGeneralUtil.hostAddr);
            colDBEx.setHostInstanceName(ZDBGeneralUtil.hostInstanceName);
            if (dbId instanceof Long) {
                colDBEx.setDbId((Long) dbId);
                colDBEx.setZuId(ZDBSecurityAPI.getDBOwnerZUID((Long) dbId, req));
            }
            colDBEx.setReqId();
            if (e instanceof SQLException) {
                colDBEx.setErrorDetails(((SQLException) e).getErrorCode(), ((SQLException) e).getSQLState(), e.getMessage());
            }
            if (adapter instanceof ColDBAdapter) {
                ColDBAdapter adpt = (ColDBAdapter) adapter;
                colDBEx.setSql(ZDBGeneralUtil.getMaskedStringForLogging(adpt.getQuery().replaceAll("\"", "`").replaceAll("\n", "  ")));
                colDBEx.setConvSql(ZDBGeneralUtil.getMaskedStringForLogging(adpt.getVWQuery().replaceAll("\"", "`").replaceAll("\n", "  ")));
                colDBEx.setRedisHash(adpt.getConvSqlHashKey());
                colDBEx.setColDBType(adapter instanceof CStoreAdapter ? "CStore" : "Vectorwise");
            }
            colDBEx.setQueryStatus("failure");
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, "Error while setting coldbrequestlog ", ex);
        }
    }

    /**
     * A pregen request is logged as PREGEN_DATA_VIEW whatever its action. Otherwise PREVIEW and
     * SAVE map to themselves, and any other action, or none, gives DATAVIEW.
     */
    private static void setColDBExceptionType(ColDBRequestLog colDBReqLogObj, ZDBRequest req, boolean isPregenReq,boolean isSRLReq) {
        String action = req.getZDBAction();
        if(isSRLReq){
            colDBReqLogObj.setType("PREGEN_SRL");
        }
        if(isPregenReq) {
            colDBReqLogObj.setType("PREGEN_DATA_VIEW");
        } else if (action != null) {
            switch (action) {
                case "PREVIEW":
                    colDBReqLogObj.setType("PREVIEW");
                    break;
                case "SAVE":
                    colDBReqLogObj.setType("SAVE");
                    break;
                default:
                    colDBReqLogObj.setType("DATAVIEW");
                    break;
            }
        } else {
            colDBReqLogObj.setType("DATAVIEW");
        }
    }

    /**
     * The limit is 512 * 1024 = 524288 bytes of the string encoded in the platform default
     * charset; for example, a 600,000-byte message exceeds it.
     */
    private static boolean messageSizeExceedsAllowedLimit(String sql) {
       int maxSize = 512;
       return sql.getBytes().length > maxSize * 1024; 
    }

    /**
     * True only when this exact table-list string was already checked for slowness in this
     * request; a different set of tables is checked again.
     */
    private static boolean isSlownessAlreadyProcessed(String tableIdString, ZDBRequest req) {
        Object obj = req.getAttribute("COLDB_DATA_SLOWNESS_REASON_PROCESSED");
        if(obj == null) {
            return false;
        }
        return tableIdString.equals(obj.toString());
    }

    /**
     * Builds the localized timeout message with the product name and support mail; it is used
     * whenever no kill message is supplied.
     */
    private static String getTimeoutErrMsg(ZDBDomainMap dm, ZDBRequest req) {    // No I18N
       return I18NAPI.get(req).f("zrpt.sqltable.conversion.process_time_exceed",dm.getProductName(req),dm.getSupportMailId(req));
    }

    private static void checkAndThrowError(ZDBSQLException ze, ZDBRequest req, boolean throwException, boolean isCStore, ColDBRequestLog colDBReqLogObj, boolean isPregen) throws Exception {
        checkAndThrowError(ze,req,throwException,isCStore,colDBReqLogObj,isPregen,null);
    }

    /**
     * Maps a columnar SQL error to a ZDBException and logs it. It does nothing unless
     * queryTable.mysql.fallback.disable is something other than false and the request lacks
     * DISABLE_COLDB_VALIDATION_IF_NEEDED set to "true". NOT_YET_SUPPORTED is the default mapping,
     * and throwException from the caller decides whether it is thrown.
     */
    private static void checkAndThrowError(ZDBSQLException ze, ZDBRequest req, boolean throwException, boolean isCStore, ColDBRequestLog colDBReqLogObj, boolean isPregen,String killMessage) throws Exception {
        if(!ZDBGlobalSettings.get("queryTable.mysql.fallback.disable","true").equalsIgnoreCase("false") && !Boolean.parseBoolean((String) req.getAttribute("DISABLE_COLDB_VALIDATION_IF_NEEDED"))) {    //No I18N
            int errorCode = ze.getErrorCode();
            String sqlState = ze.getSQLState();
            ZDBDomainMap dm = req.getDomainMap();
            // The message is read from the cause, so the ZDBSQLException is expected to wrap the
            // driver exception.
            String message = ze.getCause().getMessage();
            colDBReqLogObj.setErrorDetails(errorCode,sqlState,message);
            String queryErrorType = "QUERY_SYNTAX_ERROR";
            ZDBException zdb = new ZDBException(ZDBQueryTableErrorCodes.NOT_YET_SUPPORTED, new Object[]{dm.getSupportMailId(req),dm.getProductName(req)}, ze); // Default exception
            // Settings can force a throw for extra CStore SQL states or VW error codes, given as
            // comma-separated lists. Empty entries are dropped before parsing the numeric list, so
            // an empty setting gives an empty list and '4111,,2915' gives [4111, 2915].
            List cstoreExceptionList = Arrays.asList(ZDBGlobalSettings.get("cstore.throw.exception.for.sqlState","").split(","));    // No I18N
            List vwExceptionList = Arrays.stream(ZDBGlobalSettings.get("vw.throw.exception.for.errorCode", "").split(",")).filter(code -> !code.isEmpty()).map(Integer::parseInt).collect(Collectors.toList());                    // No I18N
            // For a datasheet view, the memory errors below set throwException to false, so the
            // request falls back unless the state or code is in the forced list.
            boolean isDataSheetView = Boolean.parseBoolean((String) req.getAttribute("ISDATASHEETVIEW"));
            if(killMessage == null) {
                killMessage = getTimeoutErrMsg(dm,req);
            }
            // CStore errors are matched on SQL state and often also on message text; a state whose
            // text does not match keeps the default NOT_YET_SUPPORTED.
            if(isCStore) {
                switch (sqlState) {
                    case "42803":
                        zdb = new ZDBException(ZDBQueryTableErrorCodes.ZDB_QT_POSTGRES_COMMON_ERROR);
                        break;
                    case "42P10":
                        if(message.contains("ORDER BY expressions must appear in select list")) {
                            zdb = new ZDBException(ZDBQueryTableErrorCodes.ZDB_QT_POSTGRES_COMMON_ERROR);
                        }
                        break;
                    case "42804":
                        if(message.contains("cannot be matched")) {
                            zdb = new ZDBException(ZDBQueryTableErrorCodes.ZDB_QT_DATATYPE_MISMATCH_COMPARATIVE_OP);
                        }
                        break;
                    case "57P01":
                        if (message.contains("terminating connection due to administrator command")) {
                            zdb = new ZDBException(ZDBCommonErrorCodes.QUERY_TIME_EXCEEDED, new Object[]{getTimeoutErrMsg(dm,req)}, ze);
                        }
                        break;
                    case "42883":
                    case "22007":
                    case "22008":
                        queryErrorType = "QUERY_DATA_ERROR";
                        zdb = new ZDBException(ZDBQueryTableErrorCodes.ZDB_QT_DATATYPE_MISMATCH_COMPARATIVE_OP);
                        break;
                    case "42703":
                        zdb = new ZDBException(ZDBQueryTableErrorCodes.NON_GROUPING_FIELD_IN_HAVING);
                        break;
                    case "21000":
                        zdb = new ZDBException(ZDBQueryTableErrorCodes.SUBQUERY_RETURNS_MORETHAN_1_ROW);
                        break;
                    case "42601":
                        if (message.contains("subquery has too many columns") || message.contains("subquery must return only one column")) {
                            zdb = new ZDBException(ZDBQueryTableErrorCodes.ER_OPERAND_COLUMNS, new Object[]{dm.getSupportMailId(req), dm.getProductName(req)}, ze);
                        }
                        break;
                    case "22P02":
                        queryErrorType = "QUERY_DATA_ERROR";
                        zdb = new ZDBException(ZDBQueryTableErrorCodes.ZDB_QT_STRING_TO_NUMERIC_ERROR);
                        break;
                    case "53200":
                    case "XX000":
                        // Memory-allocation failures are the only CStore case that sets
                        // throwException directly: true unless the request is a datasheet view.
                        if(message.contains("invalid memory alloc")) {
                            zdb = new ZDBException(ZDBQueryTableErrorCodes.JOIN_DUPLICATES);
                            queryErrorType = "QUERY_MEMORY_ALLOC_ERROR";
                            throwException = !isDataSheetView;
                        }
                        break;
                }
                // OR-ing keeps an earlier true, so the setting can add throws but never remove
                // one.
                throwException = throwException || cstoreExceptionList.contains(sqlState);
            } else {
                // Other adapters are matched mainly on numeric error codes, in this order, and the
                // first match wins; for example, an error with code 4111 and state 42501 maps to
                // the string-to-numeric error.
                if(errorCode == 2915 || errorCode == 2184) {
                    zdb = new ZDBException(ZDBQueryTableErrorCodes.ZDB_QT_POSTGRES_COMMON_ERROR);
                } else if(errorCode == 4111) { // Not Comparable
                    queryErrorType = "QUERY_DATA_ERROR";
                    zdb = new ZDBException(ZDBQueryTableErrorCodes.ZDB_QT_STRING_TO_NUMERIC_ERROR);
                } else if(sqlState.equals("42501")) {
                    zdb = new ZDBException(ZDBQueryTableErrorCodes.INVALID_MIX_OF_GROUP_FUNC_AND_FIELDS);
                }else if(errorCode == 2916) { // Syntax error
                    zdb = new ZDBException(ZDBQueryTableErrorCodes.ER_OPERAND_COLUMNS);
                } else if(errorCode == 2907 || errorCode == 2908 || errorCode == 4322 ) { // Invalid Comaprision Date and String
                    zdb = new ZDBException(ZDBQueryTableErrorCodes.ZDB_QT_INVALID_DATE_STRINGLITERAL);
                } else if(sqlState.equals("22008") || sqlState.equals("22007")) {
                    queryErrorType = "QUERY_DATA_ERROR";
                    zdb = new ZDBException(ZDBQueryTableErrorCodes.ZDB_QT_INVALID_DATE_COLUMN);
                } else if(errorCode == 328801) { // INVALID_COLUMN
                    zdb = new ZDBException(ZDBQueryTableErrorCodes.INVALID_COLUMN);
                } else if(sqlState.contains("5000B") && message.contains("Not enough memory")) { // SERVER_BUSY
                    zdb = new ZDBException(ZDBQueryTableErrorCodes.ZDB_SERVER_BUSY);
                    queryErrorType = "QUERY_INSUFFICIENT_MEMORY";
                    throwException = !isDataSheetView;
                } else if(errorCode == 1314937) {
                    zdb = new ZDBException(ZDBQueryTableErrorCodes.PACKED_DECIMAL_OVERFLOW);
                }
                throwException = throwException || vwExceptionList.contains(errorCode);
            }
            // Error code 1053 or 0 with state 08S01 overrides any mapping above for both store
            // types: it becomes QUERY_TIME_EXCEEDED with the kill message and is always thrown.
            if((errorCode == 1053 || errorCode == 0) && sqlState.equals("08S01")) {
                queryErrorType = "QUERY_TIMEOUT";
                zdb = new ZDBException(ZDBCommonErrorCodes.QUERY_TIME_EXCEEDED, new Object[]{killMessage}, ze);
                throwException = true;
            }
            // An unmapped error keeps NOT_YET_SUPPORTED, gets the reason QUERY_NOT_SUPPORTED, and
            // has its code and state logged.
            if(zdb.errCode.equals(ZDBQueryTableErrorCodes.NOT_YET_SUPPORTED)) {
                queryErrorType = "QUERY_NOT_SUPPORTED";
                LOGGER.log(Level.SEVERE, "Error Code: {0} ,SQL State :{1}",new Object[]{errorCode,sqlState});
            }
            // The failure reason is stored on the request under COLDB_FAILURE_REASON as well as on
            // the log. The logged fallback status is true only when nothing is thrown and the
            // request is not pregen or SRL.
            req.setAttribute("COLDB_FAILURE_REASON",queryErrorType);
            colDBReqLogObj.setQueryFailureReason(queryErrorType);
            colDBReqLogObj.setFallbackStatus(!throwException && !isPregen);
            colDBReqLogObj.logColDBException(req);
            if (throwException) {
                throw zdb;
            }
        }
    }

    /**
     * Used when no adapter could be fetched. The owner comes from COLDB_DBID; a failed lookup is
     * logged and treated as no owner, and then nothing is thrown.
     */
    private static void handleExceptionForStreamingExport(ZDBRequest request) {
        Object dbId = request.getAttribute("COLDB_DBID");        
        Long zuId = null;
        if(dbId != null) {
            try {
                zuId = ZDBSecurityAPI.getDBOwnerZUID((Long) dbId,request);  
            } catch (Exception e) {
                LOGGER.log(Level.SEVERE, "Cannot get db owner zuid ", e);
            }
        }
        // ZDB_SERVER_BUSY is thrown only when ZDBGlobalSettings.isNewImplmn returns true for the
        // owner and the exclude-list setting.
        if(zuId != null && ZDBGlobalSettings.isNewImplmn(zuId,"coldb.streaming.fallback.disable.exclude.list")) {
            throw new ZDBException(ZDBQueryTableErrorCodes.ZDB_SERVER_BUSY);
        }
    }

    /**
     * Called after a streaming failure. throwException is preset from the same exclude-list
     * setting and passed to checkAndThrowError, whose mapping may still throw or drop a
     * ZDBSQLException. Other exceptions that come with an adapter are only written to the server
     * log. Without an adapter, only a ZDBException with code ZDB_SERVER_BUSY is rethrown.
     */
    public static void handleExceptionForStreamingExport(Exception e,Adapter adapter,ZDBRequest req,String killMessage) throws Exception { //No I18N
        LOGGER.log(Level.INFO, "Error From Streaming query :{0}", e.getLocalizedMessage());
        LOGGER.log(Level.SEVERE, "Stack Trace : ", e);
        Object dbId = req.getAttribute("COLDB_DBID"); //No I18N
        Long zuId = null;
        if (dbId != null) {
              // Unlike the single-argument handler, a failed owner lookup here propagates to the
              // caller.
              zuId = ZDBSecurityAPI.getDBOwnerZUID((Long) dbId,req);
        }
        boolean throwException = zuId != null && ZDBGlobalSettings.isNewImplmn(zuId, "coldb.streaming.fallback.disable.exclude.list");
        if (adapter != null) {
            boolean isCStore = adapter instanceof CStoreAdapter;
            ColDBRequestLog colDBReqLogObj = new ColDBRequestLog();
            setColReqLogObj(colDBReqLogObj,dbId,req,e,adapter);
            colDBReqLogObj.setType("STREAMING_EXPORT");
            if(e instanceof ZDBSQLException) {
                checkAndThrowError((ZDBSQLException)e,req,throwException,isCStore,colDBReqLogObj,false,killMessage);
            }
        } else if(e instanceof ZDBException && ((ZDBException)e).errCode == ZDBQueryTableErrorCodes.ZDB_SERVER_BUSY) {
            throw e;
        }
    }

}
