package com.adventnet.zoho.za;

import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.za.data.FetchedTableModel;
import com.adventnet.zoho.za.data.HashFilterObject;
import com.adventnet.zoho.za.operation.ContinuousOperation;
import com.adventnet.zoho.za.operation.ZACompUtil;
import com.adventnet.zoho.za.operation.ZAOperation;
import com.zoho.reports.analytics.query.model.ZADataProcessor;
import com.zoho.reports.analytics.visualization.chart.data.NumericRange;

import java.awt.Paint;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.table.TableModel;

/**
 * Turns the rows a chart query fetched into the data the chart components draw: the rows as a
 * table model, the categories, the series, the ranges of the axes and the colour bands.
 */
public class ZAUtil implements ZAConstants
{
	/** Number of bands of an automatic colour range. */
	private static final int COLOR_BANDS = 5;

	/** A value with the position it was met at; values order by position. */
	public static class PosComparable implements Comparable<PosComparable>
	{
		private final Object source;
		private final int position;

		public PosComparable(Object source, int position)
		{
			this.source = source;
			this.position = position;
		}

		public Object getSource()
		{
			return source;
		}

		public int getPosition()
		{
			return position;
		}

		@Override
		public int compareTo(PosComparable other)
		{
			return Integer.compare(position, other.position);
		}

		@Override
		public boolean equals(Object o)
		{
			return o instanceof PosComparable && position == ((PosComparable) o).position;
		}

		@Override
		public int hashCode()
		{
			return position;
		}

		@Override
		public String toString()
		{
			return String.valueOf(source);
		}
	}

	/** A series of a multi-measure chart: a measure column by its name and position. */
	public static class GraphPoint extends PosComparable
	{
		public GraphPoint(Object name, int position)
		{
			super(name, position);
		}
	}

	/** A legend entry of a multi-measure chart: the measure's name, its series position and its view column row. */
	public static class GraphSeries extends PosComparable
	{
		private final Row row;

		public GraphSeries(Object name, int position, Row row)
		{
			super(name, position);
			this.row = row;
		}

		public Row getVCRow()
		{
			return row;
		}
	}

	/** Data handed from the fetch to a chart component: a model and the context it was fetched for. */
	public abstract static class ProcessedData
	{
		public final ChartContext ctx;
		protected Object model;

		ProcessedData(ChartContext ctx, Object model)
		{
			this.ctx = ctx;
			this.model = model;
		}

		public Object getModel()
		{
			return model;
		}

		public void setModel(Object model)
		{
			this.model = model;
		}
	}

	/** The data of a category chart (categories on one axis, values on the other). */
	public static class ProcessedCategoryData extends ProcessedData
	{
		public int catIDX;
		public LinkedHashSet<Integer> valIdxs;
		public IndexHashList catSymbolList = new IndexHashList();
		public List catOrigList;
		public double catMin;
		public double catMax;
		/** The colour keys (the values of all colour columns) in the order met. */
		public IndexHashList clrSymbolList = new IndexHashList();
		/** The values of the first colour column. */
		public Set clrSymbols = new LinkedHashSet();
		public double clrMin = Double.NaN;
		public double clrMax = Double.NaN;
		/** The largest value of each first-colour value. */
		public Map<Object, Double> seriesMax = new HashMap<Object, Double>();
		/** Per category: {sum, count, min, max} of its values. */
		public HashMap<Object, double[][]> catTholdMap = new HashMap<Object, double[][]>();
		/** Per category: the value of each colour value. */
		public HashMap<Object, HashMap> clrTholdMap = new HashMap<Object, HashMap>();
		public double tholdMin = Double.NaN;
		public double tholdMax = Double.NaN;
		public double overallSum;

		ProcessedCategoryData(ChartContext ctx, Object model)
		{
			super(ctx, model);
		}
	}

