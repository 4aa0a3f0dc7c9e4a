/*
 * Holds the SQL template that reads the download records of the modules under one connector
 * database, giving module id, survey id, status, last fetch time and page id, with its argument
 * and the result column positions and keys.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLSURVEYGIZMODOWNLOADINFO
{
    public static class ARGS
    {
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ZDBGetAllSurveyGizmoDownloadInfo";
    /**
     * The CONNDBINFOID test sits in the ON clause, which for an inner join filters the same as
     * WHERE would; records whose module has no ConnectorModuleInfo row drop out.
     */
    public static final String TEMPLATE_QUERY = "select sgi.CONNMODINFOID,sgi.SURVEYID,sgi.STATUS,sgi.LASTFETCHTIME,sgi.PAGEID from ZRSurveyGizmoDownloadInfo sgi inner join ConnectorModuleInfo cmi on cmi.CONNMODINFOID=sgi.CONNMODINFOID and cmi.CONNDBINFOID=${CONNDBINFOID:LONG}";
    public static final String DUMMY_QUERY = "select sgi.CONNMODINFOID,sgi.SURVEYID,sgi.STATUS,sgi.LASTFETCHTIME,sgi.PAGEID from ZRSurveyGizmoDownloadInfo sgi inner join ConnectorModuleInfo cmi on cmi.CONNMODINFOID=sgi.CONNMODINFOID and cmi.CONNDBINFOID=1";

    public static final int sgi_CONNMODINFOID = 0;
    public static final int sgi_SURVEYID = 1;
    public static final int sgi_STATUS = 2;
    public static final int sgi_LASTFETCHTIME = 3;
    public static final int sgi_PAGEID = 4;

    public static final String sgi_CONNMODINFOID_KEY = "sgi_CONNMODINFOID";
    public static final String sgi_SURVEYID_KEY = "sgi_SURVEYID";
    public static final String sgi_STATUS_KEY = "sgi_STATUS";
    public static final String sgi_LASTFETCHTIME_KEY = "sgi_LASTFETCHTIME";
    public static final String sgi_PAGEID_KEY = "sgi_PAGEID";
}
