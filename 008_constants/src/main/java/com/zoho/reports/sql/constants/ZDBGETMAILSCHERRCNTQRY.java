/*
 * Counts the audit rows for one schedule instance. The query returns a single row holding one
 * count column at index 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMAILSCHERRCNTQRY 
{

	public static final String QUERY_NAME = "ZDBGetMailSchErrCntQry";
	
	/**
	 * count() over a matching-free filter yields 0, not an empty result, so callers always get one
	 * row.
	 */
	public static final String TEMPLATE_QUERY = "Select count(INSTANCE_ID) from ZDBMailScheduleAudit where INSTANCE_ID=${INSTANCE_ID:LONG}";
	
	public static final String DUMMY_QUERY = "Select count(INSTANCE_ID) from ZDBMailScheduleAudit where INSTANCE_ID=1";
	
	public static final int count_INSTANCE_ID = 0;
	
	public static final String count_INSTANCE_ID_KEY = "count_INSTANCE_ID";

	
	
	public static class ARGS
	{
		public static final String INSTANCE_ID = "INSTANCE_ID";
		
		public static final String INSTANCE_ID_TYPE = "LONG";
	}
}
