/*
 * Builds a query whose column list, table, key column and key list all come as FORMATTED_STRING
 * arguments. It selects the rows whose key column value is in the supplied list.
 */
package com.zoho.reports.sql.constants;

public class GETPOLYGONDATABYGEOID {
  
	public static final String QUERY_NAME = "getPolygondatabygeoid";
	/**
	 * None of the four placeholders is quoted, so each value has to be complete SQL text; GEOKEYS
	 * 1,2,3 yields IN (1,2,3), while string keys must carry their own quotes.
	 */
	public static final String TEMPLATE_QUERY = "select ${COLNAMES:FORMATTED_STRING} from ${TABLENAME:FORMATTED_STRING} where ${CRITCOL:FORMATTED_STRING} IN (${GEOKEYS:FORMATTED_STRING})";
	public static final String DUMMY_QUERY = "select FORMATTED_STRING_COLNAMES from FORMATTED_STRING_TABLENAME where FORMATTED_STRING_CRITCOL IN (FORMATTED_STRING_GEOKEYS)";
	
	public static class ARGS 
	{
		public static final String GEOKEYS = "GEOKEYS";
		public static final String GEOKEYS_TYPE = "FORMATTED_STRING";

		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "FORMATTED_STRING";

		public static final String CRITCOL = "CRITCOL";
		public static final String CRITCOL_TYPE = "FORMATTED_STRING";

		public static final String COLNAMES = "COLNAMES";
		public static final String COLNAMES_TYPE = "FORMATTED_STRING";

	}
	
	/**
	 * The selected columns come from COLNAMES, so index 0 refers to the first column named there.
	 */
	public static final int FORMATTED_STRING_COLNAMES = 0;
	public static final String FORMATTED_STRING_COLNAMES_KEY = "FORMATTED_STRING_COLNAMES";
	
}
