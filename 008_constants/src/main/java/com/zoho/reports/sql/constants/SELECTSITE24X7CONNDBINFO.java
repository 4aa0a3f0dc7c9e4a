/*
 * Holds the named select that reads ORGID and REFRESHTOKEN, along with the key itself, from
 * Site24x7ConnDBInfo for one CONNDBINFOID, and the position and key constants for its result row.
 */
package com.zoho.reports.sql.constants;

public class SELECTSITE24X7CONNDBINFO
{
	public static final String QUERY_NAME = "SelectSite24x7ConnDBInfo";
	public static final String TEMPLATE_QUERY = "select CONNDBINFOID,ORGID,REFRESHTOKEN from  Site24x7ConnDBInfo  where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "select CONNDBINFOID,ORGID,REFRESHTOKEN from  Site24x7ConnDBInfo  where CONNDBINFOID = 1";
	/** The ARGS for SelectSite24x7ConnDBInfo template query which contains all the variables and their dataTypes**/
	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
	// key for row0
	public static final int CONNDBINFOID = 0;
	/**
	 * Positions 0 to 2 match the select list order; the int CONNDBINFOID here is distinct from the
	 * String one inside ARGS.
	 */
	public static final String CONNDBINFOID_KEY = "CONNDBINFOID";
	public static final int ORGID = 1;
	public static final String ORGID_KEY = "ORGID";
	public static final int REFRESHTOKEN = 2;
	public static final String REFRESHTOKEN_KEY = "REFRESHTOKEN";
}
