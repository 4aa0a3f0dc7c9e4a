/*
 * Returns the ZUID stored for a ConnectorDBInfo entry, but only when that user appears with STATUS
 * 1 in ZDBUserList for the given ZSOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBCONNOWNERZUIDFORAUTH {
	public static final String QUERY_NAME = "ZDBConnOwnerZuIdForAuth";

	public static class ARGS//no i18n
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
	};

	/**
	 * Because of the inner join, an unmatched user yields no row. Several matching user-list rows
	 * yield the same ZUID several times.
	 */
	public static final String TEMPLATE_QUERY = "select cdi.ZUID from ConnectorDBInfo cdi inner join ZDBUserList zul on cdi.ZUID = zul.USER_ZUID where cdi.CONNDBINFOID=${CONNDBINFOID:LONG} and zul.ZSOID=${ZSOID:LONG} and zul.STATUS=1";

	public static final String DUMMY_QUERY = "select cdi.ZUID from ConnectorDBInfo cdi inner join ZDBUserList zul on cdi.ZUID = zul.USER_ZUID where cdi.CONNDBINFOID=1 and zul.ZSOID=1 and zul.STATUS=1";

	/**
	 * The key joins the cdi alias and the column name with an underscore.
	 */
	public static final int cdi_ZUID = 0;

	public static final String cdi_ZUID_KEY = "cdi_ZUID";//No i18n
}
