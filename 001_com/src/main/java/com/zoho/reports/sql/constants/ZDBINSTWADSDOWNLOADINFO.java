package com.zoho.reports.sql.constants;

/**
 * Stores the asynchronous report jobs started for the modules: DOWNLOADINFO rows are
 * {CONNMODINFOID, JOBID, STATUS}.
 */
public class ZDBINSTWADSDOWNLOADINFO
{
	public static final String QUERY_NAME = "ZDBInsTWAdsDownloadInfo";
	public static final String TEMPLATE_QUERY = "insert into ZRTwitterAdsDownloadInfo (CONNMODINFOID,JOBID,STATUS) values ${DOWNLOADINFO:OBJECT_2D_ARRAY}";
	public static final String DUMMY_QUERY = "insert into ZRTwitterAdsDownloadInfo (CONNMODINFOID,JOBID,STATUS) values (1,'one',0),(2,'two',0)";

	public static class ARGS
	{
		public static final String DOWNLOADINFO = "DOWNLOADINFO";
		public static final String DOWNLOADINFO_TYPE = "OBJECT_2D_ARRAY";
	}
}
