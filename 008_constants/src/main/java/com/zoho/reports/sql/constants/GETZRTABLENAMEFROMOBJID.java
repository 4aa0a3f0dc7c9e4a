/*
 * Holds a named SQL template that returns the DISPLAYNAME of the ZDBDBObject whose ID column
 * equals the OBJID argument. The dummy copy uses 1 as that ID.
 */
package com.zoho.reports.sql.constants;

public class GETZRTABLENAMEFROMOBJID {
	public static final String QUERY_NAME = "GetZRTableNameFromObjid";
	public static final String TEMPLATE_QUERY = "select DISPLAYNAME from ZDBDBObject where ID=${OBJID:LONG};";
	public static final String DUMMY_QUERY = "select DISPLAYNAME from ZDBDBObject where ID=1;";
	public static final int DISPLAYNAME = 0;
	public static final String DISPLAYNAME_KEY = "DISPLAYNAME";
	
	public static class ARGS{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		
		}
}
