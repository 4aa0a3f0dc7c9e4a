/*
 * Defines a select that reads PROPVALUE from ZDBDBObjectProps for one dashboard object and one
 * property key, together with its argument names and the result position.
 */
package com.zoho.reports.sql.constants;

public class ZRNEWDASHBOARDOBJECTPROP
{
	//Query Result Constants
	public static final int PROPVALUE = 0;
	/**
	 * Index 0 because PROPVALUE is the only selected column.
	 */
	public static final String PROPVALUE_KEY = "PROPVALUE";

	//Select Query Argument(s)
	public static class ARGS
	{
		public static final String PROPKEY = "PROPKEY";
		/**
		 * This placeholder sits inside single quotes in the template, so the value is spliced in
		 * as a SQL string literal, as the dummy form's 'STRING_PROPKEY' shows.
		 */
		public static final String PROPKEY_TYPE = "STRING";
		public static final String DASHBOARDID = "DASHBOARDID";
		public static final String DASHBOARDID_TYPE = "LONG";
	}
	
	//Select Query Name
	public static final String QUERY_NAME = "ZRNewDashboardObjectProp";
	
	//Select Template Query
	public static final String TEMPLATE_QUERY = "select PROPVALUE from ZDBDBObjectProps where OBJID=${DASHBOARDID:LONG} and PROPKEY='${PROPKEY:STRING}'";
	
	//Dummy Query
	public static final String DUMMY_QUERY = "select PROPVALUE from ZDBDBObjectProps where OBJID=1 and PROPKEY='STRING_PROPKEY'";
	
}
