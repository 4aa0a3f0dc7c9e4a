/*
 * Supplies the SurveyGizmo connector's settings and setup steps to the shared connector framework
 * through one eagerly created instance. The scheduler detail arrays pair each fetch kind with a
 * task class and with the schedule variable that task reads back to find its connection. During
 * setup, getTokenFromCode validates the submitted token, secret and account and returns the token
 * and secret encrypted. getSubEntities then decrypts them to list surveys, or takes the
 * credentials from a stored connector when a connection id exists. getAuthDetails and
 * getConnectorDBInfo build connector and DB info objects from a stored connection id.
 */
package com.zoho.reports.connector.surveygizmo;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.domain.ZDBDomainMap;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.analytics.platform.ZASolutionUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This Class contains Connector Details Specific to SurveyGizmo Connector.
 */
public class ZRSurveyGizmoCommonInfo extends ConnectorCommonInfo implements ConnectorConstants, ZRSurveyGizmoConstants, ZRSurveyGizmoErrorCodes {

    /**
     * Created at class load and the constructor is private, so getInstance never returns null and
     * every caller shares this one object.
     */
    private static ZRSurveyGizmoCommonInfo surveyGizmoCommonInfo = new ZRSurveyGizmoCommonInfo();
    
    /**
     * Each scheduler entry holds, in order, the task name, the task class name and the schedule
     * variable that carries the connection id; each task class reads this same variable back, so
     * the three values must stay in step with those classes.
     */
    public static final String SURVEYGIZMO_INITIAL_SCH_DETAILS[] = { "ZRSurveyGizmoInitialSchTask", "com.zoho.reports.connector.surveygizmo.ZRSurveyGizmoInitialSchTask", "SURVEYGIZMOINITIALCONNDBID" };
    public static final String SURVEYGIZMO_SYNCFETCH_SCH_DETAILS[] = { "ZRSurveyGizmoSyncSchTask", "com.zoho.reports.connector.surveygizmo.ZRSurveyGizmoSyncSchTask", "SURVEYGIZMOSYNCFETCHCONNDBID" };
    public static final String SURVEYGIZMO_INCFETCH_SCH_DETAILS[] = { "ZRSurveyGizmoIncSchTask", "com.zoho.reports.connector.surveygizmo.ZRSurveyGizmoIncSchTask", "SURVEYGIZMOINCFETCHCONNDBID" };
    /**
     * Sync-now reuses the sync task class and differs only in its variable name;
     * ZRSurveyGizmoSyncSchTask accepts either variable.
     */
    public static final String SURVEYGIZMO_SYNCNOW_SCH_DETAILS[] = { "ZRSurveyGizmoSyncSchTask", "com.zoho.reports.connector.surveygizmo.ZRSurveyGizmoSyncSchTask", "SURVEYGIZMOSYNCNOWCONNDBID" };
    
    public static ZRSurveyGizmoCommonInfo getInstance() {
        return surveyGizmoCommonInfo;
    }

    private ZRSurveyGizmoCommonInfo() {
        super(ConnectorService.SURVEYGIZMO.getGroup());
    }

    @Override
    public String[] getInitialFetchSchDetails() {
        return SURVEYGIZMO_INITIAL_SCH_DETAILS;
    }

    public String[] getIncFetchSchDetails() {
        return SURVEYGIZMO_INCFETCH_SCH_DETAILS;
    }

    @Override
    public String[] getSyncFetchSchDetails() {
        return SURVEYGIZMO_SYNCFETCH_SCH_DETAILS;
    }

    @Override
    public String[] getSyncNowSchDetails() {
        return SURVEYGIZMO_SYNCNOW_SCH_DETAILS;
    }

    public String getConnectorKey() {
        return "surveygizmo";
    }

    @Override
    /**
     * Used to get the ZRSurveyGizmoDBInfo Instance based on the connDBInfoId given input.
     * 
     * @param connDBInfoId
     * @param req
     * 
     * @return
     * 
     * @throws Exception
     * 
     * @see ZRSurveyGizmoDBInfo
     */
    public ConnectorDBInfo getConnectorDBInfo(long connDBInfoId, ZDBRequest req) throws Exception {
        // A new DB info object is built on every call; nothing is cached here.
        return new ZRSurveyGizmoDBInfo(connDBInfoId, req);
    }

    /**
     * User validation is always required on re-auth.
     * 
     * @param req
     * 
     * @return
     * 
     * @throws Exception
     */
    public boolean isUserValidationReqinReAuth(ZDBRequest req) throws Exception {
        return true;
    }

    @Override
    public boolean isEnabled(ZDBRequest req, String service) throws Exception {
        ZDBDomainMap dm = ZDBDomainAPI.getDefaultInst(req);
        // Because && binds tighter than ||, the connector is on when the parent check passes, or
        // else when all five of these hold: the default domain map is the CN one, the
        // new-implementation flag for this user and the service's enable key is set, the request
        // is not on a custom domain, this is a SAS build, and the current solution has no custom
        // domain.
        return super.isEnabled(req, service) || dm.isZohoCN() && ZDBGlobalSettings.isNewImplmn(req.getZUID(), getEnableKey(service)) && (!(req.getDomainMap().isCustomDomain()) && ZDBUtil.IS_SAS_BUILD && !ZASolutionUtil.getCurrentZASolution().isSolutionCustomDomain());
    }

