/*
 * Fetches chart data for a ChartContext and post-processes it in place on a ZADataProvider.
 * getProcessedResult runs getResult, which picks the old or new query component and stores the
 * provider on both this object and ctx, then fills missing values, applies window functions,
 * evaluates view formula columns, adds forecast points and sorts the rows, in that order. The
 * dataProvider field doubles as a cache, so each instance fetches and processes at most once. The
 * static helpers let callers fetch with a data-point limit, get the generated SQL, sort a
 * provider, or test measures for window functions.
 */
package com.zoho.reports.analytics.query.model;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.persistence.internal.UniqueValueHolder;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.ZDBSheetFormat;
import com.adventnet.zoho.db.domain.ZDBDomainMap;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.metadata.FiscalYear;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZAChartSortDetails;
import com.adventnet.zoho.za.ZAComboDetails;
import com.adventnet.zoho.za.ZAConstants;
import com.adventnet.zoho.za.ZAErrorCodes;
import com.adventnet.zoho.za.ZAFieldInstance;
import com.adventnet.zoho.za.ZDBAnalysisUtil;
import com.adventnet.zoho.za.components.ZASortDetails;
import com.adventnet.zoho.za.components.ZASortUtil;
import com.adventnet.zoho.za.customsort.ZACSStrComparator;
import com.adventnet.zoho.za.customsort.ZASortConstants;
import com.adventnet.zoho.za.expr.ZAExprAggrOperation;
import com.adventnet.zoho.za.operation.ZAOperation;
import com.adventnet.zoho.za.propset.PropertyContext;
import com.adventnet.zoho.za.propset.ZAColorProp;
import com.adventnet.zoho.za.rel.model.MLUtils;
import com.adventnet.zoho.za.rel.model.WindowFnProp;
import com.adventnet.zoho.za.rel.model.ZRForecastUtil;
import com.adventnet.zoho.za.rel.model.ZRForecaster;
import com.adventnet.zoho.za.rel.model.ZRShowMissingValue;
import com.adventnet.zoho.za.sheet.ChartTableViewComponent;
import com.adventnet.zoho.za.sheet.ZAGridComponent;
import com.singularsys.jep.Jep;
import com.singularsys.jep.functions.IllegalParameterException;
import com.zoho.reports.rel.merge.SortListWithType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.validation.constraints.NotNull;

/**
 * Implementing the constant interfaces gives unqualified access to names such as CATEGORICAL,
 * ORDERBY_TYPE, SORT_TYPE and ORDERBY_COL used below.
 */
public class ZADataProcessor implements ZAConstants, ZASortConstants {
    public static final Logger LOGGER = Logger.getLogger(ZADataProcessor.class.getName());
    /**
     * Null until getResult runs. Once set, both getResult and getProcessedResult return it without
     * doing any further work.
     */
    ZADataProvider dataProvider = null;
    ChartContext ctx = null;

    public ZADataProcessor(ChartContext ctx) {
        this.ctx = ctx;
    }

    /**
     * Gets result from DataBase
     *
     * @return
     * @throws Exception
     */
    public ZADataProvider getResult() throws Exception {
        // Keep a copy of the config before the view formula columns are removed from it
        ctx.oldConfig = new WritableDataObject();
        // The copy and the row deletion run on every call to getResult, even when the provider is
        // already cached. The deletion removes the ZAViewColInst rows that match the SHOWVALUEAS
        // criteria, so the query is built without them.
        ctx.oldConfig.append(ctx.config);
        ctx.config.deleteRows("ZAViewColInst", new Criteria(new Column("ZAViewColInst", "SHOWVALUEAS"), Integer.valueOf(10), 12));
        // Only the first call queries the database. ctx.setDataProvider lets static callers such
        // as getQueryResult detect that the data is already loaded.
        if (dataProvider == null) {
            ZAQueryComponent query = getQueryComp(ctx.getDBID(), ctx.getZDBRequest());
            dataProvider = query.getData(ctx);
            ctx.setDataProvider(dataProvider);
        }
        return dataProvider;
    }

