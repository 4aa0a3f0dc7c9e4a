/*
 * Holds a named MySQL-style bulk upsert of database properties, one DBID, PROPKEY, PROPVALUE row
 * each. It also holds a sample and the argument's name and type.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBPROPSADDMULTIPLE
{
    public static final String QUERY_NAME="ZDBDBPropsAddMultiple";
    /**
     * On a unique-key clash only PROPVALUE changes. The statement is the same as ZDBDBPROPMULADD
     * apart from the argument name VALUEOBJS.
     */
    public static final String TEMPLATE_QUERY="insert into ZDBDataBaseProps(DBID,PROPKEY,PROPVALUE) values ${VALUEOBJS:OBJECT_2D_ARRAY} on duplicate key "+ 
    "update PROPVALUE = values(PROPVALUE)";
    public static final String DUMMY_QUERY="insert into ZDBDataBaseProps(DBID,PROPKEY,PROPVALUE) values (1,'one'),(2,'two') "+
    "on duplicate key update PROPVALUE = values(PROPVALUE)";
    public static class ARGS
    {
        public static final String VALUEOBJS="VALUEOBJS";
        public static final String VALUEOBJS_TYPE="OBJECT_2D_ARRAY";

    }
}
