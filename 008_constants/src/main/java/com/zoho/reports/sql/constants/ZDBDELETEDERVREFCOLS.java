/*
 * Removes every ZDBDervRefColumns row for one COLUMNID in a plain single-table delete keyed by one
 * long.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEDERVREFCOLS 
{
	public static final String QUERY_NAME = "ZDBDeleteDervRefCols";
	public static final String TEMPLATE_QUERY = "delete from ZDBDervRefColumns where COLUMNID=${COLUMNID:LONG}";

	public static final String DUMMY_QUERY = "delete from ZDBDervRefColumns where COLUMNID=1";

	public static class ARGS 
	{
		public static final String  COLUMNID="COLUMNID";
		public static final String  COLUMNID_TYPE="LONG";
	}

}
