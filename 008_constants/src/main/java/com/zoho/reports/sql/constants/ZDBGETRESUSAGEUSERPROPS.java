/*
 * Holds a named query that returns user ZUID, property name and value for ZDBUserProps rows whose
 * value is 'true'. Indexes 0 to 2 follow that select order.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETRESUSAGEUSERPROPS {
	public static final String QUERY_NAME = "ZDBGetResUsageUserProps";
	/**
	 * In LIKE, _ matches any single character, so the name must start with PROPNAME1 and be
	 * followed by at least one more character.
	 */
	public static final String TEMPLATE_QUERY = "select USER_ZUID, PROPNAME, PROPVALUE from ZDBUserProps where PROPVALUE like 'true' and  (PROPNAME like concat('${PROPNAME1:STRING}', '_%'))";
	public static final String DUMMY_QUERY = "select USER_ZUID, PROPNAME, PROPVALUE from ZDBUserProps where PROPVALUE like 'true' and  (PROPNAME like concat('STRING_PROPNAME1', '_%'))";
	
	public static class ARGS{
		public static final String PROPNAME1 = "PROPNAME1";
		public static final String PROPNAME1_TYPE = "STRING";
	}
	public static final int USER_ZUID = 0;

public static final String USER_ZUID_KEY = "USER_ZUID"; 
	public static final int PROPNAME = 1;

public static final String PROPNAME_KEY = "PROPNAME"; 
	public static final int PROPVALUE = 2;

public static final String PROPVALUE_KEY = "PROPVALUE"; 
	
}
