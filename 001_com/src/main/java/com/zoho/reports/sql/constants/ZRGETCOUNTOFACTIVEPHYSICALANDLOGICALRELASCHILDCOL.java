/*
 * Named select template that returns one count: the live relations (STATUS 1) in which the given
 * column is a relation column and the column's own table is the relation's child table.
 */
package com.zoho.reports.sql.constants;

/**
 * How many live relations (of any kind) use the column on their child table.
 */
public class ZRGETCOUNTOFACTIVEPHYSICALANDLOGICALRELASCHILDCOL
{
	public static final String QUERY_NAME = "ZRGetCountOfActivePhysicalAndLogicalRelAsChildCol";
	/**
	 * The join from the column through PARENTVIEWID to ZDBTable finds the column's table.
	 * CHILD_TABLE = zt.ID then keeps only relations where that table is the child, so a column
	 * used only on the parent side counts 0. count(*) always yields exactly one row.
	 */
	public static final String TEMPLATE_QUERY = "select count(*) from ZDBTableRelInfo ztri inner join ZDBRelColInfo zrci on ztri.ID = zrci.RELATIONID inner join ZDBColumn zc on zc.ID = zrci.COLUMNID inner join ZDBTable zt on zt.OBJID = zc.PARENTVIEWID where zrci.COLUMNID = ${COLUMN_ID:LONG} and ztri.CHILD_TABLE = zt.ID and ztri.STATUS = 1";
	public static final String DUMMY_QUERY = "select count(*) from ZDBTableRelInfo ztri inner join ZDBRelColInfo zrci on ztri.ID = zrci.RELATIONID inner join ZDBColumn zc on zc.ID = zrci.COLUMNID inner join ZDBTable zt on zt.OBJID = zc.PARENTVIEWID where zrci.COLUMNID = 1 and ztri.CHILD_TABLE = zt.ID and ztri.STATUS = 1";

	public static class ARGS
	{
		public static final String COLUMN_ID = "COLUMN_ID";
		public static final String COLUMN_ID_TYPE = "LONG";
	}
	/**
	 * The count is the single result column, at position 0.
	 */
	public static final int COUNT = 0;
	public static final String COUNT_KEY = "COUNT";
}
