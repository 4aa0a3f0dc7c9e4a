/*
 * Performs the same removal as ZDBREMOVEDBPERMSFORPUBLICUSER, written in PostgreSQL form. It
 * deletes ZDBViewPermission rows shared to ZUID on active objects of DBID that are owned by
 * someone in OWNER_ZUIDS and have PUBLICPERMLEVEL in PERM_LEVEL.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMOVEDBPERMSFORPUBLICUSER_PGSQL {
	public static final String QUERY_NAME = "ZDBRemoveDBPermsForPublicUser_pgsql";
	/**
	 * PostgreSQL's DELETE FROM target USING other names the target once and joins in WHERE. That
	 * is why the full name ZDBViewPermission is used instead of an alias, and why
	 * zdbobj.ID=ZDBViewPermission.OBJID carries the link that the other form puts in an ON clause.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBViewPermission using ZDBDBObject zdbobj where zdbobj.ID=ZDBViewPermission.OBJID and zdbobj.DBID=${DBID:LONG} and zdbobj.STATUS = 1 and zdbobj.OWNER_ZUID IN (${OWNER_ZUIDS:NUMBER_ARRAY}) and ZDBViewPermission.SHAREDTO = ${ZUID:LONG} and zdbobj.PUBLICPERMLEVEL IN (${PERM_LEVEL:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "delete from ZDBViewPermission using ZDBDBObject zdbobj where zdbobj.ID=ZDBViewPermission.OBJID and zdbobj.DBID=1 and zdbobj.STATUS = 1 and zdbobj.OWNER_ZUID IN (1,2,3) and ZDBViewPermission.SHAREDTO = 1 and zdbobj.PUBLICPERMLEVEL IN (1,2,3)";
	
	/**
	 * Keys and types match those of ZDBREMOVEDBPERMSFORPUBLICUSER exactly.
	 */
	public static class ARGS {
		public static final String PERM_LEVEL = "PERM_LEVEL";
		public static final String PERM_LEVEL_TYPE = "NUMBER_ARRAY";

		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";

		public static final String OWNER_ZUIDS = "OWNER_ZUIDS";
		public static final String OWNER_ZUIDS_TYPE = "NUMBER_ARRAY";

		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}
}
