/*
 * Holds the named SQL, in MySQL multi-table delete form, that removes the shares given to one
 * group on STATUS 1 objects whose DBID and OWNER_ZUID fall in the supplied lists.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMOVEGROUPPERMSFORDB {
	public static final String QUERY_NAME = "ZDBRemoveGroupPermsForDB";

	/**
	 * This is narrower than ZDBREMOVEALLGROUPPERMSINACCOUNT, because the extra SHAREDTO = GROUPID
	 * test keeps shares to other groups. DBID and ZUIDS are NUMBER_ARRAY lists, and GROUPID is a
	 * single LONG.
	 */
	public static final String TEMPLATE_QUERY = "delete from zdbvp using ZDBViewPermission zdbvp inner join ZDBDBObject zdbobj on zdbobj.ID=zdbvp.OBJID and zdbobj.DBID IN (${DBID:NUMBER_ARRAY}) and zdbobj.STATUS = 1 where zdbobj.OWNER_ZUID IN (${ZUIDS:NUMBER_ARRAY}) and zdbvp.ISGROUP = true and zdbvp.SHAREDTO = ${GROUPID:LONG}";

	/**
	 * The arrays are written here as 1,2,3 and GROUPID as 1.
	 */
	public static final String DUMMY_QUERY = "delete from zdbvp using ZDBViewPermission zdbvp inner join ZDBDBObject zdbobj on zdbobj.ID=zdbvp.OBJID and zdbobj.DBID IN (1,2,3) and zdbobj.STATUS = 1 where zdbobj.OWNER_ZUID IN (1,2,3) and zdbvp.ISGROUP = true and zdbvp.SHAREDTO = 1";

	public static class ARGS {
		public static final String ZUIDS = "ZUIDS";
		public static final String ZUIDS_TYPE = "NUMBER_ARRAY";

		public static final String GROUPID = "GROUPID";
		public static final String GROUPID_TYPE = "LONG";

		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "NUMBER_ARRAY";
	}
}
