/*
 * Holds a named SELECT that returns an object's ID only when the given ENCRYPTED_PRIVATELINKKEY
 * matches, so an empty result means no match. It also holds a filled sample and the result
 * column's position and key.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBOBJECTURLCHECK
{
    public static final String QUERY_NAME="ZDBDBObjectURLCheck";
    /**
     * PLK is declared QUOTED_STRING and the template puts no quotes around it, so quoting comes
     * from how that type is filled in.
     */
    public static final String TEMPLATE_QUERY="select ID from ZDBDBObject where ID=${ID:LONG} and ENCRYPTED_PRIVATELINKKEY=${PLK:QUOTED_STRING}";
    public static final String DUMMY_QUERY="select ID from ZDBDBObject where ID=1 and ENCRYPTED_PRIVATELINKKEY='''QUOTED_STRING_PLK'''";
    public static class ARGS
    {
        public static final String ID="ID";
        public static final String ID_TYPE="LONG";

        public static final String PLK="PLK";
        public static final String PLK_TYPE="QUOTED_STRING";

    }
    /**
     * ID is the only result column, at position 0.
     */
    public static final int ID=0;
    public static final String ID_KEY="ID";
    
}
