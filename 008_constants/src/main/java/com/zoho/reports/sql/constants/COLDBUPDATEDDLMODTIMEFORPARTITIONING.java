/*
 * Holds the named update that stamps the current time into LASTDDLMODTIME of the object behind a
 * table, reached by the table's name through TableDetails and ZDBTable.
 */
package com.zoho.reports.sql.constants;

public class COLDBUPDATEDDLMODTIMEFORPARTITIONING
{
    public static final String QUERY_NAME="ColDBUpdateDDLModTimeForPartitioning";
    /**
     * unix_timestamp(now()) gives whole epoch seconds, so multiplying by 1000 stores milliseconds
     * that end in 000. Every object whose table carries that name is stamped.
     */
    public static final String TEMPLATE_QUERY="update ZDBDBObject obj inner join ZDBTable zt on zt.OBJID=obj.ID inner join TableDetails td on td.TABLE_ID=zt.ID set  obj.LASTDDLMODTIME=unix_timestamp(now())*1000 where td.TABLE_NAME = '${TNAME:STRING}'";
    public static class ARGS 
    {
        public static final String TNAME = "TNAME";
        public static final String TNAME_TYPE="STRING";

    }

    public static final String DUMMY_QUERY="update ZDBDBObject obj inner join ZDBTable zt on zt.OBJID=obj.ID inner join TableDetails td on td.TABLE_ID=zt.ID set  obj.LASTDDLMODTIME=unix_timestamp(now())*1000 where td.TABLE_NAME = 'STRING_TNAME'";
}
