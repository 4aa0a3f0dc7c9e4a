/*
 * Reads LASTDATAMODTIME from the ZDBDBObject row whose ID equals the LONG argument OBJID. An id
 * with no matching row yields no result; otherwise the value sits at position 0 under the key
 * dbobj_LASTDATAMODTIME.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDATAMODTIME {
	public static final String QUERY_NAME = "ZDBGetDataModTime";

	public static final String TEMPLATE_QUERY = "select dbobj.LASTDATAMODTIME from ZDBDBObject dbobj where dbobj.ID=${OBJID:LONG}";

	public static final String DUMMY_QUERY = "select dbobj.LASTDATAMODTIME from ZDBDBObject dbobj where dbobj.ID=1";

	public static class ARGS {
		public static final String OBJID = "OBJID"; 
		public static final String OBJID_TYPE= "LONG"; 
	}

	public static final int dbobj_LASTDATAMODTIME = 0;
	public static final String dbobj_LASTDATAMODTIME_KEY = "dbobj_LASTDATAMODTIME";

}
