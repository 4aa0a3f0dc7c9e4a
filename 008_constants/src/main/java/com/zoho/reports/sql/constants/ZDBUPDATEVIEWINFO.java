/*
 * Names an upsert template for ZDBViewColumn rows, where ${VALUES} takes the whole row list and a
 * duplicate key updates only VIEWINDEX.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEVIEWINFO 
{
	public static final String QUERY_NAME = "ZDBUpdateViewInfo";
	public static class ARGS
	{
		public static final String VALUES = "VALUES";
		/**
		 * Unlike the other arguments, the VALUES placeholder in TEMPLATE_QUERY carries no type
		 * suffix.
		 */
		public static final String VALUES_TYPE = "NOT_DEFINED"; 
	}
	public static final String TEMPLATE_QUERY = "insert into ZDBViewColumn (VIEWID,COLUMNID,WIDTH,VIEWINDEX,VISIBLE, SORTORDER,SORTINDEX,GROUPED,SECTION,ALTTEXT,UNITS) values ${VALUES} on duplicate key update VIEWINDEX=values(VIEWINDEX)";
	public static final String DUMMY_QUERY = "insert into ZDBViewColumn (VIEWID,COLUMNID,WIDTH,VIEWINDEX,VISIBLE, SORTORDER,SORTINDEX,GROUPED,SECTION,ALTTEXT,UNITS) values UNVALIDATED_VALUES on duplicate key update VIEWINDEX=values(VIEWINDEX)";
}
