/*
 * Holds a template returning every admin member row, as DBID, ZUID and EMAILID, of those databases
 * in DBIDS where the given ZUID is itself an admin, plus its arguments and three column positions.
 */
package com.zoho.reports.sql.constants;

 public class ZDBGETDBOWNERSFORDBS
{
	public static final String QUERY_NAME = "ZDBGetDBOwnersForDBs";
	/**
	 * The subquery only chooses the databases, and the outer query then returns all of their
	 * admins. For database 7 with admins 1 and 2, asking as ZUID 1 yields both rows.
	 */
	public static final String TEMPLATE_QUERY = "select DBID,ZUID,EMAILID from ZDBDBAdminMembers where DBID in (select DBID from ZDBDBAdminMembers where ZUID=${ZUID:LONG} and DBID in (${DBIDS:NUMBER_ARRAY}))";
	public static final String DUMMY_QUERY = "select DBID,ZUID,EMAILID from ZDBDBAdminMembers where DBID in (select DBID from ZDBDBAdminMembers where ZUID=1 and DBID in (1,2,3))";
	public static class ARGS
			{
			public static final String DBIDS = "DBIDS";
			public static final String DBIDS_TYPE = "NUMBER_ARRAY";
			public static final String ZUID = "ZUID";
			public static final String ZUID_TYPE = "LONG";
			}
	public static final int DBID=0;
 	public static final String DBID_KEY="DBID";
	public static final int ZUID=1;
 	public static final String ZUID_KEY="ZUID";
	public static final int EMAILID=2;
 	public static final String EMAILID_KEY="EMAILID";

}
