/*
 * Older HTTP helper of the connectors. TargetURL here is a plain URL with parameters and headers;
 * its executeHttp*Method calls run it with httpclient 4 and keep the response text. The static
 * connectVia* methods run a TargetURL with commons-httpclient 3 and hand the executed method back,
 * authenticated by an ISC ticket of the user (isISC), the user's current ticket, or an OAuth token.
 */
package com.zoho.reports.connector;

import com.adventnet.iam.IAMUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;

public class ZRConnectionUtil implements ConnectorErrorCodes
{
	private static final Logger LOGGER = Logger.getLogger(ZRConnectionUtil.class.getName());

	public static class TargetURL
	{
		private String url;
		/**
		 * Each entry is {key, value, "true" or "false"}, in the order added; the third element
		 * only decides masking in getURLForLogging.
		 */
		private List<String[]> params = new LinkedList<String[]>();
		private List<String[]> headers = new LinkedList<String[]>();
		/**
		 * Attached only by execute, and only to requests that can carry a body; the connectVia*
		 * methods never read it.
		 */
		private HttpEntity entity;
		/**
		 * Replaced by each executeHttp*Method call; null when the response had no entity.
		 */
		private String responseString;

		public TargetURL(String url)
		{
			this.url = url;
		}

		/**
		 * A secure value is masked in getURLForLogging.
		 */
		public void addParam(String key, String value, boolean isSecure)
		{
			params.add(new String[]{key, value, String.valueOf(isSecure)});
		}

		public void addHeader(String key, String value, boolean isSecure)
		{
			headers.add(new String[]{key, value, String.valueOf(isSecure)});
		}

		public void setEntity(HttpEntity entity)
		{
			this.entity = entity;
		}

		/**
		 * URIBuilder keeps any query already in url and appends the parameters in order, encoding
		 * their values; a base with no query and parameters a=1 then b=2 gives the base followed
		 * by "?a=1&b=2".
		 */
		public String getFullUrl() throws Exception
		{
			URIBuilder builder = new URIBuilder(url);
			for(String[] param : params)
			{
				builder.addParameter(param[0], param[1]);
			}
			return builder.build().toString();
		}

		public String getURLForLogging()
		{
			// Values are left unencoded, and "?" and the trailing "&" and ";" are written even
			// with no entries, so this text only feeds log lines; both execute paths log it.
			StringBuilder sb = new StringBuilder(url).append("?");
			for(String[] param : params)
			{
				sb.append(param[0]).append("=").append(Boolean.parseBoolean(param[2]) ? "*****" : param[1]).append("&");
			}
			sb.append(" headers : ");
			for(String[] header : headers)
			{
				sb.append(header[0]).append("=").append(Boolean.parseBoolean(header[2]) ? "*****" : header[1]).append(";");
			}
			return sb.toString();
		}

		public int executeHttpGetMethod() throws Exception
		{
			return execute(new HttpGet(getFullUrl()));
		}

		public int executeHttpPostMethod() throws Exception
		{
			HttpPost post = new HttpPost(getFullUrl());
			return execute(post);
		}

		public String getResponseAsString()
		{
			return responseString;
		}

