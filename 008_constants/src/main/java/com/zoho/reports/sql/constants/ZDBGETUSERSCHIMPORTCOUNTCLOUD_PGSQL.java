/*
 * PostgreSQL form of the cloud import count. It counts distinct connection IDs from
 * CLOUDDB_IMP_SCHEDULE_DETAILS task inputs whose object and database have STATUS 1 and the given
 * owner.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERSCHIMPORTCOUNTCLOUD_PGSQL
{
    public static final String QUERY_NAME = "ZDBGetUserSchImportCountCloud_pgsql";

    /**
     * CONNECTIONID::text converts the ID to text, so it is compared with VARIABLE_VALUE as text.
     * The binary casts of ZDBGETUSERSCHIMPORTCOUNTCLOUD are not used here.
     */
    public static final String TEMPLATE_QUERY = "SELECT COUNT(DISTINCT CONNECTIONID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBImportProps zip ON dti.VARIABLE_NAME = 'CLOUDDB_IMP_SCHEDULE_DETAILS' AND dti.VARIABLE_VALUE = zip.CONNECTIONID::text INNER JOIN ZDBDBObject zdo ON zip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = ${OWNER_ZUID:LONG}";

    public static final String DUMMY_QUERY = "SELECT COUNT(DISTINCT CONNECTIONID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBImportProps zip ON dti.VARIABLE_NAME = 'CLOUDDB_IMP_SCHEDULE_DETAILS' AND dti.VARIABLE_VALUE = zip.CONNECTIONID::text INNER JOIN ZDBDBObject zdo ON zip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = 1";

    public static class ARGS {
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
    }

    public static final int COUNT_DISTINCT_CONNECTIONID = 0;
    public static final String COUNT_DISTINCT_CONNECTIONID_KEY = "COUNT_DISTINCT_CONNECTIONID";

}
