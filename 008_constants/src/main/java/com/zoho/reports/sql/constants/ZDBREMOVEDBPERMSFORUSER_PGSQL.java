/*
 * Holds the PostgreSQL form of the delete that removes permissions shared to one user (SHAREDTO =
 * ZUID) on STATUS 1 objects of one DBID owned by any of OWNER_ZUIDS.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMOVEDBPERMSFORUSER_PGSQL {
	public static final String QUERY_NAME = "ZDBRemoveDBPermsForUser_pgsql";

	/**
	 * The join condition and all the filters sit in WHERE. The alias zdbobj applies only to the
	 * USING table, while ZDBViewPermission is named in full wherever it appears.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBViewPermission using ZDBDBObject zdbobj where zdbobj.ID=ZDBViewPermission.OBJID and zdbobj.DBID=${DBID:LONG} and zdbobj.STATUS = 1 and zdbobj.OWNER_ZUID IN (${OWNER_ZUIDS:NUMBER_ARRAY}) and ZDBViewPermission.SHAREDTO = ${ZUID:LONG}";

	public static final String DUMMY_QUERY = "delete from ZDBViewPermission using ZDBDBObject zdbobj where zdbobj.ID=ZDBViewPermission.OBJID and zdbobj.DBID=1 and zdbobj.STATUS = 1 and zdbobj.OWNER_ZUID IN (1,2,3) and ZDBViewPermission.SHAREDTO = 1";

	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";

		public static final String OWNER_ZUIDS = "OWNER_ZUIDS";
		public static final String OWNER_ZUIDS_TYPE = "NUMBER_ARRAY";

		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}
}
