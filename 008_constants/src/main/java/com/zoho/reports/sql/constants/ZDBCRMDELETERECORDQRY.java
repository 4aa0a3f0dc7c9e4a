/*
 * Deletes the rows of a named table whose given column matches any DELETEDIDS value in a second
 * named table, and leaves that second table as it was.
 */
package com.zoho.reports.sql.constants;

public class ZDBCRMDELETERECORDQRY{
	public static final String QUERY_NAME = "ZDBCRMDeleteRecordQry";
	/**
	 * Deleting TABLENAME.* limits removal to the first table. The join condition sits in WHERE, so
	 * a TABLENAME row whose key matches no DELETEDIDS value stays. The table and column names are
	 * STRING arguments and are inserted without quotes.
	 */
	public static final String TEMPLATE_QUERY = "Delete ${TABLENAME:STRING}.* from ${TABLENAME:STRING} inner join ${TEMPTABLENAME:STRING} where ${TEMPTABLENAME:STRING}.DELETEDIDS =  ${TABLENAME:STRING}.${COLUMNNAME:STRING}";
	public static final String DUMMY_QUERY = "Delete STRING_TABLENAME.* from STRING_TABLENAME inner join STRING_TEMPTABLENAME where STRING_TEMPTABLENAME.DELETEDIDS =  STRING_TABLENAME.STRING_COLUMNNAME";
	public static class ARGS{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
		public static final String COLUMNNAME = "COLUMNNAME";
		public static final String COLUMNNAME_TYPE = "STRING";
		public static final String TEMPTABLENAME = "TEMPTABLENAME";
		public static final String TEMPTABLENAME_TYPE = "STRING";
	}
}
