/*
 * Names a query that lists INSTANCE_ID and SCHEDULENAME for every non-temporary ZDBMailSchedule
 * row of one DBID, with index and key constants for both columns and the name and type of the DBID
 * argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMAILSCHINSTS
{
	public static final String QUERY_NAME = "ZDBGetMailSchInsts";

	public static final java.lang.String TEMPLATE_QUERY = "select INSTANCE_ID, SCHEDULENAME from ZDBMailSchedule where DBID=${DBID:LONG} and IS_TEMPORARY_SCH = false";
	public static final java.lang.String DUMMY_QUERY = "select INSTANCE_ID, SCHEDULENAME from ZDBMailSchedule where DBID=1 and IS_TEMPORARY_SCH = false";

	public static final int INSTANCE_ID = 0;
	public static final int SCHEDULENAME = 1;

	public static final String INSTANCE_ID_KEY = "INSTANCE_ID";
	public static final String SCHEDULENAME_KEY = "SCHEDULENAME";


	public static class ARGS
	{
		public static final java.lang.String DBID = "DBID";
		public static final java.lang.String DBID_TYPE = "LONG";

	}

}
