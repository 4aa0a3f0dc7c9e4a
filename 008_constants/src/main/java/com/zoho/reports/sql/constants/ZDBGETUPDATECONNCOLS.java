/*
 * Named SQL and argument names for finding the IDs of ZDBColumn rows under one PARENTVIEWID, with
 * STATUS 0, whose ConnColDetails FIELDNAME is in a given list.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUPDATECONNCOLS
{
	public static final String QUERY_NAME = "ZDBGetUpdateConnCols";
	/**
	 * GROUP BY FIELDNAME yields one row per matched name, and DUMMY_QUERY shows COLLIST written as
	 * single-quoted items such as ('1','2','3').
	 */
	public static final String TEMPLATE_QUERY = "SELECT col.ID FROM ZDBColumn col "
	+ "INNER JOIN ConnColDetails coldet ON col.ID = coldet.COLUMNID "
	+ "AND coldet.FIELDNAME IN (${COLLIST:SINGLEQUOTED_OBJECT_ARRAY}) "
	+ "AND col.PARENTVIEWID=${OBJID:LONG}" + " AND col.STATUS = 0"
	+ " group by coldet.FIELDNAME";
	public static final String DUMMY_QUERY = "SELECT col.ID FROM ZDBColumn col "
	+ "INNER JOIN ConnColDetails coldet ON col.ID = coldet.COLUMNID "
	+ "AND coldet.FIELDNAME IN ('1','2','3') " + "AND col.PARENTVIEWID=1"
	+ " AND col.STATUS = 0" + " group by coldet.FIELDNAME";
	public static final int col_ID = 0;
	public static final String col_ID_KEY = "col_ID";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String COLLIST = "COLLIST";
		public static final String COLLIST_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";
	}
}
