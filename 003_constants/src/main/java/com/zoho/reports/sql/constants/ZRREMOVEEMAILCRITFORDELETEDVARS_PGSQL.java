/*
 * Holds a named PostgreSQL update that sets EMAILCRITERIA to null on ZDBMailSchedule rows whose
 * INSTANCE_ID matches a ZDBEmailCritVariableRefDets row for the given VARIABLE_ID, limited to rows
 * where STATUS = 1. The template carries one ${VARID:LONG} placeholder. ARGS gives that
 * placeholder's name and type. The dummy query is the same statement with VARID written as 1.
 */
package com.zoho.reports.sql.constants;

/**
 * ZRRemoveEmailCritForDeletedVars PostgreSQL dialect of ZRRemoveEmailCritForDeletedVars
 */
public class ZRREMOVEEMAILCRITFORDELETEDVARS_PGSQL {
	/**
	 * query name for ZRRemoveEmailCritForDeletedVars_pgsql
	 */
	public static final String QUERY_NAME = "ZRRemoveEmailCritForDeletedVars_pgsql";
	/**
	 * template query for ZRRemoveEmailCritForDeletedVars_pgsql
	 */
	public static final String TEMPLATE_QUERY = "update ZDBMailSchedule as mailSch  set EMAILCRITERIA = null  from ZDBEmailCritVariableRefDets emailCritRef  where mailSch.INSTANCE_ID = emailCritRef.INSTANCE_ID and emailCritRef.VARIABLE_ID = ${VARID:LONG} and STATUS = 1";
	/**
	 * ZRRemoveEmailCritForDeletedVars_pgsql argument names
	 */
	public static class ARGS {
		public static final String VARID = "VARID";
		public static final String VARID_TYPE = "LONG";
	}
	/**
	 * dummy query for ZRRemoveEmailCritForDeletedVars_pgsql
	 */
	public static final String DUMMY_QUERY = "update ZDBMailSchedule as mailSch  set EMAILCRITERIA = null  from ZDBEmailCritVariableRefDets emailCritRef  where mailSch.INSTANCE_ID = emailCritRef.INSTANCE_ID and emailCritRef.VARIABLE_ID = 1 and STATUS = 1";
}
