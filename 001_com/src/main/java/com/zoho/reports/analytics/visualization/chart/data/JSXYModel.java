/*
 * Turns processed XY chart data (a map from colour-column value tuples to per-series row tables)
 * into series-indexed accessors for a point chart. The constructor does all the work: it reads the
 * axis operations from the ChartContext, sorts the series keys with cascaded colour comparators,
 * fills a sorted legend map, and builds an XYDataSortModel when either axis is symbolic. After
 * that, every getter resolves a series index through seriesList into mappedData, so series indexes
 * follow the sorted order. At the end of construction the legend map is published into the context
 * and legend info is refreshed.
 */
package com.zoho.reports.analytics.visualization.chart.data;

import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.IndexHashList;
import com.adventnet.zoho.za.ZAConstants;
import com.adventnet.zoho.za.ZALegendUtil;
import com.adventnet.zoho.za.ZAUtil;
import com.adventnet.zoho.za.data.HashFilterObject;
import com.adventnet.zoho.za.data.OverridenModel;
import com.adventnet.zoho.za.data.XYDataSortModel;
import com.adventnet.zoho.za.data.ZALegendSortUtil;
import com.adventnet.zoho.za.operation.ContinuousOperation;
import com.adventnet.zoho.za.operation.ZACompUtil;
import com.adventnet.zoho.za.operation.ZAOperation;

import java.awt.Paint;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.table.TableModel;

public class JSXYModel {

    private static final Logger LOGGER = Logger.getLogger(JSXYModel.class.getName());
    /**
     * One entry per colour column; position i lines up with position i of each HashFilterObject's
     * data and with the iteration order of ctx.getClrIdxs().
     */
    private int[] clrTypes;
    private ChartContext ctx = null;
    /**
     * Series key to its rows; every key placed in seriesList comes from this map, so getter
     * lookups through seriesList find a table.
     */
    private Map<HashFilterObject, OverridenModel> mappedData = null;
    private List<HashFilterObject> seriesList = new IndexHashList<>();
    /**
     * Holds the sorted series keys; getClrKey reads this list, so it must stay in the same order
     * as seriesList.
     */
    private List<HashFilterObject> tempList = new ArrayList<>();
    private boolean xIsSymbolic = false, yIsSymbolic = false;
    private boolean xIsDate = false, yIsDate = false;
    private int graphType = -1;
    private int[] allGroupColIDX = null;
    private ZAOperation xOpInst, yOpInst;


    private LinkedHashMap<Integer, ZAOperation> clrIdxToOpInst = new LinkedHashMap<Integer, ZAOperation>();
    Map<Integer, NumericRange[]> clrIdxToClrRangeArray;
    private XYDataSortModel xyData;
    /**
     * Stays null when the chart has no colour columns; otherwise it is a TreeMap ordered by the
     * cascaded legend comparator.
     */
    Map<MultipleKey, Paint> legendModel = null;