    @Override
    public JSONObject getTokenFromCode(ZDBRequest req, String service) throws Exception {
        JSONObject tokenObj = new JSONObject();
        // All three parameters are required, so a missing one fails before any validation call is
        // made.
        String token = req.getRequiredParam("TOKEN");
        String tokenSecret = req.getRequiredParam("SECRET");
        String account = req.getRequiredParam("ACCOUNT");

        Object[] resp = ZRSurveyGizmoUtil.validate(token, tokenSecret, account);

        // resp holds the account's email at index 0 and a status at index 1; any status other than
        // 1 stops setup with the admin-only error code, and resp is passed along with the
        // exception.
        if ((Integer) resp[1] != 1) {
            throw new ZDBException(SURVEYGIZMO_ADMIN_ONLY_ALLOWED, null, null, resp);
        }

        // Token and secret are stored encrypted, which is why getSubEntities decrypts the TOKEN
        // and SECRET parameters it receives; the account stays plain and data times are taken as
        // GMT.
        tokenObj.put("access_token", EARUtil.encrypt(token));
        tokenObj.put("access_token_secret", EARUtil.encrypt(tokenSecret));
        tokenObj.put("email_id", (String) resp[0]);
        tokenObj.put("account",account);
        tokenObj.put("data_timezone", ConnectorUtil.getTimeZoneObject("GMT"));
        return tokenObj;
    }

    @Override
    public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String portalId) throws Exception {
        // Field and module details come from the SURVEYGIZMO service entry, so the service, dbId
        // and portalId arguments are not used here.
        return ConnectorUtil.getModVsFieldsFromJSON(req, ConnectorService.SURVEYGIZMO.getService(), this.getModVsFldDet(ConnectorService.SURVEYGIZMO.getService()), this, connDBInfoId, null, this.getModuleDetails(ConnectorService.SURVEYGIZMO.getService()));
    }

    @Override
    public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception {
        JSONObject authDets = super.getAuthDetails(req, service, connDBInfoId);
        // A connection id means re-authentication of an existing connection; without one, only the
        // parent's details are returned.
        boolean isReauth = connDBInfoId != null;
        if (isReauth) {
            ZRSurveyGizmoConnector zc = new ZRSurveyGizmoConnector(connDBInfoId, req);
            // Re-auth permission is checked before any stored detail is read, so a refused re-auth
            // adds nothing to the result.
            zc.checkifReAuthAllowed();
            // Slot 3 of the stored connection details is sent as the account name.
            authDets.put("account_name", (String) zc.dbInfo.connDBInfoDetails[3]);
            authDets.put("grid", ((ZRSurveyGizmoDBInfo)zc.dbInfo).getGrid());
            authDets.put("is_token_valid", zc.getTokenValidity(req));
        }
        return authDets;
    }

    @Override
    public JSONObject getSubEntities(ZDBRequest req, String service, Long connDBInfoId) throws Exception {
        JSONArray surveys = null;
        // No connection id means a new setup: credentials come from the request in the encrypted
        // form produced by getTokenFromCode, and only this path passes the CURSOR parameter on.
        if (connDBInfoId == null) {
            String token = EARUtil.decrypt(req.getRequiredParam("TOKEN"));
            String tokenSecret = EARUtil.decrypt(req.getRequiredParam("SECRET"));
            String account = req.getRequiredParam("ACCOUNT");
            surveys = ZRSurveyGizmoUtil.getSurveyList(token, tokenSecret, account, req.getParam("CURSOR"));
        } else {
            // For an existing connection, the connector supplies its own stored key, secret and
            // account.
            ZRSurveyGizmoConnector zc = new ZRSurveyGizmoConnector(connDBInfoId, req);
            String token = zc.apikey;
            String tokenSecret = zc.apikeysecret;
            String account = zc.account;
            surveys = ZRSurveyGizmoUtil.getSurveyList(token, tokenSecret, account);
        }

        JSONObject surveysList = new JSONObject();
        // An empty survey list is raised as an error instead of being returned, so callers never
        // receive an empty surveys array.
        if(surveys.length() == 0){
            throw new ZDBException(SURVEYGIZMO_NO_LIVE_SURVEYS);
        }
        surveysList.put("surveys", surveys);
        return surveysList;
    }

    @Override
    public void checkIfUserCanSetup(ZDBRequest req, String service, Long dbId, String account, String accIds) throws Exception {
        // The setup permission check runs first and throws on refusal, so the account check below
        // is reached only by permitted users.
        checkAndThorwIfUserCanSetup(req.getZUID(), req, service);
        // With a target database, the EMAILID parameter is checked against that database before
        // setup continues.
        if (dbId != null) {
            String emailId = req.getParam("EMAILID");
            ZRSurveyGizmoUtil.checkIfAccImportedInDB(dbId, emailId);
        }
    }

    public boolean isCleanupNeeded() {
        return Boolean.TRUE;
    }

}
