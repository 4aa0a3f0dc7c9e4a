// Stand-in for the SQL dialect converter (not served by any registry; this stand-in converts nothing: every statement comes back unchanged for the target dialect): a parsed select statement.
package com.adventnet.swissqlapi.sql.statement.select;

import java.util.Map;

public class SelectQueryStatement
{
	private final String sql;
	private Map<String, Object> options;

	public SelectQueryStatement(String sql)
	{
		this.sql = sql;
	}

	public void setOptions(Map<String, Object> options)
	{
		this.options = options;
	}

	public SelectQueryStatement toVectorWiseSelect()
	{
		return this;
	}

	public SelectQueryStatement toPostgreSQLSelect()
	{
		return this;
	}

	/** The SQL on one line, runs of white space made single blanks. */
	public String removeIndent(String query)
	{
		return query.replaceAll("\\s+", " ").trim();
	}

	@Override
	public String toString()
	{
		return sql;
	}
}
