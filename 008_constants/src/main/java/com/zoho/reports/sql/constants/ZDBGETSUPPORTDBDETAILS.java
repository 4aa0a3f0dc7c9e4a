/*
 * Holds the named query that returns DBID and NAME for the database with a given ID, but only when
 * its ZDBDataBaseProps row has PROPKEY 'DB_SHARED_TO_ZRSUPPORT' with PROPVALUE 'true'.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSUPPORTDBDETAILS
{
    public static final String QUERY_NAME="ZDBGetSupportDBDetails";

    /**
     * Both property conditions must hold on the same joined row, so a database without that
     * property row, or with any other value, yields no rows. DUMMY_QUERY uses ID 1.
     */
    public static final String TEMPLATE_QUERY="select DBID,NAME from ZDBDataBaseProps zdbProp inner join ZDBDatabase zdb on zdb.ID=zdbProp.DBID where zdb.ID=${ID:LONG} and zdbProp.PROPKEY='DB_SHARED_TO_ZRSUPPORT' and zdbProp.PROPVALUE='true'";
    public static final String DUMMY_QUERY="select DBID,NAME from ZDBDataBaseProps zdbProp inner join ZDBDatabase zdb on zdb.ID=zdbProp.DBID where zdb.ID=1 and zdbProp.PROPKEY='DB_SHARED_TO_ZRSUPPORT' and zdbProp.PROPVALUE='true'";

    public static class ARGS
    {
        public static final String ID="ID";
        public static final String ID_TYPE="LONG";
    }

    public static final int DBID =0;
    public static final String DBID_KEY="DBID";
    public static final int NAME =1;
    public static final String NAME_KEY="NAME";
}