    /**
     * Gets result from Database and process it completly as per requirement.
     *
     * @return
     * @throws Exception
     */
    public ZADataProvider getProcessedResult() throws Exception {
        // Processing is tied to the same null check that getResult uses. If getResult was called
        // first on this instance, this method returns the raw data and none of the processing
        // steps run.
        if (dataProvider == null) {
            getResult();
            LOGGER.log(Level.INFO, "getResult completed");
            // The order matters. Missing-value filling checks for window functions and is switched
            // off when any are found, and view formulas read the already windowed row values.
            // Sorting runs last so that rows added by the fill or the forecast are ordered too.
            processShowMissingValue(ctx);
            processWindow(ctx);
            processViewFormula(dataProvider, ctx);
            processForecast(ctx);
            sortData(dataProvider, ctx);
            LOGGER.log(Level.INFO, "getProcessedResult completed");
        }

        return dataProvider;
    }

    /**
     * Builds a new row for every data row. The first pass copies fetched values into their
     * view-column positions and collects them as "vc_<id>" variables. The second pass evaluates
     * each formula column's Jep expression with those variables and writes the result at the same
     * position.
     */
    private void processViewFormula(ZADataProvider dataProvider, ChartContext ctx) throws Exception {
        List<Object[]> temp = dataProvider.getDataList();
        int i = 0;
        int k = 0;
        List<Object[]> newDataList = new ArrayList<>();
        DataObject ipData = ctx.getZAConfig();
        int viewFrmlSize = 0;
        // The same SHOWVALUEAS criteria used in getResult picks out the formula columns. When none
        // match, the data list is left untouched.
        Iterator<Row> iter = ipData.getRows("ZAViewColInst", new Criteria(new Column("ZAViewColInst", "SHOWVALUEAS"), Integer.valueOf(10), 12));
        while (iter.hasNext()) {
            iter.next();
            viewFrmlSize++;
        }
        if (viewFrmlSize <= 0) {
            return;// to avoid unneccessary calulations if there is no view formula columns
        }
        ZAGridComponent zaGridComponent = new ChartTableViewComponent();
        zaGridComponent.init(ctx);
        ArrayList<Object[]> viewCols = zaGridComponent.getViewCols();
        int[] vcOpCodes = zaGridComponent.getVCOpcodes();
        // The i index walks every ZAViewColInst row and is the position in newRow. The k index
        // walks only the columns that carry fetched data and is the position in the source row.
        // Both are reset after each data row.
        for (Object[] obj : temp) {
            Object[] newRow = new Object[dataProvider.fieldIns.length];
            HashMap<String, Object> varValues = new HashMap<>();
            Iterator<Row> rows = ipData.getRows("ZAViewColInst");
            while (rows.hasNext()) {
                Row row = rows.next();
                // Only rows with column 3 or column 17 set consume a fetched value. For example,
                // with view rows A and B set and F unset, A gets obj[0] into newRow[0] and B gets
                // obj[1] into newRow[1], while newRow[2] stays null until the formula pass.
                if (row.get(3) != null || row.get(17) != null) {
                    Object value = obj[k];
                    Long vcId = null;
                    // Column 1 can hold either a plain Long or a UniqueValueHolder wrapping one.
                    // Both forms yield the Long used in the variable name.
                    if (row.get(1) instanceof UniqueValueHolder) {
                        vcId = (Long)((UniqueValueHolder) row.get(1)).getValue();
                    } else {
                        vcId = (Long) row.get(1);
                    }
                    newRow[i] = value;
                    // The raw value is already stored in newRow. Only the copy passed to the
                    // expression is formatted for dimensional columns, and a null dimension
                    // becomes the context's null display string.
                    if (value != null && row.get(5).equals("DIMENSIONAL")) {
                        value = ZDBSheetFormat.format(value, viewCols.get(i), vcOpCodes[i], null);
                    } else if (value == null && row.get(5).equals("DIMENSIONAL")) {
                        value = ctx.getNullValueStr();
                    }
                    // Numeric values of any of these types reach Jep as Double, so 5L becomes 5.0.
                    // A null value becomes the NULLOBJ sentinel, and other objects such as
                    // formatted strings are passed as they are.
                    if (value instanceof Double) {
                        Double val = value == null ? 0.0 : (Double) value;
                        varValues.put("vc_" + vcId, val);
                    } else if (value instanceof BigDecimal) {
                        BigDecimal val = value == null ? BigDecimal.ZERO : (BigDecimal) value;
                        varValues.put("vc_" + vcId, val.doubleValue());
                    } else if (value instanceof Long) {
                        Long val = value == null ? 0L : (Long) value;
                        varValues.put("vc_" + vcId, val.doubleValue());
                    } else if (value instanceof Integer) {
                        Integer val = value == null ? 0 : (Integer) value;
                        varValues.put("vc_" + vcId, val.doubleValue());
                    } else if (value == null) {
                        varValues.put("vc_" + vcId, ZAExprAggrOperation.NULLOBJ);
                    } else {
                        varValues.put("vc_" + vcId, value);
                    }
                    k++;
                }
                i++;
            }
            // A fresh iterator is needed because the first loop has consumed the previous one. m
            // indexes both dataProvider.jepExpr and newRow, and it advances for non-formula rows
            // as well, so it stays aligned with i.
            rows = ipData.getRows("ZAViewColInst");
            int m = 0;
            while (rows.hasNext()) {
                Row row = rows.next();
                Jep jep = null;
                // Rows whose column 11 equals 10 are the formula columns. Every variable gathered
                // for this data row is bound, so an expression can refer to any view column by its
                // "vc_" name.
                if (row.get(11).equals(10)) {
                    jep = dataProvider.jepExpr[m];
                    if (jep == null) {
                        continue;// so that the other view formula columns can be calculated
                    }
                    for (Map.Entry<String, Object> varVal : varValues.entrySet()) {
                        jep.addVariable(varVal.getKey(), varVal.getValue());
                    }
                } else {
                    m++;
                    continue;
                }
                Object value = null;
                // An IllegalParameterException from a bad argument yields a null cell rather than
                // aborting the whole chart.
                try {
                    value = jep.evaluate();
                } catch (IllegalParameterException ex) {
                    value = null;
                }
                // A NaN result skips the assignment, so the cell keeps whatever the first pass put
                // there. An infinite result, such as a division by zero giving Infinity, is stored
                // as null, and a NULLOBJ result is also stored as null.
                if (value instanceof Double) {
                    Double s = (Double) value;
                    if (Double.isNaN(s)) {
                        continue;
                    }
                    s = Double.isInfinite(s) ? null : s;
                    newRow[m] = s;
                } else if (ZAExprAggrOperation.NULLOBJ.equals(value)) {
                    newRow[m] = null;
                } else {
                    newRow[m] = value;
                }
                m++;
            }
            newDataList.add(newRow);
            i = 0;
            k = 0;
        }
        dataProvider.setDataList(newDataList);
    }

