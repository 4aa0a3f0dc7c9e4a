package com.adventnet.zoho.db.grid;

import java.util.HashMap;
import java.util.Map;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.ZDBDataReqScanner;

/**
 * A request for the grid of a report: the request it is made for, with the scanned grid settings
 * (the scanner, or null) and attributes of its own that hide the request's.
 */
public class ZDBGridRequest extends ZDBRequest
{
	public final ZDBRequest req;
	public final ZDBDataReqScanner scanner;
	private final Map<String, Object> attributes = new HashMap<String, Object>();

	public ZDBGridRequest(ZDBRequest req, ZDBDataReqScanner scanner)
	{
		this.req = req;
		this.scanner = scanner;
		paramMap.putAll(req.paramMap);
	}

	/**
	 * The request the grid is made for.
	 */
	public ZDBRequest getRequest()
	{
		return req;
	}

	@Override
	public Long getZUID()
	{
		return req.getZUID();
	}

	@Override
	public String getEmailId()
	{
		return req.getEmailId();
	}

	@Override
	public String getFullName()
	{
		return req.getFullName();
	}

	@Override
	public Object getAttribute(String name)
	{
		return attributes.containsKey(name) ? attributes.get(name) : req.getAttribute(name);
	}

	@Override
	public void setAttribute(String name, Object value)
	{
		attributes.put(name, value);
	}

	@Override
	public void removeAttribute(String name)
	{
		attributes.remove(name);
	}

	@Override
	public String getHeader(String name)
	{
		return req.getHeader(name);
	}

	@Override
	public String getRequestURI()
	{
		return req.getRequestURI();
	}

	@Override
	public String getScheme()
	{
		return req.getScheme();
	}

	@Override
	public String getDomainName()
	{
		return req.getDomainName();
	}

	@Override
	public String getServerURL()
	{
		return req.getServerURL();
	}

	@Override
	public String getReportsContextName()
	{
		return req.getReportsContextName();
	}

	@Override
	public String getZDBAction()
	{
		return req.getZDBAction();
	}

	@Override
	public boolean fromApp()
	{
		return req.fromApp();
	}
}
