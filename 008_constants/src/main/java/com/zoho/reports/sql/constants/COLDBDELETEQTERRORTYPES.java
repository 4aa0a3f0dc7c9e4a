/*
 * Holds a delete that removes a QueryTableErrorTypes entry by ERRORID, its only argument.
 */
package com.zoho.reports.sql.constants;

public class COLDBDELETEQTERRORTYPES
{
    public static class ARGS
    {
		public static final String ERRORID = "ERRORID";
		public static final String ERRORID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ColDBDeleteQTErrorTypes";

    public static final String TEMPLATE_QUERY = "DELETE FROM QueryTableErrorTypes WHERE ERRORID=${ERRORID:LONG}";

	/**
	 * ERRORID is filled with 1 here, as every LONG argument is in these DUMMY_QUERY strings.
	 */
	public static final String DUMMY_QUERY = "DELETE FROM QueryTableErrorTypes WHERE ERRORID=1";

    
}
