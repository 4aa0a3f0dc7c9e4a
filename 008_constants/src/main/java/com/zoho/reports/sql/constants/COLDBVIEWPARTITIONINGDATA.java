/*
 * Reads DBID, TABLENAME, COLUMNNAME and NODEID from ColDBPartitioningCustomer. The end of the
 * query comes from one COND string argument.
 */
package com.zoho.reports.sql.constants;

public class COLDBVIEWPARTITIONINGDATA {
	public static final String QUERY_NAME = "ColDBViewPartitioningData";
	/**
	 * COND sits right after the table name, with no keyword or quotes around it, so the caller
	 * must pass the whole clause text, such as a WHERE condition.
	 */
	public static final String TEMPLATE_QUERY = "select DBID,TABLENAME,COLUMNNAME,NODEID from ColDBPartitioningCustomer ${COND:STRING}";
	public static final String DUMMY_QUERY = "select DBID,TABLENAME,COLUMNNAME,NODEID from ColDBPartitioningCustomer STRING_COND";

	public static class ARGS {
		/**
		 * This key and its type name match the ${COND:STRING} placeholder.
		 */
		public static final String COND = "COND";
		public static final String COND_TYPE = "STRING";
	}

	public static final int DBID = 0;
	public static final String DBID_KEY = "DBID";

	public static final int TABLENAME = 1;
	public static final String TABLENAME_KEY = "TABLENAME";

	public static final int COLUMNNAME = 2;
	public static final String COLUMNNAME_KEY = "COLUMNNAME";

	public static final int NODEID = 3;
	public static final String NODEID_KEY = "NODEID";

}
