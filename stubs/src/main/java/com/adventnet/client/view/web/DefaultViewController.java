// Stand-in for the platform's web view framework (not served by any registry): the base of a view controller, which fills the request for its view.
package com.adventnet.client.view.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.struts.action.ActionForward;

public class DefaultViewController
{
	/** Fills the view's model; the base view needs nothing. */
	public void updateViewModel(ViewContext viewCtx) throws Exception
	{
	}

	/** Handles an event posted to the view (eventType); the base view takes no events, so it refuses them. */
	public ActionForward processEvent(ViewContext viewCtx, HttpServletRequest request, HttpServletResponse response, String eventType) throws Exception
	{
		throw new UnsupportedOperationException("The view " + getClass().getName() + " takes no event " + eventType);
	}
}
