/*
 * Holds a named SQL statement that inserts one APMPerfModInfo row holding the given CONNMODINFOID.
 * As an insert, it defines no result-column constants.
 */
package com.zoho.reports.sql.constants;

public class INSAPMPERFMODINFO {
	public static final String QUERY_NAME = "InsAPMPerfModInfo";
	public static final String TEMPLATE_QUERY = "INSERT into APMPerfModInfo (CONNMODINFOID) values (${CONNMODINFOID:LONG})";
	public static final String DUMMY_QUERY = "INSERT into APMPerfModInfo (CONNMODINFOID) values (1)";

	public static class ARGS{
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";
		
		}
}
