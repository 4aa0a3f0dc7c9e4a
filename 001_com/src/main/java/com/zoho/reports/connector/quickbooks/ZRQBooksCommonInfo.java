/*
 * Supplies the QuickBooks connector's fixed settings and setup answers to the shared connector
 * framework through one eagerly created instance. The scheduler arrays tell the framework which
 * task class to run and which scheduler variable carries the connection id. getAuthDetails and
 * getOrgDetails build the JSON the setup flow needs. When an existing connection id is given, they
 * create a ZRQBooksConnector to read its stored details; otherwise they work only from request
 * data. Module field lists come from ZRQBooksUtil for the company's QuickBooks edition, and
 * addModuleCustomParametersFromJSON tags each module with its parent information.
 */
package com.zoho.reports.connector.quickbooks;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRQBooksCommonInfo extends ConnectorCommonInfo implements ZRQBooksConstants {

    /**
     * Created when the class loads and handed out by getInstance; the private constructor keeps it
     * the only instance, registered under the QUICKBOOKS service group.
     */
    private static ZRQBooksCommonInfo  qbooksCommonInfo = new ZRQBooksCommonInfo();

    // Scheduler details: task name, task class, scheduler variable name
    public static final String[] QBOOKS_INITIAL_SCH_DETAILS = {"QBooksInitialSchTask",
            "com.zoho.reports.connector.quickbooks.ZRQBooksInitialSchTask", "QBOOKSINITIALCONNDBID"};
    /**
     * The third element of each array equals the matching scheduler variable constant in
     * ZRQBooksConstants. The two must stay equal, because scheduled tasks read the connection id
     * back under the constant's name, as ZRQBooksInitialSchTask does with INITIAL_SCH_VAR_NAME.
     */
    public static final String[] QBOOKS_SYNC_SCH_DETAILS = {"QBooksSyncSchTask",
            "com.zoho.reports.connector.quickbooks.ZRQBooksSyncSchTask", "QBOOKSSYNCCONNDBID"};
    /**
     * Uses the same task name and task class as the sync array above, so only the scheduler
     * variable name separates a sync-now schedule from an ordinary sync.
     */
    public static final String[] QBOOKS_SYNC_SCHNOW_DETAILS = {"QBooksSyncSchTask",
            "com.zoho.reports.connector.quickbooks.ZRQBooksSyncSchTask", "QCSYNCNOWCONNDBID"};

    private ZRQBooksCommonInfo(){
        super(ConnectorService.QUICKBOOKS.getGroup());
    }
    
    public static ZRQBooksCommonInfo getInstance(){
        return qbooksCommonInfo;
    }

    public String getConnectorKey() {
        return "qbooks";
    }

    @Override
    public String[] getInitialFetchSchDetails() {
        return QBOOKS_INITIAL_SCH_DETAILS;
    }

    @Override
    public String[] getSyncFetchSchDetails() {
        return QBOOKS_SYNC_SCH_DETAILS;
    }

    @Override
    public String[] getSyncNowSchDetails() {
        return QBOOKS_SYNC_SCHNOW_DETAILS;
    }

    @Override
    public String getDisplayName(ZDBRequest req, String service) {
       return I18NAPI.getValForRequest(req, "zrpt.connector.js.quickbooks");//No I18N
    }

    @Override
    public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception {
        return new ZRQBooksDBInfo(connectorDBInfoId, req);
    }

    @Override
    public String getClientNameMsg(ZDBRequest req) {
        return I18NAPI.g(req, "zrpt.qbooks.companyname");
    }

    @Override
    public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception {
        JSONObject authDets = new JSONObject();
        authDets.put("is_authentication_required", true);
        authDets.put("is_client_credentials_required", false);
        authDets.put("is_org_model", false);
        authDets.put("auth_type", getAuthType(req, service));
        authDets.put("redirect_url", ZRQBooksUtil.getRedirectURL(req));
        // A null connDBInfoId means a first-time setup, so the authorization URL is built with
        // "New"; any existing id gives "ReAuth" instead.
        authDets.put("user_authentication_url", ZRQBooksUtil.getQBOAuthorizationURL(req, connDBInfoId == null ? "New" : "ReAuth" ));//No I18N
        authDets.put("serverURL", ZRQBooksUtil.getServerURLForRedirection(req));
        if(ZDBUtil.IS_ONPREMISE_BUILD) {
            authDets.put("is_keys_present", !ZRQBooksUtil.op_CLIENTID.equalsIgnoreCase(""));
            authDets.put("showCopyRedirectUrl", true);
        } 
        if (connDBInfoId != null) {
            ZRQBooksConnector conn = new ZRQBooksConnector(connDBInfoId.longValue(), req);
            // Runs before any connection details are added, so if it throws, the caller gets an
            // exception rather than partly filled JSON.
            conn.checkifReAuthAllowed();
            authDets.put("account_name", ((ZRQBooksDBInfo) conn.dbInfo).getClientName());
            authDets.put("is_token_valid", conn.getTokenValidity(req));
            if(ZDBUtil.IS_ONPREMISE_BUILD) {
                // Ownership of the keys is checked for the caller's ZUID against the consumer-key
                // property name for this service.
                boolean isKeysOwner = ConnectorUtil.isKeysOwner(req.getZUID(), getInstance().getConsumerKeyPropName(service));
                authDets.put("is_keys_owner", isKeysOwner);
                if(isKeysOwner) {
                    authDets.put("client_id", ZRQBooksUtil.op_CLIENTID);
                    authDets.put("client_secret", ZRQBooksUtil.op_CLIENTSECRET);
                }
            }
        }
        return authDets;
    }

    @Override
    public JSONObject getTokenFromCode(ZDBRequest req, String service) throws Exception {
        return ZRQBooksUtil.createOAuth2AccessToken(req);
    }

    @Override
    public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String companyId) throws Exception {
        String accessToken=""; //No I18N
        // For an existing connection, the company id and token come from its stored info and
        // override the companyId argument. The token is renewed before it is read, so the API
        // calls below use a current one.
        if (connDBInfoId != null) { 
            ZRQBooksConnector conn = new ZRQBooksConnector(connDBInfoId.longValue(), req);
            conn.checkEditSettings();
            conn.checkAndRenewQBToken(req);
            companyId = ((ZRQBooksDBInfo) conn.dbInfo).getCompanyId();
            accessToken = ((ZRQBooksDBInfo) conn.dbInfo).getAccessToken();
        }
        else {
            // During a new setup there is no stored connection, so the token arrives encrypted in
            // the TOKEN request parameter and companyId is used as the caller passed it.
            accessToken = EARUtil.decrypt(req.getParam("TOKEN"));
        }
        HashMap<String, JSONArray> customFields = ZRQBooksUtil.getCustomFields(companyId, accessToken, req);
        // The company's edition chooses which module field set applies; ConnectorUtil then merges
        // those fields with the custom fields fetched above.
        String edition = ZRQBooksUtil.getQBOEdition(companyId, accessToken, req);
        Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> fieldsInfoByQBEdition = ZRQBooksUtil.getModuleFieldsForEdition(edition);
        return ConnectorUtil.getModVsFieldsFromJSON(req, service, fieldsInfoByQBEdition, this, connDBInfoId, customFields, ZRQBooksUtil.allModsInfo);
    }

    @Override
    public void checkIfUserCanSetup(ZDBRequest req, String service, Long dbId, String portalName, String portalId)
            throws Exception {
        ConnectorUtil.checkIfUserCanSetup(req, ConnectorService.QUICKBOOKS.getService(), "Company", portalName, portalId);
    }
    
    @Override
    public JSONObject addModuleCustomParametersFromJSON(JSONObject modInfo, String module, JSONDefaultLoader.Module modElement) throws Exception {
    	// Linking modules come back unchanged; only other modules get the parent tags.
    	Boolean isLinkingMod = modElement.getBooleanVal("isLinkingMod", Boolean.valueOf(false));
    	if(!isLinkingMod) {
	    	// A module is a parent exactly when it is not a key of LINE_VS_MAIN_MAPPING. For a
	    	// parent, the get below returns null, and org.json's put with a null value drops
	    	// parentMods rather than storing it.
	    	modInfo.put("isParent", !ZRQBooksUtil.LINE_VS_MAIN_MAPPING.containsKey(module));
	        modInfo.put("parentMods", ZRQBooksUtil.LINE_VS_MAIN_MAPPING.get(module));
    	}
        return modInfo;
    }
}
