/*
 * Describes a query that fetches a mail schedule's name and owner ids together with its task's
 * repetition name and time zone for one task instance id. It joins ZDBMailSchedule to
 * ZR_Task_Input on INSTANCE_ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSCHINFO
{
	public static final String QUERY_NAME = "ZDBGetSchInfo";

	public static final String DUMMY_QUERY  = "select zms.SCHEDULENAME, zti.REPETITION_NAME,zti.TIMEZONE,zms.ZUID,zms.ZAID from "+
			"ZDBMailSchedule zms inner join ZR_Task_Input zti on zms.INSTANCE_ID=zti.INSTANCE_ID where zti.INSTANCE_ID=1";

	public static final String TEMPLATE_QUERY  = "select zms.SCHEDULENAME, zti.REPETITION_NAME,zti.TIMEZONE,zms.ZUID,zms.ZAID from "+
			"ZDBMailSchedule zms inner join ZR_Task_Input zti on zms.INSTANCE_ID=zti.INSTANCE_ID where zti.INSTANCE_ID=${INSTANCE_ID:LONG}";

	/**
	 * Indexes 0 to 4 follow the order of the select list, so reordering those columns means
	 * renumbering these constants.
	 */
	public static final int zms_SCHEDULENAME = 0;
	public static final String zms_SCHEDULENAME_KEY = "zms_SCHEDULENAME";
	public static final int zti_REPETITION_NAME = 1;
	public static final String zti_REPETITION_NAME_KEY = "zti_REPETITION_NAME";
	public static final int zti_TIMEZONE = 2;
	public static final String zti_TIMEZONE_KEY = "zti_TIMEZONE";
	public static final int zms_ZUID = 3;
	public static final String zms_ZUID_KEY = "zms_ZUID";
	public static final int zms_ZAID = 4;
	public static final String zms_ZAID_KEY = "zms_ZAID";

	public static class ARGS
	{
		/**
		 * Fills ${INSTANCE_ID:LONG} in the where clause.
		 */
		public static final String INSTANCE_ID = "INSTANCE_ID";
		public static final String INSTANCE_ID_TYPE = "LONG";

	}

}
