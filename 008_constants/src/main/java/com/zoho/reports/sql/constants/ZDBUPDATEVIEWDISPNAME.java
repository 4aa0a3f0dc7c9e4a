/*
 * Names the SQL template that sets DISPLAYNAME on the ZDBDBObject row with a given ID, with
 * argument names and types for its placeholders.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEVIEWDISPNAME 
{
	public static final String QUERY_NAME = "ZDBUpdateViewDispName";
	public static class ARGS
	{
		public static final String DISPLAYNAME = "DISPLAYNAME";
		public static final String DISPLAYNAME_TYPE = "STRING";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
	/**
	 * The STRING placeholder sits inside single quotes, so the substituted text becomes a SQL
	 * string literal.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDBObject set DISPLAYNAME = '${DISPLAYNAME:STRING}' where ID = ${OBJID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBDBObject set DISPLAYNAME = 'STRING_DISPLAYNAME' where ID = 1";
}
