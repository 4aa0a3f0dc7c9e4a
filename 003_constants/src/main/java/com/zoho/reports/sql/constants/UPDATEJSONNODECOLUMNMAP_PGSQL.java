/*
 * PostgreSQL form of the column-to-JSON-node upsert on JSONNodeColumnMap, taking COLUMNID as LONG
 * and JSONNODESTRING as STRING.
 */
package com.zoho.reports.sql.constants;

public class UPDATEJSONNODECOLUMNMAP_PGSQL
{
	public static final String QUERY_NAME = "UpdateJSONNodeColumnMap_pgsql";

	/**
	 * Unlike the MySQL form, JSONNODESTRING appears only once, and the update reads
	 * EXCLUDED.JSONNODESTRING, the value proposed for insertion. ON CONFLICT (COLUMNID) needs
	 * COLUMNID to be unique.
	 */
	public static final String TEMPLATE_QUERY = "INSERT INTO JSONNodeColumnMap (COLUMNID, JSONNODESTRING) values (${COLUMNID:LONG}, '${JSONNODESTRING:STRING}') ON CONFLICT (COLUMNID) DO UPDATE SET JSONNODESTRING=EXCLUDED.JSONNODESTRING";

	public static final String DUMMY_QUERY = "INSERT INTO JSONNodeColumnMap (COLUMNID, JSONNODESTRING) values (1, 'STRING_JSONNODESTRING') ON CONFLICT (COLUMNID) DO UPDATE SET JSONNODESTRING=EXCLUDED.JSONNODESTRING";

	/*Arguments of the query*/
	public static class ARGS {
		public static final String COLUMNID = "COLUMNID";
		public static final String COLUMNID_TYPE = "LONG";

		public static final String JSONNODESTRING = "JSONNODESTRING";
		public static final String JSONNODESTRING_TYPE = "STRING";
	}

}
