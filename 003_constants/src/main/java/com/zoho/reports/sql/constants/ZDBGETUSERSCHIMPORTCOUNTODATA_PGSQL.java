/*
 * PostgreSQL statement counting distinct CONNECTIONID values in ZDBODataImportProps that task
 * inputs named ODATA_IMP_SCHEDULE_DETAILS point to, for objects and databases with STATUS 1 under
 * one ZSOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERSCHIMPORTCOUNTODATA_PGSQL {

	public static final String QUERY_NAME = "ZDBGetUserSchImportCountOData_pgsql";

	/**
	 * The ID is cast with ::text for the comparison. A connection scheduled by several task inputs
	 * is counted once because of DISTINCT.
	 */
	public static final String TEMPLATE_QUERY = "SELECT COUNT(DISTINCT CONNECTIONID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBODataImportProps zoip ON dti.VARIABLE_NAME = 'ODATA_IMP_SCHEDULE_DETAILS' AND dti.VARIABLE_VALUE = zoip.CONNECTIONID::text INNER JOIN ZDBDBObject zdo ON zoip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.ZSOID = ${ZSOID:LONG}";

	public static final String DUMMY_QUERY = "SELECT COUNT(DISTINCT CONNECTIONID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBODataImportProps zoip ON dti.VARIABLE_NAME = 'ODATA_IMP_SCHEDULE_DETAILS' AND dti.VARIABLE_VALUE = zoip.CONNECTIONID::text INNER JOIN ZDBDBObject zdo ON zoip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.ZSOID = 1";

	/**
	 * Index 0 of the single result column.
	 */
	public static final int COUNT_DISTINCT_CONNECTIONID = 0;
	public static final String COUNT_DISTINCT_CONNECTIONID_KEY = "COUNT_DISTINCT_CONNECTIONID";

	public static class ARGS {

		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";

	}

}
