/*
 * Holds a DELETE that removes every ZRUserValue row for one variable, across all ZAID values, with
 * its one LONG argument in ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZRDELETEALLVALUESOFVARIABLE
{
	public static final String QUERY_NAME = "ZRDeleteAllValuesOfVariable";
	public static final String TEMPLATE_QUERY = "delete from ZRUserValue where VARID = ${VARID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZRUserValue where VARID = 1";
	
	public static class ARGS
	{
		public static final String VARID = "VARID";
		public static final String VARID_TYPE = "LONG";
	}
}
