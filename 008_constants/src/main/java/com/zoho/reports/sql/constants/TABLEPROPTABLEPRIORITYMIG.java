/*
 * Holds a fixed statement that sets TABLE_PRIORITY to NULL on ZDBTable rows whose priority is 1,
 * except rows whose OBJID appears in ConnectorModuleInfo.
 */
package com.zoho.reports.sql.constants;

public class TABLEPROPTABLEPRIORITYMIG {
    public static final String QUERY_NAME = "TablePropTablePriorityMig";

    public static final String TEMPLATE_QUERY = "update ZDBTable set TABLE_PRIORITY = NULL where TABLE_PRIORITY = 1 and OBJID not in (select OBJID from ConnectorModuleInfo)";

    public static final String DUMMY_QUERY = "update ZDBTable set TABLE_PRIORITY = NULL where TABLE_PRIORITY = 1 and OBJID not in (select OBJID from ConnectorModuleInfo)";

    
    public static class ARGS {

    }
   
}
