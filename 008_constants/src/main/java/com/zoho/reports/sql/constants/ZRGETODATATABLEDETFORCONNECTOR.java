/*
 * Names the query that lists, for one OData connection, the objects being synced with their
 * display name, import query URL, last fetch time and sync status. ZDBDBObject is inner joined to
 * the sync details and the import properties on object id, so an object appears only when all
 * three rows exist and its STATUS is 1.
 */
package com.zoho.reports.sql.constants;

public class ZRGETODATATABLEDETFORCONNECTOR{
	public static final String QUERY_NAME = "ZRGetODataTableDetForConnector";

	public static final String TEMPLATE_QUERY = "select dbObj.Id,dbObj.DISPLAYNAME,imp.QUERYURL,od.LASTFETCHTIME,od.SYNCSTATUS from ZDBDBObject dbObj "
		+ "inner join ZRODataSyncDetails od on dbObj.ID = od.OBJID and dbObj.STATUS=1 "
		+ "inner join ZDBODataImportProps imp on imp.OBJID = od.OBJID where od.CONNECTIONID=${CONNECTIONID:LONG}" +
	";";

	public static final String DUMMY_QUERY = "select dbObj.Id,dbObj.DISPLAYNAME,imp.QUERYURL,od.LASTFETCHTIME,od.SYNCSTATUS from ZDBDBObject dbObj "
		+ "inner join ZRODataSyncDetails od on dbObj.ID = od.OBJID and dbObj.STATUS=1 "
		+ "inner join ZDBODataImportProps imp on imp.OBJID = od.OBJID where od.CONNECTIONID=1" +
	";";

	 /**
	  * Keys prefix each column with its alias and keep the select list's case; for example,
	  * dbObj.Id becomes dbObj_Id.
	  */
	 public static final int dbObj_Id = 0;
	 public static final String dbObj_Id_KEY = "dbObj_Id";
	 public static final int dbObj_DISPLAYNAME = 1;
	 public static final String dbObj_DISPLAYNAME_KEY = "dbObj_DISPLAYNAME";
	 public static final int imp_QUERYURL = 2;
	 public static final String imp_QUERYURL_KEY = "imp_QUERYURL";
	 public static final int od_LASTFETCHTIME = 3;
	 public static final String od_LASTFETCHTIME_KEY = "od_LASTFETCHTIME";
	 public static final int od_SYNCSTATUS = 4;
	 public static final String od_SYNCSTATUS_KEY = "od_SYNCSTATUS";

	 public static class ARGS
	 {
		 public static final String CONNECTIONID = "CONNECTIONID";
		 public static final String CONNECTIONID_TYPE = "LONG";
	 }
}
