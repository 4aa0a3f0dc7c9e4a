/*
 * Holds a query that counts distinct connection IDs referenced by task input rows named
 * CLOUDDB_IMP_SCHEDULE_DETAILS. It keeps only those whose import props point at an object and
 * database with STATUS 1 in the given ZSOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERSCHIMPORTCOUNTCLOUD
{
	public static final String QUERY_NAME = "ZDBGetUserSchImportCountCloud";
	/**
	 * With COUNT(DISTINCT CONNECTIONID), several task rows or import props that share one
	 * connection add only one to the count. The Binary casts compare the variable value and the
	 * connection ID byte for byte.
	 */
	public static final String TEMPLATE_QUERY = "SELECT COUNT(DISTINCT CONNECTIONID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBImportProps zip ON dti.VARIABLE_NAME = 'CLOUDDB_IMP_SCHEDULE_DETAILS' AND cast(dti.VARIABLE_VALUE As Binary) = cast(zip.CONNECTIONID As Binary) INNER JOIN ZDBDBObject zdo ON zip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.ZSOID = ${ZSOID:LONG}";
	public static final String DUMMY_QUERY = "SELECT COUNT(DISTINCT CONNECTIONID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBImportProps zip ON dti.VARIABLE_NAME = 'CLOUDDB_IMP_SCHEDULE_DETAILS' AND cast(dti.VARIABLE_VALUE As Binary) = cast(zip.CONNECTIONID As Binary) INNER JOIN ZDBDBObject zdo ON zip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.ZSOID = 1";
	
	//index of each column in the result
	public static final int COUNT_DISTINCT_CONNECTIONID = 0;
	
	//Column IDs
	public static final String COUNT_DISTINCT_CONNECTIONID_KEY = "COUNT_DISTINCT_CONNECTIONID";
	
	public static class ARGS
	{
		public static final String ZSOID_TYPE = "LONG";

		public static final String ZSOID = "ZSOID";
	}
}
