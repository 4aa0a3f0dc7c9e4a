/*
 * Holds a parameterless query that finds user variables with no ZRUserValue row and no ZAVMFilters
 * row. It returns their ID, VARIABLE and DBID at positions 0 to 2.
 */
package com.zoho.reports.sql.constants;

public class ZAGETALLVARIABLESWITHOUTDEFN {
    public static final String QUERY_NAME = "ZAGetAllVariablesWithoutDefn";
    /**
     * Both left joins act as anti-joins through their is null tests. The distinct subquery gives
     * each variable at most one matching value row, so each unreferenced variable appears once.
     */
    public static final String TEMPLATE_QUERY = "select var.ID, var.VARIABLE, var.DBID from ZRUserVariable var left join (select distinct VARID from ZRUserValue) val on var.ID = val.VARID left join ZAVMFilters fil on fil.VARIABLE_ID = var.ID where val.VARID is null and fil.VARIABLE_ID is null";
    public static final String DUMMY_QUERY = "select var.ID, var.VARIABLE, var.DBID from ZRUserVariable var left join (select distinct VARID from ZRUserValue) val on var.ID = val.VARID left join ZAVMFilters fil on fil.VARIABLE_ID = var.ID where val.VARID is null and fil.VARIABLE_ID is null";

    public static final int var_ID = 0;
    public static final int var_VARIABLE = 1;
    public static final int var_DBID = 2;

    public static final String var_ID_KEY = "var_ID";
    public static final String var_VARIABLE_KEY = "var_VARIABLE";
    public static final String var_DBID_KEY = "var_DBID";

    public static class ARGS {

    }
}
