/*
 * Lists one database's TYPE 0, STATUS 1 objects with a cleaned table name, the display name and
 * LASTDESIGNMODTIME, reading TableDetails through ZDBTable. Both query texts end with a semicolon,
 * while the other list queries in this document have none.
 */
package com.zoho.reports.sql.constants;

public class ZDBLISTTABLES_OP {

	public static final String QUERY_NAME = "ZDBListTables_OP";

	/**
	 * The Java literal holds four backslashes, so the SQL text carries two before the $.
	 * REGEXP_REPLACE deletes each $#_ plus digits run, so ORDERS$#_42 becomes ORDERS, and TRIM
	 * then strips $# from both ends.
	 */
	public static final String TEMPLATE_QUERY = "select zdbobj.ID, TRIM(BOTH '$#' FROM REGEXP_REPLACE(td.TABLE_NAME,'\\\\$#_[0-9]+','')), zdbobj.DISPLAYNAME, zdbobj.LASTDESIGNMODTIME " +
"from ZDBDBObject zdbobj " +
"inner join ZDBTable zdbt on zdbt.OBJID = zdbobj.ID " +
"inner join TableDetails td on td.TABLE_ID = zdbt.ID " +
"where zdbobj.DBID=${DBID:LONG} and zdbobj.TYPE=0 and zdbobj.STATUS = 1;";

	public static final String DUMMY_QUERY = "select zdbobj.ID, TRIM(BOTH '$#' FROM REGEXP_REPLACE(td.TABLE_NAME,'\\\\$#_[0-9]+','')), zdbobj.DISPLAYNAME, zdbobj.LASTDESIGNMODTIME " +
"from ZDBDBObject zdbobj " +
"inner join ZDBTable zdbt on zdbt.OBJID = zdbobj.ID " +
"inner join TableDetails td on td.TABLE_ID = zdbt.ID " +
"where zdbobj.DBID=1 and zdbobj.TYPE=0 and zdbobj.STATUS = 1;";

	public static final int zdbobj_ID = 0;


	public static final String zdbobj_ID_KEY = "zdbobj_ID";

	/**
	 * The computed column has no alias, so its key is the words of the expression joined by
	 * underscores, with the punctuation dropped.
	 */
	public static final int TRIM_BOTH_FROM_REGEXP_REPLACE_td_TABLE_NAME_0_9 = 1;


	public static final String TRIM_BOTH_FROM_REGEXP_REPLACE_td_TABLE_NAME_0_9_KEY = "TRIM_BOTH_FROM_REGEXP_REPLACE_td_TABLE_NAME_0_9";

	public static final int zdbobj_DISPLAYNAME = 2;


	public static final String zdbobj_DISPLAYNAME_KEY = "zdbobj_DISPLAYNAME";

	public static final int zdbobj_LASTDESIGNMODTIME = 3;


	public static final String zdbobj_LASTDESIGNMODTIME_KEY = "zdbobj_LASTDESIGNMODTIME";


	public static class ARGS{

		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";


	}


}
