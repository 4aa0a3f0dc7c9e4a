/*
 * Wraps a servlet request so the rest of the server can treat it as a ZDBRequest. The parameters
 * are copied into paramMap once, in the constructor. Attributes, headers, URI and server details
 * are read from the live servlet request on each call. The user's identity comes from
 * ZDBSecurityAPI, not from the request.
 */
package com.adventnet.zoho.db.common;

import java.util.Enumeration;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.adventnet.zoho.db.security.ZDBSecurityAPI;

/**
 * A request that came over HTTP: the parameters are those of the servlet request, the attributes
 * are its attributes, and the user is the one signed in for it.
 */
public class ZDBRequestHttpImpl extends ZDBRequest
{
	public final HttpServletRequest request;

	public ZDBRequestHttpImpl(HttpServletRequest request)
	{
		this.request = request;
		// The servlet's String[] values are stored as they are, so getParameter returns the first
		// of them; values later put into paramMap never reach the servlet request.
		for(Map.Entry<String, String[]> e : request.getParameterMap().entrySet())
		{
			paramMap.put(e.getKey(), e.getValue());
		}
	}

	@Override
	public Long getZUID()
	{
		// The user is taken from ZDBSecurityAPI rather than from the wrapped request.
		return ZDBSecurityAPI.getZUID();
	}

	@Override
	public String getEmailId()
	{
		return ZDBSecurityAPI.getEmailId();
	}

	@Override
	public String getFullName()
	{
		return ZDBSecurityAPI.getFullName();
	}

	@Override
	public Object getAttribute(String name)
	{
		return request.getAttribute(name);
	}

	public Enumeration<String> getAttributeNames()
	{
		return request.getAttributeNames();
	}

	@Override
	public void setAttribute(String name, Object value)
	{
		request.setAttribute(name, value);
	}

	@Override
	public void removeAttribute(String name)
	{
		request.removeAttribute(name);
	}

	@Override
	public String getHeader(String name)
	{
		return request.getHeader(name);
	}

	@Override
	public String getRequestURI()
	{
		return request.getRequestURI();
	}

	@Override
	public String getScheme()
	{
		return request.getScheme();
	}

	@Override
	public String getDomainName()
	{
		return request.getServerName();
	}

	@Override
	public String getServerURL()
	{
		int port = request.getServerPort();
		boolean defaultPort = port <= 0 || ("http".equals(request.getScheme()) && port == 80) || ("https".equals(request.getScheme()) && port == 443);
		return request.getScheme() + "://" + request.getServerName() + (defaultPort ? "" : ":" + port);
	}

	@Override
	public String getReportsContextName()
	{
		return request.getContextPath();
	}

	@Override
	public String getZDBAction()
	{
		String action = getParam("ZDBACTION");
		// A non-blank ZDBACTION parameter wins; otherwise the request URI stands for the action.
		return action != null ? action : request.getRequestURI();
	}

	@Override
	public boolean fromApp()
	{
		// Only the presence of the app-user-agent header counts; its value is never checked.
		return request.getHeader("app-user-agent") != null;
	}
}
