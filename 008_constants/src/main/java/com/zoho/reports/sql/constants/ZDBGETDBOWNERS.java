/*
 * Holds the template listing the EMAILID and ZUID of each admin member row of one database, with
 * its DBID argument and both column positions.
 */
package com.zoho.reports.sql.constants;

 public class ZDBGETDBOWNERS
{
	public static final String QUERY_NAME = "ZDBGetDBOwners";
	public static final String TEMPLATE_QUERY = "select EMAILID,ZUID from ZDBDBAdminMembers where DBID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "select EMAILID,ZUID from ZDBDBAdminMembers where DBID=1";
	public static class ARGS
			{
			public static final String DBID = "DBID";
			public static final String DBID_TYPE = "LONG";
			}
	/**
	 * EMAILID sits at index 0 and ZUID at 1, following the select order.
	 */
	public static final int EMAILID=0;
 	public static final String EMAILID_KEY="EMAILID";
	public static final int ZUID=1;
 	public static final String ZUID_KEY="ZUID";

}
