/*
 * Holds a named MySQL upsert that records the DOWNLOADID for a CONNMODINFOID and MODE pair, with
 * its placeholder names and type tags in ARGS.
 */
package com.zoho.reports.sql.constants;

/**
 * Stores the download id of one module and mode, replacing the stored one (read back by
 * ZRZGetPeopleDownloadedID).
 */
public class ZDBINSERTPEOPLEDOWNLOADINFO
{
	public static final String QUERY_NAME = "ZDBInsertPeopleDownloadInfo";
	/**
	 * When the row collides with an existing unique key, only DOWNLOADID is overwritten, which is
	 * why DOWNLOADID appears twice. STRING values sit inside single quotes, while LONG values go
	 * in bare.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRZPeopleDownloadInfo (CONNMODINFOID, MODE, DOWNLOADID) values (${CONNMODINFOID:LONG}, ${MODE:LONG}, '${DOWNLOADID:STRING}') on duplicate key update DOWNLOADID = '${DOWNLOADID:STRING}'";
	public static final String DUMMY_QUERY = "insert into ZRZPeopleDownloadInfo (CONNMODINFOID, MODE, DOWNLOADID) values (1, 1, 'STRING_DOWNLOADID') on duplicate key update DOWNLOADID = 'STRING_DOWNLOADID'";

	public static class ARGS
	{
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";
		public static final String MODE = "MODE";
		public static final String MODE_TYPE = "LONG";
		public static final String DOWNLOADID = "DOWNLOADID";
		public static final String DOWNLOADID_TYPE = "STRING";
	}
}
