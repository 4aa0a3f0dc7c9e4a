/*
 * Defines a query that finds the TableDetails ID and name for the ZDBTable whose OBJID equals the
 * LONG TABLE_ID argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERTABLENAME
{

    public static final String QUERY_NAME = "ZDBGetUserTableName";

    public static class ARGS
    {

        public static final String TABLE_ID = "TABLE_ID";

        public static final String TABLE_ID_TYPE = "LONG";

    }

    /**
     * The argument is compared with zt.OBJID rather than with td.TABLE_ID. The join then maps that
     * object to its TableDetails row.
     */
    public static final String TEMPLATE_QUERY = "select td.TABLE_ID, td.TABLE_NAME from TableDetails td inner join ZDBTable zt on td.TABLE_ID=zt.ID where zt.OBJID=${TABLE_ID:LONG}";

    public static final String DUMMY_QUERY = "select td.TABLE_ID, td.TABLE_NAME from TableDetails td inner join ZDBTable zt on td.TABLE_ID=zt.ID where zt.OBJID=1";

    /**
     * Index 0 holds td.TABLE_ID and index 1 holds td.TABLE_NAME, in SELECT order.
     */
    public static final int td_TABLE_ID = 0;

    public static final String td_TABLE_ID_KEY = "td_TABLE_ID";

    public static final int td_TABLE_NAME = 1;

    public static final String td_TABLE_NAME_KEY = "td_TABLE_NAME";

}
