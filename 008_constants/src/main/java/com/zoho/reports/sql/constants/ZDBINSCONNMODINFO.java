/*
 * Batch insert into ConnectorModuleInfo. MODULEINFO, an OBJECT_2D_ARRAY, replaces the row list
 * after values. Each inner row must give the six columns CONNMODINFOID, CONNDBINFOID, STATUS,
 * OBJID, LASTFETCHTIME and MODULEIDENTIFIER, in that order.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSCONNMODINFO
{
    public static final String QUERY_NAME = "ZDBInsConnModInfo";
    public static final String TEMPLATE_QUERY="insert into ConnectorModuleInfo(CONNMODINFOID,CONNDBINFOID, STATUS,OBJID,LASTFETCHTIME,MODULEIDENTIFIER) values ${MODULEINFO:OBJECT_2D_ARRAY}";
    public static final String DUMMY_QUERY="insert into ConnectorModuleInfo(CONNMODINFOID,CONNDBINFOID, STATUS,OBJID,LASTFETCHTIME,MODULEIDENTIFIER) values (1,'one'),(2,'two')";
    public static class ARGS
    {
        
            public static final String MODULEINFO = "MODULEINFO";
            public static final String MODULEINFO_TYPE = "OBJECT_2D_ARRAY";
    }
}
