/*
 * Holds a named MySQL update template that stamps DELETEDTIME in ZDBDFSToDB for the listed
 * database IDs.
 */
package com.zoho.reports.sql.constants;

public class ZDBPUTDBFORBACKUPCLEANUP
{

	public static final String QUERY_NAME = "ZDBPutDBForBackupCleanup";
	
	/**
	 * unix_timestamp(now()) gives whole seconds, which are multiplied by 1000 to store
	 * milliseconds, and every row for a listed DBID gets the same value.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDFSToDB set DELETEDTIME = (unix_timestamp(now())*1000) where DBID IN (${DBIDS:NUMBER_ARRAY})";
	
	public static final String DUMMY_QUERY = "update ZDBDFSToDB set DELETEDTIME = (unix_timestamp(now())*1000) where DBID IN (1,2,3)";
	
	
public static class ARGS
{	
	public static final String DBIDS = "DBIDS";
	public static final String DBIDS_TYPE = "NUMBER_ARRAY";
}
	

}
