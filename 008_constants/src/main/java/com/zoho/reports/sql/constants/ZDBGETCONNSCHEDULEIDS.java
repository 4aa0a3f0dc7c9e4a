/*
 * Holds a query that returns the INSTANCE_ID of each ZR_Task_Input row whose ZR_Default_Task_Input
 * VARIABLE_VALUE equals the CONNDBINFOID of any ConnectorDBInfo row under a given DBID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNSCHEDULEIDS 
{
	public static final String QUERY_NAME = "ZDBGetConnScheduleIds";
	
	/**
	 * concat(CONNDBINFOID,'') turns the numeric id into text so it can be compared with
	 * VARIABLE_VALUE; for example, CONNDBINFOID 42 matches a VARIABLE_VALUE of '42'.
	 */
	public static final String TEMPLATE_QUERY = "Select zti.INSTANCE_ID from ZR_Task_Input zti inner join ZR_Default_Task_Input zdti on zti.INSTANCE_ID = zdti.INSTANCE_ID"
												+ " where zdti.VARIABLE_VALUE in (select concat(CONNDBINFOID,'') from ConnectorDBInfo where DBID = ${DBID:LONG})";
	
	public static final String DUMMY_QUERY = "Select zti.INSTANCE_ID from ZR_Task_Input zti inner join ZR_Default_Task_Input zdti on zti.INSTANCE_ID = zdti.INSTANCE_ID"
												+ " where zdti.VARIABLE_VALUE in (select concat(CONNDBINFOID,'') from ConnectorDBInfo where DBID = 1)";

	public static class ARGS
	{
	
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
	public static final int zti_INSTANCE_ID = 0;
	public static final String zti_INSTANCE_ID_KEY = "zti_INSTANCE_ID";
	
}
