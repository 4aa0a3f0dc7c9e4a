/*
 * Pulls campaign data from a remote campaigns API into local CSV files and keeps the connector's
 * state in database tables, all through static helpers. A static block loads module metadata and
 * default columns from the connector's common info. The CSV writers and URL builders read those
 * maps, so header order and data column order come from the same LinkedHashMap. Each remote call
 * builds a TargetURL from the configured host and adds the iszuid parameter. It then goes through
 * connectZCampaignsViaGet for the auth header, optional org header and read timeout, and the
 * response is parsed as JSON. Bulk modules are exported by initiating a job with a notify URL and
 * downloading the result later by reference id, while Campaigns and Users files are written
 * straight from list calls; deleted-id files and the DB helpers record what must be removed or
 * tracked.
 */
package com.zoho.reports.connector.zcampaigns;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.security.ZDBUserProps;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorErrorCodes;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.ZRConnectorFactory;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ZCampaignsUtil implements ConnectorConstants, ZCampaignsConstants, ZCampaignsErrorCodes, IntegDefaultsConstants {
    
    /**
     * Shared by every method in the class for request and response logging.
     */
    private static java.util.logging.Logger logger = java.util.logging.Logger.getLogger(ZCampaignsUtil.class.getName());
    /**
     * Modules for which createDeletedIdsFiles requests deleted ids; the list order Campaigns,
     * Contacts, Lists is the order those files are written.
     */
    public static final List<String> ZCAMPAIGNS_DELETEID_MODULES;
    /**
     * Maps custom-field type names to subtype ids resolved by name at class load; several names
     * share one id, e.g. text, email, phone, picklist and radiobutton all resolve to the PLAIN
     * subtype.
     */
    public static final Map<String, Long> ZCAMPAIGNS_CUSTOMFIELDS_DATATYPE_MAP;
    /**
     * Module name to its metadata; the code reads its templateName, requestKey and deleteNode
     * values.
     */
    public static final Map<String, JSONDefaultLoader.Module> MODID_VS_DETAILS;
    /**
     * Module name to its default fields in insertion order; that key order is the CSV column order
     * for header rows and data rows alike.
     */
    public static final Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> MOD_VS_DEFAULT_COLS;
    /**
     * Set in the static block from the connector group's common info; stays null if that lookup
     * throws.
     */
    public static ConnectorCommonInfo info;
    
    static {
        // Working copies are filled first and wrapped read-only after the try, so each final field
        // is assigned exactly once even when the try block fails part way.
        Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> MOD_VS_DEFAULT_COLS_DUMMY = new HashMap<>();
        LinkedHashMap<String, JSONDefaultLoader.Module> MOD_DETAILS = new LinkedHashMap<>();
        List<String> ZCAMPAIGNS_DELETEID_MODULES_UNM_LIST = new ArrayList<>();
        Map<String, Long> ZCAMPAIGNS_CUSTOMFIELDS_DATATYPE_UNM_MAP = new HashMap<>();
        try {
           
            // Module details and default columns both come from this one info object, keyed by the
            // service name.
            info = ZRConnectorFactory.getConnectorCommonInfo( ConnectorService.ZCAMPAIGNS.getGroup() );
            MOD_DETAILS             = info.getModuleDetails( ConnectorService.ZCAMPAIGNS.getService() );
            MOD_VS_DEFAULT_COLS_DUMMY = info.getModVsFldDet( ConnectorService.ZCAMPAIGNS.getService() );
            
            ZCAMPAIGNS_DELETEID_MODULES_UNM_LIST.add("Campaigns");
            ZCAMPAIGNS_DELETEID_MODULES_UNM_LIST.add("Contacts");
            ZCAMPAIGNS_DELETEID_MODULES_UNM_LIST.add("Lists");
            
            // Both date and datetime resolve to DATE_AS_DATE, integer and longinteger both to
            // NUMBER, and checkbox and enablecheckbox both to BOOLEAN.
            ZCAMPAIGNS_CUSTOMFIELDS_DATATYPE_UNM_MAP.put("text", ZDBUserDefinedTypeAPI.getSubTypeIdForName("PLAIN"));
            ZCAMPAIGNS_CUSTOMFIELDS_DATATYPE_UNM_MAP.put("date", ZDBUserDefinedTypeAPI.getSubTypeIdForName("DATE_AS_DATE"));
            ZCAMPAIGNS_CUSTOMFIELDS_DATATYPE_UNM_MAP.put("datetime", ZDBUserDefinedTypeAPI.getSubTypeIdForName("DATE_AS_DATE"));
            ZCAMPAIGNS_CUSTOMFIELDS_DATATYPE_UNM_MAP.put("integer", ZDBUserDefinedTypeAPI.getSubTypeIdForName("NUMBER"));
            ZCAMPAIGNS_CUSTOMFIELDS_DATATYPE_UNM_MAP.put("email", ZDBUserDefinedTypeAPI.getSubTypeIdForName("PLAIN"));
            ZCAMPAIGNS_CUSTOMFIELDS_DATATYPE_UNM_MAP.put("phone", ZDBUserDefinedTypeAPI.getSubTypeIdForName("PLAIN"));
            ZCAMPAIGNS_CUSTOMFIELDS_DATATYPE_UNM_MAP.put("picklist", ZDBUserDefinedTypeAPI.getSubTypeIdForName("PLAIN"));
            ZCAMPAIGNS_CUSTOMFIELDS_DATATYPE_UNM_MAP.put("multiselect", ZDBUserDefinedTypeAPI.getSubTypeIdForName("MULTI_LINE"));
            ZCAMPAIGNS_CUSTOMFIELDS_DATATYPE_UNM_MAP.put("multiSelectCheckBox", ZDBUserDefinedTypeAPI.getSubTypeIdForName("MULTI_LINE"));
            ZCAMPAIGNS_CUSTOMFIELDS_DATATYPE_UNM_MAP.put("percent", ZDBUserDefinedTypeAPI.getSubTypeIdForName("DECIMAL_NUMBER"));
            ZCAMPAIGNS_CUSTOMFIELDS_DATATYPE_UNM_MAP.put("decimal", ZDBUserDefinedTypeAPI.getSubTypeIdForName("DECIMAL_NUMBER"));
            ZCAMPAIGNS_CUSTOMFIELDS_DATATYPE_UNM_MAP.put("radiobutton", ZDBUserDefinedTypeAPI.getSubTypeIdForName("PLAIN"));
            ZCAMPAIGNS_CUSTOMFIELDS_DATATYPE_UNM_MAP.put("enablecheckbox", ZDBUserDefinedTypeAPI.getSubTypeIdForName("BOOLEAN"));
            ZCAMPAIGNS_CUSTOMFIELDS_DATATYPE_UNM_MAP.put("checkbox", ZDBUserDefinedTypeAPI.getSubTypeIdForName("BOOLEAN"));
            ZCAMPAIGNS_CUSTOMFIELDS_DATATYPE_UNM_MAP.put("longinteger", ZDBUserDefinedTypeAPI.getSubTypeIdForName("NUMBER"));
            ZCAMPAIGNS_CUSTOMFIELDS_DATATYPE_UNM_MAP.put("url", ZDBUserDefinedTypeAPI.getSubTypeIdForName("MULTI_LINE"));
            ZCAMPAIGNS_CUSTOMFIELDS_DATATYPE_UNM_MAP.put("textarea", ZDBUserDefinedTypeAPI.getSubTypeIdForName("MULTI_LINE"));
            ZCAMPAIGNS_CUSTOMFIELDS_DATATYPE_UNM_MAP.put("richtext", ZDBUserDefinedTypeAPI.getSubTypeIdForName("MULTI_LINE"));
        } catch ( Exception e ) {
            // A failure is only logged, so class loading goes on and the final fields get whatever
            // was filled before the exception, possibly empty collections.
            logger.log( Level.INFO, "Zoho Campaigns Static initialization for fields failed----> " + e.getMessage() );
        }
        
        // Runs outside the try so the read-only wrappers are built on both the success and the
        // failure path.
        MOD_VS_DEFAULT_COLS                 = Collections.unmodifiableMap( MOD_VS_DEFAULT_COLS_DUMMY );
        MODID_VS_DETAILS                    = Collections.unmodifiableMap( MOD_DETAILS );
        ZCAMPAIGNS_DELETEID_MODULES         = Collections.unmodifiableList( ZCAMPAIGNS_DELETEID_MODULES_UNM_LIST );
        ZCAMPAIGNS_CUSTOMFIELDS_DATATYPE_MAP= Collections.unmodifiableMap( ZCAMPAIGNS_CUSTOMFIELDS_DATATYPE_UNM_MAP );
    }
    
    /**
     * Value holder for one sent campaign: id, name and last sent time, kept as the strings read
     * from the response.
     */
    public static class Campaign {
        
        private String campaignId;
        private String name;
        private String sentTime;
        
        public Campaign(String campaignId, String name, String sentTime) throws Exception {
                this.campaignId = campaignId;
                this.name       = name;
                this.sentTime   = sentTime;
        }
        
        public String getCampaignId() {
            return this.campaignId;
        }
        
        public String getCampaignName() {
            return this.name;
        }
        
        public String getCampaignSentTime() {
            return this.sentTime;
        }
    }
    
    /**
     * Host prefix for every remote URL builder below, read from global settings on each call.
     */
    public static String getZCampaignsHostURL() {
        return ZDBGlobalSettings.get("zcampaigns.server.url");
    }
    
    /**
     * Service name used for the IAM token calls in getRefreshTokenForUser and
     * getAccessTokenFromStoredRefToken.
     */
    public static String getZCampaignsServiceName() {
        return ZDBGlobalSettings.get("zcampaigns.service.name");
    }
    
    /**
     * The client id is the consumer key that the common info holds for this service.
     */
    public static String getZCampaignsIAMClientID() throws Exception {
        return ZCampaignsCommonInfo.getInstance().getConsumerKey( ConnectorService.ZCAMPAIGNS.getService() );
    }

    /**
     * Returns the portals array from the portals endpoint. No org header is sent because orgId is
     * passed as null, and a response without a portals key makes getJSONArray throw.
     */
    public static JSONArray getAllPortals(ZDBRequest req, String oAuthToken) throws Exception {
        TargetURL url = getAllPortalsUrl();
        url.addParam("iszuid", String.valueOf(req.getZUID()), false, true, false);
        
        logger.log(Level.INFO, "ZCampaigns Integration Logs :: GetAllPortals URL :: {0} For ZUID :: {1}", new Object[]{url, req.getZUID()});
        
        connectZCampaignsViaGet(url, req, oAuthToken, null);
        String resp = url.getResponseAsString();

        logger.log(Level.INFO, "ZCampaigns Integration Logs :: GetAllPortals Response :: {0} For ZUID :: {1}", new Object[]{resp, req.getZUID()});

        JSONObject jresp = new JSONObject(resp);
        JSONArray orgList = jresp.getJSONArray("portals");
        return orgList;
    }
    
    /**
     * Fetches all portals on every call and returns the first whose org_id string equals portalId,
     * comparing exactly with equals.
     */
    public static JSONObject getCurPortalDets(ZDBRequest req, String oAuthToken, String portalId) throws Exception {
        JSONArray allPortals = getAllPortals(req, oAuthToken);
        
        for (int i = 0; i < allPortals.length(); i++) {
            JSONObject portalDets = allPortals.getJSONObject(i);
            if (portalDets.getString("org_id").equals(portalId)) {
                return portalDets;
            }
        }
        // Reached only when no portal matched, including when the portal list is empty.
        throw new ZDBException(ZCampaignsErrorCodes.ZCAMPAIGNS_ORG_CHANGED, null, null, req.getZUID()); 
    }
    
    /**
     * Sends orgId as the org header and returns the orgInfo object; callers here read isadmin,
     * isPaidUser and zsoid from it.
     */
    public static JSONObject getOrgIdInfoFromZuId(ZDBRequest req, String oAuthToken, String orgId) throws Exception {
        TargetURL url = getOrgIdUrl();
        url.addParam("iszuid", String.valueOf(req.getZUID()), false, true, false);
        
        logger.log(Level.INFO, "ZCampaigns Integration Logs :: GetORGID URL :: " + url.getURLForLogging() + " For ZUID :: " + req.getZUID());

        connectZCampaignsViaGet(url, req, oAuthToken, orgId);
        String resp = url.getResponseAsString();
        
        logger.log(Level.INFO, "ZCampaigns Integration Logs :: GetORGID Response :: " + resp + " For ZUID :: " + req.getZUID());
        
        JSONObject jresp = new JSONObject(resp);
        if (!jresp.has("orgInfo")) {
            // The raw response text is passed as the last argument of the exception.
            throw new ZDBException(ZCampaignsErrorCodes.ZCAMPAIGNS_NO_ORG_ASSOCIATED, null, null, resp);
        }
            
        JSONObject orgInfo = jresp.getJSONObject("orgInfo");
        return orgInfo;
    }
    
    /**
     * Runs three checks in order and throws at the first that fails: the org must still be among
     * the user's portals, the user must be an admin, and the org must be on a paid plan. Returns
     * normally only when all three pass.
     */
    public static void checkIfValidOrgRoleAndPlan(ZDBRequest req, String setupOrgId, String oAuthToken) throws Exception {
        // Throws if the setup org is no longer among the user's portals
        getCurPortalDets(req, oAuthToken, setupOrgId);
        
        JSONObject orgInfo = getOrgIdInfoFromZuId(req, oAuthToken, setupOrgId);
        
        // getBoolean throws if the key is absent, so a missing flag surfaces as a JSON error
        // rather than as the role error.
        boolean isAdmin = orgInfo.getBoolean("isadmin");
        if (!isAdmin) {
            throw new ZDBException(ZCampaignsErrorCodes.ZCAMPAIGNS_NOT_ADMIN, new Object[]{ZDBDomainAPI.getProductName(req)}, null, req.getZUID());
        }
        
        boolean isPaidUser = orgInfo.getBoolean("isPaidUser");
        if (!isPaidUser) {
            throw new ZDBException(ZCampaignsErrorCodes.ZCAMPAIGNS_NOT_PAID_PLAN, null, null, req.getZUID());
        }
    }
    
    /**
     * Lists sent campaigns for the org as Campaign objects in response order, with fromTime added
     * only when given.
     */
    public static ArrayList<Campaign> getSentCampaigns(ZDBRequest req, String oAuthToken, Long fromTime, String orgId) throws Exception {
        ArrayList<Campaign> sentCampaigns = new ArrayList<>();
        TargetURL url = getSentCampaignsUrl();
        url.addParam("iszuid", String.valueOf(req.getZUID()), false, true, false);
        if (fromTime != null) {
            // fromTime is epoch millis formatted in the JVM default zone, e.g. 0 gives 1970-01-01
            // 00:00:00 when that zone is UTC.
            String formattedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(fromTime));
            url.addParam("fromTime", formattedDate, false, true, false);
        }
        logger.log(Level.INFO, "ZCampaigns Integration Logs :: GetSentCampaigns URL :: " + url.getURLForLogging() + " For ZUID :: " + req.getZUID());
        
        connectZCampaignsViaGet(url, req, oAuthToken, orgId);
        // A null encoding makes commons-io decode the stream with the platform default charset.
        String resp = IOUtils.toString(url.getResponseStream(), (String) null);
        
        logger.log(Level.INFO, "ZCampaigns Integration Logs :: GetSentCampaigns Response :: " + resp + " For ZUID :: " + req.getZUID());
        
        JSONObject jresp = new JSONObject(resp);
        
        // Each entry must carry CAMPAIGN_EMAIL_ID, EMAIL_NAME and LAST_SENT_TIME, or getString
        // throws and no list is returned.
        JSONArray campaignArr = jresp.getJSONArray("CAMPAIGNSINFO");

        for (int i = 0; i < campaignArr.length(); i++) {
            JSONObject campaignObj  = campaignArr.getJSONObject(i);
            String campaignId       = campaignObj.getString("CAMPAIGN_EMAIL_ID");
            String campaignName     = campaignObj.getString("EMAIL_NAME");
            String sentTime         = campaignObj.getString("LAST_SENT_TIME");
            Campaign campaign       = new Campaign(campaignId, campaignName, sentTime);
            sentCampaigns.add(campaign);
        }
        return sentCampaigns;
    }
    
    /**
     * Every remote call in this class goes through here. It sets the OAuth authorization header,
     * adds the org header only when orgId is non-null, applies the 30-second read timeout and
     * executes; callers then read the response from the same url object.
     */
    public static void connectZCampaignsViaGet(TargetURL url, ZDBRequest req, String oAuthToken, String orgId) throws Exception {
        url.addHeader("Authorization", "Zoho-oauthtoken " + oAuthToken, true, false);
        if (orgId != null)  {
            url.addHeader("X-CAMPAIGNS-ORG", orgId, false, false);
        }
        url.setReadTimeOut(getZCampaignsTimeOut());
        url.execute();
    }
    
    /**
     * Reads the named request parameter as a JSON array and returns its elements as strings in the
     * same order; a value that is not a JSON array makes the JSONArray constructor throw.
     */
    public static ArrayList<String> getSelectedCampaignsFromReq(ZDBRequest req, String paramName) throws Exception {
        ArrayList<String> selectedCampaigns = new ArrayList<>();
        String jreq = req.getParam(paramName);
        JSONArray jarr = new JSONArray(jreq);
        for (int i = 0; i < jarr.length(); i++) {
            selectedCampaigns.add(jarr.getString(i));
        }
        return selectedCampaigns;
    }
    
    /**
     * Maps each selected module to its templateName, one entry per input in the same order; every
     * name must be a key of MODID_VS_DETAILS.
     */
    public static ArrayList<String> getTemplateModNames(ArrayList<String> selMods) throws Exception {
        ArrayList<String> templateNames = new ArrayList<>();
        
        for ( String modName : selMods ) {
        	templateNames.add( MODID_VS_DETAILS.get(modName).getStringVal( "templateName" ) );
        }
        return templateNames;
    }
    
    /**
     * Asks the remote service to start a bulk export for one module, passing the selected
     * campaigns and a notify URL; the exported file is fetched later by
     * downloadZCampaignsFileAndStoreinServer. Returns normally only when the response has code 200
     * and message initiated.
     */
    public static void initiateBulkFetchForModule(String modName, long connModInfoId, long dbId, ArrayList<String> selectedCampaigns, Long lastfetchTime, ZDBRequest req, String oAuthToken, long zuId, String orgId) throws Exception {
        // Campaigns and Users are not fetched in bulk
        if (modName.equals("Campaigns") || modName.equals("Users"))  {
            return;
        }
        // Campaign ids are joined with commas, e.g. ["11", "22"] becomes "11,22".
        String campaignsList = StringUtils.join(selectedCampaigns, ",");
        TargetURL url = getInitiateBulkFetchURL(modName, connModInfoId, dbId, campaignsList, zuId);
        // Without lastfetchTime no fromTime parameter is added to the initiate request.
        if (lastfetchTime != null) {
            String formattedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(lastfetchTime));
            url.addParam("fromTime", formattedDate, false, true, false);
        }
        connectZCampaignsViaGet(url, req, oAuthToken, orgId);
        
        logger.log(Level.INFO, "ZCampaigns Integration Logs :: Initiate Fetch For Module :: " + modName + " URL :: " + url.getURLForLogging() + " For ZUID :: " + req.getZUID());
        
        String resp = url.getResponseAsString();

        logger.log(Level.INFO, "ZCampaigns Integration Logs :: Initiate Fetch For Module :: " + modName + " Response :: " + resp + " For ZUID :: " + req.getZUID());

        JSONObject jresp = new JSONObject(resp);
        String code = jresp.getString("code");
        String message = jresp.getString("message");
        // Both checks must pass; a code of 200 with any other message still throws, with dbId
        // among the exception arguments.
        if  (!code.equals("200") || (!message.equals("initiated"))) {
            throw new ZDBException(INVALID_ZCAMPAIGNS_INITIATE_RESPONSE, null, null, dbId, req.getZUID());
        }
    }
    
    /**
     * Walks the running modules in order and reads each module's status from index 1 of its
     * details array. Returns false at the first status-100 module other than Campaigns and Users,
     * throws at a status-150 module of any name reached first, and returns true only after every
     * module passes.
     */
    public static boolean isFetchNotified(ZCampaignsConnector zcc) throws Exception {
        for (String modName : zcc.dbInfo.getRunningModsList()) {
            // The cast expects an Integer at index 1 of the details array.
            int modStatus = (Integer) zcc.dbInfo.getModDetsArr(modName)[1];
            
            // 150: notification failed, 100: module not yet notified
            if (modStatus == 150) {
                throw new ZDBException(ZCAMPAIGNS_NOTIF_FAILUREE, new Object[]{ZDBDomainAPI.getProductName()}, null, zcc.dbInfo.getConnectorDBInfoId());
            }
            // Campaigns and Users never start a bulk export here, so a waiting status on them does
            // not hold back the result.
            if (modStatus == 100 && (!modName.equals("Campaigns") && !modName.equals("Users"))) {
                logger.log(Level.INFO, "ZCampaigns Integration Logs :: ModStatus check returned false for CONNDBINFOID :: " + zcc.dbInfo.getConnectorDBInfoId());
                return false;
            }
        }
        logger.log(Level.INFO, "ZCampaigns Integration Logs :: ModStatus check returned true for CONNDBINFOID :: " + zcc.dbInfo.getConnectorDBInfoId());
        
        return true;
    }
    
    /**
     * The requestKey value forms the last path segment of the initiate and download URLs.
     */
    public static String getAPINameForModule(String modName) throws Exception {
    	return MODID_VS_DETAILS.get(modName).getStringVal("requestKey");
    }
    
    /**
     * Downloads the bulk file identified by dfsId, sent as refid, and hands the response stream to
     * ConnectorUtil.writeZIPAndExtractCSVFilesToDir with zCampDir as the target. Campaigns and
     * Users return at once, since createCampaignsBulkFile and createUsersBulkFile build their
     * files.
     */
    public static void downloadZCampaignsFileAndStoreinServer(String modName, File zCampDir, String dfsId, ZDBRequest req, String oAuthToken, String orgId) throws Exception {
        if (modName.equals("Campaigns") || modName.equals("Users"))  {
            return;
        }
        TargetURL url = getBulkFetchFileURL(modName, dfsId, req.getZUID());
        
        logger.log(Level.INFO, "ZCampaigns Integration Logs :: Download Bulk Fetch File For Module :: " + modName + " URL :: " + url.getURLForLogging() + " For ZUID :: " + req.getZUID());
        
        connectZCampaignsViaGet(url, req, oAuthToken, orgId);
        ConnectorUtil.writeZIPAndExtractCSVFilesToDir(url.getResponseStream(), zCampDir);
    }
    
    /**
     * Writes <modName>.csv holding only the header row built from the module's default columns.
     */
    public static void createEmptyCSVFileForModule(String modName, File zCampDir) throws Exception {
        BufferedWriter bw = null;
        try {
            bw = createNewFile(zCampDir, modName);
            CSVPrinter writer = new CSVPrinter(bw);
            writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
            writeModuleHeaderToFile(writer, modName);
        } finally {
            // Closing in finally releases the file even when writing the header throws.
            closeStream(bw);
        }
    }
    
    /**
     * Writes Campaigns.csv: the header row, then one row per campaign in the response. Each value
     * is read under the same field name as its header column, so the columns line up.
     */
    public static void createCampaignsBulkFile(ArrayList<String> selectedCampaigns, File zCampDir, ZDBRequest req, Long zuId, String oAuthToken, String orgId) throws Exception {
        BufferedWriter bw = null;
        try {
            bw = createNewFile(zCampDir, "Campaigns");
            CSVPrinter writer = new CSVPrinter(bw);
            writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
            writeModuleHeaderToFile(writer, "Campaigns");
            
            TargetURL url = getSentCampaignsUrl();
            // Uses the same endpoint as getSentCampaigns, but sends campaignIDs for the selection
            // and no fromTime.
            url.addParam("campaignIDs", StringUtils.join(selectedCampaigns, ","), false, true, false);
            url.addParam("iszuid", zuId.toString(), false, true, false);
            logger.log(Level.INFO, "ZCampaigns Integration Logs :: Create Campaigns File URL :: " + url.getURLForLogging() + " For ZUID :: " + req.getZUID());
            
            connectZCampaignsViaGet(url, req, oAuthToken, orgId);
            String resp = IOUtils.toString( url.getResponseStream(), (String) null);
            logger.log(Level.INFO, "ZCampaigns Integration Logs :: Create Campaigns File Response :: " + resp + " For ZUID :: " + req.getZUID());
            
            JSONObject jresp = new JSONObject(resp);
            JSONArray campaignArr = jresp.getJSONArray("CAMPAIGNSINFO");

            for (int i = 0; i < campaignArr.length(); i++) {
                JSONObject campaignObj = campaignArr.getJSONObject(i);
                // Field names serve both as JSON keys in the response and as CSV header names; a
                // campaign lacking any of them makes getString throw, leaving the file only partly
                // written.
                LinkedHashMap<String, JSONDefaultLoader.Field> fieldDets = MOD_VS_DEFAULT_COLS.get("Campaigns");
                for (String fieldName : fieldDets.keySet()) {
                    String fieldVal = campaignObj.getString(fieldName);
                    writer.print(fieldVal);
                }
                // Ends one record after all of the campaign's fields have been printed.
                writer.println();
            }
        } finally {
            closeStream(bw);
        }
    }
    
    /**
     * Same layout as createCampaignsBulkFile, built from the users array of the users endpoint
     * into Users.csv.
     */
    public static void createUsersBulkFile(File zCampDir, ZDBRequest req, Long zuId, String oAuthToken, String orgId) throws Exception {
        BufferedWriter bw = null;
        try {
            bw = createNewFile(zCampDir, "Users");
            CSVPrinter writer = new CSVPrinter(bw);
            writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
            writeModuleHeaderToFile(writer, "Users");

            TargetURL url = getUsersInfoUrl();
            url.addParam("iszuid", zuId.toString(), false, true, false);
            logger.log(Level.INFO, "ZCampaigns Integration Logs :: Create Users File URL :: " + url.getURLForLogging() + " For ZUID :: " + req.getZUID());
            
            connectZCampaignsViaGet(url, req, oAuthToken, orgId);
            String resp = url.getResponseAsString();
            logger.log(Level.INFO, "ZCampaigns Integration Logs :: Create Users File Response :: " + resp + " For ZUID :: " + req.getZUID());
            
            JSONObject jresp = new JSONObject(resp);
            JSONArray usersArr = jresp.getJSONArray("users");

            // Looked up once before the loop because every user row uses the same columns.
            LinkedHashMap<String, JSONDefaultLoader.Field> fieldDets = MOD_VS_DEFAULT_COLS.get("Users");

            for (int i = 0; i < usersArr.length(); i++) {
                JSONObject userObj = usersArr.getJSONObject(i);
                for (String fieldName : fieldDets.keySet()) {
                    String fieldVal = userObj.getString(fieldName);
                    writer.print(fieldVal);
                }
                writer.println();
            }
        } finally {
            closeStream(bw);
        }
    }
    
    /**
     * Turns rows from getZCampaignsModDfsId into a map from module name to dfs id, taking columns
     * 0 and 1 of each row through toString; a repeated module name keeps the id of its last row.
     */
    public static HashMap<String, String> getModNameVsDfsIdMap(long connDBInfoId) throws Exception {
        HashMap<String, String> modNameVsDfsIdMap = new HashMap<>();
        ArrayList<Object[]> modNameDfsIdRes = getZCampaignsModDfsId(connDBInfoId);
        
        for (int i = 0; i < modNameDfsIdRes.size(); i++) {
            Object[] objArr = modNameDfsIdRes.get(i);
            String modName =  objArr[0].toString();
            String dfsId   = objArr[1].toString();
            modNameVsDfsIdMap.put(modName, dfsId);
        }
        return modNameVsDfsIdMap;
    }
    
    /**
     * For each module in ZCAMPAIGNS_DELETEID_MODULES, requests deleted records for the selected
     * campaigns from lastfetchTime on. The ids are written to <module>_DeletedIds.csv under a
     * DELETEDIDS header, one id per line.
     */
    public static void createDeletedIdsFiles(ArrayList<String> selectedCampaigns, Long lastfetchTime, File zCampDir, ZDBRequest req, Long zuId, String oAuthToken, String orgId) throws Exception {
        TargetURL url = null;
        for (String modName : ZCAMPAIGNS_DELETEID_MODULES) {
            // Each module name selects its own deleted-records endpoint; the three cases match the
            // three entries of the list.
            switch (modName) {
                case "Campaigns":
                    url = getDeletedCampaignsURL();
                    break;
                case "Contacts":
                    url = getDeletedContactsURL();
                    break;
                case "Lists":
                    url = getDeletedListsURL();
                    break;
                default:
                    break;
            }
            BufferedWriter bw = null;
            
            url.addParam("iszuid", zuId.toString(), false, true, false);
            url.addParam("campaignIDs", StringUtils.join(selectedCampaigns, ","), false, true, false);
            
            // lastfetchTime is unboxed here, so callers must pass a value; it is formatted like
            // the other fromTime params.
            String formattedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(lastfetchTime));
            url.addParam("fromTime", formattedDate, false, true, false);
            
            try {
                bw = createNewFile(zCampDir, (modName + "_DeletedIds"));
                CSVPrinter writer = new CSVPrinter(bw);
                writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
                
                // The header is written before the request, so the file exists with at least this
                // line whenever the call fails after creating it.
                writer.println("DELETEDIDS"); //NO LOCALIZATION

                logger.log(Level.INFO, "ZCampaigns Integration Logs :: DeletedIds For Module :: " + modName + " URL :: " + url.getURLForLogging() + " For ZUID :: " + req.getZUID());
            
                connectZCampaignsViaGet(url, req, oAuthToken, orgId);
                String resp = IOUtils.toString( url.getResponseStream(), (String) null);
                logger.log(Level.INFO, "ZCampaigns Integration Logs ::DeletedIds For Module :: " + modName + " Response :: " + resp + " For ZUID :: " + req.getZUID());

                JSONObject jresp = new JSONObject(resp);
                // The module's deleteNode metadata names the response key that holds the ids.
                String deletedIdsKey = MODID_VS_DETAILS.get( modName ).getStringVal( "deleteNode" );
                // The ids arrive as a string holding a JSON array, so the value is read with
                // getString and then parsed a second time.
                String jarr = jresp.getString( deletedIdsKey );
                JSONArray deletedIds = new JSONArray(jarr);
                for (int i = 0; i < deletedIds.length(); i++) {
                    String deletedId = deletedIds.getString(i);
                    writer.println(deletedId);
                }
            } finally {
                closeStream(bw);
            }
        }
    }
    
    /**
     * Finds campaigns tracked in campaignInfo that are missing from the campaigns sent within the
     * last cleanupMonths months and writes their ids to CampaignsAutoCleanup_DeletedIds.csv. It
     * then moves them from the running, new and new-auto collections into the deleted collection.
     * A value of 0 months writes no file and changes nothing.
     */
    public static void createAutoCleanupCampaignsDeletedIdsFile(ZCampaignsInfo campaignInfo, int cleanupMonths, String tzone, Long zuId, ZDBRequest req, String oAuthToken, File zCampDir, String orgId) throws Exception {
        if (cleanupMonths == 0) {
            return;
        }
        TargetURL url = getSentCampaignsUrl();
        url.addParam("iszuid", zuId.toString(), false, true, false);
        
        // The cutoff is now minus cleanupMonths calendar months in the given zone, e.g. 3 months
        // before 31 May is the last day of February at the same time of day. An unknown zone id
        // gives GMT.
        TimeZone tz = TimeZone.getTimeZone(tzone);
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(tz);
        cal.add(Calendar.MONTH, cleanupMonths * -1);
        long time = cal.getTimeInMillis();
        String formattedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
        
        url.addParam("fromTime", formattedDate, false, true, false);
        // Candidates combine running, new and new-auto campaigns in a copy, so campaignInfo stays
        // unchanged until the write loop.
        ArrayList<String> campaignIds = new ArrayList<>(campaignInfo.getRunningCampaigns());
        campaignIds.addAll(campaignInfo.getNewCampaigns());
        campaignIds.addAll(campaignInfo.getNewAutoCampaigns());
        
        url.addParam("campaignIDs", StringUtils.join(campaignIds, ","), false, true, false);
        
        logger.log(Level.INFO, "ZCampaigns Integration Logs - To get cleanup Campaigns URL :: " + url.getURLForLogging() + " For ZUID :: " + zuId);
        
        connectZCampaignsViaGet(url, req, oAuthToken, orgId);
        String resp = IOUtils.toString( url.getResponseStream(), (String) null);
        
        logger.log(Level.INFO, "ZCampaigns Integration Logs ::  To get cleanup Campaigns Response :: " + resp + " For ZUID :: " + req.getZUID());
        
        JSONObject jresp = new JSONObject(resp);
        JSONArray campaignArr = jresp.getJSONArray("CAMPAIGNSINFO");

        // Campaigns still sent within the window are kept; the rest are cleaned up
        for (int i = 0; i < campaignArr.length(); i++) {
            JSONObject campaignObj = campaignArr.getJSONObject(i);
            String presentCampaignId = campaignObj.getString("CAMPAIGN_EMAIL_ID");
            // Every campaign still in the response drops out of the candidates, e.g. candidates
            // [A, B, C] with A and C returned leave [B].
            campaignIds.remove(presentCampaignId);
        }
        BufferedWriter bw = null;
        
        try {
            bw = createNewFile(zCampDir, "CampaignsAutoCleanup_DeletedIds");
            CSVPrinter writer = new CSVPrinter(bw);
            writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
            writer.println("DELETEDIDS"); //NO LOCALIZATION

            // Each cleaned id is removed from the three source collections through their getters
            // and written as one line. The whole list is then added to the deleted collection, so
            // campaignInfo reflects the cleanup for the caller.
            for (String cleanupCampaignId : campaignIds) {
                campaignInfo.getRunningCampaigns().remove(cleanupCampaignId);
                campaignInfo.getNewCampaigns().remove(cleanupCampaignId);
                campaignInfo.getNewAutoCampaigns().remove(cleanupCampaignId);
                writer.println(cleanupCampaignId);
            }
            campaignInfo.getDeletedCampaigns().addAll(campaignIds);
        } finally {
            closeStream(bw);
        }
    }
    
    /**
     * Each builder joins the configured host with a fixed API path and returns a new GET
     * TargetURL, so params added by one caller never carry over to the next.
     */
    public static TargetURL getAllPortalsUrl() throws Exception {
        return new TargetURL(getZCampaignsHostURL() + "/api/v2/portals", TargetURL.Method.GET);
    }

    public static TargetURL getOrgIdUrl() throws Exception {
        return new TargetURL(getZCampaignsHostURL() + "/api/v2/org/getorginfo", TargetURL.Method.GET);
    }

    public static TargetURL getSentCampaignsUrl() throws Exception {
        return new TargetURL(getZCampaignsHostURL() + "/api/v2/getsentcampaigns", TargetURL.Method.GET);
    }

    public static TargetURL getUsersInfoUrl() throws Exception {
        return new TargetURL(getZCampaignsHostURL() + "/api/v2/org/getusers", TargetURL.Method.GET);
    }
    
    /**
     * Builds the callback URL on the analytics server that the initiate request sends as
     * notifyurl. DBID and MODINFOID tie it to one module of one database, and the action is
     * INITIALZCAMPAIGNSNOTIFY with XML output and error formats.
     */
    public static TargetURL getNotifyURL(Long dbId, Long connModInfoId) throws Exception {
        // The scheme is fixed to http, and the host comes from
        // ZDBGeneralUtil.getAnalyticsServerUrl().
        TargetURL url = new TargetURL("http://" + ZDBGeneralUtil.getAnalyticsServerUrl() + "/integapi", TargetURL.Method.GET);
        url.addParam("DBID", dbId.toString(), false, true, false);
        url.addParam("MODINFOID", connModInfoId.toString(), false, true, false);
        url.addParam("ZOHO_OUTPUT_FORMAT", "xml", false, true, false);
        url.addParam("ZOHO_ERROR_FORMAT", "xml", false, true, false);
        url.addParam("ZOHO_API_VERSION", "1.0", false, true, false);
        url.addParam("ZOHO_ACTION", "INITIALZCAMPAIGNSNOTIFY", false, true, false);
        return url;
    }

    /**
     * The module's requestKey picks the export path, and the notify URL is embedded whole as a
     * single parameter value.
     */
    public static TargetURL getInitiateBulkFetchURL(String modName, Long connModInfoId, Long dbId, String selectedCampaigns, Long zuId) throws Exception {
    	String apiName = getAPINameForModule( modName );
        TargetURL url = new TargetURL(getZCampaignsHostURL() + "/api/v2/initiatebulkfetch/" + apiName, TargetURL.Method.GET);
        url.addParam("notifyurl", getNotifyURL(dbId, connModInfoId).getFullURI().toString(),  false, true, false);
        url.addParam("campaignIDs", selectedCampaigns, false, true, false);
        url.addParam("iszuid", zuId.toString(), false, true, false);
        return url;
    }
    
    /**
     * dfsId goes out as refid to the module's getbulkfetch path.
     */
    public static TargetURL getBulkFetchFileURL(String modName, String dfsId, Long zuId) throws Exception {
    	String apiName = getAPINameForModule( modName );
        TargetURL url = new TargetURL(getZCampaignsHostURL() + "/api/v2/getbulkfetch/" + apiName, TargetURL.Method.GET);
        url.addParam("refid", dfsId, false, true, false);
        url.addParam("iszuid", zuId.toString(), false, true, false);
        return url;
    }
    
    /**
     * The deleted-record builders add no params; createDeletedIdsFiles adds iszuid, campaignIDs
     * and fromTime.
     */
    public static TargetURL getDeletedCampaignsURL() throws Exception {
        TargetURL url = new TargetURL(getZCampaignsHostURL() + "/api/v2/getdeletedrecords/campaigns", TargetURL.Method.GET);
        return url;
    }
    
    public static TargetURL getDeletedListsURL() throws Exception {
        TargetURL url = new TargetURL(getZCampaignsHostURL() + "/api/v2/getdeletedrecords/cmplists", TargetURL.Method.GET);
        return url;
    }

    public static TargetURL getDeletedContactsURL() throws Exception {
        TargetURL url = new TargetURL(getZCampaignsHostURL() + "/api/v2/getdeletedrecords/cmpcontacts", TargetURL.Method.GET);
        return url;
    }
    
    
    //DB Util Methods
    
    public static void insZCampaignsConnDBInfo(long connDBInfoId, String orgId, boolean isAutoSync, String refreshToken) throws Exception{
        // The refresh token is passed through EARUtil.encrypt before it is stored with the org id
        // and auto-sync flag; updateRefreshToken stores it the same way.
        refreshToken = EARUtil.encrypt(refreshToken);
        SQLQueryAPI.executeUpdate("ZDBInsZCampaignsConnDBInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"ORGID", orgId}, {"AUTO_SYNC", isAutoSync}, {"REFRESHTOKEN", refreshToken}}, null);
    }

    /**
     * Each DB helper runs one named query through SQLQueryAPI, binding the given values by key;
     * this one passes the whole list of column rows as one COLINFO value and null for the adapter
     * argument.
     */
    public static void insZCampaignsModDets(ArrayList<Object[]> colInfo) throws Exception {
        SQLQueryAPI.executeUpdate("ZDBInsZCampaignsModDets", new Object[][]{{"COLINFO", colInfo}}, null);
    }
    
    public static void insSelectedZCampaigns(ArrayList<Object[]> campaignInfo) throws Exception {
        SQLQueryAPI.executeUpdate("ZDBInsSelectedZCampaigns", new Object[][]{{"CAMPAIGNDETAILS", campaignInfo}}, null);
    }

    public static void updZCampaignsAutoSync(long connDBInfoId, boolean isAutoSync) throws Exception {
        SQLQueryAPI.executeUpdate("ZDBUpdZCampaignsAutoSync", new Object[][]{{"AUTO_SYNC", isAutoSync}, {"CONNDBINFOID", connDBInfoId}}, null);
    }
    
    public static void updateZCampaignDetsStatus(long connDBInfoId, int status) throws Exception {
        // Unlike most updates here, passes an RptSQLAdapter built for this connector, with
        // NEW_TXN_SUSPEND_IFEXISTING as its transaction option.
        SQLQueryAPI.executeUpdate("ZDBUpdZCampaignDetsStatus", new Object[][]{{"STATUS", status}, {"CONNDBINFOID", connDBInfoId}}, (new RptSQLAdapter(connDBInfoId)).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    
    public static void updZCampaignsModDFSId(long connModInfoId, long dfsId) throws Exception {
        SQLQueryAPI.executeUpdate("ZDBUpdZCampaignsModDFSID", new Object[][]{{"CONNMODINFOID", connModInfoId}, {"DFS_ID", dfsId}}, null);
    }
    
    /**
     * Each returned row holds a module name and a dfs id, which getModNameVsDfsIdMap reads as
     * columns 0 and 1.
     */
    public static ArrayList<Object[]> getZCampaignsModDfsId(long connDBInfoId) throws Exception {
        String sqlQuery = SQLQueryAPI.getSQLString("ZDBGetModDfsId", new Object[][]{{"CONNDBINFOID",connDBInfoId}});
        return SQLQueryAPI.getAsListOfArray(sqlQuery, null);
    }
    
    public static ArrayList<Object[]> getCampaignDets(long connDBInfoId) throws Exception {
        String sqlQuery = SQLQueryAPI.getSQLString("ZDBGetZCampaignsDets", new Object[][]{{"CONNDBINFOID", connDBInfoId}});
        return SQLQueryAPI.getAsListOfArray(sqlQuery, null);
    }
    
    /**
     * Deletes the connector's rows for the given campaign ids, which are bound as one list value.
     */
    public static void delZCampaignDets(long connDBInfoId, ArrayList<String> deletedCampaignIds) throws Exception {
        SQLQueryAPI.executeUpdate("ZDBDelZCampaignsDets", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"COLVALUE", deletedCampaignIds}}, null);
    }
    
    public static void delAllZCampaignDets(long connDBInfoId) throws Exception {
        SQLQueryAPI.executeUpdate("ZDBDelAllZCampaignsDets", new Object[][]{{"CONNDBINFOID", connDBInfoId}}, null);
    }
    
    /**
     * Table and column names are bound as query values together with the ids; the method returns
     * whatever executeUpdate yields.
     */
    public static int delRowsInCampDependentTables(String tableName, String columnName, ArrayList<String> campaignIds) throws Exception {
        return SQLQueryAPI.executeUpdate("ZDBDelCampaignsRecords", new Object[][]{{"TABLENAME", tableName}, {"COLUMNNAME", columnName}, {"COLVALUE", campaignIds}}, null);
    }
    
    //Util Methods
    
    private static BufferedWriter createNewFile(File zCampDir, String fileName) throws Exception {
        // Creates or truncates <fileName>.csv in zCampDir through FileWriter with the platform
        // default charset. The caller owns the writer and must close it, and every caller here
        // does so in finally through closeStream.
        BufferedWriter bw   = null;
        File file           = new File(zCampDir, (fileName + ".csv"));
        bw                  = new BufferedWriter(new FileWriter(file));
        return bw;
    }
    
    /**
     * Closes the reader if non-null and logs any failure instead of rethrowing it.
     */
    public static void closeReader(java.io.Reader br, Logger logger) {
        try {
            if (br != null) {
                br.close();
            }
        } catch (Exception e) {
            logger.log(java.util.logging.Level.INFO, "Exception during closing the reader object :: ", e.getMessage());
        }
    }
    
    /**
     * Writes the module's default field names as the header row in LinkedHashMap order, the same
     * order the data writers iterate.
     */
    private static void writeModuleHeaderToFile(CSVPrinter writer, String modName) throws Exception{
        LinkedHashMap<String, JSONDefaultLoader.Field> fieldDets = MOD_VS_DEFAULT_COLS.get(modName);
        for (String fieldName : fieldDets.keySet()) {
            writer.print(fieldName);
        }
        writer.println();
    }
        
    /**
     * Two hours in milliseconds: (2 * 60) minutes * 60 seconds * 1000 = 7,200,000.
     */
    public static long getSyncWaitTimeInterval() {
        return (2 * 60) * 60 * 1000;
    }
    
    /**
     * Close errors are printed, not thrown, so a failing close in a finally block cannot replace
     * an exception already in flight.
     */
    private static void closeStream(BufferedWriter bw) throws Exception {
        if (bw != null) {
            try {
                bw.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 30,000 ms read timeout, applied by connectZCampaignsViaGet to every request.
     */
    private static int getZCampaignsTimeOut() {
        return 30 * 1000;
    }
    
    /**
     * The limit is the user property, falling back to the global setting and then to 50. With 50,
     * selecting 50 campaigns passes and 51 throws with 50 as the argument. A non-numeric value
     * makes parseInt throw NumberFormatException.
     */
    public static void checkNThrowIfCampaignsCountExceeds(ZDBRequest req, int selCampaignsCount) throws Exception {
        String defaultCampCount = ZDBGlobalSettings.get("zcampaigns.allowed.campaigns", "50");
        int allowedCount = Integer.parseInt(ZDBUserProps.getUserProp("zcampaigns.allowed.campaigns", req, defaultCampCount));
        // -1 means no limit
        if (allowedCount != -1 && selCampaignsCount > allowedCount) {
            throw new ZDBException(ZCAMPAIGNS_EXCEEDING_ALLOWED_COUNT, new Object[]{allowedCount}, null, req.getZUID());
        }
    }

    /**
     * Returns an object whose campaigns array lists every sent campaign for the org as campaignId,
     * campaignName and campaignSentTime. Checks the paid plan before admin rights, the reverse of
     * checkIfValidOrgRoleAndPlan, and throws when no campaign has been sent.
     */
    public static JSONObject getSentCampaignsListForClientAPI(ZDBRequest req, String userOAuthToken, String orgId) throws Exception {
        JSONObject orgInfo = ZCampaignsUtil.getOrgIdInfoFromZuId(req, userOAuthToken, orgId);
        // The zsoid from orgInfo, not the orgId passed in, becomes the org header for the
        // campaigns call.
        String currOrgId = orgInfo.getString("zsoid");

        boolean isAdmin = orgInfo.getBoolean("isadmin");
        boolean isPaidUser = orgInfo.getBoolean("isPaidUser");
        
        if (!isPaidUser) {
            throw new ZDBException(ZCAMPAIGNS_NOT_PAID_PLAN, null, null, req.getZUID());
        }
        
        if (!isAdmin) {
            throw new ZDBException(ZCAMPAIGNS_NOT_ADMIN, new Object[]{ZDBDomainAPI.getProductName(req)}, null, req.getZUID());
        }
        
        // A null fromTime adds no time parameter to the request.
        List<ZCampaignsUtil.Campaign> sentCampaigns = ZCampaignsUtil.getSentCampaigns(req, userOAuthToken, null, currOrgId);
        if (sentCampaigns.isEmpty()) {
            throw new ZDBException(ZCAMPAIGNS_NO_SENT_CAMPAIGNS, null, null, req.getZUID());
        }
        JSONArray campaignsArr = new JSONArray();
        for (Campaign campaign : sentCampaigns) {
            JSONObject campaignDets = new JSONObject();
            campaignDets.put("campaignId", campaign.getCampaignId());
            campaignDets.put("campaignName", campaign.getCampaignName());
            campaignDets.put("campaignSentTime", campaign.getCampaignSentTime());
            campaignsArr.put(campaignDets);
        }
        JSONObject campaignsObj = new JSONObject();
        campaignsObj.put("campaigns", campaignsArr);
        return campaignsObj;
    }
    
    /**
     * Generates a refresh token for the request's user from the service's client id, service name
     * and the full scopes built from ZCAMPAIGNS_API_SCOPES.
     */
    public static String getRefreshTokenForUser(ZDBRequest req) throws Exception {
        String serviceName = ZCampaignsUtil.getZCampaignsServiceName();
        return ConnectorUtil.generateInternalOAuthRefreshToken(req, ZCampaignsUtil.getZCampaignsIAMClientID(), serviceName, ConnectorUtil.getFullOAuthAPIScopes(ZCAMPAIGNS_API_SCOPES, serviceName), req.getZUID());
    }
    
    /**
     * Any failure to get an access token becomes CONN_AUTH_NEEDED, with the request's ZUID in the
     * message.
     */
    public static String getAccessTokenFromStoredRefToken(ZDBRequest req, String oAuthRefreshToken) throws Exception {
        try {
            return ConnectorUtil.getUserOAuthToken(req, ZCampaignsUtil.getZCampaignsIAMClientID(), ZCampaignsUtil.getZCampaignsServiceName(), oAuthRefreshToken, req.getZUID());
        } catch (Exception ex) {
            throw new ZDBException(ConnectorErrorCodes.CONN_AUTH_NEEDED, null, null, "ZCamapigns refreshtoken expired - User ZUID: "+req.getZUID());
        }
    }

    /**
     * Same as the overload above, but the token is requested for the given zuId instead of the
     * request's user.
     */
    public static String getAccessTokenFromStoredRefToken(ZDBRequest req, String oAuthRefreshToken, long zuId) throws Exception {
        try {
            return ConnectorUtil.getUserOAuthToken(req, ZCampaignsUtil.getZCampaignsIAMClientID(), ZCampaignsUtil.getZCampaignsServiceName(), oAuthRefreshToken, zuId);
        } catch (Exception ex) {
            throw new ZDBException(ConnectorErrorCodes.CONN_AUTH_NEEDED, null, null, "ZCamapigns refreshtoken expired - User ZUID: "+zuId);
        }
    }
    
    /**
     * Encrypts the token as insZCampaignsConnDBInfo does, and runs with NEW_TXN_SUSPEND_IFEXISTING
     * on an adapter built with null.
     */
    public static void updateRefreshToken(long connDBInfoId, String refreshToken) throws Exception {
        refreshToken = EARUtil.encrypt(refreshToken);
        SQLQueryAPI.executeUpdate("ZDBUpdZCampaignsRefreshToken", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"REFRESHTOKEN", refreshToken}}, (new RptSQLAdapter(null)).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    
    /**
     * Returns the display names of the module's fields flagged isMatchingCol, in column order. A
     * field without the flag counts as false, and a module with no flagged fields gives an empty
     * array.
     */
    public static String[] getMatchingCols(String mod) throws Exception {
        ArrayList<String> list = new ArrayList<>();
        HashMap<String, JSONDefaultLoader.Field> fieldList = MOD_VS_DEFAULT_COLS.get(mod);

        for (Map.Entry<String, JSONDefaultLoader.Field> fieldEntry : fieldList.entrySet()) {
            JSONDefaultLoader.Field field = fieldEntry.getValue();
            if (field.getBooleanVal("isMatchingCol", Boolean.valueOf(false))) {
                list.add(field.getStringVal("displayName"));
            }
        }
        String[] array = new String[list.size()];
        list.toArray(array);
        return array;
    }
}
