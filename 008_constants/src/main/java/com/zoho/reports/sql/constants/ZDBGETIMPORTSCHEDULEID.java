/*
 * Holds a query that finds task instance ids whose ZR_Default_Task_Input row has VARIABLE_VALUE
 * equal to the given object id; the inner join keeps only ids also present in ZR_Task_Input, and
 * the one result column is at position 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETIMPORTSCHEDULEID {

	public static final String QUERY_NAME = "ZDBGetImportScheduleId";

	/**
	 * OBJID is wrapped in quotes, so the number is compared as text against VARIABLE_VALUE.
	 */
	public static final String TEMPLATE_QUERY = "select zti.INSTANCE_ID from ZR_Default_Task_Input zdti inner join ZR_Task_Input zti on zti.INSTANCE_ID = zdti.INSTANCE_ID where  zdti.VARIABLE_VALUE = '${OBJID:LONG}'";

	public static final String DUMMY_QUERY = "select zti.INSTANCE_ID from ZR_Default_Task_Input zdti inner join ZR_Task_Input zti on zti.INSTANCE_ID = zdti.INSTANCE_ID where  zdti.VARIABLE_VALUE = '1'";

	public static class ARGS {

		public static final String OBJID_TYPE = "LONG";
		public static final String OBJID = "OBJID";

	}

	public static final int zti_INSTANCE_ID = 0;
public static final String zti_INSTANCE_ID_KEY = "zti_INSTANCE_ID";


}
