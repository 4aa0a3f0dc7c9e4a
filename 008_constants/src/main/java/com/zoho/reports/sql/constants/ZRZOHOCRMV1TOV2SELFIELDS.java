/*
 * Holds a named SELECT that lists the CONNSELMODID and FIELDNAME of every ConnSelFields row for
 * one CONNSELMODID. These are the rows that ZRZOHOCRMV1TOV2UPDATESELFIELDS and
 * ZRZOHOCRMV1TOV2DELETESELFIELDS change.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("unchecked")
public class ZRZOHOCRMV1TOV2SELFIELDS
{
	public static final String QUERY_NAME = "ZRZohoCRMV1ToV2SelFields";

	public static final String TEMPLATE_QUERY = "select CONNSELMODID,FIELDNAME from ConnSelFields where CONNSELMODID=${CONNSELMODID:LONG}";

	public static final String DUMMY_QUERY = "select CONNSELMODID,FIELDNAME from ConnSelFields where CONNSELMODID=1";

	/**
	 * CONNSELMODID comes back at position 0 even though it equals the parameter in every row.
	 */
	public static final int CONNSELMODID = 0;
	public static final String CONNSELMODID_KEY = "CONNSELMODID";
	public static final int FIELDNAME = 1;
	public static final String FIELDNAME_KEY = "FIELDNAME";

	public static class ARGS
	{
		public static final String CONNSELMODID = "CONNSELMODID";
		public static final String CONNSELMODID_TYPE = "LONG";
	}
}
