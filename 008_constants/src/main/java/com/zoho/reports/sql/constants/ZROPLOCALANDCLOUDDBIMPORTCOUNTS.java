/*
 * Holds the query that counts, for one owner ZUID, the ZDBDatabase rows with STATUS '1' that have
 * a ZRCloudDBDataSource row. The counts are grouped by service name and database type, and three
 * index constants locate the result columns.
 */
package com.zoho.reports.sql.constants;

public class ZROPLOCALANDCLOUDDBIMPORTCOUNTS
{
    public static final String QUERY_NAME= "ZROPLocalAndCloudDBImportCounts";

    /**
     * Both STATUS and OWNER_ZUID are compared against quoted values, so the LONG ZUID is written
     * inside quotes, as DUMMY_QUERY's '1' shows. Each result row is one servicename and
     * databasetype pair with its count.
     */
    public static final String TEMPLATE_QUERY= "select  ZRC.servicename,ZRC.databasetype,count(*) from ZRCloudDBDataSource as ZRC inner join ZDBDatabase as ZDB on ZRC.DBID=ZDB.ID where ZDB.STATUS=\'1\' and ZDB.OWNER_ZUID=\'${ZUID:LONG}\' GROUP BY ZRC.servicename , ZRC.databasetype";

    public static final String DUMMY_QUERY= "select  ZRC.servicename,ZRC.databasetype,count(*) from ZRCloudDBDataSource as ZRC inner join ZDBDatabase as ZDB on ZRC.DBID=ZDB.ID where ZDB.STATUS=\'1\' and ZDB.OWNER_ZUID=\'1\' GROUP BY ZRC.servicename , ZRC.databasetype";

    /**
     * Keys keep the table alias, with ZRC.servicename appearing as ZRC_servicename. count is the
     * unnamed count(*) column at index 2.
     */
    public static final int ZRC_servicename = 0;
    public static final String ZRC_servicename_KEY = "ZRC_servicename";
    public static final int ZRC_databasetype = 1;
    public static final String ZRC_databasetype_KEY = "ZRC_databasetype";
    public static final int count = 2;
    public static final String count_KEY = "count";

    public static  class ARGS
    {
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
    }
}
