/*
 * Adds a PERCENTILE row to ZAOperations with a positional insert, so the three values must follow
 * the table's column order; it takes no arguments.
 */
package com.zoho.reports.sql.constants;

public class M44_2_ZAOPERATIONINSERTION
{
	public static final String QUERY_NAME = "M44_2_ZAOperationInsertion";

	public static final String TEMPLATE_QUERY = "INSERT INTO ZAOperations values('PERCENTILE','Percentile',null);";

	public static final String DUMMY_QUERY = "INSERT INTO ZAOperations values('PERCENTILE','Percentile',null);";

	/*Arguments of the query*/
	public static class ARGS {
	}

}