    /**
     * enableAQL decides, per database and request, whether the new or the old query component
     * builds and runs the query. The same choice is shared by getResult and
     * getQueryAndSelColIndexMap.
     */
    private static ZAQueryComponent getQueryComp(Long dbId, ZDBRequest req) throws Exception {
        ZAQueryComponent query = null;
        boolean state = ZAQueryDataUtil.enableAQL(dbId, req);
        if (state) {
            query = new ZAQueryComponentNew();
        } else {
            query = new ZAQueryComponentOld();
        }
        return query;
    }

    public ZADataProvider getDataProvider() {
        return dataProvider;
    }

    /**
     * This function is handling chart data retrival
     *
     * @param ctx
     * @throws Exception
     */
    // checking whether data exceeds max limit
    public static void getQueryResult(ChartContext ctx) throws Exception {
        // Returns immediately if any provider is already attached to ctx, including one attached
        // by an earlier call through getResult.
        if (ctx.getDataProvider() != null) {
            return;
        }
        ZADataProcessor processor = new ZADataProcessor(ctx);
        ZADataProvider dataProvider = processor.getProcessedResult();
        int size = dataProvider.getDataList().size();
        // The check is a strict greater-than. With a limit of 1000, 1000 rows pass and 1001 rows
        // log the config into the request's extra log parameters, then throw CHART_EXCEED_MAXDATA
        // with the product name.
        if (size > ZDBAnalysisUtil.getMaxAllowedDataPoints()) {
            RequestLogUtil.addToAddtnlLogParams(ctx.getZDBRequest(), new StringBuilder().append("DATA OBJECT : ").append(ctx.getZAConfig()).toString());
            ZDBDomainMap dm = ctx.getZDBRequest().getDomainMap();
            throw new ZDBException(ZAErrorCodes.CHART_EXCEED_MAXDATA, new Object[]{dm.getProductName(ctx.getZDBRequest())}, null);
        }
    }

