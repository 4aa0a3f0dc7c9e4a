/*
 * Holds the PostgreSQL form of the email-criteria rename, written as UPDATE ... FROM
 * ZDBEmailCritVariableRefDets with the INSTANCE_ID join placed in WHERE. Each matching schedule
 * row has every occurrence of currVarName in EMAILCRITERIA replaced by varName. Both names are
 * spliced into quoted literals, and VARID selects the reference rows.
 */
package com.zoho.reports.sql.constants;

/**
 * ZRReplaceEmailCritForVarReName PostgreSQL dialect of ZRReplaceEmailCritForVarReName
 */
public class ZRREPLACEEMAILCRITFORVARRENAME_PGSQL {
	/**
	 * query name for ZRReplaceEmailCritForVarReName_pgsql
	 */
	public static final String QUERY_NAME = "ZRReplaceEmailCritForVarReName_pgsql";
	/**
	 * template query for ZRReplaceEmailCritForVarReName_pgsql
	 */
	public static final String TEMPLATE_QUERY = "update ZDBMailSchedule as mailSch  set EMAILCRITERIA = replace(mailSch.EMAILCRITERIA,'${currVarName:STRING}','${varName:STRING}')  from ZDBEmailCritVariableRefDets emailCritRef  where emailCritRef.INSTANCE_ID = mailSch.INSTANCE_ID and emailCritRef.VARIABLE_ID = ${VARID:LONG}";
	/**
	 * ZRReplaceEmailCritForVarReName_pgsql argument names
	 */
	public static class ARGS {
		/**
		 * varName is the replacement text for the second argument of replace().
		 */
		public static final String varName = "varName";
		public static final String varName_TYPE = "STRING";
		public static final String VARID = "VARID";
		public static final String VARID_TYPE = "LONG";
		/**
		 * currVarName is the search text for the first quoted argument of replace().
		 */
		public static final String currVarName = "currVarName";
		public static final String currVarName_TYPE = "STRING";
	}
	/**
	 * dummy query for ZRReplaceEmailCritForVarReName_pgsql
	 */
	public static final String DUMMY_QUERY = "update ZDBMailSchedule as mailSch  set EMAILCRITERIA = replace(mailSch.EMAILCRITERIA,'STRING_currVarName','STRING_varName')  from ZDBEmailCritVariableRefDets emailCritRef  where emailCritRef.INSTANCE_ID = mailSch.INSTANCE_ID and emailCritRef.VARIABLE_ID = 1";
}
