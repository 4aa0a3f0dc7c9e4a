/*
 * Holds a named MySQL update-join that rewrites EMAILCRITERIA on each ZDBMailSchedule row linked
 * by INSTANCE_ID to a reference row for the given variable. SQL replace() swaps each occurrence of
 * currVarName in the text for varName. The two STRING placeholders sit inside single quotes, so
 * their values become the contents of SQL string literals.
 */
package com.zoho.reports.sql.constants;

/**
 * ZRReplaceEmailCritForVarReName for mySQL dialect
 */
public class ZRREPLACEEMAILCRITFORVARRENAME {
	/**
	 * query name for ZRReplaceEmailCritForVarReName
	 */
	public static final String QUERY_NAME = "ZRReplaceEmailCritForVarReName";
	/**
	 * template query for ZRReplaceEmailCritForVarReName
	 */
	public static final String TEMPLATE_QUERY = "update ZDBMailSchedule mailSch  inner join ZDBEmailCritVariableRefDets emailCritRef on emailCritRef.INSTANCE_ID = mailSch.INSTANCE_ID"
			+ "  set mailSch.EMAILCRITERIA = replace(mailSch.EMAILCRITERIA,'${currVarName:STRING}','${varName:STRING}')"
			+ "  where emailCritRef.VARIABLE_ID = ${VARID:LONG}";
	/**
	 * ZRReplaceEmailCritForVarReName argument names
	 */
	public static class ARGS {
		/**
		 * varName is the text that is written in. The dummy query fills a STRING placeholder as
		 * STRING_ followed by its name.
		 */
		public static final String varName = "varName";
		public static final String varName_TYPE = "STRING";
		public static final String VARID = "VARID";
		public static final String VARID_TYPE = "LONG";
		/**
		 * currVarName is the text that replace() searches for in EMAILCRITERIA.
		 */
		public static final String currVarName = "currVarName";
		public static final String currVarName_TYPE = "STRING";
	}
	/**
	 * dummy query for ZRReplaceEmailCritForVarReName
	 */
	public static final String DUMMY_QUERY = "update ZDBMailSchedule mailSch  inner join ZDBEmailCritVariableRefDets emailCritRef on emailCritRef.INSTANCE_ID = mailSch.INSTANCE_ID"
			+ "  set mailSch.EMAILCRITERIA = replace(mailSch.EMAILCRITERIA,'STRING_currVarName','STRING_varName')"
			+ "  where emailCritRef.VARIABLE_ID = 1";
}
