/*
 * Holds a delete template that removes ZRSnapshot rows by ID, taking the IDs from the SNAPSHOTIDS
 * number list, as in the sample 1,2,3.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETESNAPSHOTS {

    public static final String QUERY_NAME="ZDBDeleteSnapshots";
    public static final String TEMPLATE_QUERY="DELETE FROM ZRSnapshot WHERE ID IN (${SNAPSHOTIDS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY="DELETE FROM ZRSnapshot WHERE ID IN (1,2,3)";
    public static class ARGS {     
        public static final String SNAPSHOTIDS="SNAPSHOTIDS";
        public static final String SNAPSHOTIDS_TYPE="NUMBER_ARRAY";

    }
}
