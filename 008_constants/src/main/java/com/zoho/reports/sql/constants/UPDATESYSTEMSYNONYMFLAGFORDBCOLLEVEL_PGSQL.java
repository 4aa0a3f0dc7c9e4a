/*
 * PostgreSQL form of the column-level synonym update: ZDBDBObject moves into FROM and the join
 * becomes a WHERE condition. The SET column carries no alias because PostgreSQL rejects a
 * qualified target column.
 */
package com.zoho.reports.sql.constants;

public class UPDATESYSTEMSYNONYMFLAGFORDBCOLLEVEL_PGSQL {
    public static final String QUERY_NAME = "UpdateSystemSynonymFlagForDBColLevel_pgsql";
    public static final String TEMPLATE_QUERY = "update ZDBColumn zc set ISSYSTEMSYNONYM = true from ZDBDBObject obj where zc.PARENTVIEWID = obj.ID and obj.DBID = ${DBID:LONG}";
    public static final String DUMMY_QUERY = "update ZDBColumn zc set ISSYSTEMSYNONYM = true from ZDBDBObject obj where zc.PARENTVIEWID = obj.ID and obj.DBID = 1";

    public static class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
}