	/** The data of an XY chart: one table model per series (per colour key). */
	public static class ProcessedXYData extends ProcessedData
	{
		public boolean isXSymbol;
		public boolean isYSymbol;
		public IndexHashList xSymbolList;
		public IndexHashList ySymbolList;
		public IndexHashList xTickList = new IndexHashList();
		public IndexHashList yTickList = new IndexHashList();
		public double xMin;
		public double xMax;
		public double yMin;
		public double yMax;
		public int totalPoints;
		public double xTholdMin = Double.NaN;
		public double xTholdMax = Double.NaN;
		public double yTholdMin = Double.NaN;
		public double yTholdMax = Double.NaN;
		public double overallXSum;
		public double overallYSum;
		/** Per X value: {sum, count, min, max} of its Y values. */
		public HashMap<Object, double[][]> xyTholdMap = new HashMap<Object, double[][]>();
		/** Per X value: the Y value of each colour value. */
		public HashMap<Object, HashMap> clrTholdMap = new HashMap<Object, HashMap>();
		private final Map<Integer, NumericRange[]> clrIdxToClrRangeArray = new HashMap<Integer, NumericRange[]>();

		ProcessedXYData(ChartContext ctx, Object model)
		{
			super(ctx, model);
		}

		/** The colour bands of each continuous colour column. */
		public Map<Integer, NumericRange[]> getClrIdxToClrRangeArray()
		{
			return clrIdxToClrRangeArray;
		}
	}

	/** The data of an XY chart with several measures: one model, the range of each Y group. */
	public static class ProcessedMultiXYData extends ProcessedData
	{
		public boolean isXSymbol;
		public IndexHashList xSymbolList;
		public double xMin;
		public double xMax;
		public boolean[] isYSymbol;
		public List[] ySymbolList;
		/** {min, max} of each group of Y columns (OperationUtil.splitYIndexes). */
		public List<double[]> yMinMaxList = new ArrayList<double[]>();
		/** {min, max} of each Y column. */
		public Map<Integer, double[]> ySplitMinMaxMap = new HashMap<Integer, double[]>();
		/** Per Y column: {sum, count, min, max} of its values. */
		public HashMap<Integer, double[][]> mulyTholdMap = new HashMap<Integer, double[][]>();

		ProcessedMultiXYData(ChartContext ctx, Object model)
		{
			super(ctx, model);
		}
	}

	/** The data of a category chart with several measures. */
	public static class ProcessedMultiYCategoryData extends ProcessedData
	{
		public List<double[]> yMinMaxList = new ArrayList<double[]>();
		/** The largest value of each Y column. */
		public HashMap<Integer, Double> seriesMax = new HashMap<Integer, Double>();
		/** No Y value is negative (a packed bubble chart needs that). */
		public boolean packBubble = true;
		public HashMap<Integer, double[][]> mulyTholdMap = new HashMap<Integer, double[][]>();

		ProcessedMultiYCategoryData(ChartContext ctx, Object model)
		{
			super(ctx, model);
		}

		@Override
		public TableModel getModel()
		{
			return (TableModel) model;
		}
	}

	/**
	 * The chart's rows: rows with a null in a nullRemIDX column are left out, and nulls in the
	 * nullStrIDX columns are shown as the chart's null text.
	 */
	private static FetchedTableModel getFetchedModel(ChartContext ctx, int[] nullRemIDX, int[] nullStrIDX) throws Exception
	{
		ZADataProcessor.getQueryResult(ctx);
		List data = ctx.getDataProvider().getDataList();
		String nullStr = ctx.getNullValueStr();
		List<Object[]> rows = new ArrayList<Object[]>(data.size());
		int columnCount = ctx.getAllInstanceByIndex().length;
		for(Object item : data)
		{
			Object[] row = item instanceof Object[] ? ((Object[]) item).clone() : ((List) item).toArray();
			columnCount = Math.max(columnCount, row.length);
			if(hasNull(row, nullRemIDX))
			{
				continue;
			}
			if(nullStrIDX != null && nullStr != null)
			{
				for(int idx : nullStrIDX)
				{
					if(idx >= 0 && idx < row.length && row[idx] == null)
					{
						row[idx] = nullStr;
					}
				}
			}
			rows.add(row);
		}
		return new FetchedTableModel(rows, columnCount);
	}

