/*
 * Holds the query that returns each module's CONNMODINFOID and PAGENUMBER from the download info
 * table for one CONNDBINFOID, along with result column indexes and the argument name.
 */
package com.zoho.reports.sql.constants;

public class ZRGETYOUTUBEDOWNLOADINFO {
    public static final String QUERY_NAME = "ZRGetYoutubeDownloadInfo";
    /**
     * The inner join through ConnectorModuleInfo lets the CONNDBINFOID filter apply, and it drops
     * download rows whose CONNMODINFOID has no matching module row.
     */
    public static final String TEMPLATE_QUERY = "select di.CONNMODINFOID, di.PAGENUMBER from ZRYoutubeDownloadInfo di inner join ConnectorModuleInfo cmi on cmi.CONNMODINFOID = di.CONNMODINFOID where cmi.CONNDBINFOID=${CONNDBINFOID:LONG};";
    public static final String DUMMY_QUERY = "select di.CONNMODINFOID, di.PAGENUMBER from ZRYoutubeDownloadInfo di inner join ConnectorModuleInfo cmi on cmi.CONNMODINFOID = di.CONNMODINFOID where cmi.CONNDBINFOID=1;";
	public static final int di_CONNMODINFOID = 0;
	public static final String di_CONNMODINFOID_KEY = "di_CONNMODINFOID";
	public static final int di_PAGENUMBER = 1;
	public static final String di_PAGENUMBER_KEY = "di_PAGENUMBER";

    public static class ARGS {
    	public static final String CONNDBINFOID = "CONNDBINFOID";
    	public static final String CONNDBINFOID_TYPE = "LONG";
    }


}
