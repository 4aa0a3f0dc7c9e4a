/*
 * PostgreSQL upsert into ZDBDBObjectProps: each row of the OBJECT_2D_ARRAY becomes one value
 * tuple. A tuple whose (OBJID, PROPKEY) pair already exists overwrites PROPVALUE instead of
 * raising a conflict.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATETHEMEDETAILS_PGSQL {
    /**
     * EXCLUDED.PROPVALUE is the value carried by the tuple that hit the conflict.
     */
    public static final String TEMPLATE_QUERY = "insert into ZDBDBObjectProps(OBJID,PROPKEY,PROPVALUE) values ${VALUEOBJS:OBJECT_2D_ARRAY} ON CONFLICT (OBJID,PROPKEY) DO UPDATE SET PROPVALUE = EXCLUDED.PROPVALUE";
    public static final String DUMMY_QUERY = "insert into ZDBDBObjectProps(OBJID,PROPKEY,PROPVALUE) values (1,'one'),(2,'two') ON CONFLICT (OBJID,PROPKEY) DO UPDATE SET PROPVALUE = EXCLUDED.PROPVALUE";
    public static final String QUERY_NAME = "ZDBUpdateThemeDetails_pgsql";

    public static class ARGS {
       public static final String VALUEOBJS = "VALUEOBJS";
        public static final String VALUEOBJS_TYPE = "OBJECT_2D_ARRAY";
    }
}
