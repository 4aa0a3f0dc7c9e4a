/*
 * PostgreSQL form of the table-level synonym update, with ZDBDBObject in a FROM clause and both
 * the OBJID link and the DBID filter in WHERE. A DBID with no objects updates nothing.
 */
package com.zoho.reports.sql.constants;

public class UPDATESYSTEMSYNONYMFLAGFORDBTABLELEVEL_PGSQL {
    public static final String QUERY_NAME = "UpdateSystemSynonymFlagForDBTableLevel_pgsql";
    public static final String TEMPLATE_QUERY = "update ZDBTable zt set ISSYSTEMSYNONYM = true from ZDBDBObject obj where zt.OBJID = obj.ID and obj.DBID = ${DBID:LONG}";
    public static final String DUMMY_QUERY = "update ZDBTable zt set ISSYSTEMSYNONYM = true from ZDBDBObject obj where zt.OBJID = obj.ID and obj.DBID = 1";

    public static class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
}
