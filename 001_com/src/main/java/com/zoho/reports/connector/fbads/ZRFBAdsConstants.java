/*
 * Collects the keys and codes the connector's classes share by implementing this interface. It
 * holds string keys for settings and schedule variables, module status codes, the display names of
 * the eight modules, async job labels, and index positions into per-module arrays.
 * ZRFBAdsInitialSchTask and ZRFBAdsSyncSchTask read their schedule variables through these names.
 * ZRFBAdsModuleInfo and ZRFBAdsFieldInfo use the status codes and the date pattern.
 */
package com.zoho.reports.connector.fbads;

public interface ZRFBAdsConstants {

    /**
     * These hold key names, not the credentials or settings themselves.
     */
    public static final String CLIENT_ID = "fbads.client.id";
    public static final String CLIENT_SECRET = "fbads.client.secret";
    public static final String APP_ACCESSTOKEN = "fbads.app.token";
    public static final String FBADS_QA_TESTING_ENABLED = "fbads.qa.testing.enable";
    public static final String FBADS_QA_TESTING_USERS = "fbads.qa.testing.users";
    /**
     * Schedule variable names. ZRFBAdsInitialSchTask reads the connection id under
     * INITIAL_SCH_VAR_NAME, and ZRFBAdsSyncSchTask reads it under SYNCFETCH_SCH_VAR_NAME together
     * with SYNC_SCHNOW_VAR_NAME.
     */
    public static final String INITIAL_SCH_VAR_NAME = "FBADSINITIALCONNDBID";
    public static final String INITIAL_MONITOR_SCH_VAR_NAME = "FBADSINITIALMONITORCONNDBID";
    public static final String ASYNCMONITOR_SCH_VAR_NAME = "FBADSASYNCMONITORCONNDBID";
    public static final String SYNCFETCH_SCH_VAR_NAME = "FBADSSYNCFETCHCONNDBID";
    public static final String SYNC_SCHNOW_VAR_NAME = "FBADSSYNCNOWCONNDBID";
    /**
     * ZRFBAdsInitialSchTask compares the value under ISINITIALMODE with the exact string "true".
     * The value under EXCEPTIONCOUNT must parse as a long there.
     */
    public static final String ISINITIALMODE = "isInitialMode";
    public static final String ISMONITORSCH = "isMonitorSch";
    public static final String EXCEPTIONCOUNT = "exceptionCount";
    public static final String MAX_TIME_FOR_JOB = "fbads.maxtime.asyncjob";

    /**
     * FBADS_BASE_URL ends with a slash and FBADS_BASE_URLVER does not, so a caller joining a path
     * must pick the one that matches.
     */
    public static final String FBADS_BASE_URL = "https://graph.facebook.com/";
    public static final String FBADS_VERSION = "fbads.api.version";
    public static final String FBADS_BASE_URLVER = "https://graph.facebook.com";
    public static final String FBADS_REPORT_EXPORT_BASEURL = "https://www.facebook.com";
    /**
     * ZRFBAdsFieldInfo uses this pattern as both the CSV and the display date format of every
     * column.
     */
    public static final String FBADS_DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Index positions that are declared out of numeric order: username 0, user id 1, access token
     * 2, imported account 3.
     */
    public static final int FBADS_DB_ACCESSTOKEN = 2;
    public static final int FBADS_DB_USERID = 1;
    public static final int FBADS_DB_USERNAME = 0;
    public static final int FBADS_DB_IMPACCOUNT = 3;

    /**
     * Account states: 0 added, 1 fully imported, 2 to be deleted.
     */
    public static final int ACCOUNTS_ADDED = 0;
    public static final int ACCOUNTS_COMPLETLY_IMPORTED = 1;
    public static final int ACCOUNTS_TOBE_DELETED = 2;

    /**
     * Module status codes in steps of 100. ZRFBAdsModuleInfo treats 100 and 800 (incremental fetch
     * in progress, without or with a full fetch) as incremental fetch mode.
     */
    public static final int MOD_NOT_INITIATE_STATUS = 0;
    public static final int MOD_INC_FETCH_INPROGRESS_WITHOUT_FULLFETCH = 100;
    public static final int MOD_IMPORTED_STATUS = 200;
    public static final int MOD_INITIAL_FAILURE = 300;
    public static final int MOD_SYNC_INPROGRESS = 400;
    public static final int MOD_SYNC_STATUS = 500;
    public static final int MOD_SYNC_FAILURE = 600;
    public static final int MOD_JOB_MONITOR_FAILURE = 700;
    public static final int MOD_INC_FETCH_INPROGRESS_WITH_FULLFETCH = 800;
    public static final int MOD_ASYNC_JOBS_INITIATED_STATUS = 900;

    public static final String FBADS_ACCOUNTS = "Accounts";
    public static final String FBADS_CAMPAIGNS = "Campaigns";
    public static final String FBADS_ADSETS = "Ad Sets";
    public static final String FBADS_ADS = "Ads";
    public static final String FBADS_ACCOUNT_INSIGHTS = "Ad Account Insights";
    public static final String FBADS_CAMPAIGN_INSIGHTS = "Campaign Insights";
    public static final String FBADS_ADSET_INSIGHTS = "Ad Set Insights";
    public static final String FBADS_AD_INSIGHTS = "Ad Insights";

    public static final String FBADS_ASYNC_JOBINITIATED = "Job initiated";
    public static final String FBADS_ASYNC_JOBNOTSTARTED = "Job Not Started";
    public static final String FBADS_ASYNC_JOBSTARTED = "Job Started";
    public static final String FBADS_ASYNC_JOBRUNNING = "Job Running";
    public static final String FBADS_ASYNC_JOBFAILED = "Job Failed";
    public static final String FBADS_ASYNC_JOBSKIPPED = "Job Skipped";
    public static final String FBADS_ASYNC_JOBCOMPLETED = "Job Completed";
    
    /**
     * Per-module run progress, declared out of numeric order: 0 not completed, 1 download
     * completed, 2 poll success, 3 import completed.
     */
    public static final int FBADS_ACT_MOD_RUNPOLL_SUCCESS = 2;
    public static final int FBADS_ACT_MOD_RUNIMPORT_COMPLETED = 3;
    public static final int FBADS_ACT_MOD_RUNDOWNLOAD_COMPLETED = 1;
    public static final int FBADS_ACT_MOD_RUNNOTCOMPLETED = 0;

    /**
     * Indexes 0 to 5 into a per-module array: module id, report run id, status, record count,
     * module identifier, next page.
     */
    public static final int FBADS_MODID = 0;
    public static final int FBADS_REPORTRUNID = 1;
    public static final int FBADS_STATUS = 2;
    public static final int FBADS_RECORDCOUNT = 3;
    public static final int FBADS_MODULEIDENTIFIER = 4;
    public static final int FBADS_NEXTPAGE = 5;

    /**
     * Key for the setting that gives how many accounts make up one page.
     */
    public static final String FBADS_ACCOUNTS_PER_PAGE = "conn.fbads.accounts.perpage";

}
