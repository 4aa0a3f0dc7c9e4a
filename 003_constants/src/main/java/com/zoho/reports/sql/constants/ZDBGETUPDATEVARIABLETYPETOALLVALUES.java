/*
 * Holds an UPDATE statement that sets TYPE to 3 on the ZRUserVariable row with the bound VARID. It
 * returns no result set, so no column positions are defined. An id that matches no row changes
 * nothing.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUPDATEVARIABLETYPETOALLVALUES {
    public static final String QUERY_NAME = "ZDBGetUpdateVariableTypetoAllValues";

    /**
     * The WHERE clause uses ID equality, so at most the rows with that id are changed.
     */
    public static final String TEMPLATE_QUERY = "update ZRUserVariable set TYPE = 3 where ID = ${VARID:LONG}" ;
    public static final String DUMMY_QUERY = "update ZRUserVariable set TYPE = 3 where ID = 1" ;

    public static class ARGS
    {
        public static final String VARID ="VARID";
        public static final String VARID_TYPE ="LONG";
    }
}
