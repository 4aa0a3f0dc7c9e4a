/*
 * Defines a query that takes a column ID and a column name. It returns the trimmed name and the
 * display name of matching active columns in parent tables linked to that column through a table
 * relation. Alongside it sit the sample-filled copy, the two result positions and the argument
 * names.
 */
package com.zoho.reports.sql.constants;

/**
 * Constants available for the Query.
 * 
 */
public class ZDBGETPARENTCOLINFO
{
	public static final String QUERY_NAME = "ZDBGetParentColInfo";

	/**
	 * The same TRIM(BOTH '$#' ...) expression is both selected and compared, so COLUMNNAME is
	 * matched against the name without its leading and trailing '$#'. The template supplies the
	 * single quotes around the STRING placeholder, as the dummy's 'STRING_COLUMNNAME' shows.
	 */
	public static final String TEMPLATE_QUERY = "select TRIM(BOTH '$#' FROM cd.COLUMN_NAME), cd.DISPLAY_NAME from ColumnDetails cd inner join ZDBColumn zc on cd.COLUMN_ID = zc.ID "
			+ "inner join ZDBDBObject dbobj on zc.PARENTVIEWID = dbobj.ID "
			+ "inner join ZDBTable zt on zt.OBJID = dbobj.ID "
			+ "inner join ZDBTableRelInfo trel on trel.PARENT_TABLE = zt.ID "
			+ "inner join ZDBRelColInfo crel on crel.RELATIONID = trel.ID "
			+ "where crel.COLUMNID = ${COLID:LONG} and zc.STATUS = 1 and TRIM(BOTH '$#' FROM cd.COLUMN_NAME)='${COLUMNNAME:STRING}';";

	public static final String DUMMY_QUERY = "select TRIM(BOTH '$#' FROM cd.COLUMN_NAME), cd.DISPLAY_NAME from ColumnDetails cd inner join ZDBColumn zc on cd.COLUMN_ID = zc.ID "
			+ "inner join ZDBDBObject dbobj on zc.PARENTVIEWID = dbobj.ID "
			+ "inner join ZDBTable zt on zt.OBJID = dbobj.ID "
			+ "inner join ZDBTableRelInfo trel on trel.PARENT_TABLE = zt.ID "
			+ "inner join ZDBRelColInfo crel on crel.RELATIONID = trel.ID "
			+ "where crel.COLUMNID = 1 and zc.STATUS = 1 and TRIM(BOTH '$#' FROM cd.COLUMN_NAME)='STRING_COLUMNNAME';";

	public static final int TRIM_BOTH_FROM_cd_COLUMN_NAME = 0;
	public static final String TRIM_BOTH_FROM_cd_COLUMN_NAME_KEY = "TRIM_BOTH_FROM_cd_COLUMN_NAME";

	public static final int cd_DISPLAY_NAME = 1;
	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";


	public static class ARGS
	{
		public static final String COLUMNNAME = "COLUMNNAME";
		public static final String COLUMNNAME_TYPE = "STRING";

		public static final String COLID = "COLID";
		public static final String COLID_TYPE = "LONG";
	}

}
