/*
 * Holds the named SQL that deletes ConnDeletedViewsAudit rows whose OBJID is in a NUMBER_ARRAY
 * list.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMOVECONNDELVIEWSAUDITUSINGOBJIDS {
	public static final String QUERY_NAME = "ZDBRemoveConnDelViewsAuditUsingObjIds";

	/**
	 * This clears the same table as ZDBREMOVECONNDELVIEWSAUDIT, but selects rows by object id
	 * instead of by connector id.
	 */
	public static final String TEMPLATE_QUERY = "delete from ConnDeletedViewsAudit where OBJID in (${OBJIDS:NUMBER_ARRAY})";

	public static final String DUMMY_QUERY = "delete from ConnDeletedViewsAudit where OBJID in (1,2,3)";

	public static class ARGS {
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
	}
}
