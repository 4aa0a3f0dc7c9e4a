/*
 * Runs a scheduled job's work inside a transaction. The scheduler calls executeTask, which passes
 * the context to the subclass's executeTaskInTxn through TransactionUtil.invokeInTransaction.
 */
package com.adventnet.zoho.db.common;

import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.zoho.bi.serverframework.db.query.txn.TransactionUtil;

/**
 * A scheduled job whose work runs inside one transaction.
 */
public abstract class TxnTask extends ZRTask
{
	public abstract void executeTaskInTxn(TaskContext taskContext) throws Exception;

	@Override
	public void executeTask(final TaskContext taskContext) throws Exception
	{
		TransactionUtil.invokeInTransaction(new TransactionUtil.InvokeInsideTransaction()
		{
			public boolean executeCode(Object callBackData) throws Exception
			{
				executeTaskInTxn(taskContext);
				return true;
			}
		}, null);
	}
}
