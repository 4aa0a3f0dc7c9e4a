/*
 * Holds a named UPDATE that sets FIELDNAME on the ConnColDetails row or rows with a given
 * COLUMNID, the row shape read by ZRZOHOCRMV1TOV2CONNCOLDETAILS.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("unchecked")
public class ZRZOHOCRMV1TOV2CONNCOLDETSUPDATE
{
	public static final String QUERY_NAME = "ZRZohoCRMV1ToV2ConnColDetsUpdate";

	/**
	 * The FIELDNAME token sits inside quotes written by the template, so the value goes in as a
	 * SQL string literal.
	 */
	public static final String TEMPLATE_QUERY = "update ConnColDetails set FIELDNAME='${FIELDNAME:STRING}' where COLUMNID=${COLUMNID:LONG}";

	public static final String DUMMY_QUERY = "update ConnColDetails set FIELDNAME='STRING_FIELDNAME' where COLUMNID=1";

	public static class ARGS
	{
		public static final String FIELDNAME = "FIELDNAME";
		public static final String FIELDNAME_TYPE = "STRING";
		public static final String COLUMNID = "COLUMNID";
		public static final String COLUMNID_TYPE = "LONG";
	}
}
