/*
 * Defines a query, with no bind arguments, that finds view permissions whose FILTERCRITERIA text
 * contains the characters "${" and returns each one together with the DBID of the object it
 * belongs to. ARGS is empty and the dummy query equals the template, so the query can run as
 * written.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSHAREFILTERCRITERIAWITHVARIABLES {
    public static final String QUERY_NAME = "ZDBGetShareFilterCriteriaWithVariables";

    /**
     * In LIKE '%${%', the % signs are wildcards on both sides, so any criteria containing "${"
     * anywhere matches. The "${" here is part of the pattern text, not a typed placeholder.
     */
    public static final String TEMPLATE_QUERY = "select perm.ID, perm.FILTERCRITERIA, obj.DBID from ZDBViewPermission perm join ZDBDBObject obj on perm.OBJID = obj.ID where perm.FILTERCRITERIA like '%${%'" ;
    public static final String DUMMY_QUERY = "select perm.ID, perm.FILTERCRITERIA, obj.DBID from ZDBViewPermission perm join ZDBDBObject obj on perm.OBJID = obj.ID where perm.FILTERCRITERIA like '%${%'" ;

    public static class ARGS
    {
    }

    /**
     * perm_ID and obj_DBID come from different tables joined on perm.OBJID = obj.ID, so row values
     * are read by position 0 and 2.
     */
    public static final int perm_ID = 0;
    public static final String perm_ID_KEY = "perm_ID";
    public static final int perm_FILTERCRITERIA = 1;
    public static final String perm_FILTERCRITERIA_KEY = "perm_FILTERCRITERIA";
    public static final int obj_DBID = 2;
    public static final String obj_DBID_KEY = "obj_DBID";
}
