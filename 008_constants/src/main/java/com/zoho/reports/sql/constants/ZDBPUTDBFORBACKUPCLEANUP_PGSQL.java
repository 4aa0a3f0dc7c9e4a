/*
 * Holds the PostgreSQL form of the backup-cleanup stamp, which sets DELETEDTIME for the listed
 * database IDs.
 */
package com.zoho.reports.sql.constants;

public class ZDBPUTDBFORBACKUPCLEANUP_PGSQL
{

	public static final String QUERY_NAME = "ZDBPutDBForBackupCleanup_pgsql";
	
	/**
	 * extract(epoch from now()) replaces the MySQL timestamp call, and now() is fixed for the
	 * whole transaction, so all matched rows get one value.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDFSToDB set DELETEDTIME = (extract(epoch from now())*1000) where DBID IN (${DBIDS:NUMBER_ARRAY})";
	
	public static final String DUMMY_QUERY = "update ZDBDFSToDB set DELETEDTIME = (extract(epoch from now())*1000) where DBID IN (1,2,3)";
	
	
public static class ARGS
{	
	public static final String DBIDS = "DBIDS";
	public static final String DBIDS_TYPE = "NUMBER_ARRAY";
}
	

}
