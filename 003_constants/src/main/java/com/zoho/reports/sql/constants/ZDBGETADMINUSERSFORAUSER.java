/*
 * Holds the query that lists the DBID, email and ZUID of every ZDBDBAdminMembers row whose
 * database has STATUS=1 and belongs to the given ZSOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETADMINUSERSFORAUSER
{
	public static final String QUERY_NAME = "ZDBGetAdminUsersForAUser";

	public static class ARGS
	{
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE  = "LONG";
	}
	/**
	 * There is no DISTINCT, so a member listed under several databases appears once per database
	 * row.
	 */
	public static final String TEMPLATE_QUERY = "select zda.DBID, zda.EMAILID, zda.ZUID from ZDBDBAdminMembers zda INNER JOIN ZDBDatabase zd ON zda.DBID=zd.ID WHERE zd.STATUS=1 AND zd.ZSOID=${ZSOID:LONG}"; 
	public static final String DUMMY_QUERY = "select zda.DBID, zda.EMAILID, zda.ZUID from ZDBDBAdminMembers zda INNER JOIN ZDBDatabase zd ON zda.DBID=zd.ID WHERE zd.STATUS=1 AND zd.ZSOID=1";

	/**
	 * Positions 0 to 2 follow the select order, and every key is prefixed with the zda alias.
	 */
	public static final int zda_DBID = 0;
	public static final String zda_DBID_KEY = "zda_DBID";
	public static final int zda_EMAILID = 1;
	public static final String zda_EMAILID_KEY = "zda_EMAILID";
	public static final int zda_ZUID = 2;
	public static final String zda_ZUID_KEY = "zda_ZUID";
}
