/*
 * Lists the id and name of each database under one ZSOID that has a property row with key
 * DB_SHARED_TO_ZRSUPPORT and value 'true'. The caller binds ZSOID and reads DBID and NAME at
 * positions 0 and 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSUPPORTDBS {
    public static final String QUERY_NAME = "ZDBGetSupportDBS";

    /**
     * PROPVALUE is compared with the string 'true', so any other stored text, including a
     * different letter case, does not match.
     */
    public static final String TEMPLATE_QUERY = "select DBID,NAME from ZDBDataBaseProps zdbProp inner join ZDBDatabase zdb on zdb.ID=zdbProp.DBID where zdb.ZSOID=${ZSOID:LONG} and zdbProp.PROPKEY='DB_SHARED_TO_ZRSUPPORT' and zdbProp.PROPVALUE='true'" ;
    public static final String DUMMY_QUERY = "select DBID,NAME from ZDBDataBaseProps zdbProp inner join ZDBDatabase zdb on zdb.ID=zdbProp.DBID where zdb.ZSOID=1 and zdbProp.PROPKEY='DB_SHARED_TO_ZRSUPPORT' and zdbProp.PROPVALUE='true'" ;

    public static class ARGS
    {
        public static final String ZSOID ="ZSOID";
        public static final String ZSOID_TYPE ="LONG";
    }

    /**
     * DBID and NAME are unqualified, so their keys are the bare column names.
     */
    public static final int DBID = 0;
    public static final String DBID_KEY = "DBID";
    public static final int NAME = 1;
    public static final String NAME_KEY = "NAME";
}
