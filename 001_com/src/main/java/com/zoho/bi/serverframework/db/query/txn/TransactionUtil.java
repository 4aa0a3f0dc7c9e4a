package com.zoho.bi.serverframework.db.query.txn;

import com.adventnet.persistence.ZDBPackageAccessUtil;

/**
 * Runs a piece of code inside the current transaction or a new one, through the persistence
 * layer's transaction utilities.
 */
public class TransactionUtil
{
	/**
	 * Code to run inside a transaction; callBackData is what the caller handed to the invoke
	 * method.
	 */
	public interface InvokeInsideTransaction
	{
		public boolean executeCode(Object callBackData) throws Exception;
	}

	private TransactionUtil()
	{
	}

	/** Joins the running transaction, or starts one when there is none. */
	public static void invokeInTransaction(InvokeInsideTransaction iit, Object callBackData) throws Exception
	{
		ZDBPackageAccessUtil.invokeInTransaction(wrap(iit), callBackData);
	}

	/** Suspends any running transaction and runs the code in a new one. */
	public static void invokeInNewTransaction(InvokeInsideTransaction iit, Object callBackData) throws Exception
	{
		ZDBPackageAccessUtil.invokeInNewTransaction(wrap(iit), callBackData);
	}

	private static ZDBPackageAccessUtil.InvokeInsideTransaction wrap(final InvokeInsideTransaction iit)
	{
		return new ZDBPackageAccessUtil.InvokeInsideTransaction()
		{
			@Override
			public boolean executeCode(Object callBackData) throws Exception
			{
				return iit.executeCode(callBackData);
			}
		};
	}
}
