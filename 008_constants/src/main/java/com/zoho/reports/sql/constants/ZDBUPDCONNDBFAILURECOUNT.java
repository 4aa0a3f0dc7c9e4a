/*
 * Supplies the named update that stores a failure count on one ConnectorDBInfo row. The
 * placeholder COUNT fills the FAILURECOUNT column, so a caller passes the value under ARGS.COUNT,
 * not under the column name.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDCONNDBFAILURECOUNT{
	public static final String QUERY_NAME = "ZDBUpdConnDBFailureCount";
	public static final String TEMPLATE_QUERY = "Update ConnectorDBInfo set FAILURECOUNT = ${COUNT:LONG}  where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "Update ConnectorDBInfo set FAILURECOUNT = 1  where CONNDBINFOID = 1";

	public static class ARGS{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		
		public static final String COUNT = "COUNT";
		public static final String COUNT_TYPE = "LONG";
	}

}
