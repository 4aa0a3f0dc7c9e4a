/*
 * Hands out the HTTP client the Xero partner app calls Xero with: one pooled client that presents
 * the app's Entrust client certificate (ZRXeroUtil.entrustCertifPath, a PKCS12 file) in the TLS
 * handshake, as Xero requires of partner apps.
 */
package com.zoho.reports.connector.xero;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;

import net.oauth.client.httpclient4.HttpClientPool;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.ssl.SSLContexts;

/**
 * Implements the pool interface of the OAuth library's HttpClient 4 binding, but builds a single
 * client once, in the constructor, and shares it with every caller.
 */
public class XeroPartnerHttpClientPool implements HttpClientPool
{
	private final HttpClient client;

	public XeroPartnerHttpClientPool() throws Exception
	{
		KeyStore entrustStore = KeyStore.getInstance("PKCS12");
		// The PKCS12 store is read from the file and opened with the entrust password.
		// Try-with-resources closes the stream even when load fails, and a wrong path or password
		// makes the constructor throw.
		try(InputStream in = new FileInputStream(ZRXeroUtil.entrustCertifPath()))
		{
			entrustStore.load(in, ZRXeroUtil.getEntrustFilePass().toCharArray());
		}
		// The same password unlocks the private key. Only key material is loaded into the context;
		// no trust material is added.
		SSLContext sslContext = SSLContexts.custom().loadKeyMaterial(entrustStore, ZRXeroUtil.getEntrustFilePass().toCharArray()).build();
		PoolingHttpClientConnectionManager connManager = new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory())
				.register("https", new SSLConnectionSocketFactory(sslContext))
				.build());
		// The total cap comes from zr.xero.partnerapp.maxconnections, or 50 when that setting is
		// unset. The per-route cap is set to the same number, so calls to one host can use the
		// whole pool. A non-numeric setting throws NumberFormatException.
		connManager.setMaxTotal(Integer.parseInt(ZDBGlobalSettings.get("zr.xero.partnerapp.maxconnections", "50")));
		connManager.setDefaultMaxPerRoute(connManager.getMaxTotal());
		client = HttpClients.custom().setConnectionManager(connManager).build();
	}

	/**
	 * The server URL is ignored, so every host gets the same client and the same certificate.
	 */
	@Override
	public HttpClient getHttpClient(URL server)
	{
		return client;
	}
}
