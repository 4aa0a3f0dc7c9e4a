/*
 * Error codes of alert validation and evaluation, numbered 7401 to 7412 in declaration order. Each
 * pairs a code number with a constant name, a message key of the zrpt.javaerr family and the same
 * last argument, 400. Code that raises an alert error picks one of these constants, and the
 * message key lets the text be localized.
 */
package com.zoho.reports.alert;

import com.adventnet.zoho.db.common.ZDBErrorCode;

public interface AlertErrorCodes
{
	ZDBErrorCode ALERT_DELETED = new ZDBErrorCode(7401, "ALERT_DELETED", "zrpt.javaerr.alert_deleted", 400);
	ZDBErrorCode ALERT_INVALID_ADDONTYPE = new ZDBErrorCode(7402, "ALERT_INVALID_ADDONTYPE", "zrpt.javaerr.alert_invalid_addontype", 400);
	ZDBErrorCode ALERT_SUBJECT_EMPTY = new ZDBErrorCode(7403, "ALERT_SUBJECT_EMPTY", "zrpt.javaerr.alert_subject_empty", 400);
	ZDBErrorCode ALERT_NO_USER_FOR_CHANNEL = new ZDBErrorCode(7404, "ALERT_NO_USER_FOR_CHANNEL", "zrpt.javaerr.alert_no_user_for_channel", 400);
	ZDBErrorCode INVALID_CRITERIA = new ZDBErrorCode(7405, "INVALID_CRITERIA", "zrpt.javaerr.invalid_criteria", 400);
	ZDBErrorCode DUPLICATE_ALERT_NAME = new ZDBErrorCode(7406, "DUPLICATE_ALERT_NAME", "zrpt.javaerr.duplicate_alert_name", 400);
	ZDBErrorCode EMPTY_ALERT_NAME = new ZDBErrorCode(7407, "EMPTY_ALERT_NAME", "zrpt.javaerr.empty_alert_name", 400);
	ZDBErrorCode EMAIL_COUNT_EXCEED = new ZDBErrorCode(7408, "EMAIL_COUNT_EXCEED", "zrpt.javaerr.email_count_exceed", 400);
	ZDBErrorCode NOCHANNELINPUT = new ZDBErrorCode(7409, "NOCHANNELINPUT", "zrpt.javaerr.nochannelinput", 400);
	ZDBErrorCode NO_RULES = new ZDBErrorCode(7410, "NO_RULES", "zrpt.javaerr.no_rules", 400);
	ZDBErrorCode INVALID_CRITERIA_RANGE = new ZDBErrorCode(7411, "INVALID_CRITERIA_RANGE", "zrpt.javaerr.invalid_criteria_range", 400);
	ZDBErrorCode INVALID_OPERATOR = new ZDBErrorCode(7412, "INVALID_OPERATOR", "zrpt.javaerr.invalid_operator", 400);
}