    public static Object[] getQueryAndSelColIndexMap(ChartContext ctx) throws Exception {
        ZAQueryComponent query = getQueryComp(ctx.getDBID(), ctx.getZDBRequest());
        Object[] temp = query.getSQLQueryAndSelColIndexMap(ctx);
        // Element 0 of the component's result is the SQL text, which is trimmed here. The other
        // elements are returned unchanged.
        temp[0] = ZAQueryDataUtil.trimSql((String) temp[0]);
        return temp;
    }

    /**
     * Finds missing values in the resultant data in chart table view and add those records with default measure
     * column values adding related pivot and summary columns
     *
     * @param ctx The context containing details about the chart rendered
     * @throws Exception
     */
    private void processShowMissingValue(ChartContext ctx) throws Exception {
        ZRShowMissingValue missVal = new ZRShowMissingValue();
        DataObject dao = ctx.getZAConfig();
        Iterator<Row> zaViewRows = dao.getRows("ZAViewColInst");
        while (zaViewRows.hasNext()) {
            Row viewColRow = zaViewRows.next();
            missVal.initialSetup(viewColRow, ctx);
        }
        // The join type defaults to 1 and is overridden by column 2 of the ZAViewRelJoinTypeInfo
        // row when the config has one.
        int joinType = 1;
        Row zaViewRelInfo = dao.getRow("ZAViewRelJoinTypeInfo");
        if (zaViewRelInfo != null) {
            joinType = (Integer) zaViewRelInfo.get(2);
        }
        Map<ZAFieldInstance, Integer> indexMap = dataProvider.getIndexMapForShowMissingVal();
        missVal.checkToApplyShowMissingVal(ctx, dao, indexMap, joinType, ctx.getDBID(), ctx.getZDBRequest(), ctx.getGraphType(), ctx.getPropContext(), ctx.getVCInstMapFromRequest(), dataProvider.baseTableName);
        // Missing-value filling and window functions are mutually exclusive here. If any measure
        // has a window function, filling is disabled and recorded on the request. If the user had
        // enabled it, a localized failure message is also attached under MISSED_VAL_FAILS.
        if (missVal.isShowMissingValAllowed) {
            boolean windowFuncApplied = isWindowingApplied(dataProvider);
            if (windowFuncApplied) {
                missVal.isShowMissingValAllowed = false;
                ctx.getZDBRequest().setAttribute("SHOWMISSINGVALUESALLOWED", missVal.isShowMissingValAllowed);
                if (missVal.isShowMissingValEnabled) {
                    missVal.isShowMissingValEnabled = false;
                    ctx.getZDBRequest().setAttribute("MISSED_VAL_FAILS", I18NAPI.getValForRequest(ctx.getZDBRequest(), "zrpt.za.chart.missingvaluewindow_fails"));
                }
            }
        }
        if (missVal.isShowMissingValEnabled) {
            // The view id is taken from column 1 of the ZDBDBObject row only when it is a Long.
            // Otherwise null is passed on.
            Row dbObjRow = ctx.getZAConfig().getFirstRow("ZDBDBObject");
            Object id = dbObjRow.get(1);
            Long viewId = id instanceof Long ? (Long) id : null;
            Set<Long> tableSet = new HashSet<>();
            for (ZAFieldInstance fi : dataProvider.getDimensionCol()) {
                tableSet.add(fi.getTableObjId());
            }
            // Counts the distinct source tables of the dimension columns. For example, two
            // dimensions from tables 7 and 9 give a size of 2, which sets the flag.
            boolean isMultipleTableInvolved = tableSet.size() > 1;
            // For view type 2 the rows are ordered with the missing-value helper's own sort
            // indexes and comparator before the missing rows are added.
            if (ctx.getViewType() == 2) {
                Collections.sort(dataProvider.getDataList(), new SortListWithType(missVal.sortIndex(), missVal.getSortComparator()));
            }
            dataProvider.setDataList(missVal.addMissingValInFetchData(dataProvider.getDataList(), viewId, isMultipleTableInvolved));
        }
    }

