/*
 * Holds a named SQL update that sets GROUPNAME and GROUPDESC on the ZDBDBGroup row with the given
 * GROUPID. Both strings are placed inside single quotes.
 */
package com.zoho.reports.sql.constants;

public class GROUPRENAME {
	public static final String QUERY_NAME = "GroupRename";
	public static final String TEMPLATE_QUERY = "UPDATE ZDBDBGroup set GROUPNAME = '${GROUPNAME:STRING}',GROUPDESC='${GROUPDESC:STRING}' where GROUPID = ${GROUPID:LONG}";
	public static final String DUMMY_QUERY = "UPDATE ZDBDBGroup set GROUPNAME = 'STRING_GROUPNAME',GROUPDESC='STRING_GROUPDESC' where GROUPID = 1";

	/**
	 * Declares three arguments, one LONG key and two STRING values, each named as in its
	 * placeholder.
	 */
	public static class ARGS{
		public static final String GROUPID = "GROUPID";
		public static final String GROUPID_TYPE = "LONG";
		public static final String GROUPNAME = "GROUPNAME";
		public static final String GROUPNAME_TYPE = "STRING";
		public static final String GROUPDESC = "GROUPDESC";
		public static final String GROUPDESC_TYPE = "STRING";
		
		}
}
