/*
 * Error codes shared by the Facebook Pages and Facebook competitor connectors, numbered 57001 to
 * 57008 with message keys under zrpt.connector.fbpages.err. FBPagesUtil.execute throws
 * FBP_INVALID_TOKEN_ERR for Graph error code 190, FBP_API_PERMISSION_ERR for codes 10 and 200 to
 * 299, and FBP_UNKNOWN_RESPONSE_ERR for anything else.
 */
package com.zoho.reports.connector.fbpages;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors of the Facebook Pages and Facebook competitor connectors.
 */
public interface FBPagesErrorCodes
{
	ZDBErrorCode FBP_INVALID_TOKEN_ERR = new ZDBErrorCode(57001, "FBP_INVALID_TOKEN_ERR", "zrpt.connector.fbpages.err.fbp_invalid_token_err", 401);
	ZDBErrorCode FBP_APP_NOT_INSTALLED_ERR = new ZDBErrorCode(57002, "FBP_APP_NOT_INSTALLED_ERR", "zrpt.connector.fbpages.err.fbp_app_not_installed_err", 403);
	ZDBErrorCode FBP_API_PERMISSION_ERR = new ZDBErrorCode(57003, "FBP_API_PERMISSION_ERR", "zrpt.connector.fbpages.err.fbp_api_permission_err", 403);
	ZDBErrorCode FBP_DIFF_USER_ERR = new ZDBErrorCode(57004, "FBP_DIFF_USER_ERR", "zrpt.connector.fbpages.err.fbp_diff_user_err", 400);
	ZDBErrorCode FBP_NO_PAGES_ERR = new ZDBErrorCode(57005, "FBP_NO_PAGES_ERR", "zrpt.connector.fbpages.err.fbp_no_pages_err", 400);
	/**
	 * FBPagesUtil.checkPagesLimit throws this code with the limit as its only argument.
	 */
	ZDBErrorCode FBP_PAGES_LIMIT_ERR = new ZDBErrorCode(57006, "FBP_PAGES_LIMIT_ERR", "zrpt.connector.fbpages.err.fbp_pages_limit_err", 400);
	/**
	 * Only the status-500 codes pass the extra true argument.
	 */
	ZDBErrorCode FBP_JSON_ERR = new ZDBErrorCode(57007, "FBP_JSON_ERR", "zrpt.connector.fbpages.err.fbp_json_err", 500, true);
	ZDBErrorCode FBP_UNKNOWN_RESPONSE_ERR = new ZDBErrorCode(57008, "FBP_UNKNOWN_RESPONSE_ERR", "zrpt.connector.fbpages.err.fbp_unknown_response_err", 500, true);
}
