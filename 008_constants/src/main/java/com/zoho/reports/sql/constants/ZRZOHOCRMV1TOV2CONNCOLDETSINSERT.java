/*
 * Holds a named INSERT that adds one ConnColDetails row from a COLUMNID and a FIELDNAME.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("unchecked")
public class ZRZOHOCRMV1TOV2CONNCOLDETSINSERT
{
	public static final String QUERY_NAME = "ZRZohoCRMV1ToV2ConnColDetsInsert";

	/**
	 * No column list is named, so the two values fill the table's columns in its own order; the
	 * FIELDNAME token sits inside quotes written by the template.
	 */
	public static final String TEMPLATE_QUERY = "insert into ConnColDetails values(${COLUMNID:LONG},'${FIELDNAME:STRING}')";

	public static final String DUMMY_QUERY = "insert into ConnColDetails values(1,'STRING_FIELDNAME')";

	public static class ARGS
	{
		public static final String FIELDNAME = "FIELDNAME";
		public static final String FIELDNAME_TYPE = "STRING";
		public static final String COLUMNID = "COLUMNID";
		public static final String COLUMNID_TYPE = "LONG";
	}
}
