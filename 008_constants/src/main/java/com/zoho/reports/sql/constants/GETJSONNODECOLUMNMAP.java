package com.zoho.reports.sql.constants;

/**
 *  This Class contains the details about the query named GetJSONNodeColumnMap
 */
public class GETJSONNODECOLUMNMAP
{

    /**
     * This contains the name of the query.
     */
    public static final String QUERY_NAME = "GetJSONNodeColumnMap";
    /**
     * This contains the Query template of the query.
     */
    public static final String TEMPLATE_QUERY = "select jncolmap.COLUMNID, jncolmap.JSONNODESTRING "
                                                +   "from JSONNodeColumnMap jncolmap "
                                                +   "inner join ZDBColumn zdbcol on jncolmap.COLUMNID = zdbcol.ID "
                                                +   "where zdbcol.STATUS =1 AND zdbcol.PARENTVIEWID = ${OBJID:LONG};";
    /**
     * This contains the Dummy Query of the query.
     */
    public static final String DUMMY_QUERY = "select jncolmap.COLUMNID, jncolmap.JSONNODESTRING "
                                                +   "from JSONNodeColumnMap jncolmap "
                                                +   "inner join ZDBColumn zdbcol on jncolmap.COLUMNID = zdbcol.ID "
                                                +   "where zdbcol.STATUS =1 AND zdbcol.PARENTVIEWID = 1;";
    /**
     * The INDEX for the column jncolmap.COLUMNID in the select query.
     */
    public static final int jncolmap_COLUMNID = 0;
    /**
     * The displayName of the column jncolmap.COLUMNID.
     */
    public static final  String jncolmap_COLUMNID_KEY = "jncolmap_COLUMNID";
    /**
     * The INDEX for the column jncolmap.JSONNODESTRING in the select query.
     */
    public static final int jncolmap_JSONNODESTRING = 1;
    /**
     * The displayName of the column jncolmap.JSONNODESTRING.
     */
    public static final  String jncolmap_JSONNODESTRING_KEY = "jncolmap_JSONNODESTRING";
    /**
     * This class contains the name of the arguments used in the query GetJSONNodeColumnMap
     */
    public static class ARGS {
        /**
         * This contains the name of the argument OBJID used in the query GetJSONNodeColumnMap
         */
        public static final String OBJID = "OBJID";
        /**
         * This contains the type name of the argument OBJID used in the query GetJSONNodeColumnMap
         */
        public static final String OBJID_TYPE = "LONG";

    }
}
