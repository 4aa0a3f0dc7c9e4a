/*
 * Picks up to ROWS object ids of type 0 or 6 with status 0, applying a condition that depends on
 * whether the owner has an entry in ZDBDeleteUserDataAudit. Both arguments are LONGs, and the
 * single result column is read at position 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLESLIST {
    public static final String QUERY_NAME = "ZDBGetTablesList";

    /**
     * The left joins keep objects even when no audit row exists, and the CASE then picks the test.
     * With no audit row, LASTDESIGNMODTIME must be at or below TIMEPERIOD. With an audit row,
     * CAN_DELETE must be 1. For example, with TIMEPERIOD 1000 and no audit row, an object last
     * modified at 900 is kept and one modified at 1100 is dropped.
     */
    public static final String TEMPLATE_QUERY = "select zo.ID from ZDBDBObject zo left join ZDBDatabase zd on zo.DBID=zd.ID left join ZDBUserPlan up on up.ZSOID=zd.ZSOID left join ZDBDeleteUserDataAudit ua on ua.USER_ZUID = up.USER_ZUID where zo.status=0 and zo.TYPE in (0,6) and (case when ua.USER_ZUID is null then zo.LASTDESIGNMODTIME <= ${TIMEPERIOD:LONG} else ua.CAN_DELETE=1 end)=1 Limit ${ROWS:LONG}" ;
    public static final String DUMMY_QUERY = "select zo.ID from ZDBDBObject zo left join ZDBDatabase zd on zo.DBID=zd.ID left join ZDBUserPlan up on up.ZSOID=zd.ZSOID left join ZDBDeleteUserDataAudit ua on ua.USER_ZUID = up.USER_ZUID where zo.status=0 and zo.TYPE in (0,6) and (case when ua.USER_ZUID is null then zo.LASTDESIGNMODTIME <= 1 else ua.CAN_DELETE=1 end)=1 Limit 1" ;

    public static class ARGS
    {
        public static final String TIMEPERIOD ="TIMEPERIOD";
        public static final String TIMEPERIOD_TYPE ="LONG";
        /**
         * ROWS feeds the LIMIT clause and caps how many ids one call returns.
         */
        public static final String ROWS ="ROWS";
        public static final String ROWS_TYPE ="LONG";
    }

    public static final int zo_ID = 0;
    public static final String zo_ID_KEY = "zo_ID";
}
