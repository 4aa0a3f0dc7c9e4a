/*
 * Names a query that lists each ConnSelModules row's CONNSELMODID and MODULEIDENTIFIER for one
 * CONNDBINFOID; each int constant gives a value's index in a result row and each _KEY string gives
 * its name.
 */
package com.zoho.reports.sql.constants;

public class ZDBGANALMIGGETSELMODDETARR {

	public static final String QUERY_NAME = "ZDBGAnalMigGetSelModDetArr";

	public static final String TEMPLATE_QUERY = "select CONNSELMODID, MODULEIDENTIFIER from ConnSelModules where CONNDBINFOID = ${CONNDBINFOID:LONG}";

	public static final String DUMMY_QUERY = "select CONNSELMODID, MODULEIDENTIFIER from ConnSelModules where CONNDBINFOID = 1";

	//Column names
	public static final int CONNSELMODID = 0;
	public static final String CONNSELMODID_KEY = "CONNSELMODID";
	public static final int MODULEIDENTIFIER = 1;
	public static final String MODULEIDENTIFIER_KEY = "MODULEIDENTIFIER";

	public static class ARGS {
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}

}
