package com.adventnet.zoho.za.rel.model;

import com.adventnet.persistence.Row;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.rel.ZRRelationshipModel;

/** Builds the query model of a report over the tables and relations of its database. */
public class ZAQueryBox
{
	/** A view column of the report as a column of its query. */
	public static class ZAColData
	{
		private final ZRColumn column;

		ZAColData(ZRColumn column)
		{
			this.column = column;
		}

		public ZRColumn getZRColumn()
		{
			return column;
		}
	}

	private final ChartContext ctx;
	private ZRQueryModel queryModel;

	public ZAQueryBox(ZRRelationshipModel relModel, ChartContext ctx)
	{
		this(relModel, ctx, true);
	}

	public ZAQueryBox(ZRRelationshipModel relModel, ChartContext ctx, boolean isChart)
	{
		this.ctx = ctx;
	}

	public ZRQueryModel getQueryModel() throws Exception
	{
		if(queryModel == null)
		{
			queryModel = new ZRQueryModel(ctx);
		}
		return queryModel;
	}

	public ZRQueryModel getQueryModel(boolean build) throws Exception
	{
		return getQueryModel();
	}

	public ZAColData getColData(Row vcRow)
	{
		return new ZAColData(new ZRColumn(ctx, vcRow));
	}
}
