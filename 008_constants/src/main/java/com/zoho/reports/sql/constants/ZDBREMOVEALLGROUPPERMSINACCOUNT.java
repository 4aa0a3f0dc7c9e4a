/*
 * Holds the named SQL that deletes group shares (ISGROUP true) from ZDBViewPermission for objects
 * whose DBID is in one list and whose OWNER_ZUID is in another, counting only objects with STATUS
 * 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMOVEALLGROUPPERMSINACCOUNT {
	public static final String QUERY_NAME = "ZDBRemoveAllGroupPermsInAccount";

	/**
	 * The delete alias using ... inner join form is MySQL multi-table delete syntax, so only zdbvp
	 * rows are removed and ZDBDBObject only filters them.
	 */
	public static final String TEMPLATE_QUERY = "delete from zdbvp using ZDBViewPermission zdbvp inner join ZDBDBObject zdbobj on zdbobj.ID=zdbvp.OBJID and zdbobj.DBID IN (${DBID:NUMBER_ARRAY}) and zdbobj.STATUS = 1 where zdbobj.OWNER_ZUID IN (${ZUIDS:NUMBER_ARRAY}) and zdbvp.ISGROUP = true";

	/**
	 * Each NUMBER_ARRAY slot is written here as the unquoted list 1,2,3.
	 */
	public static final String DUMMY_QUERY = "delete from zdbvp using ZDBViewPermission zdbvp inner join ZDBDBObject zdbobj on zdbobj.ID=zdbvp.OBJID and zdbobj.DBID IN (1,2,3) and zdbobj.STATUS = 1 where zdbobj.OWNER_ZUID IN (1,2,3) and zdbvp.ISGROUP = true";

	public static class ARGS {
		public static final String ZUIDS = "ZUIDS";
		public static final String ZUIDS_TYPE = "NUMBER_ARRAY";

		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "NUMBER_ARRAY";
	}
}
