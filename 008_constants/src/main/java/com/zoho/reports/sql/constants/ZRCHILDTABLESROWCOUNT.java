/*
 * Totals ROWCOUNT from ZRTableResource over a list of table ids. It counts only tables whose
 * ZDBDBObject has STATUS 1 and EXCLUDERESOURCE not true.
 */
package com.zoho.reports.sql.constants;

public class ZRCHILDTABLESROWCOUNT {
	public static final String QUERY_NAME = "ZRChildTablesRowCount";
	/**
	 * The OBJECT_ARRAY placeholder sits inside the IN parentheses. sum returns one row, which is
	 * NULL when no row qualifies. Because != true is unknown for NULL, objects with a NULL
	 * EXCLUDERESOURCE are left out too.
	 */
	public static final String TEMPLATE_QUERY = "select sum(ROWCOUNT) from ZRTableResource tr inner join ZDBTable tbl on tbl.ID=tr.TABLEID inner join ZDBDBObject dbo on dbo.ID=tbl.OBJID "
	+ "where dbo.STATUS=1 and (dbo.EXCLUDERESOURCE != true) AND TABLEID in (${TABLEIDS:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "select sum(ROWCOUNT) from ZRTableResource tr inner join ZDBTable tbl on tbl.ID=tr.TABLEID inner join ZDBDBObject dbo on dbo.ID=tbl.OBJID "
	+ "where dbo.STATUS=1 and (dbo.EXCLUDERESOURCE != true) AND TABLEID in (\"1\",\"2\",\"3\")";
	/**
	 * The key comes from the aggregate expression: sum(ROWCOUNT) becomes sum_ROWCOUNT.
	 */
	public static final int sum_ROWCOUNT = 0;
	public static final String sum_ROWCOUNT_KEY ="sum_ROWCOUNT";
	/**
	* Argument names and types of the template query
	*/
	public static class ARGS {
		public static final String TABLEIDS = "TABLEIDS";
		public static final String TABLEIDS_TYPE = "OBJECT_ARRAY";
	}
}
