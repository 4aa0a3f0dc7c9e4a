// Stand-in for the sign-in service's request filter (not served by any registry): hands each request to IAMUtil, whose ticket names the signed-in user (none: anonymous), and forgets it when the request ends.
package com.adventnet.iam.security;

import com.adventnet.iam.IAMUtil;
import java.io.IOException;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

public class IAMSecurityFilter implements Filter
{
	@Override
	public void init(FilterConfig config)
	{
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException
	{
		IAMUtil.setCurrentRequest((HttpServletRequest) request);
		try {
			chain.doFilter(request, response);
		} finally {
			IAMUtil.setCurrentRequest(null);
		}
	}

	@Override
	public void destroy()
	{
	}
}
