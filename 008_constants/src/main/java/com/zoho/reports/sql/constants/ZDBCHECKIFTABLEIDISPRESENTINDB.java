/*
 * Names a template that lists, for one database, the TABLE_NAME and ZDBTable ID of each table
 * whose object row has STATUS=1.
 */
package com.zoho.reports.sql.constants;

public class ZDBCHECKIFTABLEIDISPRESENTINDB {

	public static final String QUERY_NAME = "ZDBCheckIfTableIdIsPresentInDB";

	/**
	 * The inner join to TableDetails on TABLE_ID leaves out any ZDBTable that has no TableDetails
	 * row.
	 */
	public static final String TEMPLATE_QUERY = "select td.TABLE_NAME,t.ID from ZDBTable t inner join ZDBDBObject dbobj on dbobj.ID=t.OBJID inner join TableDetails td on td.TABLE_ID=t.ID where dbobj.DBID=${DBID:LONG} and dbobj.STATUS=1;";

	public static final String DUMMY_QUERY = "select td.TABLE_NAME,t.ID from ZDBTable t inner join ZDBDBObject dbobj on dbobj.ID=t.OBJID inner join TableDetails td on td.TABLE_ID=t.ID where dbobj.DBID=1 and dbobj.STATUS=1;";

	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
	
	/**
	 * Index 0 is the first selected column, td.TABLE_NAME, and t.ID follows at index 1.
	 */
	public static final int td_TABLE_NAME = 0;
	public static final String td_TABLE_NAME_KEY = "td_TABLE_NAME";

	public static final int t_ID = 1;
	public static final String t_ID_KEY = "t_ID";

}
