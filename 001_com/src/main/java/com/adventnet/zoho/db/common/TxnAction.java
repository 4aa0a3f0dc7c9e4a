/*
 * Runs a struts action's work inside a transaction. Subclasses implement executeInTxn, and execute
 * wraps it in TransactionUtil.invokeInTransaction and returns the forward it produced.
 */
package com.adventnet.zoho.db.common;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import com.zoho.bi.serverframework.db.query.txn.TransactionUtil;

/**
 * A struts action whose work (executeInTxn) runs inside one transaction.
 */
public abstract class TxnAction extends Action
{
	public abstract ActionForward executeInTxn(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception;

	@Override
	public ActionForward execute(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request, final HttpServletResponse response) throws Exception
	{
		// A one-element array carries the forward out of the anonymous callback, whose captured
		// locals must be final. It stays null if executeInTxn returns null.
		final ActionForward[] forward = new ActionForward[1];
		TransactionUtil.invokeInTransaction(new TransactionUtil.InvokeInsideTransaction()
		{
			public boolean executeCode(Object callBackData) throws Exception
			{
				forward[0] = executeInTxn(mapping, form, request, response);
				return true;
			}
		}, null);
		return forward[0];
	}
}
