/*
 * Deletes the TableDetails rows for one TABLE_ID, given as a LONG; a TABLE_ID with no rows leaves
 * the table unchanged.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELFROMTABLEDET {

	public static final String QUERY_NAME = "ZDBDelFromTableDet";
	public static final String TEMPLATE_QUERY = "delete from TableDetails where TABLE_ID = ${TABLE_ID:LONG}";
	public static final String DUMMY_QUERY = "delete from TableDetails where TABLE_ID = 1";

	public static class ARGS {
		public static final String TABLE_ID = "TABLE_ID";
		public static final String TABLE_ID_TYPE = "LONG";
	}

}
