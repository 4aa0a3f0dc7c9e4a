/*
 * Reads three MySQL session values in one row: @@sql_log_bin, the connection id and the server
 * hostname. The statement takes no inputs.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSQLLOGBINVAL_CONNID_HOST
{
	public static final String QUERY_NAME = "ZDBGetSQLLogBinVal_ConnID_Host";
	public static final String TEMPLATE_QUERY = "select @@sql_log_bin,connection_Id(),@@hostname";
	public static final String DUMMY_QUERY = "select @@sql_log_bin,connection_Id(),@@hostname";

	/**
	 * Indices follow the select order, 0 to 2.
	 */
	public static final int sql_log_bin = 0;
	public static final String sql_log_bin_KEY = "sql_log_bin";
	public static final int connection_Id = 1;
	public static final String connection_Id_KEY = "connection_Id";
	public static final int hostname = 2;
	public static final String hostname_KEY = "hostname";

        public static class ARGS {

        }
}
