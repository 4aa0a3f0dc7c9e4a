/*
 * Fits a least-squares line per requested measure, with the row position as x, then adds forecast
 * and optional confidence-band columns and extra dimension rows to the data provider's list. The
 * calls depend on a fixed order. canForecast stores the single dimension column's index, forecast
 * fills the per-input results and the total row span, and addForecastData reads both to add
 * columns and widen or append rows. ForecastMetaResult records which new column belongs to which
 * measure.
 */
package com.adventnet.zoho.za.rel.model;

import com.adventnet.persistence.Row;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.propset.ZAColorProp;
import com.zoho.reports.analytics.query.model.ZADataProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.validation.constraints.NotNull;

/**
 * Forecasts the measures of a chart over its single dimension (dates or numbers): a least-squares
 * line through the points (leaving out the last ones the user marks incomplete), extended by the
 * asked number of points, with a confidence band from the spread of the points around the line.
 * The forecast and the band are added to the data as columns of their own, and the new points as
 * rows.
 */
public class ZRForecaster
{
	private static final Logger LOGGER = Logger.getLogger(ZRForecaster.class.getName());

	/** What to forecast for one measure, and how to draw it. */
	public static class ForecastInput
	{
		/**
		 * Each level's z is the standard normal quantile for a two-sided interval of that
		 * coverage; it is multiplied by the fit's standard error to give the band's half-width,
		 * and NONE's zero gives no band.
		 */
		public enum ConfidenceLevel
		{
			NONE(0), P80(1.2816), P90(1.6449), P95(1.96), P99(2.5758);

			final double z;

			ConfidenceLevel(double z)
			{
				this.z = z;
			}

			/** The level of a property value such as "95" or "P95"; NONE for anything else. */
			public static ConfidenceLevel getConfidenceLevel(String value)
			{
				for(ConfidenceLevel level : values())
				{
					// Accepts the enum name or the bare number: "95" matches P95 through "P95",
					// while "97" matches nothing and yields NONE.
					if(level.name().equals(value) || level.name().equals("P" + value))
					{
						return level;
					}
				}
				return NONE;
			}
		}

		public enum DashStyle
		{
			SOLID, DASH, DOT, DASHDOT
		}

		private final int measureIdx;
		private final int pointsToForecast;
		private final int ignoreLastNPts;
		private final String legendName;
		private final ZAColorProp forecastColor;
		private final int strokeWidth;
		private final DashStyle dashStyle;
		private final ZAColorProp confidenceColor;
		private final ConfidenceLevel confidenceLevel;
		private final Integer transparency;

		public ForecastInput(int measureIdx, int pointsToForecast, int ignoreLastNPts, String legendName, ZAColorProp forecastColor, int strokeWidth, DashStyle dashStyle, ZAColorProp confidenceColor, ConfidenceLevel confidenceLevel, Integer transparency)
		{
			this.measureIdx = measureIdx;
			this.pointsToForecast = pointsToForecast;
			this.ignoreLastNPts = ignoreLastNPts;
			this.legendName = legendName;
			this.forecastColor = forecastColor;
			this.strokeWidth = strokeWidth;
			this.dashStyle = dashStyle;
			this.confidenceColor = confidenceColor;
			this.confidenceLevel = confidenceLevel == null ? ConfidenceLevel.NONE : confidenceLevel;
			this.transparency = transparency;
		}

		public ForecastInput(int measureIdx, int pointsToForecast, int ignoreLastNPts, String legendName, ZAColorProp forecastColor)
		{
			this(measureIdx, pointsToForecast, ignoreLastNPts, legendName, forecastColor, 2, DashStyle.DASH, null, ConfidenceLevel.NONE, null);
		}

		public ZAColorProp getForecastColor()
		{
			return forecastColor;
		}

		public int getStrokeWidth()
		{
			return strokeWidth;
		}

		public DashStyle getDashStyle()
		{
			return dashStyle;
		}

		public ZAColorProp getConfidenceColor()
		{
			return confidenceColor;
		}

		public Integer getTransparency()
		{
			return transparency;
		}
	}

