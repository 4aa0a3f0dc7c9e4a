/*
 * Holds a named DELETE that removes the ConnSelFields rows matching both a CONNSELMODID and a
 * field name.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("unchecked")
public class ZRZOHOCRMV1TOV2DELETESELFIELDS
{
	public static final String QUERY_NAME = "ZRZohoCRMV1ToV2DeleteSelFields";

	/**
	 * The FIELDID parameter is compared with the FIELDNAME column, so its name differs from the
	 * column it filters.
	 */
	public static final String TEMPLATE_QUERY = "delete from ConnSelFields where CONNSELMODID=${CONNSELMODID:LONG} and FIELDNAME = '${FIELDID:STRING}'";

	public static final String DUMMY_QUERY = "delete from ConnSelFields where CONNSELMODID=1 and FIELDNAME = 'STRING_FIELDID'";

	public static class ARGS
	{
		public static final String FIELDID = "FIELDID";
		public static final String FIELDID_TYPE = "STRING";
		public static final String CONNSELMODID = "CONNSELMODID";
		public static final String CONNSELMODID_TYPE = "LONG";
	}
}
