/*
 * Names a state-name query that leaves out rows whose country or state geo id appears in one
 * caller-supplied list; ARGS gives that marker's name and type.
 */
package com.zoho.reports.sql.constants;

public class GETSTATENAMES_VALID  
{
	public static final String QUERY_NAME="getStateNames_Valid";
	public static final String TEMPLATE_QUERY="select stateName from zrgeocountrystatenamemap where countrygeonameid NOT IN (${INVALIDGEOIDS:OBJECT_ARRAY}) and stategeonameid NOT IN (${INVALIDGEOIDS:OBJECT_ARRAY}) order by countryname ASC";
	/**
	 * The same statement with the list written as "1","2","3".
	 */
	public static final String DUMMY_QUERY="select stateName from zrgeocountrystatenamemap where countrygeonameid NOT IN (\"1\",\"2\",\"3\") and stategeonameid NOT IN (\"1\",\"2\",\"3\") order by countryname ASC";

	public static class ARGS 
	{
	public static final String INVALIDGEOIDS="INVALIDGEOIDS"; 
	public static final String INVALIDGEOIDS_TYPE="OBJECT_ARRAY";
	}
	
	public static final int stateName=0;
	public static final String stateName_KEY="stateName";
	
}
