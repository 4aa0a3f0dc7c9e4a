/*
 * Holds a named SELECT that reads DOWNLOADID from ZRZPeopleDownloadInfo for one CONNMODINFOID and
 * MODE pair.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("unchecked")
public class ZRZGETPEOPLEDOWNLOADEDID
{
	public static final String QUERY_NAME = "ZRZGetPeopleDownloadedID";

	/**
	 * Has the same shape and parameters as ZRZGETDOWNLOADEDID and differs only in the table read,
	 * so reading the single column at position 0 works the same way.
	 */
	public static final String TEMPLATE_QUERY = "select DOWNLOADID from ZRZPeopleDownloadInfo where CONNMODINFOID=${CONNMODINFOID:LONG} and MODE=${MODE:LONG}";

	public static final String DUMMY_QUERY = "select DOWNLOADID from ZRZPeopleDownloadInfo where CONNMODINFOID=1 and MODE=1";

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
