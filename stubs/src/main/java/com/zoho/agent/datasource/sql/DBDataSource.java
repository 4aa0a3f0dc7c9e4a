// Stand-in for the data agent's shared classes (not served by any registry): a database the agent reads, with the modules to read and where their data goes.
package com.zoho.agent.datasource.sql;

import com.zoho.agent.credential.ZRCredential;
import com.zoho.agent.datasource.sql.credential.SQLCredential;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class DBDataSource
{
	private final Long connectionId;
	private final SQLCredential sqlCredential;
	private final ZRCredential zrCredential;
	private List<DBModule> dbModules = new ArrayList<DBModule>();

	public DBDataSource(Long connectionId, SQLCredential sqlCredential, ZRCredential zrCredential)
	{
		this.connectionId = connectionId;
		this.sqlCredential = sqlCredential;
		this.zrCredential = zrCredential;
	}

	public Long getConnectionId()
	{
		return connectionId;
	}

	public SQLCredential getSQLCredential()
	{
		return sqlCredential;
	}

	public ZRCredential getZRCredential()
	{
		return zrCredential;
	}

	public List<DBModule> getDbModules()
	{
		return dbModules;
	}

	public void setDbModules(List<DBModule> dbModules)
	{
		this.dbModules = dbModules;
	}

	public JSONObject toJSON()
	{
		JSONArray modules = new JSONArray();
		for (DBModule m : dbModules) {
			modules.put(m.toJSON());
		}
		return new JSONObject().put("connectionId", connectionId).put("sqlCredential", sqlCredential.toJSON()).put("modules", modules);
	}
}
