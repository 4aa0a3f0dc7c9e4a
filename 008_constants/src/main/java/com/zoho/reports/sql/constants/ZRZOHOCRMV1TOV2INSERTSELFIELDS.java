/*
 * Holds a named INSERT that adds one ConnSelFields row from a CONNSELMODID and a field API name.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("unchecked")
public class ZRZOHOCRMV1TOV2INSERTSELFIELDS
{
	public static final String QUERY_NAME = "ZRZohoCRMV1ToV2InsertSelFields";

	/**
	 * The statement omits INTO and any column list, so the two values fill the table's columns in
	 * its own order.
	 */
	public static final String TEMPLATE_QUERY = "insert ConnSelFields values(${CONNSELMODID:LONG},'${FIELDAPINAME:STRING}')";

	public static final String DUMMY_QUERY = "insert ConnSelFields values(1,'STRING_FIELDAPINAME')";

	public static class ARGS
	{
		public static final String CONNSELMODID = "CONNSELMODID";
		public static final String CONNSELMODID_TYPE = "LONG";
		public static final String FIELDAPINAME = "FIELDAPINAME";
		public static final String FIELDAPINAME_TYPE = "STRING";
	}
}
