/*
 * Describes a query that, for one object ID, lists the name, display name and subtype of each of
 * its columns, along with the table name. It joins ColumnDetails, ZDBColumn, ZDBDBObject, ZDBTable
 * and TableDetails. The four results take indexes 0 to 3, and each key is prefixed with its table
 * alias.
 */
package com.zoho.reports.sql.constants;

public class ZRGETCOLUMNSDETAILSFORBACKUPRESTORE {

	public static final String QUERY_NAME = "ZRGetColumnsDetailsForBackupRestore";
	/**
	 * The ID argument is matched against zo.ID. Only columns with STATUS 1 and a null DISP_FORMULA
	 * are kept, and the column named __ZDBID is excluded.
	 */
	public static final String TEMPLATE_QUERY = "select cd.COLUMN_NAME,cd.DISPLAY_NAME,zc.SUBTYPE,td.TABLE_NAME from ColumnDetails cd join ZDBColumn zc on zc.ID= cd.COLUMN_ID join ZDBDBObject zo on zo.ID=zc.PARENTVIEWID join ZDBTable zt on zt.OBJID=zo.ID join TableDetails td on td.TABLE_ID= zt.ID where zo.ID=${ID:LONG} and zc.STATUS=1 and zc.DISP_FORMULA is null and cd.COLUMN_NAME!='__ZDBID'";
	public static final String DUMMY_QUERY = "select cd.COLUMN_NAME,cd.DISPLAY_NAME,zc.SUBTYPE,td.TABLE_NAME from ColumnDetails cd join ZDBColumn zc on zc.ID= cd.COLUMN_ID join ZDBDBObject zo on zo.ID=zc.PARENTVIEWID join ZDBTable zt on zt.OBJID=zo.ID join TableDetails td on td.TABLE_ID= zt.ID where zo.ID=1 and zc.STATUS=1 and zc.DISP_FORMULA is null and cd.COLUMN_NAME!='__ZDBID'";
	public static class ARGS {
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
	}

	public static final int cd_COLUMN_NAME = 0;

	public static final String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME";

	public static final int cd_DISPLAY_NAME = 1;

	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";

	public static final int zc_SUBTYPE = 2;

	public static final String zc_SUBTYPE_KEY = "zc_SUBTYPE";

	public static final int td_TABLE_NAME = 3;

	public static final String td_TABLE_NAME_KEY = "td_TABLE_NAME";


}
