// Stand-in for the platform's web view framework (not served by any registry): the request a view is built for and the model its controller sets.
package com.adventnet.client.view.web;

import javax.servlet.http.HttpServletRequest;

public class ViewContext
{
	private final HttpServletRequest request;
	private Object viewModel;

	public ViewContext(HttpServletRequest request)
	{
		this.request = request;
	}

	public HttpServletRequest getRequest()
	{
		return request;
	}

	public void setViewModel(Object viewModel)
	{
		this.viewModel = viewModel;
		request.setAttribute("VIEW_MODEL", viewModel);
	}
}
