/*
 * Holds a named SELECT that reads DOWNLOADID from ZRZProjectsDownloadInfo for one CONNMODINFOID
 * and MODE pair. The result has a single column, found at position 0 or by the key DOWNLOADID,
 * since the query uses no alias.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("unchecked")
public class ZRZGETDOWNLOADEDID
{
	public static final String QUERY_NAME = "ZRZGetDownloadedID";

	public static final String TEMPLATE_QUERY = "select DOWNLOADID from ZRZProjectsDownloadInfo where CONNMODINFOID=${CONNMODINFOID:LONG} and MODE=${MODE:LONG}";

	public static final String DUMMY_QUERY = "select DOWNLOADID from ZRZProjectsDownloadInfo where CONNMODINFOID=1 and MODE=1";

	public static final int DOWNLOADID = 0;
	public static final String DOWNLOADID_KEY = "DOWNLOADID";

	public static class ARGS
	{
		public static final String MODE = "MODE";
		public static final String MODE_TYPE = "LONG";
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";
	}
}
