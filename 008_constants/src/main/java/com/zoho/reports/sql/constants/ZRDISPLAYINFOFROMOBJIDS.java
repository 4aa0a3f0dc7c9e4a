/*
 * For a list of object ids, fetches each object's database id and name plus the object's id,
 * display name and type. It keeps only rows where both the object and its database have STATUS=1.
 */
package com.zoho.reports.sql.constants;

public class ZRDISPLAYINFOFROMOBJIDS
{
	public static final String QUERY_NAME = "ZRDisplayInfoFromObjIds";
	/**
	 * OBJIDS is substituted twice: once in the IN filter and once in MySQL's FIELD(). FIELD orders
	 * rows by each id's position in the given list, so results follow the caller's order. Ids that
	 * fail the filters are simply absent.
	 */
	public static final String TEMPLATE_QUERY = "select db.ID,db.NAME, obj.ID,obj.DISPLAYNAME,obj.TYPE from ZDBDatabase db inner join ZDBDBObject obj on db.ID=obj.DBID where obj.ID in (${OBJIDS:OBJECT_ARRAY}) and obj.STATUS=1 and db.STATUS=1 order by FIELD(obj.ID,${OBJIDS:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "select db.ID,db.NAME, obj.ID,obj.DISPLAYNAME,obj.TYPE from ZDBDatabase db inner join ZDBDBObject obj on db.ID=obj.DBID where obj.ID in (\"1\",\"2\",\"3\") and obj.STATUS=1 and db.STATUS=1 order by FIELD(obj.ID,\"1\",\"2\",\"3\")";
	/**
	 * Indexes follow the select list from zero, so db_ID is 0 and obj_TYPE is 4.
	 */
	public static final int db_ID = 0;
	public static final String db_ID_KEY = "db_ID";
	public static final int db_NAME = 1;
	public static final String db_NAME_KEY = "db_NAME";
	public static final int obj_ID = 2;
	public static final String obj_ID_KEY = "obj_ID";
	public static final int obj_DISPLAYNAME = 3;
	public static final String obj_DISPLAYNAME_KEY = "obj_DISPLAYNAME";
	public static final int obj_TYPE = 4;
	public static final String obj_TYPE_KEY = "obj_TYPE";
	public static class ARGS
	{
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "OBJECT_ARRAY";
	}
}
