package com.zoho.reports.connector.restapi;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorUtil;

import org.json.JSONObject;

/**
 * The server a REST API connector talks to, taken from the ACCOUNT URL of a setup or re-auth
 * request: host, port (empty when the URL names none) and protocol.
 */
public class RESTAPIConnDetails
{
	private String host;
	private String port;
	private String protocol;

	public RESTAPIConnDetails(ZDBRequest req)
	{
		JSONObject urlComponents = ConnectorUtil.getURLComponents(req.getParameter("ACCOUNT"));
		this.host = urlComponents.optString("host", null);
		int portNo = urlComponents.optInt("port", -1);
		this.port = portNo == -1 ? "" : String.valueOf(portNo);
		this.protocol = urlComponents.optString("protocol", null);
	}

	public String getHost()
	{
		return host;
	}

	public String getPort()
	{
		return port;
	}

	public String getProtocol()
	{
		return protocol;
	}

	/**
	 * A URL that could not be read leaves host and protocol unset.
	 */
	public boolean hasAllDetails()
	{
		return host != null && protocol != null;
	}
}
