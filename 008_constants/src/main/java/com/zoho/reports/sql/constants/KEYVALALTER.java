/*
 * Holds a fixed MySQL-style statement that redefines ZALegendDetails.KEYVALUE as varchar(250)
 * binary, so comparisons on it go byte by byte.
 */
package com.zoho.reports.sql.constants;

public class KEYVALALTER {
	public static final String QUERY_NAME = "keyValAlter";
	public static final String TEMPLATE_QUERY = "alter table ZALegendDetails change KEYVALUE KEYVALUE varchar(250) binary";
	public static final String DUMMY_QUERY = "alter table ZALegendDetails change KEYVALUE KEYVALUE varchar(250) binary";
	public static class ARGS {

	}
}
