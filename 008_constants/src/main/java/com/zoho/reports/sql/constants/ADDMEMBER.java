/*
 * Defines a multi-row insert into ZDBGroupMembers whose whole VALUES list comes from one USERINFO
 * parameter.
 */
package com.zoho.reports.sql.constants;

public class ADDMEMBER
{
	public static final String QUERY_NAME = "AddMember";
	/**
	 * The OBJECT_2D_ARRAY token sits where the parenthesised row tuples go, so it expands into the
	 * whole comma-separated list of rows.
	 */
	public static final String TEMPLATE_QUERY = "insert into  ZDBGroupMembers (GROUPID,ZUID,EMAILID,ZAID,ADDEDTIME) values ${USERINFO:OBJECT_2D_ARRAY}";
	public static final String DUMMY_QUERY = "insert into  ZDBGroupMembers (GROUPID,ZUID,EMAILID,ZAID,ADDEDTIME) values (1,'one'),(2,'two')";
	public static class ARGS
	{
		
		public static final String USERINFO = "USERINFO";
		public static final String USERINFO_TYPE = "OBJECT_2D_ARRAY";
		
	}
}
