/*
 * Holds a delete template that, within one ZSOID, strips every ZDBViewPermission row on an active
 * object that names any of the given email IDs or any of the given ZUIDs.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMOVEUSERPERMSFORAUSER {
	public static final String QUERY_NAME = "ZDBRemoveUserPermsForAUser";
	/**
	 * The parentheses around the OR keep the STATUS and ZSOID tests applied to both branches.
	 * Without them, a row matched by email would be deleted in any ZSOID, and a row matched by
	 * ZUID would be deleted on inactive objects too.
	 */
	public static final String TEMPLATE_QUERY = "delete from zdbvp using ZDBViewPermission zdbvp inner join ZDBDBObject zdbobj on zdbobj.ID=zdbvp.OBJID inner join ZDBDatabase zdb on zdbobj.DBID = zdb.ID where zdbobj.STATUS = 1 AND (zdbvp.EMAILID IN (${EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY}) OR zdbvp.SHAREDTO IN (${ZUIDS:NUMBER_ARRAY})) AND zdb.ZSOID=${ZSOID:LONG}";
	public static final String DUMMY_QUERY = "delete from zdbvp using ZDBViewPermission zdbvp inner join ZDBDBObject zdbobj on zdbobj.ID=zdbvp.OBJID inner join ZDBDatabase zdb on zdbobj.DBID = zdb.ID where zdbobj.STATUS = 1 AND (zdbvp.EMAILID IN ('1','2','3') OR zdbvp.SHAREDTO IN (1,2,3)) AND zdb.ZSOID=1";
	
	public static class ARGS {
		public static final String ZUIDS = "ZUIDS";
		public static final String ZUIDS_TYPE = "NUMBER_ARRAY";

		public static final String EMAILIDS = "EMAILIDS";
		/**
		 * Email IDs are a SINGLEQUOTED_OBJECT_ARRAY, which the dummy renders as ('1','2','3'),
		 * unlike the unquoted ZUIDS list.
		 */
		public static final String EMAILIDS_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";

		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
	}
}
