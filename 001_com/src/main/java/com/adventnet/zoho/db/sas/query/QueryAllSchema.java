package com.adventnet.zoho.db.sas.query;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.List;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Runs a query over the data spaces of all users and collects the result: first the column
 * labels, then the rows. All data spaces lie in the one database here, so the query runs once.
 */
public class QueryAllSchema implements SQLQueryAPI.ResultSetHandler
{
	private final List<Object[]> data;

	public QueryAllSchema(ZDBRequest req, String sql, List<Object[]> data) throws Exception
	{
		this.data = data;
		SQLQueryAPI.executeQuery(sql, this, null, new RptSQLAdapter(null));
	}

	@Override
	public Object handleResult(ResultSet rs, Object callBackData) throws Exception
	{
		ResultSetMetaData md = rs.getMetaData();
		int n = md.getColumnCount();
		Object[] header = new Object[n];
		for(int i = 0; i < n; i++)
		{
			header[i] = md.getColumnLabel(i + 1);
		}
		data.add(header);
		while(rs.next())
		{
			Object[] row = new Object[n];
			for(int i = 0; i < n; i++)
			{
				row[i] = rs.getObject(i + 1);
			}
			data.add(row);
		}
		return null;
	}
}
