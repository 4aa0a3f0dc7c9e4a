/*
 * Stores SCHTIME on one ConnectorDBInfo row through a named update.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDCONNSCHTIME{
	public static final String QUERY_NAME = "ZDBUpdConnSchTime";
	/**
	 * SCHTIME is typed STRING and wrapped in quotes, so the schedule time is written as text
	 * rather than as a bare number like LASTFETCHTIME.
	 */
	public static final String TEMPLATE_QUERY = "Update ConnectorDBInfo set SCHTIME =  '${SCHTIME:STRING}'  where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "Update ConnectorDBInfo set SCHTIME =  'STRING_SCHTIME'  where CONNDBINFOID = 1";

	public static class ARGS{
		public static final String SCHTIME = "SCHTIME";
		public static final String SCHTIME_TYPE = "STRING";
		
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}

}
