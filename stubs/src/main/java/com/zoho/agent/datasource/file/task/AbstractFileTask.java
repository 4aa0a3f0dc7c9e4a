// Stand-in for the data agent's shared classes (not served by any registry): the common part of tasks on local files.
package com.zoho.agent.datasource.file.task;

import com.zoho.agent.datasource.file.FileDataSource;
import com.zoho.agent.intrface.AbstractAgentTask;
import org.json.JSONObject;

public abstract class AbstractFileTask extends AbstractAgentTask
{
	private final FileDataSource fileDataSource;

	protected AbstractFileTask(Long agentId, FileDataSource fileDataSource)
	{
		super(agentId);
		this.fileDataSource = fileDataSource;
		setZRCredential(fileDataSource.getZRCredential());
	}

	public FileDataSource getFileDataSource()
	{
		return fileDataSource;
	}

	@Override
	public JSONObject toJSON()
	{
		return super.toJSON().put("dataSource", fileDataSource.toJSON());
	}
}
