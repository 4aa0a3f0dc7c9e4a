/*
 * Returns the DBID of the ZDBDBObject row with the given OBJID only when that row's STATUS is 1.
 * The select list has no alias prefix, so the key is plain DBID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDBIDFROMOBJECTID {
	public static final String QUERY_NAME = "ZDBGetDBIDFromObjectId";

	public static final String TEMPLATE_QUERY = "select DBID from ZDBDBObject zdbobj where ID= ${OBJID:LONG} and STATUS=1";

	public static final String DUMMY_QUERY = "select DBID from ZDBDBObject zdbobj where ID= 1 and STATUS=1";

	public static class ARGS {
		public static final String OBJID = "OBJID"; 
		public static final String OBJID_TYPE= "LONG"; 
	}

	public static final int DBID = 0;
	public static final String DBID_KEY = "DBID";

}
