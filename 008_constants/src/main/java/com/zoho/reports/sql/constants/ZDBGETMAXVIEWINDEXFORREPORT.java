/*
 * Returns the highest VIEWINDEX among a view's ZDBViewColumn rows only. Format columns are not
 * considered, and the result is NULL when the view has no rows.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMAXVIEWINDEXFORREPORT 
{

	public static final String QUERY_NAME = "ZDBGetMaxViewIndexForReport";
	
	public static final String TEMPLATE_QUERY = "select max(VIEWINDEX) idx from ZDBViewColumn where VIEWID=${OBJID:LONG}";
	
	public static final String DUMMY_QUERY = "select max(VIEWINDEX) idx from ZDBViewColumn where VIEWID=1";
	
	public static final int idx = 0;
	
	public static final String idx_KEY = "idx";

	
	
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		
		public static final String OBJID_TYPE = "LONG";
	}
}
