/*
 * Works like the single-object modification query but takes ${OBJIDS:NUMBER_ARRAY} in an IN list,
 * so one call returns a row for each matching object; DUMMY_QUERY shows the list as 1,2,3.
 */
package com.zoho.reports.sql.constants;

public class ZDBOBJMODINFOLIST{

	public static final  String QUERY_NAME = "ZDBObjModInfoList";
	public static final  String TEMPLATE_QUERY = "select dbobj.LASTDESIGNMODTIME, dbobj.DESIGNMODBY_ZUID,dbobj.LASTCONFIGMODTIME,dbobj.ID from ZDBDBObject dbobj where dbobj.ID IN (${OBJIDS:NUMBER_ARRAY})";
	public static final  String DUMMY_QUERY = "select dbobj.LASTDESIGNMODTIME, dbobj.DESIGNMODBY_ZUID,dbobj.LASTCONFIGMODTIME,dbobj.ID from ZDBDBObject dbobj where dbobj.ID IN (1,2,3)";

	public static class ARGS{	
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
	}

	public static final int dbobj_LASTDESIGNMODTIME = 0;
	public static final String dbobj_LASTDESIGNMODTIME_KEY = "dbobj_LASTDESIGNMODTIME";
	public static final int dbobj_DESIGNMODBY_ZUID = 1;
	public static final String dbobj_DESIGNMODBY_ZUID_KEY = "dbobj_DESIGNMODBY_ZUID";
	public static final int dbobj_LASTCONFIGMODTIME = 2;
	public static final String dbobj_LASTCONFIGMODTIME_KEY = "dbobj_LASTCONFIGMODTIME";
	/**
	 * dbobj.ID is selected last so each row can be matched to the id it describes, since the query
	 * has no ORDER BY and the rows come back in no stated order.
	 */
	public static final int dbobj_ID = 3;
	public static final String dbobj_ID_KEY = "dbobj_ID";

}
