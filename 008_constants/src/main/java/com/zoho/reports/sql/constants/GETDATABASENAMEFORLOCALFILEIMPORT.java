/*
 * Holds the same lookup as GETDATABASENAME, but it joins through ZRLocalFileDataSource, so it
 * returns the NAME of the STATUS 1 database linked to a local-file connection id. CONNECTIONID is
 * typed LONG yet quoted in the template, as the '1' in DUMMY_QUERY shows.
 */
package com.zoho.reports.sql.constants;

public class GETDATABASENAMEFORLOCALFILEIMPORT
{
	public static final String QUERY_NAME = "GetDatabaseNameForLocalFileImport";
	public static final String TEMPLATE_QUERY = "SELECT ZDB.NAME FROM ZDBDatabase AS ZDB JOIN ZRLocalFileDataSource ZRL ON ZDB.ID=ZRL.DBID WHERE ZRL.CONNECTIONID='${CONNECTIONID:LONG}' AND ZDB.STATUS=1;";
	public static final String DUMMY_QUERY = "SELECT ZDB.NAME FROM ZDBDatabase AS ZDB JOIN ZRLocalFileDataSource ZRL ON ZDB.ID=ZRL.DBID WHERE ZRL.CONNECTIONID='1' AND ZDB.STATUS=1;";

	public static class ARGS
	{
		public static final String CONNECTIONID  = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "LONG";

	}

	public static final int ZDB_NAME  = 0;
	public static final String ZDB_NAME_KEY = "ZDB_NAME";

}
