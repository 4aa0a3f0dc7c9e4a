package com.zoho.reports.sql.constants;

/**
 * Query Name : ZDBGetColsInvInExpr;
 * Query Description : For the given view ID get the active columns referred by derived columns that have no display formula.
 * Query (Template query) : select cd.COLUMN_ID, cd.COLUMN_NAME, zdbcol.FORMULA, zdbcol.DISP_FORMULA from ZDBColumn zdbcol inner join ZDBDervRefColumns refcol on refcol.REFERREDCOL = zdbcol.ID inner join ColumnDetails cd on zdbcol.ID = cd.COLUMN_ID where zdbcol.DISP_FORMULA is null and zdbcol.PARENTVIEWID = ${OBJID:LONG} and zdbcol.STATUS = 1
 * Query (Dummy query) : select cd.COLUMN_ID, cd.COLUMN_NAME, zdbcol.FORMULA, zdbcol.DISP_FORMULA from ZDBColumn zdbcol inner join ZDBDervRefColumns refcol on refcol.REFERREDCOL = zdbcol.ID inner join ColumnDetails cd on zdbcol.ID = cd.COLUMN_ID where zdbcol.DISP_FORMULA is null and zdbcol.PARENTVIEWID = 1 and zdbcol.STATUS = 1
**/
public class ZDBGETCOLSINVINEXPR
{
	public static final String QUERY_NAME = "ZDBGetColsInvInExpr";
	/**
	 * Returns columns of the view that have STATUS 1 and are listed as referred columns in
	 * ZDBDervRefColumns. A column referred by several derived columns appears once per reference,
	 * since there is no DISTINCT.
	 */
	public static final String TEMPLATE_QUERY = "select cd.COLUMN_ID, cd.COLUMN_NAME, zdbcol.FORMULA, zdbcol.DISP_FORMULA from ZDBColumn zdbcol inner join ZDBDervRefColumns refcol on refcol.REFERREDCOL = zdbcol.ID inner join ColumnDetails cd on zdbcol.ID = cd.COLUMN_ID where zdbcol.DISP_FORMULA is null and zdbcol.PARENTVIEWID = ${OBJID:LONG} and zdbcol.STATUS = 1";
	public static final String DUMMY_QUERY = "select cd.COLUMN_ID, cd.COLUMN_NAME, zdbcol.FORMULA, zdbcol.DISP_FORMULA from ZDBColumn zdbcol inner join ZDBDervRefColumns refcol on refcol.REFERREDCOL = zdbcol.ID inner join ColumnDetails cd on zdbcol.ID = cd.COLUMN_ID where zdbcol.DISP_FORMULA is null and zdbcol.PARENTVIEWID = 1 and zdbcol.STATUS = 1";
	public static final int cd_COLUMN_ID=0;
	public static final int cd_COLUMN_NAME=1;
	public static final int zdbcol_FORMULA=2;
	/**
	 * Always null in the result, because the WHERE clause keeps only rows whose DISP_FORMULA is
	 * null.
	 */
	public static final int zdbcol_DISP_FORMULA=3;
	public static final String cd_COLUMN_ID_KEY="cd_COLUMN_ID";
	public static final String cd_COLUMN_NAME_KEY="cd_COLUMN_NAME";
	public static final String zdbcol_FORMULA_KEY="zdbcol_FORMULA";
	public static final String zdbcol_DISP_FORMULA_KEY="zdbcol_DISP_FORMULA";
	public static class ARGS
	{
		/**
		 * The only argument; it fills the PARENTVIEWID comparison.
		 */
		public static final String OBJID="OBJID";
		public static final String OBJID_TYPE="LONG";
	}
	
}
