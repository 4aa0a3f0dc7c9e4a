/*
 * PostgreSQL form of the ConnDelModDepViewsAudit upsert, registered under its own QUERY_NAME and
 * taking the same VIEWSINFO argument of type OBJECT_2D_ARRAY as the MySQL statement.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSCONNDELMODDEPVIEWSAUDIT_PGSQL
{
    public static final String QUERY_NAME = "ZDBInsConnDelModDepViewsAudit_pgsql";
    /**
     * ON CONFLICT (CONNDBINFOID, OBJID) needs a unique index or constraint on exactly that pair.
     * EXCLUDED repeats the conflicting key values, so only AUDITTIME actually changes when a row
     * already exists.
     */
    public static final String TEMPLATE_QUERY="insert into ConnDelModDepViewsAudit (CONNDBINFOID, OBJID, AUDITTIME) values ${VIEWSINFO:OBJECT_2D_ARRAY} ON CONFLICT (CONNDBINFOID, OBJID) DO UPDATE "+
                                                        "SET CONNDBINFOID = EXCLUDED.CONNDBINFOID, "+
                                                        "OBJID = EXCLUDED.OBJID, "+
                                                        "AUDITTIME = EXCLUDED.AUDITTIME";
    public static final String DUMMY_QUERY="insert into ConnDelModDepViewsAudit (CONNDBINFOID, OBJID, AUDITTIME) values (1,'one'),(2,'two') ON CONFLICT (CONNDBINFOID, OBJID) DO UPDATE "+
                                                        "SET CONNDBINFOID = EXCLUDED.CONNDBINFOID, "+
                                                        "OBJID = EXCLUDED.OBJID, "+
                                                        "AUDITTIME = EXCLUDED.AUDITTIME";
    public static class ARGS
    {
        public static final String VIEWSINFO = "VIEWSINFO";
        public static final String VIEWSINFO_TYPE = "OBJECT_2D_ARRAY";
    }
}
