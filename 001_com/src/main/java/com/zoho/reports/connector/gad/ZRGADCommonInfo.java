/*
 * Supplies the Google AdWords connector's service-specific settings to the shared connector
 * framework as one eagerly built singleton. It gives the scheduler descriptors for the
 * initial-fetch and sync tasks, the cleanup period choices, localized labels and the help link. It
 * builds the JSON that drives the auth screen, and adds account name, token state and, on premise,
 * key details when a connector id is given (re-authentication). Setup checks run the base
 * permission check first and then reject an account already imported into the target database.
 */
package com.zoho.reports.connector.gad;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.i18n.I18NMap;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.text.DateFormat;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ZRGADCommonInfo extends ConnectorCommonInfo implements ConnectorConstants, ZRGADConstants
{
    /**
     * Built at class load, and the constructor is private, so every caller of getInstance shares
     * this one object.
     */
    private static ZRGADCommonInfo gadCommonInfo = new ZRGADCommonInfo();
    
    /**
     * Holds the task name, the task class to run, and the schedule variable key under which the
     * task later reads its connDBInfoId.
     */
    String[] initFetchSchDetails = {ZRGAD_INITFETCH_TASK,"com.zoho.reports.connector.gad.ZRGADInitFetchTask",GAD_INIT_SCH_TASK};
    String[] syncSchDetails = {ZRGAD_SYNC_TASK,"com.zoho.reports.connector.gad.ZRGADSyncTask",GAD_SYNC_SCH_TASK};
    
    private ZRGADCommonInfo(){
        super(ConnectorService.GAD.getGroup());
    }
    
    public static ZRGADCommonInfo getInstance()
    {
       return gadCommonInfo;
    }
    
    @Override
    public String[] getInitialFetchSchDetails()
    {
        return initFetchSchDetails;
    }

    @Override
    public String[] getSyncFetchSchDetails()
    {
        return syncSchDetails;
    }
    
    /**
     * No separate sync-now task is defined for this service, so callers get null here.
     */
    @Override
    public String[] getSyncNowSchDetails()
    {
        return null;
    }
    
    @Override
    public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId,ZDBRequest req) throws Exception
    {
        return new ZRGADConnectorDBInfo(connectorDBInfoId,req);
    }
    
    /**
     * Keys are month counts mapped to localized labels; key 1 carries the 30 days label. A new map
     * is built on each call.
     */
    @Override
    public HashMap<Integer, String> getCleanupOpts(ZDBRequest req)
    {
        HashMap<Integer, String> map = new HashMap<Integer, String>();
        map.put(1, I18NAPI.g(req, "zrpt.conn.js.fetchdata.30days"));
        map.put(3, I18NAPI.g(req, "zrpt.conn.js.fetchdata.3months"));
        map.put(6, I18NAPI.g(req, "zrpt.conn.js.fetchdata.6months"));
        map.put(12, I18NAPI.g(req, "zrpt.conn.js.fetchdata.12months"));
        map.put(18, I18NAPI.g(req, "zrpt.conn.js.fetchdata.18months"));
        map.put(24, I18NAPI.g(req, "zrpt.conn.js.fetchdata.24months"));
        return map;
    }
    
    @Override
    public String getClientNameMsg(ZDBRequest req)
    {
        return I18NAPI.g(req, "zrpt.conn.js.accname");
    }
    
    @Override
    public DateFormat getDateFormat()
    {
        // The date format follows the JVM default locale in the default style, not the request's
        // locale.
        return DateFormat.getDateInstance();
    }
    
    @Override
    public String getHelpLink(ZDBRequest req, String service)
    {
        I18NMap i18n = I18NAPI.get(req);
        // The value of ZDBUtil.getDID() is substituted into the localized help link pattern.
        return i18n.f(I18NAPI.getValForRequest(req, "zrpt.links.js.gadhelp"), ZDBUtil.getDID());
    }
    
    @Override
    public void checkIfUserCanSetup(ZDBRequest req, String service, Long dbId, String account, String accId)
            throws Exception
    {
        // The permission check runs before the duplicate check, so a user who may not set up never
        // reaches the import lookup.
        checkAndThorwIfUserCanSetup(req.getZUID(), req, service);
        if (dbId != null) {
            List<String> impAccounts = ZRGADUtil.getImportedAccounts(dbId);
            // For example, if accId "123" is already among the imported accounts of dbId,
            // GAD_ALREADY_IMPORTED is thrown with the account name as its message argument.
            if(impAccounts.contains(accId)){
                throw new ZDBException(ZRGADErrorCodes.GAD_ALREADY_IMPORTED, new Object[] { account }, null);
            }
        }
    }
    
    @Override
    public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception {
        JSONObject authDets = super.getAuthDetails(req, service, connDBInfoId);
        // A non-null connector id means an existing connection is being re-authenticated; the URL
        // builders get the opposite flag.
        boolean isReauth = connDBInfoId != null;
        authDets.put("is_org_model", isOrgModel(service));
        authDets.put("redirect_url", ZRGADUtil.getRedirectURL(req, !isReauth, connDBInfoId));
        authDets.put("user_authentication_url", ZRGADUtil.getAuthURL(req, !isReauth, connDBInfoId));
        authDets.put("hide_info_for_singleapp", doHideForSingleApp(req, service));
        if(ZDBUtil.IS_ONPREMISE_BUILD){
            // Reports keys as present whenever the configured client id is not an empty string.
            authDets.put("is_keys_present", !ZRGADUtil.op_CLIENTID.equalsIgnoreCase(""));
            authDets.put("showCopyRedirectUrl", true);
        }
        if (isReauth) {
            ZRGADConnector zc = new ZRGADConnector(connDBInfoId, req);
            // Runs before any account fields are added, so if it throws, the caller gets no
            // account details.
            zc.checkifReAuthAllowed();
            authDets.put("account_name", zc.getClientName());
            authDets.put("is_token_valid", zc.getTokenValidity(req));
            if(ZDBUtil.IS_ONPREMISE_BUILD){
                // The client id and secret are returned only to the user who owns the configured
                // keys.
                boolean isKeysOwner = ConnectorUtil.isKeysOwner(req.getZUID(), ZRGADCommonInfo.getInstance().getConsumerKeyPropName(service));
                authDets.put("is_keys_owner", isKeysOwner);
                if(isKeysOwner){
                    authDets.put("client_id", ZRGADUtil.op_CLIENTID);
                    authDets.put("client_secret", ZRGADUtil.op_CLIENTSECRET);
                }
            }
        }
        return authDets;
    }
    
    @Override
    public JSONObject getOrgList(ZDBRequest req, String service) throws Exception
    {
        String emailId = req.getRequiredParam("EMAILID");
        return ZRGADUtil.getAccountsListForClientAPI(req, emailId, null);
    }
    
    @Override
    public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String accountId)
            throws Exception
    {
        // Module and field details come from the GAdwordsReports default-column and details maps;
        // this object is passed to the shared builder along with the service.
        return ConnectorUtil.getModVsFieldsFromJSON(req, service, GAdwordsReports.MOD_VS_DEFAULT_COLS, this, connDBInfoId, null, GAdwordsReports.MODID_VS_DETAILS);
    }
    
    @Override
    public JSONObject addModuleCustomParametersFromJSON(JSONObject modInfo, String module,JSONDefaultLoader.Module modElement) throws Exception
    {
        // parseBoolean gives false for null or any text other than "true" in any case, so modules
        // without the flag count as non-parents.
        modInfo.put("isParent", Boolean.parseBoolean(modElement.getStringVal("isParent")));
        // Selection is disabled exactly when the module is a parent.
        modInfo.put("disable_selection", Boolean.parseBoolean(modElement.getStringVal("isParent")));
        // The allParents value is stored as the raw string, unparsed.
        modInfo.put("parentMods", modElement.getStringVal("allParents"));
        return modInfo;
    }
}
