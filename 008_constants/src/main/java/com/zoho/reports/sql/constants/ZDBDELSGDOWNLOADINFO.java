/*
 * Deletes download-info rows for the listed survey ids, limited to rows whose module belongs to
 * connection CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELSGDOWNLOADINFO
{

public static final String QUERY_NAME = "ZDBDelSGDownloadInfo";

/**
 * The join to ConnectorModuleInfo on CONNMODINFOID carries the connection filter. The sgdi.*
 * target removes only download-info rows, never the module rows.
 */
public static final String TEMPLATE_QUERY = "delete sgdi.* from ZRSurveyGizmoDownloadInfo sgdi inner join ConnectorModuleInfo cmi on cmi.CONNMODINFOID = sgdi.CONNMODINFOID and cmi.CONNDBINFOID = ${CONNDBINFOID:LONG} and SURVEYID in (${SURVEYIDS:OBJECT_ARRAY})";

public static class ARGS
{
    public static final String CONNDBINFOID = "CONNDBINFOID";
    public static final String CONNDBINFOID_TYPE = "LONG";
    public static final String SURVEYIDS = "SURVEYIDS";
    public static final String SURVEYIDS_TYPE = "OBJECT_ARRAY";
}

public static final String DUMMY_QUERY = "delete sgdi.* from ZRSurveyGizmoDownloadInfo sgdi inner join ConnectorModuleInfo cmi on cmi.CONNMODINFOID = sgdi.CONNMODINFOID and cmi.CONNDBINFOID = 1 and SURVEYID in (\"1\",\"2\",\"3\")";

}
