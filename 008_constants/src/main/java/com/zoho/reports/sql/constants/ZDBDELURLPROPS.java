/*
 * Holds the SQL that deletes ZDBURLParamInfo rows for one OBJID, with the ARGS name and type that
 * fill its single LONG placeholder.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELURLPROPS {

	public static final String QUERY_NAME = "ZDBDelURLProps";
	public static final String TEMPLATE_QUERY = "delete from ZDBURLParamInfo where OBJID = ${OBJID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZDBURLParamInfo where OBJID = 1";

	public static class ARGS {
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}


}