    /**
     * <code>clrTypes</code> holds, for each colour column, whether it is
     * continuous (1) or categorical (2).
     */
    public JSXYModel(ZAUtil.ProcessedXYData processedXYData, int[] clrTypes, ChartContext ctx) throws Exception {
        this.ctx = ctx;
        xOpInst = ctx.getZAOperation(ctx.getXIdx());
        yOpInst = ctx.getZAOperation(ctx.getYIdx());
        this.graphType = ctx.getGraphType();
        xIsSymbolic = xOpInst.isXYSymbol();
        yIsSymbolic = yOpInst.isXYSymbol();
        xIsDate = xOpInst.isValDate();
        yIsDate = yOpInst.isValDate();
        // The reset is done before the loop below sets any legend values.
        ctx.resetClrCounter();
        this.mappedData = (Map<HashFilterObject, OverridenModel>) processedXYData.getModel();
        this.clrIdxToClrRangeArray = processedXYData.getClrIdxToClrRangeArray();
        this.clrTypes = clrTypes;
        Set<Integer> clrIdxs = ctx.getClrIdxs();
        clrIdxs.forEach(clrIdx ->
                this.clrIdxToOpInst.put(clrIdx, this.ctx.getZAOperation(clrIdx)));
        // Legend ordering gets one comparator per colour column: continuous columns compare by
        // that column's numeric/date comparator, categorical ones by DefaultComparator; any other
        // type throws and aborts construction.
        if (!ctx.getClrIdxs().isEmpty()) {
            List<ZACompUtil.ZAComparator> clrBasedComparators = ctx.getClrIdxs().stream().
                    map(tempClrIdx -> {
                        int clrType = ctx.getZAOperation(tempClrIdx).getClrType();
                        // 1: continuous colour, 2: categorical colour
                        switch (clrType) {
                            case 1:
                                return ZAUtil.getDatNumComparator(ctx, ctx.getInstanceByIndex(tempClrIdx));
                            case 2:
                                return new ZACompUtil.DefaultComparator();
                            default:
                                throw new IllegalStateException("clrType is not proper for clrIdx :: " + tempClrIdx);
                        }
                    }).collect(Collectors.toCollection(ArrayList::new));
            ZACompUtil.ZACascadedComparator legendComparator = new ZACompUtil.ZACascadedComparator(clrBasedComparators);
            ZACompUtil.ZACascadedComparator comparator = ZALegendSortUtil.getCascadedLegendComparator(ctx,
                    legendComparator);
            // Keys that the comparator treats as equal collapse into one legend entry.
            legendModel = new TreeMap<MultipleKey, Paint>(comparator);
        }
        String nullStr = ctx.getNullValueForData();
        // The map's keys are copied into a list so they can be sorted; the map's own iteration
        // order is not relied on.
        for (Iterator<HashFilterObject> iterator = this.mappedData.keySet().iterator(); iterator.hasNext(); ) {
            HashFilterObject filterVal = (HashFilterObject) iterator.next();
            tempList.add(filterVal);
        }
        // sort the hash filter obj list
        ZACompUtil.ZACascadedHashFilterObjComparator dataCascadedComparator = new ZACompUtil.ZACascadedHashFilterObjComparator();
        // Each colour column adds one level to the cascade, in clrIdxs order; here continuous
        // operations use DefaultComparator while categorical ones use the legend comparator, and
        // each comparator receives the context's null value string.
        for (Integer clrIdx : clrIdxs) {
            ZAOperation clrOpInst = clrIdxToOpInst.get(clrIdx);
            ZACompUtil.ZAComparator clrComp = (clrOpInst instanceof ContinuousOperation) ? new ZACompUtil.DefaultComparator() : ZALegendSortUtil.getLegendComparator(ctx, clrOpInst.getComparator());
            clrComp.setNullStrForComp(nullStr);
            dataCascadedComparator.add(clrComp);
        }
        tempList.sort(dataCascadedComparator);
        int size = tempList.size();
        // Series index i is the sorted position i, and its legend key is built from tempList at
        // that same index.
        for (int i = 0; i < size; i++) {
            HashFilterObject obj = tempList.get(i);
            seriesList.add(obj);
            MultipleKey clrKey = getClrKey(i);
            setLegendModelVal(clrKey);
        }
        // With neither axis symbolic, xyData stays null and symXValues/symYValues keep their empty
        // initial lists; getX and getY only touch xyData when the matching axis is symbolic.
        if (xIsSymbolic || yIsSymbolic) {
            xyData = new XYDataSortModel(this.ctx, seriesList, mappedData, xIsSymbolic, yIsSymbolic);
            symXValues = xyData.getXSymList();
            symYValues = xyData.getYSymList();
        }
        // The display lists are built even for non-symbolic axes, from the empty lists in that
        // case.
        displaySymXValues = ZAUtil.getDisplayList(ctx, symXValues, new int[]{ctx.getXIdx()});
        displaySymYValues = ZAUtil.getDisplayList(ctx, symYValues, new int[]{ctx.getYIdx()});
        if (legendModel != null) {
            ctx.addInContext(ZAConstants.LEGEND_MODEL, legendModel);
        }
        ZALegendUtil.updateLegendInfo(ctx);
    }

    /**
     * Delegates to JSCategoryModel's static routine, passing this model's colour operations,
     * ranges and legend map.
     */
    private void setLegendModelVal(MultipleKey key) throws Exception {
        JSCategoryModel.setLegendModelVal(key, clrIdxToOpInst, clrIdxToClrRangeArray, legendModel, ctx);
    }

