/*
 * Loads a fixed module catalogue from the connector's default XML file when the class is loaded,
 * for the service key passed to setService, and exposes it as read-only lookup maps. The static
 * block fills these maps through the shared xmlLoader, so loadModVsUrl works only after xmlLoader
 * has been set. The other helpers bind named SQL statements to a connection row id and run them.
 * doApiCall makes one HTTP request with a configurable timeout, and checkStatus turns any non-200
 * reply into a ZDBException, which doApiCall logs and swallows.
 */
package com.zoho.reports.connector.pmp;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.XMLDefaultLoader;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * This class deals with initializing the static Xml as HashMap
 */
public class PMPUtil implements PMPConstants {
    private static Logger logger = Logger.getLogger(PMPUtil.class.getName());
    public static final Map<String, Element> PMP_MOD_DETAILS_MAP;
    public static final Map<String, LinkedHashMap<String, NamedNodeMap>> PMP_MODULEID_FIELDS_MAP;
    public static final Map<String, ArrayList<String>> MOD_VS_MATCHCOLS;
    public static final Map<String, String> MOD_VS_URLS;
    /**
     * Stays null if the constructor call in the static block throws; loadModVsUrl dereferences it,
     * so it must be assigned before that call.
     */
    public static XMLDefaultLoader xmlLoader = null;

    static {

        // These start as empty maps so the finals below never get null; if loading fails part way,
        // the maps assigned before the failure keep their contents and the rest stay empty.
        Map<String, Element> PMP_MOD_DETAILS_UNM_MAP = new HashMap();
        Map<String, LinkedHashMap<String, NamedNodeMap>> PMP_MODULEID_FIELDS_UNM_MAP = new HashMap();
        Map<String, ArrayList<String>> MOD_VS_MATCHCOLS_UNM_MAP = new HashMap();
        Map<String, String> MOD_VS_URL_UNM_MAP = new HashMap();
        try {

            xmlLoader = new XMLDefaultLoader(ConnectorConstants.DEFAULT_XML_FILE).setService("passwordmanagerpro");
            PMP_MOD_DETAILS_UNM_MAP = xmlLoader.getModIdVsTableDetails();
            PMP_MODULEID_FIELDS_UNM_MAP = xmlLoader.getModIdVsFieldDetsmap();
            MOD_VS_MATCHCOLS_UNM_MAP = xmlLoader.getMatchColsMap();
            MOD_VS_URL_UNM_MAP = loadModVsUrl(PMP_MOD_DETAILS_UNM_MAP);
        } catch (Exception ex) {
            // A failure here is only logged at INFO, so class loading still completes and callers
            // see empty maps, not an exception.
            logger.log(Level.INFO, "Static initialization for fields failed----> {0}", new Object[]{ex.getMessage()});
        }

        // The wrappers block writes only on the outer maps; the nested LinkedHashMap and ArrayList
        // values can still be changed.
        PMP_MOD_DETAILS_MAP = Collections.unmodifiableMap(PMP_MOD_DETAILS_UNM_MAP);
        PMP_MODULEID_FIELDS_MAP = Collections.unmodifiableMap(PMP_MODULEID_FIELDS_UNM_MAP);
        MOD_VS_MATCHCOLS = Collections.unmodifiableMap(MOD_VS_MATCHCOLS_UNM_MAP);
        MOD_VS_URLS = Collections.unmodifiableMap(MOD_VS_URL_UNM_MAP);
    }

    /**
     * The templateName values come back in input order; every entry must be a key of
     * PMP_MOD_DETAILS_MAP, because an unknown module makes get return null and getAttribute then
     * throws NullPointerException.
     */
    public static ArrayList<String> getTempSelModsList(ArrayList<String> selModsList) {
        ArrayList<String> tempSelModList = new ArrayList<>();
        for (String selMod : selModsList) {
            tempSelModList.add(getAttrVal(selMod, "templateName"));
        }
        return tempSelModList;
    }

    public static String getAttrVal(String mod, String attr) {
        return PMP_MOD_DETAILS_MAP.get(mod).getAttribute(attr);
    }

