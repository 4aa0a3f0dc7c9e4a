/*
 * Deletes the ZRUserValue rows of OLD_ZUID for the variables of one database. The join through
 * VARID to ZRUserVariable keeps only values whose variable has the given DBID. Only uv rows are
 * removed, because the delete names uv alone, so ZRUserVariable is left intact.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEVARIABLEENTRIESFORADMINTAKEOVER {
	public static final String QUERY_NAME = "ZDBUpdateVariableEntriesForAdminTakeOver";
	public static final String TEMPLATE_QUERY = "delete uv from  ZRUserValue uv join ZRUserVariable var on var.ID = uv.VARID "
			+ " where uv.ZUID= ${OLD_ZUID:LONG} and var.DBID = ${DBID:LONG}";
	public static final String DUMMY_QUERY = "delete uv from  ZRUserValue uv join ZRUserVariable var on var.ID = uv.VARID "
			+ " where uv.ZUID= 1 and var.DBID = 1";

	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String OLD_ZUID = "OLD_ZUID";
		public static final String OLD_ZUID_TYPE = "LONG";
	}
}
