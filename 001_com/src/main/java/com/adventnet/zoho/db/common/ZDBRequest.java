package com.adventnet.zoho.db.common;

import java.util.HashMap;
import java.util.Map;

import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.domainmap.ZADomainMap;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;

/**
 * One request to the server: its parameters, its attributes and the user it runs for. It comes
 * over HTTP (ZDBRequestHttpImpl) or is made for work off a request, on behalf of a user
 * (ZDBRequestInternalThreadImpl). The parameters live in paramMap (String or String[] values), so
 * code may put values of its own in.
 */
public abstract class ZDBRequest implements ZDBCommonErrorCodes
{
	public final Map<String, Object> paramMap = new HashMap<String, Object>();

	public abstract Long getZUID();

	public abstract String getEmailId();

	public abstract String getFullName();

	public abstract Object getAttribute(String name);

	public abstract void setAttribute(String name, Object value);

	public abstract void removeAttribute(String name);

	public abstract String getHeader(String name);

	public abstract String getRequestURI();

	public abstract String getScheme();

	/** The host name the request came in on. */
	public abstract String getDomainName();

	/** scheme://host[:port] of the server. */
	public abstract String getServerURL();

	/** The context path of the web application ("" when it runs as ROOT). */
	public abstract String getReportsContextName();

	/** The action the request does. */
	public abstract String getZDBAction();

	/** Whether the request comes from the mobile app. */
	public abstract boolean fromApp();

	/**
	 * A request for work done on behalf of a user, off any HTTP request.
	 */
	public static ZDBRequest getDummyRequest(String fullName, String emailId, String action, Long zuId)
	{
		return new ZDBRequestInternalThreadImpl(fullName, emailId, action, zuId);
	}

	public Map getParameterMap()
	{
		Map<String, String[]> result = new HashMap<String, String[]>();
		for(Map.Entry<String, Object> e : paramMap.entrySet())
		{
			result.put(e.getKey(), getParameterValues(e.getKey()));
		}
		return result;
	}

	public String getParameter(String name)
	{
		Object value = paramMap.get(name);
		if(value instanceof String[])
		{
			String[] values = (String[]) value;
			return values.length > 0 ? values[0] : null;
		}
		return value != null ? value.toString() : null;
	}

	public String[] getParameterValues(String name)
	{
		Object value = paramMap.get(name);
		if(value == null || value instanceof String[])
		{
			return (String[]) value;
		}
		return new String[]{value.toString()};
	}

	/** The parameter, null when it is absent or empty. */
	public String getParam(String name)
	{
		String value = getParameter(name);
		return (value == null || value.trim().isEmpty()) ? null : value;
	}

	public String getParam(String name, String defaultValue)
	{
		String value = getParam(name);
		return value != null ? value : defaultValue;
	}

	public String getRequiredParam(String name) throws ZDBException
	{
		String value = getParam(name);
		if(value == null)
		{
			throw new ZDBException(REQUIRED_PARAM_MISSING, new Object[]{name}, null);
		}
		return value;
	}

	public String getRequiredParam(String name, int maxLength) throws ZDBException
	{
		return checkLength(name, getRequiredParam(name), maxLength);
	}

	public String getOptionalParameter(String name, int maxLength) throws ZDBException
	{
		return checkLength(name, getParam(name), maxLength);
	}

	private static String checkLength(String name, String value, int maxLength) throws ZDBException
	{
		if(value != null && value.length() > maxLength)
		{
			throw new ZDBException(PARAM_LENGTH_EXCEEDED, new Object[]{name, maxLength}, null);
		}
		return value;
	}

	public String[] getRequiredParamValues(String name) throws ZDBException
	{
		String[] values = getParameterValues(name);
		if(values == null || values.length == 0)
		{
			throw new ZDBException(REQUIRED_PARAM_MISSING, new Object[]{name}, null);
		}
		return values;
	}

	public Long[] getRequiredLongParamValues(String name) throws ZDBException
	{
		String[] values = getRequiredParamValues(name);
		Long[] result = new Long[values.length];
		for(int i = 0; i < values.length; i++)
		{
			result[i] = toLong(name, values[i]);
		}
		return result;
	}

	private static Long toLong(String name, String value) throws ZDBException
	{
		try
		{
			return Long.valueOf(value.trim());
		}
		catch(NumberFormatException e)
		{
			throw new ZDBException(INVALID_PARAM_VALUE, new Object[]{name, value}, e);
		}
	}

	private static Integer toInt(String name, String value) throws ZDBException
	{
		try
		{
			return Integer.valueOf(value.trim());
		}
		catch(NumberFormatException e)
		{
			throw new ZDBException(INVALID_PARAM_VALUE, new Object[]{name, value}, e);
		}
	}

	public Long getRequiredLongParam(String name) throws ZDBException
	{
		return toLong(name, getRequiredParam(name));
	}

	public Long getOptionalLongParam(String name) throws ZDBException
	{
		String value = getParam(name);
		return value != null ? toLong(name, value) : null;
	}

	public Long getLongParam(String name, Long defaultValue) throws ZDBException
	{
		Long value = getOptionalLongParam(name);
		return value != null ? value : defaultValue;
	}

	public Integer getRequiredIntParam(String name) throws ZDBException
	{
		return toInt(name, getRequiredParam(name));
	}

	public Integer getOptionalIntParam(String name) throws ZDBException
	{
		String value = getParam(name);
		return value != null ? toInt(name, value) : null;
	}

	public Integer getIntParam(String name, Integer defaultValue) throws ZDBException
	{
		Integer value = getOptionalIntParam(name);
		return value != null ? value : defaultValue;
	}

	public Boolean getRequiredBooleanParam(String name) throws ZDBException
	{
		return Boolean.valueOf(getRequiredParam(name).trim());
	}

	public Boolean getOptionalBooleanParam(String name)
	{
		String value = getParam(name);
		return value != null ? Boolean.valueOf(value.trim()) : null;
	}

	public Boolean getBooleanParam(String name, Boolean defaultValue)
	{
		Boolean value = getOptionalBooleanParam(name);
		return value != null ? value : defaultValue;
	}

	/** The domain (custom, plugin or the default one) the request belongs to. */
	public ZADomainMap getDomainMap()
	{
		try
		{
			return ZDBDomainAPI.getDomainMap(getDomainName());
		}
		catch(Exception e)
		{
			return ZDBDomainAPI.getDefaultInst(this);
		}
	}

	public String getZAID()
	{
		return getDomainMap().getZAID();
	}

	public Long getZSOID() throws Exception
	{
		return ZDBServiceOrgAPI.getIfZsoIdExist(getZUID());
	}

	/** The owner the work runs for (attribute ZDB_OWNER_ZU_ID), else the user. */
	public Long getAdminZuId()
	{
		Object owner = getAttribute("ZDB_OWNER_ZU_ID");
		return owner != null ? Long.valueOf(owner.toString()) : getZUID();
	}
}
