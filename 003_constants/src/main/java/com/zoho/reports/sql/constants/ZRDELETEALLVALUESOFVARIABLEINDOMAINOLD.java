/*
 * Same delete as the ZRVariableValue variant but run against ZRUserValue: it removes every row
 * matching one VARID and one ZAID, and the ZAID placeholder already sits inside quotes in the
 * template.
 */
package com.zoho.reports.sql.constants;

public class ZRDELETEALLVALUESOFVARIABLEINDOMAINOLD
{
	public static final String QUERY_NAME = "ZRDeleteAllValuesOfVariableInDomainOld";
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
