/*
 * Holds a named select that fetches rediskey and redisvalue pairs from the table named by
 * TABLENAME, for a list of keys passed in the OBJECT_ARRAY argument GEOKEYS.
 */
package com.zoho.reports.sql.constants;

public class GEOREDISDUMPMGET {
		public static final String QUERY_NAME = "georedisDumpMget";
	public static final String TEMPLATE_QUERY = "select rediskey,redisvalue from ${TABLENAME:FORMATTED_STRING} where rediskey IN (${GEOKEYS:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "select rediskey,redisvalue from FORMATTED_STRING_TABLENAME where rediskey IN (\"1\",\"2\",\"3\")";
	public static class ARGS {
		 public static final String GEOKEYS = "GEOKEYS";
		 public static final String GEOKEYS_TYPE = "OBJECT_ARRAY";
		 public static final String TABLENAME = "TABLENAME";
		 public static final String TABLENAME_TYPE = "FORMATTED_STRING";
	}
	/**
	 * rediskey is result column 0 and redisvalue is column 1, and each has a KEY string naming it.
	 * The sample form fills GEOKEYS as "1","2","3".
	 */
	public static final int rediskey = 0;
	public static final String rediskey_KEY = "rediskey";	public static final int redisvalue = 1;
	public static final String redisvalue_KEY = "redisvalue";}
