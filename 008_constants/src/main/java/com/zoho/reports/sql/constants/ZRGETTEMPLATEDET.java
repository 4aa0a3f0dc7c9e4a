/*
 * Holds the named SQL that reads the ZDBCopyTemplateIDMap rows for one view ID. It returns the
 * template ID, the view ID and the two template version columns. It also gives the LONG argument
 * SRC_VIEW_ID and each column's position and key.
 */
package com.zoho.reports.sql.constants;

public class ZRGETTEMPLATEDET { 
	public static final String QUERY_NAME = "ZRGetTemplateDet";
	/**
	 * There is no DISTINCT or LIMIT, so a view mapped to several templates yields several rows.
	 */
	public static final String TEMPLATE_QUERY = "select TEMPLATEID,VIEWID,TEMPLATE_VERSION_CLOUD,TEMPLATE_VERSION_OP from ZDBCopyTemplateIDMap where VIEWID=${SRC_VIEW_ID:LONG}";
	public static final String DUMMY_QUERY = "select TEMPLATEID,VIEWID,TEMPLATE_VERSION_CLOUD,TEMPLATE_VERSION_OP from ZDBCopyTemplateIDMap where VIEWID=1";
	public static class ARGS { 
		public static final String SRC_VIEW_ID = "SRC_VIEW_ID";
		public static final String SRC_VIEW_ID_TYPE = "LONG";
	} 
	public static final int TEMPLATEID = 0;
	public static final String TEMPLATEID_KEY = "TEMPLATEID";
	public static final int VIEWID = 1;
	public static final String VIEWID_KEY = "VIEWID";
	public static final int TEMPLATE_VERSION_CLOUD = 2;
	public static final String TEMPLATE_VERSION_CLOUD_KEY = "TEMPLATE_VERSION_CLOUD";
	public static final int TEMPLATE_VERSION_OP = 3;
	public static final String TEMPLATE_VERSION_OP_KEY = "TEMPLATE_VERSION_OP";

}
