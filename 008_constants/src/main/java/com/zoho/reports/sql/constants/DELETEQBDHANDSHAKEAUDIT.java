/*
 * Holds the delete that prunes QBDesktopHandShakeAudit rows for one CONNDBINFOID that are older
 * than a TIME cutoff.
 */
package com.zoho.reports.sql.constants;

public class DELETEQBDHANDSHAKEAUDIT {

    public static final String QUERY_NAME = "DeleteQBDHandShakeAudit";

    /**
     * The < test is strict, so with TIME 100 a row at 99 is removed and a row at 100 stays; rows
     * for any other CONNDBINFOID are left alone.
     */
    public static final String TEMPLATE_QUERY = "delete from QBDesktopHandShakeAudit  where CONNDBINFOID = ${CONNDBINFOID:LONG} and TIME < ${TIME:LONG}";

    public static final String DUMMY_QUERY = "delete from QBDesktopHandShakeAudit  where CONNDBINFOID = 1 and TIME < 1";

    public static class ARGS{
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
        public static final String TIME = "TIME";
        public static final String TIME_TYPE = "LONG";
    }

}
