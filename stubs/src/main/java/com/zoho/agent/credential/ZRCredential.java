// Stand-in for the data agent's shared classes (not served by any registry): where the agent's data goes on the server: database, table, owner and import parameters.
package com.zoho.agent.credential;

import org.json.JSONObject;

public class ZRCredential
{
	private final JSONObject json = new JSONObject().put("importParams", new JSONObject());

	public void setDbOwnerEmailId(String emailId)
	{
		json.put("dbOwnerEmailId", emailId);
	}

	public void setDataBaseName(String dataBaseName)
	{
		json.put("dataBaseName", dataBaseName);
	}

	public String getDataBaseName()
	{
		return json.optString("dataBaseName", null);
	}

	public void setTableName(String tableName)
	{
		json.put("tableName", tableName);
	}

	public void setImportParam(String name, String value)
	{
		json.getJSONObject("importParams").put(name, value);
	}

	public JSONObject toJSON()
	{
		return json;
	}
}
