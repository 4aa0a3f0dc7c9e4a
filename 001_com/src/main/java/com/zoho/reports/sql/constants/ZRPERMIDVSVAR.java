/*
 * Named select template that returns the display names of views in one workspace whose share
 * filter text contains a variable name, in a single result column.
 */
package com.zoho.reports.sql.constants;

/**
 * The views of a workspace whose share filter uses the variable (MySQL form of ZRPermIdVsVar_pgsql).
 */
public class ZRPERMIDVSVAR
{
	public static final String QUERY_NAME = "ZRPermIdVsVar";
	/**
	 * The name sits between % wildcards in LIKE, so it matches anywhere in FILTERCRITERIA,
	 * including inside a longer name. Object status is not checked. DISTINCT returns a view with
	 * several matching shares once.
	 */
	public static final String TEMPLATE_QUERY = "select DISTINCT obj.DISPLAYNAME from ZDBViewPermission vp join ZDBDBObject obj on vp.OBJID=obj.ID where vp.FILTERCRITERIA like '%${VarName:STRING}%' and obj.DBID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "select DISTINCT obj.DISPLAYNAME from ZDBViewPermission vp join ZDBDBObject obj on vp.OBJID=obj.ID where vp.FILTERCRITERIA like '%STRING_VarName%' and obj.DBID=1";

	public static class ARGS
	{
		public static final String VarName = "VarName";
		public static final String VarName_TYPE = "STRING";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
	/**
	 * The display name is the only result column, at position 0.
	 */
	public static final int obj_DISPLAYNAME = 0;
	public static final String obj_DISPLAYNAME_KEY = "obj_DISPLAYNAME";
}
