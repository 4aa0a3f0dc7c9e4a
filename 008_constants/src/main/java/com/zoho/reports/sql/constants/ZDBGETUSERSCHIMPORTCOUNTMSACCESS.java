/*
 * Names a SQL query that counts distinct MSACCESSDBID values among default task inputs named
 * MSACCESSDBID. It joins through import properties to objects and databases with STATUS 1 owned by
 * the given owner. The count is read at index 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERSCHIMPORTCOUNTMSACCESS
{
    public static final String QUERY_NAME = "ZDBGetUserSchImportCountMsAccess";

    /**
     * Both sides are cast to binary for a byte-for-byte match. DISTINCT makes several objects that
     * share one MSACCESSDBID count once.
     */
    public static final String TEMPLATE_QUERY = "SELECT COUNT(DISTINCT MSACCESSDBID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBImportProps zip ON dti.VARIABLE_NAME = 'MSACCESSDBID' AND cast(dti.VARIABLE_VALUE As Binary) = cast(zip.MSACCESSDBID As Binary) INNER JOIN ZDBDBObject zdo ON zip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = ${OWNER_ZUID:LONG}";

    public static final String DUMMY_QUERY = "SELECT COUNT(DISTINCT MSACCESSDBID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBImportProps zip ON dti.VARIABLE_NAME = 'MSACCESSDBID' AND cast(dti.VARIABLE_VALUE As Binary) = cast(zip.MSACCESSDBID As Binary) INNER JOIN ZDBDBObject zdo ON zip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = 1";

    public static class ARGS {
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
    }

    public static final int COUNT_DISTINCT_MSACCESSDBID = 0;
    public static final String COUNT_DISTINCT_MSACCESSDBID_KEY = "COUNT_DISTINCT_MSACCESSDBID";

}
