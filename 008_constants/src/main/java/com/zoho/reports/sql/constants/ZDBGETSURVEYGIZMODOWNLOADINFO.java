/*
 * Holds the query that reads SURVEYID, LASTFETCHTIME and PAGEID rows from
 * ZRSurveyGizmoDownloadInfo matching both a CONNMODINFOID and a STATUS, along with its argument
 * and result constants.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSURVEYGIZMODOWNLOADINFO
{
    public static final String QUERY_NAME="ZDBGetSurveyGizmoDownloadInfo";

    /**
     * The text has two placeholders, one LONG and one STRING. In DUMMY_QUERY the LONG becomes 1
     * and the STRING becomes STRING_STATUS, which is the type name joined to the argument name.
     */
    public static final String TEMPLATE_QUERY="select SURVEYID,LASTFETCHTIME,PAGEID from ZRSurveyGizmoDownloadInfo where CONNMODINFOID = ${CONNMODINFOID:LONG} and STATUS=${STATUS:STRING}";
    public static final String DUMMY_QUERY="select SURVEYID,LASTFETCHTIME,PAGEID from ZRSurveyGizmoDownloadInfo where CONNMODINFOID = 1 and STATUS=STRING_STATUS";

    /**
     * ARGS lists STATUS before CONNMODINFOID, the reverse of their order in the template; each
     * entry pairs a placeholder name with its type.
     */
    public static class ARGS
    {
        public static final String STATUS="STATUS";
        public static final String STATUS_TYPE="STRING";
    public static final String CONNMODINFOID="CONNMODINFOID";
        public static final String CONNMODINFOID_TYPE="LONG";
    }

    public static final int SURVEYID =0;
    public static final String SURVEYID_KEY="SURVEYID";
    public static final int LASTFETCHTIME =1;
    public static final String LASTFETCHTIME_KEY="LASTFETCHTIME";
    /**
     * PAGEID is the third selected column, hence index 2.
     */
    public static final int PAGEID =2;
    public static final String PAGEID_KEY="PAGEID";
}
