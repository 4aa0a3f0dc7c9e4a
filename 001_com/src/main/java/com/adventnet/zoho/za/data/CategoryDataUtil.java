package com.adventnet.zoho.za.data;

import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.IndexHashList;
import com.adventnet.zoho.za.ZAComboDetails;
import com.adventnet.zoho.za.ZAUtil;

import java.util.List;

import javax.swing.table.TableModel;

/** Series and categories of a category chart of several measures. */
public class CategoryDataUtil
{
	/**
	 * Every Y column as a series (overall), split into the ones a combination chart draws as
	 * lines or areas (combo) and as bars.
	 */
	public static void genMultiYSeriesList(List colNames, ChartContext ctx, List<ZAUtil.GraphPoint> overall, List<ZAUtil.GraphPoint> combo, List<ZAUtil.GraphPoint> bars) throws Exception
	{
		ZAComboDetails comboDetails = ctx.getComboDetails();
		for(int yIdx : ctx.getYIndexes())
		{
			ZAUtil.GraphPoint point = new ZAUtil.GraphPoint(colNames == null ? null : colNames.get(yIdx), yIdx);
			overall.add(point);
			Integer type = comboDetails == null ? null : comboDetails.getComboMap().get(ctx.getInstanceByIndex(yIdx).get(1));
			boolean isBar = type == null || type.equals(ZAComboDetails.COMBOVALMAP.get("BAR")) || type.equals(ZAComboDetails.COMBOVALMAP.get("SBR"));
			(isBar ? bars : combo).add(point);
		}
	}

	/** The X values, in the order of the rows. */
	public static IndexHashList genMultiYXList(TableModel tm, ChartContext ctx)
	{
		IndexHashList xList = new IndexHashList();
		for(int row = 0; row < tm.getRowCount(); row++)
		{
			Object x = tm.getValueAt(row, ctx.getXIdx());
			if(!xList.contains(x))
			{
				xList.add(x);
			}
		}
		return xList;
	}
}
