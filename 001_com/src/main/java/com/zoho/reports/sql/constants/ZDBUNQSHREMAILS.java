/*
 * Holds one named SQL template with its placeholder names and result column positions. The
 * template is a union of three selects, over view shares, workspace administrators and group
 * members, and each select returns email, user id and domain in that same column order. Each
 * ${NAME:TYPE} placeholder has a name constant and a type constant in ARGS. DUMMY_QUERY is the
 * same statement with sample values filled in, where each criteria slot becomes "and 1=1".
 */
package com.zoho.reports.sql.constants;

/**
 * The distinct users of a workspace with their domain (ZAID): the users its live views are
 * shared to (not groups, not the non-user ids NON_USERS, not the view owner), its administrators
 * and the members of its groups, each part with its own domain criteria.
 */
public class ZDBUNQSHREMAILS
{
	public static final String QUERY_NAME = "ZDBUnqShrEmails";
	/**
	 * Each of the three criteria slots follows a WHERE that already has conditions, so each must
	 * be empty or begin with "and", as "and 1=1" does in DUMMY_QUERY. A plain union drops
	 * duplicate rows, so a user found in more than one part with the same email, id and domain
	 * appears once. DBID is bound three times from one argument.
	 */
	public static final String TEMPLATE_QUERY = "select zperm.EMAILID, zperm.SHAREDTO, zperm.SHAREDTOZAID from ZDBViewPermission zperm inner join ZDBDBObject dbobj on dbobj.ID = zperm.OBJID where dbobj.DBID = ${DBID:LONG} and dbobj.STATUS = 1 and dbobj.OWNER_ZUID != zperm.SHAREDTO and zperm.ISGROUP = false and zperm.SHAREDTO NOT IN (${NON_USERS:NUMBER_ARRAY}) ${ZAID_CRITERIA_SU:FORMATTED_STRING_CRITERIA} union select EMAILID, ZUID, ZAID from ZDBDBAdminMembers where DBID = ${DBID:LONG} ${ZAID_CRITERIA_AM:FORMATTED_STRING_CRITERIA} union select zdbg.EMAILID, zdbg.ZUID, zdbg.ZAID from ZDBGroupMembers zdbg inner join ZDBDBGroup grp on grp.GROUPID = zdbg.GROUPID where grp.DBID = ${DBID:LONG} ${ZAID_CRITERIA_GM:FORMATTED_STRING_CRITERIA}";
	public static final String DUMMY_QUERY = "select zperm.EMAILID, zperm.SHAREDTO, zperm.SHAREDTOZAID from ZDBViewPermission zperm inner join ZDBDBObject dbobj on dbobj.ID = zperm.OBJID where dbobj.DBID = 1 and dbobj.STATUS = 1 and dbobj.OWNER_ZUID != zperm.SHAREDTO and zperm.ISGROUP = false and zperm.SHAREDTO NOT IN (1,2,3) and 1=1 union select EMAILID, ZUID, ZAID from ZDBDBAdminMembers where DBID = 1 and 1=1 union select zdbg.EMAILID, zdbg.ZUID, zdbg.ZAID from ZDBGroupMembers zdbg inner join ZDBDBGroup grp on grp.GROUPID = zdbg.GROUPID where grp.DBID = 1 and 1=1";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String NON_USERS = "NON_USERS";
		public static final String NON_USERS_TYPE = "NUMBER_ARRAY";
		public static final String ZAID_CRITERIA_SU = "ZAID_CRITERIA_SU";
		public static final String ZAID_CRITERIA_SU_TYPE = "FORMATTED_STRING_CRITERIA";
		public static final String ZAID_CRITERIA_AM = "ZAID_CRITERIA_AM";
		public static final String ZAID_CRITERIA_AM_TYPE = "FORMATTED_STRING_CRITERIA";
		public static final String ZAID_CRITERIA_GM = "ZAID_CRITERIA_GM";
		public static final String ZAID_CRITERIA_GM_TYPE = "FORMATTED_STRING_CRITERIA";
	}
	/**
	 * These positions hold for all three parts of the union, since each select lists email, user
	 * id and domain in that order. For administrator and group rows, SHAREDTO carries their ZUID
	 * and SHAREDTOZAID carries their ZAID.
	 */
	public static final int zperm_EMAILID = 0;
	public static final String zperm_EMAILID_KEY = "zperm_EMAILID";
	public static final int zperm_SHAREDTO = 1;
	public static final String zperm_SHAREDTO_KEY = "zperm_SHAREDTO";
	public static final int zperm_SHAREDTOZAID = 2;
	public static final String zperm_SHAREDTOZAID_KEY = "zperm_SHAREDTOZAID";
}
