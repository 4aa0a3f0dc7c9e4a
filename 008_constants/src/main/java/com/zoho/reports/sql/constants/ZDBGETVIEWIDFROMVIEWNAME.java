/*
 * Looks up the ID and TYPE of ZDBDBObject rows with STATUS 1 in one DBID whose DISPLAYNAME is in a
 * supplied list. DISPLAYNAME comes back as column 0 so the caller can match each row to the name
 * it asked for.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETVIEWIDFROMVIEWNAME
{
	public static final String QUERY_NAME = "ZDBGetViewIdFromViewName";
	/**
	 * Names with no matching row produce no result, so there may be fewer rows than names passed
	 * in.
	 */
	public static final String TEMPLATE_QUERY = "select DISPLAYNAME, ID, TYPE from ZDBDBObject where STATUS = 1 and DBID=${DBID:LONG} and DISPLAYNAME in (${VIEWNAMESLIST:OBJECT_ARRAY})";
	
	public static final String DUMMY_QUERY = "select DISPLAYNAME, ID, TYPE from ZDBDBObject where STATUS = 1 and DBID=1 and DISPLAYNAME in (\"1\",\"2\",\"3\")";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String VIEWNAMESLIST = "VIEWNAMESLIST";
		public static final String VIEWNAMESLIST_TYPE = "OBJECT_ARRAY";
	}
	
	public static final int DISPLAYNAME = 0;
	public static final String DISPLAYNAME_KEY = "DISPLAYNAME";
	public static final int ID = 1;
	public static final String ID_KEY = "ID";
	public static final int TYPE = 2;
	public static final String TYPE_KEY = "TYPE";
}
