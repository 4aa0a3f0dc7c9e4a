/*
 * PostgreSQL form of the theme-property reset, using DELETE ... USING with the ZDBDBObject join
 * moved into the WHERE clause; the slots and filters match the sibling class.
 */
package com.zoho.reports.sql.constants;

public class ZDBRESETALLTHEMEPROP_PGSQL
{
	public static final String QUERY_NAME = "ZDBResetAllThemeProp_pgsql";
	/**
	 * Only ZDBDBObjectProps rows are deleted; ZDBDBObject in USING is read to match OBJID to its
	 * ID and to filter by TYPE and DBID.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBDBObjectProps using ZDBDBObject where OBJID = ZDBDBObject.ID and ZDBDBObject.TYPE = '${TYPE:STRING}'  AND ZDBDBObject.DBID = '${DBID:LONG}' and PROPKEY like 'zr_theme%'";
	public static final String DUMMY_QUERY = "delete from ZDBDBObjectProps using ZDBDBObject where OBJID = ZDBDBObject.ID and ZDBDBObject.TYPE = 'STRING_TYPE'  AND ZDBDBObject.DBID = '1' and PROPKEY like 'zr_theme%'";
	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String TYPE = "TYPE";
		public static final String TYPE_TYPE = "STRING";
	}
}
