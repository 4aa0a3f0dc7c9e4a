/*
 * Sets ISSYSTEMSYNONYM on every ZDBColumn whose parent view belongs to the given database, found
 * by joining ZDBDBObject on PARENTVIEWID. It uses UPDATE ... JOIN syntax and has a _PGSQL twin.
 */
package com.zoho.reports.sql.constants;

public class UPDATESYSTEMSYNONYMFLAGFORDBCOLLEVEL {
    public static final String QUERY_NAME = "UpdateSystemSynonymFlagForDBColLevel";
    public static final String TEMPLATE_QUERY = "update ZDBColumn zc join ZDBDBObject obj on zc.PARENTVIEWID = obj.ID set zc.ISSYSTEMSYNONYM = true where obj.DBID = ${DBID:LONG}";
    public static final String DUMMY_QUERY = "update ZDBColumn zc join ZDBDBObject obj on zc.PARENTVIEWID = obj.ID set zc.ISSYSTEMSYNONYM = true where obj.DBID = 1";

    public static class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
}
