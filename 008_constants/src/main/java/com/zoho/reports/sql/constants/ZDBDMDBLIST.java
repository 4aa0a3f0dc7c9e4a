/*
 * Lists NAME and ID of one admin's databases that have STATUS 1 and were created by the fixed
 * service value zdbintegreports. Only ADMIN_ZUID varies, and the result constants keep NAME at 0
 * and ID at 1, matching the SELECT order.
 */
package com.zoho.reports.sql.constants;

public class ZDBDMDBLIST {

	public static final String QUERY_NAME = "ZDBDMDBList";
	public static final String TEMPLATE_QUERY = "select NAME, ID  from ZDBDatabase where OWNER_ZUID=${ADMIN_ZUID:LONG} and STATUS = 1 and CREATEDBYSERVICE = 'zdbintegreports'";
	public static final String DUMMY_QUERY = "select NAME, ID  from ZDBDatabase where OWNER_ZUID=1 and STATUS = 1 and CREATEDBYSERVICE = 'zdbintegreports'";

	public static final int NAME = 000;
	public static final String NAME_KEY = "NAME";
	public static final int ID = 001;
	public static final String ID_KEY = "ID";

	public static class ARGS {
		public static final String ADMIN_ZUID = "ADMIN_ZUID";
		public static final String ADMIN_ZUID_TYPE = "LONG";
	}


}
