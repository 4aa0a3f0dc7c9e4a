// Stand-in for the data agent's shared classes (not served by any registry): the task that lists the database's tables.
package com.zoho.agent.datasource.sql.task;

import com.zoho.agent.datasource.sql.DBDataSource;

public class GetTablesTask extends AbstractSQLTask
{
	public GetTablesTask(Long agentId, DBDataSource dataSource)
	{
		super(agentId, dataSource);
	}
}
