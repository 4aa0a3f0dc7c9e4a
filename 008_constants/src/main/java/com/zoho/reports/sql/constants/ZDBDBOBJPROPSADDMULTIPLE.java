/*
 * Holds a named MySQL-style bulk upsert of object properties, one OBJID, PROPKEY, PROPVALUE row
 * each. It also holds a filled sample and the argument's name and type.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBOBJPROPSADDMULTIPLE
{
    public static final String QUERY_NAME="ZDBDBObjPropsAddMultiple";
    /**
     * On a unique-key clash only PROPVALUE is replaced. If one key appears twice for an object in
     * the same array, the later row's value is kept.
     */
    public static final String TEMPLATE_QUERY="insert into ZDBDBObjectProps(OBJID,PROPKEY,PROPVALUE) values ${VALUEOBJS:OBJECT_2D_ARRAY} on duplicate key"
    +" update PROPVALUE = values(PROPVALUE)";
    public static final String DUMMY_QUERY="insert into ZDBDBObjectProps(OBJID,PROPKEY,PROPVALUE) values (1,'one'),(2,'two') "
    +"on duplicate key update PROPVALUE = values(PROPVALUE)";
    public static class ARGS
    {
        public static final String VALUEOBJS="VALUEOBJS";
        public static final String VALUEOBJS_TYPE="OBJECT_2D_ARRAY";

    }
}
