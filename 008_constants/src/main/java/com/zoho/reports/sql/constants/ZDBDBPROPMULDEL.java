/*
 * Holds a named DELETE that removes chosen property keys from one database's ZDBDataBaseProps
 * rows. It also holds a sample and the parameter names and types.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBPROPMULDEL
{
    public static final String QUERY_NAME="ZDBDBPropMulDel";
    /**
     * DELKEYS has no type and sits directly after IN with no brackets, so the text given for it
     * must itself be the full parenthesized list.
     */
    public static final String TEMPLATE_QUERY="delete from ZDBDataBaseProps where DBID=${DBID:LONG} and PROPKEY IN ${DELKEYS}";
    public static final String DUMMY_QUERY="delete from ZDBDataBaseProps where DBID=1 and PROPKEY IN UNVALIDATED_DELKEYS";
    public static class ARGS
    {
        public static final String DBID="DBID";
        public static final String DBID_TYPE="LONG";

        public static final String DELKEYS="DELKEYS";
        public static final String DELKEYS_TYPE="NOT_DEFINED";

    }
}
