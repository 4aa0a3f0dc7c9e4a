/*
 * Reads one page of rediskey and redisvalue pairs from a table whose name the caller passes. The
 * pairs are read at positions 0 and 1.
 */
package com.zoho.reports.sql.constants;

public class REDISDUMPBYLIMIT {	

public static class ARGS {
	public static final String TABLENAME = "TABLENAME";
	public static final String TABLENAME_TYPE = "STRING";
	public static final String LENGTH = "LENGTH";
	public static final String LENGTH_TYPE = "LONG";
	public static final String START = "START";
	public static final String START_TYPE = "LONG";
}

public static final String QUERY_NAME = "redisDumpByLimit";
/**
 * TABLENAME is spliced unquoted into FROM. LIMIT takes LENGTH rows after skipping START rows, so
 * LENGTH 500 with START 1000 yields the 1001st to 1500th rows returned.
 */
public static final String TEMPLATE_QUERY = "select rediskey,redisvalue from ${TABLENAME:STRING} limit ${LENGTH:LONG} offset ${START:LONG}";
public static final String DUMMY_QUERY = "select rediskey,redisvalue from STRING_TABLENAME limit 1 offset 1";


public static final int rediskey = 0; 
public static final String rediskey_KEY = "rediskey"; 

public static final int redisvalue = 1; 
public static final String redisvalue_KEY = "redisvalue"; 

}
