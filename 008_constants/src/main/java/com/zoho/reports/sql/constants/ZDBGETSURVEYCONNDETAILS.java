/*
 * Names the query that reads ADDNEWSURVEYSBYDEFAULT and PORTALID from ZRSurveyConnInfo for one
 * CONNDBINFOID, with its LONG argument and its result positions.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSURVEYCONNDETAILS
{
    public static final String QUERY_NAME="ZDBGetSurveyConnDetails";

    /**
     * DUMMY_QUERY is this text with the CONNDBINFOID placeholder written as 1.
     */
    public static final String TEMPLATE_QUERY="select ADDNEWSURVEYSBYDEFAULT,PORTALID from ZRSurveyConnInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}";
    public static final String DUMMY_QUERY="select ADDNEWSURVEYSBYDEFAULT,PORTALID from ZRSurveyConnInfo where CONNDBINFOID = 1";

    public static class ARGS
    {
        public static final String CONNDBINFOID="CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE="LONG";
    }

    /**
     * Positions 0 and 1 match the select order, so reordering the select list requires renumbering
     * these constants.
     */
    public static final int ADDNEWSURVEYSBYDEFAULT =0;
    public static final String ADDNEWSURVEYSBYDEFAULT_KEY="ADDNEWSURVEYSBYDEFAULT";
    public static final int PORTALID =1;
    public static final String PORTALID_KEY="PORTALID";
}