    private void processForecast(@NotNull ChartContext ctx) throws Exception {
        // The flag defaults to true and can be turned off through enableProcessForecast before
        // processing.
        if (!isProcessForecastEnabled()) {
            return;
        }
        PropertyContext propertyContext = ctx.getPropContext();
        // Fiscal year, week start day and week mode come from the database config and are passed
        // to the forecaster for date handling.
        FiscalYear fiscalYear = ZDBCacheAPI.getDBConfig(ctx.getDBID(), ctx.getZDBRequest()).getFiscalYear();
        int weekStartDay = ZDBCacheAPI.getDBConfig(ctx.getDBID(), ctx.getZDBRequest()).getWeekStartDay();
        int weekMode = ZDBCacheAPI.getDBConfig(ctx.getDBID(), ctx.getZDBRequest()).getWeekMode();
        boolean canShowIgnoredValue = Boolean.parseBoolean(propertyContext.getStringProp("forecast.showIgnoreValue", "static"));
        Collection<ZRForecaster.ForecastInput> forecastInputs = new LinkedList<>();
        // Get inst keys of measure columns
        Map<Integer, String> instKeys = MLUtils.getInstKeysOfMeasureCols(dataProvider);
        final Iterator<Integer> iterator = instKeys.keySet().iterator();
        // Without any properties at all no inputs are built, so forecastInputs stays empty and the
        // forecast is skipped further down.
        if (propertyContext.containsProperty()) {
            while (iterator.hasNext()) {
                // measureIdx is same as array idx of data
                int measureIdx = iterator.next();
                String instKey = instKeys.get(measureIdx);
                // To check current measure column has forecasting properties
                if (!propertyContext.containsProperty("forecast.forecastLength", instKey, "zdbd")) {
                    continue;
                }
                Row vciRow = dataProvider.metaRow[measureIdx];
                Object viewColInstId = vciRow.get("ID");
                // The numeric properties are stored as doubles and truncated by intValue, so a
                // value of 3.7 becomes 3.
                int pointsToForecast = propertyContext.getDoubleProp("forecast.forecastLength", instKey).intValue();
                int ignoreLastNPts = propertyContext.getDoubleProp("forecast.ignoreLast", instKey).intValue();
                String legendName = propertyContext.getStringProp("forecast.legendName", instKey);
                ZAColorProp forecastColor = propertyContext.getColorProp("forecast.forecastColor", instKey);
                ZRForecaster.ForecastInput.ConfidenceLevel confidenceLevel = ZRForecaster.ForecastInput.ConfidenceLevel.getConfidenceLevel(propertyContext.getStringProp("forecast.confidenceInterval", instKey).toUpperCase());
                boolean isLineConfigInCombo;
                // In graph type 18, a measure counts as a line only when the combo map entry for
                // its view column id equals the LINE combo value.
                isLineConfigInCombo = ctx.getGraphType() == 18 && ZAComboDetails.COMBOVALMAP.get("LINE").equals(ctx.getComboDetails().getComboMap().get(viewColInstId));
                // The styled form, with stroke width, dash style and confidence styling, is used
                // for graph type 12, for line measures in a combo, or when an export format is
                // requested. Otherwise only length, ignore count, legend and color are passed.
                // DashStyle.valueOf throws if the upper-cased property matches no constant.
                if (ctx.getGraphType() == 12 || isLineConfigInCombo || ctx.getZDBRequest().getAttribute("expformat") != null) {
                    Integer strokeWidth = propertyContext.getDoubleProp("forecast.strokeWidth", instKey).intValue();
                    String dashStyleStr = propertyContext.getStringProp("forecast.dashStyle", instKey).toUpperCase();
                    ZRForecaster.ForecastInput.DashStyle dashStyle = ZRForecaster.ForecastInput.DashStyle.valueOf(dashStyleStr);
                    ZAColorProp confidenceColor = null;
                    Integer transparency = null;
                    // The confidence color and transparency are read only when a confidence level
                    // other than NONE is set. Otherwise both stay null.
                    if (confidenceLevel != ZRForecaster.ForecastInput.ConfidenceLevel.NONE) {
                        confidenceColor = propertyContext.getColorProp("forecast.confidenceColor", instKey);
                        transparency = propertyContext.getDoubleProp("forecast.transparent", instKey).intValue();
                    }
                    ZRForecaster.ForecastInput forecastInput = new ZRForecaster.ForecastInput(measureIdx, pointsToForecast, ignoreLastNPts, legendName, forecastColor,
                                                                    strokeWidth.intValue(), dashStyle, confidenceColor, confidenceLevel, transparency);
                    forecastInputs.add(forecastInput);
                } else {
                    ZRForecaster.ForecastInput forecastInput = new ZRForecaster.ForecastInput(measureIdx, pointsToForecast, ignoreLastNPts, legendName, forecastColor);
                    forecastInputs.add(forecastInput);
                }
            }
        }
        boolean canProcessBubbleChart = true;
        // Graph type 18 with a sub-type containing BUBBLE tells the forecaster that bubble data
        // cannot be processed.
        if ((ctx.getGraphType() == 18) && ctx.getSubGraphType().contains("BUBBLE")) {
            canProcessBubbleChart = false;
        }
        int maxNoOfPointsToProcessForecast = ZRForecastUtil.getMaxNoOfPointsToProcessForecast();
        ZRForecaster forecaster = new ZRForecaster(forecastInputs, fiscalYear, weekStartDay, weekMode, canShowIgnoredValue, dataProvider, maxNoOfPointsToProcessForecast, canProcessBubbleChart);

        // Forecasting runs only with at least one input and the forecaster's own canForecast check
        // passing. The forecast points are computed first and then appended to the provider's
        // data.
        if (forecastInputs.size() != 0 && forecaster.canForecast(ctx)) {
            int noOfDataPointsBefForecast = dataProvider.getDataList().size();
            long startTime = System.currentTimeMillis();
            forecaster.forecast(ctx);
            forecaster.addForecastData(ctx);
            long endTime = System.currentTimeMillis();
            // A missing view id is logged as an empty string, so the timing log line never fails
            // on null.
            final String viewIdStr = Objects.isNull(ctx.getViewId()) ? "" : ctx.getViewId().toString();
            LOGGER.log(Level.INFO, "Total forecast time :: {0}, Number of points before Forecast:: {1}, OBJ ID:: {2},", new Object[]{Long.valueOf(endTime - startTime).toString(), noOfDataPointsBefForecast, viewIdStr});
            ZRForecaster.logInfo(forecaster, ctx);
        }
    }

