/*
 * Holds a two-column select template, its sample, its one argument, and the position and key of
 * each result column.
 */
package com.zoho.reports.sql.constants;

/**
 * Source field name against the physical column name of each live column of one connector table.
 */
public class GETFIELDNAMESVSCOLNAMESOFOBJID
{
	public static final String QUERY_NAME = "GetFieldNamesVsColNamesOfObjId";
	/**
	 * Joins connector field rows to columns by id and to column details by column id, and drops
	 * columns with STATUS 0. A column missing either joined row is left out.
	 */
	public static final String TEMPLATE_QUERY = "select ccd.FIELDNAME, cd.COLUMN_NAME from ConnColDetails ccd inner join ZDBColumn zc on ccd.COLUMNID = zc.ID inner join ColumnDetails cd on cd.COLUMN_ID = zc.ID where zc.STATUS != 0 and zc.PARENTVIEWID = ${OBJID:LONG}";
	public static final String DUMMY_QUERY = "select ccd.FIELDNAME, cd.COLUMN_NAME from ConnColDetails ccd inner join ZDBColumn zc on ccd.COLUMNID = zc.ID inner join ColumnDetails cd on cd.COLUMN_ID = zc.ID where zc.STATUS != 0 and zc.PARENTVIEWID = 1";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
	public static final int ccd_FIELDNAME = 0;
	public static final String ccd_FIELDNAME_KEY = "ccd_FIELDNAME";
	public static final int cd_COLUMN_NAME = 1;
	public static final String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME";
}
