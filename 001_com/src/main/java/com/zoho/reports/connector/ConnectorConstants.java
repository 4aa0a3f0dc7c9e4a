/*
 * Gathers the connector package's shared constants in one place, as public static final fields
 * with no methods or state. The int groups are status and mode codes and zero-based slot indexes
 * into fixed-layout rows. The String groups are mail-template keys, property keys, service and
 * import-source labels, and authentication-mode labels. A few file paths are built from
 * AppResources properties, and three regular expressions match connector redirect addresses. Most
 * values are compile-time constants that the Java compiler copies into each class that reads them,
 * so a changed value reaches a caller only after that caller is recompiled.
 */
package com.zoho.reports.connector;

import com.zoho.sas.container.AppResources;

import java.io.File;

/**
 * Because this is an interface, every field is implicitly public, static and final. A class that
 * implements it can use these names without the ConnectorConstants prefix.
 */
public interface ConnectorConstants
{

    /**
     * Database status codes run from -1 to 8, and each value appears once in this group. The
     * not-created state is -1, so it cannot be confused with the initiate status, which is 0.
     */
    public static final int DB_NOTCREATED_STATUS= -1;
    public static final int DB_INITIATE_STATUS = 0;
    public static final int DB_INUSE_STATUS = 1;
    public static final int DB_INITIATE_FAILURE_STATUS = 2;
    public static final int DB_SCH_FAILURE_STATUS = 3;
    public static final int DB_SCH_INPROCESS_STATUS = 4;
    public static final int DB_SYNC_NOW_STATUS = 5;
    public static final int DB_ADMINTAKEOVER_STATUS = 6;
    public static final int DB_THROTTLE_MODE = 7;
    public static final int DB_PARTIAL_FETCH_STATUS = 8;
    /**
     * Slot indexes 0 to 8, each used once, which fits a nine-element row. Changing any number
     * changes which slot every reader takes.
     */
    public static final int TMI_OBJ_ID = 0;
    public static final int TMI_TAB_ID = 1;
    public static final int TMI_TAB_NAME = 2;
    public static final int TMI_TAB_DISP_NAME = 3;
    public static final int TMI_COL_NAME = 4;
    public static final int TMI_COL_DISP_NAME = 5;
    public static final int TMI_COL_ID = 6;
    public static final int TMI_TAB_SUBTYPE = 7;
    public static final int TMI_TAB_LOOKUPINFO = 8;
    /**
     * Slot indexes 0 to 22, each used once, for a 23-slot row. The same field sits at different
     * positions in other groups: status is 3 here, 1 in CONN_DETS, 3 in CONN_DB_DETS and 2 in
     * CONN_USR_DETS. A row must be read with the constants of the group whose layout produced it.
     */
    public static final int CONN_DB_CONNDBINFOID = 0;
    public static final int CONN_DB_DBID = 1;
    public static final int CONN_DB_ZUID = 2;
    public static final int CONN_DB_STATUS = 3;
    public static final int CONN_DB_TIMEZONE = 4;
    public static final int CONN_DB_SCHTIME = 5;
    public static final int CONN_DB_DELETESTATUS = 6;
    public static final int CONN_DB_SYNCNOWCOUNT = 7;
    public static final int CONN_DB_FAILURECOUNT = 8;
    public static final int CONN_DB_LASTFETCHTIME = 9;
    public static final int CONN_DB_LASTSUCCESSFULTIME = 10;
    public static final int CONN_DB_CLEANUPMONTHS = 11;
    public static final int CONN_DB_CLIENTNAME = 12;
    public static final int CONN_DB_CREATEDTIME = 13;
    public static final int CONN_DB_DBSETUP = 14;
    public static final int CONN_DB_CLEANUPTIME = 15;
    public static final int CONN_DB_CONNSUFFIX = 16;
    public static final int CONN_DB_CONNZUID = 17;
    public static final int CONN_DB_MIGRATIONSTATUS = 18;
    public static final int CONN_DB_SERVICENAME = 19;
    public static final int CONN_DB_FETCHFROM = 20;
    public static final int CONN_DB_AUTHMODE = 21;
    public static final int CONN_DB_TAKEOVERSTATUS = 22;
    /**
     * A 12-slot layout, 0 to 11, with no database id. Scheduled time is 2 and timezone is 3,
     * whereas CONN_DB puts timezone at 4 and scheduled time at 5.
     */
    public static final int CONN_DETS_CONNDBINFOID = 0;
    public static final int CONN_DETS_STATUS = 1;
    public static final int CONN_DETS_SCHTIME = 2;
    public static final int CONN_DETS_TIMEZONE = 3;
    public static final int CONN_DETS_SYNCNOWCOUNT = 4;
    public static final int CONN_DETS_FAILURECOUNT = 5;
    public static final int CONN_DETS_LASTFETCHTIME = 6;
    public static final int CONN_DETS_CLEANUPMONTHS = 7;
    public static final int CONN_DETS_CLIENTNAME = 8;
    public static final int CONN_DETS_CREATEDTIME = 9;
    public static final int CONN_DETS_DBSETUP = 10;
    public static final int CONN_DETS_SERVICENAME = 11;    
    /**
     * A 10-slot layout that shares slots 0, 1, 3 and 6 to 9 with CONN_DB. Here slot 2 holds the
     * service name instead of the ZUID, and slots 4 and 5 swap scheduled time and timezone.
     */
    public static final int CONN_DB_DETS_CONNDBINFOID = 0;
    public static final int CONN_DB_DETS_DBID = 1;
    public static final int CONN_DB_DETS_SERVICENAME = 2;
    public static final int CONN_DB_DETS_STATUS = 3;
    public static final int CONN_DB_DETS_SCHTIME = 4;
    public static final int CONN_DB_DETS_TIMEZONE = 5;
    public static final int CONN_DB_DETS_DELETESTATUS = 6;
    public static final int CONN_DB_DETS_SYNCNOWCOUNT = 7;
    public static final int CONN_DB_DETS_FAILURECOUNT = 8;
    public static final int CONN_DB_DETS_LASTFETCHTIME = 9;
    /**
     * Six slots, 0 to 5. The database id comes first and the connector info id sits at 3, unlike
     * the CONN_DB groups where the info id is 0.
     */
    public static final int CONN_USR_DETS_DBID = 0;
    public static final int CONN_USR_DETS_DB_NAME = 1;
    public static final int CONN_USR_DETS_DB_STATUS = 2;
    public static final int CONN_USR_DETS_CONNDBINFOID = 3;
    public static final int CONN_USR_DETS_DELSTATUS = 4;
    public static final int CONN_USR_DETS_SERVICENAME = 5;
    /**
     * Seven per-module slots, 0 to 6. The module's own info id is slot 0, and its status is slot
     * 1.
     */
    public static final int CONN_MOD_CONNMODINFOID = 0;
    public static final int CONN_MOD_STATUS = 1;
    public static final int CONN_MOD_OBJID = 2;
    public static final int CONN_MOD_LASTFETCHTIME = 3;
    public static final int CONN_MOD_MODULEIDENTIFIER = 4;
    public static final int CONN_MOD_WEBHOOKID = 5;
    public static final int CONN_MOD_NEXTTOKEN = 6;
    /**
     * Five slots, 0 to 4, linking a user to a database, a connector info id and a service.
     */
    public static final int CONN_USRINFO_UNIQUE_ID = 0;
    public static final int CONN_USRINFO_ZUID = 1;
    public static final int CONN_USRINFO_DBID = 2;
    public static final int CONN_USRINFO_CONNECTORDBINFOID = 3;
    public static final int CONN_USRINFO_SERVICE = 4;
    /**
     * Twelve slots, 0 to 11. The database id and service come last, at 10 and 11, while the ZUID
     * leads at 0.
     */
    public static final int CONN_FAILURE_ZUID = 0;
    public static final int CONN_FAILURE_CONNDBINFOID = 1;
    public static final int CONN_FAILURE_EMAIL = 2;
    public static final int CONN_FAILURE_FAILCOUNT = 3;
    public static final int CONN_FAILURE_FAILMSG = 4;
    public static final int CONN_FAILURE_ERR_CD =5 ;
    public static final int CONN_FAILURE_ERR_MSG = 6;
    public static final int CONN_FAILURE_EXTRA = 7;
    public static final int CONN_FAILURE_IP = 8;
    public static final int CONN_FAILURE_TIME = 9;
    public static final int CONN_FAILURE_DBID = 10;
    public static final int CONN_FAILURE_SERVICE = 11;
    /**
     * Evaluated left to right, 24 * 60 * 60 gives 86400 as an int. The long literal 1000L then
     * promotes the product to long, giving 86,400,000.
     */
    public static final long DAY_IN_MILLI = 24 * 60 * 60 * 1000L; 
    public static final int SYNCNOW_INIT_COUNT = 0;
    public static final int CONN_DEFAULT_READ_TIMEOUT = 300000;
    
    
    /**
     * Group names are lower-case single words. Compared as exact strings, a differently cased name
     * would not match.
     */
    public static final String WEBCONNECTORGROUP = "webconnector";
    public static final String LOCALDRIVECONNECTORGROUP = "localdriveconnector";
    public static final String FTPCONNECTORGROUP = "ftpconnector";
    public static final String CLOUDSTORAGECONNECTORGROUP = "cloudstorageconnector";
    public static final String MULTITABLECONNECTORGROUP = "multitableconnector";
    public static final String MSACCESSCONNECTORGROUP = "msaccessconnector";

