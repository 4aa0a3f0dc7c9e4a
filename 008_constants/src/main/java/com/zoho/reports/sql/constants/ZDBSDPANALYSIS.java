/*
 * Holds a grouped query over ZDBDatabase rows whose CREATEDBYSERVICE is one of four listed values,
 * joined to their ZRTableResource rows and to the owner's ZDBUserPlan row, plus the GRID argument
 * and the index and key of each of the thirteen result columns. The template takes GRID through a
 * ${GRID:QUOTED_STRING} slot and writes it into every row as the Grid column. The dummy copy puts
 * a fixed quoted literal in that slot instead.
 */
package com.zoho.reports.sql.constants;

public class ZDBSDPANALYSIS{
	public static final String QUERY_NAME = "ZDBSDPAnalysis";
	/**
	 * Rows are grouped by user, plan and database, so RowCount sums ROWCOUNT over every table
	 * resource of one database; tables of 10, 20 and 5 rows give 35. The inner joins leave out any
	 * database with no table resource or no plan row for its owner. CREATEDTIME and
	 * LASTDATAMODTIME are divided by 1000 before from_unixtime, so they are read as milliseconds.
	 */
	public static final String TEMPLATE_QUERY = "select up.USER_ZUID as ZUID,up.PLANID As PLANID,  up.PROFILEID As PROFILEID, from_unixtime(zdb.CREATEDTIME/1000) as 'Created Time',zdb.ID as ConnectorDBInfoId, zdb.ID as DBID,case when zdb.CREATEDBYSERVICE = 'zdbintegsdp' then 201 when zdb.CREATEDBYSERVICE = 'zdbintegsdpondemand' then 202 when zdb.CREATEDBYSERVICE = 'zdbintegscp' then 203when zdb.CREATEDBYSERVICE = 'zdbintegsdpmsp' then 204end As Connector,zdb.STATUS as ConnectorDeletedStatus,zdb.STATUS as ConnectorSyncStatus,sum(zrt.ROWCOUNT) as RowCount,from_unixtime(max(zdb.LASTDATAMODTIME)/1000) as LastRefreshTime,${GRID:QUOTED_STRING} as 'Grid',case when zdb.CREATEDBYSERVICE = 'zdbintegsdp' then 'sdp' when zdb.CREATEDBYSERVICE = 'zdbintegsdpondemand' then 'sdpondemand' when zdb.CREATEDBYSERVICE = 'zdbintegscp' then 'scp'when zdb.CREATEDBYSERVICE = 'zdbintegsdpmsp' then 'sdpmsp'end As SERVICENAME from ZDBDatabase zdb inner join ZRTableResource zrt on zrt.DBID = zdb.ID inner join ZDBUserPlan up on up.USER_ZUID = zdb.OWNER_ZUID where zdb.CREATEDBYSERVICE in ('zdbintegsdp','zdbintegsdpondemand','zdbintegsdpmsp','zdbintegscp') group by up.USER_ZUID,up.PLANID,zdb.ID";

	public static final String DUMMY_QUERY = "select up.USER_ZUID as ZUID,up.PLANID As PLANID,  up.PROFILEID As PROFILEID, from_unixtime(zdb.CREATEDTIME/1000) as 'Created Time',zdb.ID as ConnectorDBInfoId, zdb.ID as DBID,case when zdb.CREATEDBYSERVICE = 'zdbintegsdp' then 201 when zdb.CREATEDBYSERVICE = 'zdbintegsdpondemand' then 202 when zdb.CREATEDBYSERVICE = 'zdbintegscp' then 203when zdb.CREATEDBYSERVICE = 'zdbintegsdpmsp' then 204end As Connector,zdb.STATUS as ConnectorDeletedStatus,zdb.STATUS as ConnectorSyncStatus,sum(zrt.ROWCOUNT) as RowCount,from_unixtime(max(zdb.LASTDATAMODTIME)/1000) as LastRefreshTime,'''QUOTED_STRING_GRID''' as 'Grid',case when zdb.CREATEDBYSERVICE = 'zdbintegsdp' then 'sdp' when zdb.CREATEDBYSERVICE = 'zdbintegsdpondemand' then 'sdpondemand' when zdb.CREATEDBYSERVICE = 'zdbintegscp' then 'scp'when zdb.CREATEDBYSERVICE = 'zdbintegsdpmsp' then 'sdpmsp'end As SERVICENAME from ZDBDatabase zdb inner join ZRTableResource zrt on zrt.DBID = zdb.ID inner join ZDBUserPlan up on up.USER_ZUID = zdb.OWNER_ZUID where zdb.CREATEDBYSERVICE in ('zdbintegsdp','zdbintegsdpondemand','zdbintegsdpmsp','zdbintegscp') group by up.USER_ZUID,up.PLANID,zdb.ID";

	public static class ARGS
	{
		/**
		 * Name and type match the ${GRID:QUOTED_STRING} slot text in TEMPLATE_QUERY.
		 */
		public static final String GRID = "GRID" ;
		public static final String GRID_TYPE = "QUOTED_STRING" ;
	}

	public static final int ZUID = 0;
	public static final String ZUID_KEY = "ZUID";
	public static final int PLANID = 1;
	public static final String PLANID_KEY = "PLANID";
	public static final int PROFILEID = 2;
	public static final String PROFILEID_KEY = "PROFILEID";
	public static final int Created_Time = 3;
	public static final String Created_Time_KEY = "Created_Time";
	/**
	 * ConnectorDBInfoId and DBID both read zdb.ID, so indexes 4 and 5 hold the same value in every
	 * row.
	 */
	public static final int ConnectorDBInfoId = 4;
	public static final String ConnectorDBInfoId_KEY = "ConnectorDBInfoId";
	public static final int DBID = 5;
	public static final String DBID_KEY = "DBID";
	/**
	 * Connector and SERVICENAME come from parallel CASE tests on CREATEDBYSERVICE; the first
	 * branch of each maps 'zdbintegsdp' to 201 and to 'sdp'.
	 */
	public static final int Connector = 6;
	public static final String Connector_KEY = "Connector";
	/**
	 * ConnectorDeletedStatus and ConnectorSyncStatus both read zdb.STATUS, so indexes 7 and 8
	 * carry the same value.
	 */
	public static final int ConnectorDeletedStatus = 7;
	public static final String ConnectorDeletedStatus_KEY = "ConnectorDeletedStatus";
	public static final int ConnectorSyncStatus = 8;
	public static final String ConnectorSyncStatus_KEY = "ConnectorSyncStatus";
	public static final int RowCount = 9;
	public static final String RowCount_KEY = "RowCount";
	public static final int LastRefreshTime = 10;
	public static final String LastRefreshTime_KEY = "LastRefreshTime";
	public static final int Grid = 11;
	public static final String Grid_KEY = "Grid";
	public static final int SERVICENAME = 12;
	public static final String SERVICENAME_KEY = "SERVICENAME";

}
