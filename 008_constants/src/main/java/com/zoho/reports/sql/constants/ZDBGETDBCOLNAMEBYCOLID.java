/*
 * Looks up the stored COLUMN_NAME of the ColumnDetails row whose COLUMN_ID equals the LONG
 * argument COLUMNID; DUMMY_QUERY is the same text with the id set to 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDBCOLNAMEBYCOLID {
	public static final String QUERY_NAME = "ZDBGetDBColNameByColID";

	public static final String TEMPLATE_QUERY = "select COLUMN_NAME from ColumnDetails where COLUMN_ID=${COLUMNID:LONG}";

	public static final String DUMMY_QUERY = "select COLUMN_NAME from ColumnDetails where COLUMN_ID=1";

	public static class ARGS {
		public static final String COLUMNID = "COLUMNID"; 
		public static final String COLUMNID_TYPE= "LONG"; 
	}

	public static final int COLUMN_NAME = 0;
	public static final String COLUMN_NAME_KEY = "COLUMN_NAME";

}
