/*
 * Returns the IDs of ZDBColumn rows with STATUS 0 under view OBJID that are linked in
 * ConnColDetails to any field name in COLLIST.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUPDATECONNCOLS_PGSQL
{
	public static final String QUERY_NAME = "ZDBGetUpdateConnCols_pgsql";
	/**
	 * Each fragment ends in a space so that tokens stay apart when concatenated. Grouping by field
	 * name and column ID merges repeated pairs. A column linked to two listed names still appears
	 * twice.
	 */
	public static final String TEMPLATE_QUERY = "SELECT col.ID " + 
				"FROM ZDBColumn col " + 
				"INNER JOIN ConnColDetails coldet " + 
				"ON col.ID = coldet.COLUMNID " + 
				"AND coldet.FIELDNAME IN (${COLLIST:SINGLEQUOTED_OBJECT_ARRAY}) " + 
				"AND col.PARENTVIEWID=${OBJID:LONG} " + 
				"AND col.STATUS = 0 " + 
				"group by coldet.FIELDNAME,col.ID";
	public static final String DUMMY_QUERY = "SELECT col.ID FROM ZDBColumn col INNER JOIN ConnColDetails coldet ON col.ID = coldet.COLUMNID AND coldet.FIELDNAME IN ('1','2','3') AND col.PARENTVIEWID=1 AND col.STATUS = 0 group by coldet.FIELDNAME,col.ID";
	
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
