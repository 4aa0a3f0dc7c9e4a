/*
 * Mailchimp connector errors, numbered 60001 to 60009 in declaration order. Each repeats its
 * constant name as a string and uses a message key under zrpt.connector.mailchimp.err. made of the
 * lower-cased name. The fourth argument is 401, 403, 400 or 500, and only the three entries with
 * 500 pass a fifth argument, true.
 */
package com.zoho.reports.connector.mailchimp;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors of the Mailchimp connector.
 */
public interface MChimpErrorCodes
{
	ZDBErrorCode MCHIMP_APIKEY_INVALID = new ZDBErrorCode(60001, "MCHIMP_APIKEY_INVALID", "zrpt.connector.mailchimp.err.mchimp_apikey_invalid", 401);
	ZDBErrorCode MCHIMP_ACCESS_DENIED = new ZDBErrorCode(60002, "MCHIMP_ACCESS_DENIED", "zrpt.connector.mailchimp.err.mchimp_access_denied", 403);
	ZDBErrorCode MCHIMP_ACCNAME_MISMATCH = new ZDBErrorCode(60003, "MCHIMP_ACCNAME_MISMATCH", "zrpt.connector.mailchimp.err.mchimp_accname_mismatch", 400);
	ZDBErrorCode MCHIMP_ALREADY_IMPORTED_ACCOUNT = new ZDBErrorCode(60004, "MCHIMP_ALREADY_IMPORTED_ACCOUNT", "zrpt.connector.mailchimp.err.mchimp_already_imported_account", 400);
	ZDBErrorCode MCHIMP_CAMPAIGN_COUNT_EXCEEDED = new ZDBErrorCode(60005, "MCHIMP_CAMPAIGN_COUNT_EXCEEDED", "zrpt.connector.mailchimp.err.mchimp_campaign_count_exceeded", 400);
	ZDBErrorCode MCHIMP_NO_CAMPAIGNS_CONFIGURED = new ZDBErrorCode(60006, "MCHIMP_NO_CAMPAIGNS_CONFIGURED", "zrpt.connector.mailchimp.err.mchimp_no_campaigns_configured", 400);
	/**
	 * The parsing, looping and unknown-response failures share 500 and the extra true flag, unlike
	 * the input errors above, which use 400, 401 or 403.
	 */
	ZDBErrorCode MCHIMP_CAMPAIGN_LIST_PARSING_ERROR = new ZDBErrorCode(60007, "MCHIMP_CAMPAIGN_LIST_PARSING_ERROR", "zrpt.connector.mailchimp.err.mchimp_campaign_list_parsing_error", 500, true);
	ZDBErrorCode MCHIMP_LOOPING_ERROR = new ZDBErrorCode(60008, "MCHIMP_LOOPING_ERROR", "zrpt.connector.mailchimp.err.mchimp_looping_error", 500, true);
	ZDBErrorCode MCHIMP_UNKNOWN_RESPONSE = new ZDBErrorCode(60009, "MCHIMP_UNKNOWN_RESPONSE", "zrpt.connector.mailchimp.err.mchimp_unknown_response", 500, true);
}
