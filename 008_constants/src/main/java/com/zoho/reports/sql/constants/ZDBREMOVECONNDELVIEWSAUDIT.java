/*
 * Holds the named SQL that deletes all ConnDeletedViewsAudit rows for one CONNDBINFOID, passed as
 * a LONG.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMOVECONNDELVIEWSAUDIT {
	public static final String QUERY_NAME = "ZDBRemoveConnDelViewsAudit";

	/**
	 * This deletes by connector id, whereas ZDBREMOVECONNDELVIEWSAUDITUSINGOBJIDS clears the same
	 * table by OBJID.
	 */
	public static final String TEMPLATE_QUERY = "delete from ConnDeletedViewsAudit where CONNDBINFOID = ${CONNDBINFOID:LONG}";

	public static final String DUMMY_QUERY = "delete from ConnDeletedViewsAudit where CONNDBINFOID = 1";

	public static class ARGS {
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
