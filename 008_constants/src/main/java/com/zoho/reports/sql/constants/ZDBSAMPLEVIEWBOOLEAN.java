/*
 * Names a query that reads SAMPLEVIEWSTATUS from the ZDBTable row with a given OBJID. Index 0
 * marks that single selected column, and SAMPLEVIEWSTATUS_KEY gives its name.
 */
package com.zoho.reports.sql.constants;

public class ZDBSAMPLEVIEWBOOLEAN {
	public static final String QUERY_NAME = "ZDBSampleViewBoolean";
	public static final String TEMPLATE_QUERY = "select SAMPLEVIEWSTATUS from ZDBTable where OBJID = ${OBJID:LONG}";
	public static final String DUMMY_QUERY = "select SAMPLEVIEWSTATUS from ZDBTable where OBJID = 1";
	public static final int SAMPLEVIEWSTATUS = 0;
	public static final String SAMPLEVIEWSTATUS_KEY = "SAMPLEVIEWSTATUS";

	public static class ARGS {
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";

	}

}
