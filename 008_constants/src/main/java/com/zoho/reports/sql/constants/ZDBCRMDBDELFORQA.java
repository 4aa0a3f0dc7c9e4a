/*
 * Names a delete of one ZDBDatabase row that takes effect only when that row's STATUS is 0 and its
 * CREATEDBYSERVICE equals the given string.
 */
package com.zoho.reports.sql.constants;

public class ZDBCRMDBDELFORQA{
	public static final String QUERY_NAME = "ZDBCRMDBDelForQA";
	/**
	 * The STRING value is placed inside the quotes. A row that fails either condition is kept, and
	 * the statement then deletes nothing.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBDatabase where ID = ${DBID:LONG} and STATUS=0 and CREATEDBYSERVICE = '${CREATEDBYSERVICE:STRING}'";
	public static final String DUMMY_QUERY = "delete from ZDBDatabase where ID = 1 and STATUS=0 and CREATEDBYSERVICE = 'STRING_CREATEDBYSERVICE'";
	public static class ARGS{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String CREATEDBYSERVICE = "CREATEDBYSERVICE";
		public static final String CREATEDBYSERVICE_TYPE = "STRING";
	}
}
