package com.adventnet.zoho.db.framework.server.scheduler;

/**
 * Optional settings of a schedule: the transaction timeout in seconds of its runs (-1: none),
 * stored in ZR_Task_Input.TRANSACTION_TIME.
 */
public class OptJobProps
{
	private int txnTimeOut = -1;

	public void setTxnTimeOut(int txnTimeOut)
	{
		this.txnTimeOut = txnTimeOut;
	}

	public int getTxnTimeOut()
	{
		return txnTimeOut;
	}
}
