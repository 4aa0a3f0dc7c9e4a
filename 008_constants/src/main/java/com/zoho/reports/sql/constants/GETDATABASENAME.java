/*
 * Holds a query that returns the NAME of the database linked to a cloud connection id through
 * ZRCloudDBDataSource, counting only STATUS 1 databases. The result is read at index 0 under
 * ZDB_NAME, with the alias dot turned into an underscore.
 */
package com.zoho.reports.sql.constants;

public class GETDATABASENAME
{
	public static final String QUERY_NAME = "GetDatabaseName";
	public static final String TEMPLATE_QUERY = "SELECT ZDB.NAME FROM ZDBDatabase AS ZDB JOIN ZRCloudDBDataSource ZRC ON ZDB.ID=ZRC.DBID WHERE ZRC.CONNECTIONID='${CONNECTIONID:LONG}' AND ZDB.STATUS=1;";
	public static final String DUMMY_QUERY = "SELECT ZDB.NAME FROM ZDBDatabase AS ZDB JOIN ZRCloudDBDataSource ZRC ON ZDB.ID=ZRC.DBID WHERE ZRC.CONNECTIONID='1' AND ZDB.STATUS=1;";

	public static class ARGS
	{
		public static final String CONNECTIONID  = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "LONG";

	}

	public static final int ZDB_NAME  = 0;
	public static final String ZDB_NAME_KEY = "ZDB_NAME";

}
