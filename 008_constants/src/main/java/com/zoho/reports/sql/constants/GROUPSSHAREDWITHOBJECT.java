/*
 * Holds a named SQL template that lists the SHAREDTO values of ZDBViewPermission rows with
 * ISGROUP=true for one OBJID, which gives the groups an object is shared with.
 */
package com.zoho.reports.sql.constants;

public class GROUPSSHAREDWITHOBJECT {
	public static final String QUERY_NAME = "GroupsSharedWithObject";
	public static final String TEMPLATE_QUERY = "SELECT SHAREDTO from ZDBViewPermission where ISGROUP=true and OBJID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "SELECT SHAREDTO from ZDBViewPermission where ISGROUP=true and OBJID=1";
	public static final int SHAREDTO = 0;
	public static final String SHAREDTO_KEY = "SHAREDTO";
	
	public static class ARGS{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		
		}
}
