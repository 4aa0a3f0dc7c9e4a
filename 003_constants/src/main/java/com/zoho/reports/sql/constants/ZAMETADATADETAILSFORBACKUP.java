/*
 * Holds a named SQL query that lists, for one owner ZUID, each database's name with the
 * REPETITION_NAME, REPETITIVE_FREQ and TIMEZONE values of the task input for
 * ZDBBackupScheduleTask. The database is matched through the default task input row whose
 * VARIABLE_NAME is DBID and whose VARIABLE_VALUE equals the database ID.
 */
package com.zoho.reports.sql.constants;

public class ZAMETADATADETAILSFORBACKUP 
{
	public static final String QUERY_NAME = "ZAMetadataDetailsForBackUp";
	public static final String TEMPLATE_QUERY = 
		"select " + 
		"zd.NAME , REPETITION_NAME, REPETITIVE_FREQ, TIMEZONE " + 
		" from ZDBDatabase zd inner join  ZR_Default_Task_Input  zdti on zd.ID=zdti.VARIABLE_VALUE" + 
		" inner join ZR_Task_Input zri on zri.INSTANCE_ID=zdti.INSTANCE_ID where TASK_NAME='ZDBBackupScheduleTask'" + 
		" and OWNERZUID = ${ZUID:LONG} " + 
		"and VARIABLE_NAME='DBID'";
	public static final String DUMMY_QUERY = 
		"select " + 
		"zd.NAME , REPETITION_NAME, REPETITIVE_FREQ, TIMEZONE " + 
		" from ZDBDatabase zd inner join  ZR_Default_Task_Input  zdti on zd.ID=zdti.VARIABLE_VALUE" + 
		" inner join ZR_Task_Input zri on zri.INSTANCE_ID=zdti.INSTANCE_ID where TASK_NAME='ZDBBackupScheduleTask'" + 
		" and OWNERZUID = 1 " + 
		"and VARIABLE_NAME='DBID'";

	/**
	 * Only zd.NAME is qualified in the select list, so only its key carries an alias prefix and
	 * the other three use bare names.
	 */
	public static final int zd_NAME = 0;

	public static final String zd_NAME_KEY = "zd_NAME";

	public static final int REPETITION_NAME = 1;

	public static final String REPETITION_NAME_KEY = "REPETITION_NAME";

	public static final int REPETITIVE_FREQ = 2;

	public static final String REPETITIVE_FREQ_KEY = "REPETITIVE_FREQ";

	public static final int TIMEZONE = 3;

	public static final String TIMEZONE_KEY = "TIMEZONE";


	public static class ARGS 
	{
		public static final String ZUID = "ZUID";

		public static final String ZUID_TYPE = "LONG";
	}
}
