/*
 * Holds a named template that counts the shared databases the listing template would return, using
 * the same two criteria and the same public and listed checks.
 */
package com.zoho.reports.sql.constants;

public class ZDBPUBLICDATABASESCOUNT
{

	public static final String QUERY_NAME = "ZDBPublicDatabasesCount";
	
	/**
	 * A count needs no ORDER BY, and the single result is read at index 0 under the key count.
	 */
	public static final String TEMPLATE_QUERY = "select count(*)  from ZDBSharedDatabase zdbd  where (${SCRITERIA:UNVALIDATED_CRITERIA}) and (${SERVICECRITERIA:UNVALIDATED_CRITERIA}) and zdbd.ISPUBLIC=true and  zdbd.ISLISTED=true";
	
	public static final String DUMMY_QUERY = "select count(*)  from ZDBSharedDatabase zdbd  where (1=1) and (1=1) and zdbd.ISPUBLIC=true and  zdbd.ISLISTED=true";
	
	
public static class ARGS
{	
	public static final String SERVICECRITERIA = "SERVICECRITERIA";
	public static final String SERVICECRITERIA_TYPE = "STRING";
	public static final String SCRITERIA = "SCRITERIA";
	public static final String SCRITERIA_TYPE = "STRING";
}
	
	public static final int count = 0;

	public static final String count_KEY = "count";

}
