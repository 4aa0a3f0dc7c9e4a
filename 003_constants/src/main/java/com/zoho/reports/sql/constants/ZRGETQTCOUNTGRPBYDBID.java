/*
 * Holds the query that counts active query tables for each active database under one ZSOID and a
 * list of CREATEDBYSERVICE values. It returns one row per database ID and also holds its argument
 * metadata and result positions.
 */
package com.zoho.reports.sql.constants;

/**
 * This class is arranging all necessary info related to ZRGetQTCountGrpByDBID Query Info.
 */
public class ZRGETQTCOUNTGRPBYDBID{
    public static final String QUERY_NAME = "ZRGetQTCountGrpByDBID";
    /**
     * The left joins keep databases with no active objects or query tables, and count(qt.ID)
     * ignores the nulls they produce, so such a database gets 0. OBJECT_ARRAY values appear quoted
     * in DUMMY_QUERY, as "1","2","3".
     */
    public static final String TEMPLATE_QUERY = "select db.ID , COALESCE(count(qt.ID),0) from ZDBDatabase db left join ZDBDBObject dbo on db.ID=dbo.DBID and dbo.STATUS=1  LEFT join ZDBQueryTable qt on qt.ID=dbo.ID and qt.STATUS=true where db.STATUS=1 AND db.ZSOID=${ZSOID:LONG} AND db.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY}) group by db.ID";

    public static class ARGS{
        public static final String ZSOID = "ZSOID";
        public static final String ZSOID_TYPE = "LONG";
        public static final String CREATEDSERVICE = "CREATEDSERVICE";
        public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
    }

    public static final String DUMMY_QUERY = "select db.ID , COALESCE(count(qt.ID),0) from ZDBDatabase db left join ZDBDBObject dbo on db.ID=dbo.DBID and dbo.STATUS=1  LEFT join ZDBQueryTable qt on qt.ID=dbo.ID and qt.STATUS=true where db.STATUS=1 AND db.ZSOID=1 AND db.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\") group by db.ID";
    public static final int db_ID = 0;
    public static final String db_ID_KEY = "db_ID";
    /**
     * The key comes from the count expression: COALESCE(count(qt.ID),0) becomes
     * COALESCE_count_qt_ID_0.
     */
    public static final int COALESCE_count_qt_ID_0 = 1;
    public static final String COALESCE_count_qt_ID_0_KEY = "COALESCE_count_qt_ID_0";
}
