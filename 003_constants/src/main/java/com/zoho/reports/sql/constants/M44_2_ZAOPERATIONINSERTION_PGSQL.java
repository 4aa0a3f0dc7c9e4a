/*
 * PostgreSQL form of the PERCENTILE insert into ZAOperations, taking no arguments.
 */
package com.zoho.reports.sql.constants;

public class M44_2_ZAOPERATIONINSERTION_PGSQL
{
	public static final String QUERY_NAME = "M44_2_ZAOperationInsertion_pgsql";

	/**
	 * When a row with OPERATION PERCENTILE already exists the insert does nothing, so running it
	 * twice leaves one row.
	 */
	public static final String TEMPLATE_QUERY = "INSERT INTO ZAOperations values('PERCENTILE','Percentile',null) on conflict(OPERATION) do nothing;";

	public static final String DUMMY_QUERY = "INSERT INTO ZAOperations values('PERCENTILE','Percentile',null) on conflict(OPERATION) do nothing;";

	/*Arguments of the query*/
	public static class ARGS {
	}

}
