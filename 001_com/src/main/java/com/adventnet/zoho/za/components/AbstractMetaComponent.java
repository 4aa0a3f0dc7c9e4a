package com.adventnet.zoho.za.components;

import com.adventnet.persistence.DataObject;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.operation.ContinuousOperation;

import java.util.Set;

import org.json.JSONObject;

/** Holds the config and context a chart component is built on. */
public abstract class AbstractMetaComponent implements MetaComponent
{
	protected DataObject ipData;
	protected ChartContext ctx;
	protected boolean isImgMashup;

	@Override
	public void init(DataObject ipData, ChartContext ctx) throws Exception
	{
		this.ipData = ipData;
		this.ctx = ctx;
	}

	@Override
	public boolean isImgMashup()
	{
		return isImgMashup;
	}

	@Override
	public void setImgMashup(boolean newIsImgMashup)
	{
		this.isImgMashup = newIsImgMashup;
	}

	@Override
	public boolean isNoData() throws Exception
	{
		return ctx.getDataProvider() == null || ctx.getDataProvider().getDataList().isEmpty();
	}

	/** The locations a map could not place; charts other than maps have none. */
	public JSONObject getUnidentifiedLocDet() throws Exception
	{
		return new JSONObject();
	}

	/** The sub graph type as the hash code of its name, to compare with ZAChartTypes.ST_ codes. */
	protected int getSubGraphType()
	{
		return ctx.getSubGraphType().hashCode();
	}

	/** Per colour column, in the order of ctx.getClrIdxs(): 2 for a continuous (measure) colour, else 1. */
	protected int[] getClrTypes()
	{
		Set<Integer> clrIdxs = ctx.getClrIdxs();
		int[] clrTypes = new int[clrIdxs.size()];
		int i = 0;
		for(Integer clrIdx : clrIdxs)
		{
			clrTypes[i++] = ctx.getZAOperation(clrIdx) instanceof ContinuousOperation ? 2 : 1;
		}
		return clrTypes;
	}
}
