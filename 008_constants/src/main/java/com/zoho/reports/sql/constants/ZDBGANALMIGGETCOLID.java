/*
 * Names a query that finds the COLUMN_ID of the column with a given display name inside one view,
 * and gives the result index and key needed to read it.
 */
package com.zoho.reports.sql.constants;

public class ZDBGANALMIGGETCOLID {

	public static final String QUERY_NAME = "ZDBGAnalMigGetColId";

	public static final String TEMPLATE_QUERY = "select cd.COLUMN_ID from ColumnDetails cd JOIN ZDBColumn zc on cd.COLUMN_ID = zc.ID where zc.PARENTVIEWID=${OBJID:LONG} and cd.DISPLAY_NAME='${DISPLAYNAME:STRING}'";

	public static final String DUMMY_QUERY = "select cd.COLUMN_ID from ColumnDetails cd JOIN ZDBColumn zc on cd.COLUMN_ID = zc.ID where zc.PARENTVIEWID=1 and cd.DISPLAY_NAME='STRING_DISPLAYNAME'";

	//Column names
	public static final int cd_COLUMN_ID = 0;
	/**
	 * The key is the alias cd_ joined to the column name.
	 */
	public static final String cd_COLUMN_ID_KEY = "cd_COLUMN_ID";

	public static class ARGS {
		public static final String DISPLAYNAME = "DISPLAYNAME";
		public static final String DISPLAYNAME_TYPE = "STRING";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}

}
