/*
 * Groups the rows of a processed category data set into color series keyed by MultipleKey for a
 * category chart. The constructor does all the work: it builds per-color-column comparators, scans
 * rows for per-category counts and numeric bounds, turns each numeric color column into
 * NumericRange buckets, then assigns each row to a series and sub-series in dataMap while filling
 * clrCategories and the legend model. Getters resolve a series position to a key in clrCategories,
 * and that key to rows in dataMap. The shared ChartContext supplies color columns and operations
 * and receives the color band and legend model.
 */
package com.zoho.reports.analytics.visualization.chart.data;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ChartDimension;
import com.adventnet.zoho.za.DataExceedException;
import com.adventnet.zoho.za.IndexHashList;
import com.adventnet.zoho.za.ZAConstants;
import com.adventnet.zoho.za.ZALegendUtil;
import com.adventnet.zoho.za.ZAUIUtil;
import com.adventnet.zoho.za.ZAUtil;
import com.adventnet.zoho.za.data.HashFilterObject;
import com.adventnet.zoho.za.data.OverridenModel;
import com.adventnet.zoho.za.data.OverridenModelImpl;
import com.adventnet.zoho.za.data.ZALegendSortUtil;
import com.adventnet.zoho.za.operation.ContinuousOperation;
import com.adventnet.zoho.za.operation.ZACompUtil;
import com.adventnet.zoho.za.operation.ZAOperation;
import com.zoho.reports.analytics.visualization.chart.legend.LegendRange;

import java.awt.Paint;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

@SuppressWarnings("unchecked")
public class JSCategoryModel {
    /**
     * Rows of one color series. subSeriesList holds the distinct sub-series values in first-seen
     * order, and rowData maps each sub-series position to the source row indices in it.
     */
    private static class SeriesData {
        IndexHashList<HashFilterObject> subSeriesList = new IndexHashList<HashFilterObject>();
        Map<Integer, List<Integer>> rowData = new HashMap<>();
    }

    private static final Logger LOGGER = Logger.getLogger(JSCategoryModel.class.getName());
    private IndexHashList categories;
    /**
     * Series keys in the order getSeriesObj exposes them, so series index n means the n-th key
     * here.
     */
    private IndexHashList<MultipleKey> clrCategories = new IndexHashList<>();
    /**
     * Per numeric color column, the buckets its values fall into; getClrKey and updateTholdClrMap
     * search them with ZADataUtil.binarySearch.
     */
    private Map<Integer, NumericRange[]> clrIdxToClrRangeArray = new LinkedHashMap<>();
    /**
     * Maps a series position (dataMap size minus one when the series was created) to a value
     * column index.
     */
    private Map<Integer, Integer> seriesIdxToValIdx = new LinkedHashMap<Integer, Integer>();
    private ChartContext ctx = null;
    private OverridenModel srcData = null;
    /**
     * Bounds shared by all type-2 color columns together, not kept per column.
     */
    private double maxVal = 0;
    private double minVal = 0;
    private int catIdx = -1;
    /**
     * Highest number of rows sharing one category value; fitCheck rejects more than 500.
     */
    private int catListMax = 0;
    /**
     * Series data per color key, ordered by the cascaded comparator built in the constructor.
     */
    TreeMap<MultipleKey, SeriesData> dataMap;
    /**
     * Stays null unless there are color columns; ordered by the legend comparator when built.
     */
    Map<MultipleKey, Paint> legendModel = null;
    /**
     * Color operation per color column, in ctx.getClrIdxs() order; getLegendKey and getSeriesName
     * walk its values in that order.
     */
    Map<Integer, ZAOperation> clrIdxToOpInst = new LinkedHashMap<Integer, ZAOperation>();

