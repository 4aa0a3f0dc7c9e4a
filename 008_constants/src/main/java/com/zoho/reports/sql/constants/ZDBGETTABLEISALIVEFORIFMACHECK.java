/*
 * Defines a query that reads the stored STATUS of one ZDBDBObject by id with no filter, so it
 * returns no row when the id is absent.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLEISALIVEFORIFMACHECK
{
	public static final String QUERY_NAME = "ZDBGetTableIsAliveForIFMAcheck";
	public static final String TEMPLATE_QUERY = "select STATUS from ZDBDBObject where ID=${ID:LONG}";
	public static final String DUMMY_QUERY = "select STATUS from ZDBDBObject where ID=1";
	
	public static final int STATUS = 0;
	public static final String STATUS_KEY = "STATUS";
	public static class ARGS {
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
	}
}
