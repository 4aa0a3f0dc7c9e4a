// Stand-in for the OAuth library's httpclient4 adapter (not served at the version used): hands out the Apache HTTP client to use for a server.
package net.oauth.client.httpclient4;

import java.net.URL;

public interface HttpClientPool
{
	org.apache.http.client.HttpClient getHttpClient(URL server);
}
