// Stand-in for the platform's web view framework (not served by any registry): writes a response map to the client as JSON.
package com.adventnet.client.view.web;

import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.struts.action.ActionForward;
import org.json.JSONObject;

public class WebViewAPI
{
	/** Writes the map as a JSON object; no forward follows. */
	public static ActionForward sendResponse(HttpServletRequest request, HttpServletResponse response, boolean isJSON, String viewName, Map<String, Object> data) throws Exception
	{
		response.setContentType(isJSON ? "application/json;charset=UTF-8" : "text/plain;charset=UTF-8");
		response.getWriter().write(new JSONObject(data).toString());
		return null;
	}
}
