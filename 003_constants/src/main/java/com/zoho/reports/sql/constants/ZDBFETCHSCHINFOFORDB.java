/*
 * Holds one named SQL query that lists a database's mail schedules joined with their task input
 * rows, and the position and key used to read each result column. The ${DBID:LONG} placeholder in
 * TEMPLATE_QUERY matches the name and type declared in ARGS. DUMMY_QUERY is the same text with the
 * literal 1 in place of the placeholder.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHSCHINFOFORDB
{
	public static final String QUERY_NAME = "ZDBFetchSchInfoForDB";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE  = "LONG";
	}
	/**
	 * Only rows with STATUS=1 that are not temporary are returned, newest CREATEDTIME first. A
	 * schedule with no matching ZR_Task_Input row is dropped by the inner join.
	 */
	public static final String TEMPLATE_QUERY = "select zms.INSTANCE_ID,zti.REPETITION_NAME,zms.SCHEDULENAME,zms.ZUID,zms.EXPORTFORMAT,zms.MULTIVIEW,zti.ISENABLED,zti.TIMEZONE,zms.ZAID        from ZDBMailSchedule zms        inner join ZR_Task_Input zti on zms.INSTANCE_ID=zti.INSTANCE_ID        where zms.DBID=${DBID:LONG} and zms.STATUS=1 and zms.IS_TEMPORARY_SCH = false        order by zms.CREATEDTIME desc"; 
	public static final String DUMMY_QUERY = "select zms.INSTANCE_ID,zti.REPETITION_NAME,zms.SCHEDULENAME,zms.ZUID,zms.EXPORTFORMAT,zms.MULTIVIEW,zti.ISENABLED,zti.TIMEZONE,zms.ZAID        from ZDBMailSchedule zms        inner join ZR_Task_Input zti on zms.INSTANCE_ID=zti.INSTANCE_ID        where zms.DBID=1 and zms.STATUS=1 and zms.IS_TEMPORARY_SCH = false        order by zms.CREATEDTIME desc";

	/**
	 * Each int is the zero-based place of that column in the select list, so reordering the list
	 * means renumbering these. Each _KEY joins the table alias and the column name with an
	 * underscore, e.g. zms_INSTANCE_ID.
	 */
	public static final int zms_INSTANCE_ID = 0;
	public static final String zms_INSTANCE_ID_KEY = "zms_INSTANCE_ID";
	public static final int zti_REPETITION_NAME = 1;
	public static final String zti_REPETITION_NAME_KEY = "zti_REPETITION_NAME";
	public static final int zms_SCHEDULENAME = 2;
	public static final String zms_SCHEDULENAME_KEY = "zms_SCHEDULENAME";
	public static final int zms_ZUID = 3;
	public static final String zms_ZUID_KEY = "zms_ZUID";
	public static final int zms_EXPORTFORMAT = 4;
	public static final String zms_EXPORTFORMAT_KEY = "zms_EXPORTFORMAT";
	public static final int zms_MULTIVIEW = 5;
	public static final String zms_MULTIVIEW_KEY = "zms_MULTIVIEW";
	public static final int zti_ISENABLED = 6;
	public static final String zti_ISENABLED_KEY = "zti_ISENABLED";
	public static final int zti_TIMEZONE = 7;
	public static final String zti_TIMEZONE_KEY = "zti_TIMEZONE";
	public static final int zms_ZAID = 8;
	public static final String zms_ZAID_KEY = "zms_ZAID";
}
