/*
 * Holds the PostgreSQL-named variant of ZDBGETMAXVIEWINDEX, with the same union of view and format
 * column maxima.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMAXVIEWINDEX_PGSQL 
{

	public static final String QUERY_NAME = "ZDBGetMaxViewIndex_pgsql";
	
	/**
	 * PostgreSQL sorts NULLs first under DESC. NULLS LAST keeps an empty side's NULL MAX from
	 * outranking a real value, so 5 and NULL give 5.
	 */
	public static final String TEMPLATE_QUERY = "select max(VIEWINDEX) idx from ZDBViewColumn where VIEWID=${OBJID:LONG}  union select max(VIEWINDEX) idx from ZDBFormatColumn where VIEWID=${OBJID:LONG} order by idx DESC NULLS LAST limit 1";
	
	public static final String DUMMY_QUERY = "select max(VIEWINDEX) idx from ZDBViewColumn where VIEWID=1  union select max(VIEWINDEX) idx from ZDBFormatColumn where VIEWID=1 order by idx DESC NULLS LAST limit 1";
	
	public static final int idx = 0;
	
	public static final String idx_KEY = "idx";

	
	
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		
		public static final String OBJID_TYPE = "LONG";
	}
}
