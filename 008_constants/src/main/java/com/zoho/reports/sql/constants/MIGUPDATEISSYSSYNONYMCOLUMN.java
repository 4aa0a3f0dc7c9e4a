/*
 * Marks both ZDBColumn and ZDBTable rows as system synonyms for every view that has a
 * ConnectorModuleInfo entry, joining all three on the parent view ID. With no WHERE clause, every
 * row reached by the join is set to true.
 */
package com.zoho.reports.sql.constants;

public class MIGUPDATEISSYSSYNONYMCOLUMN {	


public static final String QUERY_NAME = "MigUpdateIsSysSynonymColumn";
public static final String TEMPLATE_QUERY = "update ZDBColumn zc join ZDBTable zt on zc.PARENTVIEWID = zt.OBJID join ConnectorModuleInfo c on c.OBJID = zc.PARENTVIEWID set zc.ISSYSTEMSYNONYM = true, zt.ISSYSTEMSYNONYM = true";


public static final String DUMMY_QUERY = "update ZDBColumn zc join ZDBTable zt on zc.PARENTVIEWID = zt.OBJID join ConnectorModuleInfo c on c.OBJID = zc.PARENTVIEWID set zc.ISSYSTEMSYNONYM = true, zt.ISSYSTEMSYNONYM = true";

public static class ARGS {}
}
