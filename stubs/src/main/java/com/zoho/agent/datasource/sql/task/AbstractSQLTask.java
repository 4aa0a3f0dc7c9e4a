// Stand-in for the data agent's shared classes (not served by any registry): the common part of tasks on a database.
package com.zoho.agent.datasource.sql.task;

import com.zoho.agent.datasource.sql.DBDataSource;
import com.zoho.agent.intrface.AbstractAgentTask;
import org.json.JSONObject;

public abstract class AbstractSQLTask extends AbstractAgentTask
{
	private final DBDataSource dbDataSource;

	protected AbstractSQLTask(Long agentId, DBDataSource dbDataSource)
	{
		super(agentId);
		this.dbDataSource = dbDataSource;
		setZRCredential(dbDataSource.getZRCredential());
	}

	public DBDataSource getDBDataSource()
	{
		return dbDataSource;
	}

	@Override
	public JSONObject toJSON()
	{
		return super.toJSON().put("dataSource", dbDataSource.toJSON());
	}
}
