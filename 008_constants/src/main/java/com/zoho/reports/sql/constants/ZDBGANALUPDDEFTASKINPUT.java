/*
 * Names an update that renames a default task input variable from OLDVARIABLENAME to
 * NEWVARIABLENAME where its VARIABLE_VALUE equals the given CONNDBINFOID as text.
 */
package com.zoho.reports.sql.constants;

public class ZDBGANALUPDDEFTASKINPUT {

	public static final String QUERY_NAME = "ZDBGAnalUpdDefTaskInput";

	/**
	 * VARIABLE_VALUE is compared as text, so CONNDBINFOID comes in as STRING; OLDVARIABLENAME has
	 * no type suffix, which ARGS records as NOT_DEFINED and the dummy shows with an UNVALIDATED_
	 * prefix.
	 */
	public static final String TEMPLATE_QUERY = "update ZR_Default_Task_Input set VARIABLE_NAME = '${NEWVARIABLENAME:STRING}' where VARIABLE_VALUE = '${CONNDBINFOID:STRING}' and VARIABLE_NAME = '${OLDVARIABLENAME}'";

	public static final String DUMMY_QUERY = "update ZR_Default_Task_Input set VARIABLE_NAME = 'STRING_NEWVARIABLENAME' where VARIABLE_VALUE = 'STRING_CONNDBINFOID' and VARIABLE_NAME = 'UNVALIDATED_OLDVARIABLENAME'";

	public static class ARGS {
		public static final String OLDVARIABLENAME = "OLDVARIABLENAME";
		public static final String OLDVARIABLENAME_TYPE = "NOT_DEFINED";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "STRING";
		public static final String NEWVARIABLENAME = "NEWVARIABLENAME";
		public static final String NEWVARIABLENAME_TYPE = "STRING";
	}

}
