/*
 * Shared constants for the connector, implemented as an interface so that implementing classes can
 * use them without qualification. They cover the OAuth service name and scopes, the remote API
 * paths and request parameter names, and the request attribute keys. They also define the schedule
 * variable names, the column positions in the connector database record, the per-module status
 * codes and the global-setting keys that override the export time range in QA modes.
 */
package com.zoho.reports.connector.zsalesiq;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;

public interface ZSalesIQConstants 
{
    /**
     * Read once, when the interface is initialized, from a global setting with a built-in
     * fallback; later changes to the setting do not affect this value.
     */
    public static final String SERVICE_NAME = ZDBGlobalSettings.get("conn.zsalesiq.service.name", "SalesIQ");
    public static final String[] SCOPE_LIST = {"integrations.READ"};
    
    public static final String API_PORTALS_URL = "/portals";
    public static final String API_INIT_VISITORS_EXPORT = "/exports/visitors/initiate";
    public static final String API_INIT_EXPORT = "/exports/analytics/sync";
    public static final String API_DOWNLOAD_VISITORS_CSV = "/visitors/download";
    public static final String API_DOWNLOAD_CSV = "/exports/analytics/download";

    public static final String ACCESS_TOKEN = "ACCESSTOKEN";
    public static final String REFRESH_TOKEN = "REFRESHTOKEN";

    public static final String INITIAL_SCH_VAR_NAME = "ZSalesIQInitialSchTask";
    public static final String SYNC_SCH_VAR_NAME = "ZSalesIQSyncSchTask";
    public static final String SYNCNOW_SCH_VAR_NAME = "ZSalesIQSyncNowSchTask";
    public static final String INITIATE_DATA_FETCH_SCH_VAR_NAME = "ZSalesIQInitiateDataFetch";
    public static final String DATA_UPDATE_SCH_VAR_NAME = "ZSalesIQDataUpdateSchTask";

    /**
     * Positions in ZSalesIQDBInfo's connDBInfoDetails array: the portal screen name is at 0 and
     * the encrypted refresh token at 1.
     */
    public static final int CONN_DB_SCREEN_NAME = 0;
    public static final int CONN_DB_REFRESH_TOKEN = 1;

    /**
     * Module status codes. Their numbers are not in lifecycle order; for example MOD_FETCH_FAILED
     * (10) is lower than MOD_BULK_FETCH_INITIATED (25). Comparisons must therefore test exact
     * values, as isModulesNotified is called with the 50, 60, 40 and 10 codes, and not rely on
     * ranges.
     */
    public static final int MOD_YET_TO_INIT = 0;
    public static final int MOD_BULK_FETCH_INITIATED = 25;
    public static final int MOD_FETCH_FAILED = 10;
    public static final int MOD_SYNC_INITIATED = 30;
    public static final int MOD_EMPTY_DATA = 40;
    public static final int MOD_READY_TO_DOWNLOAD_BULK = 50;
    public static final int MOD_READY_TO_DOWNLOAD_SYNC = 60;
    public static final int MOD_DOWNLOAD_COMPLETED = 75;
    public static final int MOD_IMPORT_SUCCESS = 100;

    /**
     * QA overrides for the export window; getFromTime and getToTime read the initial keys for
     * qaMode 1 and the sync keys for qaMode 2.
     */
    public static final String QA_MODE_KEY = "conn.zsalesiq.qa.mode";
    public static final String QA_MODE_INITIAL_FROM = "conn.zsalesiq.qa.initial_from";
    public static final String QA_MODE_INITIAL_TO = "conn.zsalesiq.qa.initial_to";
    public static final String QA_MODE_SYNC_FROM = "conn.zsalesiq.qa.sync_from";
    public static final String QA_MODE_SYNC_TO = "conn.zsalesiq.qa.sync_to";

    public static final String VISITORS = "Visitors";
    public static final String VISITS = "Visits";
    public static final String EVENTS = "Events";
    public static final String CONVERSATIONS = "Conversations";
    public static final String AGENTS = "Agents";
    public static final String DEPARTMENTS = "Departments";
    public static final String APPS = "Apps";

    public static final String MODGROUP_VISITORS = "visitors";

    /**
     * Fetch modes are strings, not numbers, so they can go directly into URL parameters such as
     * the MODE value of the notify URL.
     */
    public static final String FETCH_MODE_INITIAL = "0";
    public static final String FETCH_MODE_SYNC = "1";

    public static final String PARAM_FROM_TIME = "from_time";
    public static final String PARAM_TO_TIME = "to_time";
    public static final String PARAM_CALLBACKURL = "callbackurl";
    public static final String PARAM_ID = "id";
    public static final String PARAM_STATUSCODE = "statuscode";
    public static final String PARAM_STATUSMESSAGE = "statusmessage";
    public static final String PARAM_TIMEZONE = "time_zone";
    /**
     * getPortals sends this parameter with ROLE and PLAN joined by a comma.
     */
    public static final String PARAM_ADDITIONAL_PARAMS = "additional_params";

    public static final String ROLE = "role";
    public static final String PLAN = "plan";
    public static final String DELETE_COLUMN = "deleted";
}