    /**
     * clrTypes must hold one entry per color index in the same order as ctx.getClrIdxs(), since
     * the loops below walk both side by side.
     */
    public JSCategoryModel(ZAUtil.ProcessedCategoryData prData, int[] clrTypes) throws Exception {
        srcData = (OverridenModel) prData.getModel();
        ctx = prData.ctx;
        ctx.resetClrCounter();
        Set<Integer> clrIdxs = ctx.getClrIdxs();

        ZACompUtil.ZACascadedComparator cascadedComparator = new ZACompUtil.ZACascadedComparator();
        if(!ctx.getClrIdxs().isEmpty()) {
            for(Integer idx : ctx.getClrIdxs()) {
                ZAOperation clrOpInst = ctx.getZAOperation(idx);
                clrIdxToOpInst.put(idx, clrOpInst);
                // Continuous operations compare with the default comparator, others with their
                // own, so dataMap orders keys column by column.
                ZACompUtil.ZAComparator tempDataComparator = clrOpInst instanceof ContinuousOperation ? new ZACompUtil.DefaultComparator() : clrOpInst.getComparator();
                cascadedComparator.add(tempDataComparator);
            }
        }

        dataMap = new TreeMap<>(cascadedComparator);
        catIdx = prData.catIDX;
        if (!ctx.getClrIdxs().isEmpty()) {
            // The legend gets its own comparator per column: type 1 uses the one
            // ZAUtil.getDatNumComparator builds, type 2 the default one, and any other type aborts
            // construction.
            List<ZACompUtil.ZAComparator> clrBasedComparators = ctx.getClrIdxs().stream().map(tempClrIdx -> {
                int clrType1 = ctx.getZAOperation(tempClrIdx).getClrType();
                switch (clrType1) {
                    case 1:
                        return ZAUtil.getDatNumComparator(ctx, ctx.getInstanceByIndex(tempClrIdx));
                    case 2:
                        return new ZACompUtil.DefaultComparator();
                    default:
                        throw new IllegalStateException("clrType is not properly for clrIdx :: " + tempClrIdx);
                }
            }).collect(Collectors.toCollection(ArrayList::new));
            ZACompUtil.ZACascadedComparator legendComparator = new ZACompUtil.ZACascadedComparator(clrBasedComparators);
            ZACompUtil.ZACascadedComparator comparator = ZALegendSortUtil.getCascadedLegendComparator(ctx, legendComparator);
            legendModel = new TreeMap<>(comparator);
        }
        // With seriesIDX null, serLength is 0, so each series has one sub-series at position 0 and
        // the sub-series branch in the row loop is skipped.
        int[] seriesIDX = null;
        int serLength = (seriesIDX == null ? 0 : seriesIDX.length);
        int rc = srcData.getRowCount();
        // Without color columns all rows share one series under an empty key, created before the
        // row loop.
        if (clrIdxs.isEmpty()) {
            SeriesData series = constructSeriesData(serLength);
            dataMap.put(new MultipleKey(), series);
        }

        boolean notSet = true;
        // A negative catIdx means no category column, and a single null category stands for all
        // rows.
        if (catIdx > -1) {
            categories = prData.catSymbolList;
        } else {
            categories = new IndexHashList();
            categories.add(null);
        }
        HashMap catMap = new HashMap();
        // With no color types and at least one row, the empty key is the only series entry,
        // matching the single series created above.
        if (clrTypes.length == 0 && rc > 0) {
            clrCategories.add(new MultipleKey());
        }
        // First pass: counts rows per category value in catMap and tracks min and max of type-2
        // color values, skipping nulls. notSet lets the first non-null value seed both bounds;
        // values 4, null, 9 give minVal 4 and maxVal 9.
        for (int i = 0; i < rc; ++i) {
            Object ob = srcData.getValueAt(i, catIdx);
            if (categories.contains(ob)) {
                int val;

                if (catMap.containsKey(ob)) {
                    val = (int) catMap.get(ob);
                    val++;
                } else {
                    val = 1;
                }
                catMap.put(ob, val);
            }

            Iterator<Integer> clrIdxsItr = clrIdxs.iterator();
            for (int j = 0; j < clrIdxs.size(); j++) {
                int clrType = clrTypes[j];
                int clrIdx = clrIdxsItr.next();
                if (clrType == 2) {
                    Object value = srcData.getValueAt(i, clrIdx);
                    if (value != null) {
                        double numVal = ((Number) value).doubleValue();
                        if (notSet) {
                            maxVal = numVal;
                            minVal = numVal;
                            notSet = false;
                        } else {
                            maxVal = Math.max(numVal, maxVal);
                            minVal = Math.min(numVal, minVal);
                        }
                    }
                }
            }
        }

        // catListMax becomes the largest per-category count, so counts {A:3, B:7} give 7.
        Iterator it = catMap.values().iterator();
        catListMax = 0;
        while (it.hasNext()) {
            int nextVal = (int) it.next();
            if (nextVal > catListMax) {
                catListMax = nextVal;
            }
        }

        // Second pass: each type-2 column gets its bucket array, but only when there are rows.
        Iterator<Integer> clrIdxsItr = clrIdxs.iterator();
        for (int i = 0; i < clrTypes.length; i++) {
            int clrType = clrTypes[i];
            int clrIdx = clrIdxsItr.next();
            if (clrType == 2 && rc > 0) {
                // The first non-null value alone decides whether values are treated as real
                // numbers; if every value is null, isReal stays true.
                boolean isReal = true;
                for (int rowIdx = 0; rowIdx < srcData.getRowCount(); rowIdx++) {
                    Number val = (Number) srcData.getValueAt(rowIdx, clrIdx);
                    if (val != null) {
                        isReal = ZAUtil.isRealNumber(val);
                        break;
                    }
                }
                // The legend range takes the shared bounds. Without custom ranges ZAUtil derives
                // bands from them, and the whole-number path casts the bounds to long, so 9.7
                // becomes 9. With custom ranges, the bands come from those ranges instead.
                LegendRange legRange = ctx.getRangeObject();
                legRange.setMinRange(minVal);
                legRange.setMaxRange(maxVal);
                List<Object[]> customRange = legRange.getLegendRanges();
                Map<String, Paint> clrModel = customRange.isEmpty() ? new LinkedHashMap(6) : new LinkedHashMap(customRange.size());
                List<double[]> values;
                if (customRange.isEmpty()) {
                    values = isReal ? ZAUtil.handleRealNumbers(maxVal, minVal, clrModel, ctx) : ZAUtil.handleWholeNumbers((long) maxVal, (long) minVal, clrModel, ctx);
                } else {
                    values = ZAUtil.handleCustomRanges(customRange, clrModel, ctx);
                }
                ctx.setColorBand(values);

                // computeIfAbsent keeps an existing array for a column. Each bucket takes its
                // bounds from a band and its display name from the clrModel key at the same
                // position, so clrModel must hold a key for every band.
                NumericRange[] clrRangeArray = clrIdxToClrRangeArray.computeIfAbsent(clrIdx, colorIdx -> new NumericRange[values.size()]);
                Iterator ite = clrModel.keySet().iterator();
                int counter = 0;
                for (double[] val : values) {
                    NumericRange nr = new NumericRange(val[0], val[1], ite.next().toString());
                    clrRangeArray[counter++] = nr;
                }
                // Runs after the array is stored, because updateTholdClrMap reads it back from
                // clrIdxToClrRangeArray.
                updateTholdClrMap(prData, clrIdx);
            }
        }

        // Third pass: each row joins the series of its color key, and a series is created on first
        // sight. A key not yet in clrCategories also adds every range combination built from it,
        // both to clrCategories and to the legend model.
        for (int i = 0; i < rc; ++i) {
            MultipleKey clrKey = getClrKey(i);
            SeriesData series = dataMap.get(clrKey);
            if(clrKey != null && !clrIdxs.isEmpty() && !clrCategories.contains(clrKey)) {
                addClrCategories(clrKey);
                setLegendModelVal(clrKey);
            }
            if (series == null) {
                series = constructSeriesData(serLength);
                dataMap.put(clrKey, series);
                // The new series maps to the first value column of prData.valIdxs.
                seriesIdxToValIdx.put(getSeriesCount() - 1, prData.valIdxs.iterator().next());
            }
            int subIndex = 0;
            if (serLength > 0) {
                Object[] subSeries = new Object[serLength];
                for (int j = 0; j < serLength; j++) {
                    subSeries[j] = srcData.getValueAt(i, seriesIDX[j]);
                }
                // Rows with equal sub-series values share one entry; a new one takes the next
                // position and an empty row list.
                HashFilterObject serObject = new HashFilterObject(subSeries);
                if (!series.subSeriesList.contains(serObject)) {
                    subIndex = series.subSeriesList.size();
                    serObject.setCompareCode(subIndex);
                    series.subSeriesList.add(serObject);
                    series.rowData.put(subIndex, new ArrayList<>());
                } else {
                    subIndex = series.subSeriesList.indexOf(serObject);
                }
            }
            // When serLength is 0, subIndex stays 0, the slot that constructSeriesData creates in
            // advance.
            series.rowData.get(subIndex).add(i);
        }

        ChartDimension dim = ctx.getChartDimension();
        fitCheck(categories.size(), catListMax, dim.getDataAreaWidth(1), dim.getDataAreaHeight());
        // The legend model is put in the context only when color columns exist, and legend info is
        // refreshed afterwards either way.
        if(!Objects.isNull(legendModel)) {
            ctx.addInContext(ZAConstants.LEGEND_MODEL, legendModel);
        }
        ZALegendUtil.updateLegendInfo(ctx);
    }

