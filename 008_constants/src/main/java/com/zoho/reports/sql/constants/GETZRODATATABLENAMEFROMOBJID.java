/*
 * Holds a named SQL template that returns DISPLAYNAME from ZDBDBObject matched on its OBJID
 * column. GETZRTABLENAMEFROMOBJID, by contrast, matches on the ID column.
 */
package com.zoho.reports.sql.constants;

public class GETZRODATATABLENAMEFROMOBJID {
	public static final String QUERY_NAME = "GetZRODataTableNameFromObjid";
	public static final String TEMPLATE_QUERY = "select DISPLAYNAME from ZDBDBObject where OBJID=${OBJID:LONG};";
	public static final String DUMMY_QUERY = "select DISPLAYNAME from ZDBDBObject where OBJID=1;";
	public static final int DISPLAYNAME = 0;
	public static final String DISPLAYNAME_KEY = "DISPLAYNAME";
	
	public static class ARGS{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		
		}
}