    //Process Window start
    private boolean processWindow(ChartContext ctx) throws Exception {
        boolean dataToSort = false;
        // Window functions are computed only for view types 2 and 8. For other view types this
        // returns false without touching the data.
        if ((ctx.getViewType() == 2) || (ctx.getViewType() == 8)) {
            Map<ZAFieldInstance, Comparator> cusSortComparatorMap = new HashMap<>();
            ZAChartSortDetails sortDet = createSortDetail(ctx);
            // A custom-sort comparator is registered only for the sort category column, and only
            // when custom sort is allowed and a custom sort id is set.
            if (sortDet != null && sortDet.isCustSortAllowed() && sortDet.getCustomSortId() != null) {
                ZAFieldInstance csCol = ctx.getZAFieldInstance(sortDet.getCategoryRow());
                cusSortComparatorMap.put(csCol, new ZACSStrComparator(csCol.getZAOperation().getComparator(), sortDet.getCustomSortId(), ctx));
            }
            ZAWindowProcessor window = new ZAWindowProcessor(dataProvider, ctx.getGraphType(), ctx.getZDBRequest(), cusSortComparatorMap);
            ZAFieldInstance[] fieldIns = dataProvider.fieldIns;
            int fieldCount = fieldIns.length;
            // i is the position in fieldIns, while k counts only the non-expression columns before
            // the current one. For fields [dimension, expression, windowed measure], the measure
            // gets i=2 and k=1.
            for (int i = 0, k = 0; i < fieldCount; i++) {
                ZAFieldInstance col = fieldIns[i];
                WindowFnProp wfp = col.getWindowFnProp();
                if (wfp != null) {
                    // computeWindowFn is placed first in the OR so that it runs for every windowed
                    // column, even after an earlier column has already returned true.
                    dataToSort = window.computeWindowFn(k, i) || dataToSort;
                }
                if (col.isExprCol()) {
                    continue;
                }
                k++;
            }
        }
        return dataToSort;
    }

