/*
 * Holds the named SQL that deletes ConnDelModDepViewsAudit rows whose OBJID is in a supplied list.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMOVECONNDELMODDEPVIEWSAUDITUSINGOBJIDS {
	public static final String QUERY_NAME = "ZDBRemoveConnDelModDepViewsAuditUsingObjIds";

	/**
	 * The items of a NUMBER_ARRAY appear unquoted, as 1,2,3 in DUMMY_QUERY.
	 */
	public static final String TEMPLATE_QUERY = "delete from ConnDelModDepViewsAudit where OBJID in (${OBJIDS:NUMBER_ARRAY})";

	public static final String DUMMY_QUERY = "delete from ConnDelModDepViewsAudit where OBJID in (1,2,3)";

	public static class ARGS {
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
	}
}
