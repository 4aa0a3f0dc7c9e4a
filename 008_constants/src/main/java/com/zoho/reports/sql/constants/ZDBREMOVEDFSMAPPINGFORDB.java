/*
 * Purges ZDBDFSToDB mappings deleted more than 30 days ago, using MySQL time functions, and takes
 * no arguments.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMOVEDFSMAPPINGFORDB {
	public static final String QUERY_NAME = "ZDBRemoveDFSMappingForDB";

	/**
	 * unix_timestamp(now())*1000 gives the current time in milliseconds. 30*24*60*60*1000 =
	 * 2,592,000,000 ms, which is 30 days. Rows with DELETEDTIME -1 are skipped.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBDFSToDB where DELETEDTIME != -1 AND (((unix_timestamp(now())*1000) - DELETEDTIME) > (30*24*60*60*1000))";

	public static final String DUMMY_QUERY = "delete from ZDBDFSToDB where DELETEDTIME != -1 AND (((unix_timestamp(now())*1000) - DELETEDTIME) > (30*24*60*60*1000))";

	public static class ARGS {
	}
}
