/*
 * Defines the SurveyGizmo connector's error codes, numbered 65801 to 65806. Each message key is
 * zrpt.surveygizmo.err followed by the name in lower case, and each code carries its own HTTP
 * status.
 */
package com.zoho.reports.connector.surveygizmo;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors the SurveyGizmo connector raises: user errors answer 400, refused authorisation 401 and
 * service side failures 500.
 */
public interface ZRSurveyGizmoErrorCodes
{
	ZDBErrorCode SURVEYGIZMO_ACCESS_DENIED = new ZDBErrorCode(65801, "SURVEYGIZMO_ACCESS_DENIED", "zrpt.surveygizmo.err.surveygizmo_access_denied", 401);
	ZDBErrorCode SURVEYGIZMO_ADMIN_ONLY_ALLOWED = new ZDBErrorCode(65802, "SURVEYGIZMO_ADMIN_ONLY_ALLOWED", "zrpt.surveygizmo.err.surveygizmo_admin_only_allowed", 400);
	/**
	 * SURVEYGIZMO_COMMON_ERROR is the only code here that answers 500, and the only one built with
	 * the fifth true argument.
	 */
	ZDBErrorCode SURVEYGIZMO_COMMON_ERROR = new ZDBErrorCode(65803, "SURVEYGIZMO_COMMON_ERROR", "zrpt.surveygizmo.err.surveygizmo_common_error", 500, true);
	ZDBErrorCode SURVEYGIZMO_INC_APILIMIT_EXCEEDED = new ZDBErrorCode(65804, "SURVEYGIZMO_INC_APILIMIT_EXCEEDED", "zrpt.surveygizmo.err.surveygizmo_inc_apilimit_exceeded", 400);
	ZDBErrorCode SURVEYGIZMO_NO_LIVE_SURVEYS = new ZDBErrorCode(65805, "SURVEYGIZMO_NO_LIVE_SURVEYS", "zrpt.surveygizmo.err.surveygizmo_no_live_surveys", 400);
	/**
	 * Two codes answer 401: SURVEYGIZMO_ACCESS_DENIED and this one. Every other code except the
	 * common error answers 400.
	 */
	ZDBErrorCode SURVEYGIZMO_UNAUTHORISED_ACCESS = new ZDBErrorCode(65806, "SURVEYGIZMO_UNAUTHORISED_ACCESS", "zrpt.surveygizmo.err.surveygizmo_unauthorised_access", 401);
}
