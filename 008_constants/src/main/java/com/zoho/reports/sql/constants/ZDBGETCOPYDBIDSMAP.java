/*
 * Names a query that, for one DBID, fetches TEMPLATEIDS and DESTINATIONIDS pairs from
 * CopyDatabaseIDSMap whose DESTINATIONIDS value appears in a supplied list.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCOPYDBIDSMAP
{
	public static final String QUERY_NAME = "ZDBGetCopyDBIdsMap";
	public static final String TEMPLATE_QUERY = "select TEMPLATEIDS,DESTINATIONIDS From CopyDatabaseIDSMap where DBID=${DBID:LONG} and DESTINATIONIDS in (${IDSLIST:OBJECT_ARRAY})";
	/**
	 * In this form the LONG token is written as 1 and the OBJECT_ARRAY token as three quoted
	 * values.
	 */
	public static final String DUMMY_QUERY = "select TEMPLATEIDS,DESTINATIONIDS From CopyDatabaseIDSMap where DBID=1 and DESTINATIONIDS in (\"1\",\"2\",\"3\")";

	public static final int TEMPLATEIDS = 0;
	public static final String TEMPLATEIDS_KEY = "TEMPLATEIDS";
	public static final int DESTINATIONIDS = 1;
	public static final String DESTINATIONIDS_KEY = "DESTINATIONIDS";

	public static class ARGS
	{
		/**
		 * ARGS lists IDSLIST before DBID, the reverse of their order in the template.
		 */
		public static final String IDSLIST = "IDSLIST";
		public static final String IDSLIST_TYPE = "OBJECT_ARRAY";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

}
