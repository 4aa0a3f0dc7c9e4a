package com.adventnet.zoho.db.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A request for work that runs off any HTTP request (schedules, queues, set-up) on behalf of a
 * user: it knows the user's name, mail address and ZUID, the action it does, and optionally the
 * domain or the ZSOID it runs in. Attributes are kept in the request itself.
 */
public class ZDBRequestInternalThreadImpl extends ZDBRequest
{
	private final String fullName;
	private final String emailId;
	private final String action;
	private final Long zuId;
	private final String domainName;
	private final Long zsoId;
	private final Map<String, Object> attributes = new ConcurrentHashMap<String, Object>();

	public ZDBRequestInternalThreadImpl(String fullName, String emailId, String action, Long zuId)
	{
		this(fullName, emailId, action, zuId, null, null);
	}

	public ZDBRequestInternalThreadImpl(String fullName, String emailId, String action, Long zuId, String domainName)
	{
		this(fullName, emailId, action, zuId, domainName, null);
	}

	public ZDBRequestInternalThreadImpl(String fullName, String emailId, String action, Long zuId, Long zsoId)
	{
		this(fullName, emailId, action, zuId, null, zsoId);
	}

	/** For a user known by all its mail addresses (ZDBSecurityAPI's org unsubscribe): the first is the user's. */
	public ZDBRequestInternalThreadImpl(String fullName, java.util.List<String> emailIds, String action, Long zuId, Long zsoId)
	{
		this(fullName, emailIds == null || emailIds.isEmpty() ? null : emailIds.get(0), action, zuId, null, zsoId);
	}

	private ZDBRequestInternalThreadImpl(String fullName, String emailId, String action, Long zuId, String domainName, Long zsoId)
	{
		this.fullName = fullName;
		this.emailId = emailId;
		this.action = action;
		this.zuId = zuId;
		this.domainName = domainName;
		this.zsoId = zsoId;
	}

	/** Puts the given parameters (String or String[] values) into the request. */
	public void setParameterMap(Map params)
	{
		paramMap.putAll(params);
	}

	@Override
	public Long getZUID()
	{
		return zuId;
	}

	@Override
	public String getEmailId()
	{
		return emailId;
	}

	@Override
	public String getFullName()
	{
		return fullName;
	}

	@Override
	public Long getZSOID() throws Exception
	{
		return zsoId != null ? zsoId : super.getZSOID();
	}

	@Override
	public Object getAttribute(String name)
	{
		return attributes.get(name);
	}

	@Override
	public void setAttribute(String name, Object value)
	{
		if(value == null)
		{
			attributes.remove(name);
		}
		else
		{
			attributes.put(name, value);
		}
	}

	@Override
	public void removeAttribute(String name)
	{
		attributes.remove(name);
	}

	@Override
	public String getHeader(String name)
	{
		return null;
	}

	@Override
	public String getRequestURI()
	{
		return "/" + action;
	}

	@Override
	public String getScheme()
	{
		return ZDBGlobalSettings.get("zdb.server.scheme", "http");
	}

	@Override
	public String getDomainName()
	{
		return domainName != null ? domainName : ZDBGlobalSettings.get("zdb.domain.name", "localhost");
	}

	@Override
	public String getServerURL()
	{
		String port = ZDBGlobalSettings.get("zdb.server.port", null);
		return getScheme() + "://" + getDomainName() + (port != null ? ":" + port : "");
	}

	@Override
	public String getReportsContextName()
	{
		return ZDBGlobalSettings.get("zdb.context.name", "");
	}

	@Override
	public String getZDBAction()
	{
		return action;
	}

	@Override
	public boolean fromApp()
	{
		return false;
	}
}