    /**
     * Rewrites each inner map of prData.clrTholdMap in place. Numeric color keys are bucketed into
     * this column's ranges and their Double values summed per bucket display name. Null keys and
     * keys outside every bucket are dropped, so keys 3→2.0 and 5→1.5 in one bucket named Low give
     * Low→3.5.
     */
    private void updateTholdClrMap(ZAUtil.ProcessedCategoryData prData, int clrIdx) {
        HashMap hm = prData.clrTholdMap;
        NumericRange[] clrRangeArr = clrIdxToClrRangeArray.get(clrIdx);
        int len = clrRangeArr.length;

        Set axiskeys = hm.keySet();
        Iterator catValItr = axiskeys.iterator();
        while (catValItr.hasNext()) {
            Object axisKey = catValItr.next();
            HashMap hMap = (HashMap) hm.get(axisKey);

            Set clrKeys = hMap.keySet();
            Iterator clrValItr = clrKeys.iterator();
            HashMap newMap = new HashMap<>();

            while (clrValItr.hasNext()) {
                Number clrKey = (Number) clrValItr.next();
                if (clrKey == null) {
                    continue;
                }

                double dv = clrKey.doubleValue();
                NumericRange nr = ZADataUtil.binarySearch(clrRangeArr, dv, 0, len - 1);
                if (nr == null) {
                    continue;
                }
                Double value = (Double) newMap.get(nr.displayName);
                Double newVal = (Double) hMap.get(clrKey);
                if (value != null) {
                    newVal = newVal + value;
                }
                newMap.put(nr.displayName, newVal);
            }
            hm.put(axisKey, newMap);
        }
    }

