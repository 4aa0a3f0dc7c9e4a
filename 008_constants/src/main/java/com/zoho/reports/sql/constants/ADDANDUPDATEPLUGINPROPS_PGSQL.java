/*
 * PostgreSQL counterpart of the plugin property upsert, keeping the same table, columns and
 * parameters under a query name ending in _pgsql.
 */
package com.zoho.reports.sql.constants;

public class ADDANDUPDATEPLUGINPROPS_PGSQL
{
	public static final String QUERY_NAME = "AddAndUpdatePluginProps_pgsql";
	/**
	 * In PostgreSQL, ON CONFLICT (DMID,PROPNAME) needs a unique index or constraint on exactly
	 * those two columns. On a match only PROPVAL is replaced, using the same bound value as the
	 * insert.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRPluginDMProps (DMID,PROPNAME,PROPVAL)  values (${DMID:LONG},'${PROPNAME:STRING}','${PROPVAL:STRING}') on CONFLICT (DMID,PROPNAME) DO UPDATE SET   PROPVAL='${PROPVAL:STRING}'";
	public static final String DUMMY_QUERY = "insert into ZRPluginDMProps (DMID,PROPNAME,PROPVAL)  values (1,'STRING_PROPNAME','STRING_PROPVAL') on CONFLICT (DMID,PROPNAME) DO UPDATE SET   PROPVAL='STRING_PROPVAL'";
	public static class ARGS
	{
		
		public static final String PROPVAL = "PROPVAL";
		public static final String PROPVAL_TYPE = "STRING";
		public static final String DMID = "DMID";
		public static final String DMID_TYPE = "LONG";
		public static final String PROPNAME = "PROPNAME";
		public static final String PROPNAME_TYPE = "STRING";
		
	}
}
