/*
 * Administrative helpers for the columnar store layer decide whether a database is served by a
 * columnar engine, pick a controller and build an adapter for it, and keep row-store bookkeeping
 * and Redis metadata keys in step. The bookkeeping covers partition columns, DB-alone
 * registrations, sync-status rows, flag bits, triggers and CDC tables. All methods are static and
 * the only field is the logger, so the shared state is the request object, which caches
 * IS_VW_USER, VW_DETAILS, COLDB_ENGINE_TYPE and COLDB_NODEID so later calls in the same request
 * skip lookups. Adapter selection runs isVWUser, then the payment cache or getVWDetails for the
 * node pair, then getProperVWAdapter, which asks the default controller and, on IS_SAS_BUILD, the
 * fallback controller for sync status. Redis metadata updates build key/member/value triples and
 * set the clear-cache flag whenever the write fails or throws.
 */
package com.zoho.reports.columnardb;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.constants.ZDBConstants;
import com.adventnet.zoho.db.domain.ZDBDomainMap;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBContentCacheAPI;
import com.adventnet.zoho.db.metadata.formula.ZDBCustomFormula;
import com.adventnet.zoho.db.rdb.RemoteDBAPI;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.adventnet.zoho.db.redis.RedisCriticalAPI;
import com.adventnet.zoho.db.redis.RedisDataCleaner;
import com.adventnet.zoho.db.redis.RedisUtil;
import com.adventnet.zoho.db.redis.UserMovementTask;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBUserProps;
import com.adventnet.zoho.db.sqltable.SQLTableController;
import com.adventnet.zoho.db.sqltable.ZDBQueryTableErrorCodes;
import com.adventnet.zoho.db.sqltable.ZohoDBConversion;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.adventnet.zoho.payments.ZDBPaymentCache;
import com.zoho.bi.serverframework.redis.RedisConnectionUtil;
import com.zoho.bi.serverframework.redis.command.RedisAPI;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;
import com.zoho.reports.framework.formula.ZDBFormulaConfig;
import com.zoho.reports.framework.query.Adapter;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.pregen.DataCacheUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.Pipeline;

/**
 * Holds no instance state beyond the logger; every method is a static entry point that reads
 * global settings, the admin namespace or the request passed in.
 */
public class ColDBAdminUtil {

    /**
     * This is a utility method to easily disable Columnar operations for a particular request. Eg: Sync not needed
     *
     * @param req
     */
    public static void setColDBDisableForTheRequest(ZDBRequest req) {
        // Storing a null adapter together with the reuse flag is the exact pair isColDBDisabled
        // reads as disabled; clearing VWAdapter matters because an adapter stored earlier on the
        // request would otherwise make the request count as enabled.
        req.setAttribute("VWAdapter", null);
        req.setAttribute("reUseVWAdapter", "true");
    }

    /**
     * Disabled only when reUseVWAdapter is present and VWAdapter is absent; without the reuse flag
     * the request counts as enabled even when no adapter is stored, and with the flag plus a
     * stored adapter it also counts as enabled.
     */
    public static boolean isColDBDisabled(ZDBRequest req) {
        boolean disabled = false;
        if (req.getAttribute("reUseVWAdapter") != null) {
            Adapter adpt = (Adapter) req.getAttribute("VWAdapter");
            if (adpt == null) {
                disabled = true;
            }
        }
        return disabled;
    }

