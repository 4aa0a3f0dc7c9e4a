/*
 * Returns the ids of type 0 or 6 objects in databases under one ZSOID whose LASTDESIGNMODTIME is
 * at or below TIMEPERIOD. Unlike the query above, this one applies no status or audit condition.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLESLISTFORUSER {
    public static final String QUERY_NAME = "ZDBGetTablesListForUser";

    /**
     * The <= test includes objects modified exactly at TIMEPERIOD.
     */
    public static final String TEMPLATE_QUERY = "select zo.ID from ZDBDBObject zo inner join ZDBDatabase zd on zo.DBID=zd.ID where zo.TYPE in (0,6) and zd.ZSOID=${ZSOID:LONG} and zo.LASTDESIGNMODTIME <= ${TIMEPERIOD:LONG}" ;
    public static final String DUMMY_QUERY = "select zo.ID from ZDBDBObject zo inner join ZDBDatabase zd on zo.DBID=zd.ID where zo.TYPE in (0,6) and zd.ZSOID=1 and zo.LASTDESIGNMODTIME <= 1" ;

    public static class ARGS
    {
        public static final String TIMEPERIOD ="TIMEPERIOD";
        public static final String TIMEPERIOD_TYPE ="LONG";
        public static final String ZSOID ="ZSOID";
        public static final String ZSOID_TYPE ="LONG";
    }

    /**
     * zo.ID is the only column returned.
     */
    public static final int zo_ID = 0;
    public static final String zo_ID_KEY = "zo_ID";
}
