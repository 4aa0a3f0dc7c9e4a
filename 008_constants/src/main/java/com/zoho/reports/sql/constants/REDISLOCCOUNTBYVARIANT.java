/*
 * Counts rows of the named table whose variant column equals VARIANT, with the result at index 0
 * under key count. The table name goes in unquoted, while VARIANT, a FORMATTED_STRING, sits inside
 * the template's single quotes.
 */
package com.zoho.reports.sql.constants;

public class REDISLOCCOUNTBYVARIANT {	

public static class ARGS {
	public static final String TABLENAME = "TABLENAME";
	public static final String TABLENAME_TYPE = "STRING";
	public static final String VARIANT = "VARIANT";
	public static final String VARIANT_TYPE = "FORMATTED_STRING";
}

public static final String QUERY_NAME = "redisLoccountByVariant";
public static final String TEMPLATE_QUERY = "select count(*) from ${TABLENAME:STRING} where variant='${VARIANT:FORMATTED_STRING}'";
public static final String DUMMY_QUERY = "select count(*) from STRING_TABLENAME where variant='FORMATTED_STRING_VARIANT'";


public static final int count = 0; 
public static final String count_KEY = "count"; 

}
