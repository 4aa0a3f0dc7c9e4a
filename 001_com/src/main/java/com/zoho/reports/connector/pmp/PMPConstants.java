/*
 * Shared constants for the PMP connector: minimum builds, endpoint paths, scheduler variable keys,
 * date patterns and the positions of stored connection values.
 */
package com.zoho.reports.connector.pmp;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;

public interface PMPConstants {
    
    /**
     * PMPCommonInfo rejects Password Manager Pro instances below this build and PAM360 instances
     * below PAM_SUPPORTED_BUILD_NO.
     */
    public static final int PMP_SUPPORTED_BUILD_NO = 10301;
    public static final int PMP_GETSHAREAPI_EXP_CASE_BUILD_NO = 10302;
    
    public static final int PAM_SUPPORTED_BUILD_NO = 4000;
    
    public static final String PAM_PRODUCT_NAME = "PAM360";
    
    public static final  String PMP_RESOURCE_AUDIT = "Resource Audit";
    public static final  String PMP_USER_AUDIT = "User Audit";
    public static final String PMP_USER_ACCOUNT_ACCESS = "User Account Access";
    
    /**
     * Scheduler variable names under which a task's connection id is stored; the task classes
     * parse the value back with Long.parseLong.
     */
    public static final String TASK_INITIAL_SYNC = "PMPCONNINITIALDBID";
    public static final String TASK_SCH_SYNC = "PMPCONNSYNCDBID";
    public static final String TASK_SYNC_NOW = "PMPCONNSYNCNOWDBID";
    
    public static final String PMP_RESPONSE_DATE_FORMAT_1 = "MM/dd/yyyy";
    public static final String PMP_RESPONSE_DATE_FORMAT_2 = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final String PMP_DISPLAY_DATE_FORMAT = "dd MMM yyyy, hh:mm:ss a";
    
    public static final int INITIAL_COUNT = 0;
    public static final int ALL_DATA = 99;
    public static final long REFETCH_AUDITID = -1l;
    
    /**
     * Read once, when the interface is initialised, from the conn.pmpapi.fetchrows.limit setting
     * with a default of 10000; a non-numeric setting makes that initialisation fail.
     */
    public static final int FETCH_ROWS_LIMIT = Integer.parseInt(ZDBGlobalSettings.get("conn.pmpapi.fetchrows.limit", "10000"));
    
    public static final String PMP_BUILDNO_URL = "/login/AjaxResponse.jsp?RequestType=getBuildNumber";
    public static final String PMP_PRODUCT_NAME_URL = "/login/AjaxResponse.jsp?RequestType=getProductName";
    public static final String PMP_AUDIT_API = "/restapi/json/v1/audit";
    public static final String PAM_SEND_DETAILS_API = "/restapi/json/v1/analytics/updateAnalyticsPlusDetails";
    
    /**
     * Named positions for the stored connection values, numbered 0 to 6.
     */
    public static final int CONN_DB_INFO_PMP_HOST = 0;
    public static final int CONN_DB_INFO_PMP_PORT = 1;
    public static final int CONN_DB_INFO_PMP_PROTOCOL = 2;
    public static final int CONN_DB_INFO_PMP_APP_TOKEN = 3;
    public static final int CONN_DB_INFO_PMP_LAST_RESOURCE_AUDIT_ID = 4;
    public static final int CONN_DB_INFO_PMP_LAST_USER_AUDIT_ID = 5;
    public static final int CONN_DB_INFO_PAM_KEY_TOKEN = 6;
    
    public static final String PASSWORDMANAGERPRO_DBNAME = "PasswordManagerPro";
    
}
