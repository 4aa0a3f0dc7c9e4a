package com.adventnet.zoho.db.qa;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * Logs each HTTP request with its time. The request in progress is kept per thread; cleanUp
 * forgets it, for threads that run work of several users one after the other.
 */
public class RequestLogFilter implements Filter
{
	private static final Logger LOGGER = Logger.getLogger(RequestLogFilter.class.getName());
	private static final ThreadLocal<String> CURRENT = new ThreadLocal<String>();

	@Override
	public void init(FilterConfig config)
	{
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException
	{
		long start = System.currentTimeMillis();
		String uri = request instanceof HttpServletRequest ? ((HttpServletRequest) request).getRequestURI() : request.getRemoteAddr();
		CURRENT.set(uri);
		try
		{
			chain.doFilter(request, response);
		}
		finally
		{
			LOGGER.log(Level.INFO, "{0} :: {1} ms", new Object[]{uri, System.currentTimeMillis() - start});
			cleanUp();
		}
	}

	public static void cleanUp()
	{
		CURRENT.remove();
	}

	@Override
	public void destroy()
	{
	}
}
