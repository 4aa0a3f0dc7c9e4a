/*
 * Describes a query for the column names and formulas of one parent view's formula columns,
 * joining ColumnDetails to ZDBColumn on the column ID. Rows with a NULL FORMULA or a STATUS other
 * than 1 are left out, and the parent view ID comes from the OBJID marker.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLFORMCOLFROMOBJID
{
	public static final String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME";
	public static final String zc_FORMULA_KEY = "zc_FORMULA";

	public static final String QUERY_NAME = "ZDBGetAllFormColFromObjID";
	public static final String TEMPLATE_QUERY = "SELECT cd.COLUMN_NAME, zc.FORMULA from ColumnDetails cd inner join ZDBColumn zc on zc.ID = cd.COLUMN_IDwhere zc.PARENTVIEWID = ${OBJID:LONG} and zc.FORMULA IS NOT NULL and zc.STATUS = 1;";
	public static final int cd_COLUMN_NAME=0;
	public static final int zc_FORMULA=1;
	public static final String DUMMY_QUERY = "SELECT cd.COLUMN_NAME, zc.FORMULA from ColumnDetails cd inner join ZDBColumn zc on zc.ID = cd.COLUMN_IDwhere zc.PARENTVIEWID = 1 and zc.FORMULA IS NOT NULL and zc.STATUS = 1;";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";

		public static final String OBJID_TYPE = "LONG";

	}
}