    /**
     * Module statuses take 0 to 9, each once, but the numbers do not follow the life cycle. Init
     * success is 4 while sync success is 1 and import in progress is 3. A range test such as
     * status < 4 would therefore mix sync results with the in-progress state and exclude init
     * success.
     */
    public static final int MOD_YET_TO_INIT = 0;
    public static final int MOD_INIT_SUCCESS = 4;
    public static final int MOD_SYNC_SUCCESS = 1;
    public static final int MOD_SYNC_FAILURE = 2;
    public static final int MOD_INIT_FAILURE = 5;
    public static final int MOD_IMPORT_IN_PROCESS = 3;
    public static final int MOD_INIT_RETRY = 6;
    public static final int MOD_SYNC_RETRY = 7;
    public static final int MOD_NEW_COL_RETRY = 8;
    public static final int MOD_SYNC_PARTIAL_COMPLETE = 9;
    /**
     * The selection flags reuse 0 and 1, the same numbers as MOD_YET_TO_INIT and MOD_SYNC_SUCCESS.
     * Only the field being tested tells the two meanings apart.
     */
    public static final int MOD_DESELETED = 0;
    public static final int MOD_SELECTED = 1;
    /**
     * Fetch modes start at 1, so 0 is none of the four modes.
     */
    public static final int INITIAL_MODE = 1;
    public static final int SYNC_MODE = 2;
    public static final int NEWCOL_MODE = 3;
    public static final int DELETE_RECOVER_MODE = 4;
    public static final int CONN_OWNED = 0;
    public static final int CONN_NOTOWNED = 1;

