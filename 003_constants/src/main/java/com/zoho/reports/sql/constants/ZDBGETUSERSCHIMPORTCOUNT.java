/*
 * Holds a query that counts task input rows whose OBJID variable matches an object in ZDBDBObject,
 * where that object and its ZDBDatabase row both have STATUS 1 and the database belongs to the
 * given ZSOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERSCHIMPORTCOUNT
{
	public static final String QUERY_NAME = "ZDBGetUserSchImportCount";
	/**
	 * Casting both sides to Binary compares the stored variable value and the object ID byte for
	 * byte.
	 */
	public static final String TEMPLATE_QUERY = "SELECT COUNT(*) FROM ZR_Default_Task_Input dti INNER JOIN ZDBDBObject zdo ON dti.VARIABLE_NAME = 'OBJID' AND cast(dti.VARIABLE_VALUE As Binary) = cast(zdo.ID As Binary) INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.ZSOID = ${ZSOID:LONG}";
	public static final String DUMMY_QUERY = "SELECT COUNT(*) FROM ZR_Default_Task_Input dti INNER JOIN ZDBDBObject zdo ON dti.VARIABLE_NAME = 'OBJID' AND cast(dti.VARIABLE_VALUE As Binary) = cast(zdo.ID As Binary) INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.ZSOID = 1";
	
	//index of each column in the result
	public static final int COUNT = 0;
	
	//Column IDs
	public static final String COUNT_KEY = "COUNT";
	
	public static class ARGS
	{
		public static final String ZSOID_TYPE = "LONG";

		public static final String ZSOID = "ZSOID";
	}
}
