/*
 * Returns the non-null TEMPLATEID values in ZDBCopyTemplateIDMap for every view whose ZDBDBObject
 * row has the DBID bound from USER_DBID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETVIEWIDMAPTEMPLATEIDS
{
	public static final String QUERY_NAME = "ZDBGetViewIdMapTemplateIds";
	/**
	 * The subquery has no STATUS filter and the outer select has no DISTINCT, so repeated map
	 * entries come back repeated.
	 */
	public static final String TEMPLATE_QUERY = "select TEMPLATEID FROM ZDBCopyTemplateIDMap where VIEWID IN(SELECT ID FROM ZDBDBObject where DBID=${USER_DBID:LONG}) AND TEMPLATEID is not null";
	
	public static final String DUMMY_QUERY = "select TEMPLATEID FROM ZDBCopyTemplateIDMap where VIEWID IN(SELECT ID FROM ZDBDBObject where DBID=1) AND TEMPLATEID is not null";

	public static class ARGS
	{
		public static final String USER_DBID = "USER_DBID";
		public static final String USER_DBID_TYPE = "LONG";
	}
	
	public static final int TEMPLATEID = 0;
	public static final String TEMPLATEID_KEY = "TEMPLATEID";
}
