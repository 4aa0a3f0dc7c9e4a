/*
 * Fetches the formula columns of one database: ZDBColumn rows with STATUS 1 and a non-null
 * DISP_FORMULA, joined to their parent object and to ColumnDetails, where the object's DBID equals
 * the LONG argument DBID. Result positions 0 to 3 hold the column id, its display name, the parent
 * object's display name and the formula text.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCUSTOMFORMULASFORGIVENDB {
	public static final String QUERY_NAME = "ZDBGetCustomFormulasForGivenDB";

	public static final String TEMPLATE_QUERY = "select zdbc.ID,cd.DISPLAY_NAME,zdbdbo.DISPLAYNAME,zdbc.DISP_FORMULA FROM ZDBColumn zdbc JOIN ZDBDBObject zdbdbo on  zdbc.PARENTVIEWID=zdbdbo.ID JOIN ColumnDetails cd on zdbc.ID=cd.COLUMN_ID where zdbdbo.DBID=${DBID:LONG} AND zdbc.DISP_FORMULA IS NOT NULL AND zdbc.STATUS=1";

	/**
	 * The LONG placeholder becomes the literal 1 here.
	 */
	public static final String DUMMY_QUERY = "select zdbc.ID,cd.DISPLAY_NAME,zdbdbo.DISPLAYNAME,zdbc.DISP_FORMULA FROM ZDBColumn zdbc JOIN ZDBDBObject zdbdbo on  zdbc.PARENTVIEWID=zdbdbo.ID JOIN ColumnDetails cd on zdbc.ID=cd.COLUMN_ID where zdbdbo.DBID=1 AND zdbc.DISP_FORMULA IS NOT NULL AND zdbc.STATUS=1";

	public static class ARGS {
		public static final String DBID = "DBID"; 
		public static final String DBID_TYPE= "LONG"; 
	}

	public static final int zdbc_ID = 0;
	public static final String zdbc_ID_KEY = "zdbc_ID";

	public static final int cd_DISPLAY_NAME = 1;
	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";

	public static final int zdbdbo_DISPLAYNAME = 2;
	public static final String zdbdbo_DISPLAYNAME_KEY = "zdbdbo_DISPLAYNAME";

	public static final int zdbc_DISP_FORMULA = 3;
	public static final String zdbc_DISP_FORMULA_KEY = "zdbc_DISP_FORMULA";

}
