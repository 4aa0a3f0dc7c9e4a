/*
 * Holds one parameterless query that reads four modification times for the view whose table is
 * named 'ZDBUserDataLimit'. The int constants give each column's position in the result, and the
 * _KEY constants give its name.
 */
package com.zoho.reports.sql.constants;

public class ZDBUSERDATALIMITMODTIME {
    public static final String QUERY_NAME           = "ZDBUserDataLimitModTime";
    public static final String TEMPLATE_QUERY       = "select LASTDATAMODTIME , LASTMODIFIEDTIME, LASTDESIGNMODTIME, LASTCONFIGMODTIME from ZDBView zv  inner join TableDetails td on td.TABLE_ID=zv.TABLEID  inner join ZDBDBObject dbobj on dbobj.ID=zv.ID where td.TABLE_NAME='ZDBUserDataLimit'";
    public static final String DUMMY_QUERY          = "select LASTDATAMODTIME , LASTMODIFIEDTIME, LASTDESIGNMODTIME, LASTCONFIGMODTIME from ZDBView zv  inner join TableDetails td on td.TABLE_ID=zv.TABLEID  inner join ZDBDBObject dbobj on dbobj.ID=zv.ID where td.TABLE_NAME='ZDBUserDataLimit'";

    /**
     * Empty because the table name is fixed inside the SQL, and the template has no slot to bind.
     */
    public static class ARGS {
    }

    /**
     * Each index equals the column's place in the select list, counting from 0, so reordering the
     * select means renumbering these.
     */
    public static final int LASTDATAMODTIME = 0;
    public static final String LASTDATAMODTIME_KEY = "LASTDATAMODTIME";
    public static final int LASTMODIFIEDTIME = 1;
    public static final String LASTMODIFIEDTIME_KEY = "LASTMODIFIEDTIME";
    public static final int LASTDESIGNMODTIME = 2;
    public static final String LASTDESIGNMODTIME_KEY = "LASTDESIGNMODTIME";
    public static final int LASTCONFIGMODTIME = 3;
    public static final String LASTCONFIGMODTIME_KEY = "LASTCONFIGMODTIME";
}
