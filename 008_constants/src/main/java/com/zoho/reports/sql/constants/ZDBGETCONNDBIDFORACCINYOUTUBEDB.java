/*
 * Describes a query that returns the CONNDBINFOID of each ConnectorDBInfo entry in one database
 * whose DELETESTATUS is 0 and whose ZRYouTubeDBInfo row has the given USERID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNDBIDFORACCINYOUTUBEDB
{
	public static final String QUERY_NAME = "ZDBGetConnDBIdForAccInYoutubeDB";

	/**
	 * This lookup matches on USERID, not ACCOUNTID, and the value is placed inside single quotes
	 * as a string literal.
	 */
	public static final String TEMPLATE_QUERY = "select cdi.CONNDBINFOID from ConnectorDBInfo cdi inner join ZRYouTubeDBInfo yi on yi.CONNDBINFOID=cdi.CONNDBINFOID and yi.USERID='${USERID:STRING}' and cdi.DBID=${DBID:LONG} and cdi.DELETESTATUS=0";

	public static final String DUMMY_QUERY = "select cdi.CONNDBINFOID from ConnectorDBInfo cdi inner join ZRYouTubeDBInfo yi on yi.CONNDBINFOID=cdi.CONNDBINFOID and yi.USERID='STRING_USERID' and cdi.DBID=1 and cdi.DELETESTATUS=0";

	public static class ARGS
	{
		public static final String DBID="DBID";

		public static final String DBID_TYPE="LONG";

		public static final String USERID="USERID";

		public static final String USERID_TYPE="STRING";

	}

	/**
	 * A single position, index 0, with the cdi_ prefix taken from the select alias.
	 */
	public static final int cdi_CONNDBINFOID = 0;

	public static final String cdi_CONNDBINFOID_KEY = "cdi_CONNDBINFOID";

}
