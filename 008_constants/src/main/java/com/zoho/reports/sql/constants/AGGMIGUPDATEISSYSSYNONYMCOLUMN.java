/*
 * Holds the AggMigUpdateIsSysSynonymColumn update. It takes no arguments, so its template and
 * sample are identical and ARGS is empty.
 */
package com.zoho.reports.sql.constants;

public class AGGMIGUPDATEISSYSSYNONYMCOLUMN
{
    public static final String QUERY_NAME = "AggMigUpdateIsSysSynonymColumn";

    /**
     * Inner joins limit the update to formula properties whose formula is in ZDBFCRef with a
     * parent view present in ConnectorModuleInfo.
     */
    public static final String TEMPLATE_QUERY = "update ZAZIAFormulaProperties fp join ZDBFCRef fcRef on fp.FORMULAID=fcRef.FORMULA_ID join ConnectorModuleInfo c on c.OBJID = fcRef.PARENTVIEWID set fp.ISSYSTEMSYNONYM = true";

    public static final String DUMMY_QUERY = "update ZAZIAFormulaProperties fp join ZDBFCRef fcRef on fp.FORMULAID=fcRef.FORMULA_ID join ConnectorModuleInfo c on c.OBJID = fcRef.PARENTVIEWID set fp.ISSYSTEMSYNONYM = true";

    public static class ARGS {

    }

}