	@SuppressWarnings("unchecked")
	private static void addDistinct(IndexHashList list, Object value)
	{
		if(!list.contains(value))
		{
			list.add(value);
		}
	}

	private static boolean hasNull(Object[] row, int[] idxs)
	{
		if(idxs != null)
		{
			for(int idx : idxs)
			{
				if(idx >= 0 && (idx >= row.length || row[idx] == null))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * [0] the columns whose nulls cannot be plotted (numeric X, size), [1] the dimension columns
	 * whose nulls show as the null text (symbolic axes, colour, text and group columns).
	 */
	public static List<int[]> getNullAndStrIdx(ChartContext ctx, boolean withClr) throws Exception
	{
		List<Integer> nullRem = new ArrayList<Integer>();
		List<Integer> nullStr = new ArrayList<Integer>();
		for(int idx : new int[]{ctx.getXIdx(), ctx.getYIdx()})
		{
			if(idx != -1)
			{
				(ctx.getZAOperation(idx).isXYSymbol() ? nullStr : nullRem).add(idx);
			}
		}
		if(ctx.getSizeIdx() != -1)
		{
			nullRem.add(ctx.getSizeIdx());
		}
		if(withClr)
		{
			for(int clrIdx : ctx.getClrIdxs())
			{
				if(!(ctx.getZAOperation(clrIdx) instanceof ContinuousOperation))
				{
					nullStr.add(clrIdx);
				}
			}
		}
		if(ctx.getTextIdx() != -1)
		{
			nullStr.add(ctx.getTextIdx());
		}
		for(int idx : ctx.getGroupIDX())
		{
			nullStr.add(idx);
		}
		List<int[]> result = new ArrayList<int[]>(2);
		result.add(nullRem.stream().mapToInt(Integer::intValue).toArray());
		result.add(nullStr.stream().mapToInt(Integer::intValue).toArray());
		return result;
	}

	public static TableModel fetchData(ChartContext ctx, int[] nullRemIDX, int[] nullStrIDX, boolean isChart) throws Exception
	{
		return getFetchedModel(ctx, nullRemIDX, nullStrIDX);
	}

	/** The rows of a multi-measure category chart, with the range of each group of Y columns. */
	public static ProcessedMultiYCategoryData fetchData(ChartContext ctx, int[] nullRemIDX, int[] nullStrIDX, boolean isChart, List<int[]> splitYIndexes) throws Exception
	{
		FetchedTableModel model = getFetchedModel(ctx, nullRemIDX, nullStrIDX);
		ProcessedMultiYCategoryData data = new ProcessedMultiYCategoryData(ctx, model);
		for(int[] group : splitYIndexes)
		{
			double[] minMax = {Double.NaN, Double.NaN};
			for(int yIdx : group)
			{
				double[] colMinMax = getNumericStats(model, yIdx, data.mulyTholdMap);
				minMax = mergeMinMax(minMax, colMinMax);
				if(!Double.isNaN(colMinMax[1]))
				{
					data.seriesMax.put(yIdx, colMinMax[1]);
				}
				data.packBubble = data.packBubble && (Double.isNaN(colMinMax[0]) || colMinMax[0] >= 0);
			}
			data.yMinMaxList.add(minMax);
		}
		return data;
	}

	/** {sum, count, min, max} of a numeric column, kept in stats under the column; returns {min, max}. */
	private static double[] getNumericStats(TableModel model, int idx, Map<Integer, double[][]> stats)
	{
		double sum = 0;
		int count = 0;
		double min = Double.NaN;
		double max = Double.NaN;
		for(int row = 0; row < model.getRowCount(); row++)
		{
			Object value = model.getValueAt(row, idx);
			if(value instanceof Number)
			{
				double d = ((Number) value).doubleValue();
				sum += d;
				count++;
				min = Double.isNaN(min) ? d : Math.min(min, d);
				max = Double.isNaN(max) ? d : Math.max(max, d);
			}
		}
		stats.put(idx, new double[][]{{sum, count, min, max}});
		return new double[]{min, max};
	}

	private static double[] mergeMinMax(double[] a, double[] b)
	{
		return new double[]{Double.isNaN(a[0]) ? b[0] : (Double.isNaN(b[0]) ? a[0] : Math.min(a[0], b[0])), Double.isNaN(a[1]) ? b[1] : (Double.isNaN(b[1]) ? a[1] : Math.max(a[1], b[1]))};
	}

	private static double toDouble(Object value)
	{
		if(value instanceof Date)
		{
			return ((Date) value).getTime();
		}
		return value instanceof Number ? ((Number) value).doubleValue() : Double.NaN;
	}

	private static void addStat(HashMap<Object, double[][]> map, Object key, double value)
	{
		double[][] stat = map.get(key);
		if(stat == null)
		{
			map.put(key, new double[][]{{value, 1, value, value}});
			return;
		}
		stat[0][0] += value;
		stat[0][1]++;
		stat[0][2] = Math.min(stat[0][2], value);
		stat[0][3] = Math.max(stat[0][3], value);
	}

	/** The data of a category chart: categories in the order fetched, colour keys, value ranges and per-category sums. */
	public static ProcessedCategoryData getCategoryData(ChartContext ctx, int[] nullRemIDX, int[] nullStrIDX) throws Exception
	{
		FetchedTableModel model = getFetchedModel(ctx, nullRemIDX, nullStrIDX);
		ProcessedCategoryData data = new ProcessedCategoryData(ctx, model);
		Object chartType = ctx.getFromContext(CATEGORY_CHART_TYPE);
		boolean catOnY = chartType != null && ((Number) chartType).intValue() == 8;
		data.catIDX = catOnY ? ctx.getYIdx() : ctx.getXIdx();
		data.valIdxs = new LinkedHashSet<Integer>();
		if(catOnY)
		{
			data.valIdxs.add(ctx.getXIdx());
		}
		else
		{
			for(int yIdx : ctx.getYIndexes())
			{
				data.valIdxs.add(yIdx);
			}
		}
		int valIdx = data.valIdxs.iterator().next();
		int firstClrIdx = ctx.getFirstClrIdx();
		boolean continuousClr = firstClrIdx != -1 && ctx.getZAOperation(firstClrIdx) instanceof ContinuousOperation;
		for(int row = 0; row < model.getRowCount(); row++)
		{
			Object cat = model.getValueAt(row, data.catIDX);
			addDistinct(data.catSymbolList, cat);
			Object valObj = model.getValueAt(row, valIdx);
			double value = toDouble(valObj);
			if(!Double.isNaN(value))
			{
				data.overallSum += value;
				data.tholdMin = Double.isNaN(data.tholdMin) ? value : Math.min(data.tholdMin, value);
				data.tholdMax = Double.isNaN(data.tholdMax) ? value : Math.max(data.tholdMax, value);
				addStat(data.catTholdMap, cat, value);
			}
			if(firstClrIdx != -1)
			{
				List<Object> key = new ArrayList<Object>();
				for(int clrIdx : ctx.getClrIdxs())
				{
					key.add(model.getValueAt(row, clrIdx));
				}
				addDistinct(data.clrSymbolList, new HashFilterObject(key.toArray()));
				Object clrVal = model.getValueAt(row, firstClrIdx);
				data.clrSymbols.add(clrVal);
				if(continuousClr && clrVal instanceof Number)
				{
					double c = ((Number) clrVal).doubleValue();
					data.clrMin = Double.isNaN(data.clrMin) ? c : Math.min(data.clrMin, c);
					data.clrMax = Double.isNaN(data.clrMax) ? c : Math.max(data.clrMax, c);
				}
				if(!Double.isNaN(value))
				{
					Double max = data.seriesMax.get(clrVal);
					data.seriesMax.put(clrVal, max == null ? value : Math.max(max, value));
					HashMap<Object, Double> clrValues = data.clrTholdMap.computeIfAbsent(cat, k -> new HashMap<Object, Double>());
					clrValues.merge(clrVal, value, Double::sum);
				}
			}
		}
		data.catOrigList = new ArrayList(data.catSymbolList);
		data.catMin = 0;
		data.catMax = data.catSymbolList.size() - 1;
		return data;
	}

	/**
	 * The data of an XY chart: the rows split into series by the values of the colour columns,
	 * the axis values (symbol lists for symbolic axes) and their ranges.
	 */
	public static ProcessedXYData getXYMappedData(int[] clrIdxs, ChartContext ctx, int[] nullRemIDX, int[] nullStrIDX) throws Exception
	{
		FetchedTableModel model = getFetchedModel(ctx, nullRemIDX, nullStrIDX);
		List<Integer> clrList = new ArrayList<Integer>();
		for(int clrIdx : clrIdxs)
		{
			if(clrIdx >= 0)
			{
				clrList.add(clrIdx);
			}
		}
		int xIdx = ctx.getXIdx();
		int yIdx = ctx.getYIdx();
		int sizeIdx = ctx.getSizeIdx();
		ZAOperation xOp = ctx.getZAOperation(xIdx);
		ZAOperation yOp = ctx.getZAOperation(yIdx);
		Map<HashFilterObject, List<Object[]>> seriesRows = new LinkedHashMap<HashFilterObject, List<Object[]>>();
		ProcessedXYData data = new ProcessedXYData(ctx, null);
		data.isXSymbol = xOp.isXYSymbol();
		data.isYSymbol = yOp.isXYSymbol();
		data.xSymbolList = data.isXSymbol ? new IndexHashList() : null;
		data.ySymbolList = data.isYSymbol ? new IndexHashList() : null;
		double[] xRange = {Double.NaN, Double.NaN};
		double[] yRange = {Double.NaN, Double.NaN};
		boolean nonNegativeSizes = true;
		for(int row = 0; row < model.getRowCount(); row++)
		{
			Object[] values = model.getRows().get(row);
			Object[] key = new Object[clrList.size()];
			for(int i = 0; i < key.length; i++)
			{
				key[i] = values[clrList.get(i)];
			}
			seriesRows.computeIfAbsent(new HashFilterObject(key), k -> new ArrayList<Object[]>()).add(values);
			Object xVal = values[xIdx];
			Object yVal = values[yIdx];
			data.totalPoints++;
			if(data.isXSymbol)
			{
				addDistinct(data.xSymbolList, xVal);
			}
			else if(xVal != null)
			{
				xRange = mergeMinMax(xRange, new double[]{toDouble(xVal), toDouble(xVal)});
			}
			if(data.isYSymbol)
			{
				addDistinct(data.ySymbolList, yVal);
			}
			else if(yVal != null)
			{
				yRange = mergeMinMax(yRange, new double[]{toDouble(yVal), toDouble(yVal)});
			}
			if(xOp.isDateAxis())
			{
				addDistinct(data.xTickList, xVal);
			}
			if(yOp.isDateAxis())
			{
				addDistinct(data.yTickList, yVal);
			}
			double x = toDouble(xVal);
			double y = toDouble(yVal);
			if(!Double.isNaN(x))
			{
				data.overallXSum += x;
				data.xTholdMin = Double.isNaN(data.xTholdMin) ? x : Math.min(data.xTholdMin, x);
				data.xTholdMax = Double.isNaN(data.xTholdMax) ? x : Math.max(data.xTholdMax, x);
			}
			if(!Double.isNaN(y))
			{
				data.overallYSum += y;
				data.yTholdMin = Double.isNaN(data.yTholdMin) ? y : Math.min(data.yTholdMin, y);
				data.yTholdMax = Double.isNaN(data.yTholdMax) ? y : Math.max(data.yTholdMax, y);
				addStat(data.xyTholdMap, xVal, y);
				if(!clrList.isEmpty())
				{
					HashMap<Object, Double> clrValues = data.clrTholdMap.computeIfAbsent(xVal, k -> new HashMap<Object, Double>());
					clrValues.merge(key[0], y, Double::sum);
				}
			}
			if(sizeIdx != -1 && values[sizeIdx] instanceof Number && ((Number) values[sizeIdx]).doubleValue() < 0)
			{
				nonNegativeSizes = false;
			}
		}
		data.xMin = data.isXSymbol ? 0 : (Double.isNaN(xRange[0]) ? 0 : xRange[0]);
		data.xMax = data.isXSymbol ? Math.max(data.xSymbolList.size() - 1, 0) : (Double.isNaN(xRange[1]) ? 0 : xRange[1]);
		data.yMin = data.isYSymbol ? 0 : (Double.isNaN(yRange[0]) ? 0 : yRange[0]);
		data.yMax = data.isYSymbol ? Math.max(data.ySymbolList.size() - 1, 0) : (Double.isNaN(yRange[1]) ? 0 : yRange[1]);
		Map<HashFilterObject, TableModel> mappedData = new LinkedHashMap<HashFilterObject, TableModel>();
		int series = 0;
		for(Map.Entry<HashFilterObject, List<Object[]>> entry : seriesRows.entrySet())
		{
			entry.getKey().setCompareCode(series++);
			mappedData.put(entry.getKey(), new FetchedTableModel(entry.getValue(), model.getColumnCount()));
		}
		data.setModel(mappedData);
		for(int clrIdx : clrList)
		{
			if(ctx.getZAOperation(clrIdx) instanceof ContinuousOperation)
			{
				double[] clrRange = getNumericStats(model, clrIdx, new HashMap<Integer, double[][]>());
				if(!Double.isNaN(clrRange[0]))
				{
					Map<String, Paint> clrModel = new LinkedHashMap<String, Paint>();
					List<double[]> bands = handleRealNumbers(clrRange[1], clrRange[0], clrModel, ctx);
					List<String> names = new ArrayList<String>(clrModel.keySet());
					NumericRange[] ranges = new NumericRange[bands.size()];
					for(int i = 0; i < ranges.length; i++)
					{
						ranges[i] = new NumericRange(bands.get(i)[0], bands.get(i)[1], names.get(i));
					}
					data.clrIdxToClrRangeArray.put(clrIdx, ranges);
				}
			}
		}
		ctx.setPackBubbleStatus(nonNegativeSizes);
		ctx.setBubblepieStatus(sizeIdx != -1 && nonNegativeSizes && !clrList.isEmpty());
		return data;
	}

	/** The data of an XY chart with several measures: X as for one measure, and each Y column's values and range. */
	public static ProcessedMultiXYData getMultiXYMappedData(ChartContext ctx, int[] nullRemIDX, int[] nullStrIDX, List<int[]> splitYIndexes) throws Exception
	{
		FetchedTableModel model = getFetchedModel(ctx, nullRemIDX, nullStrIDX);
		ProcessedMultiXYData data = new ProcessedMultiXYData(ctx, model);
		int xIdx = ctx.getXIdx();
		ZAOperation xOp = ctx.getZAOperation(xIdx);
		data.isXSymbol = xOp.isXYSymbol();
		data.xSymbolList = data.isXSymbol ? new IndexHashList() : null;
		double[] xRange = {Double.NaN, Double.NaN};
		int columnCount = model.getColumnCount();
		data.isYSymbol = new boolean[columnCount];
		data.ySymbolList = new List[columnCount];
		int[] yIdxs = ctx.getYIndexes();
		for(int yIdx : yIdxs)
		{
			data.isYSymbol[yIdx] = ctx.getZAOperation(yIdx).isXYSymbol();
			data.ySymbolList[yIdx] = data.isYSymbol[yIdx] ? new IndexHashList() : null;
		}
		for(int row = 0; row < model.getRowCount(); row++)
		{
			Object xVal = model.getValueAt(row, xIdx);
			if(data.isXSymbol)
			{
				addDistinct(data.xSymbolList, xVal);
			}
			else if(xVal != null)
			{
				xRange = mergeMinMax(xRange, new double[]{toDouble(xVal), toDouble(xVal)});
			}
			for(int yIdx : yIdxs)
			{
				if(data.isYSymbol[yIdx])
				{
					addDistinct((IndexHashList) data.ySymbolList[yIdx], model.getValueAt(row, yIdx));
				}
			}
		}
		data.xMin = data.isXSymbol ? 0 : (Double.isNaN(xRange[0]) ? 0 : xRange[0]);
		data.xMax = data.isXSymbol ? Math.max(data.xSymbolList.size() - 1, 0) : (Double.isNaN(xRange[1]) ? 0 : xRange[1]);
		for(int[] group : splitYIndexes)
		{
			double[] minMax = {Double.NaN, Double.NaN};
			for(int yIdx : group)
			{
				double[] colMinMax = data.isYSymbol[yIdx] ? new double[]{0, Math.max(data.ySymbolList[yIdx].size() - 1, 0)} : getNumericStats(model, yIdx, data.mulyTholdMap);
				data.ySplitMinMaxMap.put(yIdx, colMinMax);
				minMax = mergeMinMax(minMax, colMinMax);
			}
			data.yMinMaxList.add(new double[]{Double.isNaN(minMax[0]) ? 0 : minMax[0], Double.isNaN(minMax[1]) ? 0 : minMax[1]});
		}
		return data;
	}

	/**
	 * Whether Y columns sharing an axis would read better on axes of their own: true when the
	 * largest magnitudes of two of them differ tenfold or more.
	 */
	public static boolean canSplitNumber(List<int[]> splitYIndexes, Map<Integer, double[]> ySplitMinMaxMap, ChartContext ctx)
	{
		for(int[] group : splitYIndexes)
		{
			double smallest = Double.NaN;
			double largest = Double.NaN;
			for(int yIdx : group)
			{
				double[] minMax = ySplitMinMaxMap.get(yIdx);
				if(minMax == null || Double.isNaN(minMax[1]))
				{
					continue;
				}
				double magnitude = Math.max(Math.abs(minMax[0]), Math.abs(minMax[1]));
				smallest = Double.isNaN(smallest) ? magnitude : Math.min(smallest, magnitude);
				largest = Double.isNaN(largest) ? magnitude : Math.max(largest, magnitude);
			}
			if(!Double.isNaN(smallest) && smallest > 0 && largest / smallest >= 10)
			{
				return true;
			}
		}
		return false;
	}

	public static boolean isRealNumber(Number value)
	{
		return value instanceof Double || value instanceof Float || value instanceof java.math.BigDecimal && ((java.math.BigDecimal) value).scale() > 0;
	}

	/** The comparator of the values of a categorical colour column: by number or date when they are, else as text. */
	public static ZACompUtil.ZAComparator getDatNumComparator(ChartContext ctx, Row clrRow)
	{
		ZAOperation op = ctx.getZAOperation(clrRow);
		ZACompUtil.ZAComparator comp = op.getComparator();
		comp.setNullStrForComp(ctx.getNullValueForData());
		return comp;
	}

	/** COLOR_BANDS equal bands from min to max; each band's name ("a - b") and colour go into clrModel. */
	public static List<double[]> handleRealNumbers(double max, double min, Map<String, Paint> clrModel, ChartContext ctx) throws Exception
	{
		List<double[]> bands = new ArrayList<double[]>();
		double step = (max - min) / COLOR_BANDS;
		int count = step == 0 ? 1 : COLOR_BANDS;
		for(int i = 0; i < count; i++)
		{
			double lo = min + step * i;
			double hi = i == count - 1 ? max : min + step * (i + 1);
			bands.add(new double[]{lo, hi});
			addBand(clrModel, ZAMathUtil.remDecimalZero(round(lo)) + " - " + ZAMathUtil.remDecimalZero(round(hi)), i, count, ctx);
		}
		return bands;
	}

	/** As handleRealNumbers, with whole-number bounds. */
	public static List<double[]> handleWholeNumbers(long max, long min, Map<String, Paint> clrModel, ChartContext ctx) throws Exception
	{
		List<double[]> bands = new ArrayList<double[]>();
		long span = max - min;
		int count = (int) Math.max(1, Math.min(COLOR_BANDS, span + 1));
		long step = (long) Math.ceil((double) (span + 1) / count);
		for(int i = 0; i < count; i++)
		{
			long lo = min + step * i;
			long hi = i == count - 1 ? max : Math.min(max, lo + step - 1);
			bands.add(new double[]{lo, hi});
			addBand(clrModel, lo == hi ? String.valueOf(lo) : lo + " - " + hi, i, count, ctx);
		}
		return bands;
	}

	/** The user's colour ranges ({min, max, label}; an open end is null). */
	public static List<double[]> handleCustomRanges(List<Object[]> customRange, Map<String, Paint> clrModel, ChartContext ctx) throws Exception
	{
		List<double[]> bands = new ArrayList<double[]>();
		for(int i = 0; i < customRange.size(); i++)
		{
			Object[] range = customRange.get(i);
			double lo = range[0] == null ? Double.NEGATIVE_INFINITY : ((Number) range[0]).doubleValue();
			double hi = range[1] == null ? Double.POSITIVE_INFINITY : ((Number) range[1]).doubleValue();
			bands.add(new double[]{lo, hi});
			addBand(clrModel, range[2] != null ? range[2].toString() : lo + " - " + hi, i, customRange.size(), ctx);
		}
		return bands;
	}

	private static void addBand(Map<String, Paint> clrModel, String name, int pos, int count, ChartContext ctx)
	{
		clrModel.put(name, ZAUIUtil.getBandPaint(pos, count));
	}

	private static double round(double value)
	{
		return Math.round(value * 100) / 100.0;
	}

	/** The stops of a continuous colour band: size + 1 values evenly spaced from min to max. */
	public static List<Double> getStopsForColorBand(ChartContext ctx, double clrMax, double clrMin, int size)
	{
		List<Double> stops = new ArrayList<Double>();
		if(clrMax == clrMin)
		{
			stops.add(getMinStopVal(clrMin));
			stops.add(clrMin);
			return stops;
		}
		int parts = Math.max(size, 1);
		for(int i = 0; i <= parts; i++)
		{
			stops.add(clrMin + (clrMax - clrMin) * i / parts);
		}
		return stops;
	}

	/** A stop below the only value of a colour column, so a band still has two ends. */
	public static double getMinStopVal(double clrMin)
	{
		return clrMin == 0 ? -1 : clrMin - Math.abs(clrMin) / 10;
	}

	/** The values of a symbol list as shown on the axis of the column at idxs[0]. */
	public static List<Object> getDisplayList(ChartContext ctx, IndexHashList symbols, int[] idxs) throws Exception
	{
		ZAOperation op = ctx.getZAOperation(idxs[0]);
		List<Object> display = new ArrayList<Object>(symbols.size());
		for(Object value : symbols)
		{
			display.add(value == null ? ctx.getNullValueStr() : op.getDispVal(value, ctx.getGraphType()));
		}
		return display;
	}

	public static String[] getSymbolicStringArray(List symbols)
	{
		String[] arr = new String[symbols.size()];
		for(int i = 0; i < arr.length; i++)
		{
			arr[i] = symbols.get(i) == null ? null : symbols.get(i).toString();
		}
		return arr;
	}

	/** The message shown when a query is stopped for running too long. */
	public static String getZRTimeOutMsg(ZDBRequest req) throws Exception
	{
		return I18NAPI.getValForRequest(req, "zrpt.za.query.timeout");
	}
}
