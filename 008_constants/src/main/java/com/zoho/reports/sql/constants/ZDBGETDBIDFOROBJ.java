/*
 * Returns the DBID of the ZDBDBObject row with the given OBJID, with no status filter; the result
 * is at position 0 under the key DBID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDBIDFOROBJ {
	public static final String QUERY_NAME = "ZDBGetDBIdForObj";

	public static final String TEMPLATE_QUERY = "select DBID from ZDBDBObject where ID = ${OBJID:LONG}";

	public static final String DUMMY_QUERY = "select DBID from ZDBDBObject where ID = 1";

	public static class ARGS {
		public static final String OBJID = "OBJID"; 
		public static final String OBJID_TYPE= "LONG"; 
	}

	public static final int DBID = 0;
	public static final String DBID_KEY = "DBID";

}
