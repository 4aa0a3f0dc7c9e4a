/*
 * Wraps a client view controller's two entry points, model filling and event handling, each in its
 * own transaction. Subclasses put the work in updateViewModelInTxn and processEventInTxn, and the
 * wrappers pass their arguments through unchanged.
 */
package com.adventnet.zoho.db.common;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForward;

import com.adventnet.client.view.web.DefaultViewController;
import com.adventnet.client.view.web.ViewContext;
import com.zoho.bi.serverframework.db.query.txn.TransactionUtil;

/**
 * A view controller whose model filling (updateViewModelInTxn) and event handling
 * (processEventInTxn) each run inside one transaction.
 */
public abstract class TxnViewController extends DefaultViewController
{
	/** Fills the view's model inside the transaction; by default as the base view does. */
	public void updateViewModelInTxn(ViewContext viewCtx) throws Exception
	{
		// super calls DefaultViewController's own updateViewModel, not the override below, so the
		// default neither recurses nor opens a second transaction.
		super.updateViewModel(viewCtx);
	}

	public abstract ActionForward processEventInTxn(ViewContext viewCtx, HttpServletRequest request, HttpServletResponse response, String eventType) throws Exception;

	@Override
	public void updateViewModel(final ViewContext viewCtx) throws Exception
	{
		TransactionUtil.invokeInTransaction(new TransactionUtil.InvokeInsideTransaction()
		{
			public boolean executeCode(Object callBackData) throws Exception
			{
				updateViewModelInTxn(viewCtx);
				return true;
			}
		}, null);
	}

	public ActionForward processEvent(final ViewContext viewCtx, final HttpServletRequest request, final HttpServletResponse response, final String eventType) throws Exception
	{
		// A one-element array carries the subclass's forward out of the callback, because captured
		// locals must be final.
		final ActionForward[] forward = new ActionForward[1];
		TransactionUtil.invokeInTransaction(new TransactionUtil.InvokeInsideTransaction()
		{
			public boolean executeCode(Object callBackData) throws Exception
			{
				forward[0] = processEventInTxn(viewCtx, request, response, eventType);
				return true;
			}
		}, null);
		return forward[0];
	}
}
