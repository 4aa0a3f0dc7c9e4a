/*
 * Shared names and numbers for the Bing Ads connector, reached by the classes that implement this
 * interface. It groups global setting keys, schedule variable names, fixed endpoints and
 * namespaces, index positions into stored connection details and job records, module status codes
 * and module names. The schedule variable names must stay equal to the literal strings used by the
 * task classes and the schedule detail arrays, or scheduled runs will not find their connection
 * id.
 */
package com.zoho.reports.connector.bingads;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;

public interface ZRBingAdsConstants {

    /**
     * These are keys to look up in the global settings, not the setting values themselves.
     */
    String BINGADS_BASE_URL_KEY = "bingads.base.url";
    String BINGADS_DEVELOPER_TOKEN = "bingads.developer.token";
    String BINGADS_QA_TESTING_ENABLED = "bingads.qa.testing.enable";
    String BINGADS_QA_TESTING_USERS = "bingads.qa.testing.users";
    String BINGADS_FETCH_PERIOD = "bingads.fetch.period";
    /**
     * Schedule variable names; each one carries the connection id for its kind of schedule.
     */
    String INITIAL_SCH_VAR_NAME = "BINGADSINITIALCONNDBID";
    String INITIAL_MONITOR_SCH_VAR_NAME = "BINGADSINITIALMONITORCONNDBID";
    String ASYNCMONITOR_SCH_VAR_NAME = "BINGADSASYNCMONITORCONNDBID";
    String SYNCFETCH_SCH_VAR_NAME = "BINGADSSYNCFETCHCONNDBID";
    String SYNC_SCHNOW_VAR_NAME = "BINGADSSYNCNOWCONNDBID";
    /**
     * Names of further schedule variables. The task classes compare isInitialMode and isMonitorSch
     * against the exact strings "true" and "false", and parse exceptionCount as a long.
     */
    String ISINITIALMODE = "isInitialMode";
    String ISMONITORSCH = "isMonitorSch";
    String ISPARENTMODSCH = "isItForParentMods";
    String EXCEPTIONCOUNT = "exceptionCount";

    String BINGADS_BASE_URL = "https://login.live.com";
    String BINGADS_OAUTH_URL = "https://login.microsoftonline.com/common/oauth2/v2.0/authorize";
    String BINGADS_ACCESSTOKEN_URL = "https://login.microsoftonline.com/common/oauth2/v2.0/token";
    String BINGADS_VERSION = "bingads.api.version";
    String BINGADS_CLIENT_API_CENTER = "https://clientcenter.api.bingads.microsoft.com";
    String BINGADS_SCHEMA_NAMEPACE = "http://www.w3.org/2001/XMLSchema-instance";
    String BING_ADS_ARRAY_NAMESPACE = "http://schemas.microsoft.com/2003/10/Serialization/Arrays";
    String BINGADS_ENVOLOPE_NAMESPACE = "http://schemas.xmlsoap.org/soap/envelope/";
    String BINGADS_CAMPAIGN_MANAGEMENT_NAMESPACE = "https://bingads.microsoft.com/CampaignManagement/v12";
    String BINGADS_REPORT_NAMESPACE = "https://bingads.microsoft.com/Reporting/v12";
    String BINGADS_CUSTOMER_MANAGEMENT_SRVC = BINGADS_CLIENT_API_CENTER+"/Api/CustomerManagement/v12/CustomerManagementService.svc";
    /**
     * The date pattern that ZRBingAdsFieldInfo sets as every field's display format.
     */
    String BINGADS_DATE_FORMAT = "yyyy-MM-dd";
    String BINGADS_COMPLETEDATE_FORMAT = "dd/MM/yyyy HH:mm:ss.SSS";

    /**
     * Positions of values in the connection's stored details array; getAuthDetails reads the
     * account user name at BINGADS_DB_USERNAME.
     */
    int BINGADS_DB_REFRESHTOKEN = 12;
    int BINGADS_DB_USERID = 11;
    int BINGADS_DB_USERNAME= 10;
    int BINGADS_DB_CLIENTNAME = 13;
    int BINGADS_DB_FETCHPERIOD = 14;
    int BINGADS_DB_IMPACCOUNT = 15;
    int BINGADS_DB_CLEANUPMONTHS = 14;

