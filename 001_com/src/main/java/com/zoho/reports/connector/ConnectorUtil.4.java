package com.zoho.reports.connector;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.autogenviews.ZDBAutoGenUtil;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.data.ZDBNavigation;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.domain.ZDBDomainMap;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZRDefaultOrgSpaceUtil;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBMailUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.framework.query.Adapter;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.json.JSONObject;

/**
 * Static helpers for connector metadata, tokens, schedules and files. The constant interfaces let
 * names like CONNECTOR_FILE_DIR be used unqualified.
 */
public class ConnectorUtil implements ConnectorConstants, ZDBIntegConstants, SQLQueryColConstants, ConnectorAddOnNames,
        IntegDefaultsConstants {

    private static final Logger LOGGER = Logger.getLogger(ConnectorUtil.class.getName());

    /**
     * Maps the first result column to the second. If a key appears on several rows, the later row
     * overwrites the earlier one.
     */
    public static HashMap<String, String> getCols(long objId) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBGetConnCols", new Object[][] { { "OBJID", objId } });
        ArrayList<Object[]> list = SQLQueryAPI.getAsListOfArray(sql, null);
        HashMap<String, String> hm = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            hm.put((String) list.get(i)[0], (String) list.get(i)[1]);
        }
        return hm;
    }

    public static void deleteColumnDetailsEntryAlone(List<String> columnNames, final Long objId, final ZDBRequest req)
            throws Exception {
        // Null or empty names return before any transaction is opened, and nothing is deleted.
        if (columnNames == null || columnNames.isEmpty()) {
            return;
        }
        // The delete and the cache flag share one new transaction. If the delete throws, the
        // config is never marked modified.
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                String sql = SQLQueryAPI.getSQLString("ZDBDelColDets", new Object[][] { { "COLNAMES", columnNames } });
                SQLQueryAPI.execute(sql, new RptSQLAdapter(objId));
                ZDBCacheAPI.setConfigModified(objId, req);
                return true;
            }
        }, null);
    }

    /**
     * Only the values are lowercased here. The keys keep their original case, unlike the objId
     * overload.
     */
    public static HashMap<String, String> getColsLowerCase(HashMap<String, String> colsMap) throws Exception {
        HashMap<String, String> lcColsMap = new HashMap<>();
        for (Map.Entry<String, String> e : colsMap.entrySet()) {
            lcColsMap.put(e.getKey(), e.getValue().toLowerCase());
        }
        return lcColsMap;
    }

    /**
     * Keys are lowercased as well as values. Two column keys that differ only by case collapse
     * into one entry, and whichever is iterated last wins.
     */
    public static HashMap<String, String> getColsLowerCase(long objId) throws Exception {
        HashMap<String, String> lcColsMap = new HashMap<>();
        for (Map.Entry<String, String> e : getCols(objId).entrySet()) {
            lcColsMap.put(e.getKey().toLowerCase(), e.getValue().toLowerCase());
        }
        return lcColsMap;
    }

    /**
     * The match is exact and case-sensitive against each ConnectorService's service name.
     */
    public static Boolean isConnector(String connService) {
        for (ConnectorService service : ConnectorService.values()) {
            if (service.getService().equals(connService)) {
                return true;
            }
        }
        return false;
    }

    //////////////////////////// To get/set database based on ID ////////////////////////////
    public static void updateDeleteDBStatus(Long dbId, int status) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBUpdateDowngradedDB",
                new Object[][] { { "DBID", dbId }, { "STATUS", status } });
        SQLQueryAPI.execute(sql, new RptSQLAdapter(dbId));
    }

    public static void updateConnDelStatus(Long connDBInfoId, int status) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBUpdateConnDelStatus",
                new Object[][] { { "CONNDBINFOID", connDBInfoId }, { "STATUS", status } });
        SQLQueryAPI.execute(sql, new RptSQLAdapter(connDBInfoId));
    }

    public static Object[] getDBNameAndStatusForId(Long dbId) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBGetDBNameAndStatusForId", new Object[][] { { "DBID", dbId } });
        return SQLQueryAPI.getFirstResultAsArray(sql, new RptSQLAdapter(dbId));
    }

    //////////////////////////// To get/set connection list for a user ///////////////
    public static List<Long> getConnectorsForUser(Long zuId, String connService, int delStatus) throws Exception {
        Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
        String sql = SQLQueryAPI.getSQLString("ZDBGetConnsForUser",
                new Object[][] { { "ZUID", zuId }, { "SERVICENAME", connService },
                        { "DELETESTATUS", delStatus } });
        // The query runs in the namespace named by the user's zsoId.
        return SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(zsoId.toString()));
    }

    /**
     * The status array is passed whole as DELETESTATUS, so rows matching any of the given statuses
     * are returned.
     */
    public static ArrayList<Object[]> getConnectorDetsForDB(long dbId, Integer[] status) throws Exception {
        String sqlQuery = SQLQueryAPI.getSQLString("ZDBGetConnDetsForDB",
                new Object[][] { { "DBID", dbId }, { "DELETESTATUS", status } }, true);
        return SQLQueryAPI.getAsListOfArray(sqlQuery, new RptSQLAdapter(Long.valueOf(dbId)));
    }

    /////////////////////// To get/set user's OAuth refresh token with a scope ////////////////////////
    public static String getUserOAuthRefreshTokenByScope(String serviceName, Long zuId, String scope) throws Exception {
        String namespace = ZDBGeneralUtil.getCommonNameSpaceForUser(zuId);
        String sqlQuery = SQLQueryAPI.getSQLString("ZDBGetUserOAuthRefreshTokenByScope",
                new Object[][] { { "ZUID", zuId }, { "SERVICENAME", serviceName },
                        { "SCOPE", scope } });
        // Tokens are stored encrypted by the insert methods below. The read is decrypted here and
        // reads from the user's common namespace.
        return EARUtil.decrypt(SQLQueryAPI.getFirstValue(sqlQuery, new RptSQLAdapter(namespace)));
    }

    public static String getUserOAuthRefreshToken(String serviceName, Long zuId) throws Exception {
        String namespace = ZDBGeneralUtil.getCommonNameSpaceForUser(zuId);
        String sqlQuery = SQLQueryAPI.getSQLString("ZDBGetUserOAuthRefreshToken",
                new Object[][] { { "ZUID", zuId }, { "SERVICENAME", serviceName } });
        return EARUtil.decrypt(SQLQueryAPI.getFirstValue(sqlQuery, new RptSQLAdapter(namespace)));
    }

    public static void insOAuthRefreshTokenWithScope(Long zuId, String serviceName, String refreshToken, String scope)
            throws Exception {
        String defaultSpace = ZRDefaultOrgSpaceUtil.getDefaultSpaceForUser(zuId);
        if (ZRDefaultOrgSpaceUtil.isCommonSpaceModel()) {
            Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
            // In the common space model the token goes to the user's zsoId namespace, with the
            // -9753 result replaced by the shared-info namespace. It is also written to the
            // default space when that space is a different namespace. Each write runs in its own
            // new transaction, so the first can stay committed if the second fails.
            if (zsoId == -9753) {
                zsoId = Long.parseLong(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID);
            }
            SQLQueryAPI.executeUpdate("ZDBInsUserOAuthRefreshTokenWithScope",
                    new Object[][] { { "ZUID", zuId }, { "SERVICENAME", serviceName },
                            { "ENCRYPTED_REFRESHTOKEN", EARUtil.encrypt(refreshToken) },
                            { "SCOPE", scope } },
                    new RptSQLAdapter(zsoId.toString())
                            .txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
            if (defaultSpace != null && !zsoId.toString().equals(defaultSpace)) {
                SQLQueryAPI.executeUpdate("ZDBInsUserOAuthRefreshTokenWithScope",
                        new Object[][] { { "ZUID", zuId }, { "SERVICENAME", serviceName },
                                { "ENCRYPTED_REFRESHTOKEN", EARUtil.encrypt(refreshToken) },
                                { "SCOPE", scope } },
                        new RptSQLAdapter(defaultSpace)
                                .txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
            }
        } else {
            SQLQueryAPI.executeUpdate("ZDBInsUserOAuthRefreshTokenWithScope",
                    new Object[][] { { "ZUID", zuId }, { "SERVICENAME", serviceName },
                            { "ENCRYPTED_REFRESHTOKEN", EARUtil.encrypt(refreshToken) },
                            { "SCOPE", scope } },
                    new RptSQLAdapter(defaultSpace)
                            .txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
        }
    }

    public static void insOAuthRefreshToken(Long zuId, String serviceName, String refreshToken) throws Exception {
        String defaultSpace = ZRDefaultOrgSpaceUtil.getDefaultSpaceForUser(zuId);
        if (ZRDefaultOrgSpaceUtil.isCommonSpaceModel()) {
            Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
            // Same namespace choice as insOAuthRefreshTokenWithScope: the -9753 result is
            // redirected to the shared-info namespace, and the default space gets a second copy
            // only when it differs.
            if (zsoId == -9753) {
                zsoId = Long.parseLong(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID);
            }
            SQLQueryAPI.executeUpdate("ZDBInsUserOAuthRefreshToken",
                    new Object[][] { { "ZUID", zuId }, { "SERVICENAME", serviceName },
                            { "ENCRYPTED_REFRESHTOKEN", EARUtil.encrypt(refreshToken) } },
                    new RptSQLAdapter(zsoId.toString())
                            .txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING), true);
            if (defaultSpace != null && !zsoId.toString().equals(defaultSpace)) {
                SQLQueryAPI.executeUpdate("ZDBInsUserOAuthRefreshToken",
                        new Object[][] { { "ZUID", zuId }, { "SERVICENAME", serviceName },
                                { "ENCRYPTED_REFRESHTOKEN", EARUtil.encrypt(refreshToken) }
                        },
                        new RptSQLAdapter(defaultSpace)
                                .txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING), true);
            }
        } else {
            SQLQueryAPI.executeUpdate("ZDBInsUserOAuthRefreshToken",
                    new Object[][] { { "ZUID", zuId }, { "SERVICENAME", serviceName },
                            { "ENCRYPTED_REFRESHTOKEN", EARUtil.encrypt(refreshToken) } },
                    new RptSQLAdapter(defaultSpace)
                            .txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING), true);
        }
    }

    /**
     * Connector user info always lives in the shared-info namespace, whichever org the connector
     * belongs to.
     */
    public static void insConnectorUserInfo(String orgId, long zuid, long dbId, long dbConnectorId, String service)
            throws Exception {
        SQLQueryAPI.executeUpdate("ZDBInsConnUserInfo",
                new Object[][] { { "CONNECTOR_UNIQUEID", orgId }, { "ZUID", zuid },
                        { "DBID", dbId }, { "CONNECTORDBINFOID", dbConnectorId },
                        { "SERVICENAME", service } },
                new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID), true);
    }

    public static void changeOwnerOfConnectorDetails(Long oldAdminZsoId, Long newAdminZsoId, long oldZuid,
            long newZuid) throws Exception {
        // Rows already owned by newZuid are deleted from the shared namespace and from the new
        // admin's namespace before the old owner's rows are moved over. This step is skipped when
        // newAdminZsoId is -9753.
        if (newAdminZsoId != -9753) {
            SQLQueryAPI.executeUpdate("ZAConnUserInfoDelQry", new Object[][] { { "OWNER_ZUID", newZuid } },
                    new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
            SQLQueryAPI.executeUpdate("ZDBZServiceIntegInfoDelQry", new Object[][] { { "OWNER_ZUID", newZuid } },
                    new RptSQLAdapter(String.valueOf(newAdminZsoId)));
            SQLQueryAPI.executeUpdate("ZAConnDBInfoDelQry", new Object[][] { { "OWNER_ZUID", newZuid } },
                    new RptSQLAdapter(String.valueOf(newAdminZsoId)));
        }
        // The reassignment runs in the shared namespace and in the old admin's namespace, not the
        // new admin's, so it must come after the deletes above.
        SQLQueryAPI.executeUpdate("ZRChangeOwnerInConnectorUserInfo",
                new Object[][] { { "NEW_OWNER_ZUID", newZuid }, { "OLD_OWNER_ZUID", oldZuid } },
                new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
        SQLQueryAPI.executeUpdate("ZRChangeServiceIntegInfoOwner",
                new Object[][] { { "NEW_OWNER_ZUID", newZuid }, { "OLD_OWNER_ZUID", oldZuid } },
                new RptSQLAdapter(String.valueOf(oldAdminZsoId)));
        SQLQueryAPI.executeUpdate("ZRChangeConnAdminZUID",
                new Object[][] { { "NEW_OWNER_ZUID", newZuid }, { "OLD_OWNER_ZUID", oldZuid } },
                new RptSQLAdapter(String.valueOf(oldAdminZsoId)));
    }

    /**
     * The generated query is logged at INFO before it runs.
     */
    public static Object[] getConnUserInfo(String connUniqueId, String connService) throws Exception {
        String sqlQuery = SQLQueryAPI.getSQLString("ZDBGetConnUserInfo",
                new Object[][] { { "CONNECTOR_UNIQUEID", connUniqueId }, { "SERVICE", connService } });
        LOGGER.log(Level.INFO, "Connector user info query: " + sqlQuery + " NameSpace : " + ZDBSecurityConstants.SHAREINFONAMESPACEZSOID);
        return SQLQueryAPI.getFirstResultAsArray(sqlQuery, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
    }

    /**
     * Deletes by unique id and service in the shared-info namespace, the same key used by
     * getConnUserInfo.
     */
    public static void deleteUserInfo(String service, String connUniqueId) throws Exception {
        String sqlQuery = SQLQueryAPI.getSQLString("ZDBDelConnUserInfo",
                new Object[][] { { "CONNECTOR_UNIQUEID", connUniqueId }, { "SERVICE", service } });
        SQLQueryAPI.executeUpdate(sqlQuery, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
    }

    public static ArrayList<Object[]> getUserTableData(String tableName, String colNames) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBConnGetUserTableData",
                new Object[][] { { "TABLENAME", tableName }, { "COLNAMES", colNames } });
        return SQLQueryAPI.getAsListOfArray(sql, null);
    }

    /**
     * Mail goes to the default domain's integration audit address, sent as a system-generated
     * message.
     */
    public static void sendErrorToTeam(String subject, String bodyContent, ZDBRequest req) throws Exception {
        ZDBDomainMap defDm = ZDBDomainAPI.getDefaultInst(req);
        String supportMailId = ZDBUtil.getFromEmailIdforSysGenMails(defDm, req);
        ZDBMailUtil.send(subject, bodyContent, defDm.getIntegAuditMailId(req), supportMailId, supportMailId, true,
                false, defDm.getEMailSuffix(req), "system_generated", null, null);
    }

    public static long createFolderAndGetFolderId(long dbId, ZDBRequest req, String folderName, String desc)
            throws Exception {
        JSONObject folderInfo = ZDBNavigation.saveFolder(Long.valueOf(dbId), req, folderName, desc);
        // FOLDERID must be a Long in the returned JSON, or the cast fails.
        return (Long) folderInfo.get("FOLDERID");
    }

    public static File getConnectorModDataDir(long connDBInfoId, String modId, int impMode) throws Exception {
        // Only builds the path; nothing is created on disk. For connDBInfoId 12, modId "m1" and
        // impMode 2 the result is CONNECTOR_FILE_DIR + "12/m1_2".
        return new File(CONNECTOR_FILE_DIR + connDBInfoId + "/" + modId + "_" + impMode);
    }

    public static File getConnectorModDelDataDir(long connDBInfoId, String modId) throws Exception {
        // For connDBInfoId 12 and modId "m1" the result is CONNECTOR_FILE_DIR +
        // "12/m1_deleterow.csv".
        return new File(CONNECTOR_FILE_DIR + connDBInfoId + "/" + modId + "_deleterow" + ".csv");
    }

    /////////////////////// Disk Cleanup Related methods for connector db ///////////////////////////
    public static void rmvConnSchedulesForDB(long dbId, boolean deleteMetadataOnly, Adapter adapter)
            throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBGetConnScheduleIds", new Object[][] { { "DBID", dbId } });
        // Schedule ids are read in the db's namespace. Each is deleted with the caller's adapter
        // and the deleteMetadataOnly flag.
        ArrayList instanceIdsList = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(Long.valueOf(dbId)));
        LOGGER.log(Level.INFO, " Disk Cleanup Connector Schedules :: DBID : "
                + dbId + " Scheduler List : " + instanceIdsList.size());
        for (Object instanceId : instanceIdsList) {
            LOGGER.log(Level.INFO, " Disk Cleanup :: InstanceId : " + (Long) instanceId);
            ZDBSchedulerUtil.deleteSchedule((Long) instanceId, deleteMetadataOnly, adapter);
        }
    }

    public static void rmvSchedulesForConn(long connDBInfoId, boolean deleteMetadataOnly, Adapter adapter)
            throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBGetSchedulesForConnDBId",
                new Object[][] { { "CONNDBINFOID", connDBInfoId } });
        // Same as rmvConnSchedulesForDB, but the schedules are looked up by connector id instead
        // of db id.
        ArrayList instanceIdsList = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(Long.valueOf(connDBInfoId)));
        LOGGER.log(Level.INFO, " Deleteded Connector Schedules :: CONNDBINFOID : "
                + connDBInfoId + " Scheduler List : " + instanceIdsList.size());
        for (Object instanceId : instanceIdsList) {
            LOGGER.log(Level.INFO, " Delete :: InstanceId : " + (Long) instanceId);
            ZDBSchedulerUtil.deleteSchedule((Long) instanceId, deleteMetadataOnly, adapter);
        }
    }

    /**
     * Both id lists are read before any row is removed, so the removal below does not change which
     * schedules are found.
     */
    public static void rmvSchedulesForDowngradeDeletedConnectors(Adapter adapter) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBGetEmptyConnDBInfoIDs");
        ArrayList emptyConnDBInfoIds = SQLQueryAPI.getAsList(sql, 1, adapter);
        LOGGER.log(Level.INFO, "DiskCleanupForEmptyConnectors: Total Empty Connectors: " + emptyConnDBInfoIds.size());
        String query = SQLQueryAPI.getSQLString("ZDBGetScheduleIdsForEmptyConnectors");
        ArrayList instanceIdsList = SQLQueryAPI.getAsList(query, 1, adapter);
        LOGGER.log(Level.INFO, "DiskCleanupForEmptyConnectors: Total Empty Connector's Schedules: " + instanceIdsList.size());
        // The removal query runs only when there is at least one empty connector id to pass to it.
        if (emptyConnDBInfoIds.size() > 0) {
            int totalDeleted = SQLQueryAPI.executeUpdate("ZDBRemoveConnDBInfoIds",
                    new Object[][] { { "CONNDBINFOID", emptyConnDBInfoIds } }, adapter);
            LOGGER.log(Level.INFO, "DiskCleanupForEmptyConnectors: Total Empty Connectors deleted: " + totalDeleted);
        }
        for (Object instanceId : instanceIdsList) {
            LOGGER.log(Level.INFO, "DiskCleanupForEmptyConnectors: InstanceId : " + (Long) instanceId);
            // Unlike the other cleanup loops, this uses the one-argument deleteSchedule and
            // ignores the adapter.
            ZDBSchedulerUtil.deleteSchedule((Long) instanceId);
        }
    }

    /**
     * Sends a POST with no body and returns the response body whatever the status code is.
     */
    public static String executeURL(String url) throws IOException, HttpException {
        HttpClient client = new HttpClient();
        PostMethod method = new PostMethod(url);
        client.executeMethod(method);
        return method.getResponseBodyAsString();
    }

    /**
     * Returns the body for any status code; the caller has to check content to detect errors.
     */
    public static String executeURLGET(String url) throws IOException, HttpException {
        HttpClient client = new HttpClient();
        GetMethod method = new GetMethod(url);
        client.executeMethod(method);
        return method.getResponseBodyAsString();
    }

    /**
     * Returns null when the url is null or blank, or when the response code is anything but 200.
     * The connection is released in every case, including when the request or load throws.
     */
    public static Properties getPropertiesOnServerRequest(String url) throws Exception {
        Properties toReturn = null;
        GetMethod method = null;
        try {
            if (url != null && !url.trim().equals("")) {
                method = new GetMethod(url);
                HttpClient httpclient = new HttpClient();
                int respCode = httpclient.executeMethod(method);
                if (respCode == 200) {
                    InputStream is = method.getResponseBodyAsStream();
                    toReturn = new Properties();
                    // Properties.load reads the body as ISO-8859-1 key/value lines.
                    toReturn.load(is);
                }
            }
        } finally {
            if (method != null) {
                method.releaseConnection();
            }
        }
        return toReturn;
    }

    // Makes each name unique against viewNameList, adding every resulting name to it.
    public static ArrayList<String> getUniqueList(List viewNameList, List<String> list) throws Exception {
        ArrayList<String> uniqueList = new ArrayList<>();
        for (String element : list) {
            element = ZDBAutoGenUtil.getProperName(element, viewNameList);
            viewNameList.add(element);
            uniqueList.add(element);
        }
        return uniqueList;
    }

}
