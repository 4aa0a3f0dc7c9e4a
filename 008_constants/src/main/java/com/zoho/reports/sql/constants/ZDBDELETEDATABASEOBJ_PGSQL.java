/*
 * PostgreSQL form of ZDBDeleteDatabaseObj: it sets a database's active objects to STATUS 0 and
 * stamps both modification times with MODTIME.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEDATABASEOBJ_PGSQL 
{
	public static final String QUERY_NAME = "ZDBDeleteDatabaseObj_pgsql";
	/**
	 * UPDATE ... FROM replaces the join. STATUS is written as ZDBDBObject.STATUS because
	 * ZDBDatabase also has a STATUS column.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDBObject  set  STATUS=0 ,LASTCONFIGMODTIME=${MODTIME:LONG},LASTDESIGNMODTIME=${MODTIME:LONG} from ZDBDatabase db where DBID=db.ID and ZDBDBObject.STATUS = 1 and db.ID=${DBID:LONG}";

	public static final String DUMMY_QUERY = "update ZDBDBObject  set  STATUS=0 ,LASTCONFIGMODTIME=1,LASTDESIGNMODTIME=1 from ZDBDatabase db where DBID=db.ID and ZDBDBObject.STATUS = 1 and db.ID=1";

	public static class ARGS 
	{
		public static final String  DBID="DBID";
		public static final String  DBID_TYPE="LONG";
		public static final String  MODTIME="MODTIME";
		public static final String  MODTIME_TYPE="LONG";
	}

}
