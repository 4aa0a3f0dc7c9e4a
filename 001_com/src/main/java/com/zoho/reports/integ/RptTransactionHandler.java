/*
 * Maps each TransactionOption to how a task runs. TXN_OPTIONAL runs it directly, and the two
 * existence options first check txnExists and let SQLQueryAPI throw on a mismatch. The three
 * remaining known options wrap the task so ZDBPackageAccessUtil runs it in an existing or new
 * transaction, a fresh one, or none. Transaction end listeners are adapted to the persistence
 * layer's listener type. RptSQLAdapter hands out the single instance INST.
 */
package com.zoho.reports.integ;

import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.zoho.bi.serverframework.common.Task;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionHandler;
import com.zoho.reports.framework.query.TransactionOption;

public class RptTransactionHandler implements TransactionHandler, ZDBCommonErrorCodes {

    static final RptTransactionHandler INST = new RptTransactionHandler();

    @Override
    public Object invoke(final Task t, Object callBackData, TransactionOption txnOpt) throws Exception {
        if (txnOpt == TransactionOption.TXN_OPTIONAL) {
            return t.execute(callBackData);
        } else if ((txnOpt == TransactionOption.TXN_SHOULD_NOT_EXIST) || (txnOpt == TransactionOption.TXN_SHOULD_EXIST)) {
            SQLQueryAPI.checkTxnOptAndThrowExp(txnOpt, txnExists());
            return t.execute(callBackData);
        } else {
            // A one-element array carries the task's result out of the anonymous callback, because
            // executeCode can only return a boolean.
            final Object[] result = new Object[1];
            final ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                    result[0] = t.execute(callBackData);
                    return true;
                }
            };
            if (txnOpt == TransactionOption.EXISTING_OR_CREATE_TXN) {
                ZDBPackageAccessUtil.invokeInTransaction(iit, callBackData);
            } else if (txnOpt == TransactionOption.NEW_TXN_SUSPEND_IFEXISTING) {
                ZDBPackageAccessUtil.invokeInNewTransaction(iit, callBackData);
            } else if (txnOpt == TransactionOption.NO_TXN_SUSPEND_IFEXISTING) {
                ZDBPackageAccessUtil.invokeInNoTransaction(iit, callBackData);
            } else {
                // Any other value, including null, ends here, because it matches none of the
                // comparisons above.
                throw new IllegalArgumentException("Unhandled  option"
                        + txnOpt);
            }
            return result[0];
        }
    }

    @Override
    public void addTransactionEndListener(final TransactionEndListener lis, Object callBackData) throws Exception {
        ZDBPackageAccessUtil.addTransactionEndListener(new ZDBPackageAccessUtil.TransactionEndListener() {
            @Override
            public void executeCode(boolean committed, Object callBackData) throws Exception {
                lis.execute(committed, callBackData);
            }
        }, callBackData);
    }

    @Override
    public boolean txnExists() throws Exception {
        // A transaction exists only when the transaction manager reports a current one for this
        // thread's context.
        return DataAccess.getTransactionManager().getTransaction() != null;
    }

}
