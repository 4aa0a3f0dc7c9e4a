/*
 * Names a SQL template that lists OBJID and WORKSHEETNAME pairs from ZDBImportProps for one
 * WORKBOOKID, with its argument and column constants; OBJID is at index 0 and WORKSHEETNAME at
 * index 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETWORKSHEETNAMES {
	
	public static final String QUERY_NAME = "ZDBGetWorksheetNames";
	public static final String TEMPLATE_QUERY = "select OBJID,WORKSHEETNAME from ZDBImportProps where WORKBOOKID=${WORKBOOKID:LONG}";
	public static final String DUMMY_QUERY = "select OBJID,WORKSHEETNAME from ZDBImportProps where WORKBOOKID=1";
	
	public static class ARGS {
		public static final String WORKBOOKID = "WORKBOOKID";
		public static final String WORKBOOKID_TYPE = "LONG";
	}
	
	public static final int OBJID = 0;
	public static final String OBJID_KEY = "OBJID";
	public static final int WORKSHEETNAME = 1;
	public static final String WORKSHEETNAME_KEY = "WORKSHEETNAME";
}
