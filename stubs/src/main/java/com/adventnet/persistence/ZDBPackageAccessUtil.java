// Stand-in for the persistence platform's transaction utilities (not served by any registry): runs callbacks in the thread's JDBC transaction, in a new one or in none.
package com.adventnet.persistence;

import com.adventnet.persistence.internal.UniqueValueHolder;

public class ZDBPackageAccessUtil
{
	public interface InvokeInsideTransaction
	{
		boolean executeCode(Object callBackData) throws Exception;
	}

	public interface TransactionEndListener
	{
		void executeCode(boolean committed, Object callBackData) throws Exception;
	}

	/** Runs in the open transaction, or in a new one when none is open. */
	public static boolean invokeInTransaction(InvokeInsideTransaction iit, Object callBackData) throws Exception
	{
		return invokeInTransaction(iit, callBackData, -1);
	}

	public static boolean invokeInTransaction(InvokeInsideTransaction iit, Object callBackData, int timeOut) throws Exception
	{
		if (TransactionManager.INSTANCE.getTransaction() != null) {
			return iit.executeCode(callBackData);
		}
		return runInNewTransaction(iit, callBackData, timeOut);
	}

	/** Suspends the open transaction, if any, and runs in a transaction of its own. */
	public static boolean invokeInNewTransaction(InvokeInsideTransaction iit, Object callBackData) throws Exception
	{
		return invokeInNewTransaction(iit, callBackData, -1);
	}

	public static boolean invokeInNewTransaction(InvokeInsideTransaction iit, Object callBackData, int timeOut) throws Exception
	{
		TransactionManager.Transaction suspended = TransactionManager.suspend();
		try {
			return runInNewTransaction(iit, callBackData, timeOut);
		} finally {
			TransactionManager.resume(suspended);
		}
	}

	/** Suspends the open transaction, if any, and runs with auto-commit. */
	public static boolean invokeInNoTransaction(InvokeInsideTransaction iit, Object callBackData) throws Exception
	{
		TransactionManager.Transaction suspended = TransactionManager.suspend();
		try {
			return iit.executeCode(callBackData);
		} finally {
			TransactionManager.resume(suspended);
		}
	}

	private static boolean runInNewTransaction(InvokeInsideTransaction iit, Object callBackData, int timeOut) throws Exception
	{
		TransactionManager.Transaction txn = TransactionManager.begin(timeOut);
		boolean done = false;
		try {
			boolean result = iit.executeCode(callBackData);
			done = true;
			return result;
		} finally {
			TransactionManager.end(txn, done);
		}
	}

	/** Begins a transaction when none is open; the result says whether this call began it. */
	public static boolean beginTransactionIfNeeded() throws Exception
	{
		if (TransactionManager.INSTANCE.getTransaction() != null) {
			return false;
		}
		TransactionManager.begin(-1);
		return true;
	}

	/** Ends the transaction that beginTransactionIfNeeded began; does nothing when it began none. */
	public static void endTransaction(boolean commit, boolean transBegun) throws Exception
	{
		TransactionManager.Transaction txn = TransactionManager.INSTANCE.getTransaction();
		if (transBegun && txn != null) {
			TransactionManager.end(txn, commit);
		}
	}

	/** Time-out in seconds of the open transaction, -1 when it has none or none is open. */
	public static Integer getTransactionTime()
	{
		TransactionManager.Transaction txn = TransactionManager.INSTANCE.getTransaction();
		return txn == null ? -1 : txn.timeOut;
	}

	/** Runs the listener when the open transaction ends; with none open the work is already committed. */
	public static void addTransactionEndListener(TransactionEndListener lis, Object callBackData) throws Exception
	{
		TransactionManager.Transaction txn = TransactionManager.INSTANCE.getTransaction();
		if (txn == null) {
			lis.executeCode(true, callBackData);
		} else {
			txn.listeners.add(new Object[] { lis, callBackData });
		}
	}

	public static void generateValue(String tableName, UniqueValueHolder uvh) throws Exception
	{
		uvh.setValue(DataAccess.nextValue(tableName, uvh.getColumnName()));
	}
}
