/*
 * Holds a named MySQL-style upsert of a single database property, with a sample and the parameter
 * names and types.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBPROPSADD
{
    public static final String QUERY_NAME="ZDBDBPropsAdd";
    /**
     * The STRING placeholders sit inside single quotes written in the template itself, unlike
     * QUOTED_STRING ones. No column list is given, so values go in by table column order. On a key
     * clash only PROPVALUE is replaced.
     */
    public static final String TEMPLATE_QUERY="insert into ZDBDataBaseProps values (${DBID:LONG} , '${KEY:STRING}' , '${VALUE:STRING}') "+ 
    "on duplicate key update PROPVALUE=values(PROPVALUE)";
    /**
     * STRING placeholders become STRING_ followed by the parameter name.
     */
    public static final String DUMMY_QUERY="insert into ZDBDataBaseProps values (1 , 'STRING_KEY' , 'STRING_VALUE') "+
    "on duplicate key update PROPVALUE=values(PROPVALUE)";
    public static class ARGS
    {
        public static final String DBID="DBID";
        public static final String DBID_TYPE="LONG";

        public static final String VALUE="VALUE";
        public static final String VALUE_TYPE="STRING";

        public static final String KEY="KEY";
        public static final String KEY_TYPE="STRING";

    }
}
