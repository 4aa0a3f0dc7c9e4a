/*
 * Declares the error codes the projects connector raises. Each is a shared ZDBErrorCode built from
 * a numeric code, a name string, a message key or text, and a trailing status number. Classes pick
 * the codes up by implementing the interface, as the initial and sync scheduler tasks do when they
 * throw ZOHO_PROJECTS_DELAY_IN_NOTIFY without qualifying it.
 */
package com.zoho.reports.connector.zprojects;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Interface fields are implicitly public, static and final, so each constant is created once and
 * shared by every implementer; the numeric codes here are all distinct, running from 1101 to 1154
 * with gaps.
 */
public interface ZRZProjectsErrorCodes 
{
    /**
     * Most codes share the message key zrpt.zpinteg.error, so only the numeric code and name tell
     * these failures apart.
     */
    public static final ZDBErrorCode ZOHO_PROJECTS_INPUT_PARAM_PATTERN_MISMATCH = new ZDBErrorCode(1101, "ZOHO_PROJECTS_INPUT_PARAM_PATTERN_MISMATCH", "zrpt.zpinteg.error", 500);
    public static final ZDBErrorCode ZOHO_PROJECTS_INPUT_PARAM_MISSING = new ZDBErrorCode(1102, "ZOHO_PROJECTS_INPUT_PARAM_MISSING", "zrpt.zpinteg.error", 500);
    public static final ZDBErrorCode ZOHO_PROJECTS_GENERAL_ERROR = new ZDBErrorCode(1103, "ZOHO_PROJECTS_GENERAL_ERROR", "zrpt.zpinteg.error", 500);
    public static final ZDBErrorCode ZOHO_PROJECTS_BAD_REQUEST_URI = new ZDBErrorCode(1104, "ZOHO_PROJECTS_BAD_REQUEST_URI", "zrpt.zpinteg.error", 500);
    public static final ZDBErrorCode ZOHO_PROJECTS_NON_200_STATUS = new ZDBErrorCode(1106, "ZOHO_PROJECTS_NON_200_STATUS", "zrpt.zpinteg.error", 500);
    public static final ZDBErrorCode ZOHO_PROJECTS_INVALID_TICKET = new ZDBErrorCode(1107, "ZOHO_PROJECTS_INVALID_TICKET", "zrpt.zpinteg.invalid_tickets", 500);
    public static final ZDBErrorCode ZOHO_PROJECTS_CONNECTION_ERROR = new ZDBErrorCode(1108, "ZOHO_PROJECTS_CONNECTION_ERROR", "zrpt.zpinteg.error", 500);
    public static final ZDBErrorCode ZOHO_PROJECTS_EMPTY_API_RESPONSE = new ZDBErrorCode(1109, "ZOHO_PROJECTS_EMPTY_API_RESPONSE", "zrpt.zpinteg.error", 500);
    /**
     * Codes for empty data or for a choice the user made carry 400 as the last argument, while the
     * input, request and response failures above carry 500.
     */
    public static final ZDBErrorCode ZOHO_PROJECTS_EMPTY_RESULTSET = new ZDBErrorCode(1111, "ZOHO_PROJECTS_EMPTY_RESULTSET", "zrpt.zpinteg.empty_resultset", 400 );
    public static final ZDBErrorCode ZOHO_PROJECTS_ERROR_REPSONSE = new ZDBErrorCode(1112, "ZOHO_PROJECTS_ERROR_REPSONSE", "zrpt.zpinteg.error", 500);
    public static final ZDBErrorCode ZOHO_PROJECTS_EMPTY_PORTALS = new ZDBErrorCode(1113, "ZOHO_PROJECTS_EMPTY_PORTALS", "zrpt.zpinteg.js.noportalsavail", 400 );
    public static final ZDBErrorCode ZOHO_PROJECTS_EMPTY_PROJECTS = new ZDBErrorCode(1114, "ZOHO_PROJECTS_EMPTY_PROJECTS", "zrpt.zpinteg.empty_projects", 400 );
    public static final ZDBErrorCode ZOHO_PROJECTS_EMPTY_TASKS = new ZDBErrorCode(1115, "ZOHO_PROJECTS_EMPTY_TASKS", "zrpt.zpinteg.empty_tasks", 400 );
    /**
     * The name string here is ZOHO_PROJECTS_INTEG_NO_PROJECTS_SELECTED, which differs from the
     * field name, so anything matching on the name string must use that form.
     */
    public static final ZDBErrorCode ZOHO_PROJECTS_NO_PROJECTS_SELECTED = new ZDBErrorCode( 1117,"ZOHO_PROJECTS_INTEG_NO_PROJECTS_SELECTED" , "zrpt.zpinteg.no_projects_selected", 400);

