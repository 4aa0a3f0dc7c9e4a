/*
 * Holds a named SQL template that returns the ZDBViewPermission ID linking one GROUPID to one
 * OBJID, and an empty result means no such row exists. Unlike GROUPSSHAREDWITHOBJECT, this query
 * does not check ISGROUP.
 */
package com.zoho.reports.sql.constants;

public class IFOBJECTSHAREDWITHGROUP {
	public static final String QUERY_NAME = "IfObjectSharedWithGroup";
	public static final String TEMPLATE_QUERY = "select ID from ZDBViewPermission where SHAREDTO=${GROUPID:LONG} and OBJID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "select ID from ZDBViewPermission where SHAREDTO=1 and OBJID=1";
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	
	public static class ARGS{
		public static final String GROUPID = "GROUPID";
		public static final String GROUPID_TYPE = "LONG";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		
		}
}
