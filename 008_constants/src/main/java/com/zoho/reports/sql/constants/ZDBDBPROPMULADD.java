/*
 * Holds a named MySQL-style bulk upsert of database properties taken from the MODIFIED argument,
 * one DBID, PROPKEY, PROPVALUE row each. It also holds a sample and the argument's name and type.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBPROPMULADD
{
    public static final String QUERY_NAME="ZDBDBPropMulAdd";
    /**
     * On a unique-key clash only PROPVALUE changes. The statement matches ZDBDBPROPSADDMULTIPLE
     * except for the argument name.
     */
    public static final String TEMPLATE_QUERY="insert into  ZDBDataBaseProps (DBID,PROPKEY,PROPVALUE) values  ${MODIFIED:OBJECT_2D_ARRAY} on duplicate key "
    +"update PROPVALUE=values(PROPVALUE)";
    public static final String DUMMY_QUERY="insert into  ZDBDataBaseProps (DBID,PROPKEY,PROPVALUE) values  (1,'one'),(2,'two') on duplicate key "
    +"update PROPVALUE=values(PROPVALUE)";
    public static class ARGS
    {
        public static final String MODIFIED="MODIFIED";
        public static final String MODIFIED_TYPE="OBJECT_2D_ARRAY";

    }
}