    /**
     * Matching is by column name over every table's stored list: the first list containing
     * zColName as an exact comma-separated entry returns true, and an empty partition table
     * returns false.
     */
    public static boolean getPartitionStatus(String zTableName, String zColName) throws Exception {
        Map<String, String> partitionData = new HashMap<String, String>();
        partitionData = getPartitioningDataFromDB();
        Set set = partitionData.entrySet();
        Iterator i = set.iterator();

        while (i.hasNext()) {
            Map.Entry me = (Map.Entry) i.next();
            String tName = (String) me.getKey();
            String colName = me.getValue().toString();
            // Entries compare with equals after a plain comma split, so a stored list
            // "region,year" matches zColName "year" but a differently cased name does not.
            String str[] = colName.split(",");
            for (String s : str) {
                if (s.equals(zColName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a table name to column list map from the rows of viewVWPartitioningData, taking row
     * index 1 as the key and index 2 as the comma-separated value; a repeated table name keeps the
     * last row, and no rows gives an empty map.
     */
    public static Map getPartitioningDataFromDB() throws Exception {
        Map<String, String> partitionData = new HashMap<String, String>();
        List<Object[]> tableColNames = viewVWPartitioningData();
        Object[] row;
        if (tableColNames != null && !tableColNames.isEmpty()) {
            for (int i = 0; i < tableColNames.size(); i++) {
                row = tableColNames.get(i);
                partitionData.put(row[1].toString(), row[2].toString());
            }
        }
        return partitionData;
    }

    /**
     * Reads DBID, NODEID and the TABLECOLUMNDETAILS values from the request, merges the requested
     * columns onto each table's stored list, then rewrites one row per touched table and bumps
     * that table's DDL modification time; a missing or non-numeric DBID or NODEID throws before
     * anything is read from the details.
     */
    public static String addVWPartitioningData(ZDBRequest req) throws Exception {
        String sql = null;
        String sqlString;
        String tableColumn = null;
        String zTableName = null;
        long zTableId = 0;
        String zColumnName = null;
        long zColumnId = 0;
        String colNames = null;
        Map<String, String> partitionData = new HashMap<String, String>();
        Map<String, String> dataAddToTable = new HashMap<String, String>();
        partitionData = getPartitioningDataFromDB();
        long dbId = Long.parseLong(req.getParameter("DBID"));
        int nodeId = Integer.parseInt(req.getParameter("NODEID"));
        Object[] tableColDetails = req.getParameterValues("TABLECOLUMNDETAILS");
        if (tableColDetails != null && tableColDetails.length > 0) {
            colNames = new String();
            for (int i = 0; i < tableColDetails.length; i++) {
                tableColumn = (String) tableColDetails[i];
                // Each detail must hold four dot-separated tokens, table name, table id, column
                // name and column id; a short entry throws NoSuchElementException and a
                // non-numeric id throws NumberFormatException, and because all writes happen after
                // this loop, one bad entry aborts the call with nothing written.
                StringTokenizer str = new StringTokenizer(tableColumn, ".");
                zTableName = str.nextToken();
                zTableId = Long.parseLong(str.nextToken());
                zColumnName = str.nextToken();
                zColumnId = Long.parseLong(str.nextToken());

                // The stored list takes priority, then the list built earlier in this call;
                // writing the result into both maps makes a second column for the same table
                // append to the grown list. Example: stored "a" with details T.1.b.2 and T.1.c.3
                // gives "a,b" and then "a,b,c".
                if (partitionData.containsKey(zTableName) || dataAddToTable.containsKey(zTableName)) {
                    if (partitionData.containsKey(zTableName)) {
                        colNames = partitionData.get(zTableName);
                    } else {
                        colNames = dataAddToTable.get(zTableName);
                    }
                    // There is no duplicate check, so a column already in the list is appended a
                    // second time.
                    colNames = colNames + "," + zColumnName;
                    dataAddToTable.put(zTableName, colNames);
                    partitionData.put(zTableName, colNames);
                } else {
                    // First column for a table with no stored list; a later detail for the same
                    // table in this call finds it in dataAddToTable and appends to it.
                    colNames = new String();
                    colNames = zColumnName;
                    dataAddToTable.put(zTableName, colNames);
                }
            }
            sqlString = "ColDBAddPartitioningData";
            Set set = dataAddToTable.entrySet();
            Iterator i = set.iterator();
            while (i.hasNext()) {
                Map.Entry me = (Map.Entry) i.next();
                String tName = (String) me.getKey();
                String colName = me.getValue().toString();
                // The delete query runs before the add query for each table, and the add receives
                // the full merged list rather than only the new columns, so the row written holds
                // everything accumulated for that table.
                manipulatePartitionEntryInDB("ColDBDeletePartitioningData", dbId, tName, colName, nodeId);
                manipulatePartitionEntryInDB(sqlString, dbId, tName, colName, nodeId);
                // The modification-time update runs through an adapter built from dbId, the
                // customer database's namespace, while the partition rows themselves go to the
                // columnar admin namespace.
                sql = SQLQueryAPI.getSQLString("ColDBUpdateDDLModTimeForPartitioning", new Object[][]{{"TNAME", tName}}, true);
                SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(Long.valueOf(dbId)));
            }
            return "successfully added";
        }
        // Returned when no TABLECOLUMNDETAILS values arrive; in that case no query runs.
        return "Kindly select atleast one column to perform the required operation "; //No i18n
    }

    /*
     * Sets the attribute as "VWDDL" if user is a VW user
     * @param dbId long
     * @param req ZDBRequest
     */
    public static void setAttributeIfVWUser(long dbId, ZDBRequest req) throws Exception {
        // The attribute value is the database id rendered as a string, set only when isVWUser
        // reports true for that database.
        if (isVWUser(dbId, req)) {
            req.setAttribute("VWDDL", dbId + "");
        }
    }

    /**
     * Acts only on IS_SAS_BUILD with at least one object id; the database id used for every key
     * comes from the first object's view config, and a null config skips the update. A null result
     * from the Redis write is treated as a lost connection and raises the clear-cache flag.
     */
    public static void addDataIntoRedis(Long[] objIds, ZDBRequest req, int operationType, long modTime) {
        if (ZDBUtil.IS_SAS_BUILD && objIds != null && objIds.length > 0) {
            try {
                ViewConfig view = ZDBCacheAPI.getConfig(objIds[0], req);
                if (view != null) {
                    long dbId = view.getDBID();
                    if (isVWUser(dbId, req)) {
                        String[][] keyMemberValues = getRedisKeyForColDBMetaUpdate(objIds, dbId, operationType, modTime, req);
                        List<Object> result = RedisUtil.updateMetaDataForColDBUser(keyMemberValues);
                        if (result == null) {
                            LOGGER.log(Level.SEVERE, "ColDBMetaDataUpdate : Couldn't get redis connection while updating meta data");
                            resetRedisColDBMetaCacheClearFlag("coldb.metadata.clearcache", "true");
                        }
                    }
                }
            } catch (Exception e) {
                // META_OBJECT_NOT_PRESENT is logged at INFO and leaves the clear flag untouched;
                // every other exception is logged as severe and sets the flag.
                if (e instanceof ZDBException && (((ZDBException) e).errorName != null && ((ZDBException) e).errorName.equalsIgnoreCase("META_OBJECT_NOT_PRESENT"))) {
                    LOGGER.log(Level.INFO, "skipping redis db meta update as it is a new table import in new db");
                } else {
                    LOGGER.log(Level.SEVERE, "ColDBRedisDataUpdateException : Error while add data into redis for Vw{0}", objIds[0]);
                    LOGGER.log(Level.SEVERE, "Stack Trace", e);
                    resetRedisColDBMetaCacheClearFlag("coldb.metadata.clearcache", "true");
                }
            }
        }
    }

    public static void addDataIntoRedisInTxn(Long[] objIds, ZDBRequest req, int operationType, long modTime) {
    }

    /**
     * Database-level counterpart of addDataIntoRedis: one triple per key from getRedisDBKeys with
     * member dbId plus suffix and the mod time as value, e.g. operationType 7 and dbId 42 give
     * ("VWDBDDL", "42_DDL", modTime). Only types 6, 7 and 8 have keys; for any other type dbKeys
     * is null, the array setup throws, and the catch logs it and sets the clear flag.
     */
    public static void updateRedisDBData(long dbId, ZDBRequest req, long modTime, int operationType) {
        if (ZDBUtil.IS_SAS_BUILD) {
            try {
                if (req == null) {
                    // A missing request is replaced by an internal system request for the database
                    // owner so isVWUser can still cache its answer on something.
                    req = new ZDBRequestInternalThreadImpl("System Schedule", "schedule-user@mail.example", null, ZDBSecurityAPI.getDBOwnerZUID(Long.valueOf(dbId), null));
                }
                if (isVWUser(dbId, req)) {
                    String[] dbKeys = getRedisDBKeys(operationType);
                    String[][] keyMemberValues = new String[dbKeys.length][3];
                    int i = 0;
                    for (String dbKey : dbKeys) {
                        keyMemberValues[i][0] = dbKey;
                        keyMemberValues[i][1] = dbId + getRedisMemberKey(dbKey);
                        keyMemberValues[i][2] = "" + modTime;
                        i++;
                    }
                    List<Object> result = RedisUtil.updateMetaDataForColDBUser(keyMemberValues);
                    if (result == null) {
                        LOGGER.log(Level.SEVERE, "ColDBMetaDataUpdate : Couldn't get redis connection while updating meta data");
                        resetRedisColDBMetaCacheClearFlag("coldb.metadata.clearcache", "true");
                    }
                }
            } catch (Exception e) {
                if (e instanceof ZDBException && (((ZDBException) e).errorName != null && ((ZDBException) e).errorName.equalsIgnoreCase("META_OBJECT_NOT_PRESENT"))) {
                    LOGGER.log(Level.INFO, "skipping redis db meta update as it is a new table import in new db");
                } else {
                    LOGGER.log(Level.SEVERE, "ColDBRedisDataUpdateException : error while updating redis db config data for Vw{0}", dbId);
                    LOGGER.log(Level.SEVERE, "Stack Trace", e);
                    resetRedisColDBMetaCacheClearFlag("coldb.metadata.clearcache", "true");
                }
            }
        }
    }

    /**
     * Builds rows of [redis key, member, mod time] for every object key of each object and then
     * for every database key. getRedisKeysList yields the two key groups only for types 0 to 5;
     * any other type gives an empty list and get(0) throws IndexOutOfBoundsException before the
     * try, so the caller's catch handles it.
     */
    public static String[][] getRedisKeyForColDBMetaUpdate(Long[] objIds, long dbId, int operationType, long modTime, ZDBRequest req) {
        List<String[]> keyList = getRedisKeysList(operationType);
        String[] objKeys = keyList.get(0);
        String[] dbKeys = keyList.get(1);
        // Sized for the case where every object has a view config. Example: 2 objects, 3 object
        // keys and 2 db keys give 2*3+2 = 8 rows.
        int size = (objIds.length * objKeys.length) + dbKeys.length;
        String[][] keyMemberValues = new String[size][3];
        int i = 0;
        try {
            for (Long objId : objIds) {
                ViewConfig view = ZDBCacheAPI.getConfig(objId, req);
                if (view != null) { // objects without a view config are skipped
                    // Member is the table id, not the object id, plus the key's suffix, e.g. table
                    // 1001 with a DDL key gives "1001_DDL".
                    long tableId = view.getTableId();
                    for (String key : objKeys) {
                        keyMemberValues[i][0] = key;
                        keyMemberValues[i][1] = tableId + getRedisMemberKey(key);
                        keyMemberValues[i][2] = "" + modTime;
                        i++;
                    }
                }
            }
            // Database rows follow directly after the filled object rows, so when objects were
            // skipped the unused rows sit at the end, each still an array of three nulls.
            if (dbKeys.length > 0) {
                for (String dbKey : dbKeys) {
                    keyMemberValues[i][0] = dbKey;
                    keyMemberValues[i][1] = dbId + getRedisMemberKey(dbKey);
                    keyMemberValues[i][2] = "" + modTime;
                    i++;
                }
            }
        } catch (Exception e) {
            // The partly filled array is still returned after the flag is set, so callers send
            // whatever rows were built before the failure.
            LOGGER.log(Level.SEVERE, "ColDBRedisDataUpdateException : error while getting key for coldb meta update");
            resetRedisColDBMetaCacheClearFlag("coldb.metadata.clearcache", "true");
        }
        return keyMemberValues;
    }

    /**
     * Operation type 6 yields both the DDL and DML database keys, 7 only DDL and 8 only DML; any
     * other value returns null rather than an empty array.
     */
    public static String[] getRedisDBKeys(int operationType) {
        String[] dbKeys = null;
        switch (operationType) {
            case 6:
                dbKeys = new String[]{"VWDBDDL", "VWDBDML"};
                break;
            case 7:
                dbKeys = new String[]{"VWDBDDL"};
                break;
            case 8:
                dbKeys = new String[]{"VWDBDML"};
                break;
            default:
                break;
        }
        return dbKeys;
    }

    /**
     * Returns a two-element list of [per-object keys, per-database keys] taken from
     * ColDBConstants; type 5 pairs the all-object keys with the DML-alone database keys. Unlisted
     * types return an empty list, which getRedisKeyForColDBMetaUpdate cannot index.
     */
    public static List<String[]> getRedisKeysList(int operationType) {
        List<String[]> keys = new ArrayList<String[]>();
        switch (operationType) {
            case 0:
                keys.add(ColDBConstants.REDIS_ALL_OBJ_KEY);
                keys.add(ColDBConstants.REDIS_ALL_DB_KEY);
                break;
            case 1:
                keys.add(ColDBConstants.REDIS_DDL_OBJ_KEY);
                keys.add(ColDBConstants.REDIS_DDL_DB_KEY);
                break;
            case 2:
                keys.add(ColDBConstants.REDIS_LDDL_OBJ_KEY);
                keys.add(ColDBConstants.REDIS_LDDL_DB_KEY);
				break;
            case 3:
                keys.add(ColDBConstants.REDIS_DML_OBJ_KEY);
                keys.add(ColDBConstants.REDIS_DML_DB_KEY);
                break;
            case 4:
                keys.add(ColDBConstants.REDIS_DML_ALONE_OBJ_KEY);
                keys.add(ColDBConstants.REDIS_DML_ALONE_DB_KEY);
                break;
            case 5:
                keys.add(ColDBConstants.REDIS_ALL_OBJ_KEY);
                keys.add(ColDBConstants.REDIS_DML_ALONE_DB_KEY);
                break;
            default:
                break;
        }
        return keys;
    }

    /**
     * Maps a Redis key name to the suffix appended to a table, database or instance id to form the
     * sorted-set member; DDL and DML suffixes are shared by database and object keys, and both
     * sync keys give _SYNC. An unknown key returns null, and concatenating it yields text such as
     * "42null".
     */
    public static String getRedisMemberKey(String key) {
        String memberKey = null;
        switch (key) {
            case "VWDBDDL":
            case "VWOBJDDL":
                memberKey = "_DDL";
                break;
            case "VWDBDML":
            case "VWOBJDML":
                memberKey = "_DML";
                break;
            case "VWOBJLDDL":
                memberKey = "_LDDL";
				break;
            case "VWOBJSYNC":
                memberKey = "_SYNC";
                break;
            case "VWOBJSYNCFLAG":
                memberKey = "_FLAG";
                break;
            case "VWDBSYNC":
                memberKey = "_SYNC";
                break;
            case "VWDBSYNCSTATUS":
                memberKey = "_STATUS";
                break;
            default:
                break;
        }
        return memberKey;
    }

    /**
     * The key and value arguments are not read; on IS_SAS_BUILD the call sets the clear property
     * to 1 through RedisCriticalAPI, and any failure is logged and swallowed so callers on error
     * paths are not interrupted.
     */
    public static void resetRedisColDBMetaCacheClearFlag(String key, String value) {
        if (ZDBUtil.IS_SAS_BUILD) {
            try {
                RedisCriticalAPI.setClearProperty(1);
            } catch (Exception e) {
                LOGGER.log(Level.SEVERE, "ColDBRedisDataUpdateException : Exception caught while updating coldb redis cache clear flag", e);
            }
        }
    }

    public static void manipulatePartitionEntryInDB(String sqlString, long dbId, String zTableName, String colName, int nodeId) throws Exception {
        // The query template name alone decides whether this adds, updates or deletes; DBID,
        // T_NAME, COL_NAME and NODEID are the only substitutions, and the statement runs in the
        // columnar admin namespace.
        String sql = SQLQueryAPI.getSQLString(sqlString, new Object[][]{{"DBID", dbId},
        {"T_NAME", zTableName}, {"COL_NAME", colName}, {"NODEID", nodeId}});
        LOGGER.log(Level.SEVERE, "Partitioning query: " + sql);
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));

    }

    /**
     * Reads the same request parameters as addVWPartitioningData, but writes inside the loop: each
     * detail for a table that has a stored list triggers its own update or delete right away, and
     * details for tables with no stored list are skipped.
     */
    public static String removeVWPartitioningData(ZDBRequest req) throws Exception {
        String tableColumn = null;
        String sqlString = "ColDBUpdatePartitioningData";
        String zTableName = null;
        long zTableId = 0;
        String zColumnName = null;
        long zColumnId = 0;
        String colNames = null;
        Map<String, String> partitionData = new HashMap<String, String>();
        Map<String, String> dataAddToTable = new HashMap<String, String>();
        partitionData = getPartitioningDataFromDB();
        long dbId = Long.parseLong(req.getParameter("DBID"));
        int nodeId = Integer.parseInt(req.getParameter("NODEID"));
        Object[] tableColDetails = req.getParameterValues("TABLECOLUMNDETAILS");

        if (tableColDetails != null && tableColDetails.length > 0) {
            colNames = new String();
            for (int i = 0; i < tableColDetails.length; i++) {
                tableColumn = (String) tableColDetails[i];
                StringTokenizer str = new StringTokenizer(tableColumn, ".");
                zTableName = str.nextToken();
                zTableId = Long.parseLong(str.nextToken());
                zColumnName = str.nextToken();
                zColumnId = Long.parseLong(str.nextToken());
                if (partitionData.containsKey(zTableName)) {
                    String newStr = null;
                    colNames = partitionData.get(zTableName);
                    String colName[] = colNames.split(",");
                    // Rebuilds the list without the named column while keeping the order of the
                    // rest. Example: stored "a,b,c" minus "b" gives "a,c"; removing the only
                    // column "a" leaves newStr null.
                    for (int j = 0; j < colName.length; j++) {
                        if (!colName[j].equals(zColumnName)) {
                            if (newStr == null) {
                                newStr = colName[j];
                            } else {
                                newStr = newStr + "," + colName[j];
                            }
                        }
                    }
                    // Storing the trimmed list lets the next detail for the same table remove from
                    // what the previous detail left, not from the original stored list.
                    partitionData.put(zTableName, newStr);
                    // Null or empty means no partition column remains, so the row is deleted
                    // instead of being updated to an empty list.
                    if (newStr == null || newStr.equals("")) {
                        sqlString = "ColDBDeletePartitioningData";
                    } else {
                        sqlString = "ColDBUpdatePartitioningData";
                    }
                    manipulatePartitionEntryInDB(sqlString, dbId, zTableName, newStr, nodeId);
                }

            }
            return "successfully removed";
        }
        return "Kindly select atleast one column to perform the required operation "; //No i18n
    }

    public static List<Object[]> viewVWPartitioningData() throws Exception {
        // COND is passed as an empty string; getPartitioningDataFromDB reads columns 1 and 2 of
        // the returned rows as table name and column list.
        String sql = SQLQueryAPI.getSQLString("ColDBViewPartitioningData", new Object[][]{{"COND", ""}});
        return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
    }

    /**
     * Registers one database for the columnar engine in three steps: set
     * isDatabase.advanced.engine=true in the database's props, write the DB-alone row in the admin
     * namespace, then flag the cached DB config as modified. Node ids of -1 for both default and
     * fallback mean the caller gave no pair.
     */
    public static void addVWDBUserAloneDatabase(long dbId, long zuId, long defaultNodeId, long fallbackNodeId, int statusFlag) throws Exception {
        String sql;
        if (defaultNodeId == -1 && fallbackNodeId == -1) {
            // COLDB.ENABLE.DBIDS.CONTROLLERS must hold at least two comma-separated numbers; the
            // default "2,3" gives default node 2, fallback node 3 and forces status flag 1.
            String vwDetails = ZDBGlobalSettings.get("COLDB.ENABLE.DBIDS.CONTROLLERS", "2,3");
            String[] instance = vwDetails.split(",");
            defaultNodeId = Long.parseLong(instance[0].toString());
            fallbackNodeId = Long.parseLong(instance[1].toString());
            statusFlag = 1;
        }
        Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
        sql = SQLQueryAPI.getSQLString("ZDBDBPropsAdd", new Object[][]{{"KEY", "isDatabase.advanced.engine"}, {"VALUE", "true"}, {"DBID", dbId}}, true); //No I18N
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(Long.valueOf(dbId)));
        sql = SQLQueryAPI.getSQLString("ColDBUpdateDBAloneUser", new Object[][]{{"DBID", dbId}, {"ZUID", zuId}, {"ZSOID", zsoId}, {"DEFAULTNODEID", defaultNodeId}, {"FALLBACKNODEID", fallbackNodeId}, {"STATUSFLAG", statusFlag}});
	    SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
	    ZDBCacheAPI.setDBConfigModified(dbId);
    }

    public static void removeVWDBUserAloneDatabase(long dbId) throws Exception {
        // Looks up the database owner so the two-argument overload can scope its delete by zuid.
        long zuId = ZDBSecurityAPI.getDBOwnerZUID(dbId, null);
        removeVWDBUserAloneDatabase(dbId, zuId);
    }

    public static void removeVWDBUserAloneDatabase(long dbId, long zuId) throws Exception {
        String sql;
        // The engine prop is removed from the database's own namespace first, then the DB-alone
        // row from the admin namespace.
        String removeDBProp = SQLQueryAPI.getSQLString("ZDBDBPropsDel", new Object[][]{{"DBID", dbId}, {"KEY", "isDatabase.advanced.engine"}});
        SQLQueryAPI.executeUpdate(removeDBProp, new RptSQLAdapter(Long.valueOf(dbId)));
        sql = SQLQueryAPI.getSQLString("ColDBDeleteDBAloneUser", new Object[][]{{"DBID", dbId}, {"ZUID", zuId}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
    }

    public static List<Object[]> viewVWDBUserAloneDatabase() throws Exception {
        // Lists every DB-alone row with no filter.
        String sql = SQLQueryAPI.getSQLString("ColDBViewDBAloneUser", new Object[][]{});
        return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
    }

    /**
     * Writes only when default and fallback differ and at least one of default, fallback or status
     * differs from the stored row; equal ids make the whole call a no-op. Values compare as
     * strings, so when no row exists the old values stay empty and any input counts as a change.
     */
    public static void updateVWDBUserAloneDatabase(long dbId, long zuId, long defaultNodeId, long fallbackNodeId, int statusFlag) throws Exception {
        String sql = SQLQueryAPI.getSQLString("GetColDBDBAloneUserDetails", new Object[][]{{"DBID", dbId}, {"ZUID", zuId}});
        Object[] vwAloneUserDet = SQLQueryAPI.getFirstResultAsArray(sql, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
        boolean isSameIP = (defaultNodeId == fallbackNodeId);
        if (!isSameIP) {
            String oldDefaultId = "";
            String oldFallbackId = "";
            String oldStatusflag = "";
            String defaultId = String.valueOf(defaultNodeId);
            String fallbackId = String.valueOf(fallbackNodeId);
            String statusflag = String.valueOf(statusFlag);
            if (vwAloneUserDet != null) {
                oldDefaultId = vwAloneUserDet[0].toString();
                oldFallbackId = vwAloneUserDet[1].toString();
                oldStatusflag = vwAloneUserDet[2].toString();
            }
            // Example: stored (2,3,1) and requested (2,3,1) skips the update, while requested
            // (2,4,1) updates and then cleans up controller 3's sync state on IS_SAS_BUILD.
            if (!defaultId.equals(oldDefaultId) || !fallbackId.equals(oldFallbackId) || !oldStatusflag.equals(statusflag)) {
                sql = SQLQueryAPI.getSQLString("ColDBUpdateDBAloneUserNodeID", new Object[][]{{"DBID", dbId}, {"ZUID", zuId}, {"DEFAULTNODEID", defaultNodeId}, {"FALLBACKNODEID", fallbackNodeId}, {"STATUSFLAG", statusFlag}});
                SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
                if (ZDBUtil.IS_SAS_BUILD) {
                    // Sync state is removed only for old ids that are not in the new pair: if the
                    // old default survives and the old fallback does not, only the old fallback is
                    // cleared; a swap such as (2,3) to (3,2) clears nothing.
                    if (oldDefaultId.equals(defaultId) || oldDefaultId.equals(fallbackId)) {
                        if (!oldFallbackId.equals(defaultId) && !oldFallbackId.equals(fallbackId)) {
                            Object[] controllerIds = {oldFallbackId};
                            removeSyncFlagBitPositions(dbId, controllerIds);
                            removeDBIDSyncEntry(dbId, controllerIds);
                        }
                    } else {
                        // Old default gone but old fallback kept, e.g. (2,3) to (3,4), clears only
                        // the old default; when neither survives, e.g. (2,3) to (4,5), every flag
                        // bit and every sync entry of the database is removed.
                        if (oldFallbackId.equals(defaultId) || oldFallbackId.equals(fallbackId)) {
                            Object[] controllerIds = {oldDefaultId};
                            removeSyncFlagBitPositions(dbId, controllerIds);
                            removeDBIDSyncEntry(dbId, controllerIds);
                        } else {
                            removeAllSyncFlagBitPositions(dbId);
                            removeDBIDSyncEntry(dbId, "", false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null when the node lookup throws; a node with no COLDB_NODE_ setting resolves to a
     * null IP, which is passed on to getProcessList as is.
     */
    public static List getProcesslist(int nodeId) {
        try {
            String controllerIP = ColDBAdminUtil.getColDBIPfromNodeId(nodeId);
            return getProcessList(controllerIP);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, null, e);
            return null;
        }
    }

    /**
     * The engine type is read from the setting named COLDB.TYPE followed directly by the IP; the
     * two base type strings and their _Cache variants map to VWAdapter or CStoreAdapter, compared
     * ignoring case, and an unset or other value returns null. This overload also forwards the
     * old-data flag.
     */
    public static ColDBAdapter getColDBAdapter(String vwIP, Object nameSpace, boolean killableQuery, String killMessage, long maxTime, boolean isOldData) {
        if ("Vectorwise".equalsIgnoreCase(ZDBGlobalSettings.get("COLDB.TYPE" + vwIP))) {
            return new VWAdapter(vwIP, nameSpace, killableQuery, killMessage, maxTime, isOldData);
        } else if ("CStore".equalsIgnoreCase(ZDBGlobalSettings.get("COLDB.TYPE" + vwIP))) {
            return new CStoreAdapter(vwIP, nameSpace, killableQuery, killMessage, maxTime, isOldData);
        } else if ("Vectorwise_Cache".equalsIgnoreCase(ZDBGlobalSettings.get("COLDB.TYPE" + vwIP))) {
            return new VWAdapter(vwIP, nameSpace, killableQuery, killMessage, maxTime, isOldData);
        } else if ("CStore_Cache".equalsIgnoreCase(ZDBGlobalSettings.get("COLDB.TYPE" + vwIP))) {
            return new CStoreAdapter(vwIP, nameSpace, killableQuery, killMessage, maxTime, isOldData);
        }
        return null;
    }

    /**
     * Same engine dispatch as the overload above, without the old-data flag.
     */
    public static ColDBAdapter getColDBAdapter(String vwIP, Object nameSpace, boolean killableQuery, String killMessage, long maxTime) {
        if ("Vectorwise".equalsIgnoreCase(ZDBGlobalSettings.get("COLDB.TYPE" + vwIP))) {
            return new VWAdapter(vwIP, nameSpace, killableQuery, killMessage, maxTime);
        } else if ("CStore".equalsIgnoreCase(ZDBGlobalSettings.get("COLDB.TYPE" + vwIP))) {
            return new CStoreAdapter(vwIP, nameSpace, killableQuery, killMessage, maxTime);
        } else if ("Vectorwise_Cache".equalsIgnoreCase(ZDBGlobalSettings.get("COLDB.TYPE" + vwIP))) {
            return new VWAdapter(vwIP, nameSpace, killableQuery, killMessage, maxTime);
        } else if ("CStore_Cache".equalsIgnoreCase(ZDBGlobalSettings.get("COLDB.TYPE" + vwIP))) {
            return new CStoreAdapter(vwIP, nameSpace, killableQuery, killMessage, maxTime);
        }
        return null;
    }

    /**
     * Same engine dispatch, for callers that name the target database instead of giving kill
     * settings.
     */
    public static ColDBAdapter getColDBAdapter(String vwIP, String dbName, Object nameSpace) {
        if ("Vectorwise".equalsIgnoreCase(ZDBGlobalSettings.get("COLDB.TYPE" + vwIP))) {
            return new VWAdapter(vwIP, dbName, nameSpace);
        } else if ("CStore".equalsIgnoreCase(ZDBGlobalSettings.get("COLDB.TYPE" + vwIP))) {
            return new CStoreAdapter(vwIP, dbName, nameSpace);
        } else if ("Vectorwise_Cache".equalsIgnoreCase(ZDBGlobalSettings.get("COLDB.TYPE" + vwIP))) {
            return new VWAdapter(vwIP, dbName, nameSpace);
        } else if ("CStore_Cache".equalsIgnoreCase(ZDBGlobalSettings.get("COLDB.TYPE" + vwIP))) {
            return new CStoreAdapter(vwIP, dbName, nameSpace);
        }
        return null;
    }

    /**
     * The data-cache node comes from DataCacheUtil and is resolved to an IP; an inactive or
     * unconfigured node throws RuntimeException instead of returning null, and the adapter uses
     * the database id as namespace, is killable and uses the standard kill time.
     */
    public static ColDBAdapter getDataCacheAdapter(Long dbId) throws Exception {
        int nodeId = DataCacheUtil.getDCAdapterNodeID(dbId);
        String dataCacheIP = getColDBIPfromNodeId(nodeId);
        if (!controllerIsActive(dataCacheIP)) {
            LOGGER.log(Level.SEVERE, "Data Cache IP not active ", dataCacheIP);
            throw new RuntimeException("Data Cache Node is not active");
        }
        return ColDBAdminUtil.getColDBAdapter(dataCacheIP, dbId, true, null, ColDBAdapter.getVWQueryKillTime());
    }

    /**
     * @param controllerIP IP address of the controller
     * @return list of process running in a particular controller
     */

    public static ArrayList<Object[]> getProcessList(String controllerIP) {
        // Opens a new connection to the imadb database on the controller and calls the
        // show_sessions procedure; each result row becomes an Object[] of all its columns in
        // order. Any failure is logged and the rows read so far are returned, so the result is
        // never null but may be empty.
        CallableStatement st = null;
        ResultSet rs = null;
        Connection con = null;
        ArrayList<Object[]> processlist = new ArrayList<Object[]>();
        try {
            con = VWAdapter.createConnection(controllerIP, "imadb");
            st = con.prepareCall("{call show_sessions}");   //No I18N
            if (st != null) {
                rs = st.executeQuery();
                if (rs != null) {
                    int size = rs.getMetaData().getColumnCount();
                    Object[] temp = null;
                    while (rs.next()) {
                        temp = new Object[size];
                        for (int i = 0; i < size; i++) {
                            temp[i] = rs.getObject(i + 1);
                        }
                        processlist.add(temp);
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, null, e);
        } finally {
            // Each resource is closed in its own try so a failure closing the result set does not
            // leave the statement or connection open.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ex) {
                LOGGER.log(Level.SEVERE, null, ex);
            }
            try {
                if (st != null) {
                    st.close();
                }
            } catch (Exception ex) {
                LOGGER.log(Level.SEVERE, null, ex);
            }
            try {
                if (con != null) {
                    con.close();
                }
            } catch (Exception ex) {
                LOGGER.log(Level.SEVERE, null, ex);
            }
        }
        return processlist;
    }

    /**
     * Calls ColDBSyncStatusFetcher.getColDBSessionList(VWIP).
     *
     * @param nodeId id used to make controller connection
     * @return HTML block of ProcessList
     */
    public static String getProcesslistAsHtml(int nodeId) {
        // If the IP lookup fails the header shows an empty IP and the session list is still
        // requested with it; if that request fails only the header is returned.
        String VWIP = "";
        try {
            VWIP = getColDBIPfromNodeId(nodeId);
        } catch (Exception e) {
            Logger.getLogger(ColDBAdminUtil.class.getName()).log(Level.SEVERE, "Stack Trace : ", e); //No I18N
        }
        String processListHtml = "<h2> Process list for Node : " + nodeId + " : IP - " + VWIP + "</h2>";//No I18N
        try {
            processListHtml = processListHtml + ColDBSyncStatusFetcher.getColDBSessionList(VWIP).trim();
        } catch (Exception e) {
            Logger.getLogger(ColDBAdminUtil.class.getName()).log(Level.SEVERE, "Stack Trace : ", e); //No I18N
        }
        return processListHtml;
    }

    /**
     * Calls ColDBSyncStatusFetcher.killColDBSession(vwIP, connectionId).
     *
     * @param connectionId connection_id of the query that is running
     * @param vwIP         ColDB IP address
     * @return status returned for the kill request, or an empty string on failure
     */
    public static String KillSession(String connectionId, String vwIP) {
        // Returns an empty string instead of throwing, so killSelectedSession can concatenate
        // results without checks.
        String status = "";
        try {
            status = ColDBSyncStatusFetcher.killColDBSession(vwIP, connectionId);
        } catch (Exception e) {
            Logger.getLogger(ColDBAdminUtil.class.getName()).log(Level.SEVERE, "Stack Trace : ", e); //No I18N
        }
        return status;
    }

    /**
     * Concatenates the per-node HTML for every node with STATUS=1 in ColDBNode; if the node query
     * fails the result is an empty string. Node values go through their string form, so any
     * numeric column type parses as long as it fits an int.
     */
    public static String getProcesslistAsHtmlForALLNode() {
        String response = "";
        List controllerIpDetails = null;

        try {
            String nodeIdQuery = "Select NODE_ID from ColDBNode where STATUS=1";
            controllerIpDetails = SQLQueryAPI.getAsList(nodeIdQuery, 1, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, null, ex);
        }
        if (controllerIpDetails != null) {
            for (int i = 0; i < controllerIpDetails.size(); i++) {
                response = response + getProcesslistAsHtml(Integer.parseInt(controllerIpDetails.get(i) + ""));
            }
        }

        return response;
    }

    /**
     * Checks whether the owner of the given database is a VW user.
     *
     * @param dbId DB id of user
     * @param req  ZDBRequest object
     * @return true if VW user else false
     */
    public static boolean isVWUser(long dbId, ZDBRequest req) throws Exception {
        // Resolves the owner zuid with the caller's request, then defers to the three-argument
        // form, which caches the answer on that request.
        return isVWUser(ZDBSecurityAPI.getDBOwnerZUID(Long.valueOf(dbId), req), dbId, req);
    }

    /**
     * Uses a new internal system request, so nothing cached on any caller's request is read or
     * written; exceptions are logged and reported as false.
     */
    public static boolean isVWUser(long zuId, long dbId) {
        try {
            ZDBRequest req = new ZDBRequestInternalThreadImpl("System Schedule", "schedule-user@mail.example", null, zuId);
            return isVWUser(zuId, dbId, req);
        } catch (Exception e) {
            Logger.getLogger(ColDBAdminUtil.class.getName()).log(Level.SEVERE, "Stack Trace : ", e); //No I18N
            return false;
        }
    }

    /**
     * Checks only the user-level payment details, not DB-alone registrations; a cached IS_VW_USER
     * on the request wins, but this method never stores one. A null request throws
     * NullPointerException inside the try, which is caught and reported as false.
     */
    public static boolean isVWUserFromZUID(long zuId, ZDBRequest req) {
        try {
            if (req.getAttribute("IS_VW_USER") != null) {
                return (boolean) req.getAttribute("IS_VW_USER");
            }
            Object[] vwDetails = ZDBPaymentCache.getVWUserDetails(zuId, req);
            if (!(Boolean) vwDetails[0]) {
                return false;
            }
            return true;
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Error in isVW User form zuid ", e);
            return false;
        }
    }

    /*
     * Checks whether the user or the given database is configured for VW, caching the
     * result and the engine details as request attributes.
     *
     * @param zuId owner zuid
     * @param dbId DB id of user
     * @param req  ZDBRequest object
     * @return true if VW user else false
     */
    public static boolean isVWUser(long zuId, long dbId, ZDBRequest req) throws Exception {
        // Decision order: on-premise build with no active controller gives false; a cached
        // IS_VW_USER is returned as is; a remote database is cached as false; then user-level
        // details flagged at index 0; then a DB-alone registration. Positive answers also cache
        // the engine type from index 3 and the node id from index 1. Exceptions are logged and
        // return false without caching.
        try {
        	if(ZDBUtil.IS_ONPREMISE_BUILD && !ZDBConstants.isControllerActive) {
        		return false;
        	}
            if (req == null) {
                req = new ZDBRequestInternalThreadImpl("System Schedule", "schedule-user@mail.example", null, zuId);
            }
            // The cache is per request, so a request reused across databases of different owners
            // returns the first answer for all of them.
            if (req.getAttribute("IS_VW_USER") != null) {
                return (boolean) req.getAttribute("IS_VW_USER");
            }
            boolean isRemoteDB = RemoteDBAPI.isRemoteDB(dbId, req);
            if (isRemoteDB) {
                req.setAttribute("IS_VW_USER", false);
                return false;
            }
            Object[] vwDetails = ZDBPaymentCache.getVWUserDetails(zuId, req);

            // VW_DETAILS is only set when absent, so details stored earlier on the request are
            // kept even when these user-level details are not flagged.
            if (req.getAttribute("VW_DETAILS") == null) {
                req.setAttribute("VW_DETAILS", vwDetails);
            }
            if ((Boolean) vwDetails[0]) {
                req.setAttribute("IS_VW_USER", true);
                req.setAttribute("COLDB_ENGINE_TYPE", vwDetails[3]);
                req.setAttribute("COLDB_NODEID", vwDetails[1]);
                return true;
            }
            if (isVWDBAloneUser(dbId, req)) {
                req.setAttribute("IS_VW_USER", true);
                // For DB-alone databases the DB config's node details replace VW_DETAILS
                // unconditionally, so later readers of the request see the database's node pair
                // rather than the user's.
                vwDetails = ZDBCacheAPI.getDBConfig(dbId, req).getVWDBAloneNodeDetails();
                req.setAttribute("VW_DETAILS", vwDetails);
                req.setAttribute("COLDB_ENGINE_TYPE", vwDetails[3]);
                req.setAttribute("COLDB_NODEID", vwDetails[1]);
                return true;
            }
            req.setAttribute("IS_VW_USER", false);
        } catch (Exception e) {
            Logger.getLogger(ColDBAdminUtil.class.getName()).log(Level.SEVERE, "Stack Trace : ", e); //No I18N
        }
        return false;
    }

    public static boolean isVWDBAloneUser(long dbId, ZDBRequest req) throws Exception {
        // True when the cached DB config marks the database as individually configured for the
        // columnar engine; a failing config lookup propagates.
        return ZDBCacheAPI.getDBConfig(dbId, req).isVWConfiguredDatabase();
    }

    /**
     * Returns {true, defaultNode, fallbackNode} in the shape getProperVWAdapter reads at indexes 1
     * and 2 as Integer: from the DB-alone details at indexes 1 and 2, or, when the database has
     * none, from COLDB.ENABLE.DBIDS.CONTROLLERS, so the default "2,3" gives {true, 2, 3}.
     */
    public static Object[] getVWDetails(long dbId, ZDBRequest req) throws Exception {
        Object[] nodeIds = null;
        Object[] temp = null;
        nodeIds = ZDBCacheAPI.getDBConfig(dbId, req).getVWDBAloneNodeDetails();
        if (nodeIds == null) {
            String vwDetails = ZDBGlobalSettings.get("COLDB.ENABLE.DBIDS.CONTROLLERS", "2,3");
            String[] instance = vwDetails.split(",");
            temp = new Object[]{true, Integer.parseInt(instance[0]), Integer.parseInt(instance[1])};
        } else {
            temp = new Object[]{true, Integer.parseInt(nodeIds[1].toString()), Integer.parseInt(nodeIds[2].toString())};
        }

        return temp;
    }

    /**
     * Gets the ColDB adapter for a full DB sync.
     *
     * @param dbId
     * @param vwDetails
     * @param isKillable
     * @param colDBReqLogObj
     * @return Adapter
     * @throws Exception
     */
    public static Adapter getVWAdapterForDBSync(long dbId, Object[] vwDetails, boolean isKillable, ColDBRequestLog colDBReqLogObj) throws Exception {
        // An empty table string and type -1 mark a whole-database sync; no response timeout and no
        // request are passed on.
        long zuId = ZDBSecurityAPI.getDBOwnerZUID(dbId, null);
        String tableString = "";
        return getProperVWAdapter(dbId, zuId, tableString, -1, vwDetails, isKillable, colDBReqLogObj, null, null);
    }

    /**
     * Gets the ColDB adapter after syncing the given table.
     *
     * @param dbId
     * @param tableId
     * @param type
     * @param vwDetails
     * @param isKillable
     * @param colDBReqLogObj
     * @param responseTimeOut
     * @param req
     * @return Adapter
     * @throws Exception
     */
    public static Adapter getVWAdapterForTableSync(long dbId, long tableId, int type, Object vwDetails[], boolean isKillable, ColDBRequestLog colDBReqLogObj, Integer responseTimeOut, ZDBRequest req) throws Exception {
        long zuId = ZDBSecurityAPI.getDBOwnerZUID(dbId, null);
        // The table string has the form TABLEIDS=<id>, e.g. TABLEIDS=1001, and the request log
        // gets the bare id by stripping the prefix.
        String tableString = "TABLEIDS=" + tableId;
        colDBReqLogObj.setTableId(tableString.replace("TABLEIDS=", ""));
        return getProperVWAdapter(dbId, zuId, tableString, type, vwDetails, isKillable, colDBReqLogObj, responseTimeOut, req);
    }

    /**
     * Wrapper Used for Query Tables
     *
     * @param objIds
     * @param vwDetails
     * @param isKillable
     * @param colDBReqLogObj
     * @param req
     * @return Adapter
     * @throws Exception
     */
    public static Adapter getVWAdapterForQTSync(long dbId, List<Long> objIds, int type, Object vwDetails[], boolean isKillable, ColDBRequestLog colDBReqLogObj, ZDBRequest req, Integer responseTimeOut) throws Exception {
        // Returns null without contacting any controller when objIds is null or empty; otherwise
        // object ids are mapped to table ids through the graph model and joined, so objects on
        // tables 11 and 12 give TABLEIDS=11,12.
        Adapter adapter = null;
        LOGGER.log(Level.INFO, "VW Details  default ip" + vwDetails[1] + " fallback ip" + vwDetails[2]);
        if (objIds != null && !objIds.isEmpty()) {
            List<Long> tableIds = getTableListFromObjIdList(dbId, objIds, req);
            String tableString = "TABLEIDS=";
            for (int i = 0; i < tableIds.size(); i++) {
                if (i != 0) {
                    tableString = tableString + ",";
                }
                tableString = tableString + tableIds.get(i);
            }
            colDBReqLogObj.setTableId(tableString.replace("TABLEIDS=", ""));
            long zuId = ZDBSecurityAPI.getDBOwnerZUID(dbId, null);
            adapter = getProperVWAdapter(dbId, zuId, tableString, type, vwDetails, isKillable, colDBReqLogObj, responseTimeOut, req);
            return adapter;
        } else {
            return adapter;
        }
    }

    /**
     * Requests flagged IS_COLDBLARGEDATASETHANDLER use coldb.streaming.query.max.time (default
     * 300); all others use the adapter's standard kill time.
     */
    private static long getQueryKillTime(ZDBRequest req) {
        if (req.getAttribute("IS_COLDBLARGEDATASETHANDLER") != null) {
            return Long.parseLong(ZDBGlobalSettings.get("coldb.streaming.query.max.time", "300"));
        }
        return ColDBAdapter.getVWQueryKillTime();
    }

    /**
     * Asks the default controller for sync status of the given tables and, on IS_SAS_BUILD, the
     * fallback; status 0 or 1 returns an adapter on that controller at once, and 17 or 18 does too
     * when old sync is allowed, marking sync_old. Timeout statuses remember a controller for old
     * data. Otherwise query-table types 3, 4 and 6 end in null or an exception, and other types
     * may get an old-data adapter.
     */
    public static Adapter getProperVWAdapter(long dbId, long zuId, String tableNames, int type, Object vwDetails[], boolean isKillable, ColDBRequestLog colDBReqLogObj, Integer responseTimeOut, ZDBRequest req) throws Exception {
        String vwIP = null;
        boolean old_data = false;
        boolean isSyncError = false;
        // vwDetails indexes 1 and 2 must hold Integer node ids; any other type fails the cast
        // before a controller is contacted.
        String defaultVWIP = ColDBAdminUtil.getColDBIPfromNodeId((Integer) vwDetails[1]);
        String fallBackVWIP = ColDBAdminUtil.getColDBIPfromNodeId((Integer) vwDetails[2]);
        colDBReqLogObj.setDefaultVWIP(defaultVWIP);
        colDBReqLogObj.setFallbackVWIP(fallBackVWIP);
        int syncStatus = -1;
        Long vwReqID = colDBReqLogObj.getVWReqID();
        long maxTime = getQueryKillTime(req);
        // && binds tighter than ||, so the sync is forced when __VWFORCEDSYNC is set, or when the
        // request is a forced refresh and the owner is not listed in
        // sync.force.refresh.fromUI.disabled.users.
        boolean isForcedSync = req.getAttribute("__VWFORCEDSYNC") != null || ZDBContentCacheAPI.isForceRefReq(req)
                && !ZDBGlobalSettings.isNewImplmn(zuId, "sync.force.refresh.fromUI.disabled.users");
        // With __VWQTSTATUSALONE set, both controllers are asked through getStatusAlone and the
        // sync_old branches are skipped.
        boolean isStatusAlone = req.getAttribute("__VWQTSTATUSALONE") != null;
        if (ColDBAdminUtil.controllerIsActive(defaultVWIP)) {
            LOGGER.log(Level.INFO, "Default controller is active and IP =" + defaultVWIP);
            colDBReqLogObj.setIsDefaultActive("false");
            if (isStatusAlone) {
                syncStatus = Integer.parseInt(ColDBSyncStatusFetcher.getStatusAlone(req, dbId, zuId, tableNames, type, defaultVWIP, vwReqID, isForcedSync));
            } else {
                syncStatus = Integer.parseInt(ColDBSyncStatusFetcher.getStatus(req, dbId, zuId, tableNames, type, defaultVWIP, vwReqID, responseTimeOut, isForcedSync));
            }
            // Statuses 6 and 16 set the sync-error flag; any other status keeps the previous
            // value, so once set it stays set for the rest of the call, including the fallback
            // check.
            isSyncError = (syncStatus != 6 && syncStatus != 16) ? isSyncError : true;
            colDBReqLogObj.setDefaultSyncStatus(syncStatus);
            if (syncStatus == 0 || syncStatus == 1) {
                return ColDBAdminUtil.getColDBAdapter(defaultVWIP, dbId, isKillable, null, maxTime);
            } else if (!isStatusAlone && ZDBGlobalSettings.get("coldb.old.sync.allowed", "true").equals("true") && req != null && (syncStatus == 18 || syncStatus == 17)) {
                req.setAttribute("sync_old", "true");//No i18N
                return ColDBAdminUtil.getColDBAdapter(defaultVWIP, dbId, isKillable, null, maxTime);
            } else if (syncStatus == 5 || syncStatus == 8 || syncStatus == 10) {
                vwIP = defaultVWIP;
                old_data = true;
                req.setAttribute("COLDB_FAILURE_REASON", "DEFAULT_SYNC_TIME_OUT");
                colDBReqLogObj.setQueryFailureReason("ADAPTER_TIMEOUT");
            }
            if (isSyncError) {
                req.setAttribute("COLDB_FAILURE_REASON", "DEFAULT_SYNC_FAILURE");
                colDBReqLogObj.setQueryFailureReason("ADAPTER_SYNC_FAILURE");
            }
            // The status is used as an index into COLDB_SYNC_STATUS_ARRAY, so the fetcher must
            // return a value within that array's range.
            LOGGER.log(Level.INFO, "Default controller sync Status = " + ColDBConstants.COLDB_SYNC_STATUS_ARRAY[syncStatus]);
        } else {
            LOGGER.log(Level.INFO, "Default controller Not Active IP =" + defaultVWIP);
            colDBReqLogObj.setDefaultSyncStatus(-1);
            colDBReqLogObj.setIsDefaultActive("false");
        }
        // Only IS_SAS_BUILD consults the fallback controller; other builds go straight to the
        // final decision with the default controller's result.
        if (ZDBUtil.IS_SAS_BUILD) {
            if (ColDBAdminUtil.controllerIsActive(fallBackVWIP)) {
                colDBReqLogObj.setIsFallbackActive("true");
                LOGGER.log(Level.INFO, "fallback controller is active IP =" + fallBackVWIP);
                // The fallback gets a full status request only when the default was inactive (-1)
                // or returned 6, 10, 11 or 15; after other outcomes, including 5 and 8, it is only
                // asked through getStatusAlone. Status 15 also sets waitForSyncLock for that call.
                if (!isStatusAlone && (syncStatus == -1 || syncStatus == 6 || syncStatus == 11 || syncStatus == 10 || syncStatus == 15)) {
                    boolean waitForSyncLock = (syncStatus == 15) ? true : false;
                    syncStatus = Integer.parseInt(ColDBSyncStatusFetcher.getStatus(req, dbId, zuId, tableNames, type, fallBackVWIP, vwReqID, waitForSyncLock, responseTimeOut, isForcedSync));
                    isSyncError = (syncStatus != 6 && syncStatus != 16) ? isSyncError : true;
                    colDBReqLogObj.setFallbackSyncStatus(syncStatus);
                    LOGGER.log(Level.INFO, "Using forced sync it may exception in one controller or default controller failed");
                } else {
                    syncStatus = Integer.parseInt(ColDBSyncStatusFetcher.getStatusAlone(req, dbId, zuId, tableNames, type, fallBackVWIP, vwReqID, isForcedSync));
                    isSyncError = (syncStatus != 6 && syncStatus != 16) ? isSyncError : true;
                    colDBReqLogObj.setFallbackSyncStatus(syncStatus);
                    LOGGER.log(Level.INFO, "Using Sync Status alone");
                }
                if (syncStatus == 0 || syncStatus == 1) {
                    return ColDBAdminUtil.getColDBAdapter(fallBackVWIP, dbId, isKillable, null, maxTime);
                } else if (!isStatusAlone && ZDBGlobalSettings.get("coldb.old.sync.allowed", "false").equals("true") && req != null && (syncStatus == 18 || syncStatus == 17)) {
                    req.setAttribute("sync_old", "true");//No i18N
                    return ColDBAdminUtil.getColDBAdapter(fallBackVWIP, dbId, isKillable, null, maxTime);
                } else if (vwIP == null && (syncStatus == 5 || syncStatus == 8 || syncStatus == 10 || syncStatus == 12)) {
                    vwIP = fallBackVWIP;
                    old_data = true;
                    req.setAttribute("COLDB_FAILURE_REASON", "FALLBACK_SYNC_TIME_OUT");
                    colDBReqLogObj.setQueryFailureReason("ADAPTER_TIMEOUT");
                }
                // A sync error overrides the timeout reason recorded just above.
                if (isSyncError) {
                    req.setAttribute("COLDB_FAILURE_REASON", "FALLBACK_SYNC_FAILURE");
                    colDBReqLogObj.setQueryFailureReason("ADAPTER_SYNC_FAILURE");
                }
                LOGGER.log(Level.INFO, "fallback controller sync status =" + ColDBConstants.COLDB_SYNC_STATUS_ARRAY[syncStatus] + " selected controller IP is : " + vwIP);
            } else {
                colDBReqLogObj.setFallbackSyncStatus(-1);
                colDBReqLogObj.setIsFallbackActive("false");
                LOGGER.log(Level.INFO, "fallback controller is NOT Active :" + vwIP);
            }
        }
        colDBReqLogObj.logColDBExceptionForAdapterFailure(req);
        // Users listed as #zuid# in vw.all.sync.fail.error.users get VW_QT_SYNC_FAIL here, before
        // the type checks; e.g. the setting "#123#456#" matches zuid 123 and zuid 456.
        if (ZDBGlobalSettings.get("vw.all.sync.fail.error.users", "").contains("#" + zuId + "#")) {
            throw new ZDBException(ZDBCommonErrorCodes.VW_QT_SYNC_FAIL);
        }

        // Query-table types 3, 4 and 6 never fall back to old data; users not listed in
        // vw.qt.sync.fail.error.users get null, and listed users get the prepared exception after
        // a sync error or VW_QT_SYNC_FAIL otherwise.
        if (type == 3 || type == 4 || type == 6) {
            ZDBException zdb = null;
            ZDBDomainMap dm = req.getDomainMap();
            boolean isWhiteLabelAccount = dm.isCustomDomain();

            // A request without OBJID (default 1) or whose object has a value other than 6 at
            // viewDet[8] gets the dependent query-table failure naming a contact; only value 6
            // gets VW_QT_QUERY_ERROR. An OBJID with no view config fails here with
            // NullPointerException.
            if (req.getLongParam("OBJID", 1L).equals(1L) || (((Integer) ZDBCacheAPI.getConfig(req.getLongParam("OBJID", 1L), req).viewDet[8]).intValue() != 6)) {
                // Custom-domain accounts are pointed to their administrator, other accounts to
                // support, both with the domain's support mail id.
                if (isWhiteLabelAccount) {
                    zdb = new ZDBException(ZDBCommonErrorCodes.DEPENDENT_QUERYTABLE_SYNC_FAILURE, new Object[]{dm.getSupportMailId(req), "administrator"}, new Throwable("Sync Failure"));
                } else {
                    zdb = new ZDBException(ZDBCommonErrorCodes.DEPENDENT_QUERYTABLE_SYNC_FAILURE, new Object[]{dm.getSupportMailId(req), "support"}, new Throwable("Sync Failure"));  //NO I18N
                }
            } else {
                zdb = new ZDBException(ZDBCommonErrorCodes.VW_QT_QUERY_ERROR);
            }
            if (ZDBGlobalSettings.get("vw.qt.sync.fail.error.users", "").contains("#" + zuId + "#")) {
                if (isSyncError) {
                    throw zdb;
                } else {
                    throw new ZDBException(ZDBCommonErrorCodes.VW_QT_SYNC_FAIL);
                }
            } else {
                return null;
            }
        } else if (vwIP != null && ColDBAdminUtil.isOldDataAllowed()) {
            return ColDBAdminUtil.getColDBAdapter(vwIP, dbId, isKillable, null, ColDBAdapter.getVWQueryKillTime(), old_data);
        } else {
            return null;
        }
    }

    /**
     * Active means the setting COLDB_IP_<ip> equals 1; an unset setting means inactive, a
     * non-numeric value throws NumberFormatException, and a null IP looks up COLDB_IP_null.
     */
    public static boolean controllerIsActive(String vwIP) throws Exception {
        String nodeDetails = ZDBGlobalSettings.get("COLDB_IP_" + vwIP);
        return nodeDetails == null ? false : Integer.parseInt(nodeDetails) == 1;
    }

    /**
     * Returns list of Long table_ids for list of Long obj_ids
     *
     * @param objList List of Long obj_ids
     * @return Returns list of Long table_ids
     */
    public static List<Long> getTableListFromObjIdList(long dbId, List objList, ZDBRequest req) throws Exception {
        // Result order follows objList; each element may be any type whose string form parses as a
        // long, and index 1 of the graph model's table details for the object is taken as the
        // table id.
        List<Long> tableList = new ArrayList<Long>();
        ZRGraphModel graphModel = ZDBCacheAPI.getDBConfig(dbId, req).getGraphModel();
        int n = objList.size();
        for (int i = 0; i < n; i++) {
            long objId = Long.parseLong(objList.get(i).toString());
            Object[] tabDet = graphModel.getTabDetByObjId(objId);
            long tableId = Long.parseLong(tabDet[1].toString());
            tableList.add(tableId);
        }
        return tableList;
    }

    public static String getColDBIPfromNodeId(int node_id) throws Exception {
        // Returns null when the node has no COLDB_NODE_ setting; callers in this class pass that
        // null on to controllerIsActive or adapter creation.
        String nodeDetails = ZDBGlobalSettings.get("COLDB_NODE_" + node_id);
        return nodeDetails;
    }

    /**
     * Marks the request as MySQL only and refreshes the query table through
     * SQLTableController.checkParentAndRefreshQT.
     *
     * @param qtId
     * @throws Exception
     */
    public static void refreshQueryTable(long qtId, ZDBRequest req) throws Exception {
        // ISMYSQLONLY is never removed, so it stays on the caller's request for everything that
        // runs after the refresh.
        req.setAttribute("ISMYSQLONLY", "true");
        SQLTableController.checkParentAndRefreshQT(ZDBCacheAPI.getConfig(Long.valueOf(qtId), req), req);
    }

    /**
     * Each entry has the form host-connectionId, e.g. "nodeA-77" kills connection 77 on nodeA; an
     * entry with more or fewer than one dash is skipped, and the statuses are concatenated with no
     * separator.
     */
    public static String killSelectedSession(String[] selectedSessions) {
        StringBuilder status = new StringBuilder();
        if (selectedSessions != null) {
            for (String selectedSession : selectedSessions) {
                String[] sessionInfoArray = selectedSession.split("-");
                if (sessionInfoArray != null && sessionInfoArray.length == 2) {
                    status.append(KillSession(sessionInfoArray[1], sessionInfoArray[0]));
                }
            }
        }
        return status.toString();
    }

    /**
     * The result is positional: index 0 holds the section headings, index 1 the column header
     * rows, and indexes 2 to 8 the row lists in heading order, so heading i and header row i
     * describe list i+2. Adding a section means extending all three in step.
     */
    public static List<List<Object[]>> getAllConfigurationDetails() throws Exception {
        List<List<Object[]>> configurationList = new ArrayList<List<Object[]>>();
        List<Object[]> headingDetailsList = new ArrayList<Object[]>();
        headingDetailsList.add(new Object[]{"Sync Thread Configuration Details"});
        headingDetailsList.add(new Object[]{"Cluster Configuration Details"});
        headingDetailsList.add(new Object[]{"Materialization Level Configuration Details"});
        headingDetailsList.add(new Object[]{"Query Table Error Types Configuration Details"});
        headingDetailsList.add(new Object[]{"Users Active Hours Configuration Details"});
        headingDetailsList.add(new Object[]{"Auto Materialization Excluded Details"});
        headingDetailsList.add(new Object[]{"Auto Materialization Included Details"});
        List<Object[]> columnDetailsList = new ArrayList<Object[]>();
        columnDetailsList.add(new Object[]{"NODE ID", "MAX CORE THREADS", "MAX RUNNABLE THREADS", "EDIT", "DELETE"});
        columnDetailsList.add(new Object[]{"NODE ID", "CLUSTER IP", "MAX CONNECTION", "EDIT", "DELETE"});
        columnDetailsList.add(new Object[]{"ZUID", "ID", "LEVEL", "KILL TIME", "EDIT", "DELETE"});
        columnDetailsList.add(new Object[]{"ERROR ID", "ERROR VALUE", "DELETE"});
        columnDetailsList.add(new Object[]{"ZUID", "ACTIVE HOURS", "EDIT", "DELETE"});
        columnDetailsList.add(new Object[]{"ZUID", "ID", "TYPE DESC", "TYPE ID", "DELETE"});
        columnDetailsList.add(new Object[]{"ZUID", "ID", "TYPE DESC", "TYPE ID", "LEVEL", "KILL TIME", "MAX TABLE COUNT", "EDIT", "DELETE"});
        String query = SQLQueryAPI.getSQLString("ColDBViewSyncThreadConf");
        List<Object[]> syncThreadList = SQLQueryAPI.getAsListOfArray(query, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
        query = SQLQueryAPI.getSQLString("ColDBViewClusterConf");
        List<Object[]> clusterList = SQLQueryAPI.getAsListOfArray(query, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
        query = SQLQueryAPI.getSQLString("ColDBViewMaterializationConf");
        List<Object[]> materializationList = SQLQueryAPI.getAsListOfArray(query, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
        query = SQLQueryAPI.getSQLString("ColDBViewQTErrorTypes");
        List<Object[]> queryTableErrorTypeList = SQLQueryAPI.getAsListOfArray(query, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
        query = SQLQueryAPI.getSQLString("ColDBViewUserActiveHours");
        List<Object[]> userActiveHoursList = SQLQueryAPI.getAsListOfArray(query, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
        query = SQLQueryAPI.getSQLString("AutoMaterializationExcludedList");
        List<Object[]> autoMaterializationExcludedList = SQLQueryAPI.getAsListOfArray(query, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
        query = SQLQueryAPI.getSQLString("AutoMaterializationIncludedList");
        List<Object[]> autoMaterializationConfiguredList = SQLQueryAPI.getAsListOfArray(query, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));

        configurationList.add(headingDetailsList);
        configurationList.add(columnDetailsList);
        configurationList.add(syncThreadList);
        configurationList.add(clusterList);
        configurationList.add(materializationList);
        configurationList.add(queryTableErrorTypeList);
        configurationList.add(userActiveHoursList);
        configurationList.add(autoMaterializationExcludedList);
        configurationList.add(autoMaterializationConfiguredList);
        return configurationList;
    }

    /**
     * Runs any named update template with the given substitutions in the columnar admin namespace;
     * the template name decides what changes.
     */
    public static void updateConfigurationDetails(String sqlQueryName, Object[][] argArray) throws Exception {
        String query = SQLQueryAPI.getSQLString(sqlQueryName, argArray);
        SQLQueryAPI.executeUpdate(query, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
    }

    /**
     * Inverse of getTableListFromObjIdList: looks each table up by id and takes index 3 of its
     * details as the object id, keeping input order.
     */
    public static List<Long> getTableObjListFromTableIdList(long dbId, List tableIdList, ZDBRequest req) throws Exception {
        List<Long> tableList = new ArrayList<Long>();
        ZRGraphModel graphModel = ZDBCacheAPI.getDBConfig(dbId, req).getGraphModel();
        int n = tableIdList.size();
        for (int i = 0; i < n; i++) {
            long tableId = Long.parseLong(tableIdList.get(i).toString());
            Object[] tabDet = graphModel.getTabDetById(tableId);
            long objId = Long.parseLong(tabDet[3].toString());
            tableList.add(objId);
        }
        return tableList;
    }

    public static List<Object[]> getListOfVWControllers() throws Exception {
        // Lists every controller regardless of engine type.
        String controllerDetailQry = SQLQueryAPI.getSQLString("ColDBSelectControllerDetails");
        return SQLQueryAPI.getAsListOfArray(controllerDetailQry, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
    }

    public static List<Object[]> getAllVectorwiseControllers() throws Exception {
        // This and the three methods below share one query and differ only in the TYPE string
        // substituted.
        String controllerDetailQry = SQLQueryAPI.getSQLString("ColDBSelectControllerDetailsByType", new Object[][]{{"TYPE", "Vectorwise"}}, true);
        return SQLQueryAPI.getAsListOfArray(controllerDetailQry, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
    }

    public static List<Object[]> getAllCStoreControllers() throws Exception {
        String controllerDetailQry = SQLQueryAPI.getSQLString("ColDBSelectControllerDetailsByType", new Object[][]{{"TYPE", "CStore"}}, true);
        return SQLQueryAPI.getAsListOfArray(controllerDetailQry, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
    }

    public static List<Object[]> getAllVectorwiseCacheControllers() throws Exception {
        String controllerDetailQry = SQLQueryAPI.getSQLString("ColDBSelectControllerDetailsByType", new Object[][]{{"TYPE", "Vectorwise_Cache"}}, true);
        return SQLQueryAPI.getAsListOfArray(controllerDetailQry, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
    }

    public static List<Object[]> getAllCStoreCacheControllers() throws Exception {
        String controllerDetailQry = SQLQueryAPI.getSQLString("ColDBSelectControllerDetailsByType", new Object[][]{{"TYPE", "CStore_Cache"}}, true);
        return SQLQueryAPI.getAsListOfArray(controllerDetailQry, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
    }

    public static List<Object[]> getAllAutoMaterializationTypes() throws Exception {
        // Lists the auto-materialization types configured in the admin namespace.
        String query = SQLQueryAPI.getSQLString("ColDBAutoMaterializationTypes");
        return SQLQueryAPI.getAsListOfArray(query, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
    }

    /**
     * Invokes a table sync for the imported object after an import action,
     * when import capture is enabled.
     *
     * @param request http servlet request object on which we can get import attributes
     * @param req ZDBRequest object
     * @param action import operation performed ex:IMPORTDATA
     */
    public static void invokeTableSyncIfVWUser(HttpServletRequest request, ZDBRequest req, String action) {
        // Only the three import action names qualify, compared ignoring case, and a null action
        // throws inside the try and is logged. A sync runs only when coldb.import.capture.enabled
        // is true, VWDBID and VWOBJID are on the servlet request, and either CANINVOKEVWSYNC is
        // true or the commit parameter (default true) holds.
        try {
            boolean isImportAction = (action.equalsIgnoreCase("IMPORTDATA") || action.equalsIgnoreCase("EXISTIMPORTDATA") || action.equalsIgnoreCase("IMPORT"));
            if (isImportAction) {
                String importCaptureOption = ZDBGlobalSettings.get("coldb.import.capture.enabled", "false");
                LOGGER.log(Level.INFO, "coldb.import.capture.enabled : " + importCaptureOption);
                boolean canInvokeSync = (req.getAttribute("CANINVOKEVWSYNC") == null) ? false : (boolean) req.getAttribute("CANINVOKEVWSYNC");  //No I18N
                boolean canCommit = req.getBooleanParam("ZOHO_CANCOMMIT", true);  //No I18N
                Object dbId = request.getAttribute("VWDBID");
                Object objId = request.getAttribute("VWOBJID");
                if (importCaptureOption.equalsIgnoreCase("true")) {
                    if ((canInvokeSync || canCommit) && dbId != null && objId != null) {
                        // The unboxing casts need both attributes to be Long; any other type
                        // throws ClassCastException, which the catch below logs.
                        invokeTableSyncIfVWUser((long) dbId, (long) objId, req);
                    }
                }
            }
	    } catch (Exception ex) {
           LOGGER.log(Level.SEVERE, "Exception in invokeTableSync()", ex);
        }
    }

    /**
     * Always stores a fresh ColDBRequestLog under __COLDBREQLOGOBJ and returns it, replacing any
     * log already on the request.
     */
    public static ColDBRequestLog getColDBReqLogObj(ZDBRequest req) {
        ColDBRequestLog colDBReqLogObj = (ColDBRequestLog) req.getAttribute("__COLDBREQLOGOBJ");
        colDBReqLogObj = new ColDBRequestLog();
        req.setAttribute("__COLDBREQLOGOBJ", colDBReqLogObj);
        return colDBReqLogObj;
    }

    /**
     * Triggers a sync of the table behind the given object on the default
     * controller, or on the fallback controller when the default one is not active.
     *
     * @param dbId long value of the user database Id
     * @param objId long value of the import object id
     * @param req ZDBRequest object
     * @throws Exception
     */
    public static void invokeTableSyncIfVWUser(long dbId, long objId, ZDBRequest req) throws Exception {
        // Runs a sync-only status request of type 5 for the object's table on the default
        // controller when active, else on the fallback; when neither is active it logs and
        // returns. Users listed in coldb.relatedtables.sync.disabled are skipped, where "*"
        // disables everyone and otherwise a #zuid# entry matches.
        long zuId = ZDBSecurityAPI.getDBOwnerZUID(dbId, null);
        String relatedTablesSyncDisabledUsersList = ZDBGlobalSettings.get("coldb.relatedtables.sync.disabled", "");
        boolean isVWUser = ColDBAdminUtil.isVWUser(zuId, dbId, req);
	    boolean isRelatedTablesSyncDisabled = relatedTablesSyncDisabledUsersList.equals("*") ? true : relatedTablesSyncDisabledUsersList.contains("#" + zuId + "#");  //No I18N
        LOGGER.log(Level.INFO, "isVWUser : " + isVWUser + " isRelatedTablesSyncDisabled : " + isRelatedTablesSyncDisabled);
        if (isVWUser && !isRelatedTablesSyncDisabled) {
            ColDBRequestLog colDBReqLogObj = getColDBReqLogObj(req);
            Long zDBReqId = (Long)req.getAttribute("___ZDB_REQUEST_ID");
            if (zDBReqId != null) {
                colDBReqLogObj.setZDBReqId(zDBReqId);
            } else {
                colDBReqLogObj.setZDBReqId(-1L);
            }
            // Reads back the log just stored by getColDBReqLogObj, so it is the same object.
            colDBReqLogObj = (ColDBRequestLog) req.getAttribute("__COLDBREQLOGOBJ");
            colDBReqLogObj.setDbId(dbId);
            colDBReqLogObj.setObjId(objId+"");
            colDBReqLogObj.setZuId(zuId);
            colDBReqLogObj.setReqId();
            colDBReqLogObj.setHostAddr(ZDBGeneralUtil.hostAddr);
            colDBReqLogObj.setHostInstanceName(ZDBGeneralUtil.hostInstanceName);
            long startTime = System.currentTimeMillis();
            colDBReqLogObj.setReqTime(startTime);
            colDBReqLogObj.setSyncOnly(1);
            long syncTime = System.currentTimeMillis();
            colDBReqLogObj.setSyncTime(syncTime - startTime);
            int type = 5;
            ZRGraphModel graphModel = ZDBCacheAPI.getDBConfig(dbId, req).getGraphModel();
            Object[] tableDetails = graphModel.getTabDetByObjId(objId);
            // Index 1 of the table details must be a Long for the unboxing cast; index 3 holds the
            // object id whose config is loaded next.
            long tableId = (long) tableDetails[1];
            colDBReqLogObj.setTableId(tableId+"");
            colDBReqLogObj.setSyncType(type);
            ZDBCacheAPI.getConfig((Long) tableDetails[3], req);
            Object[] vwDetails = null;
            if(req == null) {
            	req = new ZDBRequestInternalThreadImpl("System Schedule", "schedule-user@mail.example", null, zuId);
            }
            if (vwDetails == null) {
                vwDetails = ZDBPaymentCache.getVWUserDetails(zuId, req);
            }
            // When the user-level details are not flagged, the node pair comes from getVWDetails,
            // i.e. the DB-alone registration or the global default pair.
            if (!(Boolean) vwDetails[0]) {
                vwDetails = ColDBAdminUtil.getVWDetails(dbId, req);
            }
            String defaultVWIP = ColDBAdminUtil.getColDBIPfromNodeId((Integer) vwDetails[1]);
            String fallBackVWIP = ColDBAdminUtil.getColDBIPfromNodeId((Integer) vwDetails[2]);
            colDBReqLogObj.setDefaultVWIP(defaultVWIP);
            colDBReqLogObj.setFallbackVWIP(fallBackVWIP);
            Long vwReqID = colDBReqLogObj.getVWReqID();
            String controllerIp="";
            if(ColDBAdminUtil.controllerIsActive(defaultVWIP)){
                 controllerIp =defaultVWIP;
            }
            else{
                if(ColDBAdminUtil.controllerIsActive(fallBackVWIP)){
                     controllerIp=fallBackVWIP;
                }
                else{
                    LOGGER.log(Level.INFO, "Both Controllers are not active");
                    return;
                }
            }
            // The call passes no response timeout and does not force the sync; its returned status
            // is not read.
            ColDBSyncStatusFetcher.getStatus(req, dbId, zuId, "TABLEIDS="+tableId, type, controllerIp, vwReqID,null, false);
        }
    }

    /**
     * Gets the response timeout value based on the isEmailScheduler.
     * <p>
     * Returns the response timeout if {@code isEmailScheduler} is true else returns null as responseTimeout.
     * </p>
     *
     * @param isEmailScheduler boolean value
     * @return null if false else response timeout
     */
    public static Integer getResponseTimeOut(boolean isEmailScheduler) {
        // A transaction time of -1 selects coldb.email.scheduler.sync.timeout (default 210);
        // otherwise the timeout is the transaction time minus
        // coldb.email.scheduler.response.timeout (default 90), divided by
        // coldb.email.scheduler.sync.timeout.period (default 2) in integer arithmetic. Example:
        // 400 gives (400-90)/2 = 155, and 80 gives -5.
        Integer responseTimeOut = null;
        if (isEmailScheduler) {
            responseTimeOut = ZDBPackageAccessUtil.getTransactionTime();
            int timeOut = Integer.parseInt(ZDBGlobalSettings.get("coldb.email.scheduler.response.timeout", "90"));
            int timeOutPeriod = Integer.parseInt(ZDBGlobalSettings.get("coldb.email.scheduler.sync.timeout.period", "2"));
            if (responseTimeOut.intValue() == -1) {
                responseTimeOut = Integer.parseInt(ZDBGlobalSettings.get("coldb.email.scheduler.sync.timeout", "210"));
            } else {
                responseTimeOut = (responseTimeOut - timeOut) / timeOutPeriod;
            }
            LOGGER.log(Level.INFO, "Response timeout : {0}, userId :{1}, zuId : {2}", new Object[]{responseTimeOut, ZDBGeneralUtil.getUserId(), ZDBGeneralUtil.getZuidFromSASUserId(ZDBGeneralUtil.getUserId())});
        }
        return responseTimeOut;
    }

    /**
     * Gets the response timeout value for the Pregen process.
     *
     * @return configured pregen response timeout
     */
    public static Integer getPregenResponseTimeOut() {
        // Default of 360 applies when pregen.coldb.max.timeout is unset; a non-numeric value
        // throws NumberFormatException.
        int responseTimeOut = Integer.parseInt(ZDBGlobalSettings.get("pregen.coldb.max.timeout", "360"));
        return responseTimeOut;
    }


    /**
     * Checks whether any of the given tables has related tables and is found by the
     * query table lookup check.
     *
     * @param obj ZRGraphModel the graph model of the current workflow
     * @param tableObject object may be the list of tableIds or just a single tableId
     * @return true if a query table is involved in the relationship
     */
    public static boolean isQueryTableInvolvedInRelationship(ZRGraphModel obj, Object tableObject) throws Exception {
        // Returns false at once when zdb.columnardb.relational.query.table.allowed is false.
        // Accepts a List whose elements parse as longs or a single Long; a tableObject of any
        // other type fails the cast. Tables whose related set has more than one entry are checked
        // one by one, stopping at the first non-null lookup result.
        boolean isQueryTableInvolved = false;
        boolean isRelationalQueryTableOptionAllowed = Boolean.parseBoolean(ZDBGlobalSettings.get("zdb.columnardb.relational.query.table.allowed", "true"));
		if(isRelationalQueryTableOptionAllowed) {
			List<Long> tableIdsList = new ArrayList<Long>();
			if (tableObject != null) {
				if (tableObject instanceof List) {
					List tableIdsStringList = (List)tableObject;
					for(Object object : tableIdsStringList) {
						tableIdsList.add(new Long(object.toString()));
					}
				} else {
					tableIdsList.add((Long)tableObject);
				}
				for(Long tableId:tableIdsList) {
					Set<Long> tableList = ZRGraphUtil.getRelatedTablesId(obj,tableId);
					if(tableList != null && tableList.size() > 1) {
					    Set<Long> relatedTablesSet = new HashSet<Long>();
					    // The lookup set holds only the current table id, not its related tables.
					    relatedTablesSet.add(tableId);
					    String query = SQLQueryAPI.getSQLString("ColDBQueryTableLookupCheck", new Object[][]{{"TABLEIDS",relatedTablesSet.toArray()}});    //No I18N
    					// The lookup runs in the namespace of the graph model's database.
    					Object resultObj = SQLQueryAPI.getFirstValue(query,new RptSQLAdapter(ZRGraphUtil.getDBID(obj)));    //No I18N
                        if(resultObj != null) {
                            isQueryTableInvolved = true;
                            break;
                        }
					}
				}
	    	}
		}
        return isQueryTableInvolved;
    }

    /**
     * Gets whether the old data is allowed to be returned when the fresh data is not available or any exception occurs with the controller.
     * <p>
     * If the read only mode is enabled, it checks for DR configuration and returns the status based on that. If read only mode is not enabled, it checks for master configuration and returns the status.
     * </p>
     *
     * @return true if old data is allowed
     */
    public static boolean isOldDataAllowed() {
        // Read-only mode consults vw.dr.olddata.allowed, otherwise vw.olddata.allowed; both
        // default to false and only the exact string "true" enables old data.
        boolean isOldDataAllowed = false;
        if(ZDBGeneralUtil.READONLYMODE) {
            if (ZDBGlobalSettings.get("vw.dr.olddata.allowed", "false").equals("true")) {
                isOldDataAllowed = true;
            }
        } else {
            if (ZDBGlobalSettings.get("vw.olddata.allowed", "false").equals("true")) {
                isOldDataAllowed = true;
            }
        }
        return isOldDataAllowed;
    }

    /**
     * When Redis is usable for the columnar store, the comma-joined node list is cached under
     * COLDBNODES and reloaded from the database when coldb.nodellist.updateneeded is true or the
     * key is missing; otherwise the database is queried on every call. An empty node list yields
     * an empty array.
     */
    public static String[] getAllColDBNodes() {
        if (RedisUtil.canUseRedis(RedisConstants.COLUMNARDB)) {
        	
        	if(ZDBGlobalSettings.get("coldb.nodellist.updateneeded", "false").equalsIgnoreCase("true") || !RedisAPI.exists(RedisConstants.COLUMNARDB, "COLDBNODES")) 
        	{
	            List<String> colNodesLst = ColDBAdminUtil.getcolDBNodeListForGrid();
	            RedisAPI.set(RedisConstants.COLUMNARDB, "COLDBNODES", StringUtils.join(colNodesLst.iterator(), ","));
        	}
            String colNodes = RedisAPI.get(RedisConstants.COLUMNARDB, "COLDBNODES");
            return StringUtils.split(colNodes, ',');
        } else {
            return StringUtils.split(StringUtils.join(ColDBAdminUtil.getcolDBNodeListForGrid().iterator(), ","), ',');
        }
    }

    /**
     * Node list for the current grid id only; a failing query is logged and yields an empty list,
     * and elements are whatever type the query returns despite the declared String element type.
     */
    public static List<String> getcolDBNodeListForGrid() {
        List list = new ArrayList();
        try {
            String qry = SQLQueryAPI.getSQLString("GetColDBNodeListByGrid", new Object[][]{{"GRIDID", ZDBSecurityConstants.COLDB_GRID_ID}});
            list = SQLQueryAPI.getAsList(qry, 1, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Error while fetching the VW IP node list ", e);
        }
        return list;
    }

    public static List<Object[]> getActiveInstanceIds(Long[] nodeIds) throws Exception {
        // Substitutes the node id array into ColDBInstanceId; dropCDCTriggerAndRedisEntries reads
        // column 0 of each row as an instance id.
        String query = SQLQueryAPI.getSQLString("ColDBInstanceId", new Object[][]{{"NODEIDS", nodeIds}});
        return SQLQueryAPI.getAsListOfArray(query, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
    }

    /**
     * User-wide stop in a fixed order: clear the flag bits keyed by zuid, delete every sync-status
     * row and CDC tracking row of the user's databases, then drop triggers, CDC tables and Redis
     * sync entries for the user's tables.
     */
    public static void stopVWSync(long zuId) throws Exception {
        removeAllSyncFlagBitPositions(zuId);
        removeAllSyncEntriesForZUID(zuId, true);
        dropTriggersAndCDCTablesForUser(zuId);
    }
    /**
     * Tables are listed from the user's own namespace; the instance ids come from the user-level
     * default and fallback nodes at payment-detail indexes 1 and 2, and any failure propagates to
     * the caller.
     */
    public static void dropTriggersAndCDCTablesForUser(long zuId) throws Exception {
        Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(Long.parseLong(String.valueOf(zuId)));
        Object[][] values = {{"OWNER_ZUID", Long.parseLong(zuId + "")}};
        String rowCountQry = SQLQueryAPI.getSQLString("ZDBGetTableNameListFromZUID", values);
        String zuIdString = zuId + "";
        LOGGER.log(Level.INFO, "Get table list query for VW user to remove CDC and triggers : {0}", rowCountQry);
        List<Object[]> tableList = SQLQueryAPI.getAsListOfArray(rowCountQry, new RptSQLAdapter(zsoId.toString()));
        ZDBRequest req = new ZDBRequestInternalThreadImpl("System Schedule", "schedule-user@mail.example", null, zuId);
        Object[] vwDetails = ZDBPaymentCache.getVWUserDetails(zuId, req);
        Long nodeIds[] = {new Long(vwDetails[1].toString()), new Long(vwDetails[2].toString())};
        List<Object[]> activeInstanceIds = ColDBAdminUtil.getActiveInstanceIds(nodeIds);
        dropCDCTriggerAndRedisEntries(tableList, zuIdString, activeInstanceIds);
    }

    /**
     * Database-scoped stop: flag bits keyed by dbId, sync rows plus CDC tracking for that
     * database, then its triggers and CDC tables.
     */
    public static void stopVWSync(long dbId, long zuId) throws Exception {
        removeAllSyncFlagBitPositions(dbId);
        removeDBIDSyncEntry(dbId, "", true);
        dropTriggersAndCDCTablesForDB(zuId, dbId);
    }
    /**
     * Unlike the user-wide variant, failures after the table list is read, including a database
     * with no DB-alone node details, are logged and not rethrown.
     */
    public static void dropTriggersAndCDCTablesForDB(long zuId, long dbId) throws Exception {
        Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(Long.parseLong(String.valueOf(zuId)));
        Object[][] values = {{"DBID", Long.parseLong(dbId + "")}};
        String rowCountQry = SQLQueryAPI.getSQLString("ZDBGetTableNameListFromDBID", values);
        String zuIdString = zuId + "";
        LOGGER.log(Level.INFO, "Get table list query for VW user to remove CDC and triggers : {0}", rowCountQry);
        List<Object[]> tableList = SQLQueryAPI.getAsListOfArray(rowCountQry, new RptSQLAdapter(zsoId.toString()));
        ZDBRequest req = new ZDBRequestInternalThreadImpl("System Schedule", "schedule-user@mail.example", null, zuId);
        try {
            Object[] vwDetails = ZDBCacheAPI.getDBConfig(dbId, req).getVWDBAloneNodeDetails();
            Long nodeIds[] = {new Long(vwDetails[1].toString()), new Long(vwDetails[2].toString())};
            List<Object[]> activeInstanceIds = ColDBAdminUtil.getActiveInstanceIds(nodeIds);
            dropCDCTriggerAndRedisEntries(tableList, zuIdString, activeInstanceIds);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Exception while deleting sync entries from redis");
        }
    }

    /**
     * Rows are [table name, type, table id, db id]. Triggers and CDC tables are dropped only for
     * rows of type "0", while Redis sync entries are removed for every row by type, and each
     * distinct db id then has its database-level entries removed once.
     */
    public static void dropCDCTriggerAndRedisEntries(List<Object[]> tableList, String zuIdString, List<Object[]> activeInstanceIdList) throws Exception {
        if (tableList != null) {
            Set<String> dbList = new HashSet<String>();
            for (int i = 0; i < tableList.size(); i++) {
                Object[] tableDetails = tableList.get(i);
                dbList.add(tableDetails[3].toString());
                if (tableDetails[1].toString().equals("0")) {
                    dropCDCAndTriggers(tableDetails[0].toString(), zuIdString);
                }
                deleteRedisSyncEntries(tableDetails[2].toString(), tableDetails[1].toString(), activeInstanceIdList);
            }
            for (String dbId : dbList) {
                deleteRedisSyncEntries(dbId, ColDBConstants.REDIS_DB_SYNC_CLEAR_KEY, activeInstanceIdList);
            }
        }
    }

    /**
     * Type "6" uses the query-object sync key set; every other type uses the plain object key set.
     */
    public static void deleteRedisSyncEntries(String tableId, String type, List<Object[]> activeInstanceIdList) {
        String dbKeysArr[] = ColDBConstants.REDIS_OBJ_SYNC_CLEAR_KEY;
        if (type.equals("6")) {
            dbKeysArr = ColDBConstants.REDIS_QOBJ_SYNC_CLEAR_KEY;
        }
        deleteRedisSyncEntries(tableId, dbKeysArr, activeInstanceIdList);
    }

    /**
     * Builds one [key, member] pair per key per active instance, with member instanceId_id plus
     * the key's suffix, e.g. instance 9, table 1001 and a sync key give "9_1001_SYNC"; a null
     * instance list deletes nothing.
     */
    public static void deleteRedisSyncEntries(String tableOrDBId, String[] syncEntryKeys, List<Object[]> activeInstanceIdList) {
        if (activeInstanceIdList != null) {
            Set<String[]> memberKeySet = new HashSet<String[]>();
            for (String dbKeyName : syncEntryKeys) {
                for (Object[] object : activeInstanceIdList) {
                    String memberKey = object[0].toString() + "_" + tableOrDBId + ColDBAdminUtil.getRedisMemberKey(dbKeyName);
                    memberKeySet.add(new String[]{dbKeyName, memberKey});
                }
            }
            RedisDataCleaner.deleteRedisColDBSyncEntries(memberKeySet);
            LOGGER.log(Level.INFO, "record deleted");
        }
    }

    /**
     * Triggers are dropped before the CDC table and a 100 ms pause follows; the zuid arrives as a
     * string and must parse as a long.
     */
    public static void dropCDCAndTriggers(String tableName, String zuId) throws Exception {
        Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(Long.parseLong(String.valueOf(zuId)));
        Object[][] values = {{"TABLENAME", tableName}};
        RptSQLAdapter adapter = new RptSQLAdapter(zsoId.toString());
        dropTriggers(tableName, adapter);
        String dropqry = SQLQueryAPI.getSQLString("DropDMLCDCTable", values);
        SQLQueryAPI.executeUpdate(dropqry, adapter);
        ZDBGeneralUtil.sleepFor(100);
        LOGGER.log(Level.INFO, "CDC Table drop query : {0}", dropqry);
    }

    /**
     * Drops the insert, delete and update triggers in that order, each in its own try so one
     * failure does not stop the rest, with a 100 ms pause after each.
     * coldb.trigger.do.not.use.ifExists (default true) selects the _new query templates.
     */
    public static void dropTriggers(String tableName, RptSQLAdapter adapter) {
        Object[][] values = {{"TABLENAME", tableName}};
        boolean doNotUseIfExistsInDropQuery = Boolean.parseBoolean(ZDBGlobalSettings.get("coldb.trigger.do.not.use.ifExists", "true"));
        try {
            String drop_qry = SQLQueryAPI.getSQLString(doNotUseIfExistsInDropQuery ? "DropTriggerAftIns_new" : "DropTriggerAftIns", values, true);
            SQLQueryAPI.executeUpdate(drop_qry, adapter);
            LOGGER.log(Level.INFO, "insert trigger drop query : {0}", drop_qry);
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, "Exception while deleting insert trigger", ex);
        }
        ZDBGeneralUtil.sleepFor(100);
        String s = doNotUseIfExistsInDropQuery ? "DropTriggerAftDel_new" : "DropTriggerAftDel";
        try {
            String drop_qry = SQLQueryAPI.getSQLString(s, values, true);
            SQLQueryAPI.executeUpdate(drop_qry, adapter);
            LOGGER.log(Level.INFO, "delete trigger drop query : {0}", drop_qry);
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, "Exception while deleting drop trigger", ex);
        }
        ZDBGeneralUtil.sleepFor(100);
        String s1 = doNotUseIfExistsInDropQuery ? "DropTriggerAftUpd_new" : "DropTriggerAftUpd";
        try {
            String drop_qry = SQLQueryAPI.getSQLString(s1, values, true);
            SQLQueryAPI.executeUpdate(drop_qry, adapter);
            LOGGER.log(Level.INFO, "update trigger drop query : {0}", drop_qry);
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, "Exception while deleting update trigger", ex);
        }
        ZDBGeneralUtil.sleepFor(100);
    }

    /**
     * Limits the delete to the node's ACTIVE_INSTANCE_ID; a node without an active instance
     * deletes nothing and returns a message saying so.
     */
    public static String removeDBIDSyncEntry(long dbId, int node_id) throws Exception {
        String sql = "select ACTIVE_INSTANCE_ID from ColDBNode where NODE_ID=" + node_id;
        Object colDBInstancId = SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
        if (colDBInstancId != null) {
            String instaceIdCondition = " and COLDB_INSTANCE_ID = " + colDBInstancId;   //No I18N
            return ColDBAdminUtil.removeDBIDSyncEntry(dbId, instaceIdCondition, false);
        }
        return "No active instances for this node_id " + node_id + " for db_id " + dbId;
    }

    /**
     * coldb_ins_id_cond is appended verbatim after the db id, so it must be empty or start with "
     * and "; an empty condition removes the database's rows for every instance from all three
     * status tables, plus CDC tracking when requested.
     */
    public static String removeDBIDSyncEntry(long dbId, String coldb_ins_id_cond, boolean isCDCTrackingRemove) throws Exception {
        if (isCDCTrackingRemove) {
            String delQryforCdcTracking = SQLQueryAPI.getSQLString("DeleteCDCTracking", new Object[][]{{"DBID", dbId}}, true);
            SQLQueryAPI.executeUpdate(delQryforCdcTracking, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
            LOGGER.log(Level.INFO, "CDCTracking Delete Query  : {0}", delQryforCdcTracking);
        }
        String delQry = "delete from CustomerColDBSyncStatus where CUSTOMERDB_ID = " + dbId + coldb_ins_id_cond;
        SQLQueryAPI.executeUpdate(delQry, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
        LOGGER.log(Level.INFO, "ColTable Sync Status Delete Query  : {0}", delQry);
        delQry = "delete from CustomerColTableSyncStatus where CUSTOMERDB_ID = " + dbId + coldb_ins_id_cond;
        SQLQueryAPI.executeUpdate(delQry, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
        LOGGER.log(Level.INFO, "ColDB Sync Status Delete Query  : {0}", delQry);
        delQry = "delete from CustomerQueryTableSyncStatus where CUSTOMERDB_ID = " + dbId + coldb_ins_id_cond;
        SQLQueryAPI.executeUpdate(delQry, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
        LOGGER.log(Level.INFO, "Query Table Sync Status Delete Query  : {0}", delQry);
        return "Remove Sync entry sucessfully for DBID = " + dbId + " !!!";
    }

    /**
     * Applies the unscoped removal to every database of the user; the list elements must be Long,
     * and the messages are concatenated with no separator.
     */
    public static String removeAllSyncEntriesForZUID(long zuId, boolean needRemoveCDCTracing) throws Exception {
        String res = "";
        String coldbInstanceCodition = "";
        List dbList = AdminAction.getDBListFromZUID(zuId);

        for (int i = 0; i < dbList.size(); i++) {
            res += ColDBAdminUtil.removeDBIDSyncEntry((Long) dbList.get(i), coldbInstanceCodition, needRemoveCDCTracing);
        }
        return res;
    }

    /**
     * Same per-database loop, scoped to one node's active instance.
     */
    public static String removeZUIDSyncEntry(long zuId, int node_id) throws Exception {
        String res = "";
        List dbList = AdminAction.getDBListFromZUID(zuId);
        for (int i = 0; i < dbList.size(); i++) {
            res += ColDBAdminUtil.removeDBIDSyncEntry((Long) dbList.get(i), node_id);
        }
        return res;
    }

    private static final Logger LOGGER = Logger.getLogger(ColDBAdminUtil.class.getName()); //No I18N

    /**
     * Returns null when the controller has no node in the current grid.
     */
    public static Long getColDBNodeFromControllerID(long controllerId) throws Exception {
        Map<Long, Long> result = getColDBNodesFromControllerIDs(new Long[]{controllerId});
        return result.get(controllerId);
    }

    /**
     * Maps column 1 to column 2 of the query result, scoped to the current grid id.
     */
    public static Map<Long, Long> getColDBNodesFromControllerIDs(Long[] controllerIds) throws Exception {
        HashMap<Long, Long> resultMap = new HashMap<Long, Long>();
        String qry = SQLQueryAPI.getSQLString("GetColDBNodeFromControllerIDs", new Object[][]{{"GRIDID", ZDBSecurityConstants.COLDB_GRID_ID}, {"CONTROLLERIDS", controllerIds}});
        SQLQueryAPI.getAsHashmap(qry, resultMap, 1, 2, false, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
        return resultMap;
    }

    /**
     * Node ids for the controllers across every grid, as a single-column list; callers parse each
     * value as an int.
     */
    public static List getColDBNodesAcrossGridsFromControllerIDs(Object[] controllerIds) throws Exception {
        String qry = SQLQueryAPI.getSQLString("GetColDBNodeAcrossGridFromControllerIDs", new Object[][]{{"CONTROLLERIDS", controllerIds}});
        return SQLQueryAPI.getAsList(qry, 1, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
    }

    /**
     * Same mapping as getColDBNodesFromControllerIDs, passing the grid id under GRID_ID.
     */
    public static HashMap getColDBNodeIdForCurrentGridFromControllerID(Object[] controllerIds) throws Exception {
        String qry = SQLQueryAPI.getSQLString("GetColDBNodeForGridFromControllerID", new Object[][]{{"GRID_ID", ZDBSecurityConstants.COLDB_GRID_ID}, {"CONTROLLERIDS", controllerIds}});
        HashMap resultMap = new HashMap();
        SQLQueryAPI.getAsHashmap(qry, resultMap, 1, 2, false, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
        return resultMap;
    }

    /**
     * Callers pass either a zuid or a db id; after the delete a fresh timestamp is recorded under
     * coldb.reset.sync.flag.bit.
     */
    public static void removeAllSyncFlagBitPositions(long zuIdOrDBId) throws Exception {
        String qry = SQLQueryAPI.getSQLString("DeleteAllSyncFlagBitPosition", new Object[][]{{"ID", zuIdOrDBId}});
        LOGGER.log(Level.INFO, "ColDB All Sync Flag Bit Delete Query  : {0}", qry);
        SQLQueryAPI.executeUpdate(qry, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
        resetColDBSyncFlagBitConfig();
    }

    /**
     * Same as removeAllSyncFlagBitPositions but limited to the given controller ids, and the
     * timestamp is likewise refreshed afterwards.
     */
    public static void removeSyncFlagBitPositions(long zuIdOrDBId, Object[] controllerIds) throws Exception {
        String qry = SQLQueryAPI.getSQLString("DeleteSyncFlagBitPosition", new Object[][]{{"ID", zuIdOrDBId}, {"CONTROLLER_IDS", controllerIds}}, true);
        LOGGER.log(Level.INFO, "ColDB Sync Flag Bit Delete Query  : {0}", qry);
        SQLQueryAPI.executeUpdate(qry, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
        resetColDBSyncFlagBitConfig();
    }

    /**
     * Controller ids are mapped to node ids across all grids, and each node's active instance is
     * cleared for every database of the user.
     */
    public static String removeZUIDSyncEntry(long zuId, Object[] controllerIds) throws Exception {
        String res = "";
        List nodesList = getColDBNodesAcrossGridsFromControllerIDs(controllerIds);
        if (nodesList != null) {
            for (Object nodeId : nodesList) {
                res += ColDBAdminUtil.removeZUIDSyncEntry(zuId, Integer.parseInt(nodeId.toString()));
            }
        }
        return res;
    }
    /**
     * Single-database counterpart: each node found across grids gets its active-instance rows for
     * this database removed.
     */
    public static String removeDBIDSyncEntry(long dbId, Object[] controllerIds) throws Exception {
        String res = "";
        List nodesList = getColDBNodesAcrossGridsFromControllerIDs(controllerIds);
        if (nodesList != null) {
            for (Object nodeId : nodesList) {
                res += ColDBAdminUtil.removeDBIDSyncEntry(dbId, Integer.parseInt(nodeId.toString()));
            }
        }
        return res;
    }

    /**
     * dbId 0 returns false without any lookup; otherwise true only when index 3 of the engine
     * details equals the engine string tested here, ignoring case.
     */
    public static boolean isVectorwiseUser(long dbId, ZDBRequest req) {
        if (dbId == 0) {
            return false;
        }
        boolean isVectorwiseUser = false;
        Object[] coldbEngineDetailsArr = getColDBEngineDetails(null, dbId, req);
        if (coldbEngineDetailsArr != null) {
            String engineName = (String) coldbEngineDetailsArr[3].toString();
            if ("Vectorwise".equalsIgnoreCase(engineName)) {
                isVectorwiseUser = true;
            }
        }
        return isVectorwiseUser;
    }

    /**
     * Same check as isVectorwiseUser against the other engine string.
     */
    public static boolean isCStoreUser(long dbId, ZDBRequest req) {
        if (dbId == 0) {
            return false;
        }
        boolean isCStoreUser = false;
        Object[] coldbEngineDetailsArr = getColDBEngineDetails(null, dbId, req);
        if (coldbEngineDetailsArr != null) {
            String engineName = (String) coldbEngineDetailsArr[3].toString();
            if ("CStore".equalsIgnoreCase(engineName)) {
                isCStoreUser = true;
            }
        }
        return isCStoreUser;
    }

    /**
     * @param zuId owner zuid of the database
     * @param dbId id of the database
     * @param req ZDBRequest object
     * @return if user is coldb user then returns array of engine details else returns null
     */
    public static Object[] getColDBEngineDetails(Long zuId, Long dbId, ZDBRequest req) {
        // The owner zuid is resolved from dbId when not given, and 0 or -1 count as absent for
        // both ids. User-level details win when flagged at index 0, otherwise DB-alone details
        // flagged at index 0 are used; any exception or no flagged details returns null.
        Object[] engineDetails = null;
        try {
            if (zuId == null && (dbId != null && dbId != 0 && dbId != -1)) {
                zuId = ZDBSecurityAPI.getDBOwnerZUID(dbId, req);
            }
            Object[] vwDetails = null;
            if (zuId != null && zuId != 0 && zuId != -1) {
                vwDetails = ZDBPaymentCache.getVWUserDetails(zuId, req);
            }
            if (vwDetails != null && (Boolean) vwDetails[0]) {
                engineDetails = vwDetails;
			} else {
				if(dbId!=null&&dbId!=0&&dbId!=-1){								
					vwDetails = ZDBCacheAPI.getDBConfig(dbId, req).getVWDBAloneNodeDetails();
					if (vwDetails != null && (Boolean) vwDetails[0]) {
						engineDetails = vwDetails;
					}
				}	
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Exception while getting engine details", e);
        }
        return engineDetails;
    }

    private static Object getDBTypeForExistingDBIfAny(long zuId) throws Exception {
        String sql = SQLQueryAPI.getSQLString("getTypeForExistingDB", new Object[][]{{"ZUID", zuId}});
        return SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
    }

    /**
     * returns response code for client requested
     *
     * @param responseMessage
     * @return
     */
    public static int getColDBResponseStatusCode(String responseMessage) {
        // Maps a numeric sync status to an HTTP code: 0 and 1 give 200, 2 and 10 to 13 give 504, 6
        // and 16 give 500, 17 and 18 give 202, and any other number 400; a non-numeric message
        // throws NumberFormatException.
        int statusCode = 400;
        int responseCode = Integer.parseInt(responseMessage);
        switch (responseCode) {
		case 0:
		case 1:
			statusCode = 200;
            break;
        case 2:
        case 10:
        case 11:
        case 12:
		case 13:
			statusCode = 504;
            break;
        case 6:
		case 16:
			statusCode = 500;
            break;
        case 17:
		case 18:
			statusCode = 202;
            break;
        default:
			statusCode = 400;
            break;
        }
        return statusCode;
    }
    
    
    public static void resetColDBSyncFlagBitConfig() throws Exception {
        // The value is the current epoch milliseconds stored for node 0, so each reset writes a
        // new value.
        String sql = SQLQueryAPI.getSQLString("ColDBAdminPropAddQuery", new String[][]{{"PROPKEY", "coldb.reset.sync.flag.bit"}, {"PROPVALUE", String.valueOf(System.currentTimeMillis())}, {"NODEID", "0"}}, true);
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
    }

    /**
     * Returns ANSI standard analysis of the DB as a JSON string, or as HTML tables
     * when returnCompleteAnalysis is set
     * @return
     */
    public static String checkDBANSIStandard(Long dbId, long zuId, Integer controllerId, String actionStr, boolean returnCompleteAnalysis) throws Exception {
	    // Runs the query-table ANSI check on the controller's node, adds custom and aggregate
	    // formula checks when the action is ANSIQUERYCHECK and coldb.ansi.include.formula.columns
	    // is true, merges the failure counts, cleans the test tables and returns JSON or HTML.
	    // Example: 2 query-table failures, 1 formula and 0 aggregate failures give ERRORCOUNT 3
	    // and the not-supported status.
	    String jsonString = null;
	    Object[] formulaExceptionDetails = null;
        Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
        String sql = SQLQueryAPI.getSQLString("getControllerType", new Object[][]{{"CONTROLLER_ID", controllerId}});
        // The controller type lookup must return a value, and the comparison is exact and
        // case-sensitive.
        boolean isVW = SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID)).equals("Vectorwise");
        // Controller id goes to a node in the current grid and then to an IP; a controller with no
        // node here throws NullPointerException on intValue.
        String vwIP = getColDBIPfromNodeId(getColDBNodeFromControllerID(controllerId.intValue()).intValue());
	    boolean includeFormulaColumnsInANSI = Boolean.parseBoolean(ZDBGlobalSettings.get("coldb.ansi.include.formula.columns", "false"));
        jsonString = ColDBSyncStatusFetcher.checkANSIStandardForQueryTables(dbId, zuId, vwIP, zsoId, actionStr);
	    JSONObject jsonObject = new JSONObject(jsonString);
	    int formulaFailureCount = 0;
	    int aggregateFailureCount = 0;
	    int formulaCount = 0;
	    int aggregateCount = 0;
	    if (actionStr.equals("ANSIQUERYCHECK") && includeFormulaColumnsInANSI) {
		    formulaExceptionDetails = checkANSIStandardForFormulas(vwIP, isVW, dbId, zuId);
		    formulaFailureCount = ((JSONArray)formulaExceptionDetails[0]).length();
		    aggregateFailureCount = ((JSONArray)formulaExceptionDetails[1]).length();
		    formulaCount = (int) formulaExceptionDetails[2];
		    aggregateCount = (int) formulaExceptionDetails[3];
	    }
	    // The fetcher's JSON must carry ERRORCOUNT; its value is kept as QT_FAILURE_COUNT before
	    // ERRORCOUNT is overwritten with the total.
	    int qtFailureCount = jsonObject.getInt("ERRORCOUNT");
	    int totalCount = qtFailureCount + formulaFailureCount + aggregateFailureCount;
	    jsonObject.put("ERRORCOUNT", totalCount);
	    jsonObject.put("QT_FAILURE_COUNT", qtFailureCount);
	    jsonObject.put("STATUS", totalCount > 0 ? "ANSI Standard Not Supported" : "ANSI Standard Supported");
	    jsonObject.put("FORMULA_COUNT", formulaCount);
	    jsonObject.put("FORMULA_FAILURE_COUNT", formulaFailureCount);
	    jsonObject.put("CUSTOM_FORMULA_ANALYSIS", formulaFailureCount > 0 ? formulaExceptionDetails[0] : new JSONArray());
	    jsonObject.put("AGGREGATE_COUNT", aggregateCount);
	    jsonObject.put("AGGREGATE_FAILURE_COUNT", aggregateFailureCount);
	    jsonObject.put("AGGREGATE_FORMULA_ANALYSIS", aggregateFailureCount > 0 ? formulaExceptionDetails[1] : new JSONArray());
        // Cleanup runs only after the counts are merged, so an exception in any earlier step skips
        // it.
        ColDBSyncStatusFetcher.doTableCleanupInTestDB(dbId, zuId, vwIP, zsoId);
	    return  returnCompleteAnalysis ? convertJSONToTable(jsonObject, includeFormulaColumnsInANSI) : jsonObject.toString();
    }

    private static String convertJSONToTable(JSONObject jsonObject, boolean includeFormulaColumnsInANSI) throws JSONException {
        StringBuilder sb = new StringBuilder();
        // QUERYANALYSIS is stored as a string holding a JSON array, so it is parsed again here.
        JSONArray qtExceptionDetails = new JSONArray(jsonObject.getString("QUERYANALYSIS"));
        sb.append("<b>").append("DBID").append("</b> : ").append(jsonObject.get("DBID"));
        sb.append("<br> <b>").append("DBNAME").append("</b> : ").append(jsonObject.get("DBNAME"));
        sb.append("<br> <b>").append("STATUS").append("</b> : ").append(jsonObject.get("STATUS"));
        sb.append("<br> <b>").append("ERRORCOUNT").append("</b> : ").append(jsonObject.get("ERRORCOUNT"));
        sb.append("<br> <b>").append("QTCOUNT").append("</b> : ").append(jsonObject.get("QTCOUNT"));
        sb.append("  <b>").append("QT_FAILURE_COUNT").append("</b> : ").append(jsonObject.get("QT_FAILURE_COUNT"));
        constructTable(qtExceptionDetails, sb, true);
        if (includeFormulaColumnsInANSI) {
            sb.append("<br><br><b>").append("FORMULA_COUNT").append("</b> : ").append(jsonObject.get("FORMULA_COUNT"));
            sb.append("<br><b>").append("FORMULA_FAILURE_COUNT").append("</b> : ").append(jsonObject.get("FORMULA_FAILURE_COUNT"));
            constructTable(jsonObject.getJSONArray("CUSTOM_FORMULA_ANALYSIS"), sb, false);
            sb.append("<br><br><b>").append("AGGREGATE_COUNT").append("</b> : ").append(jsonObject.get("AGGREGATE_COUNT"));
            sb.append("<br><b>").append("AGGREGATE_FAILURE_COUNT").append("</b> : ").append(jsonObject.get("AGGREGATE_FAILURE_COUNT"));
            constructTable(jsonObject.getJSONArray("AGGREGATE_FORMULA_ANALYSIS"), sb, false);
        }
        return sb.toString();
    }

    /**
     * Runs each custom formula and each aggregate formula against a test adapter on the controller
     * and collects failures as [id, objId, error, cause] arrays; the two counts cover every
     * formula row found. The thread local is set to the db id for generated ids and restored in
     * finally, and an outer exception leaves whatever was collected so far.
     */
    private static Object[] checkANSIStandardForFormulas(String vwIP, boolean isVW, long dbId, long zuId) throws Exception {
        JSONArray formulaFailureList = new JSONArray();
	    JSONArray aggregateFailureList = new JSONArray();
	    int formulaCount = 0;
	    int aggregateCount = 0;
	    Object threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
        try {
            APIFactoryProvider.getThreadLocalAPI().setThreadLocalForGeneratedId(dbId);
            ColDBAdapter testAdapter = ColDBQueryAPI.getColDBTestAdapter(vwIP, isVW);
            String getCustomFormula = SQLQueryAPI.getSQLString("ZDBGetTablesWithCustomFormula", new Object[][]{{"DBID", dbId}});
            String getAggregateFormulas = SQLQueryAPI.getSQLString("ZDBGetTablesWithAggregateFormula", new Object[][]{{"DBID", dbId}});
            RptSQLAdapter rowStoreAdapter = new RptSQLAdapter(Long.valueOf(dbId));
            ArrayList<Object[]> tablesWithCustomFormula = SQLQueryAPI.getAsListOfArray(getCustomFormula, rowStoreAdapter);
            ZDBRequest req = new ZDBRequestInternalThreadImpl("System Schedule", "schedule-user@mail.example", null, zuId);
	        formulaCount = tablesWithCustomFormula.size();
            // Row layout is [column id, display formula, table name, object id]; formulas for
            // which isFormulaNeedPhysical is true are counted but not executed.
            for (Object[] formulaDetails : tablesWithCustomFormula) {
	            String displayFormula = formulaDetails[1].toString();
                try {
                    long colId = (long) formulaDetails[0];
                    String tableName = formulaDetails[2].toString();
                    ViewConfig vc = ZDBCacheAPI.getConfig((long) formulaDetails[3], req);
                    if (!ZDBCustomFormula.isFormulaNeedPhysical(displayFormula.toLowerCase())) {
                        String convSql;
                        // A stored custom formula config supplies its actual formula over the
                        // view's table; otherwise the display formula is wrapped in a select on
                        // the double-quoted table name, aliased col, and converted for the
                        // database.
                        if (vc.getCustomFormulaConfig(colId) != null) {
                            convSql = "select " + vc.getCustomFormulaConfig(Long.valueOf(colId)).getActFormula() + " from " + vc.getTableName();
                        } else {
                            ZohoDBConversion zdb = new ZohoDBConversion(req, dbId);
                            String viewSql = "select " + displayFormula + " as 'col' from \"" + tableName + "\"";
                            convSql = zdb.getConvertedSelectQuery(dbId, viewSql, -1L).toString();
                        }
                        SQLQueryAPI.execute(testAdapter.getConvertedSql(convSql), testAdapter);
                    }
                } catch (Exception e) {
                    // The cause's message is recorded when there is one, else an empty string.
                    String exceptionMessage = e.getCause() != null ? e.getCause().getMessage() : "";
	                if (e instanceof ZDBException && ((ZDBException)e).errCode == ZDBQueryTableErrorCodes.UNSUPPORTED_MYSQL_FN && isMiscellaneous(displayFormula)) {
			            LOGGER.log(Level.SEVERE, "Not adding to error list");
	                }
                    formulaFailureList.put(Arrays.asList(formulaDetails[0], formulaDetails[3], getEscapedString(e.toString()), getEscapedString(exceptionMessage)));
                    LOGGER.log(Level.SEVERE, "ANSI check for custom formula exception ", e);
                }
            }
            ArrayList<Object[]> tablesWithAggFormula = SQLQueryAPI.getAsListOfArray(getAggregateFormulas, rowStoreAdapter);
	        aggregateCount = tablesWithAggFormula.size();
            for (Object[] objId : tablesWithAggFormula) {
                ViewConfig vc = ZDBCacheAPI.getConfig((Long) objId[0], req);
                Map<Long, ZDBFormulaConfig> aggFormulaMap = vc.getFormulaConfigDet(req);
                for (Map.Entry<Long, ZDBFormulaConfig> entry : aggFormulaMap.entrySet()) {
                    try {
                        String tableName = entry.getValue().getConvertedFormulaConf()[2].toString();
                        // Drops the first and last character of the stored table name, so a name
                        // wrapped in one quote character on each side loses both.
                        tableName = tableName.substring(1, tableName.length()-1);
                        String convSql = "select " + entry.getValue().getConvertedFormula() + " from " + tableName;
                        SQLQueryAPI.execute(testAdapter.getConvertedSql(convSql), testAdapter);
                    } catch (Exception e) {
                        aggregateFailureList.put(Arrays.asList(entry.getKey(), objId[0], getEscapedString(e.toString()), getEscapedString(e.getCause().getMessage())));
                        LOGGER.log(Level.SEVERE, "ANSI check for aggregate formula exception", e);
                    }
                }
            }
        } catch (Exception e) {
	            LOGGER.log(Level.SEVERE, "Exception occurred in ANSI standard check for formulas", e);
        } finally {
	            APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
        }
	    return new Object[]{formulaFailureList, aggregateFailureList, formulaCount, aggregateCount};
    }

	/**
	 * True when the formula text contains any of the five function names as written; the match is
	 * case-sensitive.
	 */
	private static boolean isMiscellaneous(String displayFormula) {
		for (String s : Arrays.asList("currentdate", "convert_string_to_date", "converttimezone", "lastday", "fromunxtime")) {
			if (displayFormula.contains(s)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Newlines and tabs become spaces so each recorded error stays on one line in the JSON and
	 * HTML output.
	 */
	private static String getEscapedString(String toEscapeString) {
        return toEscapeString.replace("\n", " ").replace("\t", " ");
    }

    /**
     * The header row depends on whether query-table or formula results are shown; each inner array
     * becomes one table row with its cells in order.
     */
    private static void constructTable(JSONArray jsonArray, StringBuilder sb, boolean isQTAnalysis) throws JSONException {
        if (jsonArray.length() != 0) {
            if (isQTAnalysis) {
                sb.append("<br> <table cellpadding=3 cellspacing=2 border=2> <tr><th> Table ID </th><th>QUERY</th><th>Root Cause</th></tr>");
            } else {
                sb.append("<br> <table cellpadding=3 cellspacing=2 border=2> <tr><th> Formula ID </th><th>OBJID</th><th>QUERY</th><th>Root Cause</th></tr>");
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray details = jsonArray.getJSONArray(i);
                sb.append("<tr>");
                for (int j = 0; j < details.length(); j++) {
                    sb.append("<td>").append(details.get(j)).append("</td>");
                }
                sb.append("</tr>");
            }
        }
        sb.append("</table>");
    }

    /**
     * @param zuId user zuid
     * @return hashmap with key: dbId
     *         value: engine details
     */
    public static HashMap getDBDetails(long zuId) throws Exception {
        // Users flagged at the user level map every database to the same engine from index 3;
        // otherwise the map comes from getTypeForUser rows for the current grid, column 0 as db id
        // and column 1 as type. The payment lookup runs with a null request.
        HashMap dbDetails = new HashMap();
        List dbList = AdminAction.getDBListFromZUID(zuId);
        Object[] vwDetails = ZDBPaymentCache.getVWUserDetails(zuId, null);
        if ((Boolean) vwDetails[0]) {
            for (Object o : dbList) {
                dbDetails.put(o, vwDetails[3]);
            }
            return dbDetails;
        }
        String sql = SQLQueryAPI.getSQLString("getTypeForUser", new Object[][]{{"ZUID", zuId}, {"GRIDID", ZDBSecurityConstants.COLDB_GRID_ID}});
        ArrayList<Object[]> details = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
        for (Object[] obj : details) {
            dbDetails.put(obj[0], obj[1]);
        }
        return dbDetails;
    }

    /**
     * Reads the controllers configured for the user from the user prop
     * "coldb.dbalone.createdb.controllers", falling back to the configured engine.
     *
     * @param zuId user id
     * @return controllers array
     * @throws Exception
     */
    public static int[] getControllerIdsIfConfigured(long zuId) throws Exception {
        // Returns [default, fallback, engine] or null. The controllers prop with exactly two ids
        // wins, with engine 1 when the first controller's type is the first engine string and 2
        // otherwise; else a numeric engine prop looks up its controllers; else, when
        // zohocorp.only.usermovement.disable is explicitly false and UserMovementTask's user check
        // passes, engine 3's controllers. Example: prop "5,6" gives [5, 6, 1] when controller 5
        // has the first type.
        String queryDB = ZDBUserProps.getUserProp("dbonly.coldb.engine.enable", zuId);
        String controllers = ZDBUserProps.getUserProp("coldb.dbalone.createdb.controllers", zuId);
        int[] controllerIds = new int[3];
        if (controllers != null && controllers.split(",").length == 2) {
            LOGGER.log(Level.INFO, "Getting Controllers from user props");
            controllerIds = Arrays.copyOf(Arrays.stream(controllers.split(",")).mapToInt(Integer::parseInt).toArray(), 3);
            String sql = SQLQueryAPI.getSQLString("getControllerType", new Object[][]{{"CONTROLLER_ID", controllerIds[0]}});
            // queryDB is replaced by the controller's type here, so when that type is missing the
            // numeric engine prop below is skipped and only the last check remains.
            queryDB = (String) SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
            if (queryDB != null) {
                controllerIds[2] = (queryDB.equals("Vectorwise") ? 1 : 2);
                return controllerIds;
            }
        }
        if (queryDB != null) {
            // The engine prop must be an integer; any other text throws NumberFormatException to
            // the caller.
            int queryDBEngine = Integer.parseInt(queryDB);
            int[] configuredControllers = UserMovementTask.getControllerIds(queryDBEngine);
            if (configuredControllers != null) {
                controllerIds = Arrays.copyOf(configuredControllers, 3);
                controllerIds[2] = queryDBEngine;
                return controllerIds;
            }
        }
        if (!Boolean.parseBoolean(ZDBGlobalSettings.get("zohocorp.only.usermovement.disable", "true")) && UserMovementTask.isZohoCorpUser(zuId)) {
            controllerIds = Arrays.copyOf(UserMovementTask.getControllerIds(3), 3);
            controllerIds[2] = 3;
            return controllerIds;
        }
        return null;
    }

    /**
     * Copies the columnar registration only when the source database is columnar for its owner;
     * any failure is logged and does not stop the copy.
     */
    public static void handleColDBAdditionForCopyDBTask(long newZUID, long newDBId, long oldZUID, long oldDBId,boolean isAdminTakeOver) {
        try {
            if (isVWUser(oldZUID, oldDBId)) {
                addDBToColStore(newZUID, newDBId, oldZUID, oldDBId, isAdminTakeOver);
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Exception occurred while adding DB to colstore in copyDB Task", e);
        }
    }

    /**
     * Plain creation path: the node pair comes from the new user's configuration.
     */
    public static void addDBToColStore(long zuId, long dbId) {
        addDBToColStore(zuId, dbId, null, null, false);
    }

    /**
     * On admin takeover the node pair comes from indexes 5 and 6 of the old database's engine
     * details; otherwise from getControllerIdsIfConfigured for the new user. The database is
     * registered with status 1 only when a pair was found, and every failure is logged rather than
     * thrown.
     */
    public static void addDBToColStore(long newZUID, long newDBID, Long oldZUID, Long oldDBID, boolean isAdminTakeOver) {
        try {
            int[] controllerIds = null;
            if (isAdminTakeOver) {
                Object[] vwDetails = getColDBEngineDetails(oldZUID, oldDBID, null);
                controllerIds = new int[3];
                controllerIds[0] = (int) vwDetails[5];
                controllerIds[1] = (int) vwDetails[6];
                controllerIds[2] = vwDetails[3].equals("Vectorwise") ? 1 : 2;
            } else {
                controllerIds = getControllerIdsIfConfigured(newZUID);  //No I18N
            }
            if (controllerIds != null) {
                addVWDBUserAloneDatabase(newDBID, newZUID, controllerIds[0], controllerIds[1], 1);  //No I18N
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Error while creating new Database in ColDB", e);
        }
    }

    /**
     * User-level users have their zuid replaced in four admin tables; others go through the
     * DB-alone path, which first checks that a row exists for the old zuid. Failures are logged
     * without rethrowing.
     */
    public static void handleAccountTakeOverForColDB(Long oldZuId, Long newZuId) {
        RptSQLAdapter adapter = new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID);
        ZDBRequest req = new ZDBRequestInternalThreadImpl("System Schedule", "schedule-user@mail.example", null, oldZuId);
        try {
            if (isVWUserFromZUID(oldZuId, req)) {
                String sql = SQLQueryAPI.getSQLString("UpdateForAdminTakeOver_1", new Object[][]{{"TABLE_NAME", "ColDBCustomer"}, {"OLD_ZUID", oldZuId}, {"NEW_ZUID", newZuId}});
                SQLQueryAPI.executeUpdate(sql, adapter);
                sql = SQLQueryAPI.getSQLString("UpdateForAdminTakeOver_2", new Object[][]{{"TABLE_NAME", "AutoMaterializationConfiguration"}, {"OLD_ZUID", oldZuId}, {"NEW_ZUID", newZuId}});
                SQLQueryAPI.executeUpdate(sql, adapter);
                sql = SQLQueryAPI.getSQLString("UpdateForAdminTakeOver_2", new Object[][]{{"TABLE_NAME", "MaterializationLevelConfiguration"}, {"OLD_ZUID", oldZuId}, {"NEW_ZUID", newZuId}});
                SQLQueryAPI.executeUpdate(sql, adapter);
                sql = SQLQueryAPI.getSQLString("UpdateForAdminTakeOver_1", new Object[][]{{"TABLE_NAME", "CustomerColDBSyncStatus"}, {"OLD_ZUID", oldZuId}, {"NEW_ZUID", newZuId}});
                SQLQueryAPI.executeUpdate(sql, adapter);
            } else {
                handleAccountTakeOverForColDBAloneUser(oldZuId, newZuId, adapter);
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Exception while handling Account Takeover for ColDB");
        }
    }

    /**
     * Only runs the four updates when CheckIfAnyColDBExistsForZUID returns a value for the old
     * zuid.
     */
    private static void handleAccountTakeOverForColDBAloneUser(Long oldZuId, Long newZuId, Adapter adapter) throws Exception {
        String sql = SQLQueryAPI.getSQLString("CheckIfAnyColDBExistsForZUID", new Object[][]{{"OLD_ZUID", oldZuId}});
        if (SQLQueryAPI.getFirstValue(sql, adapter) != null) {
            sql = SQLQueryAPI.getSQLString("UpdateForAdminTakeOver_1", new Object[][]{{"TABLE_NAME", "CustomerColDBSyncStatus"}, {"OLD_ZUID", oldZuId}, {"NEW_ZUID", newZuId}});
            SQLQueryAPI.executeUpdate(sql, adapter);
            sql = SQLQueryAPI.getSQLString("UpdateForAdminTakeOver_2", new Object[][]{{"TABLE_NAME", "ColDBConfiguredDatabases"}, {"OLD_ZUID", oldZuId}, {"NEW_ZUID", newZuId}});
            SQLQueryAPI.executeUpdate(sql, adapter);
            sql = SQLQueryAPI.getSQLString("UpdateForAdminTakeOver_2", new Object[][]{{"TABLE_NAME", "AutoMaterializationConfiguration"}, {"OLD_ZUID", oldZuId}, {"NEW_ZUID", newZuId}});
            SQLQueryAPI.executeUpdate(sql, adapter);
            sql = SQLQueryAPI.getSQLString("UpdateForAdminTakeOver_2", new Object[][]{{"TABLE_NAME", "MaterializationLevelConfiguration"}, {"OLD_ZUID", oldZuId}, {"NEW_ZUID", newZuId}});
            SQLQueryAPI.executeUpdate(sql, adapter);
        }
    }

    /**
     * Marks the database's configured row with status flag 7 when isVWUser reports true for it;
     * nothing is dropped here.
     */
    public static void handleDeleteActionForColDB(long dbId, ZDBRequest request) throws Exception {
        if (isVWUser(dbId, request)) {
            String markDBForDelete = SQLQueryAPI.getSQLString("UpdateStatusForColDBConfiguredDB", new Object[][]{{"DBID", dbId}, {"STATUS_FLAG", 7}});
            SQLQueryAPI.executeUpdate(markDBForDelete, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
        }
    }

    /**
     * Records a database as slow the first time it is seen: when dbid is not yet in
     * COLDB_ON_THE_FLY_SLOW_DBSET, optionally writes a materialization-level row (LEVEL 0,
     * KILLTIME 4) in a new transaction, then pipelines adding dbid scored by the current time and
     * incrementing zuid:zsoid:dbid in a per-node sorted set for every node of the controllers
     * across grids. Two system properties, both defaulting to true, gate it.
     */
    public static void collectOnTheFlySlowQTDBDetails(Object[] vwDetails, long zuid, long zsoid, long dbid) {
        boolean isCollectionNeeded = Boolean.parseBoolean(System.getProperty("collect.slow.query.table.dbs.in.redis", "true"));
        if (vwDetails != null && isCollectionNeeded) {
            Jedis jedis = null;
            Pipeline pipe;
            try {
                final RptSQLAdapter coldbAdminAdapter = new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID);
                String member = zuid + ":" + zsoid + ":" + dbid;
                String dbidStr = dbid + "";
                final String insertMaterializationLevelConfig;

                Integer ctrlrIds[] = null;
                // Controller ids at indexes 5 and 6 are required; without them nothing is written.
                if (vwDetails[5] == null || vwDetails[6] == null) {
                    return;
                }
                ctrlrIds = new Integer[]{Integer.parseInt(vwDetails[5].toString()), Integer.parseInt(vwDetails[6].toString())};

                String getDRNodeIdsQry = SQLQueryAPI.getSQLString("GetColDBNodeAcrossGridFromControllerIDs", new Object[][]{{"CONTROLLERIDS", ctrlrIds}});
                ArrayList assignedNodeIds = SQLQueryAPI.getAsList(getDRNodeIdsQry, 1, coldbAdminAdapter);

                jedis = RedisConnectionUtil.getConnection(RedisConstants.GENERAL);
                if (jedis != null) {
                    pipe = jedis.pipelined();
                    String key;

                    // The membership check is a separate call outside the pipeline; when dbid is
                    // already present nothing is queued and sync sends an empty pipeline.
                    if (RedisAPI.zscore(RedisConstants.GENERAL, "COLDB_ON_THE_FLY_SLOW_DBSET", dbidStr) == null) {
                        if (Boolean.parseBoolean(System.getProperty("make.entry.in.materialization.level.configuration", "true"))) {
                            // Insert into MaterializationLevelConfiguration
                            Object[][] vals = {{"ZUID", zuid}, {"ID", dbid}, {"LEVEL", 0}, {"KILLTIME", 4}};
                            insertMaterializationLevelConfig = SQLQueryAPI.getSQLString("ColDBUpdateMaterializationConf", vals);

                            ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                                @Override
                                public boolean executeCode(Object callBackData) throws Exception {
                                    SQLQueryAPI.executeUpdate(insertMaterializationLevelConfig, coldbAdminAdapter);
                                    return true;
                                }
                            }, null);
                        }

                        pipe.zadd("COLDB_ON_THE_FLY_SLOW_DBSET", System.currentTimeMillis(), dbidStr);
                        LOGGER.log(Level.INFO, "Slow db added to redis :: key = COLDB_ON_THE_FLY_SLOW_DBSET :: value = {0}", dbidStr);
                        for (Object nodeId : assignedNodeIds) {
                            key = "COLDB_ON_THE_FLY_SLOW_DBS_" + nodeId.toString();
                            pipe.zincrby(key, 1.0, member);
                        }
                    }
                    pipe.sync();
                }
            } catch (Exception e) {
                LOGGER.log(Level.SEVERE, "Collecting the on the fly qt slow users failed", e);
            } finally {
                // The connection is returned in finally even when it is null or an exception
                // occurred.
                RedisConnectionUtil.returnConnection(jedis);
            }
        }
    }

    /**
     * Admin query runner: the node comes from NODEID or is mapped from CONTROLLERID, and QUERY and
     * TIMEOUT are required. Plain queries with data shown use the HTML table helper; explain
     * queries and hidden-data queries run on a raw statement with the timeout and return either a
     * success line with the elapsed time or the first column of each row. Errors are written to
     * the response as text.
     */
    public static void getResultAsHTML(ZDBRequestHttpImpl req, HttpServletResponse response) throws Exception {
        try {
            StringBuilder sb = new StringBuilder();
            int nodeId;
            String node_id = req.getParam("NODEID");
			if (node_id == null) {
				String controllerID = req.getParam("CONTROLLERID");
				nodeId = getColDBNodeFromControllerID(Long.parseLong(controllerID)).intValue();
            } else {
                nodeId = Integer.parseInt(node_id);
            }
            String query = req.getRequiredParam("QUERY");
            boolean convertSql = req.getBooleanParam("CONVERTSQL", true);
            int timeout = Integer.parseInt(req.getRequiredParam("TIMEOUT"));
            boolean hideData = req.getBooleanParam("HIDEDATA", true);
            // matches() covers the whole query string, so a query reading iitables or iicolumns
            // shows data even when HIDEDATA is true.
            if ( query.matches(".*from\\s+iitables.*") || query.matches(".*from\\s+iicolumns.*")) {
                hideData = false;
            }
            // Only a query starting with lower-case "explain" counts; the keyword and one
            // following space are stripped so conversion sees the plain query, and they are put
            // back before execution.
            boolean isExplainQuery=query.indexOf("explain") ==0 ;
            query= isExplainQuery ? query.replaceFirst("explain ","") :query; 
            String vwIP = getColDBIPfromNodeId(nodeId);
            // No namespace is given, the query is killable with the "time taken too long" message,
            // and the request's TIMEOUT is the kill time.
            ColDBAdapter adp = ColDBAdminUtil.getColDBAdapter(vwIP, null, true, "time taken too long", timeout);
            adp.convNeeded = convertSql;
            String result;
            
            Connection con = null;
            Statement st = null;
            ResultSet rs = null;
            try {
                if (!isExplainQuery && !hideData) {
					result = SQLQueryAPI.getResultAsHtmlTable(query, adp, 2);
                } else {
                    StringBuilder res = new StringBuilder();
                    con = adp.getConnection();
                    st = con.createStatement();
                    st.setQueryTimeout(timeout);
                    long startTime = System.currentTimeMillis();
                    String convQuery=adp.getConvertedSql(query); //Client Query Conversion
                    convQuery = isExplainQuery ? String.format("explain %s",convQuery):convQuery;
                    rs = st.executeQuery(convQuery);
                    long timeTaken = System.currentTimeMillis() - startTime;
                    if (hideData) {
                        res.append("QUERY EXECUTION SUCCESS").append("<br>").append("Time Taken(s) : ").append(timeTaken);   //No I18N
	                } else {
						res.append("<pre>");    //No I18N
	                    while (rs.next()) {
                            res.append(rs.getString(1)).append("<br>");
		                }
		                res.append("</pre>");   //No I18N
                    }
                    result = res.toString();
                }

                } catch (Exception e) {
                // The error text sent back is the cause's description when present, else the
                // exception message.
                result = e.getCause() != null ? e.getCause().toString() : e.getMessage();
                } finally {
                    try {
                    if (rs != null) {
                            rs.close();
                        }
                    if (st != null) {
                            st.close();
                        }
                    if (con != null) {
							con.close();
                        }
                    } catch (Exception ex) {
                    LOGGER.log(Level.SEVERE, "Error while closing connection", ex);  //No I18N
                    }

	            }
            sb.append(result);
            response.getWriter().print(sb);
	    } catch (Exception ex) {
			LOGGER.log(Level.SEVERE, "Hit VW Query exception ", ex);   //No I18N            
	        response.getWriter().println(ex.toString());
	    }
    }

    /**
     * For each table of the workspace, the earliest time (epoch milliseconds) at which its last
     * sync started on any ColDB instance (grid).
     */
    public static Map<Long, Long> getDBSpecificTablesSyncMetaDataAcrossAllGrids(long zuId, long dbId, ZDBRequest req) throws Exception {
        // The query returns sync rows for all of the user's databases; rows for other databases or
        // with a null sync time at index 3 are skipped, and merge keeps the minimum time per table
        // id at index 1. Example: table 7 synced at 1000 and 800 on two grids maps to 800.
        String sql = SQLQueryAPI.getSQLString("COLDBGetTableSyncDetailsByZUID", new Object[][]{{"ZUID", zuId}}, true);
        Map<Long, Long> tableVsMinSyncTime = new HashMap<Long, Long>();
        for (Object[] row : SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID))) {
            if (row[3] == null || ((Number) row[0]).longValue() != dbId) {
                continue;
            }
            tableVsMinSyncTime.merge(((Number) row[1]).longValue(), ((java.util.Date) row[3]).getTime(), Math::min);
        }
        return tableVsMinSyncTime;
    }

}
