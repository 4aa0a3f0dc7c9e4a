/*
 * Returns every PROPNAME and PROPVALUE pair stored for one user in ZDBUserProps, which may be
 * several rows or none. The placeholder is named USER even though the column is USER_ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERPROPS {
public static final String QUERY_NAME = "ZDBGetUserProps";
public static final String TEMPLATE_QUERY = "select PROPNAME,PROPVALUE from ZDBUserProps where USER_ZUID=${USER:LONG}";
public static final String DUMMY_QUERY = "select PROPNAME,PROPVALUE from ZDBUserProps where USER_ZUID=1";
public static final int PROPNAME = 0;
public static final String PROPNAME_KEY = "PROPNAME";
public static final int PROPVALUE = 1;
public static final String PROPVALUE_KEY = "PROPVALUE";

public static class ARGS
{
	public static final String USER = "USER";
	public static final String USER_TYPE = "LONG";
}
}
