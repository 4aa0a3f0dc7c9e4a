/*
 * Holds the named count of ZRDKIMRecordOrgMapping rows for one ZSOID, given as a LONG.
 */
package com.zoho.reports.sql.constants;

public class ZRGETDKIMCOUNTFORORG 
{
	public static final String QUERY_NAME = "ZRGetDKIMCountForOrg";
	public static final String TEMPLATE_QUERY = "select count(1) from ZRDKIMRecordOrgMapping where ZSOID=${ZSOID:LONG}";
	public static final String DUMMY_QUERY = "select count(1) from ZRDKIMRecordOrgMapping where ZSOID=1";
	public static class ARGS
	{
		public static final String ZSOID = "ZSOID"; 
		public static final String ZSOID_TYPE = "LONG"; 
	}
	/**
	 * The expression count(1) is keyed as count_1, with its parentheses turned into an underscore,
	 * and its value sits at position 0.
	 */
	public static final int count_1 = 0; 
	public static final String count_1_KEY = "count_1"; 
}
