/*
 * Defines the named query that counts rows in iitables whose trimmed, lower-cased table_name is in
 * a supplied list and whose table_type is 'V'.
 */
package com.zoho.reports.sql.constants;

public class GETVWVIEWS{
	
	public static final String QUERY_NAME = "GetVWViews";
	/**
	 * ${TABLES_NAME} has no type suffix, and ARGS records its type as NOT_DEFINED. It sits inside
	 * IN ( ) and is compared with lower-cased names, so an upper-case name in the list never
	 * matches.
	 */
	public static final String TEMPLATE_QUERY = "select count(table_name) from iitables where lower(trim(table_name)) in (${TABLES_NAME}) and table_type = 'V'";
	public static final String DUMMY_QUERY = "select count(table_name) from iitables where lower(trim(table_name)) in (UNVALIDATED_TABLES_NAME) and table_type = 'V'";
    /**
     * The single result column, at position 0, is the count, which is 0 when no name matches.
     */
    public static final int count_table_name = 0;
    public static final String count_table_name_KEY = "count_table_name";

	public static class ARGS{
	    public static final String TABLES_NAME = "TABLES_NAME";
	    public static final String TABLES_NAME_TYPE = "NOT_DEFINED";
	}

}
