package com.adventnet.zoho.za.data;

import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.operation.ZACompUtil;

import java.util.HashMap;
import java.util.Map;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * The rows of a base model that a chart keeps after thinning overlapping points. Each kept row is a
 * long: the base row index in the low 32 bits, TWO_POW_32 set when the row stands for hidden rows,
 * TWO_POW_33 set when the row's value columns are hidden (the row only keeps a line unbroken).
 */
public class OverridenModelImpl extends AbstractTableModel implements OverridenModel
{
	public static final long TWO_POW_32 = 1L << 32;
	public static final long TWO_POW_33 = 1L << 33;
	private static final long INDEX_MASK = TWO_POW_32 - 1;

	private final TableModel baseModel;
	private final int[] valIdxs;
	private final ZACompUtil.DefaultComparator comparator = new ZACompUtil.DefaultComparator();
	private long[] indexes;
	private int count = -1;
	/** Range of the hidden points by base row and column, then by series key. */
	private final Map<Long, Map<Integer, Object[]>> ranges = new HashMap<Long, Map<Integer, Object[]>>();

	public OverridenModelImpl(TableModel baseModel, ChartContext ctx, int[] valIdxs)
	{
		this.baseModel = baseModel;
		this.valIdxs = valIdxs;
	}

	public void setIndexes(long[] indexes, int count)
	{
		this.indexes = indexes;
		this.count = count;
	}

	public TableModel getBaseModel()
	{
		return baseModel;
	}

	public int getIndex(long idxVal)
	{
		return (int) (idxVal & INDEX_MASK);
	}

	private long rangeKey(int baseIdx, int col)
	{
		return ((long) baseIdx << 16) | (col & 0xFFFF);
	}

	@Override
	public int getRowCount()
	{
		return count == -1 ? baseModel.getRowCount() : count;
	}

	@Override
	public int getColumnCount()
	{
		return baseModel.getColumnCount();
	}

	@Override
	public Object getValueAt(int row, int col)
	{
		if(count == -1)
		{
			return baseModel.getValueAt(row, col);
		}
		long idxVal = indexes[row];
		if((idxVal & TWO_POW_33) != 0 && isValIdx(col))
		{
			return null;
		}
		return baseModel.getValueAt(getIndex(idxVal), col);
	}

	private boolean isValIdx(int col)
	{
		for(int valIdx : valIdxs)
		{
			if(valIdx == col)
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isOverriden(int row, int col)
	{
		long idxVal = count == -1 ? row : indexes[row];
		return (idxVal & TWO_POW_32) != 0 || ranges.containsKey(rangeKey(getIndex(idxVal), col));
	}

	public boolean isIDXOverRidden(long idxVal, int col)
	{
		return (idxVal & TWO_POW_32) != 0 && ranges.containsKey(rangeKey(getIndex(idxVal), col));
	}

	@Override
	public Map<Integer, Object[]> getOverridenPtRange(int row, int col)
	{
		long idxVal = count == -1 ? row : indexes[row];
		return ranges.get(rangeKey(getIndex(idxVal), col));
	}

	/** Widens the range kept at a base row by one point of the given series. */
	public void setOverRideRange(int baseIdx, int col, Object xVal, Object yVal, Integer seriesKey, Object clrVal)
	{
		Map<Integer, Object[]> seriesRanges = ranges.computeIfAbsent(rangeKey(baseIdx, col), k -> new HashMap<Integer, Object[]>());
		Object[] range = seriesRanges.get(seriesKey);
		if(range == null)
		{
			seriesRanges.put(seriesKey, new Object[]{xVal, xVal, yVal, yVal});
			return;
		}
		range[0] = min(range[0], xVal);
		range[1] = max(range[1], xVal);
		range[2] = min(range[2], yVal);
		range[3] = max(range[3], yVal);
	}

	/** Records that two rows met on one spot; the range is kept at the row that stays shown. */
	public void setOverRideRange(int oldPos, int keptPos, int col, Object oldXVal, Object oldYVal, Object newXVal, Object newYVal, Integer seriesKey)
	{
		Integer key = seriesKey == null ? Integer.valueOf(0) : seriesKey;
		if(oldPos != keptPos)
		{
			Map<Integer, Object[]> moved = ranges.remove(rangeKey(oldPos, col));
			if(moved != null)
			{
				ranges.put(rangeKey(keptPos, col), moved);
			}
		}
		setOverRideRange(keptPos, col, oldXVal, oldYVal, key, null);
		setOverRideRange(keptPos, col, newXVal, newYVal, key, null);
	}

	/** Records a point hidden under the row; returns the row marked as standing for hidden points. */
	public long setOverRide(long idxVal, int col, Object xVal, Object yVal, Object clrVal)
	{
		setOverRideRange(getIndex(idxVal), col, xVal, yVal, Integer.valueOf(0), clrVal);
		return idxVal | TWO_POW_32;
	}

	public long setOverRide(long idxVal, int col)
	{
		return idxVal | TWO_POW_32;
	}

	/** The row kept with its value columns hidden. */
	public long disableMap(int baseIdx, int col)
	{
		return baseIdx | TWO_POW_33;
	}

	private Object min(Object a, Object b)
	{
		return b == null || (a != null && comparator.compare(a, b) <= 0) ? a : b;
	}

	private Object max(Object a, Object b)
	{
		return b == null || (a != null && comparator.compare(a, b) >= 0) ? a : b;
	}
}
