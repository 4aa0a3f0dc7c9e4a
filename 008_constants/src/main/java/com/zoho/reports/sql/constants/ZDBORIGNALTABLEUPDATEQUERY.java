/*
 * Names a MySQL LOAD DATA INFILE statement that bulk-loads a file into a table. FILENAME is quoted
 * as a STRING and TABLENAME is an IDENTIFIER, which DUMMY_QUERY shows as T_1. REQOPTION and
 * COLLIST have no type in the template and are NOT_DEFINED in ARGS, so their text goes in as
 * written, and DUMMY_QUERY marks them UNVALIDATED_.
 */
package com.zoho.reports.sql.constants;

public class ZDBORIGNALTABLEUPDATEQUERY{

	public static final  String QUERY_NAME = "ZDBOrignalTableUpdateQuery";
	public static final  String TEMPLATE_QUERY = "Load data infile '${FILENAME:STRING}' ${REQOPTION} into table ${TABLENAME:IDENTIFIER} (${COLLIST})";
	public static final  String DUMMY_QUERY = "Load data infile 'STRING_FILENAME' UNVALIDATED_REQOPTION into table T_1 (UNVALIDATED_COLLIST)";

	public static class ARGS{	
		public static final String REQOPTION = "REQOPTION";
		public static final String REQOPTION_TYPE = "NOT_DEFINED";
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "IDENTIFIER";
		public static final String COLLIST = "COLLIST";
		public static final String COLLIST_TYPE = "NOT_DEFINED";
		public static final String FILENAME = "FILENAME";
		public static final String FILENAME_TYPE = "STRING";
	}


}