    /**
     * Copies the first clrTypes.length values of the series tuple unchanged; both colour types add
     * the raw value, e.g. tuple ("East", 42) with clrTypes {2, 1} gives key [East, 42]. Any other
     * type throws.
     */
    public MultipleKey getClrKey(int rowIdx) {
        MultipleKey clrKeys = new MultipleKey();
        HashFilterObject hashFilterObject = tempList.get(rowIdx);
        Object[] data = hashFilterObject.getData();
        for (int i = 0; i < clrTypes.length; i++) {
            int clrType = clrTypes[i];
            Object datum = data[i];
            switch (clrType) {
                case 1:
                case 2:
                    Object val = datum;
                    clrKeys.add(val);
                    break;
                default:
                    throw new IllegalStateException("clrType should be either ContinuousClr or CategoryClr");
            }
        }
        return clrKeys;
    }

    public boolean isXDate() {
        return xIsDate;
    }

    public boolean isYDate() {
        return yIsDate;
    }

    public boolean isXSymbolic() {
        return xIsSymbolic;
    }

    public boolean isYSymbolic() {
        return yIsSymbolic;
    }

    public int getSeriesCount() {
        return seriesList.size();
    }

    private Comparable getSeriesKey(int series) {
        return seriesList.get(series);
    }

    public int indexOf(Comparable seriesKey) {
        return seriesList.indexOf(seriesKey);
    }

    /**
     * The item count is the row count of that series' table.
     */
    public int getItemCount(int series) {
        TableModel ftm = mappedData.get(seriesList.get(series));
        return ftm.getRowCount();
    }

    /**
     * Returns NaN when getX yields null.
     */
    public double getXValue(int series, int item) {
        double result = Double.NaN;
        Number x = getX(series, item);
        if (x != null) {
            result = x.doubleValue();
        }
        return result;
    }

    public double getYValue(int series, int item) {
        double result = Double.NaN;
        Number y = getY(series, item);
        if (y != null) {
            result = y.doubleValue();
        }
        return result;
    }

    /**
     * Reads the x column of the series table; a symbolic value is mapped to its numeric position
     * by xyData, otherwise it is cast, so a non-Number value throws ClassCastException and a null
     * value returns null.
     */
    public Number getX(int series, int item) {
        int xIDX = ctx.getXIdx();
        TableModel ftm = mappedData.get(seriesList.get(series));
        Object value = ftm.getValueAt(item, xIDX);
        return xIsSymbolic ? xyData.getXValue(value) : (Number) value;
    }

    /**
     * Unlike getX, a null cell gives a NaN Double rather than null.
     */
    public Number getY(int series, int item) {
        int yIDX = ctx.getYIdx();
        TableModel ftm = mappedData.get(seriesList.get(series));
        Object value = ftm.getValueAt(item, yIDX);
        if (value != null) {
            return yIsSymbolic ? xyData.getYValue(value) : (Number) value;
        }
        return new Double(Double.NaN);
    }

    /**
     * Returns the raw first value of the series tuple, with no conversion.
     */
    public Object getActSeriesName(int series) {
        Comparable seriesKey = getSeriesKey(series);
        HashFilterObject filter = (HashFilterObject) seriesKey;
        return filter.getData()[0];
    }

    /**
     * Rebuilds a HashFilterObject from the key's values in order, so the series is found only if
     * the map holds an equal key.
     */
    public boolean containsSeries(MultipleKey key) {
        Object[] data = new Object[key.getSize()];
        Iterator<Object> iterator = key.iterator();
        for (int i = 0; i < key.getSize(); i++) {
            data[i] = iterator.next();
        }
        HashFilterObject hashFilterObject = new HashFilterObject(data);
        return this.mappedData.containsKey(hashFilterObject);
    }

    public Object getSeriesName(int series) {
        Comparable seriesKey = getSeriesKey(series);
        HashFilterObject filter = (HashFilterObject) seriesKey;
        Object[] data = filter.getData();
        int[] clrTypes = this.clrTypes;
        return getSeriesName(data, clrTypes, ctx);
    }

