/*
 * Holds a PostgreSQL upsert that records when each user last opened an object's comments, keyed on
 * the (ZUID, OBJID) pair. ARGS names the two placeholders: ROW carries the value tuples to insert,
 * and LAT is the time written when a row already exists.
 */
package com.zoho.reports.sql.constants;

public class ZRSETCOMMENTSACCESSEDTIME_PGSQL {

    public static final String QUERY_NAME = "ZRSetCommentsAccessedTime_pgsql";

    public static class ARGS {
        public static final String ROW = "ROW";
        public static final String ROW_TYPE = "OBJECT_2D_ARRAY";
        public static final String LAT = "LAT";
        public static final String LAT_TYPE = "LONG";
    }

    /**
     * A new (ZUID, OBJID) pair takes its time from its own ROW tuple, while every pair that
     * already exists takes the single LAT value.
     */
    public static final String TEMPLATE_QUERY = "insert into ZRCACommentsAccessedTime(ZUID,OBJID,LASTACCESSEDTIME) VALUES ${ROW:OBJECT_2D_ARRAY}"+
            "        ON CONFLICT (ZUID,OBJID) DO UPDATE SET LASTACCESSEDTIME=${LAT:LONG}";

    public static final String DUMMY_QUERY = "insert into ZRCACommentsAccessedTime(ZUID,OBJID,LASTACCESSEDTIME) VALUES (1,\'one\'),(2,\'two\')"+
            "        ON CONFLICT (ZUID,OBJID) DO UPDATE SET LASTACCESSEDTIME=1";
}
