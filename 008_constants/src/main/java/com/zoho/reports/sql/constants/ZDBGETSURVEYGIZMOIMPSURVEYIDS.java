/*
 * Names the query that lists each survey id and its status from ZRSurveyGizmoImpSurveys for one
 * CONNDBINFOID, with its argument and result constants.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSURVEYGIZMOIMPSURVEYIDS
{
    public static final String QUERY_NAME="ZDBGetSurveyGizmoImpSurveyIds";

    public static final String TEMPLATE_QUERY="select SURVEYID,STATUS from ZRSurveyGizmoImpSurveys where CONNDBINFOID = ${CONNDBINFOID:LONG}";
    public static final String DUMMY_QUERY="select SURVEYID,STATUS from ZRSurveyGizmoImpSurveys where CONNDBINFOID = 1";

    public static class ARGS
    {
        public static final String CONNDBINFOID="CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE="LONG";
    }

    /**
     * SURVEYID is column 0 and STATUS is column 1, as in the select list; a connection with no
     * rows yields an empty result.
     */
    public static final int SURVEYID =0;
    public static final String SURVEYID_KEY="SURVEYID";
    public static final int STATUS =1;
    public static final String STATUS_KEY="STATUS";
}
