/*
 * Runs a DELETE whose table, join and where clause all come from one untyped argument placed after
 * delete from.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEFILTEREDROWSUSINGRANGE{
	 public static class ARGS 
    {
        /**
         * This text alone decides which rows go; without a where part the named table loses every
         * row.
         */
        public static final String TABLENAME_JOIN_WHERE = "TABLENAME_JOIN_WHERE";
        public static final String TABLENAME_JOIN_WHERE_TYPE = "NOT_DEFINED";
    }public static final String QUERY_NAME = "ZDBDeleteFilteredRowsUsingRange";public static final String TEMPLATE_QUERY = "delete from ${TABLENAME_JOIN_WHERE}";public static final String DUMMY_QUERY = "delete from UNVALIDATED_TABLENAME_JOIN_WHERE";}
