/*
 * Holds a delete template for ZDBViewPermission whose whole WHERE clause is the DELETE_CRITERIA
 * argument, typed NOT_DEFINED, so the caller supplies the entire condition text.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETESHAREDBYENTRIES {

    public static final String QUERY_NAME="ZDBDeleteSharedByEntries";
    public static final String TEMPLATE_QUERY="delete from ZDBViewPermission where ${DELETE_CRITERIA}";
    public static final String DUMMY_QUERY="delete from ZDBViewPermission where UNVALIDATED_DELETE_CRITERIA";
    public static class ARGS {     
        public static final String DELETE_CRITERIA="DELETE_CRITERIA";
        public static final String DELETE_CRITERIA_TYPE="NOT_DEFINED";

    }
}
