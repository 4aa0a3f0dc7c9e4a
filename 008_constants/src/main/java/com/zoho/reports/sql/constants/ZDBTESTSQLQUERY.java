/*
 * Holds a select that reads NAME and VALUE pairs from ZDBSqlParam joined through QUERYID to
 * ACSQLString and to the CustomViewConfiguration row with a given view name, along with result
 * column positions and the argument names callers fill in.
 */
package com.zoho.reports.sql.constants;

public class ZDBTESTSQLQUERY { 
	public static final String QUERY_NAME="ZDBTestSQLQuery";
	public static final String TEMPLATE_QUERY="select tp.NAME,tp.VALUE from ZDBSqlParam tp inner join ACSQLString ac on tp.QUERYID=ac.QUERYID inner join CustomViewConfiguration cv on cv.CVNAME='${CVNAME:STRING}'";
	public static final String DUMMY_QUERY="select tp.NAME,tp.VALUE from ZDBSqlParam tp inner join ACSQLString ac on tp.QUERYID=ac.QUERYID inner join CustomViewConfiguration cv on cv.CVNAME='STRING_CVNAME'";
	/**
	 * Positions follow the select list, so NAME is column 0 and VALUE is column 1.
	 */
	public static final int tp_NAME = 0;
	public static final String tp_NAME_KEY = "tp_NAME";
	public static final int tp_VALUE = 1;
	public static final String tp_VALUE_KEY = "tp_VALUE";
public static class ARGS { 
public static final String CVNAME="CVNAME";
public static final String CVNAME_TYPE="STRING";
}
}
