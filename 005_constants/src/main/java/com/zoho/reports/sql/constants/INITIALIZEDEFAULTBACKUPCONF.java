/*
 * Holds a fixed update that sets each default task input named like framework.online.backup to
 * 'true' for instance 2. It takes no arguments, so the template and dummy text match.
 */
package com.zoho.reports.sql.constants;

public class INITIALIZEDEFAULTBACKUPCONF
{
	public static final String QUERY_NAME = "InitializeDefaultBackUpConf";
	public static final String TEMPLATE_QUERY = "update Default_Task_Input set variable_value='true' where variable_name like '%framework.online.backup%' and instance_id=2";
	public static final String DUMMY_QUERY = "update Default_Task_Input set variable_value='true' where variable_name like '%framework.online.backup%' and instance_id=2";

	public static class ARGS
	{
	}
}
