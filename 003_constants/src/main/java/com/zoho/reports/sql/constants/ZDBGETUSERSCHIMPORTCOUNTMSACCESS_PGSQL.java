/*
 * PostgreSQL form of the MSACCESSDBID schedule count: distinct MSACCESSDBID values named by task
 * inputs, for objects and databases with STATUS 1 under one ZSOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERSCHIMPORTCOUNTMSACCESS_PGSQL {

	public static final String QUERY_NAME = "ZDBGetUserSchImportCountMsAccess_pgsql";

	/**
	 * MSACCESSDBID is cast to text to compare it with VARIABLE_VALUE. Three task inputs naming two
	 * different IDs yield 2.
	 */
	public static final String TEMPLATE_QUERY = "SELECT COUNT(DISTINCT MSACCESSDBID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBImportProps zip ON dti.VARIABLE_NAME = 'MSACCESSDBID' AND dti.VARIABLE_VALUE = zip.MSACCESSDBID::text INNER JOIN ZDBDBObject zdo ON zip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.ZSOID = ${ZSOID:LONG}";

	public static final String DUMMY_QUERY = "SELECT COUNT(DISTINCT MSACCESSDBID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBImportProps zip ON dti.VARIABLE_NAME = 'MSACCESSDBID' AND dti.VARIABLE_VALUE = zip.MSACCESSDBID::text INNER JOIN ZDBDBObject zdo ON zip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.ZSOID = 1";

	public static final int COUNT_DISTINCT_MSACCESSDBID = 0;
	public static final String COUNT_DISTINCT_MSACCESSDBID_KEY = "COUNT_DISTINCT_MSACCESSDBID";

	/**
	 * Lists the one placeholder, ZSOID, with its LONG type, matching ${ZSOID:LONG} in the
	 * template.
	 */
	public static class ARGS {

		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";

	}

}
