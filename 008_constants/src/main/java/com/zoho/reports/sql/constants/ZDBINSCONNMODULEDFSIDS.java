/*
 * Batch insert of ConnectorModuleDataFetchAudit rows from CRMCONNMODDFSINFO, an OBJECT_2D_ARRAY
 * that replaces the row list after VALUES. Each row supplies ID, CONNMODINFOID, TYPE, DFSID,
 * DATAFETCHTIME, RECORDSCOUNT and LASTENTITY in that order. The statement has no duplicate-key
 * clause.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSCONNMODULEDFSIDS
{
    public static final String QUERY_NAME = "ZDBInsConnModuleDFSIDs";
    public static final String TEMPLATE_QUERY="INSERT INTO ConnectorModuleDataFetchAudit(ID,CONNMODINFOID,TYPE,DFSID,DATAFETCHTIME,RECORDSCOUNT,LASTENTITY) VALUES ${CRMCONNMODDFSINFO:OBJECT_2D_ARRAY}";
    public static final String DUMMY_QUERY="INSERT INTO ConnectorModuleDataFetchAudit(ID,CONNMODINFOID,TYPE,DFSID,DATAFETCHTIME,RECORDSCOUNT,LASTENTITY) VALUES (1,'one'),(2,'two')";
    
    public static class ARGS
    {
        public static final String CRMCONNMODDFSINFO = "CRMCONNMODDFSINFO";
        public static final String CRMCONNMODDFSINFO_TYPE = "OBJECT_2D_ARRAY";
    }
}
