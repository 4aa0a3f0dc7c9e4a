/*
 * PostgreSQL form of the MSACCESSDBID count. It gives the number of distinct MSACCESSDBID values
 * behind MSACCESSDBID task inputs whose object and database have STATUS 1 and the given owner.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERSCHIMPORTCOUNTMSACCESS_PGSQL
{
    public static final String QUERY_NAME = "ZDBGetUserSchImportCountMsAccess_pgsql";

    /**
     * MSACCESSDBID::text takes the place of the binary casts in the other form and matches
     * VARIABLE_VALUE against the ID as text. The owner filter is the only placeholder.
     */
    public static final String TEMPLATE_QUERY = "SELECT COUNT(DISTINCT MSACCESSDBID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBImportProps zip ON dti.VARIABLE_NAME = 'MSACCESSDBID' AND dti.VARIABLE_VALUE = zip.MSACCESSDBID::text INNER JOIN ZDBDBObject zdo ON zip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = ${OWNER_ZUID:LONG}";

    public static final String DUMMY_QUERY = "SELECT COUNT(DISTINCT MSACCESSDBID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBImportProps zip ON dti.VARIABLE_NAME = 'MSACCESSDBID' AND dti.VARIABLE_VALUE = zip.MSACCESSDBID::text INNER JOIN ZDBDBObject zdo ON zip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = 1";

    public static class ARGS {
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
    }

    public static final int COUNT_DISTINCT_MSACCESSDBID = 0;
    public static final String COUNT_DISTINCT_MSACCESSDBID_KEY = "COUNT_DISTINCT_MSACCESSDBID";

}