    /**
     * Adds every key built from this one by constructAllPossibleRangesForDimension, not the key
     * alone, so later rows whose key is already among them add nothing.
     */
    private void addClrCategories(MultipleKey key) {
        if (!clrCategories.contains(key)) {
            Collection<MultipleKey> allPossibleKeys = constructAllPossibleRangesForDimension(key, clrIdxToOpInst, clrIdxToClrRangeArray, ctx);
            clrCategories.addAll(allPossibleKeys);
        }

    }

    private void setLegendModelVal(MultipleKey key) throws Exception {
        setLegendModelVal(key, clrIdxToOpInst, clrIdxToClrRangeArray, legendModel, ctx);
    }

    /**
     * When legendModel exists and lacks this key's display form, it puts a paint for every range
     * combination built from the key. A null legendModel makes this a no-op.
     */
    static void setLegendModelVal(MultipleKey key, Map<Integer, ZAOperation> clrIdxToOpInst, Map<Integer, NumericRange[]> clrIdxToClrRangeArray, Map<MultipleKey, Paint> legendModel, ChartContext ctx) throws Exception {
        MultipleKey legendKey = getLegendKey(key, clrIdxToOpInst, ctx);
        if(!Objects.isNull(legendModel) && !legendModel.containsKey(legendKey)) {
            Collection<MultipleKey> allPossibleKeys = constructAllPossibleRangesForDimension(key, clrIdxToOpInst, clrIdxToClrRangeArray, ctx);
            for (MultipleKey multipleKey : allPossibleKeys) {
                MultipleKey legKey = getLegendKey(multipleKey, clrIdxToOpInst, ctx);
                legendModel.put(legKey, ZAUIUtil.getLegendPaint(legKey, ctx));
            }
        }
    }

