/*
 * Holds one named DELETE that drops the NEW_ZUID user's row from ZDBDBAdminMembers for one DBID.
 * TEMPLATE_QUERY marks each input as ${NAME:TYPE}, ARGS lists those names and types, and
 * DUMMY_QUERY puts 1 in each LONG slot.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEUNWANTEDADMINENTRIESFORADMINTAKEOVER {

	public static final String QUERY_NAME = "ZDBDeleteUnwantedAdminEntriesForAdminTakeOver";
	public static final String TEMPLATE_QUERY = "delete from ZDBDBAdminMembers where DBID=${DBID:LONG} and ZUID=${NEW_ZUID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZDBDBAdminMembers where DBID=1 and ZUID=1";

	public static class ARGS {
		public static final String NEW_ZUID = "NEW_ZUID";
		public static final String NEW_ZUID_TYPE = "LONG";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

}
