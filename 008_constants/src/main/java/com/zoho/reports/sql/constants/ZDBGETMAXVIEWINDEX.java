package com.zoho.reports.sql.constants;

/**
 * Returns the highest VIEWINDEX used by a view across its view columns and format columns.
 */
public class ZDBGETMAXVIEWINDEX 
{

	public static final String QUERY_NAME = "ZDBGetMaxViewIndex";
	
	/**
	 * Each side yields one MAX row. UNION merges them, dropping a duplicate when the two are
	 * equal, and DESC with limit 1 keeps the larger. For example, maxima of 4 and 7 give 7.
	 */
	public static final String TEMPLATE_QUERY = "select max(VIEWINDEX) idx from ZDBViewColumn where VIEWID=${OBJID:LONG}  union select max(VIEWINDEX) idx from ZDBFormatColumn where VIEWID=${OBJID:LONG} order by idx DESC limit 1";
	
	public static final String DUMMY_QUERY = "select max(VIEWINDEX) idx from ZDBViewColumn where VIEWID=1  union select max(VIEWINDEX) idx from ZDBFormatColumn where VIEWID=1 order by idx DESC limit 1";
	
	public static final int idx = 0;
	
	public static final String idx_KEY = "idx";

	
	
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		
		public static final String OBJID_TYPE = "LONG";
	}
}
