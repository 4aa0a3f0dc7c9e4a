package com.zoho.reports.connector.surveygizmo;

/**
 * Constants of the SurveyGizmo connector, shared by its connector, common info, DB info and field
 * info.
 */
public interface ZRSurveyGizmoConstants
{
	String SG_SURVEY = "Survey";
	String SG_SURVEY_RESPONDENT = "Survey Respondent";
	String SG_SURVEY_RESPONSE = "Survey Response";

	/**
	 * The API host per account (data centre) is read from the setting SG_SERVER_URL + "." + the
	 * account in lower case, else from SG_SERVER_URL itself.
	 */
	String SG_SERVER_URL = "surveygizmo.server.url";
	String SG_DEFAULT_SERVER_URL = "https://restapi.surveygizmo.com";
	String SG_API_VERSION = "/v5";

	/**
	 * The API writes its times in this form, in US Eastern time, with or without a zone suffix.
	 */
	String SG_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	String SG_API_TIMEZONE = "America/New_York";

	/**
	 * Records asked for per page: the largest page the API serves, the page count a new connection
	 * starts with.
	 */
	int SG_MAX_PAGE_COUNT = 500;

	/**
	 * Module statuses: 100 while a download is partial, 200 and 600 once the initial fetch or the
	 * sync has downloaded everything.
	 */
	int SG_MOD_PARTIAL_STATUS = 100;
	int SG_MOD_INITIAL_COMPLETED = 200;
	int SG_MOD_SYNC_COMPLETED = 600;
}