    private ZAChartSortDetails createSortDetail(ChartContext ctx) throws Exception {
        // When sorting is not allowed, an empty detail is built with (null, 0, 0). The category
        // row and custom-sort flag are still filled in either way.
        ZAChartSortDetails sortDet = ctx.isSortAllowed() ? new ZAChartSortDetails(ctx.getZAConfig()) : new ZAChartSortDetails(null, 0, 0);
        Row catRow = ZASortUtil.getSortCategoryRow(ctx);
        boolean custSortAllowed = false;
        if (catRow != null) {
            ZAFieldInstance fi = ctx.getZAFieldInstance(catRow);
            ZAOperation opInst = fi.getZAOperation();
            int aot = opInst.getAddOnType();
            // Custom sort is allowed only when the category column's add-on type is CATEGORICAL
            // and its operation reports string values for this graph type.
            if ((aot == CATEGORICAL) && opInst.isString(ctx.getGraphType(), aot)) {
                custSortAllowed = true;
            }
        }
        sortDet.setCategoryRow(catRow);
        sortDet.setCustSortAllowed(custSortAllowed);
        return sortDet;
    }

    // **** sortData start *******//
    public static void sortData(ZADataProvider dataProvider, ChartContext ctx) throws Exception {
        // Sort on the overall sort index configured
        List<Integer> overallSortIndex = new ArrayList<>();
        List<Integer> overallSortType = new ArrayList<>();
        int sortType = 0;
        int sortIndex = 1;
        // The default direction is 0. It becomes 1 when the ORDERBY_TYPE context value is 1.
        if ((ctx.getFromContext(ORDERBY_TYPE) != null) && ((Number) ctx.getFromContext(ORDERBY_TYPE)).intValue() == 1) {
            sortType = 1;
        }
        ZASortDetails zaSort = (ZASortDetails) ctx.getFromContext(SORT_TYPE);
        Row[] orderCol = (Row[]) (Row[]) ctx.getFromContext(ORDERBY_COL);
        if (orderCol != null) {
            int orderColCount = orderCol.length;
            for (int i = 0; i < orderColCount; i++) {
                int srtTyp = -1;
                if (zaSort != null) {
                    srtTyp = zaSort.getSortType(orderCol[i]);
                }
                // A column with no type of its own (-1) inherits the last type used, not the
                // default. For example, with a default of 0 and column types [1, -1], the result
                // is [1, 1].
                sortType = srtTyp == -1 ? sortType : srtTyp;
                // The data-array position of each order column is found by mapping its row to a
                // field instance and looking that instance up in the provider's index map.
                sortIndex = (Integer) dataProvider.getIndexMap().get((ctx.getZAFieldInstance(orderCol[i])));
                overallSortIndex.add(sortIndex);
                overallSortType.add(sortType);
            }
        }
        int[] overallSortIndexArr = new int[overallSortIndex.size()];
        int[] overallSortTypeArr = new int[overallSortIndex.size()];
        Comparator[] overallSortCmpArr = new Comparator[overallSortIndex.size()];
        for (int i = 0; i < overallSortIndex.size(); i++) {
            overallSortIndexArr[i] = overallSortIndex.get(i);
            overallSortTypeArr[i] = overallSortType.get(i);
            // Each sort key uses its own column operation's comparator for the current graph type.
            overallSortCmpArr[i] = dataProvider.fieldIns[overallSortIndex.get(i)].getZAOperation().getComparator(ctx.getGraphType());
        }
        // The rows are sorted in place by the keys in configured order. Earlier keys take
        // precedence, and later keys break ties.
        Collections.sort(dataProvider.getDataList(), new SortListWithType(overallSortIndexArr, overallSortCmpArr, overallSortTypeArr));
    }

