/*
 * Holds a named query that reads three chosen property rows, WHICHVIEW, OBJID and ISNORMALDBEXP,
 * from ZDBScheduleEmailOpts for one instance, sorted by property name.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHEXPOPTSFORINSTANCE{
	
	public static final String QUERY_NAME = "ZDBFetchExpOptsForInstance";
	public static final String TEMPLATE_QUERY = "select PROPNAME,PROPVAL from ZDBScheduleEmailOpts where INSTANCE_ID=${INSTANCE_ID:LONG} and (PROPNAME in ('WHICHVIEW','OBJID','ISNORMALDBEXP')) order by PROPNAME;";

	public static class ARGS
	{
		public static final String INSTANCE_ID = "INSTANCE_ID" ;
		public static final String INSTANCE_ID_TYPE = "LONG" ;
	}

	public static final String DUMMY_QUERY = "select PROPNAME,PROPVAL from ZDBScheduleEmailOpts where INSTANCE_ID=1 and (PROPNAME in ('WHICHVIEW','OBJID','ISNORMALDBEXP')) order by PROPNAME;";
	/**
	 * PROPNAME is at index 0 and PROPVAL at index 1, matching the select order. Because rows are
	 * sorted by name, ISNORMALDBEXP comes before OBJID, which comes before WHICHVIEW.
	 */
	public static final int PROPNAME = 0;
	public static final String PROPNAME_KEY = "PROPNAME";
	public static final int PROPVAL = 1;
	public static final String PROPVAL_KEY = "PROPVAL";

}
