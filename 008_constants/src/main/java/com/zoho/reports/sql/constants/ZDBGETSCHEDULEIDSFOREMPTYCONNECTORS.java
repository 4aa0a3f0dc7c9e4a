/*
 * Holds a parameterless named query that returns task INSTANCE_IDs whose default input value is
 * the CONNDBINFOID of a ConnectorDBInfo row with no ConnectorModuleInfo rows. ARGS is empty, so
 * TEMPLATE_QUERY and DUMMY_QUERY are the same text.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSCHEDULEIDSFOREMPTYCONNECTORS {
	public static final String QUERY_NAME = "ZDBGetScheduleIdsForEmptyConnectors";
	/**
	 * The left join together with the IS NULL test keeps only connectors that have no module rows.
	 */
	public static final String TEMPLATE_QUERY = "Select zti.INSTANCE_ID from ZR_Task_Input zti inner join ZR_Default_Task_Input zdti on zti.INSTANCE_ID = zdti.INSTANCE_ID where zdti.VARIABLE_VALUE in (select a.CONNDBINFOID from ConnectorDBInfo a left join ConnectorModuleInfo b on a.CONNDBINFOID = b.CONNDBINFOID where b.CONNDBINFOID is null)";
	public static final String DUMMY_QUERY = "Select zti.INSTANCE_ID from ZR_Task_Input zti inner join ZR_Default_Task_Input zdti on zti.INSTANCE_ID = zdti.INSTANCE_ID where zdti.VARIABLE_VALUE in (select a.CONNDBINFOID from ConnectorDBInfo a left join ConnectorModuleInfo b on a.CONNDBINFOID = b.CONNDBINFOID where b.CONNDBINFOID is null)";
	
	public static class ARGS{
	}
	public static final int zti_INSTANCE_ID = 0;

public static final String zti_INSTANCE_ID_KEY = "zti_INSTANCE_ID"; 
	
}
