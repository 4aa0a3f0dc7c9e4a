/*
 * Defines the insert that creates one ZDBDBGroup row: id, name, owner, description, database,
 * ZAID, a global flag and the time it was added. ARGS lists the eight parameter names and types
 * behind the tokens, and DUMMY_QUERY is the same statement with sample literals.
 */
package com.zoho.reports.sql.constants;

public class ADDGROUP
{
	public static final String QUERY_NAME = "AddGroup";
	/**
	 * ISGLOBAL is a bare BOOLEAN token, so the sample gives it an unquoted true. ZAID is typed
	 * STRING and quoted, and the four LONG values are bare.
	 */
	public static final String TEMPLATE_QUERY = "insert into  ZDBDBGroup (GROUPID,GROUPNAME,OWNERZUID,GROUPDESC,DBID,ZAID,ISGLOBAL,ADDEDTIME) values (${GROUPID:LONG},'${GROUPNAME:STRING}',${OWNERZUID:LONG},'${GROUPDESC:STRING}',${DBID:LONG},'${ZAID:STRING}',${ISGLOBAL:BOOLEAN},${ADDEDTIME:LONG})";
	public static final String DUMMY_QUERY = "insert into  ZDBDBGroup (GROUPID,GROUPNAME,OWNERZUID,GROUPDESC,DBID,ZAID,ISGLOBAL,ADDEDTIME) values (1,'STRING_GROUPNAME',1,'STRING_GROUPDESC',1,'STRING_ZAID',true,1)";
	/**
	 * Eight pairs match the eight tokens. Their order here differs from the column order; the
	 * column a value lands in is set by where its token sits in TEMPLATE_QUERY.
	 */
	public static class ARGS
	{
		
		public static final String GROUPID = "GROUPID";
		public static final String GROUPID_TYPE = "LONG";
		public static final String GROUPNAME = "GROUPNAME";
		public static final String GROUPNAME_TYPE = "STRING";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String ADDEDTIME = "ADDEDTIME";
		public static final String ADDEDTIME_TYPE = "LONG";
		public static final String GROUPDESC = "GROUPDESC";
		public static final String GROUPDESC_TYPE = "STRING";
		public static final String ZAID = "ZAID";
		public static final String ZAID_TYPE = "STRING";
		public static final String ISGLOBAL = "ISGLOBAL";
		public static final String ISGLOBAL_TYPE = "BOOLEAN";
		public static final String OWNERZUID = "OWNERZUID";
		public static final String OWNERZUID_TYPE = "LONG";
		
	}
}
