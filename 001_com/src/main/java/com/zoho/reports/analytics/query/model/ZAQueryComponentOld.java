/*
 * Turns a chart context into a ZADataProvider: it builds a ZAQueryBox on the context's relational
 * model, applies row-count and limit settings, fetches the data, and copies per-column metadata
 * into parallel arrays indexed by select position. The three-argument createDataProvider also
 * rewrites the context. It walks every ZAViewColInst row of the prior config, parses expression
 * columns with Jep, records axis indexes and geo roles on the context, and replaces the view
 * column rows in the current config. A separate path returns only the SQL text, the involved table
 * ids and a select-column position map, without fetching any data.
 */
package com.zoho.reports.analytics.query.model;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.zoho.db.rdb.RemoteDBAPI;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZAConstants;
import com.adventnet.zoho.za.ZAFieldInstance;
import com.adventnet.zoho.za.ZAOperationUtil;
import com.adventnet.zoho.za.ZDBAnalysisUtil;
import com.adventnet.zoho.za.expr.ZAExprAggrOperation;
import com.adventnet.zoho.za.rel.model.QRPath;
import com.adventnet.zoho.za.rel.model.ZAQueryBox;
import com.adventnet.zoho.za.rel.model.ZRColumn;
import com.adventnet.zoho.za.rel.model.ZRQueryContext;
import com.adventnet.zoho.za.rel.model.ZRQueryModel;
import com.adventnet.zoho.za.rel.model.ZRSelColInfo;
import com.singularsys.jep.Jep;
import com.zoho.reports.columnardb.ColDBAdminUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ZAQueryComponentOld implements ZAQueryComponent {

    @Override
    public ZADataProvider getData(ChartContext ctx) throws Exception {
        // getQueryBox has already run fetchData, so the query model here carries merged data. The
        // three-argument overload is used, which also rewrites the context's config and axis
        // indexes.
        ZAQueryBox query = getQueryBox(ctx);
        return createDataProvider(query.getQueryModel(),ctx,true);
    }

    @Override
    public Object[] getSQLQueryAndSelColIndexMap(ChartContext ctx) throws Exception {

        // Only the SQL is produced here: unlike getData, no limit, row-count or alert settings are
        // applied and fetchData is never called.
        ZAQueryBox query = new ZAQueryBox(ctx.getRelModel(),ctx,true);

        ZRQueryModel qm = query.getQueryModel(true);
        List<QRPath> pathList = qm.getPathList();
        // Only the first path's query context supplies the SQL text and the select column order,
        // so any further paths in a multi-path model are ignored here.
        QRPath basePath = pathList.get(0); // get first path.
        ZRQueryContext queryContext = basePath.getQueryContext();
        String dataFetchSQL = "";
        // When the database is a VW user or remote, the VW form of the query is used; every other
        // database uses the plain SQL text.
        if(ColDBAdminUtil.isVWUser(ctx.getRelModel().getDbId(), ctx.getZDBRequest()) || RemoteDBAPI.isRemoteDB(ctx.getRelModel().getDbId(), ctx.getZDBRequest()))
        {
            dataFetchSQL = queryContext.getVWQuery(true);
        }
        else
        {
            dataFetchSQL = queryContext.getSQLQuery();
        }

        // Callers read the result by position: index 0 is the SQL string, 1 the involved table
        // object ids, and 2 the list mapping each SQL select position to its selIdx in the model.
        Object[] temp = {dataFetchSQL, qm.getQueryModelCtx().involvedTableObjIdList, getSelColMap(qm,basePath)};
        return temp;
    }


    /**
     * Builds a fresh query box on every call, configures its model and runs fetchData before
     * returning, so callers receive a model that already holds data. An explicit limit from the
     * context wins. Without one, view type 3 gets a default limit computed from the config and
     * request, and every other view type gets the no-argument maximum.
     */
    private ZAQueryBox getQueryBox(ChartContext ctx) throws Exception {
        ZAQueryBox query = null;
        if(query == null){
            query = new ZAQueryBox(ctx.getRelModel(), ctx, true);
            ZRQueryModel qm = query.getQueryModel(true);
            if(ctx.getRowCountFetch()){
                qm.enableTotalRowCountFetch(true);
            }
            if(ctx.getLimitVal() != null){
                int[] limitVal = ctx.getLimitVal();
                // Elements 0 and 1 of the context's limit array go to setLimit in that order, so
                // the array must hold at least two values.
                qm.setLimit(limitVal[0], limitVal[1]);
            }else if(qm.getViewType() == 3){
                qm.getQueryModelCtx().setDefaultLimit(ZDBAnalysisUtil.getMaxAllowedDataPoints(ctx.getZAConfig(), ctx.getZDBRequest()));
            }
            else{
                qm.getQueryModelCtx().setDefaultLimit(ZDBAnalysisUtil.getMaxAllowedDataPoints());
            }
            qm.getQueryModelCtx().setAlertFlag(true);
            qm.fetchData();
        }
        return query;
    }

    /**
     * Fills the provider's parallel metadata arrays from the model's selected columns, placing
     * each column at its selIdx rather than in map iteration order. Every selIdx must lie in
     * 0..size-1. A column with no zaColMap entry gets a null metaRow but still gets its field
     * instance and names.
     */
    public static ZADataProvider createDataProvider(ZRQueryModel queryModel, ChartContext ctx) throws Exception {
        ZADataProvider dataProvider = new ZADataProvider();


        dataProvider.setDataList(queryModel.getMergedData().data);
        Map<ZRColumn, ZRSelColInfo> selColInfoMap = queryModel.getSelColInfoMap();
        int columnCount = selColInfoMap.size();
        dataProvider.metaRow = new Row[columnCount];
        dataProvider.fieldIns = new ZAFieldInstance[columnCount];
        dataProvider.metaClassName = new String[columnCount];
        dataProvider.metaColumnName = new String[columnCount];
        dataProvider.isGroupByCol = new boolean[columnCount];
        for (Map.Entry<ZRColumn, ZRSelColInfo> entry : selColInfoMap.entrySet()) {
            ZRSelColInfo sci = entry.getValue();
            Row row = null;
            if(queryModel.getQueryModelCtx().zaColMap.get(entry.getKey()) != null ) {
                row = queryModel.getQueryModelCtx().zaColMap.get(entry.getKey()).getZARow();
            }
	    ZAFieldInstance fieldIns = entry.getKey().getZAFieldInstance();
            dataProvider.metaRow[sci.selIdx] = row;
            dataProvider.fieldIns[sci.selIdx] = fieldIns;
            dataProvider.metaClassName[sci.selIdx] = sci.metaClassName;
            dataProvider.metaColumnName[sci.selIdx] = sci.metaColumnName;
            dataProvider.isGroupByCol[sci.selIdx] = sci.grouped;
        }

        dataProvider.isMultiPath = queryModel.isMultiPath();
        dataProvider.invTableObjId = queryModel.getQueryModelCtx().involvedTableObjIdList;
        // baseTableName stays null when the model reports no end node for missing values.
        dataProvider.baseTableName = queryModel.getEndNodeInfoForMissingValue() != null ? queryModel.getEndNodeInfoForMissingValue().getTableName() : null;
        dataProvider.groupedRowCount = queryModel.getMergedData().totalRecCount;
        return dataProvider;
    }

    /**
     * Builds the provider from every ZAViewColInst row of the old config, or of the current one
     * when oldConfig is null. It does not stop at the query's selected columns, so expression
     * columns absent from the SQL also get slots. As side effects on ctx, the axis, colour, geo
     * and code-by-index state is reset from the new column order, and ipData's view column rows
     * are replaced.
     */
    public static ZADataProvider createDataProvider(ZRQueryModel queryModel, ChartContext ctx, boolean isViewFormulaIncluded) throws Exception {

        // tempObject starts with ctx.config's rows appended. Rows matched by the criteria are
        // removed from it here and re-added during the main loop, building the target state that
        // is later merged into ipData.
        DataObject tempObject = new WritableDataObject();
        tempObject.append(ctx.config);
        DataObject ipData = ctx.getZAConfig();
        DataObject oldIpData = ctx.oldConfig != null ? ctx.oldConfig : ipData;

        int columnCount = oldIpData.size("ZAViewColInst");
        Jep jep = null;
        Jep[] jepExpr = new Jep[columnCount];
        Criteria ctr = new Criteria(new Column("ZAViewColInst", 11), Integer.valueOf(10), 13);
        Iterator<Row> viewFormulaRows = oldIpData.getRows("ZAViewColInst",ctr);
        int rsMetaSize = 0;
        HashMap<Row,Integer> vcPosMap = new HashMap<Row,Integer>();
        // Each criteria-matched row is counted and given a 1-based position in vcPosMap. For
        // example, three matches get positions 1, 2 and 3, and rsMetaRow is then sized 3.
        while(viewFormulaRows.hasNext()) {
        	Row row = viewFormulaRows.next();
        	tempObject.deleteRowIgnoreFK(row);
        	rsMetaSize++;
        	vcPosMap.put(row, rsMetaSize);
        }

        ZADataProvider dataProvider = new ZADataProvider();


        dataProvider.setDataList(queryModel.getMergedData().data);
        Map<ZRColumn, ZRSelColInfo> selColInfoMap = queryModel.getSelColInfoMap();

        dataProvider.rsMetaRow = new Row[rsMetaSize];
        dataProvider.vcPosMap = vcPosMap;
        dataProvider.metaRow = new Row[columnCount];
        dataProvider.fieldIns = new ZAFieldInstance[columnCount];
        dataProvider.metaClassName = new String[columnCount];
        dataProvider.metaColumnName = new String[columnCount];
        dataProvider.isGroupByCol = new boolean[columnCount];

        // i walks every view column row in config order. k advances only when a row is matched to
        // a selected query column, and it indexes rsMetaRow, ctx.codeByIndex and the source column
        // names.
        int i = 0;
        int k = 0;

        Row viewColExprRow;
        Row viewColLegends;
        String expr;
        Iterator<Row> zaViewRows = oldIpData.getRows("ZAViewColInst");
        int[][] codeByIndex = new int[columnCount][4];
        Map geoGroupIDXMap = new TreeMap(Collections.reverseOrder());
        List groupIDXList = new ArrayList();
        Map tempGeoGroupIDXMap = new TreeMap(Collections.reverseOrder());
        Row[] rowInst = new Row[columnCount];
        ArrayList<String> displayName = new ArrayList<String>();
        List displNames = (List) ctx.getFromContext(ZAConstants.SRC_COLNAMES);
        while(zaViewRows.hasNext()){
            Row row = zaViewRows.next();
            // A row present in the current config replaces the old-config version, so its current
            // values are used while the column order still comes from the old config.
            Row r = ipData.findRow(row);
            if(r!=null){
                row = r;
            }
            jep = null;
            ZAFieldInstance fieldIns = null;
            // Rows with both column 3 and column 17 null are not backed by a selected query
            // column. They get empty class and column names, are never group-by columns, and their
            // ZAViewColExpr expression is parsed into a per-column Jep kept in jepExpr. Such a row
            // needs a ZAViewColExpr row, or the get(4) call fails.
            if(row.get(3) == null && row.get(17) == null){
            	 dataProvider.metaRow[i] = row;
                 fieldIns = ctx.getZAFieldInstance(row);
                 dataProvider.fieldIns[i] = fieldIns;
                 dataProvider.metaClassName[i] = "";
                 dataProvider.metaColumnName[i] = "";
                 dataProvider.isGroupByCol[i] = false;
                 ctx.opMap.put(row, fieldIns);
                 viewColExprRow = oldIpData.getRow("ZAViewColExpr", row);
                 viewColLegends = oldIpData.getRow("ZALegendDetails", row);
                 expr = (String) viewColExprRow.get(4);
                 jep = ZAExprAggrOperation.getCustomisedJepForReportFormula();
                 jep.parse(expr);
                 tempObject.addRow(row);
                 tempObject.addRow(viewColExprRow);
                 if(viewColLegends != null) {
                 tempObject.addRow(viewColLegends);
                 }
                 if(oldIpData.getRow("ZAVCToCFMapper", row) != null){
                    Iterator<Row> cfRows = oldIpData.getRows("ZAVCToCFMapper", row);
                    while(cfRows.hasNext()){
                        tempObject.addRow(cfRows.next());
                    }
                }
                 // The code array for this column is built from the hashCodes of the row's own
                 // columns 5, 6, 4 and 7, in that order, because no code entry from the context
                 // exists for it.
                 codeByIndex[i][0] = row.get(5).hashCode();
                 codeByIndex[i][1] = row.get(6).hashCode();
                 codeByIndex[i][2] = row.get(4).hashCode();
                 codeByIndex[i][3] = row.get(7).hashCode();
                 displayName.add(ZAOperationUtil.getDisplayString(fieldIns.getZAOperation().getPersistedOperation(), fieldIns.getDisplayName(), ctx.getZDBRequest()));
            }
            else
            {
            	// Every other row is compared for equality against the ZA rows of the selected
            	// columns. A matching row takes its class name, column name and grouping from the
            	// query, and reuses the code array and display name at position k.
            	for (Map.Entry<ZRColumn, ZRSelColInfo> entry : selColInfoMap.entrySet()) {
                    ZRSelColInfo sci = entry.getValue();
                    Row r1 = queryModel.getQueryModelCtx().zaColMap.get(entry.getKey()).getZARow();
                    if(row.equals(r1)) {
                        dataProvider.metaRow[i] = row;
                        fieldIns = ctx.getZAFieldInstance(row);
                        dataProvider.fieldIns[i] = fieldIns;
                        dataProvider.metaClassName[i] = sci.metaClassName;
                        dataProvider.metaColumnName[i] = sci.metaColumnName;
                        dataProvider.isGroupByCol[i] = sci.grouped;
                        dataProvider.rsMetaRow[k] = row;
                        tempObject.addRow(row);
                        codeByIndex[i] = ctx.codeByIndex[k];
                        displayName.add((String) displNames.get(k));
                        k++;
                    }
                }
            }
            // jep is null for query-backed rows, so jepExpr holds parsers only at the positions of
            // expression columns.
            jepExpr[i] = jep;
            rowInst[i] = row;
            boolean isTempGeo = ctx.checkIfTempRow(row);
            // Every row must have passed through one of the branches above that assigns fieldIns
            // before it reaches this line.
            boolean isGeo = fieldIns.getZAOperation().isGeoCol() && fieldIns.getGeoRole(row) != null;
            if (isGeo) {
                // Geo columns are keyed by geo role in a reverse-ordered map, so a later column
                // with the same role replaces the earlier index.
                geoGroupIDXMap.put(fieldIns.getGeoRole(row), new Integer(i));
            }
            // The column's role comes from the hashCode of column 7 and is compared with the
            // ZAConstants axis codes; at most one branch applies to each column.
            int viewTypeCode = row.get(7).hashCode();
            if (viewTypeCode == ZAConstants.YAXIS) {
                ctx.setYIdx(i);
            } else if (viewTypeCode == ZAConstants.XAXIS) {
                ctx.setXIdx(i);
                if (isGeo) {
                    ctx.setBaseGeoColIdx(i);
                }
            } else if (viewTypeCode == ZAConstants.COLORAXIS) {
                ctx.addClrIdx(i);
            } else if (viewTypeCode == ZAConstants.TEXTAXIS) {
                ctx.setTextIdx(i);
            } else if (viewTypeCode == ZAConstants.SIZEAXIS) {
                ctx.setSizeIdx(i);
            } else if (viewTypeCode == ZAConstants.THRESHOLD) {
                ctx.setThresholdIdx(i);
            } else if (viewTypeCode == ZAConstants.LATLNG) {
                ctx.setLatLngIdx(i);
                // An X-axis geo column always sets the base geo index, but a lat-long geo column
                // sets it only when none is set yet. With a geo X at 0 and a geo lat-long at 2,
                // the base stays 0. With a geo lat-long at 1 followed by a geo X at 3, the base
                // ends at 3.
                if (isGeo && ctx.baseGeoColIdx == -1) {
                    ctx.setBaseGeoColIdx(i);
                }
            } else if (viewTypeCode == ZAConstants.GROUP) {
                if (isTempGeo ) {
                    tempGeoGroupIDXMap.put(fieldIns.getGeoRole(row), new Integer(i));
                }
                else {
                    groupIDXList.add(new Integer(i));
                }
            }
            i++;
        }

        // Rows are copied into a list before deletion so that ipData is not modified while its
        // iterator is still in use.
        Iterator<Row> toDeleteRows = ipData.getRows("ZAViewColInst");
        ArrayList<Row> toDelRows = new ArrayList<Row>();
        while(toDeleteRows.hasNext()) {
            toDelRows.add(toDeleteRows.next());
        }
        for(Row r: toDelRows){
            ipData.deleteRow(r);
        }
        ctx.setInstanceByIndex(rowInst);
        ctx.setCodeByIndex(codeByIndex);
        // Once every view column row has been removed from ipData, the diff against tempObject is
        // appended to ipData, carrying the rebuilt rows into it.
        DataObject diffData = ipData.diff(tempObject);
        ipData.append(diffData);
        dataProvider.isMultiPath = queryModel.isMultiPath();
        dataProvider.invTableObjId = queryModel.getQueryModelCtx().involvedTableObjIdList;
        dataProvider.baseTableName = queryModel.getEndNodeInfoForMissingValue() != null ? queryModel.getEndNodeInfoForMissingValue().getTableName() : null;
        dataProvider.groupedRowCount = queryModel.getMergedData().totalRecCount;
        dataProvider.jepExpr = jepExpr;
        // Operations are initialised only after instanceByIndex and codeByIndex hold the new
        // column order.
        ctx.initZAOperations();
        // The display names replace SRC_COLNAMES in the context, in the same index order as
        // rowInst.
        ctx.addInContext(ZAConstants.SRC_COLNAMES, displayName);
        ctx.updateCustomGeoGrpIdxMap(geoGroupIDXMap);
        ctx.setGeoGroupIDX(geoGroupIDXMap);
        return dataProvider;
    }

    /**
     * Maps each select position of the base path's SQL to that column's selIdx in the model. For
     * example, if the SQL selects b then a, and the model gives a selIdx 0 and b selIdx 1, the
     * result is [1, 0]. Every select column must have an entry in the model's select info.
     */
    public List<Integer> getSelColMap(ZRQueryModel qm,QRPath basePath) throws Exception {

        ArrayList<ZRQueryContext.SelColInfo> qrSelCols = basePath.getQueryContext().getSelectCols();
        List<Integer> colPosMap = new ArrayList<Integer>(qrSelCols.size());

        for(int i = 0, size = qrSelCols.size(); i < size; i++){

            Map<ZRColumn, ZRSelColInfo> selcolInfo = qm.getSelColInfo();
            ZRColumn col = qrSelCols.get(i).getZRColumn();
            int colPos = selcolInfo.get(col).selIdx;
            colPosMap.add(i, colPos);
        }

        return colPosMap;
    }


}
