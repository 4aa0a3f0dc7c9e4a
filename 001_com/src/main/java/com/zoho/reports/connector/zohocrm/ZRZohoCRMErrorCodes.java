/*
 * Defines the error codes the CRM connector raises, each a ZDBErrorCode built once at interface
 * initialisation from a number, a name string, a message key and a second number. Numbers run from
 * 13001 to 13049; 13013, 13014, 13032, 13033 and 13046 are not used here, so a new code needs a
 * number not already listed. Many entries share the message key zrpt.crm.err.general_error, so
 * their number and name string are what tell those errors apart.
 */
package com.zoho.reports.connector.zohocrm;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * As interface fields these are implicitly public static final, so each code is one shared
 * instance.
 */
public interface ZRZohoCRMErrorCodes{

	/**
	 * The key zrpt.crm.err.general_error is also used by 13002 to 13005, 13008, 13010 and 13011,
	 * and by 13018 and 13025, which pass 400 instead of 500 as the last number.
	 */
	public static final ZDBErrorCode INVALID_CRM_INITIATE_RESPONSE = new ZDBErrorCode(13001, "INVALID_CRM_INITIATE_RESPONSE", "zrpt.crm.err.general_error",  500); 
	public static final ZDBErrorCode CRM_IMPORT_COL_DATATYPE_MISMATCH = new ZDBErrorCode(13002, "CRM_IMPORT_COL_DATATYPE_MISMATCH", "zrpt.crm.err.general_error",  500);
	public static final ZDBErrorCode CRM_IMPORT_DATA_PROBLEM = new ZDBErrorCode(13003, "CRM_IMPORT_DATA_PROBLEM", "zrpt.crm.err.general_error",  500);
	public static final ZDBErrorCode CRM_IMPORT_COL_DATAROW_MISMATCH = new ZDBErrorCode(13004, "CRM_IMPORT_COL_DATAROW_MISMATCH", "zrpt.crm.err.general_error",  500);
	public static final ZDBErrorCode CRM_UNKNOWN_DATATYPE = new ZDBErrorCode(13005, "CRM_UNKNOWN_DATATYPE", "zrpt.crm.err.general_error",  500);
	/**
	 * 13006 and 13007 share the key zrpt.crm.err.invalid_user_info, so only the code and name
	 * string separate them.
	 */
	public static final ZDBErrorCode CRM_SCH_USER_INFO_NOTPRESENT = new ZDBErrorCode(13006, "CRM_SCH_USER_INFO_NOTPRESENT", "zrpt.crm.err.invalid_user_info",  500);
	public static final ZDBErrorCode CRM_SCH_CLOSED_USER = new ZDBErrorCode(13007, "CRM_SCH_CLOSED_USER", "zrpt.crm.err.invalid_user_info",  500);
	public static final ZDBErrorCode CRM_NON_200_STATUS_CODE_ERROR = new ZDBErrorCode(13008, "CRM_NON_200_STATUS_CODE_ERROR", "zrpt.crm.err.general_error",  500);
	/**
	 * The name string reads CRM_ALREADY_DB_CREATED_ERROR, with a word order unlike the field name,
	 * so anything matching on the string must use that form.
	 */
	public static final ZDBErrorCode CRM_DB_CREATED_ALREADY_ERROR = new ZDBErrorCode(13009, "CRM_ALREADY_DB_CREATED_ERROR", "zrpt.crm.err.db_created_already",  400);
	public static final ZDBErrorCode INVALID_CRM_MODULE = new ZDBErrorCode(13010, "INVALID_CRM_MODULE", "zrpt.crm.err.general_error",  500);
	public static final ZDBErrorCode EMPTY_CSV_ZIP = new ZDBErrorCode(13011, "EMPTY_CSV_ZIP", "zrpt.crm.err.general_error",  500);
	/**
	 * One of only two codes here whose last number is 403; the other is
	 * CRM_SYNC_NOW_NOT_PERMITTED.
	 */
	public static final ZDBErrorCode CRM_ADDON_EXPIRED = new ZDBErrorCode(13012, "CRM_ADDON_EXPIRED", "zrpt.crm.err.crm_addon_expired",  403);
	/**
	 * The three in-progress codes, 13015 to 13017, each have their own message key.
	 */
	public static final ZDBErrorCode SYNC_IN_PROGRESS = new ZDBErrorCode(13015, "SYNC_IN_PROGRESS", "zrpt.crm.err.sync_in_progress",  400);
	public static final ZDBErrorCode INITIAL_IN_PROGRESS = new ZDBErrorCode(13016, "INITIAL_IN_PROGRESS", "zrpt.crm.err.initial_in_progress",  400);
	public static final ZDBErrorCode ANOTHER_SYNC_IN_PROGRESS = new ZDBErrorCode(13017, "ANOTHER_SYNC_IN_PROGRESS", "zrpt.crm.err.another_sync_in_progress",  400);
	public static final ZDBErrorCode CRM_DATATYPE_CHANGE = new ZDBErrorCode(13018, "CRM_DATATYPE_CHANGE", "zrpt.crm.err.general_error",  400);
	public static final ZDBErrorCode CRM_SYNC_NOT_NOTIFIED = new ZDBErrorCode(13019, "CRM_SYNC_NOT_NOTIFIED", "zrpt.crm.err.sync_not_notified", 500);
	public static final ZDBErrorCode CRM_SYNC_FETCH_ERROR = new ZDBErrorCode(13020, "CRM_SYNC_FETCH_ERROR", "zrpt.crm.err.sync_fetch_error", 500);
	public static final ZDBErrorCode CRM_SYNC_PROCESS_NOT_STARTED = new ZDBErrorCode(13021, "CRM_SYNC_PROCESS_NOT_STARTED", "zrpt.crm.err.sync_not_started", 500);
	public static final ZDBErrorCode CRM_SYNC_XML_RESP_STATUS_NON200 = new ZDBErrorCode(13022, "CRM_SYNC_XML_RESP_STATUS_NON200", "zrpt.crm.err.sync_xmlresp_non200", 500);
	public static final ZDBErrorCode CRM_SYNC_XML_RESP_STATUS_FAILURE = new ZDBErrorCode(13023, "CRM_SYNC_XML_RESP_STATUS_FAILURE", "zrpt.crm.err.sync_xmlresp_statusfailure", 500);
	public static final ZDBErrorCode CRM_INVALID_SYNC_RESPONSE = new ZDBErrorCode(13024, "CRM_INVALID_SYNC_RESPONSE", "zrpt.crm.err.sync_invalid_response", 500);
	public static final ZDBErrorCode CRM_NEWMODULE_SYNC_ERROR = new ZDBErrorCode(13025, "CRM_NEWMODULE_SYNC_ERROR", "zrpt.crm.err.general_error", 400);
	public static final ZDBErrorCode CRM_SYNC_NOW_NOT_PERMITTED =  new ZDBErrorCode(13026, "CRM_SYNC_NOW_NOT_PERMITTED", "zrpt.crm.err.sync_now_notpermitted",  403);
	public static final ZDBErrorCode CRM_SYNC_NOW_LIMIT_EXCEEDED =  new ZDBErrorCode(13027, "CRM_SYNC_NOW_LIMIT_EXCEEDED", "zrpt.crm.err.sync_now_limitexceeded",  400);
	/**
	 * From here on, several codes pass their own name as the message key instead of a zrpt.crm
	 * key: 13028, 13029, 13034, 13038, 13044, 13045 and 13047 to 13049.
	 */
	public static final ZDBErrorCode CRM_SYNC_ADDITIONAL_INFO =  new ZDBErrorCode(13028, "CRM_SYNC_ADDITIONAL_INFO", "CRM_SYNC_ADDITIONAL_INFO",  400);
	public static final ZDBErrorCode CRM_NEW_MODULE_ADDITIONAL_INFO =  new ZDBErrorCode(13029, "CRM_NEW_MODULE_ADDITIONAL_INFO", "CRM_NEW_MODULE_ADDITIONAL_INFO",  400);
	public static final ZDBErrorCode CRM_USER_NOT_ACTIVE =  new ZDBErrorCode(13030, "CRM_USER_NOT_ACTIVE", "zrpt.crm.err.user_not_active",  400);
	public static final ZDBErrorCode CRM_SYNC_SUSPEND_NOTIFICATION = new ZDBErrorCode(13031, "CRM_SYNC_SUSPEND_NOTIFICATION", "zrpt.crm.err.module_suspend",  400);
	public static final ZDBErrorCode CRM_SYNC_MODULE_SUSPENSION_RESUME_ADDITIONAL_INFO = new ZDBErrorCode(13034, "CRM_SYNC_MODULE_SUSPENSION_RESUME_ADDITIONAL_INFO", "CRM_SYNC_MODULE_SUSPENSION_RESUME_ADDITIONAL_INFO",  400);
	public static final ZDBErrorCode CRM_EDIT_SETTINGS_SAVE_FAILED = new ZDBErrorCode(13035, "CRM_EDIT_SETTINGS_SAVE_FAILED", "zrpt.crm.err.edit_settings_save_failed", 400);
    public static final ZDBErrorCode CRM_COL_DELETE_FAILED = new ZDBErrorCode(13036, "CRM_COL_DELETE_FAILED", "zrpt.crm.err.sync_col_delete_err", 400);
    public static final ZDBErrorCode CRM_CONNECTION_FAILED = new ZDBErrorCode(13037, "CRM_CONNECTION_FAILED", "zrpt.crm.err.err_with_connect_crm", 400);
    public static final ZDBErrorCode CRM_EXCEEDS_30_DAYS = new ZDBErrorCode(13038, "CRM_EXCEEDS_30_DAYS", "CRM_EXCEEDS_30_DAYS",  400);
    public static final ZDBErrorCode CRM_TEMPORARILY_DISABLED = new ZDBErrorCode(13039, "CRM_TEMPORARILY_DISABLED", "zrpt.crm.err.temporary_disabled", 400);
    public static final ZDBErrorCode CRM_KAFKA_SUBSCRIBE_ERROR = new ZDBErrorCode(13040, "CRM_KAFKA_SUBSCRIBE_ERROR", "zrpt.crm.kafka.subscribefailed", 400);
    public static final ZDBErrorCode CRM_LESS_PRIVILEGE_ERROR = new ZDBErrorCode(13041, "CRM_LESS_PRIVILEGE_ERROR", "zrpt.crm.err.lessprivilegeerr", 400);
    public static final ZDBErrorCode CRM_NO_ACCOUNT_ERROR =  new ZDBErrorCode(13042, "CRM_NO_ACCOUNT_ERROR", "zrpt.crm.err.crm_no_account",  400);
    public static final ZDBErrorCode CRM_USER_DISABLED =  new ZDBErrorCode(13043, "CRM_USER_DISABLED", "zrpt.crm.err.user_disabled",  400);
	public static final ZDBErrorCode CRM_ORG_CHANGE = new ZDBErrorCode(13044, "CRM_ORG_CHANGE", "CRM_ORG_CHANGE", 400);
    public static final ZDBErrorCode CRM_USER_IN_PAID_PLAN = new ZDBErrorCode(13045, "CRM_USER_IN_PAID_PLAN", "CRM_USER_IN_PAID_PLAN", 400);
    /**
     * Follows 13045 directly, so 13046 is skipped.
     */
    public static final ZDBErrorCode CRM_USER_NOT_IN_ULTIMATE_PLAN = new ZDBErrorCode(13047, "CRM_USER_NOT_IN_ULTIMATE_PLAN", "CRM_USER_NOT_IN_ULTIMATE_PLAN", 400);
    public static final ZDBErrorCode CRM_ULTIMATE_ACTION_NOT_CONFIRMED = new ZDBErrorCode(13048, "CRM_ULTIMATE_ACTION_NOT_CONFIRMED", "CRM_ULTIMATE_ACTION_NOT_CONFIRMED", 400);
    public static final ZDBErrorCode CRM_ULTIMATE_USER_COUNT_INVALID = new ZDBErrorCode(13049, "CRM_ULTIMATE_USER_COUNT_INVALID", "CRM_ULTIMATE_USER_COUNT_INVALID", 400);
}