    /**
     * Turns a raw key into its display form: null entries become the context's null display value,
     * and others go through the getDispVal of the next color operation.
     */
    private static MultipleKey getLegendKey(MultipleKey key, Map<Integer, ZAOperation> clrIdxToOpInst, ChartContext ctx) {
        MultipleKey legendKey = new MultipleKey();
        Iterator<ZAOperation> clrOpInstList = clrIdxToOpInst.values().iterator();
        for(Object obj : key) {
            if(obj == null) { // support changing null display value in legend
                obj = ctx.getNullValueForData();
            } else {
                ZAOperation clrOpInst = clrOpInstList.next();
                obj = clrOpInst.getDispVal(obj, ctx.getGraphType());
            }
            legendKey.add(obj);
        }
        return legendKey;
    }

    /**
     * Builds keys that keep the given key's type-1 values and fill type-2 positions with ranges.
     * combinationCount is the sum of all range-array lengths, or 1 when there are none, and for
     * each count i1 getVal picks the range index.
     */
    static Collection<MultipleKey> constructAllPossibleRangesForDimension(MultipleKey multipleKey, Map<Integer, ZAOperation> clrIdxToOpInst, Map<Integer, NumericRange[]> clrIdxToClrRangeArray, ChartContext ctx) {
        LinkedList<MultipleKey> keysWithAllPossibleRange = new LinkedList<>();
        class ContinuousClrKeyMeta {
            private int multiKeyIdx;
            private int distinctCnt;
            private NumericRange[] ranges;

            public ContinuousClrKeyMeta(int multiKeyIdx, NumericRange[] ranges) {
                this.multiKeyIdx = multiKeyIdx;
                this.ranges = ranges;
                this.distinctCnt = ranges.length;
            }

            public int getIdx() {
                return multiKeyIdx;
            }

            public int getDistinctCnt() {
                return distinctCnt;
            }

            /**
             * Reads computationCount as a mixed-radix number whose digits are range indices, with
             * earlier list entries as lower digits. rightDivisor is the product of range counts up
             * to and including this column, and leftDivisior the product before it. With counts
             * [3, 4] and count 7, the second column gets 7 % 12 = 7, leftDivisior 3, 7 % 3 = 1,
             * index (7 - 1) / 3 = 2; the first gets 7 % 3 = 1, leftDivisior 1, index 1.
             */
            public NumericRange getVal(long computationCount, List<ContinuousClrKeyMeta> list) {
                long rightDivisor = 1;
                for (ContinuousClrKeyMeta continuousClrKeyMeta : list) {
                    rightDivisor *= continuousClrKeyMeta.getDistinctCnt();
                    if(this.equals(continuousClrKeyMeta))
                        break;
                }
                long rightRemainder  = computationCount % rightDivisor;
                long leftDivisior    = rightDivisor / getDistinctCnt();
                long leftRemainder   = rightRemainder % leftDivisior;
                int idx              = (int) ((rightRemainder - leftRemainder) / leftDivisior);
                return ranges[idx];
            }
        }

        // One meta per numeric color column in clrIdxToClrRangeArray insertion order. This must
        // match the order in which type-2 columns appear in ctx.getClrIdxs(), because the loop
        // below takes them in that order.
        List<ContinuousClrKeyMeta> continuousClrKeysMeta = new ArrayList<>();
        Iterator<Integer> clrIdxItr = clrIdxToClrRangeArray.keySet().iterator();
        int i = 0;
        while (clrIdxItr.hasNext()) {
            Integer clrIdx = clrIdxItr.next();
            NumericRange[] clrRangeArray = clrIdxToClrRangeArray.get(clrIdx);
            ContinuousClrKeyMeta clrKeyMeta = new ContinuousClrKeyMeta(i, clrRangeArray);
            continuousClrKeysMeta.add(clrKeyMeta);
            i++;
        }

        int combinationCount = clrIdxToClrRangeArray.isEmpty() ? 1 : clrIdxToClrRangeArray.keySet().stream().mapToInt(clrIdx1 -> clrIdxToClrRangeArray.get(clrIdx1).length ).sum();
        for (int i1 = 0; i1 < combinationCount; i1++) {
            MultipleKey newKey = new MultipleKey();
            Iterator<ContinuousClrKeyMeta> continuousClrKeyMetaItr = continuousClrKeysMeta.iterator();
            Iterator<Integer> clrIdxsItr = ctx.getClrIdxs().iterator();
            int j = 0;
            while (clrIdxsItr.hasNext()) {
                Object val;
                Integer clrIdx = clrIdxsItr.next();
                int clrType = clrIdxToOpInst.get(clrIdx).getClrType();
                switch (clrType) {
                    case 1:
                        // Type-1 entries are copied from the input key at the same position.
                        val = multipleKey.getItem(j);
                        break;
                    case 2:
                        val = continuousClrKeyMetaItr.next().getVal(i1, continuousClrKeysMeta);
                        break;
                    default:
                        throw new IllegalStateException("clrType should of category or continuous clr for clrIdx:: " + clrIdx);
                }
                newKey.add(val);
                j++;
            }
            keysWithAllPossibleRange.add(newKey);
        }

        return keysWithAllPossibleRange;
    }

