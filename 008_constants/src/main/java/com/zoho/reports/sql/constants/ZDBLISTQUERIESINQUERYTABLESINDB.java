/*
 * Holds the SQL named ZDBListQueriesInQueryTablesInDB. It pairs each active object's display name
 * in one DBID with the USERQUERY text of the ZDBQueryTable row sharing its ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBLISTQUERIESINQUERYTABLESINDB {
	public static final String QUERY_NAME = "ZDBListQueriesInQueryTablesInDB";
	
	/**
	 * The inner join keeps only objects that have a ZDBQueryTable row. Objects of other kinds in
	 * the same database are dropped.
	 */
	public static final String TEMPLATE_QUERY = "select dbobj.DISPLAYNAME,qt.USERQUERY from ZDBDBObject dbobj inner join ZDBQueryTable qt  on dbobj. ID=qt.ID where dbobj.DBID=${DBID:LONG} and dbobj.STATUS=1";
	public static final String DUMMY_QUERY = "select dbobj.DISPLAYNAME,qt.USERQUERY from ZDBDBObject dbobj inner join ZDBQueryTable qt  on dbobj. ID=qt.ID where dbobj.DBID=1 and dbobj.STATUS=1";
	
	public static final int dbobj_DISPLAYNAME = 0;
	public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";
	public static final int qt_USERQUERY = 1;
	public static final String qt_USERQUERY_KEY = "qt_USERQUERY";
	
	public static class ARGS{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
}
