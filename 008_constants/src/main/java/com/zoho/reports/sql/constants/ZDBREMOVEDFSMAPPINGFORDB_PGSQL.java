/*
 * Holds the PostgreSQL form of the 30-day ZDBDFSToDB purge, which takes no arguments.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMOVEDFSMAPPINGFORDB_PGSQL {
	public static final String QUERY_NAME = "ZDBRemoveDFSMappingForDB_pgsql";

	/**
	 * extract(epoch from now()) gives seconds, which may be fractional, so multiplying by 1000
	 * gives milliseconds comparable with DELETEDTIME. Rows with DELETEDTIME -1 never match.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBDFSToDB where DELETEDTIME != -1 AND (((extract(epoch from now())*1000) - DELETEDTIME) > (30*24*60*60*1000))";

	public static final String DUMMY_QUERY = "delete from ZDBDFSToDB where DELETEDTIME != -1 AND (((extract(epoch from now())*1000) - DELETEDTIME) > (30*24*60*60*1000))";

	public static class ARGS {
	}
}
