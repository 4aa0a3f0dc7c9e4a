/*
 * Names a query that reads the design and configuration modification fields of one object by id,
 * with ${OBJID:LONG} as its only argument, which DUMMY_QUERY fills with 1. The int constants are
 * the zero-based select-list positions, and each _KEY string is that column with its dot written
 * as an underscore.
 */
package com.zoho.reports.sql.constants;

public class ZDBOBJMODINFO{

	public static final  String QUERY_NAME = "ZDBObjModInfo";
	public static final  String TEMPLATE_QUERY = "select dbobj.LASTDESIGNMODTIME,dbobj.DESIGNMODBY_ZUID,dbobj.LASTCONFIGMODTIME,dbobj.ID from ZDBDBObject dbobj where dbobj.ID=${OBJID:LONG}";
	public static final  String DUMMY_QUERY = "select dbobj.LASTDESIGNMODTIME,dbobj.DESIGNMODBY_ZUID,dbobj.LASTCONFIGMODTIME,dbobj.ID from ZDBDBObject dbobj where dbobj.ID=1";

	public static class ARGS{	
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}

	public static final int dbobj_LASTDESIGNMODTIME = 0;
	public static final String dbobj_LASTDESIGNMODTIME_KEY = "dbobj_LASTDESIGNMODTIME";
	public static final int dbobj_DESIGNMODBY_ZUID = 1;
	public static final String dbobj_DESIGNMODBY_ZUID_KEY = "dbobj_DESIGNMODBY_ZUID";
	public static final int dbobj_LASTCONFIGMODTIME = 2;
	public static final String dbobj_LASTCONFIGMODTIME_KEY = "dbobj_LASTCONFIGMODTIME";
	public static final int dbobj_ID = 3;
	public static final String dbobj_ID_KEY = "dbobj_ID";

}
