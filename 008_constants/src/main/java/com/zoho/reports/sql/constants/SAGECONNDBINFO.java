/*
 * Holds the named select that reads BUSINESSID, ENCRYPTED_REFRESHTOKEN and USERID from
 * SageConnInfo for one CONNDBINFOID, plus index and key constants for reading the result row.
 */
package com.zoho.reports.sql.constants;

public class SAGECONNDBINFO
{
	public static final String QUERY_NAME = "SageConnDBInfo";
	public static final String TEMPLATE_QUERY = "select BUSINESSID,ENCRYPTED_REFRESHTOKEN,USERID from SageConnInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "select BUSINESSID,ENCRYPTED_REFRESHTOKEN,USERID from SageConnInfo where CONNDBINFOID = 1";
	/** The ARGS for SageConnDBInfo template query which contains all the variables and their dataTypes**/
	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
	// key for row0
	public static final int BUSINESSID = 0;
	/**
	 * Each int is the zero-based position of a column in the select list, in SELECT order, and
	 * each _KEY string is that column's name, so reordering the SELECT means renumbering these.
	 */
	public static final String BUSINESSID_KEY = "BUSINESSID";
	public static final int ENCRYPTED_REFRESHTOKEN = 1;
	public static final String ENCRYPTED_REFRESHTOKEN_KEY = "ENCRYPTED_REFRESHTOKEN";
	public static final int USERID = 2;
	public static final String USERID_KEY = "USERID";
}
