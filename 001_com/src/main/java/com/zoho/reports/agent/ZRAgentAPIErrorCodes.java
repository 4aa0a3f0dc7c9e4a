/*
 * Fixed ZDBErrorCode constants for agent operations, each built from a numeric code, a name equal
 * to the field name, a message key under zrpt.javaerr and a status value. The numeric codes run
 * from 8501 to 8525 with no repeats. Most carry 500, the invalid-input ones (duplicate name,
 * invalid connection, invalid task) carry 400, and the refusals (feature not allowed, disabled
 * agent, local agent disabled) carry 403.
 */
package com.zoho.reports.agent;

import com.adventnet.zoho.db.common.ZDBErrorCode;

public class ZRAgentAPIErrorCodes
{
	/**
	 * The 500 group covers failures while carrying out an operation: adding, sharing, managing,
	 * fetching, checking, updating and changing status.
	 */
	public static final ZDBErrorCode AGENT_ADDITION_FAILED = new ZDBErrorCode(8501, "AGENT_ADDITION_FAILED", "zrpt.javaerr.agent_addition_failed", 500);
	/**
	 * A duplicate display name gets 400 rather than the 500 of the general addition failure above.
	 */
	public static final ZDBErrorCode AGENT_ADDITION_FAILED_DUPLICATE_NAME = new ZDBErrorCode(8502, "AGENT_ADDITION_FAILED_DUPLICATE_NAME", "zrpt.javaerr.agent_addition_failed_duplicate_name", 400);
	public static final ZDBErrorCode AGENT_DISPLAY_NAME_CHECK_FAILURE = new ZDBErrorCode(8503, "AGENT_DISPLAY_NAME_CHECK_FAILURE", "zrpt.javaerr.agent_display_name_check_failure", 500);
	public static final ZDBErrorCode AGENT_SHARING_FAILURE = new ZDBErrorCode(8504, "AGENT_SHARING_FAILURE", "zrpt.javaerr.agent_sharing_failure", 500);
	public static final ZDBErrorCode AGENT_SHARING_REMOVE_SINGLEUSER = new ZDBErrorCode(8505, "AGENT_SHARING_REMOVE_SINGLEUSER", "zrpt.javaerr.agent_sharing_remove_singleuser", 500);
	public static final ZDBErrorCode AGENT_MANAGE_FAILED = new ZDBErrorCode(8506, "AGENT_MANAGE_FAILED", "zrpt.javaerr.agent_manage_failed", 500);
	public static final ZDBErrorCode AGENT_SHARING_MANAGE_SINGLEUSER = new ZDBErrorCode(8507, "AGENT_SHARING_MANAGE_SINGLEUSER", "zrpt.javaerr.agent_sharing_manage_singleuser", 500);
	public static final ZDBErrorCode AGENT_SHARING_MANAGE_ALLUSER = new ZDBErrorCode(8508, "AGENT_SHARING_MANAGE_ALLUSER", "zrpt.javaerr.agent_sharing_manage_alluser", 500);
	public static final ZDBErrorCode AGENT_DB_MANAGE_FAILED = new ZDBErrorCode(8509, "AGENT_DB_MANAGE_FAILED", "zrpt.javaerr.agent_db_manage_failed", 500);
	public static final ZDBErrorCode AGENT_INSTALLED_FETCH_NAME_LIST = new ZDBErrorCode(8510, "AGENT_INSTALLED_FETCH_NAME_LIST", "zrpt.javaerr.agent_installed_fetch_name_list", 500);
	public static final ZDBErrorCode AGENT_SHARED_FETCH_NAME_LIST = new ZDBErrorCode(8511, "AGENT_SHARED_FETCH_NAME_LIST", "zrpt.javaerr.agent_shared_fetch_name_list", 500);
	public static final ZDBErrorCode AGENT_INSTALLED_FETCH_OBJECT_FAILED = new ZDBErrorCode(8512, "AGENT_INSTALLED_FETCH_OBJECT_FAILED", "zrpt.javaerr.agent_installed_fetch_object_failed", 500);
	public static final ZDBErrorCode AGENT_SHARED_FETCH_OBJECT_FAILED = new ZDBErrorCode(8513, "AGENT_SHARED_FETCH_OBJECT_FAILED", "zrpt.javaerr.agent_shared_fetch_object_failed", 500);
	public static final ZDBErrorCode AGENT_SHARED_AGENT_CHECK_FAILURE = new ZDBErrorCode(8514, "AGENT_SHARED_AGENT_CHECK_FAILURE", "zrpt.javaerr.agent_shared_agent_check_failure", 500);
	public static final ZDBErrorCode AGENT_DELETION_FAILED = new ZDBErrorCode(8515, "AGENT_DELETION_FAILED", "zrpt.javaerr.agent_deletion_failed", 500);
	public static final ZDBErrorCode AGENT_STATUS_CHECK_FAILURE = new ZDBErrorCode(8516, "AGENT_STATUS_CHECK_FAILURE", "zrpt.javaerr.agent_status_check_failure", 500);
	public static final ZDBErrorCode AGENT_DETAIL_UPDATE_FAILURE = new ZDBErrorCode(8517, "AGENT_DETAIL_UPDATE_FAILURE", "zrpt.javaerr.agent_detail_update_failure", 500);
	/**
	 * AgentStatus in ZRAgentConstants pairs this and the next two codes with ENABLED, DISABLED and
	 * SUSPENDED, and AGENT_DELETION_FAILED with DELETED.
	 */
	public static final ZDBErrorCode AGENT_ENABLE_FAILED = new ZDBErrorCode(8518, "AGENT_ENABLE_FAILED", "zrpt.javaerr.agent_enable_failed", 500);
	public static final ZDBErrorCode AGENT_DISABLE_FAILED = new ZDBErrorCode(8519, "AGENT_DISABLE_FAILED", "zrpt.javaerr.agent_disable_failed", 500);
	public static final ZDBErrorCode AGENT_SUSPEND_FAILED = new ZDBErrorCode(8520, "AGENT_SUSPEND_FAILED", "zrpt.javaerr.agent_suspend_failed", 500);
	/**
	 * The 403 group starts here: this code and the next two mark actions that are refused rather
	 * than failed.
	 */
	public static final ZDBErrorCode USER_NOT_ALLOWED_TO_USE_AGENT_FEATURE = new ZDBErrorCode(8521, "USER_NOT_ALLOWED_TO_USE_AGENT_FEATURE", "zrpt.javaerr.user_not_allowed_to_use_agent_feature", 403);
	public static final ZDBErrorCode CANNOT_SEND_TASK_TO_A_DISABLED_AGENT = new ZDBErrorCode(8522, "CANNOT_SEND_TASK_TO_A_DISABLED_AGENT", "zrpt.javaerr.cannot_send_task_to_a_disabled_agent", 403);
	public static final ZDBErrorCode LOCAL_AGENT_DISABLED = new ZDBErrorCode(8523, "LOCAL_AGENT_DISABLED", "zrpt.javaerr.local_agent_disabled", 403);
	/**
	 * ZROnPremiseImportAPI throws this with the connection id as its only argument whenever a data
	 * source has no row or does not belong to the given database or table. 8525 is declared before
	 * 8524, and nothing in this class depends on the order of declaration.
	 */
	public static final ZDBErrorCode LOCALFILE_CONNECTION_INVALID = new ZDBErrorCode(8525, "LOCALFILE_CONNECTION_INVALID", "zrpt.javaerr.localfile_connection_invalid", 400);
	public static final ZDBErrorCode INVALID_TASK = new ZDBErrorCode(8524, "INVALID_TASK", "zrpt.javaerr.invalid_task", 400);
}
