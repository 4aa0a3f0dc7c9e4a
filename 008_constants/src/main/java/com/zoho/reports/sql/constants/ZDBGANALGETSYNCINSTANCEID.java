/*
 * Holds a query that finds the INSTANCE_ID of ZR_Default_Task_Input rows whose VARIABLE_VALUE
 * equals a given CONNDBINFOID and whose VARIABLE_NAME equals a given name. Both values are written
 * inside single quotes, so both are compared as string literals.
 */
package com.zoho.reports.sql.constants;

public class ZDBGANALGETSYNCINSTANCEID
{
	public static final String QUERY_NAME = "ZDBGAnalGetSyncInstanceId";
	/**
	 * CONNDBINFOID is tagged STRING, while OLDVARIABLENAME carries no type tag. Every matching row
	 * is returned, so one value can yield several instance ids.
	 */
	public static final String TEMPLATE_QUERY = "select INSTANCE_ID from ZR_Default_Task_Input where VARIABLE_VALUE = '${CONNDBINFOID:STRING}' and VARIABLE_NAME = '${OLDVARIABLENAME}'";
	public static final String DUMMY_QUERY = "select INSTANCE_ID from ZR_Default_Task_Input where VARIABLE_VALUE = 'STRING_CONNDBINFOID' and VARIABLE_NAME = 'UNVALIDATED_OLDVARIABLENAME'";

	public static final int INSTANCE_ID = 0;
	public static final String INSTANCE_ID_KEY = "INSTANCE_ID";

	public static class ARGS
	{
		/**
		 * The declared type is NOT_DEFINED, which matches the untagged ${OLDVARIABLENAME} slot in
		 * the template.
		 */
		public static final String OLDVARIABLENAME = "OLDVARIABLENAME";
		public static final String OLDVARIABLENAME_TYPE = "NOT_DEFINED";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "STRING";
	}
}