    /**
     * A dotted property-style key, held as text rather than as a value.
     */
    public static final String GANALYTICS_MULTI_CLIENT_ENABLE = "zr.ganalytics.multi.enable";
    /**
     * Not a compile-time constant, so it is computed once when the interface is initialized, from
     * the service.startPath property. Later changes to that property are not seen. The value ends
     * in "/", so a file name can be appended directly.
     */
    public static final String CONNECTOR_FILE_DIR = AppResources.getProperty("service.startPath") + "/connectordata/";
    
    /**
     * Only the string value, not the identifier, is what a lookup by key receives. Some values
     * differ from their identifiers; for example, ZPROJECTS_REMOVED_FROM_ORG_MAIL holds
     * "PROJECTS_REMOVED_FROM_ORG_MAIL". Renaming an identifier keeps behaviour, while editing a
     * value changes the key.
     */
    public static final String TRIAL_ENABLED_MAIL = "TRIAL_ENABLED_MAIL";
    public static final String CONN_SYNC_FAILS_CONTINUOUSLY_WARNING_MAIL= "CONN_SYNC_FAILED_CONTINUOUSLY_WARNING_MAIL";
    public static final String CONN_SYNC_SCHEDULER_DISABLED_MAIL= "CONN_SYNC_SCHEDULER_DISABLED_MAIL";    
    public static final String CONN_INITIAL_SUCCESS_MAIL = "CONN_INITIAL_SUCCESS_MAIL";
    public static final String CONN_INITIAL_FAILURE_MAIL = "CONN_INITIAL_FAILURE_MAIL";
    public static final String CONN_SYNC_FAILURE_MAIL = "CONN_SYNC_FAILURE_MAIL";
    public static final String CONN_ROWCOUNT_EXCEEDED_MAIL = "CONN_ROWCOUNT_EXCEEDED_MAIL";
    public static final String CONN_REAUTH_MAIL = "CONN_REAUTH_MAIL";

    public static final String ZPROJECTS_LICENSE_NOT_ALLOWED_WARNING_MAIL = "ZPROJECTS_LICENSE_NOT_ALLOWED_WARNING_MAIL";
    public static final String ZPROJECTS_NOACTIVEPRJS_SELECTED_MAIL = "ZPROJECTS_NOACTIVEPROJS_SELECTED_MAIL";
    public static final String ZPROJECTS_REMOVED_FROM_ORG_MAIL="PROJECTS_REMOVED_FROM_ORG_MAIL";

    public static final String ZRTW_UNAUTHORISED_MAIL ="ZRTW_UNAUTHORISED_MAIL";
    public static final String ZRTW_NO_ACTIVE_PROJ_MAIL ="ZRTW_NO_ACTIVE_PROJ_MAIL";

    public static final String ZPEOPLE_LICENSE_NOT_ALLOWED_WARNING_MAIL ="ZPEOPLE_LICENSE_NOT_ALLOWED_WARNING_MAIL"; 
    public static final String ZPEOPLE_REMOVED_FROM_ORG_MAIL ="ZPEOPLE_REMOVED_FROM_ORG_MAIL";

    public static final String ZENDESK_INVALID_TOKEN_MAIL="ZENDESK_INVALID_TOKEN_MAIL";
    public static final String ZENDESK_ACCESS_DENIED_MAIL="ZENDESK_ACCESS_DENIED_MAIL";

    public static final String TWDESK_INVALID_TOKEN_MAIL="TWDESK_INVALID_TOKEN_MAIL";
    public static final String TWDESK_ACCESS_DENIED_MAIL="TWDESK_ACCESS_DENIED_MAIL";
    public static final String TWDESK_ADMIN_REVOKED_MAIL="TWDESK_ADMIN_REVOKED_MAIL";

