/*
 * PostgreSQL form of the ZRDMProps upsert, taking the same three parameters as the MySQL query but
 * registered under a separate _pgsql name.
 */
package com.zoho.reports.sql.constants;

public class ADDANDUPDATEPROPS_PGSQL
{
	public static final String QUERY_NAME = "AddAndUpdateProps_pgsql";
	/**
	 * The conflict target names DMID and PROPNAME, so a second write for the same pair updates
	 * PROPVAL instead of failing. PostgreSQL rejects the statement if no unique constraint covers
	 * that column pair.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRDMProps (DMID,PROPNAME,PROPVAL)  values (${DMID:LONG},'${PROPNAME:STRING}','${PROPVAL:STRING}') on CONFLICT (DMID,PROPNAME) DO UPDATE SET   PROPVAL='${PROPVAL:STRING}'";
	public static final String DUMMY_QUERY = "insert into ZRDMProps (DMID,PROPNAME,PROPVAL)  values (1,'STRING_PROPNAME','STRING_PROPVAL') on CONFLICT (DMID,PROPNAME) DO UPDATE SET   PROPVAL='STRING_PROPVAL'";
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
