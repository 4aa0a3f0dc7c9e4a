/*
 * Lists every STATUS 1 object of one database with its display name and the TABLE_NAME stored in
 * TableDetails, which is reached through ZDBTable. This query has no TYPE filter. Its inner joins
 * drop any object that lacks a ZDBTable row or a TableDetails row.
 */
package com.zoho.reports.sql.constants;

public class ZDBLISTTABLESINDB {

	public static final String QUERY_NAME = "ZDBListTablesInDB";

	public static final String TEMPLATE_QUERY = "select dbobj.ID,dbobj.DISPLAYNAME,td.TABLE_NAME  from ZDBDBObject dbobj inner join ZDBTable zdt on zdt.OBJID=dbobj.ID inner join TableDetails td on td.TABLE_ID=zdt.ID where dbobj.DBID=${DBID:LONG} and dbobj.STATUS=1";

	public static final String DUMMY_QUERY = "select dbobj.ID,dbobj.DISPLAYNAME,td.TABLE_NAME  from ZDBDBObject dbobj inner join ZDBTable zdt on zdt.OBJID=dbobj.ID inner join TableDetails td on td.TABLE_ID=zdt.ID where dbobj.DBID=1 and dbobj.STATUS=1";

	public static final int dbobj_ID = 0;


	public static final String dbobj_ID_KEY = "dbobj_ID";

	public static final int dbobj_DISPLAYNAME = 1;


	public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";

	/**
	 * Index 2 holds the stored table name from TableDetails, which is separate from the display
	 * name at index 1.
	 */
	public static final int td_TABLE_NAME = 2;


	public static final String td_TABLE_NAME_KEY = "td_TABLE_NAME";


	public static class ARGS{

		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";


	}


}
