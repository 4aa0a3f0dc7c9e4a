/*
 * Holds the SurveyMonkey connector's error codes, each pairing a numeric id and a name with a
 * message key and the HTTP status it answers with; ZRSMUtil.execute throws SM_UNAUTHORISED_ACCESS
 * and SM_BAD_REQUEST.
 */
package com.zoho.reports.connector.surveymonkey;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors the SurveyMonkey connector raises: user errors answer 400, refused authorisation 401 and
 * service side failures 500.
 */
public interface ZRSMErrorCodes
{
	ZDBErrorCode SM_ADDITIONAL_INFO = new ZDBErrorCode(65901, "SM_ADDITIONAL_INFO", "zrpt.surveymonkey.err.sm_additional_info", 400);
	ZDBErrorCode SM_BAD_REQUEST = new ZDBErrorCode(65902, "SM_BAD_REQUEST", "zrpt.surveymonkey.err.sm_bad_request", 400);
	ZDBErrorCode SM_NO_LIVESURVEY_PRESENT = new ZDBErrorCode(65903, "SM_NO_LIVESURVEY_PRESENT", "zrpt.surveymonkey.err.sm_no_livesurvey_present", 400);
	ZDBErrorCode SM_UNAUTHORISED_ACCESS = new ZDBErrorCode(65904, "SM_UNAUTHORISED_ACCESS", "zrpt.surveymonkey.err.sm_unauthorised_access", 401);
}
