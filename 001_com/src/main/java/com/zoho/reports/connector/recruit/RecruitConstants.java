package com.zoho.reports.connector.recruit;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;

/**
 * Shared constants; implementing classes use them unqualified.
 */
public interface RecruitConstants {

    /**
     * Read once when the interface is initialised, so later setting changes are not picked up.
     */
    String RECRUIT_ISC_SCOPE = ZDBGlobalSettings.get("zrecruit.iscscope",
            "ZohoRecruit"); // No I18N
    String RECRUIT_SERVICE = ZDBGlobalSettings.get(
            "zrecruit.service_name", "ZohoRecruit"); // No I18N

    // recruit staffing types
    public static final int CLIENT_MODEL = 2;
    /**
     * Staffing types; RecruitCommonInfo.getTemplateId switches on DEPT_MODEL.
     */
    public static final int DEPT_MODEL = 1;

    // Recruit Connector Constants
    public static final int RECRUIT_ORGID = 0;
    /**
     * Together with RECRUIT_ORGID, these are positions in the connDBInfoDetails row and must
     * follow the column order of ZDBGetRecruitDBDetails. RECRUIT_MODEL happens to equal
     * CLIENT_MODEL but is an index, not a staffing type.
     */
    public static final int RECRUIT_DISPLAYFORMAT = 1;
    public static final int RECRUIT_MODEL = 2;

    // Module names
    public static final String CANDIDATE_MODULE = "Candidates"; // No I18N
    public static final String CLIENT_MODULE = "Clients";  // No I18N
    public static final String CLIENTCONTACT_MODULE = "Contacts"; // No I18N
    public static final String EMPLOYEE_MODULE = "Users"; // No I18N
    public static final String INTERVIEW_MODULE = "Interviews"; //No I18N
    public static final String JOBOPENING_MODULE = "Job Openings"; // No I18N

    // zoho recruit newly mapped modules
    public static final String ASSOCIATED_MODULE = "Associated";
    public static final String DEPARTMENT_MODULE = "Departments";
    public static final String SUBMIT_MODULE = "SubmitToClient";
    public static final String ACTIVITY_MODULE = "ActivityLog";
    public static final String ASSIGNED_REC_MODULE = "AssignedRecruiter";

    //table name to be displayed in integration page
    public static final String ASSOCIATED_MODULE_DISP_NAME = "Candidates Vs Job Openings";
    /**
     * Labels for the integration page, paired with the module names of the same prefix above.
     */
    public static final String SUBMIT_MODULE_DISP_NAME = "Client Submissions";
    public static final String ACTIVITY_MODULE_DISP_NAME = "Activity Log";
    public static final String ASSIGNED_REC_MODULE_DISP_NAME = "Assigned Recruiters";


    // Fetch schd conn db info details
    public static final int INITIAL_COUNT = 0;
    public static final int CONN_DB_LASTFETCHTIME = 9;
    public static final int RECRUIT_BULK_FETCH = 0;
    /**
     * Status codes must stay distinct: initial fetch uses 0–400, new columns 500, new modules 600,
     * and sync 700–750 in steps of 10.
     */
    public static final int RECRUIT_BULK_INITIATED = 100;
    public static final int RECRUIT_BULK_NOTIFIED = 200;
    public static final int RECRUIT_INITIAL_SUCCESS = 300;
    public static final int RECRUIT_NOTIFY_FAIL = 400;
    public static final int RECRUIT_SYNC_INITIATED = 700;
    public static final int RECRUIT_SYNCDATA_DOWNLOADED = 710;
    public static final int RECRUIT_SYNC_NOTIFY_WAIT = 720;
    public static final int RECRUIT_SYNC_NOTIFIED = 730;
    public static final int RECRUIT_SYNC_STARTED = 740;
    public static final int RECRUIT_SYNC_SUCCESS = 750;
    public static final int RECRUIT_NEWCOL_INITIATED = 500;
    public static final int RECRUIT_NEWMOD_SYNC_INITIATED = 600;


