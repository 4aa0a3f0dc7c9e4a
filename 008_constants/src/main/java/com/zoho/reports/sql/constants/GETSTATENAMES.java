/*
 * Holds a query with no parameters that reads every stateName from zrgeocountrystatenamemap,
 * sorted by country, plus its result column index and key.
 */
package com.zoho.reports.sql.constants;

public class GETSTATENAMES  
{
	public static final String QUERY_NAME="getStateNames";
	public static final String TEMPLATE_QUERY="select stateName from zrgeocountrystatenamemap order by countryname ASC";
	public static final String DUMMY_QUERY="select stateName from zrgeocountrystatenamemap order by countryname ASC";

	public static class ARGS 
	{
	
	}
	
	public static final int stateName=0;
	public static final String stateName_KEY="stateName";
	
}
