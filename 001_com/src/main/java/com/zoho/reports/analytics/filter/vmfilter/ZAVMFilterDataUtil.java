/*
 * Builds the value lists and criteria behind user filters, working on rows of the ZAVMFilters,
 * ZACriteria and ZAVMFiltersRelCriteria tables by numeric column index. Stored comma-separated
 * selections are split into lists, merged with the selection sent in the SELVALDETSTR request
 * parameter, converted to criteria form and turned into [criteria value, display value] JSON pairs
 * by filter type (date, boolean, number, category), then optionally sorted. A second group of
 * methods decides, from ownership, admin rights and dashboard settings, whether a view's and a
 * dashboard's filter selections are copied into the DataObject as extra ZACriteria rows. A third
 * group picks, for a filter mapped to columns of several tables, the table and column best suited
 * to filter an inner view, using the relation graph model. The column layouts held in
 * TYPE_VS_CRIT_MAP are shared by most readers here, so they must match each table's real layout.
 */
package com.zoho.reports.analytics.filter.vmfilter;

import static com.adventnet.zoho.za.ZAFilterConstants.FILTER_DT_ABS_FUNC;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.dashboard.DashboardViewConfig;
import com.adventnet.zoho.db.dashboard.ZDBDashboardUtil;
import com.adventnet.zoho.db.dashboard.ZDBDashboardUtils;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.data.ZDBSheetFormat;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.i18n.I18NMap;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.util.ZDBDoUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ViewConfigUtil;
import com.adventnet.zoho.za.ZAConstants;
import com.adventnet.zoho.za.ZADOParser;
import com.adventnet.zoho.za.ZADataConstants;
import com.adventnet.zoho.za.ZAErrorCodes;
import com.adventnet.zoho.za.ZAFieldInstance;
import com.adventnet.zoho.za.ZAFilterConstants;
import com.adventnet.zoho.za.ZAFilterUtil;
import com.adventnet.zoho.za.ZAUIUtil;
import com.adventnet.zoho.za.ZDBAnalysisUtil;
import com.adventnet.zoho.za.column.ZAColumnFieldInstance;
import com.adventnet.zoho.za.filter.PredefinedFilters;
import com.adventnet.zoho.za.filter.ZAFilterInput;
import com.adventnet.zoho.za.operation.GroupByBooleanOperation;
import com.adventnet.zoho.za.operation.OperationUtil;
import com.adventnet.zoho.za.operation.ZAOperation;
import com.adventnet.zoho.za.rel.ZRRelUtil;
import com.adventnet.zoho.za.rel.model.QRPath;
import com.adventnet.zoho.za.rel.model.ZAQueryBox;
import com.adventnet.zoho.za.rel.model.ZRQueryContext;
import com.adventnet.zoho.za.rel.model.ZRQueryModel;
import com.adventnet.zoho.za.vmfilter.ZAVMFilterConstants;
import com.adventnet.zoho.za.vmfilter.ZAVMFilterUtil;
import com.adventnet.zoho.za.vmfilter.ZDBDashBoardUFUtil;
import com.adventnet.zoho.za.zrmaps.ZRMapUtil;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;
import com.zoho.reports.analytics.query.model.ZAQueryDataUtil;
import com.zoho.reports.framework.conversion.EscapeUtil;
import com.zoho.reports.framework.formula.ZDBFormulaUtil;
import com.zoho.sas.container.AppResources;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZAVMFilterDataUtil implements ZAConstants, SQLQueryColConstants, ZADataConstants
{
    private static final Logger LOGGER = Logger.getLogger(ZAVMFilterDataUtil.class.getName());
    /**
     * Parsed once when the class loads; a property value that Long.parseLong rejects makes class
     * initialisation fail, and every later use of the class fails with it.
     */
    public static final Long VMFILTER_KILL_TIMEOUT = Long.parseLong(AppResources.getProperty("slow.query.vmfilter.kill.time"));
    // table name -> { operation idx, addon type idx, subtype idx, criteria idx, next idx }
    private static final Map<String, int[]> TYPE_VS_CRIT_MAP;

    /**
     * Shared base condition for filter rows whose ISALLVAL is false, joined with a CRITERIA
     * condition on the $$$Others$$$ marker using comparator code 13; callers add a VIEWID
     * condition through and() to scope it to one view or dashboard.
     */
    private static final Criteria VMF_WITHOUT_OTHERS_CRIT;
    static
    {
        HashMap<String, int[]> tempMap = new HashMap<>();
        // For ZACriteria the criteria string sits at column 6, the same column getSelListAsCritRow
        // writes, so rows it builds can be read back with getCrObjArrayListNew(Row).
        tempMap.put("ZACriteria", new int[]
            { 5, 4, 9, 6, 7 });
        // ZAVMFilters keeps its criteria at column 14, which is the column appendSelVals
        // overwrites with the request selection before it queries the excluded values.
        tempMap.put("ZAVMFilters", new int[]
            { 5, 4, 7, 14, 15 });
        tempMap.put("ZAVMFiltersRelCriteria", new int[]
            { 4, 3, 5, 7, 8 });
        // Kept unmodifiable because it is static shared state; a row from a table not listed here
        // makes every lookup below return null and the index access throw NullPointerException.
        TYPE_VS_CRIT_MAP = Collections.unmodifiableMap(tempMap);
        VMF_WITHOUT_OTHERS_CRIT=new Criteria(new Column("ZAVMFilters", "ISALLVAL"), false, 0).and(
        										new Criteria(new Column("ZAVMFilters", "CRITERIA"), "$$$Others$$$", 13));
    }

    // Builds a ZACriteria row from the selected values of a user filter row
    public static Row getSelListAsCritRow(Row selVMFRow) throws DataAccessException, Exception
    {
        // The stored selection is read from the criteria column given by TYPE_VS_CRIT_MAP for the
        // row's table, and the Others marker is dropped so it never reaches the built criteria
        // string.
        List criteriaList = getCrObjArrayListNew(selVMFRow);
        if (criteriaList.contains("$$$Others$$$"))
            criteriaList.remove("$$$Others$$$");

        // Columns are copied by fixed index from the filter row into a fresh ZACriteria row, for
        // example filter column 6 into criteria column 8, column 19 into 14 and column 21 into 13.
        Row zaCritRow = new Row("ZACriteria");
        zaCritRow.set(2, selVMFRow.get(2));
        zaCritRow.set(3, selVMFRow.get(3));
        zaCritRow.set(4, selVMFRow.get(4));
        zaCritRow.set(5, selVMFRow.get(5));
        zaCritRow.set(8, selVMFRow.get(6));
        zaCritRow.set(14, selVMFRow.get(19));
        zaCritRow.set(13, selVMFRow.get(21));
        // The subtype is copied only when present, so criteria column 9 stays unset for filters
        // without one.
        Integer st = (Integer) selVMFRow.get(7);
        if (st != null)
            zaCritRow.set(9, st);
        zaCritRow.set(10, selVMFRow.get(8));

        if (criteriaList.contains("$$$Others$$$"))
            criteriaList.remove("$$$Others$$$");

        // Each value is followed by a comma, so [a, b] becomes "a,b,"; getCrObjArrayListNew reads
        // it back as [a, b] because StringTokenizer skips the empty trailing token.
        StringBuffer cr = new StringBuffer();
        for (Object s : criteriaList)
        {
            cr.append(s).append(",");
        }
        String dcr = "";
        zaCritRow.set(6, cr.toString());
        zaCritRow.set(7, dcr);
        // Callers can overwrite these defaults: addCriteriaRowsForVMFRows sets column 12 to 2 and
        // column 8 to false before adding the row.
        zaCritRow.set(12, 3);
        return zaCritRow;
    }

    // This Method will add selected list to selected criteria based on ALL values flag
    static List appendSelVals(ZAVMFData vmfData, List list) throws Exception
    {
        // Merges the user's current selection into list in criteria form, appending only values
        // that list does not already contain, and returns the same list.
        Row selVmfRow = vmfData.selVmfRow;
        ChartContext ctx = vmfData.ctx;
        Boolean isAllVals = (Boolean) selVmfRow.get(11);
        ZDBRequest req = ctx.getZDBRequest();
        // Without SELVALDETSTR, or with it empty, list comes back untouched.
        String selVals = req.getParameter("SELVALDETSTR");

        List criteriaList = ZAVMFilterDataUtil.getCrObjArrayListNew(selVmfRow);

        if (selVals != null && !"".equals(selVals))
        {
            // For date filters the raw selection string is first passed to getCrMapByOperation
            // with the operation's hash, and the builder stored under FILTER_DT_ABS_FUNC replaces
            // it before the split.
            if ((selVmfRow.get(4).hashCode() == ZAConstants.ABSDATECATEGORICAL))
                selVals = ((StringBuilder) ZAFilterUtil.getCrMapByOperation(selVals,selVmfRow.get(5).hashCode()).get(FILTER_DT_ABS_FUNC)).toString();

            // The selection is split on "___": part 0 holds the criteria and part 2 the exclude
            // flag, which counts only when it is exactly "true"; fewer than three parts make the
            // indexing throw ArrayIndexOutOfBoundsException.
            String[] selValsArr = selVals.split("___");
            int index = 0;
            String cr = selValsArr[index];
            boolean exclude = (selValsArr[2]).equals("true");

            // Three cases: exclude with all values selected runs a fresh query for the remaining
            // values; exclude alone removes the selected values from the stored list, so stored
            // "a,b,c," with selection "b" adds a and c; otherwise the selected values themselves
            // are added.
            if (isAllVals && exclude)
            {
                // selRow is the very object held in vmfData, so these writes change the caller's
                // filter row: column 14 takes the selection and column 6 the exclude flag, and
                // getSelectedList builds its criteria row from exactly these columns.
                Row selRow = selVmfRow;
                selRow.set(14, cr);
                selRow.set(6, exclude);

                List valsList = getSelectedList(vmfData);
                // Query results come back in raw form and are converted so they compare equal with
                // the criteria strings already in list.
                valsList = convertToCriteriaFormat(ctx, valsList, vmfData.selVmfRow);

                for (int i = 0; i < valsList.size(); i++)
                {
                    // List.contains keeps the first occurrence of each value and the order in
                    // which values were appended.
                    if (!list.contains(valsList.get(i)))
                        list.add(valsList.get(i));
                }
            }
            else if (exclude)
            {
                List selCrList = ZAFilterUtil.getVMFCriteriaAsList(cr, true);
                criteriaList.removeAll(selCrList);

                for (int i = 0; i < criteriaList.size(); i++)
                {
                    if (!list.contains(criteriaList.get(i)))
                        list.add(criteriaList.get(i));
                }
            }
            else
            {
                List crAsList = ZAFilterUtil.getVMFCriteriaAsList(cr, true);

                if (crAsList.size() > 0)
                {
                    for (int i = 0; i < crAsList.size(); i++)
                    {
                        if (!list.contains(crAsList.get(i)))
                            list.add(crAsList.get(i));
                    }
                }
            }
            return list;
        }
        return list;
    }


    // This Method will add selected list to selected criteria based on ALL values flag
    static JSONArray appendSelVals_new(ZAVMFData vmfData, JSONArray dataArray) throws Exception
    {
        // Same merge as appendSelVals, but the values are formatted into [criteria, display] pairs
        // and merged into dataArray, so the caller gets display-ready data.
        Row selVmfRow = vmfData.selVmfRow;
        ChartContext ctx = vmfData.ctx;
        Boolean isAllVals = (Boolean) selVmfRow.get(11);
        ZDBRequest req = ctx.getZDBRequest();
        String selVals = req.getParameter("SELVALDETSTR");

        List criteriaList = ZAVMFilterDataUtil.getCrObjArrayListNew(selVmfRow);

        if (selVals != null && !"".equals(selVals))
        {
            String[] selValsArr = selVals.split("___");
            // Here the string is split first and only part 0 is converted, with the criteria
            // builder looked up under the operation's own hash rather than FILTER_DT_ABS_FUNC.
            if (selVmfRow.get(4).hashCode() == ZAConstants.ABSDATECATEGORICAL)
            {
                selValsArr[0] = ((StringBuilder) ZAFilterUtil.getCrMapByOperation(selValsArr[0],selVmfRow.get(5).hashCode()).get(selVmfRow.get(5)
                    .hashCode())).toString();
            }
            int index = 0;
            String cr = selValsArr[index];
            boolean exclude = (selValsArr[2]).equals("true");

            if (isAllVals && exclude)
            {
                // As in appendSelVals, this writes into the caller's filter row before
                // getSelectedList reads columns 14 and 6 from it.
                Row selRow = selVmfRow;
                selRow.set(14, cr);
                selRow.set(6, exclude);

                List valsList = getSelectedList(vmfData);
                valsList = convertToCriteriaFormat(ctx, valsList, vmfData.selVmfRow);
                // Formatting before merging keeps every entry of dataArray in the same pair shape,
                // so addValuesIfNotPresent can compare element 0 on both sides.
                JSONArray selValsList = ZAVMFilterDataUtil.getFormatedListData(vmfData, valsList, vmfData.selVmfRow);
                ZAVMFilterDataUtil.addValuesIfNotPresent(selValsList, dataArray);
            }
            else if (exclude)
            {
                List selCrList = ZAFilterUtil.getVMFCriteriaAsList(cr, true);
                criteriaList.removeAll(selCrList);

                // criteriaList now holds the stored values minus the selected ones, and only those
                // are formatted and merged.
                JSONArray selValsList = ZAVMFilterDataUtil.getFormatedListData(vmfData, criteriaList, vmfData.selVmfRow);
                ZAVMFilterDataUtil.addValuesIfNotPresent(selValsList, dataArray);
            }

            else
            {
                List crAsList = ZAFilterUtil.getVMFCriteriaAsList(cr, true);

                JSONArray selValsList = ZAVMFilterDataUtil.getFormatedListData(vmfData, crAsList, vmfData.selVmfRow);
                ZAVMFilterDataUtil.addValuesIfNotPresent(selValsList, dataArray);
            }
            return dataArray;
        }
        return dataArray;
    }

    private static void addValuesIfNotPresent(JSONArray selValArray, JSONArray dataArray)
    {
        // Pairs are compared on element 0, the criteria string, only; a pair whose criteria
        // already appears in dataArray is skipped even if its display text differs. Each check
        // scans dataArray, including pairs appended earlier in this same loop, so duplicates
        // within selValArray are dropped too.
        for (int i = 0; i < selValArray.length(); i++)
        {
            JSONArray curValArray = (JSONArray) selValArray.get(i);
            String curCrit = (String) curValArray.get(0);
            boolean isPresent = false;
            for (int j = 0; j < dataArray.length(); j++)
            {
                if (((JSONArray) dataArray.get(j)).get(0).equals(curCrit))
                {
                    isPresent = true;
                    break;
                }
            }

            if (!isPresent)
                dataArray.put(curValArray);
        }
    }

    private static List getSelectedList(ZAVMFData vmfData) throws Exception
    {
        // Queries the values of a filter against a cloned chart configuration: only the clone is
        // edited, its ZACriteria rows that match the DYNCRIT condition are deleted and the
        // criteria row built from the filter row is added, then a chart of graph type 10 is
        // derived to run the query with aggregate criteria.
        ChartContext ctx = vmfData.ctx;
        Row selRow = vmfData.selVmfRow;
        Criteria crit = new Criteria(new Column("ZACriteria", "DYNCRIT"), 0, 1);
        DataObject dataTemp = (DataObject) ctx.getZAConfig().clone();

        Row row = getSelListAsCritRow(selRow);
        List list = null;
        if (row != null)
        {
            dataTemp.deleteRows("ZACriteria", crit);
            dataTemp.addRow(row);
            ChartContext ctxTemp = ZDBAnalysisUtil.getBestChart(dataTemp, ctx.getZDBRequest(), 10);
            ctxTemp.setGraphType(10);
            // The temporary chart data keeps the original filter row, so the query knows which
            // column's values to fetch.
            ZAVMFData vmfDataTemp = new ZAVMFData(dataTemp, ctxTemp, selRow);
            
            list = ZAVMFilterQueryUtil.getFilterDatawithAggCr(vmfDataTemp);
            
        }
        return list;
    }

    static JSONArray getRelListIfPresent(ZAVMFData vmfData) throws Exception
    {
        ChartContext ctx = vmfData.ctx;
        Row selVMFRow = vmfData.selVmfRow;
        DataObject data = vmfData.data;

        // The related-criteria row is found by matching its column 2 with the filter row's column
        // 1; it is used only for date filters, and its own column layout from TYPE_VS_CRIT_MAP
        // drives the formatting. Null comes back when there is no such row or the filter is not a
        // date filter.
        Row relCol = ZDBDoUtil.getFirstRow("ZAVMFiltersRelCriteria", 2, selVMFRow.get(1), data);
        if (relCol != null && selVMFRow.get(4).hashCode() == ZAConstants.ABSDATECATEGORICAL)
        {
            List list = getCrObjArrayListNew(relCol);
            JSONArray listRelArray = new JSONArray();
            listRelArray = getFormatedListData(vmfData, list, relCol);

            // The formatted list is narrowed by the SEARCH parameter on display text before being
            // returned.
            listRelArray = getSearchedUFJSON(listRelArray, vmfData.request);

            return listRelArray;
        }
        return null;
    }

    public static JSONArray getSearchedUFJSON(JSONArray list, ZDBRequest request) throws Exception
    {
        // Without SEARCH the same array object is returned. Otherwise each pair is kept when its
        // display text at element 1 contains the search text, ignoring case, so SEARCH "jan" keeps
        // a pair displayed as "January"; the criteria value at element 0 is not searched.
        String search = request.getParam("SEARCH");
        if (search == null)
            return list;
        JSONArray searchedList = new JSONArray();

        for (int i = 0; i < list.length(); i++)
        {
            if (((JSONArray) list.get(i)).getString(1).toLowerCase().indexOf(search.toLowerCase()) >= 0)
            {
                searchedList.put(list.get(i));
            }
        }

        return searchedList;
    }

    public static List getCrObjArrayListNew(Row row) throws Exception
    {
        // The row's table picks the criteria column through TYPE_VS_CRIT_MAP; a row from any other
        // table gets no config and the index access throws NullPointerException.
        int[] typeConf = TYPE_VS_CRIT_MAP.get(row.getTableName());
        return getCrObjArrayListNew(row,typeConf[3]);
    }
    public static List getCrObjArrayListNew(Row row,int index) throws Exception
    {
        List list = new ArrayList();
        // Splits on commas with StringTokenizer, which drops empty tokens, so "a,,b," gives [a,
        // b]; the column must hold a String and a null makes the tokenizer throw
        // NullPointerException. Commas inside values are stored as --C-- by
        // formatNumAndCatFilterList so they are not split here.
        StringTokenizer st = new StringTokenizer((String) row.get(index), ",");

        while(st.hasMoreTokens())
        {
            list.add((st.nextElement()));
        }
        return list;
    }

    public static JSONArray formatDateRange(ZDBRequest req, Object[] result, Row selVMFRow) throws Exception
    {
        JSONArray listArray = new JSONArray();
        // Column 19 chooses between date-time and date-only formatting; it is unboxed, so it must
        // hold a non-null Boolean.
        Boolean includeTime = (Boolean) selVMFRow.get(19);
        SimpleDateFormat dateFormat = includeTime ? ZAConstants.DATETIME_FORMAT.get() : ZAConstants.DATE_FORMAT.get();
        boolean isDefault = false;
        // If either bound is missing both are replaced by the default range constants, which are
        // strings parsed with the chosen format; real bounds are converted with convertToDate
        // instead.
        if (result[0] == null || result[1] == null)
        {
            isDefault = true;
            result = includeTime ? ZAVMFilterConstants.DEFDATE_DATE_RANGE_WITH_TIME : ZAVMFilterConstants.DEFDATE_DATE_RANGE;
        }
        Date fromDate = isDefault ? dateFormat.parse(result[0].toString()) : ZDBGeneralUtil.convertToDate(result[0]);
        Date toDateDate = isDefault ? dateFormat.parse(result[1].toString()) : ZDBGeneralUtil.convertToDate(result[1]);

        // Two pairs are returned: the first holds result[1] as value with the formatted from-date
        // as display, the second holds result[0] with the formatted to-date.
        JSONArray temp = new JSONArray();
        temp.put(0, result[1]);
        temp.put(1, dateFormat.format(fromDate));
        listArray.put(0, temp);

        temp = new JSONArray();
        temp.put(0, result[0]);
        temp.put(1, dateFormat.format(toDateDate));
        listArray.put(1, temp);

        return listArray;
    }

    public static ZAFilterInput getFilterInputWithOutAggCols(ChartContext ctx, Row selVMFRow) throws Exception
    {
        // Builds the input for querying a filter column's values without aggregate filters: the
        // context's own configuration is edited, a temporary view-column row for the filter is
        // added, the query box derives the FROM clause with joins and the WHERE clause, and the
        // temporary row is deleted before returning.
        Row vmfVCRow = ZAVMFilterUtil.getVMFilterRowsAsVC(selVMFRow);
        DataObject data = ctx.getZAConfig();

        ZAVMFilterUtil.removeAggreationFilterCols(data);
        int addonTypecode = vmfVCRow.get(6).hashCode();
        boolean isDate = addonTypecode == ZAConstants.ABSDATECATEGORICAL;
        Object orgOperation = vmfVCRow.get(4);
        // Date filters are grouped as TIMESTAMP while the query is built; the original operation
        // is put back once the select column is known.
        if (isDate)
            vmfVCRow.set(4, "TIMESTAMP"); // NO I18N
        data.addRow(vmfVCRow);
        LOGGER.log(Level.FINE, "VMDOXML : {0}", data);
        ZAQueryBox qb = new ZAQueryBox(ctx.getRelModel(), ctx);
        ZRQueryModel qm = qb.getQueryModel();
        List<QRPath> pathList = qm.getPathList();
        pathList = qm.getPathList();
        ZAQueryBox.ZAColData zaColData = qb.getColData(vmfVCRow);
        QRPath path = pathList.get(0);
        ZRQueryContext qc = path.getQueryContext();
        ZRQueryContext.ColInfo sci = qc.getSelColInfo(zaColData.getZRColumn());
        String fromClause = null;
        String crClause = null;
        // Only a single query path is handled; more paths end in the RuntimeException below,
        // carrying the path count.
        if (pathList.size() == 1)
        {
            fromClause = qc.getBaseTableName();
            fromClause += " " + qc.getBaseTableAlias();
            String jc = qc.getJoinClause();
            if (jc != null)
                fromClause += " " + jc;
            crClause = qc.getCriteriaClause();
            Object[] metaData = (Object[]) zaColData.getZRColumn().getMetaDataList().get(0);
            String selColumn = null;
            // When metadata entry 5 is set, the select column is the referenced table alias
            // followed by metadata entry 6; otherwise the formula utility builds the select
            // expression for the column or formula.
            if (metaData[5] != null)
                selColumn = sci.getRefTableAlias() + "." + metaData[6];
            else
                selColumn = ZDBFormulaUtil.getSelectCol((ZAColumnFieldInstance) sci.getZRColumn().getZAFieldInstance(), sci.getTableAlias(), ctx.getZDBRequest());

            vmfVCRow.set(4, orgOperation);
            ZAFieldInstance fieldIns = ctx.getZAFieldInstance(selVMFRow);
            ZAFilterInput fi = new ZAFilterInput(fromClause, selColumn, fieldIns, selVMFRow.get(5).hashCode(), ctx, selVMFRow.get(7).hashCode());
            // Criteria from the query context are added as an extra WHERE condition only when
            // non-blank.
            if (crClause != null && crClause.trim().length() > 0)
                fi.setAdditionalwhereCrit(crClause);
            // Removing the temporary row keeps later queries on this configuration from picking up
            // the extra grouping column.
            data.deleteRow(vmfVCRow);
            return fi;
        }
        throw new RuntimeException("Path size is more than one. " + pathList.size()); // No I18N
    }

    public static Row getVMFilterRowsAsVC(Row vmfRow) throws Exception
    {
        // A missing filter row is reported as VMFILTER_REMOVED rather than a NullPointerException.
        if (vmfRow == null)
            throw new ZDBException(ZAErrorCodes.VMFILTER_REMOVED, null, null); // No I18N
        Row vcRow = new Row("ZAViewColInst");
        vcRow.set(2, vmfRow.get(2));// ViewId
        vcRow.set(3, vmfRow.get(3));// ColumnId
        vcRow.set(17, vmfRow.get(21));// FORMULAId
        vcRow.set(6, vmfRow.get(4)); // Arithmetic/Date/Number/Catagory
        String operation = (String) vmfRow.get(5);
        int addOnTypeCode = vmfRow.get(4).hashCode();
        // For date filters the operation name is derived: an operation whose hash equals
        // FILTER_DT_ABS_FUNC reads row 0 of ZR_FILTER_DT_OPCODES, FILTER_DT_REL_FUNC row 1, any
        // other row 2, and the subtype minus 100 is the column; e.g. subtype 103 with the REL
        // operation reads [1][3]. A subtype below 100 gives a negative index and throws.
        if (addOnTypeCode == ZAConstants.ABSDATECATEGORICAL)
        {
            int vmfOp = operation.hashCode();
            int vmfOpPos = 2;
            if (vmfOp == ZAFilterConstants.FILTER_DT_ABS_FUNC)
                vmfOpPos = 0;
            else if (vmfOp == ZAFilterConstants.FILTER_DT_REL_FUNC)
                vmfOpPos = 1;
            int subTypeCode = (Integer) vmfRow.get(7);
            int actOpCode = ZAFilterConstants.ZR_FILTER_DT_OPCODES[vmfOpPos][subTypeCode - 100];
            int opType = OPERATION_VS_TYPE_MAP.get(actOpCode);
            // The opcode is mapped to its operation type and that type to the operation name
            // stored in column 4 of the view-column row.
            operation = ZA_OPERATIONS_DATA_TYPE[opType];
        }
        vcRow.set(4, operation); // Day/month/Year/TRUNC Date
        vcRow.set(5, "DIMENSIONAL"); // Dim/Measue
        vcRow.set(10, new Integer(1)); // IsGroupDim
        vcRow.set(7, "GROUP"); // NO I18N
        return vcRow;
    }

    public static JSONArray formatNumRange(ZAVMFData vmfData, Object[] result) throws Exception
    {
        ChartContext ctx = vmfData.ctx;
        ZAFieldInstance fieldIns = vmfData.ctx.getZAFieldInstance(vmfData.selVmfRow);
        Object minRangeValue = 0, maxRangeValue = 0;
        // Missing bounds become "0". result[1] is the minimum and result[0] the maximum, and both
        // are floored to a multiple of ten: 47.3 / 10 = 4.73, floored to 4, times 10 gives 40; -12
        // gives -20; a maximum of 99 is floored to 90 as well.
        result[0] = result[0] == null ? "0" : result[0];
        result[1] = result[1] == null ? "0" : result[1];
        Double minVal = Double.parseDouble(result[1].toString()) / 10;
        Double maxVal = Double.parseDouble(result[0].toString()) / 10;
        minRangeValue = BigDecimal.valueOf(minVal).setScale(0, RoundingMode.FLOOR).multiply(BigDecimal.valueOf(10));
        maxRangeValue = BigDecimal.valueOf(maxVal).setScale(0, RoundingMode.FLOOR).multiply(BigDecimal.valueOf(10));
        // Returns [[min, minDisplay], [max, maxDisplay]], where the display text is the value
        // formatted for the field by ZAUIUtil.formatByType.
        JSONArray json = new JSONArray();
        String maxDisplayVal = ZAUIUtil.formatByType(maxRangeValue, ctx, fieldIns);
        String minDisplayVal = ZAUIUtil.formatByType(minRangeValue, ctx, fieldIns);
        JSONArray pair = new JSONArray();
        pair.put(0, minRangeValue.toString());
        pair.put(1, minDisplayVal);
        json.put(0, pair);

        pair = new JSONArray();
        pair.put(0, maxRangeValue.toString());
        pair.put(1, maxDisplayVal);
        json.put(1, pair);

        return json;
    }

    static int getNumericFilterOpCode(int opCode, int filterType)
    {
        // The mappings apply in order, so GEO becomes GROUPBY, MEACATEGORY becomes CONTINUOUS, and
        // CONTINUOUS, including a value just mapped from MEACATEGORY, becomes DISCRETE when
        // filterType is 1; other opcodes pass through.
        opCode = opCode == GEO ? GROUPBY : opCode;
        opCode = opCode == MEACATEGORY ? CONTINUOUS : opCode;
        opCode = opCode == CONTINUOUS && filterType == 1 ? DISCRETE : opCode;
        return opCode;
    }

    public static JSONArray sortData(JSONArray listArray, Row row, ChartContext ctx) throws Exception
    {
        // The row's table selects the indexes of its operation, addon type and subtype columns.
        // Each pair is unpacked into an Object[]; a JSON null criteria becomes a Java null with
        // the null-value string as its display text.
        int[] typeConf = TYPE_VS_CRIT_MAP.get(row.getTableName());
        List list = new ArrayList();

        for (int i = 0; i < listArray.length(); i++)
        {
            JSONArray temp = (JSONArray) listArray.get(i);
            if (temp.isNull(0))
                list.add(new Object[]
                    { null, ZAVMFilterDataUtil.getNullValString(ctx) });
            else
                list.add(new Object[]
                    { temp.get(0), temp.get(1) });
        }
        int opIdx = typeConf[0];
        int aotIdx = typeConf[1];
        int stIdx = typeConf[2];
        // The operation instance is found from addon type, operation and subtype, and decides both
        // whether the values are numeric and how they compare.
        int opCode = ZAFilterUtil.getZAOperationOpCode(row.get(aotIdx).hashCode(), row.get(opIdx).hashCode(), ((Number) row.get(typeConf[2])).intValue());
        ZAOperation opInst = OperationUtil.getZAOperation(opCode);
        boolean isNum = opInst.isNumeric();
        Integer subtype = (Integer) row.get(stIdx);
        String operation = (String) row.get(opIdx);
        // predefined filters and numeric ranges keep the queried order
        if (!operation.equals("PF") && (!isNum || subtype == 1))
        {
            // The operation's comparator sorts on the criteria value (pos 0) when the operation
            // sorts by criteria, otherwise on the display text (pos 1); NUMBER addon types and the
            // ABSWEEK opcode always sort on the criteria value.
            Comparator cmp = opInst.getVMFComparator();

            int pos = opInst.isSortCrit() ? 0 : 1;

            int addonTypecode = row.get(aotIdx).hashCode();
            pos = addonTypecode == ZAConstants.NUMBER || opCode == ABSWEEK ? 0 : pos;

            try
            {
                Comparator cmp1 = new VMFilterComparator(cmp, pos);
                Collections.sort(list, cmp1);
            }
            catch (Exception ex)
            {
                // On a comparator failure the unsorted list is written to the request's extra log
                // parameters, then the exception is rethrown unchanged.
                RequestLogUtil.addToAddtnlLogParams(ctx.getZDBRequest(), "LIST:" + list); // No I18N
                throw ex;
            }
        }

        // The pairs, sorted or in queried order, are rebuilt into a fresh JSONArray in the same
        // [criteria, display] shape.
        listArray = new JSONArray();
        for (int i = 0; i < list.size(); i++)
        {
            Object[] obj = (Object[]) list.get(i);
            JSONArray temp = new JSONArray();
            temp.put(0, obj[0]);
            temp.put(1, obj[1]);
            listArray.put(temp);
        }
        return listArray;
    }

    /**
     * Adapts a value comparator to the two-element Object[] pairs built in sortData by comparing
     * only element pos of each pair, so one comparator can sort either on criteria or on display
     * text.
     */
    public static class VMFilterComparator implements Comparator<Object[]>
    {
        public Comparator cmp = null;
        /**
         * Must be 0 or 1 for sortData's pairs; the -1 default is always replaced by the only
         * constructor.
         */
        public int pos = -1;

        public VMFilterComparator(Comparator cmp, int pos)
        {
            this.pos = pos;
            this.cmp = cmp;
        }

        public int compare(Object[] o1, Object[] o2)
        {
            return cmp.compare(o1[pos], o2[pos]);
        }
    }

    private static JSONArray formatNumAndCatFilterList(List filterList, ChartContext ctx, ZAFieldInstance fieldIns, int filterType, Row selVmfRow) throws Exception
    {
        int addOnType = fieldIns.getZAOperation().getAddOnType();
        JSONArray listArray = new JSONArray();
        // Number fields go to getNumDispList with the filter subtype as its type; every other
        // field is handled here as a list of strings, so values must be String or null.
        if (addOnType == ZAConstants.NUMBER)
        {
            listArray = getNumDispList(filterList, filterType, selVmfRow, ctx, fieldIns);
            return listArray;
        }
        for (Iterator iterator = filterList.iterator(); iterator.hasNext();)
        {
            String value = (String) iterator.next();
            JSONArray temp = new JSONArray();
            // Commas inside a value become --C-- in the criteria element so the value survives the
            // comma-joined criteria string, while the display keeps real commas: "a,b" gives
            // ["a--C--b", "a,b"]. Null and --NULL-- both give the --NULL-- pair with the
            // null-value display string.
            if (value != null && !value.equals("--NULL--"))
            {
                temp.put(0, value.replaceAll(",", "--C--")); // No I18N
                temp.put(1, value.replace("--C--", ","));
            }
            else
            {
                temp.put(0, "--NULL--");
                temp.put(1, ZAVMFilterDataUtil.getNullValString(ctx));
            }
            listArray.put(temp);
        }

        return listArray;
    }

    public static JSONArray getFormattedBooleanList(ZDBRequest req, List values, ChartContext ctx) throws JSONException, Exception
    {
        // Sorted variant that wraps the resulting pairs in a JSONArray.
        return new JSONArray(getFormattedBooleanList(req, values, ctx, true));
    }

    public static List<JSONArray> getFormattedBooleanList(ZDBRequest req, List values, ChartContext ctx, boolean sort) throws JSONException, Exception
    {
        List criteriaList = new ArrayList(values);
        List<JSONArray> listArray = new ArrayList<>();
        // The list is copied, so the caller's values are not changed. A Java null is replaced in
        // place by the --NULL-- marker, then the marker's position is remembered and it is taken
        // out so it stays out of the sort; only the first null and the first marker are handled.
        int nullIndex = criteriaList.indexOf(null);
        if (nullIndex != -1)
        {
            criteriaList.remove(null);
            criteriaList.add(nullIndex, "--NULL--");
        }

        nullIndex = criteriaList.indexOf("--NULL--");
        criteriaList.remove("--NULL--");
        // Descending natural order, so for Boolean values true comes before false.
        if(sort){
	        if (criteriaList.size() > 0)
	            Collections.sort(criteriaList, Collections.reverseOrder());// sorting based on Boolean
        }
        
        for (Object value : criteriaList)
        {
            JSONArray boolList = new JSONArray();
            // Element 2 of the display array is the criteria value and element 0 an i18n key
            // translated for the request.
            String[] vals = GroupByBooleanOperation.getDisplayBoolValue(value);
            boolList.put(0, vals[2]).put(1, I18NAPI.getValForRequest(req, vals[0]));
            listArray.add(boolList);
        }
        // For [false, null, true] the marker index is 1; with sort the list becomes [true, false]
        // and the null pair goes to index 0, without sort it goes back to index 1, giving false,
        // null, true.
        if (nullIndex != -1)
        {
            JSONArray boolList = new JSONArray();
            boolList.put(0, "--NULL--").put(1, ZAVMFilterDataUtil.getNullValString(ctx));
            // on sorting the null value goes to the top, otherwise it keeps its position
            listArray.add(sort?0:nullIndex, boolList);
        }
        
        return listArray;
    }

    private static JSONArray handleActAndSeasDate(ChartContext ctx, Row selVmfRow, List filterList) throws Exception
    {
        JSONArray listArray = new JSONArray();
        ZAFieldInstance fieldIns = ctx.getZAFieldInstance(selVmfRow);
        Object[] viewColDet = fieldIns.getViewCol();
        int opCode = fieldIns.getZAOperation().getOpCode();
        int opType = OPERATION_VS_TYPE_MAP.get(opCode);
        // Nulls are taken out before formatting so no branch below has to deal with them; one
        // --NULL-- pair is appended at the end when a Java null or the marker was removed.
        boolean containsNull = filterList.remove(null)||filterList.remove("--NULL--");
        
        // opType comes from OPERATION_VS_TYPE_MAP for the field's opcode and decides how each
        // value becomes a [criteria, display] pair; a type with no case here produces no pairs
        // apart from the null pair.
        switch (opType)
        {
            case 1:
            case 3:
            case 5:
            case 8: 
            case 9:
            case 10:
                // Seasonal types look up each value in the translated list for the opcode and take
                // the entry after the match as its display text, so the list is read as
                // alternating criteria and display entries.
                List<String> list = PredefinedFilters.SEASONAL_DT_MAP.get(opCode).getI18Ned(ctx.getZDBRequest());
                fieldIns.getZAOperation();
                for (Iterator iterator = filterList.iterator(); iterator.hasNext();)
                {
                    String val = iterator.next().toString();
                    int pos = list.indexOf(val);
                    Object crVal = null;
                    Object dispVal = null;
                    try
                    {
                        crVal = list.get(pos);
                        dispVal = list.get(pos + 1);
                    }
                    catch (ArrayIndexOutOfBoundsException ex)
                    {
                        // The list and offending value are written to the request log before the
                        // exception is rethrown.
                        RequestLogUtil.addToAddtnlLogParams(ctx.getZDBRequest(), "Extra Params :" + list + "_____val :"+val); // No I18N

                        throw ex;
                    }
                    JSONArray tempArray = new JSONArray();
                    tempArray.put(0, crVal);
                    tempArray.put(1, dispVal);
                    listArray.put(tempArray);
                }
                break;
            case 2:
                // Types 2 and 4 keep the value's string form as criteria and format it for display
                // with formatChartData.
                for (Iterator<String> iterator1 = filterList.iterator(); iterator1.hasNext();)
                {
                    JSONArray tempArray = new JSONArray();
                    String modelVal = String.valueOf(iterator1.next());
                    tempArray.put(0, modelVal);
                    tempArray.put(1, ZDBSheetFormat.formatChartData(modelVal, viewColDet, opCode, ctx));
                    listArray.put(tempArray);
                }
                break;

            case 4:
                for (Iterator<String> iterator1 = filterList.iterator(); iterator1.hasNext();)
                {
                    JSONArray tempArray = new JSONArray();
                    String modelVal = String.valueOf(iterator1.next());
                    tempArray.put(0, modelVal);
                    tempArray.put(1, ZDBSheetFormat.formatChartData(modelVal, viewColDet, opCode, ctx));
                    listArray.put(tempArray);
                }
                break;

            case 6:
                for (Iterator iterator = filterList.iterator(); iterator.hasNext();)
                {
                    JSONArray tempArray = new JSONArray();
                    // Type 6 formats the original object for display and uses its string form as
                    // criteria.
                    Object val = iterator.next();
                    String displayVal = ZDBSheetFormat.formatChartData(val, viewColDet, opCode, ctx);
                    tempArray.put(0, val.toString());
                    tempArray.put(1, displayVal);
                    listArray.put(tempArray);
                }
                break;

            case 7:
                for (Iterator iterator = filterList.iterator(); iterator.hasNext();)
                {
                    JSONArray tempArray = new JSONArray();
                    Object modelVal = iterator.next();
                    tempArray.put(0, modelVal);
                    // Type 7 keeps the full value as criteria but drops its first character before
                    // formatting the display, so a value "X5" is shown from "5".
                    tempArray.put(1, ZDBSheetFormat.formatChartData(modelVal.toString().substring(1), viewColDet, opCode, ctx));
                    listArray.put(tempArray);
                }
                break;

            case 11:
                for (Iterator iterator = filterList.iterator(); iterator.hasNext();)
                {
                    JSONArray tempArray = new JSONArray();
                    Object iteratorVal = iterator.next();
                    // Type 11 parses strings with the date format and writes the criteria back in
                    // that same format; a string that does not parse throws ParseException, and a
                    // value that is neither String nor Date raises ILLEGAL_DATE_FORMAT.
                    SimpleDateFormat format = ZAConstants.DATE_FORMAT.get();
                    if (iteratorVal instanceof String)
                        iteratorVal = format.parse(iteratorVal.toString());
                    if (iteratorVal instanceof Date)
                    {
                        String displayVa1 = ZDBSheetFormat.formatChartData((Date) iteratorVal, viewColDet, opCode, ctx);
                        tempArray.put(0, format.format(iteratorVal));
                        tempArray.put(1, displayVa1);
                        listArray.put(tempArray);
                    }
                    else
                        throw new ZDBException(ZAErrorCodes.ILLEGAL_DATE_FORMAT, new Object[]
                            { iteratorVal }, null);
                }
                break;

            case 12:
                for (Iterator iterator = filterList.iterator(); iterator.hasNext();)
                {
                    JSONArray tempArray = new JSONArray();
                    Object iteratorVal = iterator.next();
                    // Type 12 turns strings into dates with the Date(String) constructor, then
                    // writes the criteria in the date-time format; other non-Date values raise
                    // ILLEGAL_DATE_FORMAT.
                    SimpleDateFormat format = ZAConstants.DATETIME_FORMAT.get();
                    if (iteratorVal instanceof String)
                        iteratorVal = new Date(iteratorVal.toString());
                    if (iteratorVal instanceof Date)
                    {
                        String displayVa1 = ZDBSheetFormat.formatChartData((Date) iteratorVal, viewColDet, opCode, ctx);
                        tempArray.put(0, format.format(iteratorVal));
                        tempArray.put(1, displayVa1);
                        listArray.put(tempArray);
                    }
                    else
                        throw new ZDBException(ZAErrorCodes.ILLEGAL_DATE_FORMAT, new Object[]
                            { iteratorVal }, null);
                }
                break;

            default:
                break;
        }
        if(containsNull){
            JSONArray tempArray = new JSONArray();
            tempArray.put(0, "--NULL--");
            tempArray.put(1, ZAVMFilterDataUtil.getNullValString(ctx));
            listArray.put(tempArray);
        }
        return listArray;
    }

    public static JSONArray formatDateFilterList(List filterList, Row row, ChartContext ctx) throws Exception
    {
        JSONArray listArray = new JSONArray();
        // Dispatches on the operation column: ABS and REL go to handleActAndSeasDate, PF parses
        // each criteria token against all predefined date values, and any other operation yields
        // an empty array.
        int[] typeConf = TYPE_VS_CRIT_MAP.get(row.getTableName());
        int subTypeIdx = typeConf[2];
        int operIdx = typeConf[0];
        String opCodeStr = (String) row.get(operIdx);
        try
        {
            
            switch(opCodeStr)
            {
                case "ABS":
                case "REL":
                    listArray = handleActAndSeasDate(ctx, row, filterList);
                    break;
                
                
                case "PF":{
                    
                    // The list's toString form "[a, b]" is stripped of its brackets and split on
                    // commas, and each token is trimmed, so [RL_3_DAYS, RTMONTH] gives the tokens
                    // RL_3_DAYS and RTMONTH.
                    String filterListStr=filterList.toString();
                    StringTokenizer tokenizer = new StringTokenizer(filterListStr.substring(1,(filterListStr.length()-1)),",");
                    ((Integer)row.get(subTypeIdx)).intValue();
                    String token;
                    while (tokenizer.hasMoreTokens())
                    {
                        token = tokenizer.nextToken().trim();
                        JSONArray valArr = ZAVMFilterDataUtil.parseCrToGetDispCrForRel(token, ZAVMFilterDataUtil.getAllSeasonalValues(ctx.getZDBRequest()),ctx.getZDBRequest());
                        // Tokens that parseCrToGetDispCrForRel cannot resolve come back as null
                        // and are skipped.
                        if (valArr != null)
                            listArray.put(valArr);
                    }
                    break;
                } 
                default:
                    break;
            }

            return listArray;
        }
        catch (Exception ex)
        {
            // The failing input list is written to the request log, then the exception is
            // rethrown.
            RequestLogUtil.addToAddtnlLogParams(ctx.getZDBRequest(), "Extra Params : List" + filterList); // No I18N
            throw ex;
        }
    }

    static JSONArray getFormatedListData(ZAVMFData vmfData, List origData, Row row) throws Exception
    {
        JSONArray listArray = new JSONArray();
        ChartContext ctx = vmfData.ctx;
        ZDBRequest req = vmfData.request;
        int[] typeConf = TYPE_VS_CRIT_MAP.get(row.getTableName());
        int addonIdx = typeConf[1];
        int subTypeIdx = typeConf[2];
        // Dispatches on the addon type column: date filters go to formatDateFilterList;
        // categorical and number filters go to the boolean formatter when the operation is
        // boolean, otherwise to formatNumAndCatFilterList with the subtype as filter type; any
        // other addon type gives an empty array.
        int typeCode = row.get(addonIdx).hashCode();
        if (typeCode == ZAConstants.ABSDATECATEGORICAL)
        {
            listArray = formatDateFilterList(origData, row, ctx);
        }
        else if (typeCode == ZAConstants.CATEGORICAL || typeCode == ZAConstants.NUMBER)
        {
            if (OperationUtil.isBoolean(ctx.getZAOperation(row).getOpCode()))
            {
                listArray = getFormattedBooleanList(req, origData, ctx);
            }
            else
            {
                listArray = formatNumAndCatFilterList(origData, ctx, ctx.getZAFieldInstance(row), row.get(subTypeIdx).hashCode(), row);
            }
        }
        return listArray;
    }

    public static JSONArray getNumDispList(List values, int type, Row selVmfRow, ChartContext ctx, ZAFieldInstance fieldIns) throws Exception
    {

        ZDBRequest req = ctx.getZDBRequest();
        int opCode = selVmfRow.get(5).hashCode();
        I18NMap imap = I18NAPI.get(req);
        JSONArray filterList = new JSONArray();
        // A Java null, if present, is removed from values, which changes the caller's list, and
        // emitted first as the --NULL-- pair; only the first null is removed.
        if (values.size() > 0)
        {
            if (values.remove(null))
            {
                JSONArray pair = new JSONArray();
                pair.put(0, "--NULL--");
                pair.put(1, ZAVMFilterDataUtil.getNullValString(ctx));
                filterList.put(pair);
            }

            for (Iterator ite = values.iterator(); ite.hasNext();)
            {
                Object val = ite.next();
                String displayValue = null;
                // Type 1 formats each value by field and opcode; the other types keep the raw
                // token as criteria and build the display per type, and a token whose first letter
                // does not match its type keeps a null display.
                if (type == 1)
                {
                    displayValue = ZAUIUtil.formatByType(val, ctx, fieldIns, opCode);
                    JSONArray pair = new JSONArray();
                    pair.put(0, val.toString());
                    pair.put(1, displayValue);
                    filterList.put(pair);
                    continue;
                }
                String token = val.toString();
                if (type == 2)
                {
                    displayValue = ZAUIUtil.getNumberRangeDisplayVal(token, ctx, fieldIns);
                }
                else if (type == 3)
                {
                    // Type 3 handles tokens starting with C: a T in second place selects the top
                    // message, anything else the bottom one, and the count read from position 2
                    // onward after whitespace is parsed as a Float and passed into the message.
                    if (token.charAt(0) == 'C')
                    {
                        boolean top = token.charAt(1) == 'T';
                        int pos = ZAFilterUtil.skipWhiteSpace(token, 2);
                        StringBuilder sbf = new StringBuilder();
                        pos = ZAFilterUtil.parseAndAppendInt(sbf, token, pos);
                        String countStr = sbf.toString();
                        Float count = Float.parseFloat(countStr);
                        displayValue = top ? imap.f("zrpt.common.customrange.js.top", count) : imap.f("zrpt.common.customrange.js.bottom", count);
                    }
                }
                else if (type == 4)
                {
                    // Type 4 reads P tokens the same way and appends % to the display text.
                    if (token.charAt(0) == 'P')
                    {
                        boolean top = token.charAt(1) == 'T';
                        int pos = ZAFilterUtil.skipWhiteSpace(token, 2);
                        StringBuilder sbf = new StringBuilder();
                        pos = ZAFilterUtil.parseAndAppendInt(sbf, token, pos);
                        String countStr = sbf.toString();
                        Float count = Float.parseFloat(countStr);
                        displayValue = top ? imap.f("zrpt.common.customrange.js.top", count) : imap.f("zrpt.common.customrange.js.bottom", count);
                        displayValue = displayValue + "%";
                    }
                }
                else if (type == 107)
                {
                    // Type 107 shows tokens starting with B, L or U as date ranges through
                    // getDtRangeDisplayVal.
                    if (token.charAt(0) == 'B' || token.charAt(0) == 'L' || token.charAt(0) == 'U')
                    {
                        displayValue = ZAUIUtil.getDtRangeDisplayVal(token, ctx, fieldIns, true);
                    }
                }
                JSONArray pair = new JSONArray();
                pair.put(0, token);
                pair.put(1, displayValue);
                filterList.put(pair);

            }
        }
        return filterList;
    }

    public static JSONArray parseCrToGetDispCrForRel(String token, List preDefinedMap, ZDBRequest req) throws Exception
    {
        String displayValue = null;
        I18NMap imap = I18NAPI.get(req);
        // key is the token without its first letter, trimmed. A token found in the predefined list
        // returns that entry and the one after it as [criteria, display] straight away.
        String key = token.substring(1).trim();
        String i18nKey = "zrpt.za.analysis.filter.";
        int indexPos = preDefinedMap.indexOf(token);
        if (indexPos > -1)
        {
            JSONArray pair = new JSONArray();
            pair.put(0, preDefinedMap.get(indexPos));
            pair.put(1, preDefinedMap.get(indexPos + 1));
            return pair;
        }

        // For R followed by L_, N_ or P_ the key carries a count and a unit: token "RL_3_DAYS"
        // gives key "L_3_DAYS", the scan from index 3 finds the underscore at 3, so number is 3
        // and the unit DAYS, and zrpt.za.analysis.filter.last_day(s) is formatted with 3. Without
        // a second underscore numValue stays null and Integer.parseInt throws
        // NumberFormatException.
        if (token.charAt(0) == 'R' && (key.startsWith("L_") || key.startsWith("N_") || key.startsWith("P_")))
        {
            String dispKey = key.startsWith("N_") ? "next" : key.startsWith("L_") ? "last" : "previous";
            String numValue = null;
            int pos = -1;
            for (int i = 3, j = key.length(); i < j; i++)
            {
                if (key.charAt(i) == '_')
                {
                    numValue = key.substring(2, i);
                    pos = i + 1;
                    break;
                }
            }

            int number = Integer.parseInt(numValue);
            String opKey = key.substring(pos);

            // Units are matched by hash code; an unknown unit leaves the i18n key without a
            // suffix.
            int opKeyCode = opKey.hashCode();
            if ("DAYS".hashCode() == opKeyCode)// Day(s)
                i18nKey += dispKey + "_day(s)";// No I18N
            else if ("MONTHS".hashCode() == opKeyCode)// Month(s)
                i18nKey += dispKey + "_month(s)";// No I18N
            else if ("QUARTERS".hashCode() == opKeyCode)// Quarter(s)
                i18nKey += dispKey + "_quarter(s)";// No I18N
            else if ("YEARS".hashCode() == opKeyCode)// Year(s)
                i18nKey += dispKey + "_year(s)";// No I18N
            else if ("WEEKS".hashCode() == opKeyCode)// Week(s)
                i18nKey += dispKey + "_week(s)";// No I18N
            else if ("HOURS".hashCode() == opKeyCode)
                i18nKey += dispKey + "_hour(s)";// No I18N

            displayValue = imap.f(i18nKey, number);
        }

        // Every R token also passes here: keys starting with T or Y are matched on the rest of the
        // key, so "RTMONTH" gives this_month and "RTODAY" gives today (rest "ODAY"), while a Y key
        // matching none of these gives yesterday.
        if (token.charAt(0) == 'R')
        {
            if (key.startsWith("T") || key.startsWith("Y"))
            {
                String opKey = key.substring(1);
                int opKeyCode = opKey.hashCode();
                if ("QUARTER".hashCode() == opKeyCode)// this Quarter
                    i18nKey += "this_quarter";// No I18N
                else if ("MONTH".hashCode() == opKeyCode)// this Month
                    i18nKey += "this_month";// No I18N
                else if ("YEAR".hashCode() == opKeyCode)// this Year
                    i18nKey += "this_year";// No I18N
                else if ("WEEK".hashCode() == opKeyCode)
                    i18nKey += "this_week";// No I18N
                else if ("ODAY".hashCode() == opKeyCode)
                    i18nKey += "today";
                else if (key.startsWith("Y"))
                    i18nKey += "yesterday";
                displayValue = imap.f(i18nKey);
            }
            // The pair is returned only when a display text was found; R tokens matching no
            // pattern and non-R tokens missing from the predefined list give null.
            JSONArray pair = new JSONArray();
            if (token != null && displayValue != null)
            {
                pair.put(0, token);
                pair.put(1, displayValue);
                return pair;
            }
            else
                return null;
        }
        return null;
    }

    public static List getAllSeasonalValues(ZDBRequest req)
    {
        // Appends the translated lists of NAMED_DT_MAP keys 100, 110, 108, 101, 102, 103 and 104
        // in that order to the list returned for key 100; lookups with indexOf take the first
        // match, so this order decides which entry wins for a repeated criteria.
        List preDefinedMap = PredefinedFilters.NAMED_DT_MAP.get(100).getI18Ned(req);
        preDefinedMap.addAll(PredefinedFilters.NAMED_DT_MAP.get(Integer.valueOf(110)).getI18Ned(req));
        preDefinedMap.addAll(PredefinedFilters.NAMED_DT_MAP.get(Integer.valueOf(108)).getI18Ned(req));
        preDefinedMap.addAll(PredefinedFilters.NAMED_DT_MAP.get(Integer.valueOf(101)).getI18Ned(req));
        preDefinedMap.addAll(PredefinedFilters.NAMED_DT_MAP.get(Integer.valueOf(102)).getI18Ned(req));
        preDefinedMap.addAll(PredefinedFilters.NAMED_DT_MAP.get(Integer.valueOf(103)).getI18Ned(req));
        preDefinedMap.addAll(PredefinedFilters.NAMED_DT_MAP.get(Integer.valueOf(104)).getI18Ned(req));
        return preDefinedMap;
    }

    public static boolean isNewVMFRequest(Long dbId, ZDBRequest req) throws Exception
    {
        // Databases with AQL enabled always take the new flow; otherwise the user must be listed
        // in vmf.new.enable.users and not in vmf.new.disabled.users.
        if(ZAQueryDataUtil.enableAQL(dbId, req))
        {
            return true;
        }
        Boolean isNew = ZRMapUtil.isPropEnabledForUser("vmf.new.enable.users", req);
        return isNew.booleanValue() ? !ZRMapUtil.isPropEnabledForUser("vmf.new.disabled.users", req) : false;
    }

    public static void addExtraInfo(ZAVMFData vmfData, JSONObject fetchData) throws JSONException
    {
        // Only UI types 2 and 4 get this info. Values come in pages of 100: a BASE_LIST of 100 or
        // more entries sets NEXT to START plus 100, so START 200 gives 300, otherwise NEXT is -1;
        // a missing START counts as 0. containsOthers is moved out of fetchData into EXTRA_INFO.
        int uiType = (Integer)vmfData.selVmfRow.get(9);
        if (uiType == 4 || uiType == 2)
        {
            Long start = vmfData.request.getOptionalLongParam("START");
            Long next = -1L;
            if (start == null)
                start = 0L;
            if (((JSONArray) fetchData.get("BASE_LIST")).length() >= 100)
                next = start + 100L;

            JSONObject extraInfo = new JSONObject();
            extraInfo.put("containsOthers", fetchData.get("containsOthers"));
            fetchData.remove("containsOthers");
            extraInfo.put("NEXT", next);
            fetchData.put("EXTRA_INFO", extraInfo);
        }
    }

    static List getDataList(JSONArray fetchDataJSON) throws JSONException
    {
        // Collects element 0 of every pair, giving the criteria values in their current order.
        List crList = new ArrayList();

        for (int i = 0; i < fetchDataJSON.length(); i++)
        {
            JSONArray pair = fetchDataJSON.getJSONArray(i);
            crList.add(pair.get(0));
        }
        return crList;
    }

    public static StringBuilder replaceAll(StringBuilder builder, String from, String to)
    {
        // Replaces every occurrence in place and returns the same builder; searching on from the
        // end of each inserted text stops a replacement that contains from being matched again:
        // replacing "a" with "aa" in "aXa" gives "aaXaa".
        int index = builder.indexOf(from);
        while (index != -1)
        {
            builder.replace(index, index + from.length(), to);
            index += to.length(); // Move to the end of the replacement
            index = builder.indexOf(from, index);
        }
        return builder;
    }

    public static String getNullValueDisplayString(ChartContext ctx)
    {
        // The same literal for every context; getNullValString uses it for all view types except
        // 2.
        return "Unknown";
    }

    public static boolean canAppendChartVMFCr(DataObject data, ZDBRequest req, Long dbId, Boolean isNewView,Long dashOBJID,Long configId) throws Exception
    {
    	// Without a dashboard the view's own filter selections always apply.
    	if (dashOBJID == null)
    	{
    		return true;
    	}
    	
        Row zaavRow = data.getFirstRow("ZAAnalysisView");
        Row zdbdbObjRow = data.getFirstRow("ZDBDBObject");
        int type = (Integer) zdbdbObjRow.get(5);
        Long reportOBJID = (Long) zaavRow.get("ID");
        // Report ownership is taken for granted for a new view of object type 8; otherwise it is
        // checked against the report's id.
        boolean isReportOwner = isNewView && type == 8 ? true : ZDBSecurityAPI.isObjectOwner(reportOBJID, req);
        boolean isAdmin = ZDBSecurityAPI.isDBOwner(dbId, req);
        boolean isDashOwner = ZDBSecurityAPI.isObjectOwner(dashOBJID, req);
        // A dashboard owner who neither owns the report nor owns the database always gets the
        // view's filters; one who does may decide through SHOWVMFILTERS, and without that
        // parameter the dashboard settings below decide.
        if (isDashOwner)
        {
            if (!isReportOwner && !isAdmin)
            {
                return true;
            }
            else
            {
                Boolean showVMFilters = req.getOptionalBooleanParam("SHOWVMFILTERS");// this is to check if vmfilterCriteria should be appended to dashboard or not
                if (showVMFilters != null)
                    return showVMFilters;
            }
        }

        DashboardViewConfig dashConfig = (DashboardViewConfig) ZDBCacheAPI.getConfig(dashOBJID, req);
        boolean newDashboard = ZDBDashboardUtils.isNewDashboard(dashConfig, req);
        Long dashOwnerZUID = (Long) dashConfig.viewDet[11];

        ViewConfig reportConfig = ZDBCacheAPI.getConfig(reportOBJID, req);
        Long reportOwnerZUID = (Long) reportConfig.viewDet[11];
        // Dashboard settings are consulted only when report and dashboard share an owner or both
        // owners are admin members of the database; otherwise the result is true exactly when the
        // user does not own the database.
        if (reportOwnerZUID.equals(dashOwnerZUID) || (ZDBSecurityAPI.isAdminMember(dbId, reportOwnerZUID, req) &&
                ZDBSecurityAPI.isAdminMember(dbId, dashOwnerZUID, req)))
        {
            DashboardViewConfig dashData = (DashboardViewConfig) ZDBCacheAPI.getConfig(dashOBJID, req);
            Object[] curViewConfigRow = null;
            {
                // Old dashboards keep per-view settings as Object[] rows found by configId in
                // element 24, with the flag in element 17; new dashboards keep a user-filter row
                // whose column 3 set to "0" gives false.
                if (!newDashboard)
                {
                    List<Object[]> dashConfigRows = dashData.getDashConfigRows();
                    for (Object[] dashRow : dashConfigRows)
                    {
                        if (dashRow[24].equals(configId))
                        {
                            curViewConfigRow = dashRow;
                            break;
                        }
                    }
                }
                else
                {
                    // New dashboard will be having the configuration in different table.
                    Row currViewConfigRow = dashData.getUserFilterRow(configId);
                    if (currViewConfigRow != null)
                    {
                        return !currViewConfigRow.get(3).equals("0");
                    }
                    else if (!isAdmin)
                    {
                        checkNthrowViewModifiedError(req, dashOBJID, configId, newDashboard);
                        return false;
                    }
                }
            }

            if (curViewConfigRow != null)
            {
                return (Boolean) curViewConfigRow[17];
            }
            else if (!isAdmin)
            {
                checkNthrowViewModifiedError(req, dashOBJID, configId, newDashboard);
                return false;
            }
        }
        return !isAdmin;
    }

    public static boolean canAppendDashVMFCr(DataObject data, ZDBRequest req, Long dbId, Long viewId, Long dashObjId, Long configId) throws Exception
    {

        // APPLYDASHVMFILTERS decides directly when the user may change the dashboard, which is
        // always for a new-view dashboard id and otherwise only for the database or dashboard
        // owner.
        Boolean applyDashUF = req.getOptionalBooleanParam("APPLYDASHVMFILTERS");
        boolean isUserAllowedToModify;
        if(ViewConfig.isNewView(dashObjId))
        {
            isUserAllowedToModify = true;
        }
        else
        {
            isUserAllowedToModify = ZDBSecurityAPI.isDBOwner(dbId, req) || ZDBSecurityAPI.isObjectOwner(dashObjId,req);
        }
        if (isUserAllowedToModify && applyDashUF != null)
            return applyDashUF;

        DashboardViewConfig dashData = (DashboardViewConfig) ZDBCacheAPI.getConfig(dashObjId, req);
        dashData.fetchConfig(req);
        boolean newDashboard = ZDBDashboardUtils.isNewDashboard(dashData, req);

        // New dashboards read the apply row for configId, where column 3 set to "0" gives false;
        // old dashboards need a row whose element 24 is configId and element 0 is viewId and take
        // its element 21.
        if (newDashboard)
        {
            Row currViewConfigRow = dashData.getApplyUFRow(configId);
            if (currViewConfigRow != null)
            {
                return !currViewConfigRow.get(3).equals("0");
            }
            else
            {
                // When no setting exists the error check runs, and if it only logs, the request
                // value read at the start is returned.
                checkNthrowViewModifiedError(req, dashObjId, configId, newDashboard);
            }
        }
        else
        {
            Object[] configRow = null;
            List<Object[]> dashConfigRows = dashData.getDashConfigRows();
            for (Object[] dashrow : dashConfigRows)
            {
                if (dashrow[24].equals(configId))
                {
                    if (dashrow[0] != null && dashrow[0].equals(viewId))
                    {
                        configRow = dashrow;
                        break;
                    }
                }
            }

            if (configRow != null)
            {
                applyDashUF = (Boolean) configRow[21];
            }
            else
            {
                checkNthrowViewModifiedError(req, dashObjId, configId, newDashboard);
            }
        }
        return applyDashUF;
    }

    public static void checkNthrowViewModifiedError(ZDBRequest req, Long dashObjId, Long configId, boolean newDashboard)
    {
        // With vmf.security.enable set for the user the missing setting is only logged at SEVERE;
        // otherwise it raises VMFILTER_REMOVED.
        if (ZRMapUtil.isPropEnabledForUser("vmf.security.enable", req))
        {
            LOGGER.log(Level.SEVERE, "DASHBOARDID : " + dashObjId, "DASHCONFIGID : " + configId.toString() + "newDashboard : " + newDashboard);
        }
        else
        {
            throw new ZDBException(ZAErrorCodes.VMFILTER_REMOVED, null, null);
        }
    }

    public static void appendSelectListVMFCrAsZACr(DataObject dao, Long viewID, boolean canAppendViewCr, boolean canAppendDashCr, JSONObject vmfReportLvlMap, Long dashObjId) throws Exception
    {
        // Copies active filter selections into the DataObject as ZACriteria rows: first the view's
        // own ZAVMFilters rows, then the dashboard's rows.
        if(!canAppendViewCr && !canAppendDashCr){
            return;
        }
        
        if(canAppendViewCr){
            // Selects this view's filter rows matching the shared base condition on ISALLVAL and
            // the Others marker.
            Criteria viewCrit = getCriteriaWithVMFOthersForViewId(viewID);
            addCriteriaRowsForVMFRows(dao, viewCrit);
        }
        
        if (dashObjId != null && canAppendDashCr)
        {
            // Without a view, the dashboard's own filters apply; otherwise the filters of the other views,
            // leaving out the labels disabled at report level
            Criteria dashCrit;
            if(viewID == null){
                dashCrit = getCriteriaWithVMFOthersForViewId(dashObjId);
            }
            else{
                // Here VIEWID is tested against viewID with comparator code 1, whereas the view's
                // own rows above use code 0.
                dashCrit = VMF_WITHOUT_OTHERS_CRIT.and(new Criteria(new Column("ZAVMFilters", "VIEWID"), viewID, 1));
            }
            // Each value in the report-level map is a JSON string parsed per label, and labels
            // whose enabled flag is false are collected; a value without an enabled key makes
            // getBoolean throw JSONException.
            List<String> vmfList=new ArrayList<String>();
            Iterator<String> iter=vmfReportLvlMap.keys();
            while(iter.hasNext()){
                String vmfLabelName = iter.next();
                JSONObject details = new JSONObject(vmfReportLvlMap.getString(vmfLabelName));
                if(!details.getBoolean("enabled")){
                    vmfList.add(vmfLabelName);
                }
            }
            // The collected labels are passed as an array to a LABEL condition with comparator
            // code 9; an empty map gives an empty array.
            dashCrit = dashCrit.and(new Criteria(new Column("ZAVMFilters", "LABEL"), vmfList.toArray(), 9));
            addCriteriaRowsForVMFRows(dao, dashCrit);
        }
    }

    private static void addCriteriaRowsForVMFRows(DataObject dao, Criteria crit) throws Exception
    {
        // Every matching filter row becomes a new ZACriteria row with column 8 forced to false and
        // column 12 set to 2 in place of the 3 set by getSelListAsCritRow.
        Iterator ite = dao.getRows("ZAVMFilters", crit);
        while (ite.hasNext())
        {
            Row vmfRow = (Row) ite.next();
            Row ZACriteriaRow = getSelListAsCritRow(vmfRow);
            ZACriteriaRow.set(8, false);
            ZACriteriaRow.set(12, 2);
            dao.addRow(ZACriteriaRow);
        }
    }

    /**
     * Checks column permission on the table owning the filter's column or formula (row columns 3
     * and 21), passing the column id or, when it is null, the formula id.
     */
    public static boolean isColumnAllowedForUser(Row vmfRow,ZDBRequest req) throws Exception{
        Long parentViewId = ViewConfigUtil.getTblObjIdForTheRow(vmfRow, 3, 21, req);
        Long columnId = getVMFColOrFormulaId(vmfRow);
        return ZDBSecurityAPI.isUserAllowedForColumnPerms(parentViewId, columnId, req);
    }
    
    public static Boolean checkIfVMFRowIsAllowed(Row vmfRow, ZDBRequest req, Long dbId) throws Exception {
		
    	// A permitted column is enough; otherwise the row is accepted only through the
    	// old-dashboard check below.
    	if(isColumnAllowedForUser(vmfRow, req))
		{	
    		return true;
		}
		
		Object dashObjId = vmfRow.get(2);
		// New-view ids cannot use the old-dashboard fallback and are refused.
		if(ViewConfig.isNewView(dashObjId)) {
			return false;
		}
		
    	// On old dashboards the row is accepted only if the dashboard's own filter configuration
    	// has a row with the same label, column id and formula id.
    	if(ZDBDashBoardUFUtil.isOldDash((Long)dashObjId,req))
		{
    		DashboardViewConfig vc = (DashboardViewConfig) ZDBCacheAPI.getConfig((Long)dashObjId, req);
            DataObject vmfDo = vc.getVMFDo(req);
            Criteria crit = new Criteria(new Column("ZAVMFilters", "LABEL"), (String)vmfRow.get("LABEL"), 0);
    		crit = crit.and(new Criteria(new Column("ZAVMFilters", "COLUMN_ID"), vmfRow.get("COLUMN_ID"), 0));
    		crit = crit.and(new Criteria(new Column("ZAVMFilters", "FORMULA_ID"), vmfRow.get("FORMULA_ID"), 0));
    		Row configRow = vmfDo.getRow("ZAVMFilters", crit);
    		return configRow != null;
		}
		else
		{
			return false;
		}
    }
    
    public static String getNullValString(ChartContext ctx)
    {
        // View type 2 uses the context's own null-value text; every other view type gets
        // "Unknown".
        if (ctx.getViewType() == 2)
            return ctx.getNullValueStr();
        else
            return getNullValueDisplayString(ctx);
    }

    public static List convertToCriteriaFormat(ChartContext ctx, List queriedResult,Row selVMFRow) throws Exception
    {
        // Converts query results into the form stored in criteria strings, chosen by addon type in
        // column 4 and operation in column 5; nulls stay null and any case not handled below
        // returns the input unchanged.
        String addOnType = (String)selVMFRow.get(4);
        
        if(addOnType.equals("CATEGORICAL"))
        {

            // Boolean categorical values are replaced by element 2 of their display array, the
            // same criteria form getFormattedBooleanList writes.
            if(OperationUtil.isBoolean(ctx.getZAOperation(selVMFRow).getOpCode()))
            {
                List booleanList = new ArrayList();
                queriedResult.stream().map(x -> GroupByBooleanOperation.getDisplayBoolValue(x)[2]).forEach(x -> booleanList.add(x));
                queriedResult = booleanList;
            }
            return queriedResult;
        }
        else if(addOnType.equals("NUMBER"))
        {
            return queriedResult;
        }
        else if(addOnType.equals("ABSDATECATEGORICAL"))
        {
            String operation = (String) selVMFRow.get(5);
            if(operation.equals("ABS"))
            {
                int subType = (Integer)selVMFRow.get(7);                
                // ABS subtype 100 values get an "A" prefix, so 2021 becomes "A2021"; subtypes 105
                // and 106 become Date objects; other ABS subtypes fall through unchanged.
                if(subType == 100)
                {   
                    List formatedList = new ArrayList();
                    for (Object val : queriedResult)
                    {
                        formatedList.add(val==null?null:("A"+val));
                    }
                    return formatedList;
                }
                else if(subType == 105 || subType == 106)
                {
                    List formatedList = new ArrayList();
                    for (Object val : queriedResult)
                    {
                        formatedList.add(val==null?null:ZDBGeneralUtil.convertToDate(val));
                    }
                    return formatedList;
                }
            }
            else if(operation.equals("REL"))
            {
                // REL values are mapped through the field operation's getLegendFilterVal.
                ZAFieldInstance fieldIns = ctx.getZAFieldInstance(selVMFRow);
                ZAOperation zaopr = fieldIns.getZAOperation();
                List formatedList = new ArrayList();
                for (Object val : queriedResult)
                {
                    formatedList.add(val==null?null:(zaopr.getLegendFilterVal(val)));
                }
                return formatedList;
            }
        }
        
        return queriedResult;
    }
    
    
    public static void modifyVMFRowColIdIfNeeded(Row vmfRow,DataObject mapDao,ZDBRequest req,JSONObject rptLvlMap,DataObject innerViewDataObject,boolean isValidated) throws DataAccessException, Exception
    {        
        // Rewrites column 3, the column id, of a filter row to the column that best fits the inner
        // view; rows without a column id, or with neither mapping rows nor a report-level map, are
        // left alone.
        Long colId = (Long)vmfRow.get(3);
        if (colId == null){
            return;
        }
        
        if (mapDao.isEmpty() && (rptLvlMap == null || rptLvlMap.length() <1))
        {
            return;
        }
        
        String labelName = (String)vmfRow.get(10);

        // A report-level entry with real columnId and tableId (neither "-1") wins: it is applied
        // at once when isValidated, otherwise only if its table is among the tables allowed for
        // filtering the inner view; if not, the mapping-based choice below runs.
        if(rptLvlMap != null && !rptLvlMap.isNull(labelName))
        {
            JSONObject rptLvlMapDetails = new JSONObject(rptLvlMap.getString(labelName));
            String columnId = rptLvlMapDetails.getString("columnId");
            String tableObjId = rptLvlMapDetails.getString("tableId");
            if(!columnId.equals("-1") && !tableObjId.equals("-1"))
            {
                if(isValidated)
                {
                    vmfRow.set(3,Long.parseLong(columnId));
                    return;
                }
                Long validTableStartTime = System.currentTimeMillis();
                ChartContext ctx = new ChartContext(req, innerViewDataObject);
                Set<Long> validTableIds = ZRRelUtil.getAllowedFilterTable(ctx, innerViewDataObject);
                Long validTableEndTime = System.currentTimeMillis();
                LOGGER.log(Level.FINE,"$$VMFDEBUG$$ ZRRelUtil.getAllowedFilterTable in modifyvmfRowColIdNeeded time take details for startTime :${0}, endTime ${1}, totalTime : ${2}",new Object[] {validTableStartTime,validTableEndTime,(validTableEndTime - validTableStartTime)});
                // The report-level table is given as a table object id and is converted to a graph
                // table id before the allowed-table check.
                Long tableId = ZRGraphUtil.getTableIdByTableObjId(ctx.getGraphModel(),Long.parseLong(tableObjId));
                
                if(validTableIds.contains(tableId))
                {
                    vmfRow.set(3,Long.parseLong(columnId));  
                    return;
                }
            }
        }

        // Fallback: collect the tables of all columns mapped to this filter, choose the best one
        // for the inner view, then take the mapped column of that table; when no table qualifies
        // column 3 keeps its value.
        Map<Long,Long> colIdToTableIdMap = ViewConfigUtil.getColIdTablIdMapFromReq(req);

        List<Long> tabObjIdList = getVMFLevelMappedTableObjId(vmfRow,mapDao,colIdToTableIdMap);
        
        Long defValStartTime = System.currentTimeMillis();
        Long defaultTableObjId = getBestTableObjIdForFiltering(innerViewDataObject,req,tabObjIdList);
        Long defValEndTime = System.currentTimeMillis();
        LOGGER.log(Level.FINE,"$$VMFDEBUG$$ default value finding algorithm time taken for viewId:${0} ObjId List: ${1}, startTime :${2}, endTime ${3}, totalTime : ${4}",new Object[] {tabObjIdList.toArray(),defValStartTime,defValEndTime,(defValEndTime -defValStartTime)});

        if(defaultTableObjId != null){
            Long defaultColId =  getMappedColumnIdForTableObjIdFromZAVMFiltersMappingRow(mapDao,defaultTableObjId,vmfRow,req); 
            vmfRow.set(3, defaultColId);
        }
    }

    public static List<Long> getVMFLevelMappedTableObjId(Row vmfRow, DataObject allMapDao,Map<Long,Long> colIdToTableIdMap) throws DataAccessException {

        // Every ZAVMFiltersMapping row of this filter (matched on ZAVMFILTERS_ID) is turned into a
        // table object id through colIdToTableIdMap, giving null for a column not in the map.
        Object vmfId = vmfRow.get(1);
        Criteria mappedVMFMapRows = new Criteria(new Column("ZAVMFiltersMapping","ZAVMFILTERS_ID"),vmfId,0);
        DataObject mapDao  = allMapDao.getDataObject("ZAVMFiltersMapping",mappedVMFMapRows); // This will have all the rows with same vmfId

        List<Long> colIdList = ZDBDoUtil.getValListFromIterator(mapDao.getRows("ZAVMFiltersMapping"),3);
        Iterator<Long> colIter = colIdList.iterator();
        List<Long> tabObjIdList = new ArrayList<Long>();
        while(colIter.hasNext())
        {
            tabObjIdList.add(colIdToTableIdMap.get(colIter.next()));
        }
        Long vmfColId = (Long)(vmfRow.get(3));
        Long vmfTableObjId = colIdToTableIdMap.get(vmfColId);        
        // When the table of the filter's current column is not yet covered, a mapping row for that
        // column is added to allMapDao itself, so the later lookup in
        // getMappedColumnIdForTableObjIdFromZAVMFiltersMappingRow can find it, and the table joins
        // the result.
        if(!tabObjIdList.contains(vmfTableObjId))
        {
            Row r = new Row("ZAVMFiltersMapping");
            r.set(3,vmfColId);
            r.set(2,vmfId);            
            allMapDao.addRow(r);
            tabObjIdList.add(vmfTableObjId);
        }
        return tabObjIdList;
    }

    public static Long getBestTableObjIdForFiltering(DataObject innverViewDo, ZDBRequest req, List<Long> tableObjIdList) throws Exception
    {
        // No candidate tables means no choice; null tells the caller to keep the current column.
        if(tableObjIdList.isEmpty()) {
            return null;
        }
        
        Row zdbdbObjectRow = innverViewDo.getFirstRow("ZDBDBObject");
        Long dbId = (Long)zdbdbObjectRow.get(7);
        ZRGraphModel graphModel = ZRGraphUtil.getGraphModel(dbId,req);

        List<Long> tableIds = new ArrayList<Long>();
        // Table object ids are converted to graph table ids, then the view's columns, criteria and
        // filter rows are split into selected dimension, measure and filter-dimension table sets,
        // filling a per-row map of table id and column type.
        tableObjIdList.stream().map(id -> ZRGraphUtil.getTableIdByTableObjId(graphModel,id)).forEach(id -> tableIds.add(id));   
        
        ChartContext ctx = new ChartContext(req, innverViewDo);
        HashSet<Long> selDim = new HashSet<>();
        Set<Long> selMea = new HashSet<>();
        Set<Long> filDim = new HashSet<>();
        Map<Row,JSONObject> rowVsTableIdVsTypeMap = new HashMap<>();
        ZRRelUtil.separateRowsAndGetMap(ctx, "ZAViewColInst",selDim,selMea,null,rowVsTableIdVsTypeMap);
        ZRRelUtil.separateRowsAndGetMap(ctx, "ZACriteria",filDim,selMea,null,rowVsTableIdVsTypeMap);
        ZRRelUtil.separateRowsAndGetMap(ctx, "ZAVMFilters",filDim,selMea,null,rowVsTableIdVsTypeMap);

        int viewType= (Integer)zdbdbObjectRow.get(5);
        // Candidates are the tables validateTableIdsForDao accepts for this view; a single valid
        // table wins outright.
        Set<Long> validTableSet = ZRRelUtil.validateTableIdsForDao(graphModel, tableIds, ctx, true, selDim, selMea, filDim, false);
        List<Long> validTableIds = new ArrayList<>(validTableSet);
        
        if(!validTableIds.isEmpty())
        {
            if(validTableIds.size() == 1)
            {
                return ZRGraphUtil.getTableObjIdByTableId(graphModel,validTableIds.get(0));
            }
            
            // Next come, in order: a valid table already involved in the view, chosen by column
            // type; a common parent, then child, of the measure tables; and a common parent, then
            // child, of the first dimension table after sorting. For valid tables {T1, T2} with
            // only T2 used by the view, T2 is returned.
            List<Long> involvedTabIds = new ArrayList<>(ctx.involvedTableIds());
            involvedTabIds.retainAll(validTableIds);
            
            if(!involvedTabIds.isEmpty())
            {
                //here there is a possibility that there may be a samename column in different tables
                Long tableId = getTableObjIdBasedOnInvolvedCols(involvedTabIds,innverViewDo,graphModel,viewType,rowVsTableIdVsTypeMap,req);
                if(tableId != null){
                    return tableId;
                }
            }
            
            List<Long> measureColTableIdList = new ArrayList<Long>(selMea);
            if (!measureColTableIdList.isEmpty())
            {
                Long matchedTableId = checkAndGetDefaultTableId(measureColTableIdList, graphModel, true,rowVsTableIdVsTypeMap,validTableIds,viewType,"MEASURE");
                if(matchedTableId != null){
                    return ZRGraphUtil.getTableObjIdByTableId(graphModel,matchedTableId);
                }
                matchedTableId = checkAndGetDefaultTableId(measureColTableIdList, graphModel, false,rowVsTableIdVsTypeMap,validTableIds,viewType,"MEASURE");
                if(matchedTableId != null){
                    return ZRGraphUtil.getTableObjIdByTableId(graphModel,matchedTableId);
                }
            }
            
            List<Long> dimesionTableList = new ArrayList<Long>(selDim);
            if (dimesionTableList.isEmpty()){
                return null;
            }
            
            ZRGraphUtil.sortTablesIdList(graphModel,dimesionTableList);
            Long ntableId = dimesionTableList.get(0);
            List<Long> dimensionList = Arrays.asList(ntableId);
            
            Long matchedTableId = checkAndGetDefaultTableId(dimensionList, graphModel, true,rowVsTableIdVsTypeMap,validTableIds,viewType,"MEASURE");
            if(matchedTableId != null){
                return ZRGraphUtil.getTableObjIdByTableId(graphModel,matchedTableId);
            }
            
            matchedTableId = checkAndGetDefaultTableId(dimensionList, graphModel, false,rowVsTableIdVsTypeMap,validTableIds,viewType,"MEASURE");
            if(matchedTableId != null){
                return ZRGraphUtil.getTableObjIdByTableId(graphModel,matchedTableId);
            }
        }
        return null;
    }

    public static Long checkAndGetDefaultTableId(List<Long> allTableIds,ZRGraphModel graphModel,boolean isparent,
                                                 Map<Row,JSONObject> rowVsTableIdVsTypeMap, List<Long> validMappedTableIds, int viewType, String colTypeTocheck) throws JSONException {
        
        List<Long> commonParentOrChildHolder = getCommonTableIds(allTableIds,graphModel,isparent,validMappedTableIds); // check if all table has parent or child in business mapping table.
        
        // When every input table shares related valid tables, the first one after sorting by child
        // count is returned without looking at column types.
        if(commonParentOrChildHolder.size() > 0 )
        {
            //sort from maximum child possible to least child possible.
            ZRGraphUtil.sortTablesIdList(graphModel, commonParentOrChildHolder, !isparent);
            return commonParentOrChildHolder.get(0);
        }
        
        // Otherwise the view's ZAViewColInst rows of type colTypeTocheck are grouped by column 7
        // and visited in VMF_SORT_ORDER for the view type; the first table whose parents or
        // children, itself included, meet the valid tables yields the one nearest by path length.
        List<String> sortOrder = ZAVMFilterConstants.VMF_SORT_ORDER.get(viewType);
        Map<String,ArrayList<Long>> colTypeBasedTableIdsMap = getColTypeBasedTableIds(rowVsTableIdVsTypeMap,colTypeTocheck);
        
        for(int i = 0; i < sortOrder.size() ; i++)
        {
            String colType = sortOrder.get(i);
            List<Long> tableIds = colTypeBasedTableIdsMap.get(colType);
            
            if(tableIds == null || tableIds.isEmpty()){
                continue;
            }
            
            for(int j = 0; j < tableIds.size() ; j++)
            {
                Long tableId = tableIds.get(j);
                List<Long> tableParentOrChildIds = new ArrayList<>(isparent ? ZRGraphUtil.getParentTablesIdIncludeSelf(graphModel,tableId) : ZRGraphUtil.getChildTablesIdIncludingSelf(graphModel,tableId));
                tableParentOrChildIds.retainAll(validMappedTableIds);
                
                if(!tableParentOrChildIds.isEmpty())
                {
                    //first element will have table with least path length
                    ZRGraphUtil.sortTablesIdListByPathLength(graphModel,tableParentOrChildIds,tableIds.get(j),true);
                    return tableParentOrChildIds.get(0);
                }
            }
        }
        return null;
    }

    public static Map<String, ArrayList<Long>> getColTypeBasedTableIds(Map<Row, JSONObject> rowVsTableIdVsTypeMap, String type) throws JSONException
    {
        Map<String, ArrayList<Long>> map = new HashMap<>();
        // Only ZAViewColInst rows whose TYPE equals type count; their TABLEID values are grouped
        // by the row's column 7 value, one entry per row, so a table used by two rows appears
        // twice.
        for (Map.Entry<Row, JSONObject> entry : rowVsTableIdVsTypeMap.entrySet())
        {
            JSONObject val = entry.getValue();
            if (val.getString("TYPE").equals(type))
            {
                Row row = entry.getKey();
                if(!row.getTableName().equals("ZAViewColInst"))
                {
                    continue;
                }
                String key = (String) row.get(7);
                List<Long> tableIds =  map.getOrDefault(key, new ArrayList<>());
                tableIds.add(Long.parseLong(val.getString("TABLEID")));
                map.put(key, (ArrayList<Long>) tableIds);
            }
        }
        return map;
    }

    public static List<Long> getCommonTableIds(List<Long> tableIds,ZRGraphModel graphModel,boolean isParents, List<Long> validTableIds) throws JSONException {
        
        // Intersects validTableIds with the parent (or child) set, self included, of every input
        // table, leaving only valid tables related to all of them: parents {A,B} and {B,C} with
        // valid {B,C} give [B]. Identical sets collapse in the set of sets without changing the
        // result, and an empty tableIds returns all valid ids.
        Set<HashSet<Long>> tableIdsHolder = new HashSet<>();
        
        for(int i = 0; i < tableIds.size(); i++)
        {            
            Set<Long> parentOrChildTableIdsList = isParents ? ZRGraphUtil.getParentTablesIdIncludeSelf(graphModel,tableIds.get(i)) : ZRGraphUtil.getChildTablesIdIncludingSelf(graphModel,tableIds.get(i));
            tableIdsHolder.add(new HashSet(parentOrChildTableIdsList));
        }
        
        Set<Long> validTableIdsCopy = new HashSet<>(validTableIds);

        Iterator<HashSet<Long>> iter = tableIdsHolder.iterator();
        
        while(iter.hasNext())
        {
            Set<Long> individualTableIds = iter.next();
            validTableIdsCopy.retainAll(individualTableIds);
        }

        // The result comes from a HashSet, so its order is not fixed; checkAndGetDefaultTableId
        // sorts it before picking.
        return new ArrayList<>(validTableIdsCopy);
    }
    
    public static Long getMappedColumnIdForTableObjIdFromZAVMFiltersMappingRow(DataObject dao,Long tableObjId,Row vmfRow,ZDBRequest req) throws DataAccessException, Exception
    {
        // Looks for the mapping row of this filter whose COLUMN_ID is one of the chosen table's
        // columns, using comparator code 8 with the table's column ids as an array, and returns
        // that row's column 3.
        ViewConfig tableViewConfig = ZDBCacheAPI.getConfig(tableObjId,req);
        Set<Long> colIds = tableViewConfig.getColDetails().keySet();
        Object vmfId = vmfRow.get(1);
        Criteria cri = new Criteria(new Column("ZAVMFiltersMapping","COLUMN_ID"),colIds.toArray(),8);        
        cri = cri.and(new Criteria(new Column("ZAVMFiltersMapping","ZAVMFILTERS_ID"),vmfId,0));
                
        Row row = dao.getRow("ZAVMFiltersMapping",cri);
        return (Long)row.get(3);
    }
    
    public static String getValidTableObjIdsForFiltering(ChartContext ctx, DataObject dao) throws Exception {
        // Returns the allowed filter tables as a comma-joined string of table object ids such as
        // "11,42", in the set's iteration order.
        Set<Long> validTableObjIdsForFiltering = ZRRelUtil.getAllowedFilterTable(ctx, dao);
        ZRGraphModel graphModel = ctx.getGraphModel();
        return validTableObjIdsForFiltering.stream().map(id ->  graphModel.getTableObjectIdFromTableId(id).toString()).collect(Collectors.joining(","));
    }
    
    public static Long getTableObjIdBasedOnInvolvedCols(List<Long> involvedTableIdsInView, DataObject innverViewDo, ZRGraphModel graphModel,int viewType, Map<Row, JSONObject> rowVsTableIdVsTypeMap, ZDBRequest req) throws DataAccessException, Exception
    {
        // A single involved table is returned directly.
        if(involvedTableIdsInView.size() == 1){
            return ZRGraphUtil.getTableObjIdByTableId(graphModel,involvedTableIdsInView.get(0));
        }
        
        // Otherwise involved tables are grouped by the column type in column 7 of the view's
        // ZAViewColInst rows; criteria and filter rows in the map are ignored.
        Iterator<Row> viewColIter = rowVsTableIdVsTypeMap.keySet().iterator();
        Map<String,Set<Long>> colTypeVsTableId = new HashMap<>();
        
        while(viewColIter.hasNext())
        {
            Row row = viewColIter.next();
            if(!row.getTableName().equals("ZAViewColInst")){
                continue;
            }
            JSONObject details = rowVsTableIdVsTypeMap.get(row);
            Long tableId = Long.parseLong(details.getString("TABLEID"));
            String type = (String)row.get(7);
            if(!involvedTableIdsInView.contains(tableId)){
                continue;
            }
            Set<Long> tableIdsSet =  colTypeVsTableId.getOrDefault(type, new HashSet<>());
            tableIdsSet.add(tableId);
            colTypeVsTableId.put(type, tableIdsSet);
        }
        
        Set<String> colTypesPresentInView = colTypeVsTableId.keySet();
        List<String> sortOrder = ZAVMFilterConstants.VMF_SORT_ORDER.get(viewType);
        
        // first column type, in sort order, that is present in the view
        String colTypePresent = null;
        for(int i = 0; i < sortOrder.size() ; i++)
        {
            if(colTypesPresentInView.contains(sortOrder.get(i)))
            {
                colTypePresent = sortOrder.get(i);
                break;
            }
        }
        
        if(colTypePresent != null)
        {
            // The first table of the chosen type's set is returned.
            List<Long> tableIdList = new ArrayList<>(colTypeVsTableId.get(colTypePresent));
            if(tableIdList.size() > 0)
            {
                return ZRGraphUtil.getTableObjIdByTableId(graphModel,tableIdList.get(0));
            }
        }
        
        // Reached when no involved column has a type listed in the sort order; the caller then
        // falls back to measure and dimension tables.
        LOGGER.log(Level.INFO,"$VMFDEBUG$ No column found based in column Type in Involved Cols involvedMapRowsInView : ${0}, innverViewDo : ${1}, viewType : ${2}",new Object[] {involvedTableIdsInView,innverViewDo,viewType});
        return null;
    }
    
    public static void addVMFCriteriaIfNeeded(DataObject dao, ZDBRequest req, Long dbId, Long viewId, boolean isNewView, Long dashObjId, JSONObject vmfReportLvlMap, Long configId) throws Exception{

        // When VMFILTERLBLNAME is present the list-fetch path handles the request completely and
        // this method returns.
        String labelName = req.getParameter("VMFILTERLBLNAME");
        if(labelName != null){
            addVMFilterCriteriaForVMFListFetch(dao, req, dashObjId, viewId, labelName,vmfReportLvlMap,configId,dbId,isNewView);
            return;
        }
        
        // Defaults: view filters apply whenever there is a view and dashboard filters always; on a
        // dashboard the view check needs a viewId and the dashboard check a configId before it can
        // narrow them.
        boolean canAppendChartVMFCr = viewId != null;
        boolean canAppendDashVMFCr = true;
        boolean isDashView = dashObjId != null;
        if(isDashView)
        {
            if(viewId != null){
                canAppendChartVMFCr = canAppendChartVMFCr(dao, req, dbId, isNewView, dashObjId, configId);
            }
            if(configId != null){
                canAppendDashVMFCr = canAppendDashVMFCr(dao, req, dbId, viewId, dashObjId, configId);
            }
        }
        appendSelectListVMFCrAsZACr(dao, viewId, canAppendChartVMFCr, canAppendDashVMFCr,vmfReportLvlMap,dashObjId);
    }

    public static void addVMFilterCriteriaForVMFListFetch(DataObject dao, ZDBRequest req, Long dashObjId, Long viewId,String labelName, JSONObject vmfReportLvlMap,Long configId, Long dbId, boolean isNewView) throws Exception
    {
        // ISDASHBOARDUF defaults to false and INCLUDECR to true.
        boolean isDashBoardUF = req.getBooleanParam("ISDASHBOARDUF",false);
        boolean includeCriteria = req.getBooleanParam("INCLUDECR",true);
        
        // Without a dashboard the label is looked up under the view and its cascaded selections
        // added when chart criteria may be appended; a request marked ISDASHBOARDUF without a
        // dashboard id is logged and handled as a chart request.
        if(dashObjId == null)
        {
            if(isDashBoardUF)
            {
                LOGGER.log(Level.SEVERE, "##VMFDEBUG_SEC## dashboard user filter list fetch with out container objid, so considering as chart viewId :${0} labelname :${1}",new Object[] {viewId,labelName});
            }
            boolean canAppendChartCriteria = canAppendChartVMFCr(dao,req,dbId,isNewView,dashObjId,configId);
            if(canAppendChartCriteria)
            {
                checkNAddVMFCriteriaForVMFListFetch(labelName,dao,viewId,includeCriteria);
            }
        }
        else
        {
            if(isDashBoardUF)
            {
                // A dashboard user filter looks the label up under the dashboard id and adds the
                // dashboard's selections.
                checkNAddVMFCriteriaForVMFListFetch(labelName,dao,dashObjId,includeCriteria);
            }
            else
            {
                Row vmfRow = checkNGetVMFilterRow(labelName, dao, viewId);
                // Column 20 is unboxed, so the filter row must hold a Boolean there; a
                // non-cascaded filter or INCLUDECR false adds nothing, otherwise the view's
                // selections always apply and the dashboard's when allowed.
                boolean isCascaded = (Boolean)vmfRow.get(20);
                if (!isCascaded || !includeCriteria)
                    return;

                boolean canAppendDashVMFCr = canAppendDashVMFCr(dao, req, dbId, viewId, dashObjId, configId);
                appendSelectListVMFCrAsZACr(dao, viewId, true, canAppendDashVMFCr, vmfReportLvlMap,dashObjId);
            }
        }
    }
    
    private static Criteria getCriteriaWithVMFOthersForViewId(Object viewID)
    {
        // Joins the shared base condition with a VIEWID condition on the given id using comparator
        // code 0.
        return VMF_WITHOUT_OTHERS_CRIT.and(new Criteria(new Column("ZAVMFilters", "VIEWID"), viewID, 0));
    }

    private static void checkNAddVMFCriteriaForVMFListFetch(String labelName,DataObject dao,Long viewId, boolean includeCriteria) throws Exception
    {
        // The label must exist under viewId or VMFILTER_REMOVED is thrown; when it is cascaded and
        // criteria are wanted, all selections of that id are added, not only the label's own.
        Row vmfRow = checkNGetVMFilterRow(labelName, dao, viewId);
        boolean isCascaded = (Boolean)vmfRow.get(20);
        if (isCascaded && includeCriteria)
            addCriteriaRowsForVMFRows(dao, getCriteriaWithVMFOthersForViewId(viewId));
    }

    public static void addVMFilterCriteriaIfNeededForExport(DataObject dao,Long viewId, ZDBRequest req) throws Exception
    {
        // For exports the dashboard id comes from the __REQ_CONOBJID request attribute; when the
        // DataObject has no filter rows for it they are appended first, and the report-level label
        // map and configId are loaded before the normal path runs with isNewView false.
        Long dashboardID = (Long) req.getAttribute("__REQ_CONOBJID");
        JSONObject vmfReportLvlMap = new JSONObject();
        Long configId = null;
        if(dashboardID !=null){
            Criteria crit = new Criteria(new Column("ZAVMFilters", "VIEWID"), dashboardID, 0);
            DashboardViewConfig dvc =(DashboardViewConfig) ZDBCacheAPI.getConfig(dashboardID, req);
            configId = ZDBDashboardUtil.getConfigIdFromRequestForExport(req, viewId, dvc);
            if(!dao.getRows("ZAVMFilters",crit).hasNext())
            {
                ZADOParser.DOParser doParser = new ZADOParser.DOParser();
                doParser.appendVMFRowsToDoForDashView(dao, dashboardID, viewId, configId,req);
            }
            vmfReportLvlMap = ZDBDashBoardUFUtil.checkAndGetRptLvlVMFilterMap(configId, dvc, req);
        }
        // Without a dashboard an empty label map and a null configId are passed on.
        ViewConfig vc = ZDBCacheAPI.getConfig(viewId, req);
        addVMFCriteriaIfNeeded(dao, req, vc.getDBID(), viewId, false, dashboardID, vmfReportLvlMap,configId);
    }
    
    private static Row checkNGetVMFilterRow(String labelName,DataObject data,Long viewID) throws Exception
    {
        // Matches column 2 against the view or dashboard id and column 10 against the label; no
        // match raises VMFILTER_REMOVED.
        Criteria cri = new Criteria(new Column("ZAVMFilters", 2), viewID, 0);
        cri = cri.and(new Criteria(new Column("ZAVMFilters", 10), labelName, 0));        
        Row selVmfRow = data.getRow("ZAVMFilters", cri);
        if (selVmfRow == null)
            throw new ZDBException(ZAErrorCodes.VMFILTER_REMOVED, null, null); // No I18N
        return selVmfRow;
    }

    public static Long getVMFColOrFormulaId(Row r)
    {
        // Column id (3) when present, else the formula id (21).
        return r.get(3)==null?(Long) r.get(21):(Long) r.get(3);
    }

    public static boolean isDefaultUFCriteria(Row vmfRow,Row critRow) throws Exception
    {
        // An exclude criteria (column 8 true) never counts as default. Otherwise the filter's
        // column 16 and the criteria's column 6 are split, sorted and compared, so order and
        // trailing commas do not matter: "b,a," equals "a,b", while a repeated value makes them
        // differ.
        boolean isCriExclude = (Boolean)critRow.get(8);
        if(isCriExclude)
            return false;
        List defaultCriteria = getCrObjArrayListNew(vmfRow,16);
        List criteria = getCrObjArrayListNew(critRow,6);
        Collections.sort(defaultCriteria);
        Collections.sort(criteria);

        return criteria.equals(defaultCriteria);
    }

    public static boolean isDefaultTimeLineCriteria(Row tlRow,Row critRow) throws Exception
    {
        // Exact string comparison with the timeline row's column 3; a null or empty default never
        // matches.
        String defCrit = (String)tlRow.get(3);
        if(defCrit != null && !defCrit.isEmpty())
        {
            String criteria = (String)critRow.get(6);
            return criteria.equals(defCrit);
        }
        return false;
    }
    
    public static int getVMFListSearchDelay(ZDBRequest req)
    {
        int delayTime = 500; // Need a better way to get default Delay
        
        // Falls back to 500 when the database id cannot be found or VMF_SEARCH_DELAY is missing or
        // not an integer; otherwise the property is used, so "800" gives 800.
        Long dbId;
        try
        {
            dbId = ZRMapUtil.getDBIDFromReq(req);
        }
        catch (Exception e)
        {
            LOGGER.log(Level.SEVERE, "$$VMFDEBUG&& Error While retriving DBID From Request");
            return delayTime;
        }
        
        try
        {
            DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, req);
            String val = dbConfig.getDBProp("VMF_SEARCH_DELAY");
            if (val != null)
                delayTime = Integer.parseInt(val);
        }
        catch (Exception ex)
        {
            LOGGER.log(Level.SEVERE, "$$VMFDEBUG$$ Error while getting DBProp Value for VMF_SEARCH_DELAY ${0}", new Object[] {dbId});
        }
        
        return delayTime;
    }
    
    public static String getSearchString(ZAFilterInput fi, boolean needEscapeSplCharecter)
    {
        ZDBRequest req = fi.getChartContext().getZDBRequest();
        // VMFILTERACTION picks the LIKE pattern: DEFLISTFETCH gives a prefix match "abc%",
        // VALIDATEDEFVAL leaves the text as is, anything else, including no parameter, gives
        // "%abc%".
        String searchType = req.getParam("VMFILTERACTION");
        if(searchType==null)
            searchType="null";
        String search = fi.getSearch();
        
        if (search == null)
            return null;
        
        // Special characters are escaped for SQL LIKE before the wildcards are added, so the added
        // % signs keep their wildcard meaning.
        if(needEscapeSplCharecter) {
            search = EscapeUtil.escSplCharsAsSQLForLike(search);
        }

        if ("DEFLISTFETCH".equals(searchType))
        {
            search = search + "%";
        }
        else if(!"VALIDATEDEFVAL".equals(searchType))
        {
            search = "%" + search + "%";
        }
        
        // The pattern is written back into fi, so a second call wraps it again, turning "%abc%"
        // into "%%abc%%".
        fi.setSearch(search);
        
        return search;
    }
}
