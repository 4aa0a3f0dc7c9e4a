/*
 * Holds the named query that lists the COLUMN_ID of every ZAViewColInst row for one view. The
 * argument here is named VIEWID rather than OBJID.
 */
package com.zoho.reports.sql.constants;

public class ZACOLIDFETCH
{
	public static final String QUERY_NAME = "ZAColIdFetch";
	public static final String TEMPLATE_QUERY = "select COLUMN_ID from ZAViewColInst where VIEWID = ${VIEWID:LONG}";
	public static final String DUMMY_QUERY = "select COLUMN_ID from ZAViewColInst where VIEWID = 1";

	public static class ARGS
	{
		public static final String VIEWID = "VIEWID";
		public static final String VIEWID_TYPE = "LONG"; 
	}

	/**
	 * The key has no alias prefix because the select list has none.
	 */
	public static final int COLUMN_ID = 0;
	public static final String COLUMN_ID_KEY = "COLUMN_ID";

}
