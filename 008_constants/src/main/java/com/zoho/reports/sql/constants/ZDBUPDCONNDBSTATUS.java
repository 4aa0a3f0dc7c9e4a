/*
 * Describes the update setting STATUS on one ConnectorDBInfo row. Both values are LONG
 * placeholders written without quotes, and the dummy form shows each as the sample number 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDCONNDBSTATUS{
	public static final String QUERY_NAME = "ZDBUpdConnDBStatus";
	public static final String TEMPLATE_QUERY = "Update ConnectorDBInfo set STATUS = ${STATUS:LONG}  where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "Update ConnectorDBInfo set STATUS = 1  where CONNDBINFOID = 1";

	public static class ARGS{
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "LONG";
		
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}

}
