/*
 * Holds a named DELETE that removes every ConnColDetails row with a given COLUMNID; if no row
 * matches, the statement deletes nothing.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("unchecked")
public class ZRZOHOCRMV1TOV2DELCONNCOLDETS
{
	public static final String QUERY_NAME = "ZRZohoCRMV1ToV2DelConnColDets";

	public static final String TEMPLATE_QUERY = "delete from ConnColDetails where COLUMNID=${COLUMNID:LONG}";

	public static final String DUMMY_QUERY = "delete from ConnColDetails where COLUMNID=1";

	public static class ARGS
	{
		public static final String COLUMNID = "COLUMNID";
		public static final String COLUMNID_TYPE = "LONG";
	}
}
