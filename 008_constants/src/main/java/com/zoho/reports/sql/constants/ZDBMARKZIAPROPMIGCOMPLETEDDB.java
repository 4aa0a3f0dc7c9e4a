/*
 * Records a per-database property whose key is built from a fixed prefix and a service name, with
 * the value true.
 */
package com.zoho.reports.sql.constants;

public class ZDBMARKZIAPROPMIGCOMPLETEDDB {
	public static final String QUERY_NAME = "ZDBMarkZIAPropMigCompletedDB";
	/**
	 * SERVICE is spliced into the key literal, so SERVICE abc gives the key
	 * nlp_prop_mig_connid_abc. PROPVALUE is always the string true.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBDataBaseProps(DBID,PROPKEY,PROPVALUE) values(${DBID:LONG},'nlp_prop_mig_connid_${SERVICE:STRING}','true')";
	public static final String DUMMY_QUERY = "insert into ZDBDataBaseProps(DBID,PROPKEY,PROPVALUE) values(1,'nlp_prop_mig_connid_STRING_SERVICE','true')";
	public static class ARGS
	{
		public static final String DBID = "DBID"; /*NO I18N*/
		public static final String DBID_TYPE = "LONG"; /*NO I18N*/
		public static final String SERVICE = "SERVICE"; /*NO I18N*/
		public static final String SERVICE_TYPE = "STRING"; /*NO I18N*/
	}
}
