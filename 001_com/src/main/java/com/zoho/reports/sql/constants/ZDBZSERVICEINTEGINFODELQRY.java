/*
 * Named delete template that removes every ZDBZServiceIntegInfo row for one user id.
 */
package com.zoho.reports.sql.constants;

/**
 * Removes the service integrations of a user.
 */
public class ZDBZSERVICEINTEGINFODELQRY
{
	public static final String QUERY_NAME = "ZDBZServiceIntegInfoDelQry";
	/**
	 * The placeholder is named OWNER_ZUID but is matched against the ZUID column.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBZServiceIntegInfo where ZUID = ${OWNER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZDBZServiceIntegInfo where ZUID = 1";

	public static class ARGS
	{
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
	}
}
