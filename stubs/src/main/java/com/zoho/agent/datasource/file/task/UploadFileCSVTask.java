// Stand-in for the data agent's shared classes (not served by any registry): the task that uploads the files as CSV.
package com.zoho.agent.datasource.file.task;

import com.zoho.agent.datasource.file.FileDataSource;

public class UploadFileCSVTask extends AbstractFileTask
{
	public UploadFileCSVTask(Long agentId, FileDataSource dataSource)
	{
		super(agentId, dataSource);
	}
}
