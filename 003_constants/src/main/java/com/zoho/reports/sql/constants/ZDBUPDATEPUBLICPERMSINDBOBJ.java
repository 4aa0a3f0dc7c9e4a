/*
 * Turns off public access on a database's objects by setting PUBLICPERMLEVEL to 0 and stamping
 * LASTCONFIGMODTIME. It is kept as a named template, a filled sample and its ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEPUBLICPERMSINDBOBJ
{
	public static final String QUERY_NAME = "ZDBUpdatePublicPermsInDBObj";

	/**
	 * A row changes only if all four tests hold: DBID matches, the owner is in ZUIDS, STATUS is 1,
	 * and the current level is in PERM_LEVEL. Each NUMBER_ARRAY expands to a comma list, shown as
	 * 1,2,3 in the sample.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDBObject set PUBLICPERMLEVEL = 0, LASTCONFIGMODTIME = ${MODTIME:LONG} where DBID=${DBID:LONG} and OWNER_ZUID IN (${ZUIDS:NUMBER_ARRAY}) and STATUS = 1 and PUBLICPERMLEVEL IN (${PERM_LEVEL:NUMBER_ARRAY})";

	public static final String DUMMY_QUERY = "update ZDBDBObject set PUBLICPERMLEVEL = 0, LASTCONFIGMODTIME = 1 where DBID=1 and OWNER_ZUID IN (1,2,3) and STATUS = 1 and PUBLICPERMLEVEL IN (1,2,3)";

	public static class ARGS
	{
		public static final String ZUIDS = "ZUIDS";

		public static final String ZUIDS_TYPE = "NUMBER_ARRAY";

		public static final String PERM_LEVEL = "PERM_LEVEL";

		public static final String PERM_LEVEL_TYPE = "NUMBER_ARRAY";

		public static final String DBID = "DBID";

		public static final String DBID_TYPE = "LONG";

		public static final String MODTIME = "MODTIME";

		public static final String MODTIME_TYPE = "LONG";
	}
}
