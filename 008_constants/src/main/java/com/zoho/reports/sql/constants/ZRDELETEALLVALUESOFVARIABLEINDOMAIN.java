/*
 * Holds a DELETE that removes the ZRUserValue rows of one variable, limited to a single ZAID.
 */
package com.zoho.reports.sql.constants;

public class ZRDELETEALLVALUESOFVARIABLEINDOMAIN
{
	public static final String QUERY_NAME = "ZRDeleteAllValuesOfVariableInDomain";
	/**
	 * The template already wraps the ZAID slot in single quotes, so the supplied string becomes
	 * the body of a SQL string literal.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRUserValue where VARID = ${VARID:LONG} AND ZAID = '${ZAID:STRING}'";
	public static final String DUMMY_QUERY = "delete from ZRUserValue where VARID = 1 AND ZAID = 'STRING_ZAID'";
	
	public static class ARGS
	{
		public static final String VARID = "VARID";
		public static final String VARID_TYPE = "LONG";
		public static final String ZAID = "ZAID";
		public static final String ZAID_TYPE = "STRING";
	}
}
