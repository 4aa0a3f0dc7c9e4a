/*
 * Sets ID in every jbossdb.SeqState row to the fixed value 100000; there are no arguments, so ARGS
 * is empty.
 */
package com.zoho.reports.sql.constants;

public class UPDATESEQSTATE {
    public static final String QUERY_NAME = "UpdateSeqState";
    public static final String TEMPLATE_QUERY = "update jbossdb.SeqState set ID = 100000";
    public static final String DUMMY_QUERY = "update jbossdb.SeqState set ID = 100000";

    public static class ARGS
    {
    }
}
