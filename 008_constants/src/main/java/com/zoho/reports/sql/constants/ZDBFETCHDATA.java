/*
 * Holds a named SQL template that selects a given column list from a given table, along with its
 * argument names and types and a sample form of the query.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHDATA{
	
	public static final String QUERY_NAME = "ZDBFetchData";
	/**
	 * Each ${NAME:TYPE} placeholder pairs an ARGS name with its declared type.
	 */
	public static final String TEMPLATE_QUERY = "select ${COLLIST:STRING} from ${TABLENAME:STRING}";

	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME" ;
		public static final String TABLENAME_TYPE = "STRING" ;
		public static final String COLLIST = "COLLIST" ;
		public static final String COLLIST_TYPE = "STRING" ;
	}

	public static final String DUMMY_QUERY = "select STRING_COLLIST from STRING_TABLENAME";
	public static final int STRING_COLLIST = 0;
	public static final String STRING_COLLIST_KEY = "STRING_COLLIST";

}
