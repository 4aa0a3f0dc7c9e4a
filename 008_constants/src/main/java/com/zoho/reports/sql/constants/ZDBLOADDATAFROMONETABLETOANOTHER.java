/*
 * Copies one page of rows from TABLENAME into TEMPTABLENAME, naming the same COLUMNNAMES on both
 * sides so each value lands in the column of the same name. Every placeholder is typed STRING and
 * its text goes straight into the SQL. DUMMY_QUERY shows each placeholder as STRING_ plus its
 * name.
 */
package com.zoho.reports.sql.constants;

public class ZDBLOADDATAFROMONETABLETOANOTHER {

	public static final String QUERY_NAME = "ZDBLoadDataFromOneTableToAnother";

	/**
	 * ORDER BY __zdbid gives the pages a fixed order, so successive offsets neither repeat nor
	 * skip rows. With DEFAULTLIMIT 1000 and OFFSET 2000, rows 2001 to 3000 by __zdbid are copied.
	 */
	public static final String TEMPLATE_QUERY = "Insert into ${TEMPTABLENAME:STRING} (${COLUMNNAMES:STRING}) select ${COLUMNNAMES:STRING} from ${TABLENAME:STRING} ORDER BY __zdbid limit ${DEFAULTLIMIT:STRING} offset ${OFFSET:STRING}";

	public static final String DUMMY_QUERY = "Insert into STRING_TEMPTABLENAME (STRING_COLUMNNAMES) select STRING_COLUMNNAMES from STRING_TABLENAME ORDER BY __zdbid limit STRING_DEFAULTLIMIT offset STRING_OFFSET";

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
