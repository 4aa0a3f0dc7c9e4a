/*
 * Holds the PostgreSQL form of the ZDBActivateAllQryTbl update, with the same owner argument and
 * filter. It joins through UPDATE ... FROM with the join conditions in WHERE, and treats
 * ZDBQueryTable.STATUS as a boolean that goes from false to true.
 */
package com.zoho.reports.sql.constants;

public class ZDBACTIVATEALLQRYTBL_PGSQL {
    public static final String QUERY_NAME = "ZDBActivateAllQryTbl_pgsql";

    public static class ARGS {
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";

    }

    /**
     * Object and database status are still compared with 1, so only the query table's status uses
     * boolean values. A query table already true is left untouched.
     */
    public static final String TEMPLATE_QUERY = "UPDATE ZDBQueryTable set STATUS=true from ZDBDBObject, ZDBDatabase where ZDBDBObject.ID = ZDBQueryTable.ID and ZDBDBObject.DBID = ZDBDatabase.ID and ZDBDBObject.STATUS = 1 AND ZDBDatabase.STATUS = 1 AND ZDBQueryTable.STATUS = false AND ZDBDatabase.OWNER_ZUID = ${OWNER_ZUID:LONG}";
    public static final String DUMMY_QUERY = "UPDATE ZDBQueryTable set STATUS=true from ZDBDBObject, ZDBDatabase where ZDBDBObject.ID = ZDBQueryTable.ID and ZDBDBObject.DBID = ZDBDatabase.ID and ZDBDBObject.STATUS = 1 AND ZDBDatabase.STATUS = 1 AND ZDBQueryTable.STATUS = false AND ZDBDatabase.OWNER_ZUID = 1";




}
