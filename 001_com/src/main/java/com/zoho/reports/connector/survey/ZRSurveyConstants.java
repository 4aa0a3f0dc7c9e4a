/*
 * Collects the survey connector's settings, API resource names, status codes and date patterns.
 * The server URL, scope and service name are read from global settings when the interface is first
 * initialised. Scope and service name fall back to defaults; the server URL has no fallback.
 */
package com.zoho.reports.connector.survey;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;

public interface ZRSurveyConstants {
    
    public static final String SURVEY_SERVER_URL = ZDBGlobalSettings.get("survey.server.url");
    public static final String SURVEY_URL_PATH = "/survey/api/v1/private";
    public static final String SURVEY_SCOPE = ZDBGlobalSettings.get("survey.isc.scope","SurveyAPI");
    public static final String SURVEY_SERVICE_NAME = ZDBGlobalSettings.get("survey.service.name","ZohoSurvey");
    /**
     * These must equal the third entries of the schedule arrays in ZRSurveyCommonInfo, because the
     * scheduled tasks read the connector id back under these names.
     */
    public static final String INITIAL_SCH_VAR_NAME = "SURVEYINITIALCONNDBID";
    public static final String SYNC_SCH_VAR_NAME = "SURVEYSYNCCONNDBID";
    public static final String SYNC_SCHNOW_VAR_NAME = "SURVEYSYNCNOWCONNDBID";

    public static final int IMPORTED_SURVEY = 0;
    public static final int TODEL_SURVEY = 1;
    public static final int TOADD_SURVEY = 2;

    public static final int SURVEY_DB_ADDNEWSURVEY = 0;
    public static final int SURVEY_DB_PORTALID = 1;

    public static final String SURVEYS = "surveys";
    public static final String COLLECTORS = "collectors";
    public static final String PAGES = "pages";
    public static final String QUESTIONS = "questions";
    public static final String RESPONDENTS = "respondents";
    public static final String RESPONSES = "responses";
    public static final String ROWS = "rows";
    public static final String OPTIONS = "options";
    public static final String COLUMNS = "columns";
    public static final String DEPARTMENTS = "departments";
    public static final String FIELDS = "fields";

    /**
     * Patterns in the java.text date syntax: the first has an abbreviated month name and 24-hour
     * time with seconds, the second a numeric month/day/year.
     */
    public static final String SURVEY_DATETIME_FORMAT = "MMM dd, yyyy HH:mm:ss";
    public static final String SURVEY_API_DATE_FORMAT = "MM/dd/yyyy";
}
