package com.adventnet.zoho.za.data;

import com.adventnet.persistence.DataObject;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ChartDimension;
import com.adventnet.zoho.za.DataExceedException;
import com.adventnet.zoho.za.IndexHashList;
import com.adventnet.zoho.za.ZAUtil;

import java.util.List;
import java.util.Map;

import javax.swing.table.TableModel;

/** The data of a category chart of several measures: its categories and the measures drawn as bars. */
public class MultiYCategoryDataset
{
	public final IndexHashList displayCategories;
	protected final TableModel tm;
	protected final ChartContext ctx;
	protected final boolean isImgMashup;
	protected final List<ZAUtil.GraphPoint> barList;
	protected final Map legendModel;

	public MultiYCategoryDataset(TableModel tm, ChartContext ctx, boolean isImgMashup, DataObject ipData, IndexHashList displayCategories, List<ZAUtil.GraphPoint> barList, Map legendModel)
	{
		this.tm = tm;
		this.ctx = ctx;
		this.isImgMashup = isImgMashup;
		this.displayCategories = displayCategories;
		this.barList = barList;
		this.legendModel = legendModel;
	}

	/** Bars need a pixel each: with more bars than the plot is wide, the chart switches to a scatter chart. */
	public void fitCheck(DataObject ipData) throws Exception
	{
		ChartDimension dim = ctx.getChartDimension();
		int points = displayCategories.size() * Math.max(1, barList.size());
		if(points > dim.getDataAreaWidth(1))
		{
			throw new DataExceedException(I18NAPI.getValForRequest(ctx.getZDBRequest(), "zrpt.za.chart.not_possible_scatter"), 13);
		}
	}
}
