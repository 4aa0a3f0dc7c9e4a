/*
 * Holds a named UPDATE that renames one field in ConnSelFields, setting FIELDNAME to FIELDAPINAME
 * where the row has the given CONNSELMODID and its FIELDNAME equals FIELDID.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("unchecked")
public class ZRZOHOCRMV1TOV2UPDATESELFIELDS
{
	public static final String QUERY_NAME = "ZRZohoCRMV1ToV2UpdateSelFields";

	/**
	 * FIELDNAME appears twice: the SET side takes FIELDAPINAME and the WHERE side takes FIELDID,
	 * so FIELDID 'a' with FIELDAPINAME 'b' turns a row holding 'a' into 'b'.
	 */
	public static final String TEMPLATE_QUERY = "update ConnSelFields set FIELDNAME='${FIELDAPINAME:STRING}' where CONNSELMODID=${CONNSELMODID:LONG} and FIELDNAME = '${FIELDID:STRING}'";

	public static final String DUMMY_QUERY = "update ConnSelFields set FIELDNAME='STRING_FIELDAPINAME' where CONNSELMODID=1 and FIELDNAME = 'STRING_FIELDID'";

	public static class ARGS
	{
		public static final String FIELDID = "FIELDID";
		public static final String FIELDID_TYPE = "STRING";
		public static final String CONNSELMODID = "CONNSELMODID";
		public static final String CONNSELMODID_TYPE = "LONG";
		public static final String FIELDAPINAME = "FIELDAPINAME";
		public static final String FIELDAPINAME_TYPE = "STRING";
	}
}