    public static void updateAppToken(long connDBInfoId, String appToken) throws Exception {
        String updateQuery = SQLQueryAPI.getSQLString("UpdatePMPAppToken", new Object[][]{{"CONNDBINFOID", connDBInfoId},
                {"APPTOKEN", appToken}});
        SQLQueryAPI.executeUpdate(updateQuery, null);
    }

    /**
     * The result is keyed by displayName, not by module id, and covers every module xmlLoader
     * lists; if two modules share a displayName, only the later url is kept.
     */
    public static Map<String, String> loadModVsUrl(Map<String, Element> list) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        ArrayList<String> allModList = xmlLoader.getModules();
        for (String mod : allModList) {
            String PMPModName = list.get(mod).getAttribute("displayName");
            String url = list.get(mod).getAttribute("url");
            map.put(PMPModName, url);
        }
        return map;
    }

    public static void insPMPConnDetails(Long connDBInfoId, String host, String port, String protocol, String appToken, String pamKeyToken) throws Exception {
        String sql = SQLQueryAPI.getSQLString("InsertIntoPMPConnDetails", new Object[][]{{"CONNDBINFOID", connDBInfoId},
                {"HOST", host}, {"PORT", port}, {"PROTOCOL", protocol}, {"APPTOKEN", appToken}, {"PAMKEYTOKEN", pamKeyToken}
        });
        SQLQueryAPI.execute(sql, new RptSQLAdapter().txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }

    public static void updateLastResourceAuditId(Long connDBInfoId, Long resourceAuditId) throws Exception {
        String sql = SQLQueryAPI.getSQLString("UpdateLastResourceAuditId", new Object[][]{{"CONNDBINFOID", connDBInfoId},
                {"LASTRESOURCEAUDITID", resourceAuditId}});
        SQLQueryAPI.execute(sql, new RptSQLAdapter().txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }

    public static void updateLastUserAuditId(Long connDBInfoId, Long userAuditId) throws Exception {
        String sql = SQLQueryAPI.getSQLString("UpdateLastUserAuditId", new Object[][]{{"CONNDBINFOID", connDBInfoId},
                {"LASTUSERAUDITID", userAuditId}});
        SQLQueryAPI.execute(sql, new RptSQLAdapter().txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }

    public static void UpdateAuditIdForRefetch(Long connDBInfoId) throws Exception {
        String sql = SQLQueryAPI.getSQLString("UpdateAuditIdForRefetch", new Object[][]{{"CONNDBINFOID", connDBInfoId},
                {"AUDITID", -1L}});
        SQLQueryAPI.execute(sql, new RptSQLAdapter().txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }

    public static String doApiCall(String url, TargetURL.Method method) {
        try {
            TargetURL targetURL = new TargetURL(url, method);
            // The timeout is in milliseconds, defaults to 600000 (ten minutes) and is used for
            // both the read and socket timeouts; a non-numeric setting throws
            // NumberFormatException, which ends in the catch below.
            int time = Integer.parseInt(ZDBGlobalSettings.get("conn.pmpapi.timeout.millisec", "600000"));
            targetURL.setReadTimeOut(time);
            targetURL.setSocketTimeOut(time);
            int status = targetURL.execute(true);
            checkStatus(status, targetURL);
            return targetURL.getResponseAsString();
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception in the API call for the url - {0} : {1} ", new Object[]{url, e});
            // Every failure, including a ZDBException from checkStatus, becomes an empty string,
            // so callers cannot tell a failed call from an empty body.
            return "";
        }

    }

    /**
     * Only exactly 200 passes. A 400 maps to PMP_BAD_REQUEST, and any other code, for example 201
     * or 500, maps to PMP_UNKNOWN_ERROR; in both cases the message carries the response body and
     * the status.
     */
    public static void checkStatus(int status, TargetURL urlMeth) {
        if (status != 200) {
            String resp = urlMeth.getResponseAsString();
            String messageToLog = "API Response : " + resp + "#Status : " + status;
            if (status == 400) {
                throw new ZDBException(PMPErrorCodes.PMP_BAD_REQUEST, null, null, messageToLog);
            }
            throw new ZDBException(PMPErrorCodes.PMP_UNKNOWN_ERROR, null, null, messageToLog);
        }
    }

}
