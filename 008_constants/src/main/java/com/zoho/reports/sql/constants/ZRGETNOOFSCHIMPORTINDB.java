/*
 * Counts the task-input rows whose VARIABLE_NAME is 'OBJID' and whose VARIABLE_VALUE equals the id
 * of an object in the given database. A row is counted only when both that object and its database
 * have STATUS 1.
 */
package com.zoho.reports.sql.constants;

public class ZRGETNOOFSCHIMPORTINDB
{
	public static final String QUERY_NAME = "ZRGetNoOfSchImportInDB";
	public static final String TEMPLATE_QUERY = "select count(*) from ZR_Default_Task_Input dti inner join ZDBDBObject zdo on dti.VARIABLE_NAME = 'OBJID' and VARIABLE_VALUE = zdo.ID inner join ZDBDatabase zdb on zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdo.DBID = ${DBID:LONG}";
	public static final String DUMMY_QUERY = "select count(*) from ZR_Default_Task_Input dti inner join ZDBDBObject zdo on dti.VARIABLE_NAME = 'OBJID' and VARIABLE_VALUE = zdo.ID inner join ZDBDatabase zdb on zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdo.DBID = 1";

	/**
	 * The count(*) result comes back at position 0 under the key count.
	 */
	public static final int count = 0;
	public static final String count_KEY = "count";


	public static class ARGS 
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";


	}


}
