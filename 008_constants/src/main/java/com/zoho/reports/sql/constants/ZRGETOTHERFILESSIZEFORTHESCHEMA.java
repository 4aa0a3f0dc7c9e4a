/*
 * Names a MySQL query with no placeholders that returns one row of two scalar subqueries. The
 * first is the largest size in mysql.UserTableSize for the current schema. The second is the
 * summed TOTALSIZE plus TOTALSRLTABLESIZE from ZDBUserDiskSize. TEMPLATE_QUERY and DUMMY_QUERY are
 * identical because there is nothing to fill in.
 */
package com.zoho.reports.sql.constants;

public class ZRGETOTHERFILESSIZEFORTHESCHEMA{
	public static final String QUERY_NAME = "ZRGetOtherFilesSizeForTheSchema";

	/**
	 * COALESCE makes an empty sum count as 0, so the second value is 0 rather than null; max(size)
	 * has no such guard and gives null when no row matches.
	 */
	public static final String TEMPLATE_QUERY = "select (select max(size) from mysql.UserTableSize where dbname = database()),"
		+ "(select coalesce(sum(TOTALSIZE),0)+coalesce(sum(TOTALSRLTABLESIZE),0) from ZDBUserDiskSize)";

	public static final String DUMMY_QUERY = "select (select max(size) from mysql.UserTableSize where dbname = database()),"
		+ "(select coalesce(sum(TOTALSIZE),0)+coalesce(sum(TOTALSRLTABLESIZE),0) from ZDBUserDiskSize)";

	 public static final int SELECT_max_size_FROM_mysql_UserTableSize_WHERE_dbname_database = 0;
	 public static final String SELECT_max_size_FROM_mysql_UserTableSize_WHERE_dbname_database_KEY = "SELECT_max_size_FROM_mysql_UserTableSize_WHERE_dbname_database";
	 public static final int SELECT_coalesce_sum_TOTALSIZE_0_coalesce_sum_TOTALSRLTABLESIZE_0_FROM_ZDBUserDiskSize = 1;
	 public static final String SELECT_coalesce_sum_TOTALSIZE_0_coalesce_sum_TOTALSRLTABLESIZE_0_FROM_ZDBUserDiskSize_KEY = "SELECT_coalesce_sum_TOTALSIZE_0_coalesce_sum_TOTALSRLTABLESIZE_0_FROM_ZDBUserDiskSize";

	 public static class ARGS
	 {
		 //none
	 }
}
