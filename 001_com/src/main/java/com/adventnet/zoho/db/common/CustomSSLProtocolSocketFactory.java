/*
 * Makes the sockets that commons-httpclient opens for https by handing every call to the JVM's
 * default HttpsURLConnection SSL socket factory. The overload that takes connection parameters
 * adds a connect timeout; the others pass straight through.
 */
package com.adventnet.zoho.db.common;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

/**
 * The https sockets of commons-httpclient, made by the SSL socket factory the server installed for
 * HttpsURLConnection (ZROPInitialSetup.initSSLFactory), so both clients trust the same servers.
 */
public class CustomSSLProtocolSocketFactory implements SecureProtocolSocketFactory
{
	/**
	 * The default is looked up on every call, so a factory set as default after this object was
	 * made is still the one used.
	 */
	private static SSLSocketFactory getFactory()
	{
		return HttpsURLConnection.getDefaultSSLSocketFactory();
	}

	public Socket createSocket(String host, int port) throws IOException
	{
		return getFactory().createSocket(host, port);
	}

	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException
	{
		return getFactory().createSocket(host, port, localAddress, localPort);
	}

	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort, HttpConnectionParams params) throws IOException
	{
		// Null params count as no timeout, which takes the plain four-argument path.
		int timeout = params != null ? params.getConnectionTimeout() : 0;
		if(timeout == 0)
		{
			return createSocket(host, port, localAddress, localPort);
		}
		// The socket is made unconnected so that connect can take the timeout in milliseconds.
		// Binding first keeps the requested local address and port, and a null local address binds
		// to the wildcard address.
		Socket socket = getFactory().createSocket();
		socket.bind(new InetSocketAddress(localAddress, localPort));
		socket.connect(new InetSocketAddress(host, port), timeout);
		return socket;
	}

	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException
	{
		return getFactory().createSocket(socket, host, port, autoClose);
	}
}
