/*
 * Deletes every ZDBEmailCriteriaColumns row of one INSTANCE_ID; an id with no rows deletes
 * nothing.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEEMAILCRITERIACOLUMN{
	 public static class ARGS 
    {
        /**
         * Compared by equality, so only that single instance's rows go.
         */
        public static final String INSTANCE_ID = "INSTANCE_ID";
        public static final String INSTANCE_ID_TYPE = "LONG";
    }public static final String QUERY_NAME = "ZDBDeleteEmailCriteriaColumn";public static final String TEMPLATE_QUERY = "delete from ZDBEmailCriteriaColumns where INSTANCE_ID = ${INSTANCE_ID:LONG}";public static final String DUMMY_QUERY = "delete from ZDBEmailCriteriaColumns where INSTANCE_ID = 1";}