    // : *** sortData End ****//
    public static boolean isWindowingApplied(ZADataProvider dataProvider) {
        boolean isWindowFuncApplied = false;
        List<ZAFieldInstance> meaCol = dataProvider.getMeasureCol();
        int j = meaCol.size();
        // Scans only measure columns and stops at the first one that has a window function.
        for (int i = 0; i < j; i++) {
            ZAFieldInstance col = meaCol.get(i);
            if (isWindowingApplied(col)) {
                isWindowFuncApplied = true;
                break;
            }
        }
        return isWindowFuncApplied;
    }

    public static boolean isWindowingApplied(ZAFieldInstance col) {
        boolean isWindowFuncApplied = false;
        WindowFnProp wfp = col.getWindowFnProp();
        if (wfp != null) {
            // A window property counts only when its function code, or its secondary property's
            // function code, is nonzero. A property with code 0 on both means no window function.
            if (wfp.getFunCode().intValue() != 0) {
                isWindowFuncApplied = true;
            }
            if (wfp.getSecondaryWindowFnProp() != null && wfp.getSecondaryWindowFnProp().getFunCode().intValue() != 0) {
                isWindowFuncApplied = true;
            }
        }
        return isWindowFuncApplied;
    }

    /**
     * Read by processForecast through isProcessForecastEnabled. It defaults to true.
     */
    boolean processForecast = true;

    public boolean isProcessForecastEnabled() {
        return processForecast;
    }

    /**
     * Only has an effect when set before getProcessedResult runs, since processing happens once
     * per instance.
     */
    public void enableProcessForecast(boolean enable) {
        this.processForecast = enable;
    }
}
