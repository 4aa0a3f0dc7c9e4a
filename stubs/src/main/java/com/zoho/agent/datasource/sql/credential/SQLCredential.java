// Stand-in for the data agent's shared classes (not served by any registry): how the agent reaches a database: driver, JDBC URL, user and the queries for its tables.
package com.zoho.agent.datasource.sql.credential;

import com.zoho.agent.datasource.constants.ZROPDSConstants;
import org.json.JSONObject;

public class SQLCredential
{
	private final JSONObject json = new JSONObject();

	public ZROPDSConstants.CredType getCredType()
	{
		return ZROPDSConstants.CredType.SQLCredential;
	}

	public void setDbtype(String dbType)
	{
		json.put("dbType", dbType);
	}

	public void setDbtypeJson(JSONObject dbTypeJson)
	{
		json.put("dbTypeJson", dbTypeJson);
	}

	public void setDriverClassName(String driverClassName)
	{
		json.put("driverClassName", driverClassName);
	}

	public void setDbName(String dbName)
	{
		json.put("dbName", dbName);
	}

	public void setJDBCUrl(String jdbcUrl)
	{
		json.put("jdbcUrl", jdbcUrl);
	}

	public void setMinFetchSize(int minFetchSize)
	{
		json.put("minFetchSize", minFetchSize);
	}

	public void setUserNameRequiredToGetTables(boolean required)
	{
		json.put("userNameRequiredToGetTables", required);
	}

	public void setSelectQueryWithSchema(String query)
	{
		json.put("selectQueryWithSchema", query);
	}

	public void setSampleQueryWithSchema(String query)
	{
		json.put("sampleQueryWithSchema", query);
	}

	public void setSelectQuery(String query)
	{
		json.put("selectQuery", query);
	}

	public void setSampleQuery(String query)
	{
		json.put("sampleQuery", query);
	}

	public void setUserName(String userName)
	{
		json.put("userName", userName);
	}

	public void setPassword(String password)
	{
		json.put("password", password);
	}

	public JSONObject toJSON()
	{
		return json;
	}
}
