// Stand-in for the data agent's shared classes (not served by any registry): the task that runs the modules' queries and uploads the rows as CSV.
package com.zoho.agent.datasource.sql.task;

import com.zoho.agent.datasource.sql.DBDataSource;

public class ExecuteQueryAndUploadCSVTask extends AbstractSQLTask
{
	public ExecuteQueryAndUploadCSVTask(Long agentId, DBDataSource dataSource)
	{
		super(agentId, dataSource);
	}
}
