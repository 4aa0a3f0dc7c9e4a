/*
 * Deletes every ZDBDFSToDM row for one DMID in a single statement. No result columns are defined.
 */
package com.zoho.reports.sql.constants;

public class DELETEALLDMFILES {
	public static final String QUERY_NAME = "DeleteAllDMFiles";
	public static final String TEMPLATE_QUERY = "delete from ZDBDFSToDM where DMID=${DMID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZDBDFSToDM where DMID=1";

	public static class ARGS {
		public static final String DMID = "DMID";
		public static final String DMID_TYPE = "LONG";
	}

}
