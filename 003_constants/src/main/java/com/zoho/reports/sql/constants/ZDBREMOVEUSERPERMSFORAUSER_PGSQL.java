/*
 * Holds the PostgreSQL form of the delete that removes, within one ZSOID, ZDBViewPermission rows
 * on active objects matched by any listed email ID or ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMOVEUSERPERMSFORAUSER_PGSQL {
	public static final String QUERY_NAME = "ZDBRemoveUserPermsForAUser_pgsql";
	/**
	 * USING brings in ZDBDBObject joined to ZDBDatabase, and the link to the target,
	 * zdbobj.ID=ZDBViewPermission.OBJID, moves into WHERE. The parenthesised OR still keeps the
	 * STATUS and ZSOID tests on both matches.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBViewPermission using ZDBDBObject zdbobj inner join ZDBDatabase zdb on zdbobj.DBID = zdb.ID where zdbobj.ID=ZDBViewPermission.OBJID and zdbobj.STATUS = 1 AND (ZDBViewPermission.EMAILID IN (${EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY}) OR ZDBViewPermission.SHAREDTO IN (${ZUIDS:NUMBER_ARRAY})) AND zdb.ZSOID=${ZSOID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZDBViewPermission using ZDBDBObject zdbobj inner join ZDBDatabase zdb on zdbobj.DBID = zdb.ID where zdbobj.ID=ZDBViewPermission.OBJID and zdbobj.STATUS = 1 AND (ZDBViewPermission.EMAILID IN ('1','2','3') OR ZDBViewPermission.SHAREDTO IN (1,2,3)) AND zdb.ZSOID=1";
	
	/**
	 * Keys and types match those of ZDBREMOVEUSERPERMSFORAUSER.
	 */
	public static class ARGS {
		public static final String ZUIDS = "ZUIDS";
		public static final String ZUIDS_TYPE = "NUMBER_ARRAY";

		public static final String EMAILIDS = "EMAILIDS";
		public static final String EMAILIDS_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";

		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
	}
}
