/*
 * Holds a named insert that adds one ZRGADConnInfo row, with its dummy form and placeholder list.
 */
package com.zoho.reports.sql.constants;

public class INSZRGADCONNINFO {
	public static final String QUERY_NAME = "InsZRGADConnInfo";
	/**
	 * The ADWORDSCLIENTID placeholder fills the ACCOUNTID column, so the argument name differs
	 * from the column it lands in. ISMCC is a LONG and goes in unquoted.
	 */
	public static final String TEMPLATE_QUERY = "insert into  ZRGADConnInfo(CONNDBINFOID, ACCOUNTID, ISMCC, EMAIL) values (${CONNDBINFOID:LONG}, '${ADWORDSCLIENTID:STRING}', ${ISMCC:LONG}, '${EMAIL:STRING}')";
	public static final String DUMMY_QUERY = "insert into  ZRGADConnInfo(CONNDBINFOID, ACCOUNTID, ISMCC, EMAIL) values (1, 'STRING_ADWORDSCLIENTID', 1, 'STRING_EMAIL')";
	public static class ARGS {
			public static final String CONNDBINFOID = "CONNDBINFOID";
			public static final String CONNDBINFOID_TYPE = "LONG";
			public static final String ISMCC = "ISMCC";
			public static final String ISMCC_TYPE = "LONG";
			public static final String ADWORDSCLIENTID = "ADWORDSCLIENTID";
			public static final String ADWORDSCLIENTID_TYPE = "STRING";
			public static final String EMAIL = "EMAIL";
			public static final String EMAIL_TYPE = "STRING";
	}
}
