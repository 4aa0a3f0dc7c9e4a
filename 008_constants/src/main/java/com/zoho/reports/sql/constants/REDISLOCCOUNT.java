/*
 * Counts every row of the table named by TABLENAME, which is spliced unquoted into FROM; the one
 * result is read at index 0 under key count.
 */
package com.zoho.reports.sql.constants;

public class REDISLOCCOUNT {	

public static class ARGS {
	public static final String TABLENAME = "TABLENAME";
	public static final String TABLENAME_TYPE = "STRING";
}

public static final String QUERY_NAME = "redisLoccount";
public static final String TEMPLATE_QUERY = "select count(*) from ${TABLENAME:STRING}";
public static final String DUMMY_QUERY = "select count(*) from STRING_TABLENAME";


public static final int count = 0; 
public static final String count_KEY = "count"; 

}
