/*
 * Shared values for the Google Analytics import: property keys for the OAuth client credentials,
 * relative endpoint paths, scheduler task details and variable keys, status and mode codes, and
 * index positions into row arrays of connection and module records. Classes that implement the
 * interface use them unqualified. GANAL_SERVICE_NAME is read from AppResources when the interface
 * is first initialized.
 */
package com.zoho.reports.connector.ganalytics;

import com.zoho.sas.container.AppResources;

/*
  Constants Interface used for ZRGoogleAnalytics Importhandling
 */
public interface ZRGAnalyticsConstants {

    /**
     * These name properties to look up; they are not the credential values.
     */
    String GACLIENTID = "googleanalytics.consumer.key";
    String GACLIENTSECRET = "googleanalytics.consumer.secret";
    String GOAL_ID = "212";
    String AUDIENCE_ID = "213";
    String GANAL_DOWNLOAD_URL = "/zganalytics.do?zservice=zreports&mode=getReportsData";
    String GANAL_PROFILE_URL = "/zganalytics.do?mode=getProfileInfo&zservice=zreports";
    String GA_GOAL_LIST = "/zganalytics.do?mode=getGoalsList&zservice=zreports";
    String GA_CUSTOM_METRICS = "/zganalytics.do?mode=getCustomMetrics&zservice=zreports";
    String GA_CUSTOM_DIMS = "/zganalytics.do?mode=getCustomDimension&zservice=zreports";
    String GANAL_REVOKE_URL = "/gauth.do?mode=revokeMultipleGtoken&zservice=zreports&googleService=ganalytics";
    String GANALINITIALDBID = "GANALINITIALDBID";
    String GANALSYNCDBID = "GANALSYNCDBID";
    /**
     * Uses the same {task name, task class, variable key} layout as the initial-fetch array in
     * ZRGACommonInfo.
     */
    String[] GANAL_SYNC_SCH_DETAILS = new String[]{"ZRGAnalyticsSyncSchTask" , "com.zoho.reports.connector.ganalytics.ZRGAnalyticsSyncSchTask", GANALSYNCDBID};
    /**
     * Status codes come in pairs per stage, success odd and failure even: init 1/2, sync 3/4, new
     * module 5/6. Row-count failure (7) and stopped (100) fall outside the pairs.
     */
    int GANAL_INIT_SUCCESS_MODE = 1;
    int GANAL_INIT_FAIL_MODE = 2;
    int GANAL_SYNC_SUCCESS_MODE = 3;
    int GANAL_SYNC_FAIL_MODE = 4;
    int GANAL_NEWMOD_SUCCESS_MODE = 5;
    int GANAL_NEWMOD_FAIL_MODE = 6;
    int GANAL_ROW_COUNT_FAIL_MODE = 7;
    int GANAL_STOPPED_MODE = 100;

    /**
     * Operation modes form a separate set from the status codes. GANAL_INIT_MODE and
     * GANAL_INIT_SUCCESS_MODE are both 1, so compare a value only against the set it belongs to.
     */
    int GANAL_INIT_MODE = 1;
    int GANAL_SYNC_MODE = 2;
    int GANAL_NEWMOD_MODE = 3;


    //db table Column Index
    int DB_CONNDBINFOID = 0;
    /**
     * Positions in a connection row array, counted from DB_CONNDBINFOID at 0.
     */
    int DB_ZUID = 1;
    int DB_STATUS = 2;
    int DB_TIMEZONE = 3;
    int DB_SCHTIME = 4;
    int DB_DELETESTATUS = 5;
    int DB_FAILURECOUNT = 6;
    int DB_EMAILID = 7;

    //db module column index
    int MOD_OBJID = 3;
    /**
     * Module row positions are not in declaration order: MOD_OBJID is 3 while MOD_MODID is 1 and
     * MOD_STATUS is 2.
     */
    int MOD_MODID = 1;
    int MOD_STATUS = 2;
    int MOD_LASTFETCHTIME = 4;
    String GANAL_DOWNLOAD_ISCSCOPE = "gAnalyticsAPI";
    int GANAL_INIT_FETCH_INTERVAL = 2;
    String GANAL_SERVICE_NAME = AppResources.getProperty("ganalytics.service.name");
    String STDATE = "FROMDATE";
    String ENDDATE = "TODATE";
    int FAILURE_LIMIT = 5;
    int INITIAL_COUNT = 0;
    /**
     * A SimpleDateFormat-style pattern: four-digit year, then two-digit month and two-digit day,
     * joined by dashes.
     */
    String GANALYTICS_DATE_FORMAT = "yyyy-MM-dd";
    int ERROR_LIMIT = 4;
    String GOOGLE_ANALYTICS  = "Google Analytics";
    String CONN_DET_QUERY = "ZRGAFetchDBInfo";
    int CLEANUP_MONTHS = 10;


    /**
     * Positions in a connection's connDBInfoDetails array; ZRGAModInfo reads EMAIL, ACCOUNTID and
     * WEBPROPID from it.
     */
    int CLIENTID = 11;
    int CLIENTNAME = 12;
    int ENDDATE_IDX = 13;
    int STDATE_IDX = 14;
    int EMAIL = 15;
    int ACCOUNTID = 16;
    int WEBPROPID = 17;
    int AUTHTOKENSTATUS  = 18;
    int CREATEDTIME = 19;

    String GA_DBNAME = "Google_Analytics_Analysis";

}
