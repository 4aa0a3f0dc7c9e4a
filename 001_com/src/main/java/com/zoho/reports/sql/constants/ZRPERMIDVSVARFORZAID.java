package com.zoho.reports.sql.constants;

/**
 * The views of a workspace whose share filter to users of the given domain (ZAID) uses the variable
 * (MySQL form of ZRPermIdVsVarForZaId_pgsql, with the ZAID as a string value).
 */
public class ZRPERMIDVSVARFORZAID
{
	public static final String QUERY_NAME = "ZRPermIdVsVarForZaId";
	public static final String TEMPLATE_QUERY = "select DISTINCT obj.DISPLAYNAME from ZDBViewPermission vp join ZDBDBObject obj on vp.OBJID=obj.ID where vp.FILTERCRITERIA like '%${VarName:STRING}%' and obj.DBID=${DBID:LONG} and vp.SHAREDTOZAID='${ZAID:STRING}'";
	public static final String DUMMY_QUERY = "select DISTINCT obj.DISPLAYNAME from ZDBViewPermission vp join ZDBDBObject obj on vp.OBJID=obj.ID where vp.FILTERCRITERIA like '%STRING_VarName%' and obj.DBID=1 and vp.SHAREDTOZAID='STRING_ZAID'";

	public static class ARGS
	{
		public static final String VarName = "VarName";
		public static final String VarName_TYPE = "STRING";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String ZAID = "ZAID";
		public static final String ZAID_TYPE = "STRING";
	}
	public static final int obj_DISPLAYNAME = 0;
	public static final String obj_DISPLAYNAME_KEY = "obj_DISPLAYNAME";
}
