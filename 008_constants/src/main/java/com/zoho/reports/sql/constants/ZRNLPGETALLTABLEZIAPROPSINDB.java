/*
 * Holds the named SQL that reads per-table SYNONYMS, TABLE_PRIORITY and ISNEEDEDFORZIA for one
 * database. Each row also carries the table's object id and display name. It holds the 0-based
 * positions, their key strings and two arguments.
 */
package com.zoho.reports.sql.constants;

public class ZRNLPGETALLTABLEZIAPROPSINDB {

    public static final String QUERY_NAME = "ZRNLPGetAllTableZiaPropsInDB";

    /**
     * The TYPE marker sits inside in (...) and is typed STRING, so the value put there forms the
     * list of accepted object types. Only objects with STATUS 1 in the given database are
     * returned.
     */
    public static final String TEMPLATE_QUERY = "select zt.SYNONYMS, zt.TABLE_PRIORITY, zt.ISNEEDEDFORZIA, zt.OBJID, zdo.DISPLAYNAME from ZDBTable zt join ZDBDBObject zdo on zdo.ID=zt.OBJID and zdo.TYPE in (${TYPE:STRING}) where zdo.DBID=${DBID:LONG} and zdo.STATUS=1" ;

    /**
     * Here the TYPE marker appears as STRING_TYPE and DBID as the literal 1.
     */
    public static final String DUMMY_QUERY = "select zt.SYNONYMS, zt.TABLE_PRIORITY, zt.ISNEEDEDFORZIA, zt.OBJID, zdo.DISPLAYNAME from ZDBTable zt join ZDBDBObject zdo on zdo.ID=zt.OBJID and zdo.TYPE in (STRING_TYPE) where zdo.DBID=1 and zdo.STATUS=1" ;

    public static final int zt_SYNONYMS = 0;
    public static final String zt_SYNONYMS_KEY = "zt_SYNONYMS";
    
    public static final int zt_TABLE_PRIORITY = 1;
    public static final String zt_TABLE_PRIORITY_KEY = "zt_TABLE_PRIORITY";
    
    public static final int zt_ISNEEDEDFORZIA = 2;
    public static final String zt_ISNEEDEDFORZIA_KEY = "zt_ISNEEDEDFORZIA";
    
    public static final int zt_OBJID = 3;
    public static final String zt_OBJID_KEY = "zt_OBJID";
    
    public static final int zdo_DISPLAYNAME = 4;
    public static final String zdo_DISPLAYNAME_KEY = "zdo_DISPLAYNAME";
    

    
    /**
     * The query takes two markers, DBID as LONG and TYPE as STRING, and each is declared here with
     * its type.
     */
    public static class ARGS {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String TYPE = "TYPE";
        public static final String TYPE_TYPE = "STRING";
    }
    
}
