/*
 * Supplies the Google Analytics settings that the shared connector framework asks for, through one
 * shared static instance. The scheduler detail arrays name the task classes that later run the
 * initial and the sync fetches. The UI-facing methods build JSON from GoogleAnalyticsUtil lookups:
 * auth state, the list of selectable profiles, and the modules, metrics and dimensions for a
 * profile. getOrgDetails stores the email and profile id on the request before it asks for column
 * details. The validation methods throw ZDBException or let lookup exceptions escape, and this
 * stops setup or custom module creation.
 */
package com.zoho.reports.connector.googleanalytics;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.google.common.base.Ascii;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoogleAnalyticsCommonInfo extends ConnectorCommonInfo implements ConnectorConstants, GoogleAnalyticsConstants
{
    public static final Logger LOGGER = Logger.getLogger(GoogleAnalyticsCommonInfo.class.getName());
    /**
     * Created when the class is initialised and returned by getInstance; the constructor stays
     * public, so other instances can still be made.
     */
    private static GoogleAnalyticsCommonInfo googleAnalyticsCommonInfo = new GoogleAnalyticsCommonInfo();
    /**
     * Each scheduler array holds the task name, the task class to run, and the scheduler variable
     * that carries the connector DB info id; the variable names match the constants in
     * GoogleAnalyticsConstants and the literals the task classes read.
     */
    private static final String[] GANAL_INITIAL_SCHEDULER_DETAILS =
    {
    "GoogleAnalyticsInitialSchTask",
    "com.zoho.reports.connector.googleanalytics.ZRGoogleAnalyticsInitialSchTask",
    "GANALINITIALCONNDBID"
    };
    private static final String[] GANAL_SYNC_SCH_DETAILS =
    {
    "GoogleAnalyticsSyncSchTask",
    "com.zoho.reports.connector.googleanalytics.ZRGoogleAnalyticsSyncSchTask",
    "GANALSYNCCONNDBID"
    };
    /**
     * Uses the same task name and class as the periodic sync and differs only in its variable, so
     * ZRGoogleAnalyticsSyncSchTask serves both and tells them apart by the variable it finds.
     */
    private static final String[] GANAL_SYNCNOW_SCH_DETAILS =
    {
    "GoogleAnalyticsSyncSchTask",
    "com.zoho.reports.connector.googleanalytics.ZRGoogleAnalyticsSyncSchTask",
    "GANALSSYNCNOWCONNDBID"
    };

    public GoogleAnalyticsCommonInfo()
    {
        super(ConnectorService.GOOGLE_ANALYTICS.getGroup());
    }

    public static ConnectorCommonInfo getInstance(){
        return googleAnalyticsCommonInfo;
    }

    @Override
    public boolean isCleanupEnabled(String service){ return true; }

    @Override
    public String[] getInitialFetchSchDetails()
    {
        return GANAL_INITIAL_SCHEDULER_DETAILS;
    }

    @Override
    public String[] getSyncFetchSchDetails()
    {
        return GANAL_SYNC_SCH_DETAILS;
    }

    @Override
    public String[] getSyncNowSchDetails()
    {
        return GANAL_SYNCNOW_SCH_DETAILS;
    }
    
    @Override
    public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception
    {
        return new GoogleAnalyticsDBInfo(connectorDBInfoId, req);
    }

    @Override
    public String getConnectorAddOnName(String service)
    {
        return null;
    }
    
    @Override
    public long getConnectorPlanID(String service)
    {
        return 0L;
    }

    @Override
    public String getCleanupMsg(ZDBRequest req)
    {
        return I18NAPI.g(req, "zrpt.ganalinteg.cleanup.msg");
    }
    
    @Override
    public HashMap<Integer,String> getCleanupOpts(ZDBRequest req)
    {
        // Keys are month counts shown with their labels; key 1 takes the 30-days label instead of
        // a one-month label.
        HashMap<Integer, String> map = new HashMap<>();
        map.put(1, I18NAPI.g(req,"zrpt.conn.js.fetchdata.30days"));
        map.put(3,I18NAPI.g(req,"zrpt.conn.js.fetchdata.3months"));
        map.put(6,I18NAPI.g(req,"zrpt.conn.js.fetchdata.6months"));
        map.put(12,I18NAPI.g(req,"zrpt.conn.js.fetchdata.12months"));
        map.put(18,I18NAPI.g(req,"zrpt.conn.js.fetchdata.18months"));
        map.put(24,I18NAPI.g(req,"zrpt.conn.js.fetchdata.24months"));
        return map;
    }

    @Override
    public String getClientNameMsg(ZDBRequest req)
    {
        return I18NAPI.g(req,"zrpt.conn.ga.profilename");
    }

    @Override
    public boolean getPeriodicSyncAllowedForUser(ZDBRequest req, String service) throws Exception
    {
        return false;
    }
    
    @Override
    public JSONObject getCommonInfoObject(ZDBRequest req, String service) throws Exception
    {
        JSONObject json = super.getCommonInfoObject(req,service);
        // The two fixed limits below have the same values as GANAL_METRIC_LIMIT and
        // GANAL_DIMENSION_LIMIT, so changing one set without the other makes the UI and the
        // constants disagree.
        json.put("custom_modules_limit",GoogleAnalyticsUtil.getCustomModuleCount(req));
        json.put("max_metrics_allowed",10);
        json.put("max_dimensions_allowed",6);
        return json;
    }
    
    @Override
    public void validateCustomModule(ZDBRequest req, String service, JSONObject jObj, Long connDBInfoId) throws Exception
    {
        String email = req.getRequiredParam("EMAILID");
        String profileId = req.getRequiredParam("ORGID");
        JSONArray metrics = new JSONArray(req.getRequiredParam("METRICS"));
        JSONArray dimensions = new JSONArray(req.getRequiredParam("DIMENSIONS"));
        // ga:date goes into every fetched combination, so it is added here and the combination is
        // checked as it will really be requested; the user's DIMENSIONS never list it because
        // getOrgDetails leaves it out of the pickable dimensions.
        dimensions.put("ga:date");
        GoogleAnalyticsUtil.validateDimensionsAndMetricsCombination(email, profileId, metrics, dimensions, req);
    }
    
    @Override
    public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception
    {
        JSONObject authDets = new JSONObject();
        authDets.put("is_authentication_required", true);
        authDets.put("is_client_credentials_required", false);
        authDets.put("is_org_model", false);
        authDets.put("auth_type", getAuthType(req,service));
        authDets.put("redirect_url", GoogleAnalyticsUtil.getGoogleAnalyticsRedirectURL(req));
        authDets.put("user_authentication_url", GoogleAnalyticsUtil.getAuthorizeURL(req));

        if(ZDBUtil.IS_ONPREMISE_BUILD)
        {
            // True only when an on-premise client id is configured, meaning it is not the empty
            // string.
            authDets.put("is_keys_present", !GoogleAnalyticsUtil.op_CLIENTID.equalsIgnoreCase(""));
            authDets.put("showCopyRedirectUrl", true);
        }

        // Details of an existing connection are added only when an id is given;
        // checkifReAuthAllowed runs before the account and token fields are filled, so any
        // exception it throws stops the whole response.
        if(connDBInfoId != null)
        {
            GoogleAnalyticsConnector conn = new GoogleAnalyticsConnector(connDBInfoId, req);
            GoogleAnalyticsDBInfo dbInfo = (GoogleAnalyticsDBInfo) conn.dbInfo;
            conn.checkifReAuthAllowed();
            authDets.put("account_name", dbInfo.getEmail());
            authDets.put("is_token_valid", conn.getTokenValidity(req));

            if(ZDBUtil.IS_ONPREMISE_BUILD)
            {
                boolean isKeysOwner = ConnectorUtil.isKeysOwner(req.getZUID(), getInstance().getConsumerKeyPropName(service));
                authDets.put("is_keys_owner",isKeysOwner);
                // Only the user who owns the configured keys gets the client id and secret back.
                if (isKeysOwner)
                {
                    authDets.put("client_id", GoogleAnalyticsUtil.op_CLIENTID);
                    authDets.put("client_secret", GoogleAnalyticsUtil.op_CLIENTSECRET);
                }
            }
        }
        return authDets;
    }

    @Override
    public JSONObject getOrgList(ZDBRequest req, String service) throws Exception {
        String emailId = req.getRequiredParam("EMAILID");
        JSONObject orgList = new JSONObject();
        JSONArray profilesJSON = new JSONArray();
        List<GoogleAnalyticsUtil.Account> accounts = GoogleAnalyticsUtil.getAccountsList(emailId, req, false);
        for(GoogleAnalyticsUtil.Account account: accounts)
        {
            for(GoogleAnalyticsUtil.WebProperty property : account.properties)
            {
                for(GoogleAnalyticsUtil.Profile profile : property.profiles)
                {
                    JSONObject profileJSON = new JSONObject();
                    // Ascii.truncate's limit counts the "..." marker, so the whole client name
                    // stays within 46 characters; for a 10-character property id the profile name
                    // is cut to 33 characters, then " - " and the id add 13. A property id longer
                    // than 40 characters leaves a limit below 3, and Ascii.truncate then throws
                    // IllegalArgumentException.
                    String clientName = Ascii.truncate(profile.getProfileName(), 46-property.getId().length() - 3, "...") + " - " + property.getId() ;
                    // Profiles under the account with this fixed id are left out of the list.
                    if (account.getId().equals("54516992")){continue;}
                    profileJSON.put("profile_id", profile.getProfileId());
                    profileJSON.put("profile_name", profile.getProfileName());
                    profileJSON.put("property_id", property.getId());
                    profileJSON.put("property_name", property.getName());
                    profileJSON.put("account_id", account.getId());
                    profileJSON.put("account_name", account.getName());
                    profileJSON.put("client_name", clientName);
                    profilesJSON.put(profileJSON);
                }
            }
        }
        orgList.put("profiles",profilesJSON);
        return orgList;
    }

    @Override
    public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String profileId) throws Exception
    {
        String emailId;
        // For an existing connection the stored email and profile id are used, and they replace
        // the profileId argument; a new setup must send EMAILID, and with neither the call fails
        // with the unknown-error code.
        if(connDBInfoId != null)
        {
            GoogleAnalyticsConnector conn = new GoogleAnalyticsConnector(connDBInfoId,req);
            emailId = conn.gaDBInfo.getEmail();
            profileId = conn.gaDBInfo.getProfileId();
        }
        else if(req.getParameterMap().containsKey("EMAILID"))
        {
            emailId = req.getRequiredParam("EMAILID");
        }
        else
        {
            throw new ZDBException(GoogleAnalyticsErrorCodes.GANAL_UNKNOWN_ERROR_RESP);
        }
        // Both values are put on the request before getColumnsDetailsMap, which receives the same
        // request.
        req.setAttribute("emailId", emailId);
        req.setAttribute("profileId", profileId);
        Map<String, JSONDefaultLoader.Module> modFieldsMap = getModuleDetails(service);
        Map<String, GoogleAnalyticsUtil.Column> columnDetailsMap = GoogleAnalyticsUtil.getColumnsDetailsMap(req, false);
        JSONArray modules = new JSONArray();
        List<String> moduleNames = new ArrayList<>(modFieldsMap.keySet());
        // Module names are sorted so the modules come back in the same order on every call,
        // whatever order the map gives.
        Collections.sort(moduleNames);
        for(String modName : moduleNames)
        {
            Set<String> fieldsList = modFieldsMap.get(modName).getFields().keySet();
            JSONObject module = new JSONObject();
            String displayName = GoogleAnalyticsUtil.getModDisplayName(modName);
            module.put("name",modName);
            module.put("displayLabel",displayName);
            module.put("mandatory",false);
            // isChecked is set only for a new setup, so every module starts selected; an existing
            // connection sends no flag.
            if(connDBInfoId == null)
            {
                module.put("isChecked",true);
            }
            JSONArray fields = new JSONArray();
            for(String fieldId : fieldsList)
            {
                // Every field of a module must be a key of columnDetailsMap; a missing one returns
                // null, and getUiName then throws NullPointerException.
                GoogleAnalyticsUtil.Column column = columnDetailsMap.get(fieldId);
                JSONObject field = new JSONObject();
                String displayLabel = column.getUiName();
                field.put("id",fieldId);
                field.put("displayLabel",displayLabel);
                field.put("type",column.getDataType());
                field.put("isMandatory", true);
                fields.put(field);
            }
            module.put("fields",fields);
            modules.put(module);
        }
        JSONArray allMetrics = new JSONArray();
        JSONArray allDimensions = new JSONArray();
        for(String fieldId : columnDetailsMap.keySet())
        {
            GoogleAnalyticsUtil.Column column = columnDetailsMap.get(fieldId);
            JSONObject field = new JSONObject();
            String displayLabel = column.getUiName();
            // The date column is left out of the pickable lists because validateCustomModule adds
            // it to every combination itself.
            if (fieldId.equals("ga:date"))
            {
                continue;
            }
            field.put("id",fieldId);
            field.put("displayLabel",displayLabel);
            field.put("type",column.getDataType());
            field.put("isMandatory", true);
            field.put("category",column.getGroup());
            // Types are hash-code ints, so == compares them; a column that is neither metric nor
            // dimension appears in neither list.
            if(column.getType() == GANAL_METRIC)
            {
                allMetrics.put(field);
            }
            else if(column.getType() == GANAL_DIMENSION)
            {
                allDimensions.put(field);
            }
        }
        JSONObject orgDetails = new JSONObject();
        orgDetails.put("modules",modules);
        orgDetails.put("all_metrics",allMetrics);
        orgDetails.put("all_dimensions",allDimensions);
        return orgDetails;
    }
    
    @Override
    public void checkIfUserCanSetup(ZDBRequest req, String service, Long dbId, String profileName, String profileID) throws Exception
    {
        // The duplicate check runs only when a database id is given; a profileID that is not a
        // number makes Long.parseLong throw NumberFormatException before any lookup.
        if (dbId != null && GoogleAnalyticsUtil.isProfileAlreadyCreated(dbId, Long.parseLong(profileID), req))
        {
            throw new ZDBException(GoogleAnalyticsErrorCodes.GANAL_PROFILE_EXIST_ERROR);
        }
    }
}
