/*
 * Names a DELETE that removes the ZDBDBObjectProps rows whose PROPKEY starts with zr_theme, for
 * objects of one TYPE within one DBID, and lists the two slots it needs.
 */
package com.zoho.reports.sql.constants;

public class ZDBRESETALLTHEMEPROP
{
	public static final String QUERY_NAME = "ZDBResetAllThemeProp";
	/**
	 * Naming ZDBDBObjectProps.* after DELETE means only property rows are removed; the joined
	 * ZDBDBObject rows serve only to filter by TYPE and DBID.
	 */
	public static final String TEMPLATE_QUERY = "delete ZDBDBObjectProps.* from ZDBDBObjectProps INNER JOIN ZDBDBObject ON ZDBDBObjectProps.OBJID = ZDBDBObject.ID WHERE ZDBDBObject.TYPE = '${TYPE:STRING}' AND ZDBDBObject.DBID = '${DBID:LONG}' AND ZDBDBObjectProps.PROPKEY like 'zr_theme%'";
	public static final String DUMMY_QUERY = "delete ZDBDBObjectProps.* from ZDBDBObjectProps INNER JOIN ZDBDBObject ON ZDBDBObjectProps.OBJID = ZDBDBObject.ID WHERE ZDBDBObject.TYPE = 'STRING_TYPE' AND ZDBDBObject.DBID = '1' AND ZDBDBObjectProps.PROPKEY like 'zr_theme%'";
	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String TYPE = "TYPE";
		public static final String TYPE_TYPE = "STRING";
	}
}
