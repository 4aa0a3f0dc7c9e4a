/*
 * Names a SQL template that maps ZDBDBObject IDs from a number array to their DISPLAYNAME, with no
 * DBID or STATUS filter, plus its argument and column constants.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETVIEWNAMEFROMOBJID {
	
	public static final String QUERY_NAME = "ZDBGetViewNameFromObjId";
	public static final String TEMPLATE_QUERY = "select DISPLAYNAME, ID from ZDBDBObject where ID in (${OBJIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "select DISPLAYNAME, ID from ZDBDBObject where ID in (1,2,3)";
	
	public static class ARGS {
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
	}
	
	/**
	 * DISPLAYNAME is selected first, so it sits at index 0 and ID at index 1.
	 */
	public static final int DISPLAYNAME = 0;
	public static final String DISPLAYNAME_KEY = "DISPLAYNAME";
	public static final int ID = 1;
	public static final String ID_KEY = "ID";
}
