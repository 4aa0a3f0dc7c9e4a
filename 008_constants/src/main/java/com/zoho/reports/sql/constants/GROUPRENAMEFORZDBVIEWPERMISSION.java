/*
 * Holds a named SQL update that writes a group's new name into the EMAILID column of every
 * ZDBViewPermission row shared to that group, meaning rows with ISGROUP=true and SHAREDTO equal to
 * GROUPID.
 */
package com.zoho.reports.sql.constants;

public class GROUPRENAMEFORZDBVIEWPERMISSION {
	public static final String QUERY_NAME = "GroupRenameForZDBViewPermission";
	public static final String TEMPLATE_QUERY = "UPDATE ZDBViewPermission set EMAILID = '${GROUPNAME:STRING}' where SHAREDTO = ${GROUPID:LONG} and ISGROUP=true";
	public static final String DUMMY_QUERY = "UPDATE ZDBViewPermission set EMAILID = 'STRING_GROUPNAME' where SHAREDTO = 1 and ISGROUP=true";

	public static class ARGS{
		public static final String GROUPID = "GROUPID";
		public static final String GROUPID_TYPE = "LONG";
		public static final String GROUPNAME = "GROUPNAME";
		public static final String GROUPNAME_TYPE = "STRING";
		
		}
}
