/*
 * Holds a named select that returns PROJID and ISNEW for every JiraImportedProjIds row of one
 * connection.
 */
package com.zoho.reports.sql.constants;

public class JIRAGETSELPROJS {
	public static final String QUERY_NAME = "JiraGetSelProjs";
	public static final String TEMPLATE_QUERY = "Select PROJID, ISNEW from JiraImportedProjIds where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "Select PROJID, ISNEW from JiraImportedProjIds where CONNDBINFOID = 1";
	
	
	public static class ARGS {
			public static final String CONNDBINFOID = "CONNDBINFOID";
			public static final String CONNDBINFOID_TYPE = "LONG";
	
	}
	
	
	/**
	 * Indexes follow the select order, so PROJID is column 0 and ISNEW is column 1. The key
	 * strings name the same columns.
	 */
	public static final int PROJID  = 0;
	public static final String PROJID_KEY  = "PROJID";
	public static final int ISNEW  = 1;
	public static final String ISNEW_KEY  = "ISNEW";
}
