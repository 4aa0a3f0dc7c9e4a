package com.adventnet.zoho.za.components;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.za.ChartContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/** Threshold lines of a chart: values the user marks on an axis (ZADoubleProp rows named threshold.value). */
public class ZAThresholdUtil
{
	/** Bar, line, area, scatter and combination charts draw thresholds. */
	public static boolean isThresholdAllowed(ChartContext ctx)
	{
		int gt = ctx.getGraphType();
		return gt >= 10 && gt <= 18 || gt == 20;
	}

	/** The threshold values set on the axis of a view column row (its property instance), or null. */
	public static Double[] getTholdInstance(ChartContext ctx, Row axisRow, DataObject data) throws Exception
	{
		if(axisRow == null)
		{
			return null;
		}
		Object instId = null;
		Iterator<Row> insts = data.getRows("ZAPropInstance");
		while(insts.hasNext())
		{
			Row inst = insts.next();
			if(String.valueOf(axisRow.get(1)).equals(inst.get("INSTKEY")))
			{
				instId = inst.get("SURROGATEKEY");
			}
		}
		List<Double> values = new ArrayList<Double>();
		Iterator<Row> it = data.getRows("ZADoubleProp");
		while(it.hasNext())
		{
			Row row = it.next();
			if(row.get(1).equals(instId) && "threshold.value".equals(row.get(2)))
			{
				values.add(((Number) row.get(3)).doubleValue());
			}
		}
		return values.isEmpty() ? null : values.toArray(new Double[values.size()]);
	}

	/**
	 * The range an axis must show: the data's range, the user's fixed ends (axis properties 8/9
	 * when 45/46 are off) and any threshold values in hm.
	 */
	public static double[] getMinMaxRange(HashMap hm, ChartContext ctx, int idx, Object[] lblProp, double min, double max)
	{
		if(lblProp != null && !(Boolean) lblProp[45])
		{
			min = ((Number) lblProp[8]).doubleValue();
		}
		if(lblProp != null && !(Boolean) lblProp[46])
		{
			max = ((Number) lblProp[9]).doubleValue();
		}
		if(hm != null)
		{
			for(Object value : hm.values())
			{
				if(value instanceof Number)
				{
					min = Math.min(min, ((Number) value).doubleValue());
					max = Math.max(max, ((Number) value).doubleValue());
				}
			}
		}
		return new double[]{min, max};
	}
}
