package com.adventnet.zoho.db.common;

/**
 * The SQL that selects the data of a view, to which a criteria can be added.
 */
public class SQLQueryContext
{
	private final String sqlQuery;

	public SQLQueryContext(String sqlQuery)
	{
		this.sqlQuery = sqlQuery;
	}

	/**
	 * The query, filtered by the criteria when one is given; as a count of its rows when isCount.
	 */
	public String getSQLQuery(String criteria, boolean isCount)
	{
		String sql = criteria == null ? sqlQuery : "select * from (" + sqlQuery + ") ZRQC where " + criteria;
		return isCount ? "select count(*) from (" + sql + ") ZRQCC" : sql;
	}
}
