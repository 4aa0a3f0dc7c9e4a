/*
 * Keeps the SQL of a named query reading ConnOAuthInfo rows for one ZUID, with result column
 * positions, keys and the argument name.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETKEYINFOFROMZUID
{
	public static final String QUERY_NAME = "ZDBGetKeyInfoFromZUID";
	/**
	 * Each property is its own row, so one CONNDBINFOID with three PROPKEY values yields three
	 * rows.
	 */
	public static final String TEMPLATE_QUERY = "select CONNDBINFOID,PROPKEY,PROPVALUE from ConnOAuthInfo where ZUID=${ZUID:LONG}";
	public static final String DUMMY_QUERY = "select CONNDBINFOID,PROPKEY,PROPVALUE from ConnOAuthInfo where ZUID=1";

	public static final int CONNDBINFOID = 0;
	public static final String CONNDBINFOID_KEY = "CONNDBINFOID";
	public static final int PROPKEY = 1;
	public static final String PROPKEY_KEY = "PROPKEY";
	public static final int PROPVALUE = 2;
	public static final String PROPVALUE_KEY = "PROPVALUE";

	public static class ARGS
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}

}
