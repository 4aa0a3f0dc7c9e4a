/*
 * Defines a named update that sets the group permission flag and the last configuration change
 * time on a list of ZDBDBObject rows.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEGRPPERMFOROBJS {
	public static final String QUERY_NAME =  "ZDBUpdateGrpPermForObjs";
	/**
	 * SHAREWITHGROUP is a BOOLEAN written unquoted. Every row whose ID is in OBJIDS gets the same
	 * flag and MODTIME, and IDs with no row change nothing.
	 */
	public static final String TEMPLATE_QUERY =  "update ZDBDBObject set GRPPERMISSION=${SHAREWITHGROUP:BOOLEAN},LASTCONFIGMODTIME=${MODTIME:LONG} where ID IN (${OBJIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY =  "update ZDBDBObject set GRPPERMISSION=true,LASTCONFIGMODTIME=1 where ID IN (1,2,3)";

	public static class ARGS {
		public static final String SHAREWITHGROUP = "SHAREWITHGROUP";
		public static final String SHAREWITHGROUP_TYPE = "BOOLEAN";

		public static final String OBJIDS = "OBJIDS";
			public static final String OBJIDS_TYPE = "NUMBER_ARRAY";

		public static final String MODTIME = "MODTIME";
			public static final String MODTIME_TYPE = "LONG";
	}
}
