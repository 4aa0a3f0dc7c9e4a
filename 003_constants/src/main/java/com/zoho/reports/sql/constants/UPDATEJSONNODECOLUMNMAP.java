/*
 * Stores the JSON node string mapped to a column in JSONNodeColumnMap, using MySQL upsert syntax,
 * so it either inserts the mapping or replaces the existing one.
 */
package com.zoho.reports.sql.constants;

public class UPDATEJSONNODECOLUMNMAP
{
	public static final String QUERY_NAME = "UpdateJSONNodeColumnMap";

	/**
	 * JSONNODESTRING appears twice, once in the insert values and once in the update clause, so
	 * both slots get the same value, and the template quotes each.
	 */
	public static final String TEMPLATE_QUERY = "insert into JSONNodeColumnMap (COLUMNID, JSONNODESTRING) values (${COLUMNID:LONG}, '${JSONNODESTRING:STRING}') on duplicate key update JSONNODESTRING='${JSONNODESTRING:STRING}'";

	public static final String DUMMY_QUERY = "insert into JSONNodeColumnMap (COLUMNID, JSONNODESTRING) values (1, 'STRING_JSONNODESTRING') on duplicate key update JSONNODESTRING='STRING_JSONNODESTRING'";

	/*Arguments of the query*/
	public static class ARGS {
		public static final String COLUMNID = "COLUMNID";
		public static final String COLUMNID_TYPE = "LONG";

		public static final String JSONNODESTRING = "JSONNODESTRING";
		public static final String JSONNODESTRING_TYPE = "STRING";
	}

}
