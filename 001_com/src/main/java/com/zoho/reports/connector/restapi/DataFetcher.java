package com.zoho.reports.connector.restapi;

import java.util.Map;

/**
 * One REST request of a connector: the full URL, its parameters, the time after which a slow
 * answer is logged as a warning and the connection timeout.
 */
public class DataFetcher
{
	private String url;
	private Map<String, String> params;
	private long warningTime;
	private int timeout;

	public DataFetcher(String url, Map<String, String> params)
	{
		this.url = url;
		this.params = params;
	}

	public String getUrl()
	{
		return url;
	}

	public Map<String, String> getParams()
	{
		return params;
	}

	public long getWarningTime()
	{
		return warningTime;
	}

	public void setWarningTime(long warningTime)
	{
		this.warningTime = warningTime;
	}

	public int getTimeout()
	{
		return timeout;
	}

	public void setTimeout(int timeout)
	{
		this.timeout = timeout;
	}

	@Override
	public String toString()
	{
		return url + " " + params;
	}
}
