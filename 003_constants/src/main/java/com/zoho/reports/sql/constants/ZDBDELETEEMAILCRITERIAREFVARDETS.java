/*
 * Deletes every ZDBEmailCritVariableRefDets row of one INSTANCE_ID; an id with no rows deletes
 * nothing.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEEMAILCRITERIAREFVARDETS{
	 public static class ARGS 
    {
        /**
         * Compared by equality, so only that single instance's rows go.
         */
        public static final String INSTANCE_ID = "INSTANCE_ID";
        public static final String INSTANCE_ID_TYPE = "LONG";
    }public static final String QUERY_NAME = "ZDBDeleteEmailCriteriaRefVarDets";public static final String TEMPLATE_QUERY = "delete from ZDBEmailCritVariableRefDets where INSTANCE_ID = ${INSTANCE_ID:LONG}";public static final String DUMMY_QUERY = "delete from ZDBEmailCritVariableRefDets where INSTANCE_ID = 1";}
