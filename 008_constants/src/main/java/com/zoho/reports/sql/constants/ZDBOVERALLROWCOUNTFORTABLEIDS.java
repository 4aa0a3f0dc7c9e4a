/*
 * Names a query that adds up ROWCOUNT over the ZRTableResource rows for the given table ids and
 * returns one value at position 0. In SQL, sum over no matching rows yields NULL rather than 0, so
 * callers must handle a null result.
 */
package com.zoho.reports.sql.constants;

public class ZDBOVERALLROWCOUNTFORTABLEIDS{

	public static final  String QUERY_NAME = "ZDBOverallRowCountForTableIds";
	public static final  String TEMPLATE_QUERY = "select sum(ROWCOUNT) from ZRTableResource where TABLEID in (${TABLEIDS:NUMBER_ARRAY})";
	public static final  String DUMMY_QUERY = "select sum(ROWCOUNT) from ZRTableResource where TABLEID in (1,2,3)";

	public static class ARGS{	
		public static final String TABLEIDS = "TABLEIDS";
		public static final String TABLEIDS_TYPE = "NUMBER_ARRAY";
	}

	public static final int sum_ROWCOUNT = 0;
	public static final String sum_ROWCOUNT_KEY = "sum_ROWCOUNT";

}
