/*
 * Looks up the value of one named property for one user. The STRING placeholder sits inside quotes
 * that the template supplies itself, and the dummy query puts STRING_PROPNAME there; USER binds
 * the LONG user id.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERPROPVALUE {
public static final String QUERY_NAME = "ZDBGetUserPropValue";
public static final String TEMPLATE_QUERY = "select PROPVALUE from ZDBUserProps where USER_ZUID=${USER:LONG} and PROPNAME='${PROPNAME:STRING}'";
public static final String DUMMY_QUERY = "select PROPVALUE from ZDBUserProps where USER_ZUID=1 and PROPNAME='STRING_PROPNAME'";
public static final int PROPVALUE = 0;
public static final String PROPVALUE_KEY = "PROPVALUE";

public static class ARGS
{
	public static final String PROPNAME = "PROPNAME";
	public static final String PROPNAME_TYPE = "STRING";
	public static final String USER = "USER";
	public static final String USER_TYPE = "LONG";
}
}
