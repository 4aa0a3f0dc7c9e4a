/*
 * Table-level counterpart of the column update. It sets ISSYSTEMSYNONYM on every ZDBTable whose
 * OBJID is a ZDBDBObject ID in the given database, using UPDATE ... JOIN syntax.
 */
package com.zoho.reports.sql.constants;

public class UPDATESYSTEMSYNONYMFLAGFORDBTABLELEVEL {
    public static final String QUERY_NAME = "UpdateSystemSynonymFlagForDBTableLevel";
    public static final String TEMPLATE_QUERY = "update ZDBTable zt join ZDBDBObject obj on zt.OBJID = obj.ID set zt.ISSYSTEMSYNONYM = true where obj.DBID = ${DBID:LONG}";
    public static final String DUMMY_QUERY = "update ZDBTable zt join ZDBDBObject obj on zt.OBJID = obj.ID set zt.ISSYSTEMSYNONYM = true where obj.DBID = 1";

    public static class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
}