    public static final String SURVEYGIZMO_INVALID_TOKEN_MAIL= "SURVEYGIZMO_INVALID_TOKEN_MAIL";
    public static final String SURVEYGIZMO_ACCESS_DENIED_MAIL= "SURVEYGIZMO_ACCESS_DENIED_MAIL";
    public static final String SURVEYGIZMO_ADMIN_REVOKED_MAIL= "SURVEYGIZMO_ADMIN_REVOKED_MAIL";
    public static final String SURVEYGIZMO_NO_LIVE_SURVEYS_MAIL= "SURVEYGIZMO_NO_LIVE_SURVEYS_MAIL";

    public static final String FBADS_INVALID_TOKEN_MAIL = "FBADS_INVALID_TOKEN_MAIL";    
    public static final String FBADS_ACCESS_DENIED_MAIL = "FBADS_ACCESS_DENIED_MAIL";

    public static final String TWITTERADS_INVALID_TOKEN_MAIL = "TWITTERADS_INVALID_TOKEN_MAIL";
    public static final String TWITTERADS_ACCESS_DENIED_MAIL = "TWITTERADS_ACCESS_DENIED_MAIL";

    public static final String BINGADS_INVALID_TOKEN_MAIL = "BINGADS_INVALID_TOKEN_MAIL";
    public static final String BINGADS_ACCESS_DENIED_MAIL = "BINGADS_INVALID_TOKEN_MAIL";    

    public static final String LINKEDINADS_REFRESH_TOKEN_EXPIRE_MAIL = "REFRESH_TOKEN_EXPIR_MAILE";
    public static final String LINKEDINADS_USER_REMOVED_FROM_ACCOUNT_MAIL = "LINKEDINADS_USER_REMOVED_FROM_ACCOUNT_MAIL";
    public static final String LINKEDINADS_ACCOUNT_CANCELED_MAIL = "LINKEDINADS_ACCOUNT_CANCELED_MAIL";
    
    public static final String ADMINTAKEOVER_COMMON_SUCCESS_MAIL = "ADMINTAKEOVER_COMMON_SUCCESS_MAIL";
    public static final String ADMINTAKEOVER_COMMON_FAILURE_MAIL = "ADMINTAKEOVER_COMMON_FAILURE_MAIL";
    public static final String ADMINTAKEOVER_DBCOUNT_FAILURE_MAIL = "ADMINTAKEOVER_DBCOUNT_FAILURE_MAIL";    
    public static final String ADMINTAKEOVER_ROWCOUNT_FAILURE_MAIL = "ADMINTAKEOVER_ROWCOUNT_FAILURE_MAIL";    
    public static final String ADMINTAKEOVER_QTCOUNT_FAILURE_MAIL = "ADMINTAKEOVER_QTCOUNT_FAILURE_MAIL";
    
    public static final String YOUTUBE_ACCOUNT_ERROR = "YOUTUBE_ACCOUNT_ERROR";
    public static final String YOUTUBE_REAUTHENTICATE = "YOUTUBE_REAUTHENTICATE";
    public static final String EXACT_ONLINE_NO_PERMISSION = "EXACT_ONLINE_NO_PERMISSION";
    
    public static final String CREATOR_APP_NOT_PRESENT_MAIL = "CREATOR_APP_NOT_PRESENT_MAIL";
    public static final String CREATOR_INACTIVE_USER_MAIL = "CREATOR_INACTIVE_USER_MAIL";    
    
    public static final String GANALYTICS_INIT_SUCCSS_MAIL = "GANALYTICS_INIT_SUCCSS_MAIL";
    public static final String GANALYTICS_INIT_FAIL_MAIL = "GANALYTICS_INIT_FAIL_MAIL";
    public static final String GANALYTICS_NEWMOD_SUCCSS_MAIL = "GANALYTICS_NEWMOD_SUCCSS_MAIL";
    public static final String GANALYTICS_SYNC_ROW_COUNT_FAIL_MAIL = "GANALYTICS_SYNC_ROW_COUNT_FAIL_MAIL";
    public static final String GANALYTICS_INIT_ROW_COUNT_FAIL_MAIL = "GANALYTICS_INIT_ROW_COUNT_FAIL_MAIL";
    public static final String GANALYTICS_SYNC_FAIL_MAIL = "GANALYTICS_SYNC_FAIL_MAIL";
    public static final String GANALYTICS_WARNING_MAIL = "GANALYTICS_WARNING_MAIL";
    public static final String GAD_INVALID_TOKEN_MAIL = "GAD_INVALID_TOKEN_MAIL";
    public static final String GAD_ACCESS_DENIED_MAIL = "GAD_ACCESS_DENIED_MAIL";
    
    public static final String FB_INVALID_TOKEN_MAIL = "FB_INVALID_TOKEN_MAIL";    

