// Stand-in for the data agent's shared classes (not served by any registry): the task that fetches sample rows of the files as CSV.
package com.zoho.agent.datasource.file.task;

import com.zoho.agent.datasource.file.FileDataSource;

public class GetSampleFileCSVTask extends AbstractFileTask
{
	public GetSampleFileCSVTask(Long agentId, FileDataSource dataSource)
	{
		super(agentId, dataSource);
	}
}
