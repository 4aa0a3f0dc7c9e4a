/*
 * Holds the PostgreSQL form of the delete that removes group shares (ISGROUP true) from
 * ZDBViewPermission for STATUS 1 objects whose DBID is in one list and whose OWNER_ZUID is in
 * another.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMOVEALLGROUPPERMSINACCOUNT_PGSQL {
	public static final String QUERY_NAME = "ZDBRemoveAllGroupPermsInAccount_pgsql";

	/**
	 * ZDBViewPermission is named in full, and the join condition sits in WHERE together with the
	 * filters. Joining these with AND matches the same rows as the ON-plus-WHERE form.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBViewPermission using ZDBDBObject where ZDBDBObject.ID=ZDBViewPermission.OBJID and ZDBDBObject.DBID IN (${DBID:NUMBER_ARRAY}) and ZDBDBObject.STATUS = 1 and ZDBDBObject.OWNER_ZUID IN (${ZUIDS:NUMBER_ARRAY}) and ZDBViewPermission.ISGROUP = true";

	public static final String DUMMY_QUERY = "delete from ZDBViewPermission using ZDBDBObject where ZDBDBObject.ID=ZDBViewPermission.OBJID and ZDBDBObject.DBID IN (1,2,3) and ZDBDBObject.STATUS = 1 and ZDBDBObject.OWNER_ZUID IN (1,2,3) and ZDBViewPermission.ISGROUP = true";

	public static class ARGS {
		public static final String ZUIDS = "ZUIDS";
		public static final String ZUIDS_TYPE = "NUMBER_ARRAY";

		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "NUMBER_ARRAY";
	}
}
