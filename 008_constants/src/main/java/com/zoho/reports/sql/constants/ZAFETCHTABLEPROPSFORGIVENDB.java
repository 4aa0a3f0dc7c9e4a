/*
 * Holds a SQL template listing table properties for every active object in one database, a
 * literal-filled copy, index and key constants for its six result columns, and the argument's name
 * and type.
 */
package com.zoho.reports.sql.constants;

public class ZAFETCHTABLEPROPSFORGIVENDB {

	public static final String QUERY_NAME = "ZAFetchTablePropsForGivenDB";
	public static final String TEMPLATE_QUERY = "select zt.ID,zt.OBJID,obj.DISPLAYNAME, zt.SYNONYMS, zt.TABLE_PRIORITY, zt.ISNEEDEDFORZIA from ZDBTable zt join ZDBDBObject obj on zt.OBJID = obj.ID where obj.DBID = ${DBID:LONG} and obj.STATUS=1";

	public static final String DUMMY_QUERY = "select zt.ID,zt.OBJID,obj.DISPLAYNAME, zt.SYNONYMS, zt.TABLE_PRIORITY, zt.ISNEEDEDFORZIA from ZDBTable zt join ZDBDBObject obj on zt.OBJID = obj.ID where obj.DBID = 1 and obj.STATUS=1";

	/**
	 * zt_ID at 0 is the ZDBTable row ID, and zt_OBJID at 1 is the ZDBDBObject ID it joins on. A
	 * table whose object has another DBID or a STATUS other than 1 is left out.
	 */
	public static final int zt_ID = 0;
	public static final String zt_ID_KEY = "zt_ID";
	public static final int zt_OBJID = 1;
	public static final String zt_OBJID_KEY = "zt_OBJID";
	public static final int obj_DISPLAYNAME = 2;
	public static final String obj_DISPLAYNAME_KEY = "obj_DISPLAYNAME";
	public static final int zt_SYNONYMS = 3;
	public static final String zt_SYNONYMS_KEY = "zt_SYNONYMS";
	public static final int zt_TABLE_PRIORITY = 4;
	public static final String zt_TABLE_PRIORITY_KEY = "zt_TABLE_PRIORITY";
	public static final int zt_ISNEEDEDFORZIA = 5;
	public static final String zt_ISNEEDEDFORZIA_KEY = "zt_ISNEEDEDFORZIA";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

}
