/*
 * Runs the same support-sharing lookup as ZDBGETSUPPORTDBDETAILS but filters by owner instead of
 * by database: it lists DBID and NAME of every database owned by OWNER_ZUID whose
 * DB_SHARED_TO_ZRSUPPORT property is 'true'.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSUPPORTDBS
{
    public static final String QUERY_NAME="ZDBGetSupportDBS";

    /**
     * An owner with no matching database gets an empty result. DUMMY_QUERY replaces the LONG
     * placeholder with 1.
     */
    public static final String TEMPLATE_QUERY="select DBID,NAME from ZDBDataBaseProps zdbProp inner join ZDBDatabase zdb on zdb.ID=zdbProp.DBID where zdb.OWNER_ZUID=${OWNER_ZUID:LONG} and zdbProp.PROPKEY='DB_SHARED_TO_ZRSUPPORT' and zdbProp.PROPVALUE='true'";
    public static final String DUMMY_QUERY="select DBID,NAME from ZDBDataBaseProps zdbProp inner join ZDBDatabase zdb on zdb.ID=zdbProp.DBID where zdb.OWNER_ZUID=1 and zdbProp.PROPKEY='DB_SHARED_TO_ZRSUPPORT' and zdbProp.PROPVALUE='true'";

    public static class ARGS
    {
        public static final String OWNER_ZUID="OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE="LONG";
    }

    /**
     * DBID and NAME take positions 0 and 1 as in the select list, and their keys have no alias
     * prefix because the columns are selected unqualified.
     */
    public static final int DBID =0;
    public static final String DBID_KEY="DBID";
    public static final int NAME =1;
    public static final String NAME_KEY="NAME";
}
