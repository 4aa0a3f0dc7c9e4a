/*
 * Holds the named SQL that deletes the ZRNLPTableConfiguration rows of one table object, given as
 * the LONG argument TBLOBJID. It selects nothing, so it has no result positions.
 */
package com.zoho.reports.sql.constants;

public class ZRNLPREMOVETABLESETTINGS {

    public static final String QUERY_NAME = "ZRNLPRemoveTableSettings";

    /**
     * Every configuration row with that TBLOBJID is removed.
     */
    public static final String TEMPLATE_QUERY = "delete from  ZRNLPTableConfiguration where TBLOBJID = ${TBLOBJID:LONG}" ;

    public static final String DUMMY_QUERY = "delete from  ZRNLPTableConfiguration where TBLOBJID = 1" ;

    

    
    public static class ARGS {
        public static final String TBLOBJID = "TBLOBJID";
        public static final String TBLOBJID_TYPE = "LONG";
    }
    
}
