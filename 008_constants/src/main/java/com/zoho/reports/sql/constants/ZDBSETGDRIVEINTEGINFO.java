/*
 * Names an insert query, its two typed arguments, and a template that stores an OBJID with its
 * RESOURCEID in GDriveResourceInfo.
 */
package com.zoho.reports.sql.constants;

public class ZDBSETGDRIVEINTEGINFO{
	public static class ARGS {
	public static final String OBJID = "OBJID";
	public static final String OBJID_TYPE = "LONG";
	public static final String RESOURCEID = "RESOURCEID";
	public static final String RESOURCEID_TYPE = "STRING";}
	public static final String QUERY_NAME="ZDBSetGDriveIntegInfo";
	/**
	 * RESOURCEID is a STRING, so the template itself wraps its placeholder in single quotes.
	 */
	public static final String TEMPLATE_QUERY="insert into GDriveResourceInfo(OBJID,RESOURCEID) values(${OBJID:LONG},'${RESOURCEID:STRING}')";
	public static final String DUMMY_QUERY="insert into GDriveResourceInfo(OBJID,RESOURCEID) values(1,'STRING_RESOURCEID')";
}
