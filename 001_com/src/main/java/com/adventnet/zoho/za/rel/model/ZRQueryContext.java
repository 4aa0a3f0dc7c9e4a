package com.adventnet.zoho.za.rel.model;

import com.adventnet.zoho.za.ZAFieldInstance;
import com.zoho.reports.analytics.query.model.ZAQueryProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The query of a report on one path: its SQL (built by the report query processor), its selected
 * columns in select order, and the parts (FROM, joins, WHERE) the filter lists reuse.
 */
public class ZRQueryContext
{
	/** A selected column of the query. */
	public static class SelColInfo
	{
		private final ZRColumn column;

		SelColInfo(ZRColumn column)
		{
			this.column = column;
		}

		public ZRColumn getZRColumn()
		{
			return column;
		}
	}

	/** Where a selected column's values come from: the alias of its table and of the table it refers to. */
	public static class ColInfo
	{
		private final ZRColumn column;
		private final String tableAlias;

		ColInfo(ZRColumn column, String tableAlias)
		{
			this.column = column;
			this.tableAlias = tableAlias;
		}

		public ZRColumn getZRColumn()
		{
			return column;
		}

		public String getTableAlias()
		{
			return tableAlias;
		}

		public String getRefTableAlias()
		{
			return tableAlias;
		}
	}

	private final ZAQueryProcessor processor;
	private final ArrayList<SelColInfo> selectCols = new ArrayList<SelColInfo>();
	private final String baseTableName;

	ZRQueryContext(ZAQueryProcessor processor, Map<ZRColumn, ZRSelColInfo> selCols, String baseTableName)
	{
		this.processor = processor;
		this.baseTableName = baseTableName;
		List<ZRColumn> ordered = new ArrayList<ZRColumn>(selCols.keySet());
		ordered.sort((a, b) -> Integer.compare(selCols.get(a).selIdx, selCols.get(b).selIdx));
		for(ZRColumn col : ordered)
		{
			selectCols.add(new SelColInfo(col));
		}
	}

	public String getSQLQuery() throws Exception
	{
		return processor.getSqlQuery();
	}

	/** The query as a view (VW) database runs it: the same SQL text. */
	public String getVWQuery(boolean isChart) throws Exception
	{
		return processor.getSqlQuery();
	}

	public ArrayList<SelColInfo> getSelectCols()
	{
		return selectCols;
	}

	/** The table a selected column is read from; its name is its alias in a single-table query. */
	public ColInfo getSelColInfo(ZRColumn column) throws Exception
	{
		ZAFieldInstance field = column.getZAFieldInstance();
		Object[] meta = field.getColMetaList().get(0);
		return new ColInfo(column, (String) meta[1]);
	}

	public String getBaseTableName()
	{
		return baseTableName;
	}

	public String getBaseTableAlias()
	{
		return baseTableName;
	}

	/** The joins of a single-table query: none. */
	public String getJoinClause()
	{
		return null;
	}

	/** The report's criteria are applied by the query processor; the filter lists add none of their own. */
	public String getCriteriaClause()
	{
		return null;
	}
}
