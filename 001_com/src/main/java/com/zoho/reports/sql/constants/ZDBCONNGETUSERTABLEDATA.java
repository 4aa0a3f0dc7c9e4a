package com.zoho.reports.sql.constants;

/**
 * The given columns (a quoted, comma separated list built by the caller) of every row of one
 * data table.
 */
public class ZDBCONNGETUSERTABLEDATA
{
	public static final String QUERY_NAME = "ZDBConnGetUserTableData";
	public static final String TEMPLATE_QUERY = "select ${COLNAMES:FORMATTED_STRING} from ${TABLENAME:IDENTIFIER}";
	public static final String DUMMY_QUERY = "select FORMATTED_STRING_COLNAMES from T_1";

	public static class ARGS
	{
		public static final String COLNAMES = "COLNAMES";
		public static final String COLNAMES_TYPE = "FORMATTED_STRING";
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "IDENTIFIER";
	}
}
