/*
 * Holds the named query that returns every KEY and VALUE pair stored in ZAChartProperty for the
 * view whose VIEWID equals OBJID. One view can yield many rows.
 */
package com.zoho.reports.sql.constants;

public class ZACHARTPROPERTY
{
	public static final String QUERY_NAME = "ZAChartProperty";
	public static final String TEMPLATE_QUERY = "select zc.KEY, zc.VALUE from ZAChartProperty zc where zc.VIEWID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "select zc.KEY, zc.VALUE from ZAChartProperty zc where zc.VIEWID=1";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG"; 
	}

	/**
	 * KEY is at position 0 and VALUE at position 1, in select-list order, and both keys carry the
	 * zc alias.
	 */
	public static final int zc_KEY = 0;
	public static final String zc_KEY_KEY = "zc_KEY";

	public static final int zc_VALUE = 1;
	public static final String zc_VALUE_KEY = "zc_VALUE";

}
