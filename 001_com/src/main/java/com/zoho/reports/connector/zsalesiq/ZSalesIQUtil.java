/*
 * Static helpers for the SalesIQ connector. They map selected module ids to template names,
 * inspect and update module status, and store the encrypted refresh token. They also record the
 * file ids returned by a fetch and choose the import type per module during sync. Several methods
 * take maps keyed by module id whose Object[] values hold the connection module info id as a long
 * at index 0. needFullFetch also reads an int status at index 1.
 */
package com.zoho.reports.connector.zsalesiq;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.ear.common.util.EARException;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ZSalesIQUtil implements ZSalesIQConstants, ConnectorConstants, IntegDefaultsConstants {    
    
    /**
     * Read-only map from the mode string "0" to 1 and "1" to 2. Any other key gives null from get.
     */
    public static final Map<String, Integer> MODE_MAP;

    static {
        Map<String, Integer> MODE_MAP_TEMP = new HashMap<>();
        MODE_MAP_TEMP.put("0", 1);
        MODE_MAP_TEMP.put("1", 2);
        MODE_MAP = Collections.unmodifiableMap(MODE_MAP_TEMP);
    }

    /**
     * The result follows the order of selModules, and duplicate ids give duplicate names. Ids
     * missing from the module details are skipped silently, so the list can be shorter than the
     * input.
     */
    public static ArrayList<String> getTemplateNamesForSelMods(ArrayList<String> selModules) throws Exception {
        ArrayList<String> templateNames = new ArrayList<>();
        for (String modId : selModules) {
            LinkedHashMap<String, JSONDefaultLoader.Module> moduleDetails = ZSalesIQCommonInfo.getInstance().getModuleDetails(ConnectorService.ZSALESIQ.getService());
            if (moduleDetails.containsKey(modId)) {
                JSONDefaultLoader.Module module = moduleDetails.get(modId);
                templateNames.add(module.getStringVal("templateName"));
            }
        }
        return templateNames;
    }

    /**
     * Returns true at the first module whose status is 0, so {a:[id,2], b:[id,0]} gives true. An
     * empty map gives false, and a null status throws when the cast unboxes it.
     */
    public static boolean needFullFetch(HashMap<String, Object[]> runningModsMap) {
        boolean needFullFetch = false;
        for (String module : runningModsMap.keySet()) {
            int status = (int) runningModsMap.get(module)[1];
            if (status == 0) {
                needFullFetch = true;
                break;
            }
        }
        return needFullFetch;
    }

    public static void updateModuleStatus(HashMap<String, Object[]> modInfo, int status) throws Exception{
        for (String modId : modInfo.keySet()) {
            long connModInfoId = (long) modInfo.get(modId)[0];
            // Each module gets its own invokeInNewTransaction call, one per module rather than one
            // for the whole map.
            ZDBPackageAccessUtil.invokeInNewTransaction(callback -> {
                ConnectorUtil.updConnModStatus(connModInfoId, status);
                return true;
            }, null);
        }
    }
    
    public static void insertConnDBInfo(long connDBInfoId, String refreshToken, String orgName) throws Exception{

        // The refresh token is encrypted with EARUtil before it goes into the SQL, and the org
        // name is stored as NAME.
        String sql = SQLQueryAPI.getSQLString("ZDBInsZSalesIQConnDBInfo", new Object[][]{
            {"CONNDBINFOID", connDBInfoId},
            {"NAME", orgName},
            {"REFRESHTOKEN",EARUtil.encrypt(refreshToken)}
        });
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId)
                .txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }

    public static void updateRefreshToken(long connectorDBInfoId, String refreshToken) throws EARException, Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBUpdZSalesIQRefreshToken", new Object[][]{
            {"CONNDBINFOID", connectorDBInfoId},
            {"REFRESHTOKEN",EARUtil.encrypt(refreshToken)}
        });
        // Joins the caller's transaction if there is one and otherwise creates one, the same as
        // the insert above.
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connectorDBInfoId)
                .txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }
    
    public static void updateFileIds(HashMap<String, Object[]> modInfo, Map<String, String> fileIds, int mode) throws Exception {
        for (String modId : modInfo.keySet()) {
            long connModInfoId = (long) modInfo.get(modId)[0];
            // File ids are looked up by the lower-cased module id. A missing key gives null, and
            // parseLong then throws NumberFormatException.
            long fileId = Long.parseLong(fileIds.get(modId.toLowerCase()));
            ConnectorUtil.insConnModDFSList(connModInfoId, fileId, mode, 0, "");
        }
    }

    /**
     * Splits the response on "&" and then on the first "=", so "visits=12&events=34" gives
     * {visits:"12", events:"34"}. A value keeps any later "=", and for a repeated key the last one
     * wins. An empty response or a pair without "=" makes indexOf return -1, and substring(0, -1)
     * throws.
     */
    public static Map<String, String> getFileIDsFromResponse(String response) {
        Map<String, String> query_pairs = new HashMap<>();
        String[] pairs = response.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            query_pairs.put(pair.substring(0, idx), pair.substring(idx + 1));
        }
        return query_pairs;
    }
    
    /**
     * Matching is exact and case-sensitive. Visitors and Conversations use UPDATEADD, and Visits
     * and Events use APPEND. Any other module, such as "visits", falls through to TRUNCATEADD, and
     * a null mod throws in the switch.
     */
    public static String getSyncImportType(String mod) {
        switch (mod) {
            case "Visitors":
            case "Conversations":
                return "UPDATEADD";            
            case "Visits":
            case "Events":
                return "APPEND";
        }
        return "TRUNCATEADD";
    }
}
