/*
 * Holds the parameterised SQL that lists active databases and their active objects under one
 * ZSOID, limited to some object types and a DOMAINID substring. It also holds the argument names
 * and types and the position and key of each result column. Each ${NAME:TYPE} placeholder in
 * TEMPLATE_QUERY matches an ARGS entry. DUMMY_QUERY is the same text with every placeholder
 * replaced by a sample value.
 */
package com.zoho.reports.sql.constants;

/**
 * This class is arranging all necessary info related to ZRGetDBObjForDomainUser Query Info.
 */
public class ZRGETDBOBJFORDOMAINUSER{
    public static final String QUERY_NAME = "ZRGetDBObjForDomainUser";
    /**
     * DOMAINID is wrapped in % on both sides, so it matches anywhere inside zdbdb.DOMAINID.
     * ${TYPE} carries no type suffix and goes into the IN list as given, which is why DUMMY_QUERY
     * shows it as UNVALIDATED_TYPE.
     */
    public static final String TEMPLATE_QUERY = "select zdbdb.ID, zdbdb.NAME, zdbobj.ID, zdbobj.DISPLAYNAME, zdbobj.TYPE from ZDBDatabase zdbdb inner join ZDBDBObject zdbobj on zdbdb.ID=zdbobj.DBID where zdbdb.ZSOID=${ZSOID:LONG} and zdbdb.STATUS=1 and zdbobj.STATUS=1 and zdbobj.TYPE in (${TYPE}) and zdbdb.DOMAINID LIKE '%${DOMAINID:STRING}%' ORDER BY zdbdb.ID";

    public static class ARGS{
        public static final String DOMAINID = "DOMAINID";
        public static final String DOMAINID_TYPE = "STRING";
        public static final String ZSOID = "ZSOID";
        public static final String ZSOID_TYPE = "LONG";
        public static final String TYPE = "TYPE";
        public static final String TYPE_TYPE = "NOT_DEFINED";
    }

    public static final String DUMMY_QUERY = "select zdbdb.ID, zdbdb.NAME, zdbobj.ID, zdbobj.DISPLAYNAME, zdbobj.TYPE from ZDBDatabase zdbdb inner join ZDBDBObject zdbobj on zdbdb.ID=zdbobj.DBID where zdbdb.ZSOID=1 and zdbdb.STATUS=1 and zdbobj.STATUS=1 and zdbobj.TYPE in (UNVALIDATED_TYPE) and zdbdb.DOMAINID LIKE '%STRING_DOMAINID%' ORDER BY zdbdb.ID";
    /**
     * Indices follow the select list from 0, and each key is the table alias and column joined by
     * an underscore.
     */
    public static final int zdbdb_ID = 0;
    public static final String zdbdb_ID_KEY = "zdbdb_ID";
    public static final int zdbdb_NAME = 1;
    public static final String zdbdb_NAME_KEY = "zdbdb_NAME";
    public static final int zdbobj_ID = 2;
    public static final String zdbobj_ID_KEY = "zdbobj_ID";
    public static final int zdbobj_DISPLAYNAME = 3;
    public static final String zdbobj_DISPLAYNAME_KEY = "zdbobj_DISPLAYNAME";
    public static final int zdbobj_TYPE = 4;
    public static final String zdbobj_TYPE_KEY = "zdbobj_TYPE";
}