    int BINGADS_TARGET_URL = 0;
    int BINGADS_URLPARAMS = 1;
    int BINGADS_REQUEST_BODY = 3;
    int BINGADS_HEADERS = 2;

    int ACCOUNTS_ADDED = 0;
    int ACCOUNTS_COMPLETLY_IMPORTED = 1;
    int ACCOUNTS_TOBE_DELETED = 2;

    /**
     * Module status codes, spaced in steps of 100 from 0 to 900.
     */
    int     MOD_NOT_INITIATE_STATUS =                         0;
    int     MOD_INC_FETCH_INPROGRESS_WITHOUT_FULLFETCH =    100;
    int     MOD_IMPORTED_STATUS =                           200;
    int     MOD_INITIAL_FAILURE =                           300;
    int     MOD_SYNC_INPROGRESS =                           400;
    int     MOD_SYNC_STATUS =                               500;
    int     MOD_SYNC_FAILURE =                              600;
    int     MOD_JOB_MONITOR_FAILURE =                       700;
    int     MOD_INC_FETCH_INPROGRESS_WITH_FULLFETCH =       800;
    int     MOD_ASYNC_JOBS_INITIATED_STATUS =               900;

    String BINGADS_ACCOUNTS = "Accounts";
    String BINGADS_CAMPAIGNS = "Campaigns";
    String BINGADS_ADGROUPS = "AdGroups";
    String BINGADS_ACCOUNT_PERFORMANCE = "Account Performance";
    String BINGADS_CAMPAIGN_PERFORMANCE = "Campaign Performance";
    String BINGADS_ADGROUP_PERFORMANCE = "AdGroup Performance";
    String BINGADS_AD_PERFORMANCE = "Ad Performance";
    String BINGADS_DESTINATION_URL_PERFORMANCE = "Destination URL Performance";
    String BINGADS_GEOGRAPHIC_PERFORMANCE = "Geographic Performance";

    int BINGADS_ACT_MOD_RUNPOLL_SUCCESS = 2;
    int BINGADS_ACT_MOD_RUNIMPORT_COMPLETED = 3;
    int BINGADS_ACT_MOD_RUNDOWNLOAD_COMPLETED = 1;
    int BINGADS_ACT_MOD_RUNNOTCOMPLETED = 0;
    /**
     * BINGADS_MODID through BINGADS_TIMEFROMINIT are positions in a per-module job record. The
     * META positions below describe a shorter record holding only the request id, the two date
     * ranges and the time value.
     */
    int BINGADS_MODID = 0;
    int BINGADS_REQUESTID = 1;
    int BINGADS_STATUS = 2;
    int BINGADS_MODULEIDENTIFIER = 3;
    int BINGADS_FROMDATE1 = 4;
    int BINGADS_TODATE1 = 5;
    int BINGADS_FROMDATE2 = 6;
    int BINGADS_TODATE2 = 7;
    int BINGADS_TIMEFROMINIT = 8;
    /**
     * Read once when the interface is initialized, with a default of 200000. A non-numeric setting
     * makes that initialization fail.
     */
    int BINGADS_MAX_ROWS_PERFILE = Integer.parseInt(ZDBGlobalSettings.get("bingads.maxlines.perfile", Integer.toString(200000)));


    int BINGADS_META_REQID = 0;
    int BINGADS_META_FROMDATE1 = 1;
    int BINGADS_META_TODATE1 = 2;
    int BINGADS_META_FROMDATE2 = 3;
    int BINGADS_META_TODATE2 = 4;
    int BINGADS_META_TIMEFROMINIT = 5;

    int BINGADS_CLIENT_NAME = 1;

    /**
     * Action names for the bulk download status call and the report polling call.
     */
    String BINGADS_BULK_SERVICE_ACTION = "GetBulkDownloadStatus";
    String BINGADS_REPORT_SERVICE_ACTION = "PollGenerateReport";

    String BINGADS_DEFAULT_TIMEZONE =  "GreenwichMeanTimeDublinEdinburghLisbonLondon";
}
