// Stand-in for the headless-browser export server (not served by any registry; no headless browser runs in this server): the page, script, waits and output file of one export.
package com.phantomjs.export.api;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomExport
{
	final JSONObject spec = new JSONObject();

	public void addModule(String module, String page)
	{
		spec.put("module", module).put("page", page);
	}

	public void addFileName(String fileName)
	{
		spec.put("fileName", fileName);
	}

	public void addWaitFor(String condition)
	{
		spec.put("waitFor", condition);
	}

	public void addSelector(String selector)
	{
		spec.put("selector", selector);
	}

	public void addJSExecution(String file, String script)
	{
		if (!spec.has("scripts")) {
			spec.put("scripts", new JSONArray());
		}
		spec.getJSONArray("scripts").put(new JSONObject().put("file", file == null ? "" : file).put("script", script));
	}

	public void addWaitForResourcesBeforeCondition(boolean wait)
	{
		spec.put("waitForResources", wait);
	}

	public void addViewPortWidth(int width)
	{
		spec.put("viewPortWidth", width);
	}

	public void addMaxWaitingTimeForCondition(int millis)
	{
		spec.put("maxWait", millis);
	}

	public void addProxy(String host, int port, String user, String password, String type)
	{
		spec.put("proxy", new JSONObject().put("host", host).put("port", port).put("user", user).put("type", type));
	}

	public void addQuality(Integer quality)
	{
		spec.put("quality", quality);
	}
}
