/*
 * Holds a query that, for one connection ID, lists each selected module's identifier with its
 * entity level. It joins ConnSelModules to ZRTwitterAdsSelModuleInfo on CONNSELMODID, and also
 * keeps a sample rendering, two result positions, and the single LONG argument.
 */
package com.zoho.reports.sql.constants;

/**
 * ARGS:<br/>
 * CONNDBINFOID:LONG
 */
public class ZAGETENTITYLEVEL {
    public static final String QUERY_NAME = "ZAGetEntityLevel";
    /**
     * The CONNDBINFOID test sits in the ON clause of an inner join, so a module row that fails it
     * yields no output row, just as it would under a WHERE clause.
     */
    public static final String TEMPLATE_QUERY = "select cmi.MODULEIDENTIFIER,twads.ENTITYLEVEL from ZRTwitterAdsSelModuleInfo twads inner join ConnSelModules cmi on cmi.CONNSELMODID= twads.CONNSELMODID and cmi.CONNDBINFOID = ${CONNDBINFOID:LONG}";
    public static final String DUMMY_QUERY = "select cmi.MODULEIDENTIFIER,twads.ENTITYLEVEL from ZRTwitterAdsSelModuleInfo twads inner join ConnSelModules cmi on cmi.CONNSELMODID= twads.CONNSELMODID and cmi.CONNDBINFOID = 1";

    /**
     * Each key joins the table alias and the column name with an underscore, for example
     * cmi.MODULEIDENTIFIER becomes cmi_MODULEIDENTIFIER. Indexes 0 and 1 follow the order of the
     * select list.
     */
    public static final String cmi_MODULEIDENTIFIER_KEY = "cmi_MODULEIDENTIFIER";
    public static final int cmi_MODULEIDENTIFIER = 0;
    public static final String twads_ENTITYLEVEL_KEY = "twads_ENTITYLEVEL";
    public static final int twads_ENTITYLEVEL = 1;

    public static class ARGS {
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
    }
}
