// Stand-in for the data agent's shared classes (not served by any registry): the task that fetches sample rows of the modules as CSV.
package com.zoho.agent.datasource.sql.task;

import com.zoho.agent.datasource.sql.DBDataSource;

public class GetSampleCSVTask extends AbstractSQLTask
{
	public GetSampleCSVTask(Long agentId, DBDataSource dataSource)
	{
		super(agentId, dataSource);
	}
}
