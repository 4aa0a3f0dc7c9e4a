/*
 * Defines the survey connector's error codes as shared ZDBErrorCode constants. Each gives a
 * numeric code from 28001 to 28008, a name, a message key and an HTTP status. Invalid response and
 * connection failure map to 500; the other six map to 400.
 */
package com.zoho.reports.connector.survey;

import com.adventnet.zoho.db.common.ZDBErrorCode;

import javax.servlet.http.HttpServletResponse;

public interface ZRSurveyErrorCodes {
    /**
     * The trailing true appears only on the two 500 codes here; the others use the constructor
     * without it.
     */
    public static final ZDBErrorCode  ZOHO_SURVEY_INVALID_RESPONSE = new ZDBErrorCode(28001, "ZOHO_SURVEY_INVALID_RESPONSE", "zrpt.javaerr.connector.invalid_resp", HttpServletResponse.SC_INTERNAL_SERVER_ERROR,true);
    /**
     * Unlike the others, this code passes its own name where the rest pass a zrpt message key.
     */
    public static final ZDBErrorCode ZOHO_SURVEY_SYNC_ADDITIONAL_INFO = new ZDBErrorCode(28002, "ZOHO_SURVEY_SYNC_ADDITIONAL_INFO", "ZOHO_SURVEY_SYNC_ADDITIONAL_INFO", HttpServletResponse.SC_BAD_REQUEST);
    public static final ZDBErrorCode ZOHO_SURVEY_NO_LIVE_SURVEYS = new ZDBErrorCode(28003, "ZOHO_SURVEY_NO_LIVE_SURVEYS", "zrpt.javaerr.zohosurvey_no_livesurvey_present", HttpServletResponse.SC_BAD_REQUEST);
    public static final ZDBErrorCode ZOHO_SURVEY_EMPTY_PORTALS = new ZDBErrorCode(28004, "ZOHO_SURVEY_EMPTY_PORTALS", "zrpt.javaerr.integ.zohoproejcts_empty_portals", HttpServletResponse.SC_BAD_REQUEST);
    public static final ZDBErrorCode  ZOHO_SURVEY_CONNECTION_FAILED  = new ZDBErrorCode(28005, "ZOHO_SURVEY_CONNECTION_FAILED", "zrpt.javaerr.connector.connection_err", HttpServletResponse.SC_INTERNAL_SERVER_ERROR,true);
    public static final ZDBErrorCode  ZOHO_SURVEY_USER_REMOVED  = new ZDBErrorCode(28006, "ZOHO_SURVEY_USER_REMOVED", "zrpt.javaerr.zohosurvey_user_removed", HttpServletResponse.SC_BAD_REQUEST);
    public static final ZDBErrorCode  ZOHO_SURVEY_NO_PUBLISHED_SURVEYS  = new ZDBErrorCode(28007, "ZOHO_SURVEY_NO_PUBLISHED_SURVEYS", "zrpt.javaerr.zohosurvey_no_published_present", HttpServletResponse.SC_BAD_REQUEST);
    public static final ZDBErrorCode ZOHO_SURVEY_INPUT_NOT_VALID = new ZDBErrorCode(28008, "ZOHO_SURVEY_INPUT_NOT_VALID", "zrpt.javaerr.zohosurvey_invalid", HttpServletResponse.SC_BAD_REQUEST);
}
