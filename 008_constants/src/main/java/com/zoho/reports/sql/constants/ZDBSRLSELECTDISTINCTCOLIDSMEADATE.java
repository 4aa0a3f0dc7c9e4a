/*
 * Holds a query that returns every COLID found in either the table named by DATETABNAME or the one
 * named by MEATABNAME.
 */
package com.zoho.reports.sql.constants;

public class ZDBSRLSELECTDISTINCTCOLIDSMEADATE
{
	public static final String QUERY_NAME="ZDBSRLSelectDistinctColIDsMeaDate";
	/**
	 * UNION drops duplicates across both halves, so an ID present in both tables comes back only
	 * once.
	 */
	public static final String TEMPLATE_QUERY="select distinct COLID from ${DATETABNAME:STRING} UNION select distinct COLID from ${MEATABNAME:STRING}";
	public static final String DUMMY_QUERY="select distinct COLID from STRING_DATETABNAME UNION select distinct COLID from STRING_MEATABNAME";

	public static class ARGS
	{
		public static final String DATETABNAME = "DATETABNAME";
		public static final String DATETABNAME_TYPE = "STRING";
		public static final String MEATABNAME = "MEATABNAME";
		public static final String MEATABNAME_TYPE = "STRING";
	}

	public static final int COLID=0;
	public static final String COLID_KEY="COLID";
}
