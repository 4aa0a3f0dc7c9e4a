// Stand-in for the platform's web view framework (not served by any registry): the base of a view controller, which fills the request for its view.
package com.adventnet.client.view.web;

public class DefaultViewController
{
	/** Fills the view's model; the base view needs nothing. */
	public void updateViewModel(ViewContext viewCtx) throws Exception
	{
	}
}
