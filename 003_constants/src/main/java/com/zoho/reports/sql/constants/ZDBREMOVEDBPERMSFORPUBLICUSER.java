/*
 * Holds a delete template that removes ZDBViewPermission rows shared to one ZUID on active objects
 * of one database. Only objects whose owner is in OWNER_ZUIDS and whose PUBLICPERMLEVEL is in
 * PERM_LEVEL are affected.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMOVEDBPERMSFORPUBLICUSER {
	public static final String QUERY_NAME = "ZDBRemoveDBPermsForPublicUser";
	/**
	 * The alias after DELETE names the only table whose rows are removed; the joined ZDBDBObject
	 * rows only filter. The DBID and STATUS tests sit in the ON clause, which for an inner join
	 * filters the same as putting them in WHERE.
	 */
	public static final String TEMPLATE_QUERY = "delete from zdbvp using ZDBViewPermission zdbvp inner join ZDBDBObject zdbobj on zdbobj.ID=zdbvp.OBJID and zdbobj.DBID=${DBID:LONG} and zdbobj.STATUS = 1 where zdbobj.OWNER_ZUID IN (${OWNER_ZUIDS:NUMBER_ARRAY}) and zdbvp.SHAREDTO = ${ZUID:LONG} and zdbobj.PUBLICPERMLEVEL IN (${PERM_LEVEL:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "delete from zdbvp using ZDBViewPermission zdbvp inner join ZDBDBObject zdbobj on zdbobj.ID=zdbvp.OBJID and zdbobj.DBID=1 and zdbobj.STATUS = 1 where zdbobj.OWNER_ZUID IN (1,2,3) and zdbvp.SHAREDTO = 1 and zdbobj.PUBLICPERMLEVEL IN (1,2,3)";
	
	/**
	 * NUMBER_ARRAY arguments fill the IN lists, which the dummy shows as (1,2,3); LONG arguments
	 * fill single values.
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