    /**
     * Copies the key into an array and lets JSXYModel name the series, passing each color
     * operation's type in clrIdxToOpInst order.
     */
    public Object getSeriesName(MultipleKey multipleKey) {
        int size = multipleKey.getSize();
        Object[] data = new Object[size];
        Iterator<Object> iterator = multipleKey.iterator();
        int i = 0;
        while(iterator.hasNext()) {
            Object o = iterator.next();
            data[i] = o;
            i++;
        }
        return JSXYModel.getSeriesName(data, clrIdxToOpInst.values().stream().mapToInt(ZAOperation::getClrType).toArray(), ctx);
    }

    /**
     * Throws DataExceedException when there are more categories than the data-area width or more
     * than 500 rows in one category.
     */
    private void fitCheck(int catSize, int catListMax, double dWidth, double dHeight) throws Exception {
        ZDBRequest req = ctx.getZDBRequest();
        if (catSize <= dWidth && catListMax <= 500) {
            return;
        } else {
            throw new DataExceedException(I18NAPI.getValForRequest(req, "zrpt.za.chart.not_possible_scatter"), 13);
        }
    }

    /**
     * With serLength 0 the series gets its single sub-series up front: a placeholder
     * HashFilterObject at position 0 and an empty row list, which the row loop fills.
     */
    private SeriesData constructSeriesData(int serLength) {
        SeriesData series = new SeriesData();
        if (serLength == 0) {
            series.rowData.put(0, new ArrayList<>());
            series.subSeriesList.add(new HashFilterObject(new String[] { "null" }));
        }
        return series;
    }

