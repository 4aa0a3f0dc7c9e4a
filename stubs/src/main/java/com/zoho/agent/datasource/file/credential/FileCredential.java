// Stand-in for the data agent's shared classes (not served by any registry): how the agent reads local files.
package com.zoho.agent.datasource.file.credential;

import org.json.JSONObject;

public class FileCredential
{
	private final JSONObject json = new JSONObject();

	public void setFileType(String fileType)
	{
		json.put("fileType", fileType);
	}

	public void setMaxSampleFetchSize(int size)
	{
		json.put("maxSampleFetchSize", size);
	}

	public JSONObject toJSON()
	{
		return json;
	}
}
