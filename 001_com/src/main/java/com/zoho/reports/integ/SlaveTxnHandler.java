/*
 * Transaction handler for slave connections: it runs each task directly, always reports that a
 * transaction exists, and rejects end listeners with UnsupportedOperationException.
 */
package com.zoho.reports.integ;

import com.zoho.bi.serverframework.common.Task;
import com.zoho.reports.framework.query.TransactionHandler;
import com.zoho.reports.framework.query.TransactionOption;

public class SlaveTxnHandler implements TransactionHandler {

    public static final SlaveTxnHandler INST = new SlaveTxnHandler();

    @Override
    public boolean txnExists() throws Exception {
        return true;
    }

    @Override
    public Object invoke(Task t, Object data, TransactionOption txnOpt) throws Exception {
        // txnOpt is never consulted, so even NEW_TXN_SUSPEND_IFEXISTING runs the task in the
        // caller's current context.
        return t.execute(data);
    }

    @Override
    public void addTransactionEndListener(final TransactionHandler.TransactionEndListener lis, Object callBackData) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