    /**
     * These must match the third element of the schedule arrays in RecruitCommonInfo.
     */
    public static final String INITIAL_SCH_VAR_NAME = "RECRUITINITIALCONNDBID"; // No I18N
    public static final String SYNC_SCH_VAR_NAME = "RECRUITSYNCCONNDBID"; // No I18N
    public static final String SYNCONLY_SCH_VAR_NAME = "RECRUITSYNCONLYCONNDBID"; // No I18N
    public static final String NEWCOL_IMP_SCH_VAR_NAME = "RECRUITNEWCOLIMPCONNDBID"; // No I18N
    public static final String NEWMOD_IMP_SCH_VAR_NAME = "RECRUITNEWMODIMPCONNDBID"; // No I18N
    public static final String SYNCNOW_SCH_VAR_NAME = "RECRUITSYNCNOWCONNDBID"; // No I18N
    /**
     * The value is used verbatim as a key, so keep the spelling as it is.
     */
    public static final String SYNC_INITIATED_TIME = "RECRUITINIAITEDTIME"; // No I18N
    // field datatypes
    public static final String DT_BIGINT_UPPER = "BIGINT"; // NO I18N
    public static final String DT_BIGINT = "BigInt"; // NO I18N
    public static final String DT_AUTONUMBER = "AutoNumber"; // NO I18N
    public static final String DT_TEXT = "Text"; // NO I18N
    public static final String DT_PICKLIST = "Picklist"; // NO I18N

    public static final String DT_BOOLEAN = "Boolean"; // NO I18N
    public static final String DT_INTEGER = "Integer"; // NO I18N
    public static final String DT_MULTIPICKLIST = "MultiPicklist"; // NO I18N
    public static final String DT_DATETIME = "DateTime"; // NO I18N
    public static final String DT_DATE = "Date"; // NO I18N
    public static final String DT_CURRENCY = "Currency"; // NO I18N
    public static final String DT_LOOKUP = "Lookup"; // NO I18N
    public static final String DT_RICHTEXT = "RichText"; // NO I18N
    public static final String DT_DOUBLE = "Double"; // NO I18N
    public static final String DT_EMAIL = "Email"; // NO I18N
    public static final String DT_PHONE = "Phone"; // NO I18N
    public static final String DT_WEBSITE = "Website"; // NO I18N
    public static final String DT_TEXTAREA = "TextArea"; // NO I18N
    public static final String DT_FORMULA = "Formula"; // NO I18N
    public static final String FORMULA_STRING_TYPE = "STRING"; // NO I18N
    public static final String FORMULA_NUMBER_TYPE = "NUMBER"; // NO I18N
    public static final String FORMULA_CURRENCY_TYPE = "CURRENCY"; // NO I18N
    public static final String FORMULA_DATETIME_TYPE = "DATETIME"; // NO I18N
    public static final String FORMULA_BOOLEAN_TYPE = "BOOLEAN"; // NO I18N
    public static final String RECRUIT_TYPE_DELIMIETER = "--c--"; //NO I18N
    public static final String RECRUIT_CLEANUP_ZUID = "zr.recruit.cleanup.enable.users"; //NO I18N
    public static final int RECRUIT_TIMEOUT = 3000;
    public static final String RECRUIT_ADMIN_ROLE = "Administrator";
    public static final String USER_ACTIVE_STATUS = "Active";
    public static final String INITIAL_SYNC_PROCESS = "ZRRECRUITINTEG NOTIFICATION: RECRUIT INITIAL SYNC PROCESS"; //NO I18N
    public static final String SYNC_PROCESS = "ZRRECRUITINTEG NOTIFICATION: RECRUIT SYNC PROCESS"; //NO I18N

    /*
    * Table types for db requests
    */
    public static final int RECRUIT_DB_DELETED = 0;
    /**
     * Together with RECRUIT_DB_DELETED (0), these mark whether a table is added or deleted in a db
     * request.
     */
    public static final int RECRUIT_DB_ADDED = 1;

}
