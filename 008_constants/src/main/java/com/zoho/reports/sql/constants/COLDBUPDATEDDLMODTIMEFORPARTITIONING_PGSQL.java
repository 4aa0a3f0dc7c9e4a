/*
 * Holds the named update that stamps the current time, in milliseconds, into LASTDDLMODTIME of the
 * object behind a named table, using PostgreSQL time functions.
 */
package com.zoho.reports.sql.constants;

public class COLDBUPDATEDDLMODTIMEFORPARTITIONING_PGSQL
{
    public static final String QUERY_NAME="ColDBUpdateDDLModTimeForPartitioning_pgsql";
    /**
     * extract(epoch from now()) keeps fractional seconds, so 12.3456 seconds becomes 12345.6
     * rather than a whole number.
     */
    public static final String TEMPLATE_QUERY="update ZDBDBObject obj inner join ZDBTable zt on zt.OBJID=obj.ID inner join TableDetails td on td.TABLE_ID=zt.ID set  obj.LASTDDLMODTIME=extract(epoch from now())*1000 where td.TABLE_NAME = '${TNAME:STRING}'";
    public static class ARGS 
    {
        public static final String TNAME = "TNAME";
        public static final String TNAME_TYPE="STRING";

    }

    /**
     * TNAME is filled as STRING_TNAME inside the quotes.
     */
    public static final String DUMMY_QUERY="update ZDBDBObject obj inner join ZDBTable zt on zt.OBJID=obj.ID inner join TableDetails td on td.TABLE_ID=zt.ID set  obj.LASTDDLMODTIME=extract(epoch from now())*1000 where td.TABLE_NAME = 'STRING_TNAME'";
}
