/*
 * Copies one page of TABLENAME into TEMPTABLENAME and appends NULL after every source column. The
 * target therefore needs exactly one more column than the source, placed last and able to hold
 * NULL.
 */
package com.zoho.reports.sql.constants;

public class ZDBLOADDATAFROMONETABLETOANOTHER2 {

	public static final String QUERY_NAME = "ZDBLoadDataFromOneTableToAnother2";

	/**
	 * Without ORDER BY __zdbid, the LIMIT and OFFSET pages would have no defined order from one
	 * call to the next.
	 */
	public static final String TEMPLATE_QUERY = "Insert into ${TEMPTABLENAME:STRING} select *,NULL from ${TABLENAME:STRING} ORDER BY __zdbid limit ${DEFAULTLIMIT:STRING} offset ${OFFSET:STRING}";

	public static final String DUMMY_QUERY = "Insert into STRING_TEMPTABLENAME select *,NULL from STRING_TABLENAME ORDER BY __zdbid limit STRING_DEFAULTLIMIT offset STRING_OFFSET";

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
