/*
 * Holds one PostgreSQL statement that counts distinct connection IDs referenced by task inputs
 * named CLOUDDB_IMP_SCHEDULE_DETAILS, limited to objects and databases with STATUS 1 under one
 * ZSOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERSCHIMPORTCOUNTCLOUD_PGSQL {

	public static final String QUERY_NAME = "ZDBGetUserSchImportCountCloud_pgsql";

	/**
	 * CONNECTIONID is cast to text so it can be compared with VARIABLE_VALUE. Because of DISTINCT,
	 * two task inputs that both hold '42' count as one.
	 */
	public static final String TEMPLATE_QUERY = "SELECT COUNT(DISTINCT CONNECTIONID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBImportProps zip ON dti.VARIABLE_NAME = 'CLOUDDB_IMP_SCHEDULE_DETAILS' AND dti.VARIABLE_VALUE = zip.CONNECTIONID::text INNER JOIN ZDBDBObject zdo ON zip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.ZSOID = ${ZSOID:LONG}";

	public static final String DUMMY_QUERY = "SELECT COUNT(DISTINCT CONNECTIONID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBImportProps zip ON dti.VARIABLE_NAME = 'CLOUDDB_IMP_SCHEDULE_DETAILS' AND dti.VARIABLE_VALUE = zip.CONNECTIONID::text INNER JOIN ZDBDBObject zdo ON zip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.ZSOID = 1";

	/**
	 * Index of the only result column; the key below names the same column.
	 */
	public static final int COUNT_DISTINCT_CONNECTIONID = 0;
	public static final String COUNT_DISTINCT_CONNECTIONID_KEY = "COUNT_DISTINCT_CONNECTIONID";

	public static class ARGS {

		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";

	}

}
