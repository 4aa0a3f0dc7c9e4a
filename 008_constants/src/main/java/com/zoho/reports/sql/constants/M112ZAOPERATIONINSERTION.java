/*
 * Holds a fixed insert that adds MEDIAN and STATS_MODE rows to ZAOperations. With no column list,
 * each tuple must match the table's columns in order.
 */
package com.zoho.reports.sql.constants;

public class M112ZAOPERATIONINSERTION {
	public static final String QUERY_NAME = "M112ZAOperationInsertion";
	public static final String TEMPLATE_QUERY = "INSERT INTO ZAOperations values('MEDIAN','Median',null),('STATS_MODE','Mode',null);";
	public static final String DUMMY_QUERY = "INSERT INTO ZAOperations values('MEDIAN','Median',null),('STATS_MODE','Mode',null);";
	public static class ARGS {

	}
}
