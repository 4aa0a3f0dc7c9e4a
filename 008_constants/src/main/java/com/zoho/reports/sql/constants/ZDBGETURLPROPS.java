/*
 * Named SQL, result positions and argument name for reading each ZDBURLParamInfo row of one OBJID:
 * the parameter name, encrypted value, parameter type, URL method and dynamic parameter type.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETURLPROPS
{
	public static final String QUERY_NAME = "ZDBGetURLProps";
	public static final String TEMPLATE_QUERY = "select URLPARAMNAME,ENCRYPTED_URLPARAMVALUE,URLPARAMTYPE,URLMETHOD,DYNAMICPARAMTYPE from ZDBURLParamInfo where OBJID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "select URLPARAMNAME,ENCRYPTED_URLPARAMVALUE,URLPARAMTYPE,URLMETHOD,DYNAMICPARAMTYPE from ZDBURLParamInfo where OBJID=1";
	/**
	 * Positions run from 0 to 4 in select order, so ENCRYPTED_URLPARAMVALUE is 1 and
	 * DYNAMICPARAMTYPE is 4; the query has no ORDER BY, so the order of rows is not fixed.
	 */
	public static final int URLPARAMNAME = 0;
	public static final String URLPARAMNAME_KEY = "URLPARAMNAME";
	public static final int ENCRYPTED_URLPARAMVALUE = 1;
	public static final String ENCRYPTED_URLPARAMVALUE_KEY = "ENCRYPTED_URLPARAMVALUE";
	public static final int URLPARAMTYPE = 2;
	public static final String URLPARAMTYPE_KEY = "URLPARAMTYPE";
	public static final int URLMETHOD = 3;
	public static final String URLMETHOD_KEY = "URLMETHOD";
	public static final int DYNAMICPARAMTYPE = 4;
	public static final String DYNAMICPARAMTYPE_KEY = "DYNAMICPARAMTYPE";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
