/*
 * Names a SQL template that looks up ID and DISPLAYNAME of the ZDBDBObject rows in one DBID whose
 * DISPLAYNAME is in a given list and whose STATUS is 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETVIEWSINFO {
	
	public static final String QUERY_NAME = "ZDBGetViewsInfo";
	public static final String TEMPLATE_QUERY = "select ID,DISPLAYNAME from ZDBDBObject where DBID=${DBID:LONG} and DISPLAYNAME in (${VIEWNAMES:OBJECT_ARRAY}) and STATUS = 1";
	/**
	 * The OBJECT_ARRAY placeholder takes quoted sample values here, "1","2","3", where the
	 * NUMBER_ARRAY placeholders in the other templates use bare 1,2,3.
	 */
	public static final String DUMMY_QUERY = "select ID,DISPLAYNAME from ZDBDBObject where DBID=1 and DISPLAYNAME in (\"1\",\"2\",\"3\") and STATUS = 1";
	
	public static class ARGS {
		public static final String VIEWNAMES = "VIEWNAMES";
		public static final String VIEWNAMES_TYPE = "OBJECT_ARRAY";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
	
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	public static final int DISPLAYNAME = 1;
	public static final String DISPLAYNAME_KEY = "DISPLAYNAME";
}
