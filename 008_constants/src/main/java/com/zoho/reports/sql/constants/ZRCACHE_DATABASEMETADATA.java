/*
 * Describes one SQL read of a ZDBDatabase row by ID. TEMPLATE_QUERY carries a ${DBID:LONG}
 * placeholder, and DUMMY_QUERY is the same text with the literal 1 in its place. The int constants
 * give each selected column's zero-based position, and the _KEY strings give its name. The nested
 * ARGS class names the placeholder and its type, matching the text inside the braces.
 */
package com.zoho.reports.sql.constants;

public class ZRCACHE_DATABASEMETADATA
{
    public static final String QUERY_NAME = "ZRCache_DatabaseMetadata";  
    /**
     * The select list order fixes the index constants below: ID is column 0 and ZSOID is column
     * 16, seventeen columns in all, so adding or moving a column means renumbering every later
     * index.
     */
    public static final String TEMPLATE_QUERY = "select ID, NAME, DESCRIPTION, CREATEDTIME, STATUS, LASTMODIFIEDTIME, ISPUBLIC, ISFEATURED, ISLISTED,"
            + "        CREATEDBYSERVICE, OWNER_ZUID, MODIFIEDBY_ZUID, DOMAINID, COPYDBKEY, LASTDDLMODTIME, LASTDATAMODTIME, ZSOID"
            + "        from ZDBDatabase where ID=${DBID:LONG}";
    /**
     * Must stay identical to TEMPLATE_QUERY except for the WHERE value, which here is the fixed
     * literal 1.
     */
    public static final String DUMMY_QUERY = "select ID, NAME, DESCRIPTION, CREATEDTIME, STATUS, LASTMODIFIEDTIME, ISPUBLIC, ISFEATURED, ISLISTED,"
            + "        CREATEDBYSERVICE, OWNER_ZUID, MODIFIEDBY_ZUID, DOMAINID, COPYDBKEY, LASTDDLMODTIME, LASTDATAMODTIME, ZSOID"
            + "        from ZDBDatabase where ID=1";
    public static final int ID = 0;
    public static final String ID_KEY = "ID";
    public static final int NAME = 1;
    public static final String NAME_KEY = "NAME";
    public static final int DESCRIPTION = 2;
    public static final String DESCRIPTION_KEY = "DESCRIPTION";
    public static final int CREATEDTIME = 3;
    public static final String CREATEDTIME_KEY = "CREATEDTIME";
    public static final int STATUS = 4;
    public static final String STATUS_KEY = "STATUS";
    public static final int LASTMODIFIEDTIME = 5;
    public static final String LASTMODIFIEDTIME_KEY = "LASTMODIFIEDTIME";
    public static final int ISPUBLIC = 6;
    public static final String ISPUBLIC_KEY = "ISPUBLIC";
    public static final int ISFEATURED = 7;
    public static final String ISFEATURED_KEY = "ISFEATURED";
    public static final int ISLISTED = 8;
    public static final String ISLISTED_KEY = "ISLISTED";
    public static final int CREATEDBYSERVICE = 9;
    public static final String CREATEDBYSERVICE_KEY = "CREATEDBYSERVICE";
    public static final int OWNER_ZUID = 10;
    public static final String OWNER_ZUID_KEY = "OWNER_ZUID";
    public static final int MODIFIEDBY_ZUID = 11;
    public static final String MODIFIEDBY_ZUID_KEY = "MODIFIEDBY_ZUID";
    public static final int DOMAINID = 12;
    public static final String DOMAINID_KEY = "DOMAINID";
    public static final int COPYDBKEY = 13;
    public static final String COPYDBKEY_KEY = "COPYDBKEY";
    public static final int LASTDDLMODTIME = 14;
    public static final String LASTDDLMODTIME_KEY = "LASTDDLMODTIME";
    public static final int LASTDATAMODTIME = 15;
    public static final String LASTDATAMODTIME_KEY = "LASTDATAMODTIME";
    public static final int ZSOID = 16;
    public static final String ZSOID_KEY = "ZSOID";
    /**
     * DBID is the placeholder name from ${DBID:LONG}, and DBID_TYPE is the type written after the
     * colon.
     */
    public static class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
}
