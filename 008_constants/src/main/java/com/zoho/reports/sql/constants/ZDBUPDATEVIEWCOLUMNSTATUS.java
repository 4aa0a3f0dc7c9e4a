/*
 * Names the SQL template that sets STATUS on ZDBColumn rows whose PARENTVIEWID is in a list, with
 * the argument names and types its placeholders use.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEVIEWCOLUMNSTATUS 
{
	public static final String QUERY_NAME = "ZDBUpdateViewColumnStatus";
	public static class ARGS
	{
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "LONG";
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
	}
	public static final String TEMPLATE_QUERY = "update ZDBColumn set STATUS=${STATUS:LONG} where PARENTVIEWID in (${OBJIDS:NUMBER_ARRAY})";
	/**
	 * The template with sample values in place of both placeholders.
	 */
	public static final String DUMMY_QUERY = "update ZDBColumn set STATUS=1 where PARENTVIEWID in (1,2,3)";
}