		/**
		 * Builds a new client per call that honours the JVM's proxy and network system properties
		 * and closes it with the response; the status code is returned unchecked, so each caller
		 * decides what counts as failure.
		 */
		private int execute(HttpRequestBase method) throws Exception
		{
			for(String[] header : headers)
			{
				method.addHeader(header[0], header[1]);
			}
			// Only requests that can carry a body take the entity; a GET built by
			// executeHttpGetMethod skips it.
			if(entity != null && method instanceof HttpEntityEnclosingRequestBase)
			{
				((HttpEntityEnclosingRequestBase) method).setEntity(entity);
			}
			LOGGER.log(Level.INFO, "Executing URL : {0}", getURLForLogging());
			try(CloseableHttpClient client = HttpClientBuilder.create().useSystemProperties().build(); CloseableHttpResponse response = client.execute(method))
			{
				// The body is read fully as UTF-8 text before the response is closed, so
				// getResponseAsString works after the call.
				responseString = response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), "UTF-8");
				return response.getStatusLine().getStatusCode();
			}
		}

		/**
		 * addRequestHeader appends rather than replaces, so a name present both in the TargetURL
		 * and in extraHeaders is sent twice.
		 */
		private void applyTo(HttpMethod method, HashMap<String, String> extraHeaders) throws Exception
		{
			for(String[] header : headers)
			{
				method.addRequestHeader(header[0], header[1]);
			}
			if(extraHeaders != null)
			{
				for(Map.Entry<String, String> header : extraHeaders.entrySet())
				{
					method.addRequestHeader(header.getKey(), header.getValue());
				}
			}
		}
	}

	public static PostMethod connectViaHttpPost(TargetURL url, Long zuId, boolean isISC, ZDBRequest req, String iscScope, int timeOut, boolean paramsInBody, HashMap<String, String> headers) throws Exception
	{
		// Auth parameters are added to the TargetURL itself before the request is built, so they
		// travel with the other parameters in the query or the body, and a reused TargetURL keeps
		// them.
		appendAuth(url, zuId, isISC, req, iscScope);
		PostMethod post;
		if(paramsInBody)
		{
			// Parameters go as form fields of the body and the request line carries only the base
			// url; in the other branch they all go in the query string.
			post = new PostMethod(url.url);
			for(String[] param : url.params)
			{
				post.addParameter(new NameValuePair(param[0], param[1]));
			}
		}
		else
		{
			post = new PostMethod(url.getFullUrl());
		}
		url.applyTo(post, headers);
		execute(post, url, timeOut);
		return post;
	}

	public static GetMethod connectViaHttpGet(TargetURL url, Long zuId, boolean isISC, ZDBRequest req, String iscScope, int timeOut, HashMap<String, String> headers, boolean followRedirects) throws Exception
	{
		appendAuth(url, zuId, isISC, req, iscScope);
		GetMethod get = new GetMethod(url.getFullUrl());
		get.setFollowRedirects(followRedirects);
		url.applyTo(get, headers);
		execute(get, url, timeOut);
		return get;
	}

	public static GetMethod connectViaHttpGetUsingAuthToken(TargetURL url, ZDBRequest req, int timeOut, String accessToken) throws Exception
	{
		// No ticket parameters are added; the OAuth token goes in the Authorization header after
		// the TargetURL's own headers.
		GetMethod get = new GetMethod(url.getFullUrl());
		url.applyTo(get, null);
		get.addRequestHeader("Authorization", "Zoho-oauthtoken " + accessToken);
		execute(get, url, timeOut);
		return get;
	}

	/**
	 * Copies the response stream into csvFile and closes the stream.
	 */
	public static void storeDelFileInServer(InputStream is, File csvFile, ZDBRequest req) throws Exception
	{
		// FileOutputStream truncates an existing csvFile, and both streams are closed even when
		// the copy fails.
		try(InputStream in = is; OutputStream out = new FileOutputStream(csvFile))
		{
			IOUtils.copy(in, out);
		}
		LOGGER.log(Level.INFO, "Deleted records file stored : {0}, ZUID {1}", new Object[]{csvFile.getName(), req.getZUID()});
	}

	private static void appendAuth(TargetURL url, Long zuId, boolean isISC, ZDBRequest req, String iscScope) throws Exception
	{
		if(isISC)
		{
			// Same ticket choice as TargetURL.appendISCTicket: a configured user's key replaces the
			// user's own ticket.
			Object[] auth = com.zoho.reports.connector.TargetURL.getISCAuth(zuId, iscScope);
			Long confZuid = (Long) auth[1];
			// For example zuId 5 with a configured zuid 7 and a key sends isczuid 7 and that key;
			// a configured zuid of 5, or no key, sends zuId 5 with auth[0].
			boolean useConf = confZuid != null && auth[2] != null && !zuId.equals(confZuid);
			url.addParam("isczuid", String.valueOf(useConf ? confZuid : zuId), false);
			url.addParam("iscticket", String.valueOf(useConf ? auth[2] : auth[0]), true);
			url.addParam("iscscope", iscScope, false);
		}
		else if(IAMUtil.getCurrentTicket() != null)
		{
			url.addParam("ticket", IAMUtil.getCurrentTicket(), true);
		}
	}

	private static void execute(HttpMethod method, TargetURL url, int timeOut) throws Exception
	{
		HttpClient client = new HttpClient();
		// The same value in milliseconds bounds both the connection set-up and each socket read.
		client.getHttpConnectionManager().getParams().setConnectionTimeout(timeOut);
		client.getHttpConnectionManager().getParams().setSoTimeout(timeOut);
		LOGGER.log(Level.INFO, "Executing URL : {0}", url.getURLForLogging());
		try
		{
			client.executeMethod(method);
		}
		catch(Exception ex)
		{
			// Only transport failures land here, reported with the masked URL; an HTTP error
			// status returns normally and stays on the method for the caller to read.
			throw new ZDBException(CONN_CONNECTION_FAILED, null, ex, url.getURLForLogging());
		}
	}
}
