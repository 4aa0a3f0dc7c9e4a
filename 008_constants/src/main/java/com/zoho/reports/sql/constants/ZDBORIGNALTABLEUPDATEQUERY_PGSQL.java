/*
 * Is the PostgreSQL counterpart: COPY reads the named file, which the database server opens, into
 * the table. It has no option slot, and COLLIST is typed STRING and goes in unquoted inside the
 * parentheses, as STRING_COLLIST shows.
 */
package com.zoho.reports.sql.constants;

public class ZDBORIGNALTABLEUPDATEQUERY_PGSQL{

	public static final  String QUERY_NAME = "ZDBOrignalTableUpdateQuery_pgsql";
	public static final  String TEMPLATE_QUERY = "COPY "+ " ${TABLENAME:IDENTIFIER} (${COLLIST:STRING}) FROM '${FILENAME:STRING}'";
	public static final  String DUMMY_QUERY = "COPY "+ " T_1 (STRING_COLLIST) FROM 'STRING_FILENAME'";

	public static class ARGS{	
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "IDENTIFIER";
		public static final String COLLIST = "COLLIST";
		public static final String COLLIST_TYPE = "STRING";
		public static final String FILENAME = "FILENAME";
		public static final String FILENAME_TYPE = "STRING";
	}


}
