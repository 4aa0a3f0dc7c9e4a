/*
 * Deletes every ZRUserValue row for one VARID across all ZAIDs, since there is no ZAID filter; the
 * dummy query fills the LONG placeholder with 1.
 */
package com.zoho.reports.sql.constants;

public class ZRDELETEALLVALUESOFVARIABLEOLD
{
	public static final String QUERY_NAME = "ZRDeleteAllValuesOfVariableOld";
	public static final String TEMPLATE_QUERY = "delete from ZRUserValue where VARID = ${VARID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZRUserValue where VARID = 1";

	public static class ARGS
	{
		public static final String VARID = "VARID";
		public static final String VARID_TYPE = "LONG";
	}

	
}
