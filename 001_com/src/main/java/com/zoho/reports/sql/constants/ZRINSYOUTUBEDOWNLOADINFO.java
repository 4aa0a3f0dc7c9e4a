/*
 * Named upsert template, using MySQL's on-duplicate-key form, that keeps a page number per
 * connector module.
 */
package com.zoho.reports.sql.constants;

/**
 * Stores the page (video) a YouTube module's report reached, replacing the stored one.
 */
public class ZRINSYOUTUBEDOWNLOADINFO
{
	public static final String QUERY_NAME = "ZRInsYoutubeDownloadInfo";
	/**
	 * The first call for a module inserts a row. A later call that collides on a unique key only
	 * overwrites PAGENUMBER, which is bound twice from one argument. Example: calls with 3 and
	 * then 5 leave 5.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRYoutubeDownloadInfo (CONNMODINFOID, PAGENUMBER) values (${CONNMODINFOID:LONG}, ${PAGENUMBER:LONG}) on duplicate key update PAGENUMBER = ${PAGENUMBER:LONG}";
	public static final String DUMMY_QUERY = "insert into ZRYoutubeDownloadInfo (CONNMODINFOID, PAGENUMBER) values (1, 1) on duplicate key update PAGENUMBER = 1";

	public static class ARGS
	{
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";
		public static final String PAGENUMBER = "PAGENUMBER";
		public static final String PAGENUMBER_TYPE = "LONG";
	}
}
