/*
 * Deletes ZR_Task_Input rows whose INSTANCE_ID lies in an inclusive range. For example, STARTID
 * 100 and ENDID 200 remove IDs 100 through 200, while a STARTID above ENDID matches nothing.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEUSERSCHEDULESQRY {

	public static final String QUERY_NAME = "ZDBDeleteUserSchedulesQry";
	public static final String TEMPLATE_QUERY = "Delete from ZR_Task_Input where INSTANCE_ID between ${STARTID:LONG} and ${ENDID:LONG}";
	public static final String DUMMY_QUERY = "Delete from ZR_Task_Input where INSTANCE_ID between 1 and 1";

	public static class ARGS {
		public static final String ENDID = "ENDID";
		public static final String ENDID_TYPE = "LONG";

		public static final String STARTID = "STARTID";
		public static final String STARTID_TYPE = "LONG";
	}

}
