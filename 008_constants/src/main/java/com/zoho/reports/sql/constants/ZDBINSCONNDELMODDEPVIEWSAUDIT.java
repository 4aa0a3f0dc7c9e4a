/*
 * Holds the MySQL statement that records rows in ConnDelModDepViewsAudit, looked up by QUERY_NAME.
 * TEMPLATE_QUERY carries one marker, ${VIEWSINFO:OBJECT_2D_ARRAY}, whose name and type ARGS
 * repeats so callers can bind it by name. DUMMY_QUERY is the same statement with literal rows
 * where the marker was.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSCONNDELMODDEPVIEWSAUDIT
{
    public static final String QUERY_NAME = "ZDBInsConnDelModDepViewsAudit";
    /**
     * The marker fills the whole row list after values, one (CONNDBINFOID,OBJID,AUDITTIME) group
     * per row. When a row hits an existing unique key, values(col) copies that row's incoming
     * columns, so the stored AUDITTIME is replaced instead of the insert failing.
     */
    public static final String TEMPLATE_QUERY="insert into ConnDelModDepViewsAudit (CONNDBINFOID,OBJID,AUDITTIME) values ${VIEWSINFO:OBJECT_2D_ARRAY} on duplicate key update "+
                                                                "CONNDBINFOID=values(CONNDBINFOID),"+
                                                                "OBJID=values(OBJID),"+
                                                                "AUDITTIME=values(AUDITTIME)";
    public static final String DUMMY_QUERY="insert into ConnDelModDepViewsAudit (CONNDBINFOID,OBJID,AUDITTIME) values (1,'one'),(2,'two') on duplicate key update "+
                                                                "CONNDBINFOID=values(CONNDBINFOID),"+
                                                                "OBJID=values(OBJID),"+
                                                                "AUDITTIME=values(AUDITTIME)";
    public static class ARGS
    {
        public static final String VIEWSINFO = "VIEWSINFO";
        public static final String VIEWSINFO_TYPE = "OBJECT_2D_ARRAY";
    }
}
