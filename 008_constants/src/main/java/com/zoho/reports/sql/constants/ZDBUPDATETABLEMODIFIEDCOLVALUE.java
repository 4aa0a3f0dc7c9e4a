/*
 * For one ZDBColumn row, writes a FORMULA of the form abs(<current epoch milliseconds>). It also
 * stamps the parent ZDBDBObject's LASTCONFIGMODTIME with the current time in milliseconds.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATETABLEMODIFIEDCOLVALUE {
    /**
     * UNIX_TIMESTAMP(now())*1000 turns seconds into milliseconds, so 1000 seconds gives
     * abs(1000000). Because of the left join, the column is still updated when no parent object
     * matches.
     */
    public static final String TEMPLATE_QUERY = "Update ZDBColumn zc left join ZDBDBObject obj on obj.ID=zc.PARENTVIEWID set zc.FORMULA=concat('abs(',UNIX_TIMESTAMP(now())*1000,')'),obj.LASTCONFIGMODTIME=UNIX_TIMESTAMP(now()) * 1000 where zc.ID=${COLID:LONG}";
    public static final String DUMMY_QUERY = "Update ZDBColumn zc left join ZDBDBObject obj on obj.ID=zc.PARENTVIEWID set zc.FORMULA=concat('abs(',UNIX_TIMESTAMP(now())*1000,')'),obj.LASTCONFIGMODTIME=UNIX_TIMESTAMP(now()) * 1000 where zc.ID=1";
    public static final String QUERY_NAME = "ZDBUpdateTableModifiedColValue";

    public static class ARGS {
       public static final String COLID = "COLID";
        public static final String COLID_TYPE = "LONG";
    }
}
