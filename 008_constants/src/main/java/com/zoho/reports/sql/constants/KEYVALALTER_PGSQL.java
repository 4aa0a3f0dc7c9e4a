/*
 * Holds the PostgreSQL form of the KEYVALUE change, which turns the column into text. It takes no
 * arguments.
 */
package com.zoho.reports.sql.constants;

public class KEYVALALTER_PGSQL {
	public static final String QUERY_NAME = "keyValAlter_pgsql";
	public static final String TEMPLATE_QUERY = "ALTER TABLE ZALegendDetails ALTER COLUMN KEYVALUE type text";
	public static final String DUMMY_QUERY = "ALTER TABLE ZALegendDetails ALTER COLUMN KEYVALUE type text";
	public static class ARGS {

	}
}
