/*
 * Holds a delete that removes only ZDBViewPermission rows (alias c) on objects of databases owned
 * by OLD_OWNER_ZSOID and shared to NEW_OWNER_ZUID, with both LONG arguments listed in ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETESHAREDENTRIESFORNEWADMIN
{
	public static final String QUERY_NAME = "ZDBDeleteSharedEntriesforNewAdmin";
	
	/**
	 * The joins only pick rows; c alone is deleted, and rows whose SHAREDBY is -1 are kept.
	 */
	public static final String TEMPLATE_QUERY = "delete c from ZDBDatabase a inner join ZDBDBObject b on a.ID=b.DBID      inner join ZDBViewPermission c on b.ID=c.OBJID      where a.ZSOID=${OLD_OWNER_ZSOID:LONG} and c.SHAREDTO=${NEW_OWNER_ZUID:LONG} and c.SHAREDBY !=-1";
	
	public static final String DUMMY_QUERY = "delete c from ZDBDatabase a inner join ZDBDBObject b on a.ID=b.DBID      inner join ZDBViewPermission c on b.ID=c.OBJID      where a.ZSOID=1 and c.SHAREDTO=1 and c.SHAREDBY !=-1";
	
	public static class ARGS
	{
		public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
		public static final String NEW_OWNER_ZUID_TYPE = "LONG";	
		public static final String OLD_OWNER_ZSOID = "OLD_OWNER_ZSOID";
		public static final String OLD_OWNER_ZSOID_TYPE = "LONG";	
	}
}
