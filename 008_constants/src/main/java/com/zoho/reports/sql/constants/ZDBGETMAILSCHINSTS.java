package com.zoho.reports.sql.constants;

/**
 * Lists the id and name of each mail schedule belonging to one DBID, and may return zero or many
 * rows.
 */
public class ZDBGETMAILSCHINSTS 
{

	public static final String QUERY_NAME = "ZDBGetMailSchInsts";
	
	public static final String TEMPLATE_QUERY = "select INSTANCE_ID, SCHEDULENAME from ZDBMailSchedule where DBID=${DBID:LONG}";
	
	public static final String DUMMY_QUERY = "select INSTANCE_ID, SCHEDULENAME from ZDBMailSchedule where DBID=1";
	
	/**
	 * Indexes 0 and 1 follow the select order "INSTANCE_ID, SCHEDULENAME".
	 */
	public static final int INSTANCE_ID = 0;
	
	public static final String INSTANCE_ID_KEY = "INSTANCE_ID";

	public static final int SCHEDULENAME = 1;
	
	public static final String SCHEDULENAME_KEY = "SCHEDULENAME";

	
	
	public static class ARGS
	{
		public static final String DBID = "DBID";
		
		public static final String DBID_TYPE = "LONG";
	}
}
