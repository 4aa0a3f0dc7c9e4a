package com.zoho.reports.sql.constants;

/**
 * Deletes the rows of one data table whose campaign column holds one of the given campaign ids.
 */
public class ZDBDELCAMPAIGNSRECORDS
{
	public static final String QUERY_NAME = "ZDBDelCampaignsRecords";
	public static final String TEMPLATE_QUERY = "delete from ${TABLENAME:IDENTIFIER} where ${COLUMNNAME:IDENTIFIER} in (${COLVALUE:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "delete from T_1 where T_1 in (\"1\",\"2\",\"3\")";

	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "IDENTIFIER";
		public static final String COLUMNNAME = "COLUMNNAME";
		public static final String COLUMNNAME_TYPE = "IDENTIFIER";
		public static final String COLVALUE = "COLVALUE";
		public static final String COLVALUE_TYPE = "OBJECT_ARRAY";
	}
}
