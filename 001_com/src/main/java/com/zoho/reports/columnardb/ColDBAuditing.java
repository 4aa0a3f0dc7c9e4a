package com.zoho.reports.columnardb;

/**
 * The ColDB request counts of one user for the current audit period, written to the ColDBAudit
 * table by ColDBAuditor.
 */
public class ColDBAuditing {

    private static final String[] COLUMNS = {"REQUEST_COUNT", "TOTAL_SYNCED_COUNT", "SUCCESS_QUERY_RESPONSE_COUNT", "QUERY_EXCEPTION_COUNT", "SYNC_ALONE_COUNT", "OLD_DATA_SERVED_COUNT", "SYNC_TIMEOUT_COUNT", "ALREADY_SYNCED_COUNT", "TOBE_SYNCD_COUNT", "FALLBACK_REQUEST_COUNT", "FALLBACK_FORCED_ALONE_COUNT"};

    /** The counts, in the order of COLUMNS. */
    final long[] counts = new long[COLUMNS.length];

    public String logAuditDetails() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < COLUMNS.length; i++) {
            sb.append(COLUMNS[i]).append('=').append(counts[i]).append(i + 1 < COLUMNS.length ? ", " : "");
        }
        return sb.toString();
    }

    public String getInsertQuery(long zuId) {
        StringBuilder cols = new StringBuilder("insert into ColDBAudit (ZUID");
        StringBuilder vals = new StringBuilder(") values (").append(zuId);
        for (int i = 0; i < COLUMNS.length; i++) {
            cols.append(',').append(COLUMNS[i]);
            vals.append(',').append(counts[i]);
        }
        return cols.append(",LAST_UPDATE_TIME").append(vals).append(',').append(System.currentTimeMillis()).append(')').toString();
    }
}
