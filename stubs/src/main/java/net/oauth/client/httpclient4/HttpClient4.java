// Stand-in for the OAuth library's httpclient4 adapter (not served at the version used): sends OAuth HTTP messages with Apache httpclient 4.5.
package net.oauth.client.httpclient4;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import net.oauth.http.HttpMessage;
import net.oauth.http.HttpResponseMessage;
import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Sends an OAuth message through the Apache client that the pool gives for its URL, applying any
 * connect timeout, read timeout and redirect setting found in the parameters, and wraps the reply
 * as a response message.
 */
public class HttpClient4 implements net.oauth.http.HttpClient
{
	private final HttpClientPool pool;

	/** Uses one shared client. */
	public HttpClient4()
	{
		final org.apache.http.client.HttpClient shared = HttpClients.createSystem();
		this.pool = server -> shared;
	}

	public HttpClient4(HttpClientPool pool)
	{
		this.pool = pool;
	}

	@Override
	public HttpResponseMessage execute(HttpMessage request, Map<String, Object> parameters) throws IOException
	{
		RequestConfig.Builder config = RequestConfig.custom();
		Object connect = parameters.get(CONNECT_TIMEOUT);
		Object read = parameters.get(READ_TIMEOUT);
		Object follow = parameters.get(FOLLOW_REDIRECTS);
		if (connect != null) {
			config.setConnectTimeout(Integer.parseInt(connect.toString()));
		}
		if (read != null) {
			config.setSocketTimeout(Integer.parseInt(read.toString()));
		}
		if (follow != null) {
			config.setRedirectsEnabled(Boolean.parseBoolean(follow.toString()));
		}
		RequestBuilder builder = RequestBuilder.create(request.method).setUri(request.url.toExternalForm()).setConfig(config.build());
		for (Map.Entry<String, String> h : request.headers) {
			builder.addHeader(h.getKey(), h.getValue());
		}
		InputStream body = request.getBody();
		if (body != null) {
			String length = request.getHeader(HttpMessage.CONTENT_LENGTH);
			builder.setEntity(new InputStreamEntity(body, length == null ? -1 : Long.parseLong(length)));
		}
		HttpUriRequest httpRequest = builder.build();
		if (httpRequest instanceof HttpEntityEnclosingRequestBase) {
			httpRequest.removeHeaders(HttpMessage.CONTENT_LENGTH);
		}
		HttpResponse response = pool.getHttpClient(request.url).execute(httpRequest);
		// The whole reply body is read into memory here, unlike the library, whose response
		// streams the body straight from the connection.
		byte[] bytes = response.getEntity() == null ? new byte[0] : EntityUtils.toByteArray(response.getEntity());
		return new Response(request, response, bytes);
	}

	static class Response extends HttpResponseMessage
	{
		private final int status;
		private final byte[] bytes;

		Response(HttpMessage request, HttpResponse response, byte[] bytes)
		{
			super(request.method, request.url);
			this.status = response.getStatusLine().getStatusCode();
			this.bytes = bytes;
			for (Header h : response.getAllHeaders()) {
				headers.add(new java.util.AbstractMap.SimpleEntry<String, String>(h.getName(), h.getValue()));
			}
		}

		@Override
		public int getStatusCode()
		{
			return status;
		}

		@Override
		protected InputStream openBody()
		{
			return new ByteArrayInputStream(bytes);
		}
	}
}
