/*
 * Holds one SQL update that points a ZRLocalFileDataSource connection at another DBID and AGENTID
 * and records MODIFIEDBY and MODIFIEDTIME, plus its pre-filled form, its name and its five LONG
 * arguments.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATELOCALFILEDATASOURCE
{
	public static final String TEMPLATE_QUERY = "update ZRLocalFileDataSource set DBID=${DBID:LONG},AGENTID = ${AGENTID:LONG},MODIFIEDBY=${MODIFIEDBY:LONG},MODIFIEDTIME=${MODIFIEDTIME:LONG}where CONNECTIONID = ${CONNECTIONID:LONG}";
	
	/**
	 * Every marker is LONG, so the pre-filled statement has 1 in each of the five value positions,
	 * including the CONNECTIONID filter.
	 */
	public static final String DUMMY_QUERY = "update ZRLocalFileDataSource set DBID=1,AGENTID = 1,MODIFIEDBY=1,MODIFIEDTIME=1where CONNECTIONID = 1";
	
	public static final String QUERY_NAME = "ZRUpdateLocalFileDataSource";
	public static class ARGS {
		
		public static final String MODIFIEDTIME = "MODIFIEDTIME";
		public static final String MODIFIEDTIME_TYPE = "LONG";
		
		public static final String MODIFIEDBY = "MODIFIEDBY";
		public static final String MODIFIEDBY_TYPE = "LONG";
		
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		
		public static final String CONNECTIONID = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "LONG";
		
		public static final String AGENTID = "AGENTID";
		public static final String AGENTID_TYPE = "LONG";
		
	}
}