    /**
     * Walks the values and ctx.getClrIdxs() in step, so the context must have at least data.length
     * colour indexes. Continuous values go through the column operation's getConvertedValue,
     * categorical ones through toString, and nulls stay null. Only the first name is returned: for
     * {null, "B"} the list is not all null, yet the first element is null, so the result is null.
     */
    public static Object getSeriesName(Object[] data, int[] clrTypes, ChartContext ctx) {
        Iterator<Integer> clrIdxItr = ctx.getClrIdxs().iterator();
        MultipleKey seriesNameMultipleKey = new MultipleKey();
        boolean isWholeListNull = true;
        for (int i = 0; i < (data).length; i++) {
            int clrIdx = clrIdxItr.next();
            int clrType = clrTypes[i];
            Object datum = (data)[i];
            Object datumName = datum;
            if (datum != null) {
                switch (clrType) {
                    case 1:
                        ZAOperation clrOpInst = ctx.getZAOperation(clrIdx);
                        datumName = clrOpInst.getConvertedValue((Object) datum, ctx);
                        break;
                    case 2:
                        datumName = datum.toString();
                        break;
                    default:
                        throw new RuntimeException("No clr column");
                }
                isWholeListNull = false;
            }
            seriesNameMultipleKey.add(datumName);
        }
        return isWholeListNull ? null : seriesNameMultipleKey.getFirstElement();
    }


    /**
     * A null cell gives null to text callers and the context's null value string to others;
     * non-null cells are formatted by the column's getDispVal for this graph type.
     */
    private Object getValue(TableModel tm, int item, int posIDX,
                            boolean isText) {
        Object value = tm.getValueAt(item, posIDX);
        if (value == null) {
            return isText ? value : ctx.getNullValueForData();
        }
        ZAOperation opInst = ctx.getZAOperation(posIDX);
        value = opInst.getDispVal(value, this.graphType);
        return value;
    }

    /**
     * A negative column index returns null.
     */
    public Object getTextValue(int idx, int series, int item) {
        if (idx > -1) {
            HashFilterObject serObject = seriesList.get(series);
            TableModel ftm = mappedData.get(serObject);
            return getValue(ftm, item, idx, true);
        }
        return null;
    }

    /**
     * Returns the stored cell without the display formatting that getTextValue applies.
     */
    public Object getOriginalValue(int idx, int series, int item) {
        if (idx > -1) {
            HashFilterObject serObject = seriesList.get(series);
            TableModel ftm = mappedData.get(serObject);
            return ftm.getValueAt(item, idx);
        }
        return null;
    }

    /**
     * Declared here but filled in by the constructor.
     */
    List displaySymXValues = null, displaySymYValues = null;
    IndexHashList symXValues = new IndexHashList();
    IndexHashList symYValues = new IndexHashList();
    String formattedXSymValues[];
    String formattedYSymValues[];

    public IndexHashList getXList() {
        return symXValues;
    }

    public IndexHashList getYList() {
        return symYValues;
    }

    public String[] getXSymbolicValues() {
        return ZAUtil.getSymbolicStringArray(displaySymXValues);
    }

    public String[] getXSymValues() {
        return ZAUtil.getSymbolicStringArray(symXValues);
    }

    public String[] getYSymValues() {
        return ZAUtil.getSymbolicStringArray(symYValues);
    }

    /**
     * The x position from getX is truncated to an int and used as an index into the display list,
     * so this relies on x being symbolic.
     */
    public String getXSymbolicValue(int series, int item) {
        Number number = getX(series, item);
        return displaySymXValues.get(number.intValue()).toString();
    }

    public String getXSymbolicValue(Integer val) {
        return displaySymXValues.get(val).toString();
    }

    public String[] getYSymbolicValues() {
        return ZAUtil.getSymbolicStringArray(displaySymYValues);
    }

    public String getYSymbolicValue(int series, int item) {
        Number number = getY(series, item);
        return displaySymYValues.get(number.intValue()).toString();
    }

    public String getYSymbolicValue(Integer val) {
        return displaySymYValues.get(val).toString();
    }

    /**
     * Series indexes are returned unchanged.
     */
    public int getActualSeries(int series) {
        return series;
    }

    /**
     * Returns the overridden y range only when exactly one range entry exists for the point;
     * otherwise null.
     */
    public Object getRangeCriteria(int series, int item) {
        HashFilterObject serObject = seriesList.get(series);
        OverridenModel otm = mappedData.get(serObject);
        if (otm.isOverriden(item, ctx.getYIdx())) {
            Map<Integer, Object[]> range = otm.getOverridenPtRange(item, ctx.getYIdx());
            if (range != null && range.size() == 1) {
                return range.values().iterator().next();
            }
        }
        return null;
    }
}
