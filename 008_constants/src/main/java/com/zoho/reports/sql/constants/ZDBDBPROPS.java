/*
 * Holds a named SELECT that lists every property key and value stored for one database. It also
 * holds a sample and the position and key of each result column.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBPROPS
{
    public static final String QUERY_NAME="ZDBDBProps";
    public static final String TEMPLATE_QUERY="select PROPKEY , PROPVALUE from ZDBDataBaseProps  where DBID=${DBID:LONG}";
    public static final String DUMMY_QUERY="select PROPKEY , PROPVALUE from ZDBDataBaseProps  where DBID=1";
    public static class ARGS
    {
        public static final String DBID="DBID";
        public static final String DBID_TYPE="LONG";

    }
    /**
     * PROPKEY is column 0 and PROPVALUE is column 1, in select-list order. A database with no
     * properties gives no rows.
     */
    public static final int PROPKEY=0;
    public static final String PROPKEY_KEY="PROPKEY";
    public static final int PROPVALUE=1;
    public static final String PROPVALUE_KEY="PROPVALUE";
}