    public static final String QB_SYNC_AUTHENTICATION_FAILURE_MAIL = "QB_SYNC_AUTHENTICATION_FAILURE_MAIL";    
    public static final String QB_SYNC_VALIDATION_FAILURE_MAIL = "QB_SYNC_VALIDATION_FAILURE_MAIL";    
    public static final String QB_SYNC_CONNECTION_PROBLEM_MAIL = "QB_SYNC_CONNECTION_PROBLEM_MAIL";    
    public static final String QB_SYNC_RECONNECT_FAILURE_MAIL = "QB_SYNC_RECONNECT_FAILURE_MAIL";  
    public static final String QBD_AUTHENTICATION_FAILURE_MAIL = "QBD_AUTHENTICATION_FAILURE_MAIL"; 

    public static final String RECRUIT_ORG_CHANGED_MAIL = "RECRUIT_ORG_CHANGED_MAIL";
    public static final String RECRUIT_MODEL_CHANGED_MAIL = "RECRUIT_MODEL_CHANGED_MAIL";
    public static final String RECRUIT_USER_INACTIVE_MAIL = "RECRUIT_USER_INACTIVE_MAIL";

    public static final String MCHIMP_INVALID_APIKEY_MAIL = "MCHIMP_INVALID_APIKEY_MAIL";
    public static final String MCHIMP_ACCESS_DENIED_MAIL = "MCHIMP_ACCESS_DENIED_MAIL";
    public static final String MCHIMP_NO_CAMPAIGN_MAIL = "MCHIMP_NO_CAMPAIGN_MAIL";
    public static final String MCHIMP_CAMPIAGN_EXCEEDED_MAIL = "MCHIMP_CAMPIAGN_EXCEEDED_MAIL";
    
    public static final String ZCAMPAIGNS_ORG_CHANGED_MAIL = "ZCAMPAIGNS_ORG_CHANGED_MAIL";
    public static final String ZCAMPAIGNS_USER_NOT_ADMIN_MAIL = "ZCAMPAIGNS_USER_NOT_ADMIN_MAIL";
    public static final String ZCAMPAIGNS_USER_NOT_PAID_PLAN_MAIL = "ZCAMPAIGNS_USER_NOT_PAID_PLAN_MAIL";
    
    public static final String SITE24X7_ORG_CHANGED_MAIL = "SITE24X7_ORG_CHANGED_MAIL";
    public static final String SITE24X7_ORG_INACTIVE_USER_MAIL = "SITE24X7_ORG_INACTIVE_USER_MAIL";
    public static final String SITE24X7_USER_NOT_PAID_PLAN_MAIL = "SITE24X7_USER_NOT_PAID_PLAN_MAIL";
    
    public static final String ZBOOKS_SYNC_ORG_INACTIVE_MAIL = "ZBOOKS_SYNC_ORG_INACTIVE_MAIL";
    public static final String ZBOOKS_SYNC_ORG_TRIAL_EXPIRED_MAIL = "ZBOOKS_SYNC_ORG_TRIAL_EXPIRED_MAIL";
    public static final String ZBOOKS_SYNC_ORG_MIGRATED_MAIL_SYNC = "ZBOOKS_SYNC_ORG_MIGRATED_MAIL_SYNC";
    public static final String ZBOOKS_SYNC_ORG_MIGRATED_MAIL_INIT = "ZBOOKS_SYNC_ORG_MIGRATED_MAIL_INIT";

    public static final String MSCRM_SYNC_FAILURE_MAIL = "MSCRM_SYNC_FAILURE_MAIL";
    public static final String MSCRM_SYNC_SUCCESS_MAIL = "MSCRM_SYNC_SUCCESS_MAIL";
    public static final String MSCRM_ROWCOUNT_EXCEEDED_MAIL = "MSCRM_ROWCOUNT_EXCEEDED_MAIL";

    public static final String MSCRM_INVALID_TOKEN_MAIL = "MSCRM_INVALID_TOKEN_MAIL";
    public static final String MSCRM_AUDIT_READ_PRV_RMVD_MAIL = "MSCRM_AUDIT_READ_PRV_RMVD_MAIL";

    public static final String XERO_INVALID_TOKEN_MAIL="XERO_INVALID_TOKEN_MAIL";
    public static final String XERO_API_OUTAGE_MAIL="XERO_API_OUTAGE_MAIL";

    public static final String SM_INVALID_TOKEN_MAIL="SM_INVALID_TOKEN_MAIL";
    
    public static final String TWITTER_INVALID_TOKEN_MAIL="TWITTER_INVALID_TOKEN_MAIL";
    public static final String TWITTER_PROTECTED_HANDLES_REMOVE_MAIL="TWITTER_PROTECTED_HANDLES_REMOVE_MAIL";

    public static final String ZDESK_SYNC_PORTAL_INACTIVE_USER_MAIL = "ZDESK_SYNC_PORTAL_INACTIVE_USER_MAIL";
    public static final String ZDESK_SYNC_PORTAL_TRIAL_EXPIRED_MAIL = "ZDESK_SYNC_PORTAL_TRIAL_EXPIRED_MAIL";

