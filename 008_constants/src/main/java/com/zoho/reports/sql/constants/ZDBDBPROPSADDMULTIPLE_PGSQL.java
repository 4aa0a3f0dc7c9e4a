/*
 * Holds the PostgreSQL form of ZDBDBPROPSADDMULTIPLE, with a sample and the argument's name and
 * type.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBPROPSADDMULTIPLE_PGSQL
{
    public static final String QUERY_NAME="ZDBDBPropsAddMultiple_pgsql";
    /**
     * EXCLUDED refers to the incoming row that clashed on (DBID,PROPKEY), and that pair needs a
     * unique index. A pair repeated within one array makes PostgreSQL fail the whole statement.
     */
    public static final String TEMPLATE_QUERY="insert into ZDBDataBaseProps(DBID,PROPKEY,PROPVALUE) values ${VALUEOBJS:OBJECT_2D_ARRAY} "
    +"ON CONFLICT (DBID,PROPKEY) DO "+ 
    "UPDATE SET PROPVALUE = EXCLUDED.PROPVALUE";
    public static final String DUMMY_QUERY="insert into ZDBDataBaseProps(DBID,PROPKEY,PROPVALUE) values (1,'one'),(2,'two') "
    +"ON CONFLICT (DBID,PROPKEY) DO "+
    "UPDATE SET PROPVALUE = EXCLUDED.PROPVALUE";
    public static class ARGS
    {
        public static final String VALUEOBJS="VALUEOBJS";
        public static final String VALUEOBJS_TYPE="OBJECT_2D_ARRAY";

    }
}
