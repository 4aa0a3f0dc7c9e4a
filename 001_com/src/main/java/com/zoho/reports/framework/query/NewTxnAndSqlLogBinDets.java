/*
 * Immutable holder of three values: need_sql_log_bin_zero, timeOut and need_stmt_based_logging.
 * The one-argument constructor sets timeOut to -1 and need_stmt_based_logging to false.
 */
package com.zoho.reports.framework.query;

public class NewTxnAndSqlLogBinDets {

    public final boolean need_sql_log_bin_zero;
    public final int timeOut;
    public final boolean need_stmt_based_logging;

    public NewTxnAndSqlLogBinDets(final boolean need_sql_log_bin_zero) {
        this(need_sql_log_bin_zero, -1, false);
    }

    public NewTxnAndSqlLogBinDets(final boolean need_sql_log_bin_zero, final int timeOut, final boolean need_stmt_based_logging) {
        this.need_sql_log_bin_zero = need_sql_log_bin_zero;
        this.timeOut = timeOut;
        this.need_stmt_based_logging = need_stmt_based_logging;
    }
}
