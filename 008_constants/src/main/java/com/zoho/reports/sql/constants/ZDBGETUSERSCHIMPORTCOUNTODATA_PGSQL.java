/*
 * PostgreSQL form of the OData import count. It returns the number of distinct connection IDs
 * behind ODATA_IMP_SCHEDULE_DETAILS task inputs whose object and database have STATUS 1 and the
 * given owner.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERSCHIMPORTCOUNTODATA_PGSQL
{
    public static final String QUERY_NAME = "ZDBGetUserSchImportCountOData_pgsql";

    /**
     * CONNECTIONID::text lets VARIABLE_VALUE be compared as text. DUMMY_QUERY below is this
     * statement with OWNER_ZUID written as the literal 1.
     */
    public static final String TEMPLATE_QUERY = "SELECT COUNT(DISTINCT CONNECTIONID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBODataImportProps zoip ON dti.VARIABLE_NAME = 'ODATA_IMP_SCHEDULE_DETAILS' AND dti.VARIABLE_VALUE = zoip.CONNECTIONID::text INNER JOIN ZDBDBObject zdo ON zoip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = ${OWNER_ZUID:LONG}";

    public static final String DUMMY_QUERY = "SELECT COUNT(DISTINCT CONNECTIONID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBODataImportProps zoip ON dti.VARIABLE_NAME = 'ODATA_IMP_SCHEDULE_DETAILS' AND dti.VARIABLE_VALUE = zoip.CONNECTIONID::text INNER JOIN ZDBDBObject zdo ON zoip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = 1";

    public static class ARGS {
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
    }

    public static final int COUNT_DISTINCT_CONNECTIONID = 0;
    public static final String COUNT_DISTINCT_CONNECTIONID_KEY = "COUNT_DISTINCT_CONNECTIONID";

}
