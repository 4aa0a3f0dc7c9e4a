/*
 * Deletes one organisation property from ZROrgProps. The ORGID argument fills the ZSOID column, so
 * the argument name and the column name differ.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEZRORGPROPS {

	public static final String QUERY_NAME = "ZDBDeleteZROrgProps";
	public static final String TEMPLATE_QUERY = "delete from ZROrgProps where PROPNAME = '${PROPNAME:STRING}' and ZSOID=${ORGID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZROrgProps where PROPNAME = 'STRING_PROPNAME' and ZSOID=1";

	public static class ARGS {
		public static final String ORGID = "ORGID";
		public static final String ORGID_TYPE = "LONG";

		public static final String PROPNAME = "PROPNAME";
		public static final String PROPNAME_TYPE = "STRING";
	}

}
