// Stand-in for the data agent's shared classes (not served by any registry): local files the agent reads, with the modules to read and where their data goes.
package com.zoho.agent.datasource.file;

import com.zoho.agent.credential.ZRCredential;
import com.zoho.agent.datasource.file.credential.FileCredential;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class FileDataSource
{
	private final Long connectionId;
	private final FileCredential fileCredential;
	private final ZRCredential zrCredential;
	private List<FileModule> fileModules = new ArrayList<FileModule>();

	public FileDataSource(Long connectionId, FileCredential fileCredential, ZRCredential zrCredential)
	{
		this.connectionId = connectionId;
		this.fileCredential = fileCredential;
		this.zrCredential = zrCredential;
	}

	public Long getConnectionId()
	{
		return connectionId;
	}

	public ZRCredential getZRCredential()
	{
		return zrCredential;
	}

	public List<FileModule> getFileModules()
	{
		return fileModules;
	}

	public void setFileModules(List<FileModule> fileModules)
	{
		this.fileModules = fileModules;
	}

	public JSONObject toJSON()
	{
		JSONArray modules = new JSONArray();
		for (FileModule m : fileModules) {
			modules.put(m.toJSON());
		}
		return new JSONObject().put("connectionId", connectionId).put("fileCredential", fileCredential.toJSON()).put("modules", modules);
	}
}
