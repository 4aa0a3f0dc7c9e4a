/*
 * Holds a check that returns one row holding 1 when the table named by TABLENAME has any row, and
 * no row when that table is empty.
 */
package com.zoho.reports.sql.constants;

public class ZDBSRLTEMPTABLENEEDEDCHECKQRY
{
	public static final String QUERY_NAME="ZDBSRLTempTableNeededCheckQry";
	public static final String TEMPLATE_QUERY="select 1 from ${TABLENAME:STRING} limit 1";
	public static final String DUMMY_QUERY="select 1 from STRING_TABLENAME limit 1";

	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
	}

	public static final int NUMERIC_1=0;
	public static final String NUMERIC_1_KEY="NUMERIC_1";
}
