/*
 * Names the query that reads PAGENUMBER from the download-info table for one CONNMODINFOID, given
 * as a LONG placeholder and filled with 1 in DUMMY_QUERY; position 0 reads that single column.
 */
package com.zoho.reports.sql.constants;

public class ZRGETPAGEFROMYOUTUBEDOWNLOADINFO{
	public static final String QUERY_NAME = "ZRGetPageFromYoutubeDownloadInfo";

	public static final String TEMPLATE_QUERY = "select PAGENUMBER from ZRYoutubeDownloadInfo where CONNMODINFOID = ${CONNMODINFOID:LONG}";

	public static final String DUMMY_QUERY = "select PAGENUMBER from ZRYoutubeDownloadInfo where CONNMODINFOID = 1";

	 public static final int PAGENUMBER = 0;
	 public static final String PAGENUMBER_KEY = "PAGENUMBER";

	 public static class ARGS
	 {
		 public static final String CONNMODINFOID = "CONNMODINFOID";
		 public static final String CONNMODINFOID_TYPE = "LONG";
	 }
}
