/*
 * Describes a query that lists, for one database object, each connector field name with the
 * display name of its column. It joins ConnColDetails through ZDBColumn, ColumnDetails and
 * ZDBTable up to ZDBDBObject, and keeps only columns whose STATUS is 1. Index 0 holds the field
 * name and index 1 the display name.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNCOLS
{
	public static final String QUERY_NAME = "ZDBGetConnCols";

	/**
	 * The OBJID marker is compared with zo.ID, the object reached through the table join, so a
	 * column is included through the table it belongs to.
	 */
	public static final String TEMPLATE_QUERY = "select ccd.FIELDNAME,cd.DISPLAY_NAME from ConnColDetails ccd inner join ZDBColumn zc on zc.ID = ccd.COLUMNID inner join  ColumnDetails cd  on zc.ID = cd.COLUMN_ID inner join ZDBTable  zt on zt.ID = cd.TABLE_ID inner join ZDBDBObject zo on zo.ID = zt.OBJID where zo.ID = ${OBJID:LONG} and  zc.STATUS = 1";

	public static final String DUMMY_QUERY = "select ccd.FIELDNAME,cd.DISPLAY_NAME from ConnColDetails ccd inner join ZDBColumn zc on zc.ID = ccd.COLUMNID inner join  ColumnDetails cd  on zc.ID = cd.COLUMN_ID inner join ZDBTable  zt on zt.ID = cd.TABLE_ID inner join ZDBDBObject zo on zo.ID = zt.OBJID where zo.ID = 1 and  zc.STATUS = 1";

	public static class ARGS
	{
		public static final String OBJID="OBJID";

		public static final String OBJID_TYPE="LONG";

	}

	/**
	 * Both selected columns are alias-qualified, so their keys carry the ccd_ and cd_ prefixes.
	 */
	public static final int ccd_FIELDNAME = 0;

	public static final String ccd_FIELDNAME_KEY = "ccd_FIELDNAME";

	public static final int cd_DISPLAY_NAME = 1;

	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";

}