    public static final String ZR_QBD_INITIALFETCH_FAILURE_MAIL = "ZR_QBD_INITIALFETCH_FAILURE_MAIL";
    public static final String ZR_QBD_SYNC_FAILURE_MAIL = "ZR_QBD_SYNC_FAILURE_MAIL";
    public static final String ZR_QBD_INCOMPLETE_DATA_FETCH = "ZR_QBD_INCOMPLETE_DATA_FETCH";
    public static final String ZR_QBD_DIFF_COMPANY_OPENED = "ZR_QBD_DIFF_COMPANY_OPENED";
    
    /**
     * These three values drop the _MAIL suffix that their identifiers carry, and the same holds
     * for CRM_USER_DISABLED_MAIL below.
     */
    public static final String ZR_EB_REAUTHENTICATE_MAIL = "ZR_EB_REAUTHENTICATE";
    public static final String ZR_EB_NO_EVENTS_MAIL = "ZR_EB_NO_EVENTS";
    public static final String ZR_EB_EVENTS_EXCEEDED_MAIL = "ZR_EB_EVENTS_EXCEEDED";
    
    public static final String SNOW_SYNC_AUTHENTICATION_FAILURE_MAIL = "SNOW_SYNC_AUTHENTICATION_FAILURE_MAIL";    
    public static final String SNOW_SYNC_FAILURE_MAIL_FOR_INSTANCE_DOWN = "SNOW_SYNC_FAILURE_MAIL_FOR_INSTANCE_DOWN";
    
    public static final String CRM_USER_DISABLED_MAIL = "CRM_USER_DISABLED";
    public static final String CRM_DELETE_COL_MAIL = "CRM_DELETE_COL_MAIL";
    
    public static final String CONNECTORANALYSIS_FAILURE_MAIL= "CONNECTORANALYSIS_FAILURE_MAIL";
    
    /**
     * The key text "ENABLE_ADMINTAKEOVER" is worded differently from the identifier. Code that
     * matches on the key must use this exact value.
     */
    public static final String ADMINTAKEOVER_ENABLED_FOR_DB_KEY="ENABLE_ADMINTAKEOVER";
    /**
     * Positions 0 and 1 of a two-element subject-and-message pair.
     */
    public static final int MAIL_SUBJECT = 0;
    public static final int MAIL_MESSAGE = 1;
    public static final String INITIAL_SCH_TIME = "10_Minutes";
    /**
     * Both are Java date-pattern strings. The first uses a 12-hour clock with an AM/PM marker and
     * a zone name, so 14:05:09 prints as 02:05:09 PM followed by the zone. The second uses a
     * 24-hour clock, so the same time stays 14:05:09 with no zone.
     */
    public static final String SCH_FAILURE_MAIL_DATE_FORMAT = "dd MMM yyyy hh:mm:ss a z";
    public static final String SQL_DATE_AS_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Upper-case variable names used as flags for a sync-now schedule and a new-module schedule.
     */
    public static final String CONN_ISSYNCNOW_VARNAME = "ISSYNCNOWSCH";
    public static final String CONN_ISNEWMOD_VARNAME = "ISNEWMODSCH";
    /**
     * User states 0 to 3, where 0 marks a user still in new setup.
     */
    public static final int NEW_SETUP_USER = 0;
    public static final int VALID_USER = 1;
    public static final int EXPIRED_USER = 2;
    public static final int TRIAL_USER = 3;
    /**
     * Deletion states 0 to 3, where 0 means the database is live. Within this group, any non-zero
     * value means a deletion of one of three kinds.
     */
    public static final int LIVE_DB = 0;
    public static final int MANUAL_DELETE = 1;
    public static final int DOWNGRADED_DELETE= 2;
    public static final int DB_DELETE = 3;
    /**
     * Each path is built once at interface initialization from server.home, joined with
     * File.separator. If server.home is H, a Unix-like system gets H/conf/IntegDefaults.xml and
     * Windows gets H\conf\IntegDefaults.xml.
     */
    public static final String DEFAULT_XML_FILE = AppResources.getProperty("server.home") + File.separator + "conf" + File.separator + "IntegDefaults.xml";
    public static final String DEFAULT_LOOKUP_JSON_FILEPATH = AppResources.getProperty("server.home") + File.separator + "conf" + File.separator + "ConnDefaultLookups.json";
    public static final String COMMON_JSON_FILEPATH = AppResources.getProperty("server.home") + File.separator + "conf" + File.separator + "ConnCommonInfo.json";
    
    /**
     * Ends with a separator, so a module-list file name can be appended directly.
     */
    public static final String DEFAULT_JSON_FILE_DIR = AppResources.getProperty("server.home") + File.separator + "conf" + File.separator + "connector"+ File.separator + "moduleslist" + File.separator;
    
