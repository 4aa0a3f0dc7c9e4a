package com.zoho.reports.sql.constants;

/**
 * Deletes the rows of one data table whose key column holds one of the given ids.
 */
public class ZDBCONNDETSDELETEQRYUSINGIDS
{
	public static final String QUERY_NAME = "ZDBConnDetsDeleteQryUsingIds";
	public static final String TEMPLATE_QUERY = "delete from ${TABLENAME:IDENTIFIER} where ${COLUMNNAME:IDENTIFIER} in (${IDS:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "delete from T_1 where T_1 in (\"1\",\"2\",\"3\")";

	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "IDENTIFIER";
		public static final String COLUMNNAME = "COLUMNNAME";
		public static final String COLUMNNAME_TYPE = "IDENTIFIER";
		public static final String IDS = "IDS";
		public static final String IDS_TYPE = "OBJECT_ARRAY";
	}
}