    public static final ZDBErrorCode ZOHO_PROJECTS_TASKID_COLPOS_CHANGED = new ZDBErrorCode(1121, "ZOHO_PROJECTS_TASKID_COLPOS_CHANGED", "zrpt.zpinteg.error", 500);
    public static final ZDBErrorCode ZOHO_PROJECTS_OWNER_COLPOS_CHANGED = new ZDBErrorCode(1122, "ZOHO_PROJECTS_OWNER_COLPOS_CHANGED", "zrpt.zpinteg.error", 500);
    public static final ZDBErrorCode ZOHO_PROJECTS_OWNERID_COLPOS_CHANGED = new ZDBErrorCode(1123, "ZOHO_PROJECTS_OWNERID_COLPOS_CHANGED", "zrpt.zpinteg.error", 500);
    
    public static final ZDBErrorCode ZOHO_PROJECTS_NOTIFICATION_FAILURE = new ZDBErrorCode(1124, "ZOHO_PROJECTS_NOTIFICATION_FAILURE", "zrpt.zpinteg.notification_failure", 500);
    /**
     * The initial and sync scheduler tasks throw this with arguments {"Initial" or "Sync",
     * connDBInfoId} when a fetch is still pending after the service's wait interval; it is the
     * only code here whose last argument is 403.
     */
    public static final ZDBErrorCode ZOHO_PROJECTS_DELAY_IN_NOTIFY = new ZDBErrorCode(1125, "ZOHO_PROJECTS_DELAY_IN_NOTIFY", "zrpt.zpinteg.delayed_notification", 403);

    public static final ZDBErrorCode ZOHO_PROJECTS_NOACTIVEPRJS_SELECTED = new ZDBErrorCode( 1145,"ZOHO_PROJECTS_NOACTIVEPRJS_SELECTED" , "zrpt.javaerr.integ.noactiveprjs_selected", 400);
    public static final ZDBErrorCode ZOHO_PROJECTS_LICENSE_NOT_ALLOWED = new ZDBErrorCode( 1150,"ZOHO_PROJECTS_LICENSE_NOT_ALLOWED" , "zrpt.zpinteg.projects_license_not_allowed", 400);
    public static final ZDBErrorCode ZOHO_PROJECTS_TRIAL_FOR_NON_PAYMENT_SERVICE = new ZDBErrorCode( 1151,"ZOHO_PROJECTS_TRIAL_FOR_NON_PAYMENT_SERVICE" , "zrpt.zpinteg.trialinfomsg", 400);
    /**
     * Unlike the others, these two pass literal English text as the third argument instead of a
     * message key.
     */
    public static final ZDBErrorCode ZOHO_PROJECTS_OWNERMAP_ERR = new ZDBErrorCode( 1152,"ZOHO_PROJECTS_OWNERMAP_ERR" , "Task Owner Map JSON Parse error", 400);
    public static final ZDBErrorCode ZOHO_PROJECTS_INVALID_DATATYPE = new ZDBErrorCode( 1153,"ZOHO_PROJECTS_INVALID_DATATYPE" , "Invalid datatype from ZohoProjects", 400);
    public static final ZDBErrorCode ZOHO_PROJECTS_REMOVED_FROM_ORG = new ZDBErrorCode( 1154,"ZOHO_PROJECTS_REMOVED_FROM_ORG" , "zrpt.zpinteg.projects_removed_from_org", 400);
}