	/** Where the forecast columns went: for each measure, its forecast and band columns. */
	public static class ForecastMetaResult
	{
		private final Map<Integer, Integer> measureIdxToForecastIdx = new HashMap<Integer, Integer>();
		private final Map<Integer, Integer> measureIdxToLowerLimitConfidenceIdx = new HashMap<Integer, Integer>();
		private final Map<Integer, Integer> measureIdxToUpperLimitConfidenceIdx = new HashMap<Integer, Integer>();
		/**
		 * Keys are the new column indices, band columns included, and values are the measure each
		 * derives from; ZRForecastUtil reads this map to find the measure's series type.
		 */
		private final Map<Integer, Integer> derivedColIdxToMeasureIdx = new HashMap<Integer, Integer>();
		private final Map<Integer, ForecastInput> inputs = new HashMap<Integer, ForecastInput>();

		public boolean hasForecast()
		{
			return !measureIdxToForecastIdx.isEmpty();
		}

		public Map<Integer, Integer> getMeasureIdxToForecastIdx()
		{
			return measureIdxToForecastIdx;
		}

		public Map<Integer, Integer> getMeasureIdxToLowerLimitConfidenceIdx()
		{
			return measureIdxToLowerLimitConfidenceIdx;
		}

		public Map<Integer, Integer> getMeasureIdxToUpperLimitConfidenceIdx()
		{
			return measureIdxToUpperLimitConfidenceIdx;
		}

		public Map<Integer, Integer> getDerivedColIdxToMeasureIdx()
		{
			return derivedColIdxToMeasureIdx;
		}

		public ForecastInput getForecastInput(int measureIdx)
		{
			return inputs.get(measureIdx);
		}
	}

	private final Collection<ForecastInput> inputs;
	private final boolean canShowIgnoredValue;
	private final ZADataProvider dataProvider;
	private final int maxPoints;
	private final boolean canProcessBubbleChart;
	/**
	 * Set by canForecast to the one column that is neither a measure nor an expression column;
	 * getStep, next and the appended rows use it, so canForecast must run first.
	 */
	private int dimIdx = -1;
	/** Per measure: {forecast, lower, upper} for each position from 0 to the last forecast point. */
	private final Map<ForecastInput, double[][]> results = new HashMap<ForecastInput, double[][]>();
	private int totalPositions;

	public ZRForecaster(Collection<ForecastInput> inputs, Object fiscalYear, int weekStartDay, int weekMode, boolean canShowIgnoredValue, ZADataProvider dataProvider, int maxPoints, boolean canProcessBubbleChart)
	{
		this.inputs = inputs;
		this.canShowIgnoredValue = canShowIgnoredValue;
		this.dataProvider = dataProvider;
		this.maxPoints = maxPoints;
		this.canProcessBubbleChart = canProcessBubbleChart;
	}

	/** A forecast needs one dimension of dates or numbers, at least three points and no more than the limit. */
	public boolean canForecast(@NotNull ChartContext ctx) throws Exception
	{
		List rows = dataProvider.getDataList();
		// With fewer than three rows there is too little to fit and to take a step from, and more
		// than maxPoints is refused outright.
		if(!canProcessBubbleChart || rows.size() < 3 || rows.size() > maxPoints)
		{
			return false;
		}
		for(int i = 0; i < dataProvider.fieldIns.length; i++)
		{
			if(!dataProvider.fieldIns[i].isMeasure() && !dataProvider.fieldIns[i].isExprCol())
			{
				if(dimIdx != -1)
				{
					return false;
				}
				dimIdx = i;
			}
		}
		if(dimIdx == -1)
		{
			return false;
		}
		Object first = ((Object[]) rows.get(0))[dimIdx];
		// Only the first row's value is checked, yet getStep and next later cast every dimension
		// value to Date or Number.
		return first instanceof Date || first instanceof Number;
	}

