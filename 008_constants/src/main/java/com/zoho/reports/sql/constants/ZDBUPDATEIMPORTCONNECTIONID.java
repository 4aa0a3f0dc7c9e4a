/*
 * Defines a named update that points the ZDBImportProps entry of one object at a connection ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEIMPORTCONNECTIONID {
	public static final String QUERY_NAME =  "ZDBUpdateImportConnectionID";
	/**
	 * Both values are single LONGs. Every row with that OBJID gets the same CONNECTIONID, and if
	 * no such row exists nothing changes.
	 */
	public static final String TEMPLATE_QUERY =  "update ZDBImportProps set CONNECTIONID= ${CONNECTIONID:LONG} where OBJID=${OBJID:LONG}";
	public static final String DUMMY_QUERY =  "update ZDBImportProps set CONNECTIONID= 1 where OBJID=1";

	public static class ARGS {
		public static final String CONNECTIONID = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "LONG";

		public static final String OBJID = "OBJID";
			public static final String OBJID_TYPE = "LONG";
	}
}
