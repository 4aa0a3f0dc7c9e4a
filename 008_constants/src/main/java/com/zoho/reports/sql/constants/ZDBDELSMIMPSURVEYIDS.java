/*
 * Deletes imported-survey rows of connection CONNDBINFOID whose SURVEYID appears in SURVEYIDS, an
 * OBJECT_ARRAY of double-quoted items. Both filters apply together, so rows under other
 * connections are left alone.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELSMIMPSURVEYIDS
{

public static final String QUERY_NAME = "ZDBDelSMImpSurveyIds";

public static final String TEMPLATE_QUERY = "delete from ZRSurveyMonkeyImpSurveys where CONNDBINFOID = ${CONNDBINFOID:LONG} and SURVEYID in (${SURVEYIDS:OBJECT_ARRAY})";

public static class ARGS
{
    public static final String CONNDBINFOID = "CONNDBINFOID";
    public static final String CONNDBINFOID_TYPE = "LONG";
    public static final String SURVEYIDS = "SURVEYIDS";
    public static final String SURVEYIDS_TYPE = "OBJECT_ARRAY";
}

public static final String DUMMY_QUERY = "delete from ZRSurveyMonkeyImpSurveys where CONNDBINFOID = 1 and SURVEYID in (\"1\",\"2\",\"3\")";

}
