/*
 * Holds a named PostgreSQL query template that lists the objects with STATUS 1 in a given set of
 * databases, each joined to its database's name and id. TEMPLATE_QUERY carries a
 * ${DBIDS:NUMBER_ARRAY} placeholder that ARGS describes, and DUMMY_QUERY is the same text with
 * 1,2,3 in its place. Each int and _KEY pair gives a selected column's zero-based position and its
 * name.
 */
package com.zoho.reports.sql.constants;

public class ZDBOBJINFO_PGSQL{

	public static final  String QUERY_NAME = "ZDBObjInfo_pgsql";
	/**
	 * to_timestamp takes epoch seconds, so CREATEDTIME is divided by 1000 before formatting, and
	 * the trailing null keeps a seventh column in every row.
	 */
	public static final  String TEMPLATE_QUERY = "select db.NAME, db.ID, dbobj.DISPLAYNAME,dbobj.ID, dbobj.OWNER_ZUID, to_char(to_timestamp(dbobj.CREATEDTIME/1000),'DD Mon YYYY HH:MM:SS'),null  "+ " from ZDBDBObject dbobj  "+ " inner join ZDBDatabase db on db.ID = dbobj.DBID where dbobj.STATUS = 1 and  "+ " db.ID in (${DBIDS:NUMBER_ARRAY})";
	public static final  String DUMMY_QUERY = "select db.NAME, db.ID, dbobj.DISPLAYNAME,dbobj.ID, dbobj.OWNER_ZUID, to_char(to_timestamp(dbobj.CREATEDTIME/1000),'DD Mon YYYY HH:MM:SS'),null  "+ " from ZDBDBObject dbobj  "+ " inner join ZDBDatabase db on db.ID = dbobj.DBID where dbobj.STATUS = 1 and  "+ " db.ID in (1,2,3)";

	public static class ARGS{	
		public static final String DBIDS = "DBIDS";
		public static final String DBIDS_TYPE = "NUMBER_ARRAY";
	}

	public static final int db_NAME = 0;
	public static final String db_NAME_KEY = "db_NAME";
	public static final int db_ID = 1;
	public static final String db_ID_KEY = "db_ID";
	public static final int dbobj_DISPLAYNAME = 2;
	public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";
	public static final int dbobj_ID = 3;
	public static final String dbobj_ID_KEY = "dbobj_ID";
	public static final int dbobj_OWNER_ZUID = 4;
	public static final String dbobj_OWNER_ZUID_KEY = "dbobj_OWNER_ZUID";
	public static final int to_char_to_timestamp_dbobj_CREATEDTIME_1000_DD_Mon_YYYY_HH_MM_SS = 5;
	public static final String to_char_to_timestamp_dbobj_CREATEDTIME_1000_DD_Mon_YYYY_HH_MM_SS_KEY = "to_char_to_timestamp_dbobj_CREATEDTIME_1000_DD_Mon_YYYY_HH_MM_SS";
	/**
	 * Position 6 is the literal null column, and its key is null_JAVA_KEY.
	 */
	public static final int null_JAVA_KEY = 6;
	public static final String null_JAVA_KEY_KEY = "null_JAVA_KEY";

}
