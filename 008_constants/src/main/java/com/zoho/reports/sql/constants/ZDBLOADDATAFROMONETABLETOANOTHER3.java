/*
 * Copies one page of chosen columns from TABLENAME into TEMPTABLENAME without a target column
 * list. COLUMNNAMES must therefore match every target column in count and order.
 */
package com.zoho.reports.sql.constants;

public class ZDBLOADDATAFROMONETABLETOANOTHER3 {

	public static final String QUERY_NAME = "ZDBLoadDataFromOneTableToAnother3";

	/**
	 * For example, with COLUMNNAMES set to a,b the target must have exactly two columns, and
	 * DEFAULTLIMIT 500 with OFFSET 0 copies the first 500 rows by __zdbid.
	 */
	public static final String TEMPLATE_QUERY = "Insert into ${TEMPTABLENAME:STRING} select ${COLUMNNAMES:STRING} from ${TABLENAME:STRING} ORDER BY __zdbid limit ${DEFAULTLIMIT:STRING} offset ${OFFSET:STRING}";

	public static final String DUMMY_QUERY = "Insert into STRING_TEMPTABLENAME select STRING_COLUMNNAMES from STRING_TABLENAME ORDER BY __zdbid limit STRING_DEFAULTLIMIT offset STRING_OFFSET";

	public static class ARGS{

		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";


		public static final String DEFAULTLIMIT = "DEFAULTLIMIT";
		public static final String DEFAULTLIMIT_TYPE = "STRING";


		public static final String OFFSET = "OFFSET";
		public static final String OFFSET_TYPE = "STRING";


		public static final String TEMPTABLENAME = "TEMPTABLENAME";
		public static final String TEMPTABLENAME_TYPE = "STRING";


		public static final String COLUMNNAMES = "COLUMNNAMES";
		public static final String COLUMNNAMES_TYPE = "STRING";


	}


}
