/*
 * Defines the insert that maps a VIEWID to a GDOCID in ZDBGDocInfo, with its sample form and two
 * parameters.
 */
package com.zoho.reports.sql.constants;

public class ADDGDRIVERESOURCEMAPPING
{
	public static final String QUERY_NAME = "AddGDriveResourceMapping";
	/**
	 * Uses the keyword VALUE, which MySQL accepts as a synonym for VALUES. VIEWID is written bare
	 * and GDOCID is quoted.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBGDocInfo(VIEWID,GDOCID) value(${VIEWID:LONG},'${GDOCID:STRING}')";
	public static final String DUMMY_QUERY = "insert into ZDBGDocInfo(VIEWID,GDOCID) value(1,'STRING_GDOCID')";
	public static class ARGS
	{
		
		public static final String VIEWID = "VIEWID";
		public static final String VIEWID_TYPE = "LONG";
		public static final String GDOCID = "GDOCID";
		public static final String GDOCID_TYPE = "STRING";
		
	}
}
