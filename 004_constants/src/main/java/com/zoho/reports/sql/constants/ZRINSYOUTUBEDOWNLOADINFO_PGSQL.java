/*
 * Names an upsert that stores a PAGENUMBER for a CONNMONINFOID in ZRYoutubeDownloadInfo,
 * overwriting the stored page when a conflict on CONNMODINFOID occurs.
 */
package com.zoho.reports.sql.constants;

public class ZRINSYOUTUBEDOWNLOADINFO_PGSQL {
	
	public final static String QUERY_NAME = "ZRInsYoutubeDownloadInfo_pgsql";
	
	/**
	 * With no column list, the values go to the table's first two columns in order. The PAGENUMBER
	 * argument fills both the insert and the update.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRYoutubeDownloadInfo values (${CONNMONINFOID:LONG}, ${PAGENUMBER:LONG}) ON CONFLICT (CONNMODINFOID) DO UPDATE SET PAGENUMBER=${PAGENUMBER:LONG}";
	
	public static final String DUMMY_QUERY = "insert into ZRYoutubeDownloadInfo values (1, 1) ON CONFLICT (CONNMODINFOID) DO UPDATE SET PAGENUMBER=1";
	
	public static class ARGS {
		public static final String CONNMONINFOID = "CONNMONINFOID"; 
		public static final String CONNMONINFOID_TYPE = "LONG"; 
		public static final String PAGENUMBER = "PAGENUMBER"; 
		public static final String PAGENUMBER_TYPE = "LONG"; 
	}

}
