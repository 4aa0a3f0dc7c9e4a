package com.zoho.reports.analytics.query.queryBuilder.query;

import java.util.List;

import org.json.JSONArray;

/**
 * A "matching data filter": rows are kept (or, with an exclude filter type, dropped) when their
 * select columns match the rows of another query or a list of values.
 */
public class MDFCriteria
{
	private AQLQuery mdfQuery;
	private JSONArray mdfValues;
	private final boolean mdfFilterType;
	private List<AQLColumn> mdfSelExp;

	public MDFCriteria(AQLQuery mdfQuery, boolean mdfFilterType, List<AQLColumn> mdfSelExp)
	{
		this(mdfQuery, mdfFilterType);
		this.mdfSelExp = mdfSelExp;
	}

	public MDFCriteria(AQLQuery mdfQuery, boolean mdfFilterType)
	{
		this.mdfQuery = mdfQuery;
		this.mdfFilterType = mdfFilterType;
	}

	public MDFCriteria(JSONArray mdfValues, boolean mdfFilterType, List<AQLColumn> mdfSelExp)
	{
		this.mdfValues = mdfValues;
		this.mdfFilterType = mdfFilterType;
		this.mdfSelExp = mdfSelExp;
	}

	public AQLQuery getMdfQuery()
	{
		return mdfQuery;
	}

	public JSONArray getMdfValues()
	{
		return mdfValues;
	}

	public boolean isMdfFilterType()
	{
		return mdfFilterType;
	}

	public List<AQLColumn> getMdfSelExp()
	{
		return mdfSelExp;
	}
}
