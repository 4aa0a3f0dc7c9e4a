/*
 * Holds the named select that returns the QBDesktopHandShakeAudit rows for one CONNDBINFOID with
 * TIME, TYPE, SESSIONTOKEN and OTHERDETAILS, plus constants to read each column of a result row.
 */
package com.zoho.reports.sql.constants;

public class SELECTQBDHANDSHAKEAUDIT
{
	public static final String QUERY_NAME = "SelectQBDHandShakeAudit";
	/**
	 * No ORDER BY is given, so rows come back in whatever order the database returns them.
	 */
	public static final String TEMPLATE_QUERY = "select CONNDBINFOID, TIME,TYPE,SESSIONTOKEN,OTHERDETAILS from QBDesktopHandShakeAudit where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "select CONNDBINFOID, TIME,TYPE,SESSIONTOKEN,OTHERDETAILS from QBDesktopHandShakeAudit where CONNDBINFOID = 1";
	/** The ARGS for SelectQBDHandShakeAudit template query which contains all the variables and their dataTypes**/
	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
	// key for row0
	public static final int CONNDBINFOID = 0;
	/**
	 * Indices 0 to 4 follow the select list; the int CONNDBINFOID here is a separate member from
	 * the String one inside ARGS.
	 */
	public static final String CONNDBINFOID_KEY = "CONNDBINFOID";
	public static final int TIME = 1;
	public static final String TIME_KEY = "TIME";
	public static final int TYPE = 2;
	public static final String TYPE_KEY = "TYPE";
	public static final int SESSIONTOKEN = 3;
	public static final String SESSIONTOKEN_KEY = "SESSIONTOKEN";
	public static final int OTHERDETAILS = 4;
	public static final String OTHERDETAILS_KEY = "OTHERDETAILS";
}
