/*
 * Sets Data_Type to 'DOUBLE' in ColumnDetails for a set of column ids. Only an argument key is
 * defined.
 */
package com.zoho.reports.sql.constants;

public class COLUMNDETAILSCHANGEDATATYPE_PGSQL {
	public static final String QUERY_NAME = "ColumnDetailsChangeDataType_pgsql";
	/**
	 * COLUMNIDS is one STRING placed inside IN (...), so it must already be a comma-separated list
	 * such as 5,7,9.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE ColumnDetails SET Data_Type='DOUBLE' WHERE Column_Id IN (${COLUMNIDS:STRING})";
	public static final String DUMMY_QUERY = "UPDATE ColumnDetails SET Data_Type='DOUBLE' WHERE Column_Id IN (STRING_COLUMNIDS)";

	public static class ARGS {
		public static final String COLUMNIDS = "COLUMNIDS";
		public static final String COLUMNIDS_TYPE = "STRING";
	}

}
