/*
 * Named SQL text, result position and argument names for a lookup of JOBID values in
 * ZRTwitterAdsDownloadInfo by one CONNMODINFOID and a set of STATUS values.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTWADSDOWNLOADINFOFORSTATUS
{
	public static final String QUERY_NAME = "ZDBGetTWAdsDownloadInfoForStatus";
	/**
	 * Each ${NAME:TYPE} marker pairs an ARGS name with its type, and DUMMY_QUERY writes the STATUS
	 * array as a double-quoted list.
	 */
	public static final String TEMPLATE_QUERY = "select JOBID from ZRTwitterAdsDownloadInfo where CONNMODINFOID = ${CONNMODINFOID:LONG} and STATUS in (${STATUS:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "select JOBID from ZRTwitterAdsDownloadInfo where CONNMODINFOID = 1 and STATUS in (\"1\",\"2\",\"3\")";
	public static final int JOBID = 0;
	public static final String JOBID_KEY = "JOBID";

	public static class ARGS
	{
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "OBJECT_ARRAY";
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";
	}
}
