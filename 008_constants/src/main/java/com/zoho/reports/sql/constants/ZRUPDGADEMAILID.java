/*
 * Stores an EMAIL, quoted as an SQL string literal, on the ZRGADConnInfo row of one CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDGADEMAILID {
	public static final String QUERY_NAME = "ZRUpdGADEmailId";
	public static final String  TEMPLATE_QUERY  = "update ZRGADConnInfo set EMAIL= '${EMAIL:STRING}' where CONNDBINFOID=${CONNDBINFOID:LONG}" ;
	public static final String DUMMY_QUERY = "update ZRGADConnInfo set EMAIL= 'STRING_EMAIL' where CONNDBINFOID=1";

	public static class ARGS{
	public static final String CONNDBINFOID="CONNDBINFOID";
	public static final String CONNDBINFOID_TYPE="LONG";
	public static final String EMAIL="EMAIL";
	public static final String EMAIL_TYPE="STRING";
	}
}
