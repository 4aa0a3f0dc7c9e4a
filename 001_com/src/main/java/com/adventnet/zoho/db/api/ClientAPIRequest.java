package com.adventnet.zoho.db.api;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;

/**
 * A request of the client API. Its path (after the servlet path) names resources as name/value
 * pairs, e.g. /connector/zohocrm/db/123; a last segment without a value is the action, which the
 * parameter ZOHO_ACTION may also give.
 */
public class ClientAPIRequest extends ZDBRequestHttpImpl
{
	public final HttpServletResponse response;
	private final Map<String, String> resources = new LinkedHashMap<String, String>();
	private String action;
	private boolean responseWritten = false;

	public ClientAPIRequest(HttpServletRequest request, HttpServletResponse response)
	{
		super(request);
		this.response = response;
		String path = request.getPathInfo();
		if(path != null)
		{
			String[] parts = path.replaceAll("^/+|/+$", "").split("/+");
			int i = 0;
			for(; i + 1 < parts.length; i += 2)
			{
				resources.put(parts[i], parts[i + 1]);
			}
			if(i < parts.length && !parts[i].isEmpty())
			{
				action = parts[i];
			}
		}
		String param = request.getParameter("ZOHO_ACTION");
		if(param != null)
		{
			action = param;
		}
	}

	@Override
	public String getZDBAction()
	{
		return action != null ? action : super.getZDBAction();
	}

	public boolean hasResource(String name)
	{
		return resources.containsKey(name);
	}

	public String getResourceValue(String name)
	{
		return resources.get(name);
	}

	public HttpServletResponse getResponse()
	{
		return response;
	}

	public StringBuffer getRequestURL()
	{
		return request.getRequestURL();
	}

	public boolean isResponseWritten()
	{
		return responseWritten;
	}

	public void setResponseWritten(boolean responseWritten)
	{
		this.responseWritten = responseWritten;
	}
}
