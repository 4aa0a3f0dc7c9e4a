/*
 * Looks up the display names of all columns of the table behind an object, where the object is
 * found by its display name within one database. It takes a STRING table name and a LONG database
 * ID.
 */
package com.zoho.reports.sql.constants;

public class GETCOLUMNDISPLAYNAMEMCV_PGSQL {

	public static final String QUERY_NAME = "getColumnDisplayNameMCV_pgsql";

	/**
	 * The STRING marker sits inside single quotes in the SQL. Each nested subquery is compared
	 * with =, so it must give at most one row, and a name with no match returns no rows.
	 */
	public static final String TEMPLATE_QUERY = "SELECT DISPLAY_NAME from ColumnDetails where TABLE_ID = (SELECT ID from ZDBTable where OBJID = (SELECT ID from ZDBDBObject where DISPLAYNAME= '${TABLENAME:STRING}' and DBID = ${DBID:LONG}))";

	public static final String DUMMY_QUERY = "SELECT DISPLAY_NAME from ColumnDetails where TABLE_ID = (SELECT ID from ZDBTable where OBJID = (SELECT ID from ZDBDBObject where DISPLAYNAME= 'STRING_TABLENAME' and DBID = 1))";

	public static class ARGS {
        
        public static final String TABLENAME_TYPE = "STRING";

        public static final String TABLENAME = "TABLENAME";
        
        public static final String DBID_TYPE = "LONG";

        public static final String DBID = "DBID";
    }

	public static final int DISPLAY_NAME = 0;

	public static final String DISPLAY_NAME_KEY = "DISPLAY_NAME";
}