    /**
     * Six slots, 0 to 5, for a module column's detail parts: display name, data type, currency,
     * other, geo role and the currency-symbol flag.
     */
    public static final int MOD_DISPLAYNAME_DET = 0;
    public static final int MOD_DATATYPE_DET = 1;
    public static final int MOD_CURRENCY_DET = 2;
    public static final int MOD_OTHER_DET = 3;
    public static final int MOD_GEO_DET = 4;
    public static final int MOD_SHOW_CURRENCY_SYMBOL = 5;
    /**
     * Module kind: 0 for standard, 1 for custom.
     */
    public static final int STD_MOD=0;
    public static final int CUST_MOD=1;
    
    /**
     * ZRDISPNAME holds the same text as MOD_XML_DISPNAME, and ZRCOLUMNTYPE the same as
     * MOD_XML_TYPE. Equal strings compare equal, so either name reads the same key.
     */
    public static final String ZRDISPNAME="displayName";
    public static final String ZRCOLUMNTYPE="type";
    public static final String ZRDATEFORMAT="dateFormat";
    public static final String MATCHCOL="matchcol";
    public static final String DEFAULTCOL="defaultcol";
    public static final String CALL="call";
    public static final String GEOROLE = "georole";
    public static final String ZP = "ZProjects";
    public static final String ZB = "ZBug";
    /**
     * Conversion modes 1 to 3, with 0 left unassigned.
     */
    public static final int CONVERT_TEMPLATE_TO_SAMPLE_USING_INTEG_DEFAULTS=1;
    public static final int CONVERT_TEMPLATE_TO_SAMPLE_USING_FILE=2;
    public static final int CONVERT_SAMPLE_TO_TEMPLATE_USING_FILE=3;
    
    /**
     * Service names differ in case and spacing. CONN_SERVICENAME_ZBOOKS is upper case with a
     * space, while CONN_SERVICENAME_RECRUIT is one camel-case word, so a match needs the exact
     * text.
     */
    public static final String CONN_SERVICENAME_RECRUIT = "ZohoRecruit";
    public static final String CONN_SERVICENAME_ZBOOKS = "ZOHO BOOKS";
    public static final String CONN_SERVICENAME_ZPROJECTS = "Zoho Projects";
    public static final String CONN_SERVICENAME_BUGTRACKER = "Zoho BugTracker";
    public static final String CONN_SERVICENAME_CRM = "ZohoCRM";
    public static final String CONN_SERVICENAME_ZCRM = "ZohoCRMV2";    
    public static final String CONN_SERVICENAME_ZDESK = "ZohoDesk";
    public static final String CONN_SERVICENAME_ZPEOPLE = "ZohoPeople"; 
    public static final String CONN_SERVICENAME_OPM = "OpManager";    
    public static final String CONN_SERVICENAME_APM = "AppManager";
    
    /**
     * The failure counter starts at 0, the same start value as SYNCNOW_INIT_COUNT.
     */
    public static final int SYNC_FAILURE_INIT_COUNT = 0;
    
    public static final String IS_CLEANUP_ENABLED = "is.cleanup.enabled";
    /**
     * Declared as a boxed Long, so it is not a compile-time constant and is not copied into
     * callers. Comparing it with another Long needs equals or unboxing, because == on two Long
     * objects compares references.
     */
    public static final Long RESET_CLENUP_TIME = 0L;
    
    /**
     * Attribute keys are matched as exact, case-sensitive names. They mix camel case, such as
     * skipForClient and fullInitialFetch, with all lower case, such as isparent.
     */
    public static final String MOD_XML_DISPNAME = "displayName";
    public static final String MOD_XML_DEFAULT = "default";
    public static final String MOD_XML_TEMP_DISPNAME = "templateName";
    public static final String MOD_XML_HIDDEN = "hidden";
    public static final String MOD_XML_SKIP_FOR_CLIENT = "skipForClient";
    public static final String MOD_XML_INITIAL_FULLFETCH = "fullInitialFetch"; 
    
    public static final String MOD_XML_PARENTMODULES = "parentModules";    
    public static final String MOD_XML_ISPARENT = "isparent";
    public static final String MOD_XML_SHOWFIELD = "showField";
    public static final String MOD_XML_ISCHECKED = "isChecked";
    public static final String MOD_XML_NAME = "name";
    public static final String MOD_XML_TYPE = "type";
    
    /**
     * Setup kind: 0 for a new database, 1 for an existing one.
     */
    public static final int NEWDB_SETUP = 0;
    public static final int EXISTINGDB_SETUP = 1;
    
    /**
     * 100 lies outside the module status range 0 to 9, so it cannot collide with those codes.
     */
    public static final int CONN_MOD_COMMON_IMPORT_STATUS = 100;
    
