/*
 * Holds the PostgreSQL form of the object-property bulk upsert, with a filled sample and the
 * argument's name and type.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBOBJPROPSADDMULTIPLE_PGSQL
{
    public static final String QUERY_NAME="ZDBDBObjPropsAddMultiple_pgsql";
    /**
     * The conflict target (OBJID,PROPKEY) needs a matching unique index, and EXCLUDED holds the
     * incoming row. PostgreSQL rejects the whole statement if one pair appears twice in a single
     * VALUEOBJS array.
     */
    public static final String TEMPLATE_QUERY="insert into ZDBDBObjectProps(OBJID,PROPKEY,PROPVALUE) values ${VALUEOBJS:OBJECT_2D_ARRAY} "
    +"ON CONFLICT (OBJID,PROPKEY) DO "
    +"UPDATE SET PROPVALUE = EXCLUDED.PROPVALUE";
    public static final String DUMMY_QUERY="insert into ZDBDBObjectProps(OBJID,PROPKEY,PROPVALUE) values (1,'one'),(2,'two') "
    +"ON CONFLICT (OBJID,PROPKEY) DO "
    +"UPDATE SET PROPVALUE = EXCLUDED.PROPVALUE";
    public static class ARGS
    {
        public static final String VALUEOBJS="VALUEOBJS";
        public static final String VALUEOBJS_TYPE="OBJECT_2D_ARRAY";

    }
}
