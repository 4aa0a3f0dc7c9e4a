/*
 * Holds one statement counting distinct MSACCESSDBID values that task inputs named MSACCESSDBID
 * point to, among objects and databases with STATUS 1 under the ZSOID filled into the
 * ${ZSOID:LONG} placeholder.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERSCHIMPORTCOUNTMSACCESS {

	public static final String QUERY_NAME = "ZDBGetUserSchImportCountMsAccess";

	/**
	 * Both sides are cast to Binary, so a task value matches only a stored ID that is equal byte
	 * for byte.
	 */
	public static final String TEMPLATE_QUERY = "SELECT COUNT(DISTINCT MSACCESSDBID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBImportProps zip ON dti.VARIABLE_NAME = 'MSACCESSDBID' AND cast(dti.VARIABLE_VALUE As Binary) = cast(zip.MSACCESSDBID As Binary) INNER JOIN ZDBDBObject zdo ON zip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.ZSOID = ${ZSOID:LONG}";

	/**
	 * Same statement, with the literal 1 written where the placeholder was.
	 */
	public static final String DUMMY_QUERY = "SELECT COUNT(DISTINCT MSACCESSDBID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBImportProps zip ON dti.VARIABLE_NAME = 'MSACCESSDBID' AND cast(dti.VARIABLE_VALUE As Binary) = cast(zip.MSACCESSDBID As Binary) INNER JOIN ZDBDBObject zdo ON zip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.ZSOID = 1";

	public static final int COUNT_DISTINCT_MSACCESSDBID = 0;
	public static final String COUNT_DISTINCT_MSACCESSDBID_KEY = "COUNT_DISTINCT_MSACCESSDBID";

	public static class ARGS {

		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";

	}

}
