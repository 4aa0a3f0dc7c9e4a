/*
 * Holds a named delete template that removes ZDBPath rows by an ID list, with its filled-in sample
 * and argument names.
 */
package com.zoho.reports.sql.constants;

public class ZDBPERMANENTDELETEPATHUSINGRELID
{

	public static final String QUERY_NAME = "ZDBPermanentDeletePathUsingRelId";
	
	/**
	 * There is no status check here, so each listed ID is removed whatever its state, and IDs with
	 * no row affect nothing.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBPath where ID IN (${PATHIDS:NUMBER_ARRAY})";
	
	public static final String DUMMY_QUERY = "delete from ZDBPath where ID IN (1,2,3)";
	
	
public static class ARGS
{	
	public static final String PATHIDS = "PATHIDS";
	public static final String PATHIDS_TYPE = "NUMBER_ARRAY";
}
	

}
