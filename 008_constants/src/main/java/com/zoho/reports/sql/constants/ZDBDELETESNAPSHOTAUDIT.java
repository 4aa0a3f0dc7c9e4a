/*
 * Holds a delete template that removes ZRSnapshotAudit rows whose AUDITID is in the AUDITIDS
 * number list, shown in the sample with 1,2,3.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETESNAPSHOTAUDIT {

    public static final String QUERY_NAME="ZDBDeleteSnapshotAudit";
    public static final String TEMPLATE_QUERY="DELETE FROM ZRSnapshotAudit WHERE AUDITID IN (${AUDITIDS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY="DELETE FROM ZRSnapshotAudit WHERE AUDITID IN (1,2,3)";
    public static class ARGS {     
        public static final String AUDITIDS="AUDITIDS";
        public static final String AUDITIDS_TYPE="NUMBER_ARRAY";

    }
}
