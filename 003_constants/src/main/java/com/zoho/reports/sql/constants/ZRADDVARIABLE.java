/*
 * Holds a named insert template that creates one ZRUserVariable row from a caller-chosen id, a
 * DBID, a name, a type and a data type. It also holds the argument names and type tags that fill
 * it.
 */
package com.zoho.reports.sql.constants;

/*
 ---`ZRAddVariable`--------------
 insert into ZRUserVariable(ID, DBID, VARIABLE, TYPE, DATATYPE, CREATEDTIME, LASTMODTIME) values (${VARID:LONG}, ${DBID:LONG}, '${VARNAME:STRING}', ${TYPE:LONG}, ${DATATYPE:LONG}, unix_timestamp(now())*1000, unix_timestamp(now())*1000)

 */
public class ZRADDVARIABLE {
    public static final String QUERY_NAME = "ZRAddVariable";
    /**
     * The database, not the caller, stamps CREATEDTIME and LASTMODTIME with the same value,
     * unix_timestamp(now())*1000. That value is whole seconds scaled to milliseconds, so 42
     * seconds becomes 42000.
     */
    public static final String TEMPLATE_QUERY = "insert into ZRUserVariable(ID, DBID, VARIABLE, TYPE, DATATYPE, CREATEDTIME, LASTMODTIME) values (${VARID:LONG}, ${DBID:LONG}, '${VARNAME:STRING}', ${TYPE:LONG}, ${DATATYPE:LONG}, unix_timestamp(now())*1000, unix_timestamp(now())*1000)";
    public static final String DUMMY_QUERY = "insert into ZRUserVariable(ID, DBID, VARIABLE, TYPE, DATATYPE, CREATEDTIME, LASTMODTIME) values (1, 1, 'STRING_VARNAME', 1, 1, unix_timestamp(now())*1000, unix_timestamp(now())*1000)";

    public static class ARGS{
        public static final String DATATYPE = "DATATYPE";
        public static final String DATATYPE_TYPE = "LONG";
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String VARID = "VARID";
        public static final String VARID_TYPE = "LONG";
        /**
         * VARNAME is the only STRING argument; the template wraps it in quotes, while the four
         * LONG values go in bare.
         */
        public static final String VARNAME = "VARNAME";
        public static final String VARNAME_TYPE = "STRING";
        public static final String TYPE = "TYPE";
        public static final String TYPE_TYPE = "LONG";
    }
}
