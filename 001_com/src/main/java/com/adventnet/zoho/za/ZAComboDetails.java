package com.adventnet.zoho.za;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.zoho.reports.analytics.visualization.chart.data.MultipleKey;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The series types of a combination chart: each legend value (colour combo) or Y column id
 * (multi-Y combo) to its type, from the ZAMultiValueProp rows (VALUE, sub type in column 4).
 */
public class ZAComboDetails
{
	public static final Map<String, Integer> COMBOVALMAP = Collections.unmodifiableMap(new HashMap<String, Integer>() {{
		put("BAR", 0);
		put("LINE", 1);
		put("AREA", 2);
		put("SBR", 3);
	}});

	private final ChartContext ctx;
	private HashMap<Object, Integer> comboMap = new HashMap<Object, Integer>();

	public ZAComboDetails(DataObject config, ChartContext ctx) throws Exception
	{
		this.ctx = ctx;
		setComboMapFromSGT(ctx, config, null);
	}

	public HashMap<Object, Integer> getComboMap()
	{
		return comboMap;
	}

	public boolean isCombo()
	{
		return ctx.getGraphType() == 18;
	}

	/** A combo of one measure split by colour (types per legend value); newer combos set a type per Y column. */
	public boolean isOldCombo()
	{
		return !ctx.isMultipleY();
	}

	/** No series has a type of its own yet. */
	public boolean isDefaultCombo()
	{
		return comboMap.isEmpty();
	}

	/** Reads the series types from the config's ZAMultiValueProp rows. */
	public void setComboMapFromSGT(ChartContext ctx, DataObject config, Row clrRow) throws Exception
	{
		HashMap<Object, Integer> map = new HashMap<Object, Integer>();
		Iterator<Row> it = config.getRows("ZAMultiValueProp");
		while(it.hasNext())
		{
			Row row = it.next();
			Integer type = COMBOVALMAP.get(row.get(4));
			if(type != null)
			{
				map.put(row.get("VALUE"), type);
			}
		}
		this.comboMap = map;
	}

	/** Default types of a colour combo: the first legend value as bars, the others as lines. */
	public void setDefComboForClrAxis(ChartContext ctx, IndexHashList<MultipleKey> colorList)
	{
		for(int i = 0; i < colorList.size(); i++)
		{
			MultipleKey key = colorList.get(i);
			String name = MultipleKey.isNullMultipleKey(key) ? "Unknown" : key.toString();
			name = name.indexOf(".") < 0 ? name : name.replaceAll("0*$", "").replaceAll("\\.$", "");
			comboMap.put(name, i == 0 ? COMBOVALMAP.get("BAR") : COMBOVALMAP.get("LINE"));
		}
	}

	/** Default types of a multi-Y combo: the first Y column as bars, the others as lines. */
	public void setDefComboForMultiY(DataObject config) throws Exception
	{
		Iterator<Row> it = config.getRows("ZAViewColInst");
		boolean first = true;
		while(it.hasNext())
		{
			Row row = it.next();
			if("YAXIS".equals(row.get(7)))
			{
				comboMap.put(row.get(1), first ? COMBOVALMAP.get("BAR") : COMBOVALMAP.get("LINE"));
				first = false;
			}
		}
	}
}
