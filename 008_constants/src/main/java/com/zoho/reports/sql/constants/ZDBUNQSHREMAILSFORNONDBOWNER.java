/*
 * Lists the distinct email and user id pairs that the current user has shared objects of one
 * database with, keeping only non-group grants to someone other than the object owner. Objects
 * count only when STATUS is 1, and recipients in the NON_USERS list are left out. The result
 * positions and keys match the two selected columns.
 */
package com.zoho.reports.sql.constants;

public class ZDBUNQSHREMAILSFORNONDBOWNER { 
	public static final String QUERY_NAME="ZDBUnqShrEmailsForNonDBOwner";
	/**
	 * Example: if user 9 shared two objects of database 3 with user 5, the pair for 5 appears once
	 * because of distinct; a grant to an object's own owner, a group, or a user listed in
	 * NON_USERS is filtered out.
	 */
	public static final String TEMPLATE_QUERY="select distinct zperm.EMAILID,zperm.SHAREDTO from ZDBViewPermission zperm inner join ZDBDBObject  dbobj on dbobj.ID=zperm.OBJID where (dbobj.OWNER_ZUID != zperm.SHAREDTO) and dbobj.DBID=${DBID:LONG} and zperm.ISGROUP = false and zperm.SHAREDTO NOT IN (${NON_USERS:NUMBER_ARRAY}) AND zperm.SHAREDBY = ${CURRENT_USER:LONG} and dbobj.STATUS=1";
	public static final String DUMMY_QUERY="select distinct zperm.EMAILID,zperm.SHAREDTO from ZDBViewPermission zperm inner join ZDBDBObject  dbobj on dbobj.ID=zperm.OBJID where (dbobj.OWNER_ZUID != zperm.SHAREDTO) and dbobj.DBID=1 and zperm.ISGROUP = false and zperm.SHAREDTO NOT IN (1,2,3) AND zperm.SHAREDBY = 1 and dbobj.STATUS=1";
	public static final int zperm_EMAILID = 0;
	public static final String zperm_EMAILID_KEY = "zperm_EMAILID";
	public static final int zperm_SHAREDTO = 1;
	public static final String zperm_SHAREDTO_KEY = "zperm_SHAREDTO";
public static class ARGS { 
public static final String DBID="DBID";
public static final String DBID_TYPE="LONG";
public static final String NON_USERS="NON_USERS";
public static final String NON_USERS_TYPE="NUMBER_ARRAY";
public static final String CURRENT_USER="CURRENT_USER";
public static final String CURRENT_USER_TYPE="LONG";
}
}