    /**
     * Builds a row's color key with one entry per color column: the raw value for type 1, the
     * NumericRange that binarySearch returns for type 2, and null for any other type. A null
     * numeric value is searched as 0.
     */
    private MultipleKey getClrKey(int rowIdx) {
        MultipleKey clrKeys = new MultipleKey();
        for (Integer clrIdx : ctx.getClrIdxs()) {
            ZAOperation zaOperation = ctx.getZAOperation(clrIdx);
            int clrType = zaOperation.getClrType();
            Object val;
            switch (clrType) {
                case 1:
                    val = srcData.getValueAt(rowIdx, clrIdx);
                    break;
                case 2:
                    Number nv = (Number) srcData.getValueAt(rowIdx, clrIdx);
                    double dv  = nv != null ? nv.doubleValue() : 0;
                    NumericRange[] clrRangeArray = clrIdxToClrRangeArray.get(clrIdx);
                    val = ZADataUtil.binarySearch(clrRangeArray, dv, 0, clrRangeArray.length - 1);
                    break;
                default:
                    val = null;
                    break;
            }
            clrKeys.add(val);
        }
        return clrKeys;
    }

    public int getSeriesCount() {
        return dataMap.size();
    }

    /**
     * Null for positions never registered, such as the empty-key series built before the row loop
     * when there are no color columns.
     */
    @Nullable
    public Integer getValIdxFromSeriesIdx(int seriesIdx) {
        return seriesIdxToValIdx.get(seriesIdx);
    }

    /**
     * Series positions index clrCategories, which can hold more keys than dataMap because it also
     * gets range combinations that no row produced.
     */
    public MultipleKey getSeriesObj(int series) {
        return clrCategories.get(series);
    }

    /**
     * series picks a key in clrCategories, subSeries a row list in its series, and item a position
     * in that list; the result is a row index into the source model.
     */
    public int getRowIndex(int series, int subSeries, int item) {
        return dataMap.get(getSeriesObj(series)).rowData.get(subSeries).get(item);
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        return srcData.getValueAt(rowIndex, columnIndex);
    }

    /**
     * Returns 0 when there are no series or when the key at this position has no rows, such as a
     * range combination that no row fell into.
     */
    public int getSubSeriesCount(int series) {
        int count = 0;
        if(!clrCategories.isEmpty()) {
            MultipleKey clrKey = getSeriesObj(series);
            if (dataMap.containsKey(clrKey)) {
                count = dataMap.get(clrKey).subSeriesList.size();
            }
        }
        return count;
    }

    public int getItemCount(int series, int subSeries) {
        return dataMap.get(getSeriesObj(series)).rowData.get(subSeries).size();
    }

    public IndexHashList<MultipleKey> getClrCategories() {
        return clrCategories;
    }

    Map getLegendModel() {
        return legendModel;
    }

    /**
     * Returns the single overridden range of the point's row in the Y column. It returns null when
     * that row isn't overridden or when its range map doesn't hold exactly one entry.
     */
    public Object getRangeCriteria(int series, int subSeries, int item) {
        MultipleKey clrKey = clrCategories.get(series);
        int pos = dataMap.get(clrKey).rowData.get(subSeries).get(item);
        if (srcData.isOverriden(pos, ctx.getYIdx())) {
            Map<Integer, Object[]> range = ((OverridenModelImpl) srcData).getOverridenPtRange(pos, ctx.getYIdx());
            if ((range != null && range.size() == 1)) {
                return range.values().iterator().next();
            }
        }
        return null;
    }
}
