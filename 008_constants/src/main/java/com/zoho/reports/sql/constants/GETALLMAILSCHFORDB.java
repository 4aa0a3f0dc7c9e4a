package com.zoho.reports.sql.constants;

public class GETALLMAILSCHFORDB {
	public static final String QUERY_NAME = "GetAllMailSchForDB";
	/**
	 * Because of the inner join, only task input instances that have a mail schedule row in the
	 * given DBID are returned.
	 */
	public static final String TEMPLATE_QUERY = "Select zti.INSTANCE_ID From ZR_Task_Input zti inner join ZDBMailSchedule zms on zms.INSTANCE_ID = zti.INSTANCE_ID where zms.DBID = ${DBID:LONG}";
	public static final String DUMMY_QUERY = "Select zti.INSTANCE_ID From ZR_Task_Input zti inner join ZDBMailSchedule zms on zms.INSTANCE_ID = zti.INSTANCE_ID where zms.DBID = 1";
	/**
	 * Single result column at position 0.
	 */
	public static final int zti_INSTANCE_ID =  0;
	public static final String zti_INSTANCE_ID_KEY =  "zti_INSTANCE_ID";
	public static class ARGS {
	public static final String DBID ="DBID";
	public static final String DBID_TYPE ="LONG";
	}
}
