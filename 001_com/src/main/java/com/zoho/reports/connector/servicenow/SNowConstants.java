/*
 * Shared constants for the ServiceNow connector: scheduler task variable names, date patterns,
 * fetch operation names, status keys, module display names and REST path fragments that are
 * concatenated into request URLs. Every field is implicitly public, static and final because it
 * sits in an interface, so the explicit modifiers on some of them change nothing. The one static
 * method passes field-name lookups by module template straight to SNowUtil.
 */
package com.zoho.reports.connector.servicenow;

import java.util.Map;

public interface SNowConstants {

    String SNOW_DBNAME = "ServiceNow";

    String CLIENT_ID_KEY = "servicenow.consumer.key";
    String CLIENT_SECRET_KEY = "servicenow.consumer.secret";

    String SNOW_TYPE_REF = "reference";

    /**
     * These are the names under which scheduled tasks keep their input. SNowTaskForInitialSync
     * reads the connection info id through TASK_INITIAL_SYNC, so a value here must match the name
     * used when the schedule was stored.
     */
    String TASK_INITIAL_SYNC = "SNCONNINITIALDBID";
    String TASK_SCH_SYNC = "SNCONNSYNCDBID";
    String TASK_SYNC_NOW = "SNCONNSYNCNOWDBID";

    int FETCH_REC_DEF_COUNT = 1000;

    /**
     * SN_DATETIME_FORMAT is the default CSV pattern that SNowFieldInfo gives every field. The
     * display pattern shows the same value in 12-hour form with an abbreviated month and an AM/PM
     * marker.
     */
    String SN_DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    String SN_DATE_FORMAT = "yyyy-MM-dd";
    String SN_DATETIME_DISPLAY_FORMAT = "dd MMM yyyy hh:mm:ss a";
    String SN_DATATYPE_STRING = "String";
    String SN_DATATYPE_DATE = "Date";
    String SN_DATATYPE_DURATION = "Duration";

    String FETCH_FIELDS_META_INFO = "fetchFieldsDefInfo";
    String FETCH_CUSTOM_FIELDS_META_INFO = "fetchCustomFieldsDefInfo";
    String FETCH_INSERT_RECORDS = "fetchRecordsToInsert";
    String FETCH_UPDATE_RECORDS = "fetchRecordsToUpdate";
    String FETCH_DELETE_RECORDS = "fetchRecordsToDelete";
    String FETCH_UNDELETE_RECORDS = "fetchRecordsToReAdd";
    String FETCH_GEN_REF_FIELDS_UPDATE = "fetchRefFieldsToUpdate";

    String SYS_ID = "sys_id";
    String SYS_ID_DISP_NAME = "Sys ID";
    int INITIAL_COUNT = 0;
    int MOD_NOT_INITIATE_STATUS = 0;

    String INITIAL_SYNC_PROCESS = "ZRSN NOTIFICATION: ServiceNow INITIAL SYNC PROCESS";
    String SYNC_PROCESS = "ZRSN NOTIFICATION: ServiceNow SYNC PROCESS";

    String SNOW_REDIRECT_URL = "/connector/servicenow/ZRSNowRedirect.jsp";

    /**
     * Consecutive values 0 to 4, each naming one connection attribute; they must stay distinct so
     * that no two attributes share a slot.
     */
    public int CONN_DBINFO_SNOW_INSTANCEURL = 0;
    public int CONN_DBINFO_SNOW_BASICAUTH_USERNAME = 1;
    public int CONN_DBINFO_SNOW_BASICAUTH_PASSWORD = 2;
    public int CONN_DBINFO_SNOW_SNOW_EMAILID = 3;
    public int CONN_DBINFO_SNOW_REFRESH_TOKEN = 4;
    int SN_MOD_IMPORTED_STATUS = 100;
    public static String STATUS = "status";
    public static String MESSAGE = "message";
    public static String SUCCESS = "success";
    public static String ERROR = "error";
    public static String WARNING = "warning";
    public static String NOTE = "note";
    String SCOPE = "useraccount";

    public static String MOD_USER = "User";
    public static String MOD_GROUP = "Group";
    public static String MOD_LOCATION = "Location";
    public static String MOD_SLA_DEFN = "SLA Definition";
    public static String MOD_SCHEDULE = "Schedule";
    public static String MOD_METRIC_DEFN = "Metric Definition";
    public static String MOD_BUSINESSSERVICE = "Business Service";
    public static String MOD_SLA = "Task SLA";
    public static String MOD_TIME_WORKED = "Time Worked";
    public static String MOD_LOC_AFF = "Locations affected";
    public static String MOD_GROUP_AFF = "Groups affected";
    public static String MOD_METRICS = "Metric";
    public static String MOD_INCIDENT = "Incident";
    public static String MOD_INC_TASK = "Incident Task";
    public static String MOD_INC_JT_ADDITIONAL_ASSIGNEE = "Incidents_Vs_Additional_assignees";
    public static String MOD_INC_JT_ADDITIONAL_WORK_NOTES = "Incidents_Vs_Work_notes_users";

    public static final String INC_PRIMARY_JUNC_FIELD_NAME = "incident.sys_id";
    public static final String INC_PRIMARY_JUNC_FIELD_DISPLAYNAME = "incident_sys_id";

    /**
     * Base API path; the /table fragments below start with a slash, so each can be appended
     * directly after it.
     */
    String API_VERSION_NAMESPACE_URL = "/api/now/v2";
    String OAUTH_TOKEN_END_URL = "/oauth_token.do";
    /**
     * Ends with sysparm_query=name= so that a table name is appended directly; the reply lists
     * each column's element, label and internal type.
     */
    String LABEL_FETCHING_URL = "/table/sys_dictionary?sysparm_display_value=true&sysparm_exclude_reference_link=true&sysparm_suppress_pagination_header=true&sysparm_fields=element,column_label,internal_type&sysparm_query=name=";
    /**
     * Starts with '?' so it must follow a table path, and ends with sysparm_query= so the query
     * text comes next; SYSPARAM_FIELDS starts with '&' and can then add a field list.
     */
    String MODULE_API_RESPONSE_SYSPARAM_QRY = "?sysparm_display_value=false&sysparm_exclude_reference_link=true&sysparm_suppress_pagination_header=true&sysparm_query=";
    String SYSPARAM_FIELDS = "&sysparm_fields=";
    String INSTANCE_TYPE_GET_URL = "/table/sys_properties?sysparm_query=name=com.glide.embedded_help.version&sysparm_fields=value";
    /**
     * %2C is a URL-encoded comma, so the reply carries name and label, and the trailing nameIN
     * expects a comma-separated list of table names to be appended.
     */
    String MODULES_NAMES_GET_URL = "/table/sys_db_object?sysparm_fields=name%2Clabel&sysparm_query=nameIN";
    String OAUTH_CRED_CHK_URL = "/table/oauth_credential";
    String DELETE_API_URL = "/table/sys_audit_delete";
    String SYS_AUDIT_TABLE = "/table/sys_audit";

    /**
     * Returns whatever SNowUtil.getFieldNamesVsDispNames gives for the template name; the initial
     * null is always overwritten.
     */
    static Map<String, String> getDispNamesVsNamesOfFields(String modTemplateName) {
        Map<String, String> toReturn = null;
        toReturn = SNowUtil.getFieldNamesVsDispNames(modTemplateName);
        return toReturn;
    }

}
