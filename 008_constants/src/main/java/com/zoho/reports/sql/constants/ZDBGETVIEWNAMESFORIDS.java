/*
 * Names a SQL template that returns only the DISPLAYNAME of each ZDBDBObject row whose ID is in
 * the OBJIDS number array; unlike ZDBGetViewNameFromObjId, the rows carry no ID column.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETVIEWNAMESFORIDS {
	
	public static final String QUERY_NAME = "ZDBGetViewNamesForIds";
	public static final String TEMPLATE_QUERY = "select DISPLAYNAME from ZDBDBObject where ID IN (${OBJIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "select DISPLAYNAME from ZDBDBObject where ID IN (1,2,3)";
	
	public static class ARGS {
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
	}
	
	public static final int DISPLAYNAME = 0;
	public static final String DISPLAYNAME_KEY = "DISPLAYNAME";
}
