/*
 * Names a SQL query that counts distinct connection IDs among task inputs named
 * ODATA_IMP_SCHEDULE_DETAILS. It joins through ZDBODataImportProps to objects and databases with
 * STATUS 1 owned by the given owner.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERSCHIMPORTCOUNTODATA
{
    public static final String QUERY_NAME = "ZDBGetUserSchImportCountOData";

    /**
     * Unlike the cloud count, this query joins ZDBODataImportProps rather than ZDBImportProps.
     * Values are cast to binary for an exact byte match, and DISTINCT makes a repeated connection
     * count once.
     */
    public static final String TEMPLATE_QUERY = "SELECT COUNT(DISTINCT CONNECTIONID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBODataImportProps zoip ON dti.VARIABLE_NAME = 'ODATA_IMP_SCHEDULE_DETAILS' AND cast(dti.VARIABLE_VALUE As Binary) = cast(zoip.CONNECTIONID As Binary) INNER JOIN ZDBDBObject zdo ON zoip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = ${OWNER_ZUID:LONG}";

    public static final String DUMMY_QUERY = "SELECT COUNT(DISTINCT CONNECTIONID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBODataImportProps zoip ON dti.VARIABLE_NAME = 'ODATA_IMP_SCHEDULE_DETAILS' AND cast(dti.VARIABLE_VALUE As Binary) = cast(zoip.CONNECTIONID As Binary) INNER JOIN ZDBDBObject zdo ON zoip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = 1";

    public static class ARGS {
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
    }

    public static final int COUNT_DISTINCT_CONNECTIONID = 0;
    public static final String COUNT_DISTINCT_CONNECTIONID_KEY = "COUNT_DISTINCT_CONNECTIONID";

}
