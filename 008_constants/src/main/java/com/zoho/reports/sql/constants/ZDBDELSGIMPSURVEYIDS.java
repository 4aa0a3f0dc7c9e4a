/*
 * Deletes imported-survey rows of connection CONNDBINFOID whose SURVEYID is in SURVEYIDS. Both
 * conditions must hold, so the same ids under another connection are kept.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELSGIMPSURVEYIDS
{

public static final String QUERY_NAME = "ZDBDelSGImpSurveyIds";

public static final String TEMPLATE_QUERY = "delete from ZRSurveyGizmoImpSurveys where CONNDBINFOID = ${CONNDBINFOID:LONG} and SURVEYID in (${SURVEYIDS:OBJECT_ARRAY})";

public static class ARGS
{
    public static final String CONNDBINFOID = "CONNDBINFOID";
    public static final String CONNDBINFOID_TYPE = "LONG";
    public static final String SURVEYIDS = "SURVEYIDS";
    /**
     * OBJECT_ARRAY items go into the IN list each in double quotes, as the dummy's ("1","2","3")
     * shows.
     */
    public static final String SURVEYIDS_TYPE = "OBJECT_ARRAY";
}

public static final String DUMMY_QUERY = "delete from ZRSurveyGizmoImpSurveys where CONNDBINFOID = 1 and SURVEYID in (\"1\",\"2\",\"3\")";

}