    /**
     * Eight slots, 0 to 7, for import settings, from the CSV date format to size.
     */
    public static final int IMP_CONFIG_CSVDATEFORMAT = 0;
    public static final int IMP_CONFIG_DISPLAYDATEFORMAT = 1;
    public static final int IMP_CONFIG_DECIMALPLACE = 2;
    public static final int IMP_CONFIG_NEGATIVESIGN= 3;
    public static final int IMP_CONFIG_CHANGETIMEZONE = 4;
    public static final int IMP_CONFIG_VISIBLE = 5;
    public static final int IMP_CONFIG_UNITS = 6;
    public static final int IMP_CONFIG_SIZE = 7;
    
    /**
     * Success is 0 here while MOD_SYNC_SUCCESS is 1. History outcomes and module statuses are not
     * interchangeable.
     */
    public static final int CONN_HISTORY_STATUS_SUCCESS = 0;
    public static final int CONN_HISTORY_STATUS_FAILURE = 1; 
    /**
     * Import-source identifiers in mixed case, with the names aligned for reading only. Matching
     * them relies on the exact text.
     */
    public static final String FILEIMPORT               = "FileImport";
    public static final String FEEDSIMPORT              = "FeedsImport";
    public static final String CLOUDSTORAGE             = "ImportFromCloud";
    public static final String IMPORTFROMEMAILATTACHMENT= "ImportFromEmailAttachment"; 
    public static final String CLOUDDATABASES           = "CloudDB";
    public static final String LOCALDB                  = "ImportFromLocalDatabases";
    public static final String AGENTIMPORT              = "ImportFromAgent";
    public static final String DBTEMPLATE               = "DatabaseFromTemplate";
    public static final String BLANKDB                  = "BlankDatabase";    
    public static final String ENTERDATARIGHTAWAY       = "EnterDataRightAway";
    public static final String USINGDESIGNVIEW          = "UsingDesignView";
    public static final String QUERYTABLEVIEW           = "QueryTableView";
    public static final String MANAGEENGINEAPM          = "APMInteg";
    public static final String MANAGEENGINEOPM          = "OPMInteg";
    public static final String SDP                      = "SDPInteg";
    public static final String SDPMSP                   = "SDPMSPInteg";
    public static final String SCP                      = "SCPInteg";
    public static final String NEWCONNREQUEST           = "NewConnRequest";    
    public static final String DESKTOPCENTRALIMP = "desktopcentralop";
    public static final String PATCHMANAGERPLUSIMP = "patchmanagerpluscloud";
    public static final String PASSWORDMANAGERPROIMP="passwordmanagerpro";
    public static final String DATASNAPSHOT = "DataSnapshot";
    
    /**
     * A single key string for connector analysis, separate from the mail keys above.
     */
    public static final String CONN_ANALYSIS_KEY_STR = "CONNECTOR_ANALYSIS";
    /**
     * Authentication-mode labels, spaces included. "OAuth 1.0".equals("OAuth 1.0a") is false, but
     * "OAuth 1.0a".startsWith("OAuth 1.0") is true, so a prefix test would treat 1.0a as 1.0.
     */
    public static final String CONN_BASIC = "Basic";
    public static final String CONN_OAUTH2 = "OAuth 2.0";
    public static final String CONN_OAUTH1 = "OAuth 1.0";
    public static final String CONN_APIKEY = "API Key";
    public static final String CONN_OAUTH1A = "OAuth 1.0a";
    public static final String CONN_INTERNAL_AUTH = "internal";
    /**
     * "conn." is also the first part of CONN_BATCH_DELETE_ITERATIONS_KEY below.
     */
    public static final String CONN_PREFIX = "conn.";
    /**
     * The default batch size for deletes is 100000, well within int range. The iteration count is
     * read under a separately named property key.
     */
    public static final int CONN_DELETE_DEFAULT_BATCH_SIZE = 100000;
    public static final String CONN_BATCH_DELETE_ITERATIONS_KEY = "conn.batch.delete.iterations"; // No I18N
    public static final String CONN_COMMON_REDIRECT_REGEX_DEV = "^(https\\:\\/\\/[a-zA-Z0-9-]*\\.devhost\\.example:[0-9]{4}\\/connector\\/).*"; //No I18N
    /**
     * Allows an optional pre before one of three host prefixes. After the host comes an optional
     * path segment, then connector/. Group 1 again ends at the slash after connector.
     */
    public static final String CONN_COMMON_REDIRECT_REGEX_LOCALZOHO = "^(https\\:\\/\\/(pre)?(reports|analytics|crmplus)\\.staging\\.example\\/(reports|analytics\\/)?connector\\/).*"; //No I18N
    /**
     * Same shape as the staging pattern, but the domain must end in one of four regional suffixes
     * and no port is allowed. Group 1 holds the address up to and including connector/.
     */
    public static final String CONN_COMMON_REDIRECT_REGEX_IDC = "^(https\\:\\/\\/(pre)?(reports|analytics|crmplus)\\.zoho\\.(com|eu|in|com.au)\\/(reports|analytics\\/)?connector\\/).*"; //No I18N
}
