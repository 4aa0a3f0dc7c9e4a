package com.adventnet.zoho.za.data;

import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZAUtil;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

/** The sections of a pie: one per row, its category at catIdx and its value at valIdx. */
public class PieDataAdapter
{
	private final TableModel tm;
	private final int catIdx;
	private final int valIdx;
	private final List<ZAUtil.PosComparable> keys = new ArrayList<ZAUtil.PosComparable>();
	private double total;

	public PieDataAdapter(TableModel tm, int catIdx, int valIdx, ChartContext ctx)
	{
		this.tm = tm;
		this.catIdx = catIdx;
		this.valIdx = valIdx;
		int rows = tm == null ? 0 : tm.getRowCount();
		for(int i = 0; i < rows; i++)
		{
			keys.add(new ZAUtil.PosComparable(tm.getValueAt(i, catIdx), i));
			Number value = getActValue(i);
			total += value == null ? 0 : value.doubleValue();
		}
	}

	/** The sections' categories, in order. */
	public List getKeys()
	{
		return keys;
	}

	public Number getActValue(int section)
	{
		return (Number) tm.getValueAt(section, valIdx);
	}

	/** The value of another column (text, group, size) in the section's row. */
	public Object getTextValue(int section, int idx)
	{
		return tm.getValueAt(section, idx);
	}

	public double getTotalValue()
	{
		return total;
	}

	/** Each section's share of the total, in percent. */
	public List<Double> getPercentList()
	{
		List<Double> percents = new ArrayList<Double>(keys.size());
		for(int i = 0; i < keys.size(); i++)
		{
			Number value = getActValue(i);
			percents.add(total == 0 || value == null ? 0d : value.doubleValue() * 100 / total);
		}
		return percents;
	}

	/** The last section's value as a percent of the first's (a funnel's conversion rate). */
	public double getConversionValue()
	{
		if(keys.isEmpty())
		{
			return 0;
		}
		Number first = getActValue(0);
		Number last = getActValue(keys.size() - 1);
		return first == null || last == null || first.doubleValue() == 0 ? 0 : last.doubleValue() * 100 / first.doubleValue();
	}
}
