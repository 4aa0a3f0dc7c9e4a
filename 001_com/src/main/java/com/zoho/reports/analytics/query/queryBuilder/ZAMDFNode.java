/*
 * Represents one multi-dimensional filter (MDF) source, which is either a sub-query node or an
 * inline table of literal value rows, together with the select dimensions it is matched on and an
 * include/exclude flag. Each constructor runs validate() before the object can be used, so a node
 * never has an empty dimension list or aggregate dimensions. getQuery() then yields SQL from the
 * sub-query or builds a union of literal selects, and getExprStr() names column i of whichever
 * source is present.
 */
package com.zoho.reports.analytics.query.queryBuilder;

import com.zoho.reports.analytics.query.queryBuilder.expressionBuilder.ZAExpressionNode;
import com.zoho.reports.analytics.query.queryBuilder.expressionBuilder.ZAExpressionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ZAMDFNode implements ZAQBConstants
{
	List<ZAExpressionNode> mdfSelDim = new ArrayList<>();

	/**
	 * False means include and true means exclude (QB_FIL_MODE_INCLUDE / QB_FIL_MODE_EXCLUDE);
	 * constructors without this argument use include.
	 */
	boolean filterType = QB_FIL_MODE_INCLUDE;

	ZAQueryNode mdfQuery;

	JSONArray mdfValues;

	String mdfAlais;

	public ZAMDFNode(ZAQueryNode mdf, String alias)
	{
		this(mdf, QB_FIL_MODE_INCLUDE, alias);
	}

	public ZAMDFNode(ZAQueryNode mdf, boolean filterType, String alias)
	{
		// The sub-query's own expression list becomes the select dimensions, so validate() always
		// finds the two sizes equal here.
		this(mdf, filterType, mdf.expression, alias);
	}

	public ZAMDFNode(ZAQueryNode mdf, boolean filterType, List<ZAExpressionNode> mdfSelDim, String alais)
	{
		this.mdfQuery = mdf;
		this.filterType = filterType;
		this.mdfSelDim = mdfSelDim;
		this.mdfAlais = alais;
		// The sub-query is renamed to the MDF alias, so that getExprStr() references and the outer
		// query agree on one name.
		mdfQuery.setQueryAlias(alais);
		validate();

	}

	public ZAMDFNode(JSONArray mdfValues, boolean filterType, List<ZAExpressionNode> mdfSelDim, String alais)
	{
		this.mdfValues = mdfValues;
		this.filterType = filterType;
		this.mdfSelDim = mdfSelDim;
		this.mdfAlais = alais;
		validate();
	}

	/**
	 * Checks run as an else-if chain, so only the first failure is reported. The width check
	 * compares only the first value row with the dimension count.
	 */
	private void validate()
	{
		if (this.mdfSelDim == null || this.mdfSelDim.size() == 0)
		{
			throw new RuntimeException("MDF can't be defined without Select Dimensions");
		}
		if (ZAExpressionUtil.containsAggNode(this.mdfSelDim))
		{
			throw new RuntimeException("MDF Select Dimension List can't have Agg Node");
		}
		if (this.mdfValues != null && this.mdfValues.length() == 0)
		{
			throw new RuntimeException("MDF Values can't be an empty list");
		}
		else if (this.mdfValues != null && this.mdfSelDim.size() != this.mdfValues.getJSONArray(0).length())
		{
			throw new RuntimeException("MDF select Dim size differs");
		}
		else if (this.mdfValues != null && this.mdfValues.length() > 50)
		{
			throw new RuntimeException("MDF Values list can't be more than " + 50 + ".");
		}
		else if (mdfQuery != null && this.mdfSelDim.size() != mdfQuery.expression.size())
		{
			throw new RuntimeException("MDF select Dim size differs");
		}
		else if (mdfValues == null && mdfQuery == null)
		{
			throw new RuntimeException("Both MDFValues and MDFQuery can't be null");
		}
	}

	public List<ZAExpressionNode> getMdfSelDim()
	{
		return mdfSelDim;
	}

	public boolean isFilterType()
	{
		return filterType;
	}

	public String getMdfAlais()
	{
		return mdfAlais;
	}

	/**
	 * A sub-query takes precedence; the literal rows are used only when no sub-query was given.
	 */
	public String getQuery() throws Exception
	{
		if (mdfQuery != null)
		{
			return mdfQuery.getQuery();
		}
		return constructSelectQuery();
	}

	// Builds a union of single-row selects from the value rows; only the first row names the columns.
	private String constructSelectQuery()
	{
		// Example: rows [["1","'a'"],["2","'b'"]] give "((select 1 as 'COL_1' , 'a' as 'COL_2')
		// union all (select 2 , 'b'))". Row values are appended verbatim, so they must already be
		// SQL literals.
		StringBuilder sb = new StringBuilder();
		JSONArray firstRow = mdfValues.getJSONArray(0);
		sb.append("(select ");
		sb.append(firstRow.getString(0)).append(" as 'COL_1'");
		for (int i = 1; i < firstRow.length(); i++)
		{
			sb.append(" , ").append(firstRow.getString(i)).append(" as 'COL_").append(i + 1).append("'");
		}
		sb.append(")");
		boolean isUnionPresent = false;
		for (int i = 1; i < mdfValues.length(); i++)
		{
			isUnionPresent = true;
			JSONArray valRow = mdfValues.getJSONArray(i);
			sb.append(" union all ");
			sb.append("(select ");
			sb.append(valRow.getString(0));
			for (int j = 1; j < valRow.length(); j++)
			{
				sb.append(" , ").append(valRow.getString(j));
			}
			sb.append(")");
		}
		// The outer parentheses are added only when a union exists; a single row stays "(select
		// ... )".
		if (isUnionPresent)
		{
			return "(" + sb.toString() + ")";
		}
		return sb.toString();
	}

	public String getExprStr(int index)
	{
		if (mdfQuery != null)
		{
			return mdfQuery.getExprStr(mdfQuery.expression.get(index));
		}
		// For literal rows this matches the generated column names: alias "MDF_1" with index 0
		// gives "MDF_1.COL_1".
		return mdfAlais + "." + COLUMN_ALIAS + (index + 1);

	}
}
