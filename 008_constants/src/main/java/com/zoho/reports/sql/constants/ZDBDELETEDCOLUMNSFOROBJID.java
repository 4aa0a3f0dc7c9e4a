/*
 * Lists the ids of materialized columns with STATUS 0 under one parent view.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEDCOLUMNSFOROBJID 
{
	public static final String QUERY_NAME = "ZDBDeletedColumnsForOBJID";
	public static final String TEMPLATE_QUERY = "select ID from ZDBColumn where status = 0 and ISMATERIALIZED = 1 and parentviewid = ${OBJECTID:LONG}";

	public static final String DUMMY_QUERY = "select ID from ZDBColumn where status = 0 and ISMATERIALIZED = 1 and parentviewid = 1";

	/**
	 * ID is index 0 of each result row and ID_KEY is its name, used to read the single selected
	 * column.
	 */
	public static final int ID = 0; 
	public static final String ID_KEY = "ID";

	public static class ARGS 
	{
		public static final String  OBJECTID="OBJECTID";
		public static final String  OBJECTID_TYPE="LONG";
	}

}
