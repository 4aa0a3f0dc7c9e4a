/*
 * Names a SQL query that counts how many of the listed object IDs are STATUS 1 objects in one
 * STATUS 1 database. ARGS names and types its two tokens, and the count comes back at index 0.
 */
package com.zoho.reports.sql.constants;

public class ZAOBJIDSCOUNT
{

	public static final String QUERY_NAME = "ZAObjIdsCount";
	/**
	 * For example, with OBJIDS (1,2,3) where object 3 sits in a different database, the count is
	 * 2.
	 */
	public static final String TEMPLATE_QUERY = "select count(dbobj.ID) from ZDBDBObject dbobj inner join ZDBDatabase zdbdb on dbobj.DBID=zdbdb.ID where zdbdb.ID = ${DBID:LONG} and dbobj.STATUS = 1 and dbobj.ID in (${OBJIDS:NUMBER_ARRAY}) and zdbdb.STATUS = 1";
	public static final String DUMMY_QUERY = "select count(dbobj.ID) from ZDBDBObject dbobj inner join ZDBDatabase zdbdb on dbobj.DBID=zdbdb.ID where zdbdb.ID = 1 and dbobj.STATUS = 1 and dbobj.ID in (1,2,3) and zdbdb.STATUS = 1";

	public static class ARGS
	{
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

	public static final int count_dbobj_ID = 0;
	public static final String count_dbobj_ID_KEY = "count_dbobj_ID";

}
