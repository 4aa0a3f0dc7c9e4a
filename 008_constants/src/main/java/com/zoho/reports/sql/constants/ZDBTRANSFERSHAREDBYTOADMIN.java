/*
 * Defines an update that reassigns SHAREDBY on one database's permission rows from any of a list
 * of removed owners to a single user, with its argument names and types.
 */
package com.zoho.reports.sql.constants;

public class ZDBTRANSFERSHAREDBYTOADMIN { 
	public static final String QUERY_NAME="ZDBTransferSharedByToAdmin";
	/**
	 * Example: ZUID 7, DBID 3 and list (4,5) make rows of database 3 shared by 4 or 5 read as
	 * shared by 7, and rows shared by anyone else keep their value.
	 */
	public static final String TEMPLATE_QUERY="update ZDBViewPermission set SHAREDBY = ${ZUID:LONG} where DBID=${DBID:LONG} AND SHAREDBY IN (${REMOVED_DBOWNER_ZUIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY="update ZDBViewPermission set SHAREDBY = 1 where DBID=1 AND SHAREDBY IN (1,2,3)";
public static class ARGS { 
public static final String DBID="DBID";
public static final String DBID_TYPE="LONG";
public static final String REMOVED_DBOWNER_ZUIDS="REMOVED_DBOWNER_ZUIDS";
public static final String REMOVED_DBOWNER_ZUIDS_TYPE="NUMBER_ARRAY";
public static final String ZUID="ZUID";
public static final String ZUID_TYPE="LONG";
}
}
