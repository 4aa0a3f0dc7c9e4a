/*
 * Turns the first row of a table model into pie sections, one per column. The constructor walks
 * every column once, naming each from the context's source column names and adding its value to a
 * running total. The percent list and the per-section getters then reread row 0 column by column.
 */
package com.adventnet.zoho.za.data;

import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZAConstants;
import com.adventnet.zoho.za.ZAUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

/** The sections of a pie of several measures: one per measure column of the (single) row. */
public class MultiYPieDataAdapter
{
	private final TableModel tm;
	private final int catIdx;
	private final int valIdx;
	private final List<ZAUtil.PosComparable> keys = new ArrayList<ZAUtil.PosComparable>();
	private final List colNames;
	private double total;

	public MultiYPieDataAdapter(TableModel tm, int catIdx, int valIdx, ChartContext ctx)
	{
		this.tm = tm;
		this.catIdx = catIdx;
		this.valIdx = valIdx;
		this.colNames = (List) ctx.getFromContext(ZAConstants.SRC_COLNAMES);
		// Every column becomes a section, not just valIdx; a null value adds 0, so values 30, null
		// and 10 give a total of 40.
		for(int section = 0; section < tm.getColumnCount(); section++)
		{
			keys.add(new ZAUtil.PosComparable(getName(section), section));
			Number value = getValue(section);
			total += value == null ? 0 : value.doubleValue();
		}
	}

	private Object getName(int section)
	{
		// A column past the end of the name list, or a context with no names, gets a null name
		// rather than an exception.
		return colNames != null && section < colNames.size() ? colNames.get(section) : null;
	}

	private Number getValue(int section)
	{
		// Only row 0 is read; with no rows every section reads null, so total stays 0 and every
		// percent is 0.
		return tm.getRowCount() == 0 ? null : (Number) tm.getValueAt(0, section);
	}

	public List getKeys()
	{
		return keys;
	}

	/** For a section: its name (idx catIdx) or its value (idx valIdx). */
	public Object getTextValue(int idx, int section, int row)
	{
		// The row argument plays no part; any idx other than catIdx yields the section's value.
		return idx == catIdx ? getName(section) : getValue(section);
	}

	public String getFormattedValue(int section)
	{
		Number value = getValue(section);
		return value == null ? null : NumberFormat.getInstance().format(value);
	}

	public double getTotalValue()
	{
		return total;
	}

	public List<Double> getPercentList()
	{
		List<Double> percents = new ArrayList<Double>(keys.size());
		for(int section = 0; section < keys.size(); section++)
		{
			Number value = getValue(section);
			// Values 30 and 10 (total 40) give 75 and 25; a zero total yields 0 instead of a
			// division by zero.
			percents.add(total == 0 || value == null ? 0d : value.doubleValue() * 100 / total);
		}
		return percents;
	}

	public double getConversionValue()
	{
		if(keys.isEmpty())
		{
			return 0;
		}
		Number first = getValue(0);
		Number last = getValue(keys.size() - 1);
		// First 200 and last 50 give 25; a null or zero first value, or a null last one, yields 0.
		return first == null || last == null || first.doubleValue() == 0 ? 0 : last.doubleValue() * 100 / first.doubleValue();
	}
}
