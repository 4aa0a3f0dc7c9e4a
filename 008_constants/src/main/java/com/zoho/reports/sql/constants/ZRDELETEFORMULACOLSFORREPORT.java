/*
 * Holds a MySQL multi-table DELETE that removes the given columns of one report from
 * ColumnDetails, ZDBColumn and ZDBDervRefColumns in a single statement.
 */
package com.zoho.reports.sql.constants;

public class ZRDELETEFORMULACOLSFORREPORT
{
	public static final String QUERY_NAME = "ZRDeleteFormulaColsForReport";
	/**
	 * The inner joins mean a column is deleted only when it has rows in all three tables and its
	 * ZDBColumn.PARENTVIEWID equals REPORTOBJID. A column absent from any one table loses no rows.
	 * Naming the three aliases after DELETE is what removes the joined rows from each table.
	 */
	public static final String TEMPLATE_QUERY = "DELETE colDet, zdbCol, dervRefCol FROM"
		  +"      ColumnDetails as colDet"
		  +"      INNER JOIN  ZDBColumn as zdbCol on colDet.COLUMN_ID=zdbCol.ID "
		  +"      INNER JOIN  ZDBDervRefColumns as dervRefCol on colDet.COLUMN_ID = dervRefCol.COLUMNID"
		  +"      WHERE colDet.COLUMN_ID in (${COLUMNIDS:NUMBER_ARRAY})"
		  +"      and zdbCol.PARENTVIEWID= ${REPORTOBJID:LONG}";
	public static final String DUMMY_QUERY = "DELETE colDet, zdbCol, dervRefCol FROM"
		  +"      ColumnDetails as colDet"
		  +"      INNER JOIN  ZDBColumn as zdbCol on colDet.COLUMN_ID=zdbCol.ID "
		  +"      INNER JOIN  ZDBDervRefColumns as dervRefCol on colDet.COLUMN_ID = dervRefCol.COLUMNID"
		  +"      WHERE colDet.COLUMN_ID in (1,2,3)"
		  +"      and zdbCol.PARENTVIEWID= 1";
	
	public static class ARGS
	{
		public static final String REPORTOBJID = "REPORTOBJID";
		public static final String REPORTOBJID_TYPE = "LONG";
		public static final String COLUMNIDS = "COLUMNIDS";
		public static final String COLUMNIDS_TYPE = "NUMBER_ARRAY";
	}
}
