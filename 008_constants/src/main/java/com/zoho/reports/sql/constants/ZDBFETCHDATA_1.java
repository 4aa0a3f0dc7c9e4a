/*
 * Holds a named template that selects a column list from a table named by argument, like
 * ZDBFetchData but with an untyped column-list placeholder.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHDATA_1{
	
	public static final String QUERY_NAME = "ZDBFetchData_1";
	/**
	 * ${COLLIST} has no type tag, so ARGS records it as NOT_DEFINED and the sample uses
	 * UNVALIDATED_COLLIST.
	 */
	public static final String TEMPLATE_QUERY = "select ${COLLIST} from ${TABLENAME:STRING}";

	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME" ;
		public static final String TABLENAME_TYPE = "STRING" ;
		public static final String COLLIST = "COLLIST" ;
		public static final String COLLIST_TYPE = "NOT_DEFINED" ;
	}

	public static final String DUMMY_QUERY = "select UNVALIDATED_COLLIST from STRING_TABLENAME";
	public static final int UNVALIDATED_COLLIST = 0;
	public static final String UNVALIDATED_COLLIST_KEY = "UNVALIDATED_COLLIST";

}
