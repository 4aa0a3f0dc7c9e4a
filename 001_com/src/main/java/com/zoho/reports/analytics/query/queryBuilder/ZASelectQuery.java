/*
 * Builds one SQL SELECT string from the parts given to the constructor. getQuery appends the
 * select items, the base table and joins, then where, group by, having, order by, limit and
 * offset, always in that order. getSource and appendList format the sources and list clauses. The
 * caller's lists are kept by reference, so later changes to them show up in the next getQuery.
 */
package com.zoho.reports.analytics.query.queryBuilder;

import com.adventnet.zoho.db.util.ZDBGeneralUtil;

import java.util.List;
import java.util.Map;

/**
 * One SELECT statement of the query builder. Select items are {expression, alias}; a join is
 * {join type, table name or inner query, alias, condition}; group and order items are 1 based
 * positions of the select items, and an order item maps to true for ascending.
 */
public class ZASelectQuery
{
	private final List<String[]> expList;
	private final String baseTable;
	private final String baseTableAlias;
	private final List<String[]> joinList;
	private final List<String> filterList;
	private final List<String> groupList;
	private final List<String> havingList;
	private final Map<String, Boolean> orderMap;
	private final String limit;
	private final String offset;

	public ZASelectQuery(List<String[]> expList, String baseTable, String baseTableAlias, List<String[]> joinList, List<String> filterList, List<String> groupList, List<String> havingList)
	{
		// This shorter form leaves out order by, limit and offset.
		this(expList, baseTable, baseTableAlias, joinList, filterList, groupList, havingList, null, null, null);
	}

	public ZASelectQuery(List<String[]> expList, String baseTable, String baseTableAlias, List<String[]> joinList, List<String> filterList, List<String> groupList, List<String> havingList, Map<String, Boolean> orderMap, String limit, String offset)
	{
		this.expList = expList;
		this.baseTable = baseTable;
		this.baseTableAlias = baseTableAlias;
		this.joinList = joinList;
		this.filterList = filterList;
		this.groupList = groupList;
		this.havingList = havingList;
		this.orderMap = orderMap;
		this.limit = limit;
		this.offset = offset;
	}

	public String getQuery()
	{
		StringBuilder sql = new StringBuilder("select ");
		for(int i = 0; i < expList.size(); i++)
		{
			String[] exp = expList.get(i);
			sql.append(i > 0 ? ", " : "").append(exp[0]);
			// An item with one element or a null alias gets no "as"; for example {"sum(x)","s"}
			// and {"y"} give "select sum(x) as s, y".
			if(exp.length > 1 && exp[1] != null)
			{
				sql.append(" as ").append(exp[1]);
			}
		}
		sql.append(" from ").append(getSource(baseTable)).append(' ').append(baseTableAlias);
		if(joinList != null)
		{
			for(String[] join : joinList)
			{
				// Each join is written as type, source, alias, then "on" and the condition, so all
				// four entries must be present.
				sql.append(' ').append(join[0]).append(' ').append(getSource(join[1])).append(' ').append(join[2]).append(" on ").append(join[3]);
			}
		}
		// Each filter and having item is bracketed before being joined with "and", so an "or"
		// inside one item stays grouped; group by items are joined with commas and no brackets.
		appendList(sql, " where ", filterList, " and ", true);
		appendList(sql, " group by ", groupList, ",", false);
		appendList(sql, " having ", havingList, " and ", true);
		if(orderMap != null && !orderMap.isEmpty())
		{
			sql.append(" order by ");
			int i = 0;
			for(Map.Entry<String, Boolean> order : orderMap.entrySet())
			{
				// Only an explicit false gives desc; true or a null value gives asc. Items follow
				// the map's iteration order.
				sql.append(i++ > 0 ? "," : "").append(order.getKey()).append(Boolean.FALSE.equals(order.getValue()) ? " desc" : " asc");
			}
		}
		if(limit != null)
		{
			sql.append(" limit ").append(limit);
			// An offset is written only together with a limit; when the limit is null, the offset
			// is dropped.
			if(offset != null)
			{
				sql.append(" offset ").append(offset);
			}
		}
		return sql.toString();
	}

	/** An inner query goes in brackets, a table name in identifier quotes. */
	private static String getSource(String source)
	{
		// A source whose trimmed, lower-cased text starts with "select " is treated as an inner
		// query.
		if(source.trim().toLowerCase().startsWith("select "))
		{
			return "(" + source + ")";
		}
		return ZDBGeneralUtil.isPGBuild() ? "\"" + source + "\"" : "`" + source + "`";
	}

	private static void appendList(StringBuilder sql, String keyword, List<String> items, String separator, boolean bracket)
	{
		if(items == null || items.isEmpty())
		{
			return;
		}
		sql.append(keyword);
		for(int i = 0; i < items.size(); i++)
		{
			sql.append(i > 0 ? separator : "").append(bracket ? "(" : "").append(items.get(i)).append(bracket ? ")" : "");
		}
	}
}
