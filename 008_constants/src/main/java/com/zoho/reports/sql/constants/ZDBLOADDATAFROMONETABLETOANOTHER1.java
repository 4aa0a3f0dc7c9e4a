/*
 * Copies one page of TABLENAME into TEMPTABLENAME with SELECT * and no column list. Columns
 * therefore pair by position, and both tables need the same column count and order.
 */
package com.zoho.reports.sql.constants;

public class ZDBLOADDATAFROMONETABLETOANOTHER1 {

	public static final String QUERY_NAME = "ZDBLoadDataFromOneTableToAnother1";

	/**
	 * Rows are sorted by __zdbid, OFFSET rows are skipped and the next DEFAULTLIMIT rows are
	 * inserted.
	 */
	public static final String TEMPLATE_QUERY = "Insert into ${TEMPTABLENAME:STRING} select * from ${TABLENAME:STRING} ORDER BY __zdbid limit ${DEFAULTLIMIT:STRING} offset ${OFFSET:STRING}";

	public static final String DUMMY_QUERY = "Insert into STRING_TEMPTABLENAME select * from STRING_TABLENAME ORDER BY __zdbid limit STRING_DEFAULTLIMIT offset STRING_OFFSET";

	public static class ARGS{

		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";


		public static final String DEFAULTLIMIT = "DEFAULTLIMIT";
		public static final String DEFAULTLIMIT_TYPE = "STRING";


		public static final String OFFSET = "OFFSET";
		public static final String OFFSET_TYPE = "STRING";


		public static final String TEMPTABLENAME = "TEMPTABLENAME";
		public static final String TEMPTABLENAME_TYPE = "STRING";


	}


}
