/*
 * Holds a named delete template that removes ZDBDBObject rows for the given IDs, with its
 * filled-in sample and argument names.
 */
package com.zoho.reports.sql.constants;

public class ZDBPERMANENTDELETE
{

	public static final String QUERY_NAME = "ZDBPermanentDelete";
	
	/**
	 * Only rows already at STATUS 0 are removed, and an ID with any other status stays in place.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBDBObject where ID IN (${OBJIDS:NUMBER_ARRAY}) AND STATUS = 0";
	
	public static final String DUMMY_QUERY = "delete from ZDBDBObject where ID IN (1,2,3) AND STATUS = 0";
	
	
public static class ARGS
{	
	public static final String OBJIDS = "OBJIDS";
	public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
}
	

}