	public void forecast(@NotNull ChartContext ctx) throws Exception
	{
		List rows = dataProvider.getDataList();
		int n = rows.size();
		for(ForecastInput input : inputs)
		{
			// The trailing ignored points are left out of the fit, but at least two rows always
			// remain: n = 10 with 3 ignored fits rows 0 to 6, and 9 ignored still fits rows 0 and
			// 1.
			int fitCount = Math.max(2, n - input.ignoreLastNPts);
			double sx = 0, sy = 0, sxx = 0, sxy = 0;
			int count = 0;
			// Row index i is x; cells that are not numbers, such as nulls, are skipped, so count
			// may be less than fitCount.
			for(int i = 0; i < fitCount; i++)
			{
				Object value = ((Object[]) rows.get(i))[input.measureIdx];
				if(value instanceof Number)
				{
					double y = ((Number) value).doubleValue();
					sx += i;
					sy += y;
					sxx += (double) i * i;
					sxy += i * y;
					count++;
				}
			}
			// For y = 2, 4, 6 at i = 0, 1, 2 the sums are sx = 3, sy = 12, sxx = 5 and sxy = 16,
			// so denom = 6, slope = 2 and intercept = 2; a zero denominator gives a flat line.
			double denom = count * sxx - sx * sx;
			double slope = denom == 0 ? 0 : (count * sxy - sx * sy) / denom;
			double intercept = count == 0 ? 0 : (sy - slope * sx) / count;
			double sse = 0;
			for(int i = 0; i < fitCount; i++)
			{
				Object value = ((Object[]) rows.get(i))[input.measureIdx];
				if(value instanceof Number)
				{
					double err = ((Number) value).doubleValue() - (intercept + slope * i);
					sse += err * err;
				}
			}
			// Residual standard error with count − 2 degrees of freedom; with two or fewer points
			// it is zero and the band collapses onto the line.
			double stdErr = count > 2 ? Math.sqrt(sse / (count - 2)) : 0;
			int positions = fitCount + input.pointsToForecast;
			double[][] result = new double[positions][];
			// Entries start at the last fitted point so the forecast line joins the actual data
			// there, and earlier entries stay null; with fitCount 7 and 3 points to forecast,
			// positions 6 to 9 are filled.
			for(int i = fitCount - 1; i < positions; i++)
			{
				double f = intercept + slope * i;
				// The band has the same width at every position, z times the standard error, so
				// NONE's z of 0 makes lower and upper equal the forecast.
				double band = input.confidenceLevel.z * stdErr;
				result[i] = new double[]{f, f - band, f + band};
			}
			results.put(input, result);
			totalPositions = Math.max(totalPositions, positions);
		}
	}

