/*
 * Holds the named SQL, in MySQL multi-table delete form, that removes permissions shared to one
 * user on objects of one database. Only objects with STATUS 1 owned by any of OWNER_ZUIDS count.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMOVEDBPERMSFORUSER {
	public static final String QUERY_NAME = "ZDBRemoveDBPermsForUser";

	/**
	 * Unlike the group deletes, ISGROUP is not tested, so any row with SHAREDTO equal to ZUID
	 * matches. DBID here is a single LONG, not an array.
	 */
	public static final String TEMPLATE_QUERY = "delete from zdbvp using ZDBViewPermission zdbvp inner join ZDBDBObject zdbobj on zdbobj.ID=zdbvp.OBJID and zdbobj.DBID=${DBID:LONG} and zdbobj.STATUS = 1 where zdbobj.OWNER_ZUID IN (${OWNER_ZUIDS:NUMBER_ARRAY}) and zdbvp.SHAREDTO = ${ZUID:LONG}";

	public static final String DUMMY_QUERY = "delete from zdbvp using ZDBViewPermission zdbvp inner join ZDBDBObject zdbobj on zdbobj.ID=zdbvp.OBJID and zdbobj.DBID=1 and zdbobj.STATUS = 1 where zdbobj.OWNER_ZUID IN (1,2,3) and zdbvp.SHAREDTO = 1";

	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";

		public static final String OWNER_ZUIDS = "OWNER_ZUIDS";
		public static final String OWNER_ZUIDS_TYPE = "NUMBER_ARRAY";

		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}
}
