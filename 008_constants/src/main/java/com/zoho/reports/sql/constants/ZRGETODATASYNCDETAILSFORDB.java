/*
 * Names the query that lists sync status rows for the OData connections of one database, joining
 * the sync details table to the data source table on CONNECTIONID and filtering on the data
 * source's DBID. The inner join drops sync rows whose connection has no data source row.
 */
package com.zoho.reports.sql.constants;

public class ZRGETODATASYNCDETAILSFORDB{
	public static final String QUERY_NAME = "ZRGetODataSyncDetailsForDB";

	public static final String TEMPLATE_QUERY = "select zrosd.OBJID,zrosd.CONNECTIONID,zrosd.SYNCSTATUS,zrosd.LASTFETCHTIME from ZRODataSyncDetails zrosd "
		+ "inner join ZRODataDataSource zrodds on zrosd.CONNECTIONID=zrodds.CONNECTIONID where zrodds.DBID = ${DBID:LONG}" +
	";";

	public static final String DUMMY_QUERY = "select zrosd.OBJID,zrosd.CONNECTIONID,zrosd.SYNCSTATUS,zrosd.LASTFETCHTIME from ZRODataSyncDetails zrosd "
		+ "inner join ZRODataDataSource zrodds on zrosd.CONNECTIONID=zrodds.CONNECTIONID where zrodds.DBID = 1" +
	";";

	 /**
	  * Keys put the table alias zrosd and an underscore before the column name, because the select
	  * list uses qualified names.
	  */
	 public static final int zrosd_OBJID = 0;
	 public static final String zrosd_OBJID_KEY = "zrosd_OBJID";
	 public static final int zrosd_CONNECTIONID = 1;
	 public static final String zrosd_CONNECTIONID_KEY = "zrosd_CONNECTIONID";
	 public static final int zrosd_SYNCSTATUS = 2;
	 public static final String zrosd_SYNCSTATUS_KEY = "zrosd_SYNCSTATUS";
	 public static final int zrosd_LASTFETCHTIME = 3;
	 public static final String zrosd_LASTFETCHTIME_KEY = "zrosd_LASTFETCHTIME";

	 public static class ARGS
	 {
		 public static final String DBID = "DBID";
		 public static final String DBID_TYPE = "LONG";
	 }
}
