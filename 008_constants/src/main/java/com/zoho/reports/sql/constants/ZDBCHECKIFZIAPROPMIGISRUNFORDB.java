/*
 * Names a template that reads the PROPVALUE of one database property whose key is built from a
 * fixed prefix and a service string.
 */
package com.zoho.reports.sql.constants;

public class ZDBCHECKIFZIAPROPMIGISRUNFORDB {

	public static final String QUERY_NAME = "ZDBCheckIfZIAPropMigIsRunForDB";

	/**
	 * The SERVICE value is spliced into the quoted PROPKEY, so SERVICE x looks up the key
	 * nlp_prop_mig_connid_x for the given DBID.
	 */
	public static final String TEMPLATE_QUERY = "select PROPVALUE from ZDBDataBaseProps where DBID=${DBID:LONG} and PROPKEY='nlp_prop_mig_connid_${SERVICE:STRING}'";

	public static final String DUMMY_QUERY = "select PROPVALUE from ZDBDataBaseProps where DBID=1 and PROPKEY='nlp_prop_mig_connid_STRING_SERVICE'";

	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String SERVICE = "SERVICE";
		public static final String SERVICE_TYPE = "STRING";
	}
	
	public static final int PROPVALUE = 0;
	public static final String PROPVALUE_KEY = "PROPVALUE";

}
