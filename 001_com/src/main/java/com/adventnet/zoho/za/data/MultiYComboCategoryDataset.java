package com.adventnet.zoho.za.data;

import com.adventnet.persistence.DataObject;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.IndexHashList;
import com.adventnet.zoho.za.ZAUtil;

import java.util.List;
import java.util.Map;

import javax.swing.table.TableModel;

/** The data of a combination chart of several measures: all its series, of which some are bars. */
public class MultiYComboCategoryDataset extends MultiYCategoryDataset
{
	protected final List<ZAUtil.GraphPoint> overallList;

	public MultiYComboCategoryDataset(TableModel tm, ChartContext ctx, boolean isImgMashup, DataObject ipData, IndexHashList displayCategories, List<ZAUtil.GraphPoint> barList, List<ZAUtil.GraphPoint> overallList, List<ZAUtil.GraphPoint> stackList, Map legendModel)
	{
		super(tm, ctx, isImgMashup, ipData, displayCategories, barList, legendModel);
		this.overallList = overallList;
	}
}
