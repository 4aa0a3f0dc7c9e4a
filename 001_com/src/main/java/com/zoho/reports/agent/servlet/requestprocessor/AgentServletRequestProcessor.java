/*
 * Contract each ZRAgentServlet operation handler implements; handlers write their answer or an
 * error status straight to the HTTP response.
 */
package com.zoho.reports.agent.servlet.requestprocessor;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Handles one operation of ZRAgentServlet (servlets/ZRAgentServlet/&lt;op&gt;). */
public interface AgentServletRequestProcessor
{
	void processRequest(HttpServletRequest request, HttpServletResponse response) throws IOException;
}
