/*
 * Constants for a lookup of the ID of a ZDBDBObject with a given DBID and display name, limited to
 * rows with STATUS 1 and TYPE 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETOBJIDFORNAME {
    public static final String QUERY_NAME = "ZDBGetObjIdForName";

    /**
     * The MODULE placeholder sits between single quotes, so its value fills a string literal; the
     * dummy uses STRING_MODULE there.
     */
    public static final String TEMPLATE_QUERY = "select ID from ZDBDBObject where DBID = ${DBID:LONG} and STATUS=1 and TYPE=0 and DISPLAYNAME = '${MODULE:STRING}'";

    public static final String DUMMY_QUERY = "select ID from ZDBDBObject where DBID = 1 and STATUS=1 and TYPE=0 and DISPLAYNAME = 'STRING_MODULE'";

    public static class ARGS {
        public static final String MODULE = "MODULE";
        public static final String MODULE_TYPE = "STRING";
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }

    public static final int ID = 0;
    public static final String ID_KEY = "ID";

}