	/** Adds the forecast columns to every row, and rows for the points after the data. */
	@SuppressWarnings("unchecked")
	public void addForecastData(@NotNull ChartContext ctx) throws Exception
	{
		// forecast must have run first, because an input with no entry in results gives a null
		// array here.
		List<Object[]> rows = dataProvider.getDataList();
		int n = rows.size();
		ForecastMetaResult meta = dataProvider.getForecastMetaResult();
		int baseCols = dataProvider.fieldIns.length;
		// Holds the {forecast, lower, upper} column indices per input, with -1 for no band; the
		// row loop walks inputs in the same order and uses k to pick them.
		List<int[]> layout = new ArrayList<int[]>();
		for(ForecastInput input : inputs)
		{
			boolean band = input.confidenceLevel != ForecastInput.ConfidenceLevel.NONE;
			// Each addColumn call appends a field, so with 4 base fields and one input with a
			// band, the forecast, lower and upper columns get 4, 5 and 6.
			int forecastIdx = addColumn(ctx, input, input.legendName);
			meta.measureIdxToForecastIdx.put(input.measureIdx, forecastIdx);
			meta.derivedColIdxToMeasureIdx.put(forecastIdx, input.measureIdx);
			int lowerIdx = -1;
			int upperIdx = -1;
			if(band)
			{
				lowerIdx = addColumn(ctx, input, input.legendName);
				upperIdx = addColumn(ctx, input, input.legendName);
				meta.measureIdxToLowerLimitConfidenceIdx.put(input.measureIdx, lowerIdx);
				meta.measureIdxToUpperLimitConfidenceIdx.put(input.measureIdx, upperIdx);
				meta.derivedColIdxToMeasureIdx.put(lowerIdx, input.measureIdx);
				meta.derivedColIdxToMeasureIdx.put(upperIdx, input.measureIdx);
			}
			meta.inputs.put(input.measureIdx, input);
			layout.add(new int[]{forecastIdx, lowerIdx, upperIdx});
		}
		int colCount = dataProvider.fieldIns.length;
		Object step = getStep(rows);
		for(int i = 0; i < Math.max(n, totalPositions); i++)
		{
			Object[] row;
			if(i < n)
			{
				Object[] old = rows.get(i);
				row = new Object[colCount];
				System.arraycopy(old, 0, row, 0, Math.min(old.length, baseCols));
				rows.set(i, row);
			}
			else
			{
				row = new Object[colCount];
				// Appended rows carry only the dimension, one step past the previous row, which
				// may itself have been appended in an earlier pass.
				row[dimIdx] = next(rows.get(i - 1)[dimIdx], step);
				rows.add(row);
			}
			int k = 0;
			for(ForecastInput input : inputs)
			{
				double[][] result = results.get(input);
				int[] cols = layout.get(k++);
				if(i < result.length && result[i] != null)
				{
					row[cols[0]] = result[i][0];
					if(cols[1] != -1)
					{
						row[cols[1]] = result[i][1];
						row[cols[2]] = result[i][2];
					}
				}
				// When ignored points are hidden, their actual values are cleared: n = 10 with 3
				// ignored nulls the measure in rows 7, 8 and 9, but never in appended rows.
				if(!canShowIgnoredValue && i >= n - input.ignoreLastNPts && i < n)
				{
					row[input.measureIdx] = null;
				}
			}
		}
	}

	/** Adds a column for a derived series, described by a copy of its measure's view column row. */
	private int addColumn(ChartContext ctx, ForecastInput input, String name) throws Exception
	{
		// Copies fields 2 to 17 of the measure's row; field 1 gets a negative id taken from the
		// current field count, such as -6 with five fields, so each added column gets a different
		// id.
		Row measureRow = dataProvider.metaRow[input.measureIdx];
		Row row = new Row("ZAViewColInst");
		for(int col = 2; col <= 17; col++)
		{
			row.set(col, measureRow.get(col));
		}
		row.set(1, -(long) (dataProvider.fieldIns.length + 1));
		if(name != null)
		{
			row.set(16, name);
		}
		dataProvider.addNewZAFieldInstance(new Row[]{row}, new String[]{dataProvider.metaClassName[input.measureIdx]}, new boolean[]{false}, ctx);
		return dataProvider.fieldIns.length - 1;
	}

	/** The usual distance between two neighbouring dimension values (the last one's). */
	private Object getStep(List<Object[]> rows)
	{
		// Needs at least two rows, which canForecast ensures; a Date step is in milliseconds (one
		// day apart gives 86400000), and a number step is a double.
		Object last = rows.get(rows.size() - 1)[dimIdx];
		Object prev = rows.get(rows.size() - 2)[dimIdx];
		if(last instanceof Date)
		{
			return ((Date) last).getTime() - ((Date) prev).getTime();
		}
		return ((Number) last).doubleValue() - ((Number) prev).doubleValue();
	}

	private Object next(Object value, Object step)
	{
		if(value instanceof Date)
		{
			return new Date(((Date) value).getTime() + ((Number) step).longValue());
		}
		double next = ((Number) value).doubleValue() + ((Number) step).doubleValue();
		// Integer and Long values stay whole but come back as Long, so 2021 with a step of 1.0
		// gives 2022L; other numbers stay double.
		return value instanceof Long || value instanceof Integer ? (Object) (long) next : (Object) next;
	}

	public static void logInfo(ZRForecaster forecaster, @NotNull ChartContext ctx) throws Exception
	{
		LOGGER.log(Level.INFO, "Forecast of view {0}: {1} measures, {2} positions", new Object[]{ctx.getViewId(), forecaster.inputs.size(), forecaster.totalPositions});
	}
}
