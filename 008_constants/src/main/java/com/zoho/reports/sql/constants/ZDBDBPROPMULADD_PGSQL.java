/*
 * Holds the PostgreSQL form of ZDBDBPROPMULADD, with a sample and the argument's name and type.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBPROPMULADD_PGSQL
{
    public static final String QUERY_NAME="ZDBDBPropMulAdd_pgsql";
    /**
     * The (DBID,PROPKEY) conflict target must match a unique index. The same pair twice in one
     * MODIFIED array makes PostgreSQL reject the statement.
     */
    public static final String TEMPLATE_QUERY="insert into  ZDBDataBaseProps (DBID,PROPKEY,PROPVALUE) values  ${MODIFIED:OBJECT_2D_ARRAY} on conflict (DBID,PROPKEY) do "
    +"update set PROPVALUE= EXCLUDED.PROPVALUE";
    public static final String DUMMY_QUERY="insert into  ZDBDataBaseProps (DBID,PROPKEY,PROPVALUE) values  (1,'one'),(2,'two') on conflict (DBID,PROPKEY) do "
    +"update set PROPVALUE= EXCLUDED.PROPVALUE";
    public static class ARGS
    {
        public static final String MODIFIED="MODIFIED";
        public static final String MODIFIED_TYPE="OBJECT_2D_ARRAY";

    }
}
