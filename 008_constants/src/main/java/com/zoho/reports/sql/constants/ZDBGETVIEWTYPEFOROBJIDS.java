/*
 * Names a SQL template that returns ID and TYPE pairs for the ZDBDBObject rows of one DBID whose
 * ID is in OBJIDS, so each TYPE comes with the ID it belongs to.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETVIEWTYPEFOROBJIDS {
	
	public static final String QUERY_NAME = "ZDBGetViewTypeforObjIds";
	public static final String TEMPLATE_QUERY = "select ID,TYPE from ZDBDBObject where ID IN(${OBJIDS:NUMBER_ARRAY}) and DBID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "select ID,TYPE from ZDBDBObject where ID IN(1,2,3) and DBID=1";
	
	public static class ARGS {
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
	
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	public static final int TYPE = 1;
	public static final String TYPE_KEY = "TYPE";
}
