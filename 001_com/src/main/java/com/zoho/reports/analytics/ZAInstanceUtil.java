/*
 * Builds the field instance that a chart context uses for one column or formula, either from
 * request parameters or from a stored view-config row. Both getZAFieldInstance overloads follow
 * the same path. They reduce the add-on type and operation strings to hash codes and treat COUNT
 * as a numeric analysis. They return a ZAFormulaFieldInstance when only a formula id is present.
 * Otherwise they look up column metadata, switch GROUPBY on boolean columns to GROUPBY_BOOLEAN and
 * return a ZAColumnFieldInstance. The request-based path also copies the formula's config rows
 * into the context's config DataObject before the formula is resolved.
 */
package com.zoho.reports.analytics;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZAConstants;
import com.adventnet.zoho.za.ZADataConstants;
import com.adventnet.zoho.za.ZAFieldInstance;
import com.adventnet.zoho.za.ZAFilterUtil;
import com.adventnet.zoho.za.column.ZAColumnFieldInstance;
import com.adventnet.zoho.za.operation.OperationUtil;
import com.zoho.reports.analytics.formula.ZAFormulaFieldInstance;
import com.zoho.reports.framework.formula.ZDBFormulaConfig;
import com.zoho.reports.framework.formula.ZDBFormulaUtil;

import java.util.Iterator;

public class ZAInstanceUtil {
	
	
	/**
	 * Reads ADDONTYPE, OPERATION, SUBTYPE (default 1), COLID, po and ft from the request; COLID,
	 * po and ft must parse as numbers or a NumberFormatException is thrown. When criteriaHandle is
	 * true the operation code is remapped for the analysis and filter type, unless the operation
	 * is a system formula operation, which turns that handling off.
	 */
	public static ZAFieldInstance getZAFieldInstance(ChartContext ctx, boolean criteriaHandle)
            throws Exception {

		ZDBRequest request = ctx.getZDBRequest();
        // The add-on type and operation strings are compared by hashCode against the int constants
        // in ZAConstants.
        int analysisCode = request.getParameter("ADDONTYPE").hashCode();
        String operation = request.getParameter("OPERATION");
        int opCode = operation.hashCode();
        int filterType = request.getLongParam("SUBTYPE", 1L).intValue();
        Long colId = Long.parseLong(request.getParameter("COLID"));
        Long tblObjId = Long.parseLong(request.getParameter("po"));

        // A COUNT yields a number whatever the column's type, so the analysis is treated as
        // NUMBER.
        if(opCode == ZAConstants.COUNT) {

            analysisCode = ZAConstants.NUMBER;
        }

        int fieldType = Integer.parseInt(request.getParameter("ft"));
        
        Long formulaId = null;
        
        // field type 0: the passed column id is a formula id
        if(fieldType == 0) {

			// For field type 0 the id in COLID is a formula id. Moving it to formulaId and
			// clearing colId sends control into the formula branch further down. addFormulaConfig
			// runs first so the formula's rows are present in the context config.
			formulaId = colId;
			colId = null;
			addFormulaConfig(ctx, formulaId, tblObjId);
        }
        
        // System formula operations are handled as numeric formulas. If no formula id was passed,
        // the view config's system formula for this column and formula type supplies one. colId is
        // then cleared so the formula branch is taken and criteria remapping is skipped.
        if (ZDBFormulaUtil.isSysFormulaOp(operation)) {
        	
            analysisCode = ZAConstants.NUMBER;
            fieldType = 0;
            if(formulaId == null) {
            	
            	ViewConfig vc = ZDBCacheAPI.getConfig(tblObjId, request);
            	formulaId = vc
                        .getSysFormulaConfig(colId, ZDBFormulaUtil.getFormulaType(operation), request)
                        .getFormulaId();
            }
            criteriaHandle = false;
			colId = null;
        }

        if(criteriaHandle) {

            opCode = ZAFilterUtil.getZAOperationOpCode(analysisCode, opCode, filterType);
        }

        ViewConfig vc = ZDBCacheAPI.getConfig(tblObjId, request);

        if(colId == null && formulaId != null) {

			ZDBFormulaConfig fc = vc.getFormulaConfig(formulaId, request);
			return new ZAFormulaFieldInstance(fc, ctx.getZDBRequest());
        }

        // Elements 12 and 13 of the column metadata are the column and referenced-column data
        // types checked against BOOLEAN below. Element 9 of the column details is the Long passed
        // as the instance's last argument, the slot the row-based overload fills with the table
        // object id.
        Object[] metaData = vc.getColMetaModelByColId(colId);
        String colDataType = (String) metaData[12];
        String refColDataType = (String) metaData[13];

        Object[] filterColDetails = (Object[]) vc.getColDetails().get(colId);

        // Grouping on a boolean column, or on one that references a boolean column, uses
        // GROUPBY_BOOLEAN instead of plain GROUPBY.
        if (opCode == ZAConstants.GROUPBY && ("BOOLEAN".equals(colDataType) || "BOOLEAN".equals(refColDataType))) {
                opCode = ZADataConstants.GROUPBY_BOOLEAN;
        }

        return new ZAColumnFieldInstance(OperationUtil.getZAOperation(opCode), colId, ctx, (Long) filterColDetails[9]);
    }
	
	
	/**
	 * Same resolution driven by a stored view-config row, where index 6 holds the add-on type, 4
	 * the operation, 3 the column id and 17 the formula id. No criteria remapping is done, and the
	 * table object id comes from the context's graph model rather than the request.
	 */
	public static ZAFieldInstance getZAFieldInstance(ChartContext ctx, Row vcRow) throws Exception {
		
		ZDBRequest request = ctx.getZDBRequest();
		int analysisCode = vcRow.get(6).hashCode();
		int opCode = vcRow.get(4).hashCode();
		Long colId = (Long)vcRow.get(3);
		Long formulaId = (Long)vcRow.get(17);
		
        if(opCode == ZAConstants.COUNT) {

            analysisCode = ZAConstants.NUMBER;
        }
        
        if(colId == null && formulaId != null) {

			// For a formula-only row the operation cell is overwritten with AGG_FORMULA, so the
			// caller's row is changed. The formula's parent object id is read from its ZDBFCRef
			// row, which must already be in the context config for fcRow to be non-null.
			vcRow.set(4, "AGG_FORMULA");
			
			Row pkRow = new Row("ZDBFCRef");
			pkRow.set(1, formulaId);
			
			Row fcRow = ctx.getZAConfig().getRow("ZDBFCRef", pkRow);
			Long parentObjId = (Long) fcRow.get(2);
			
			ViewConfig vc = ZDBCacheAPI.getConfig(parentObjId, request);
			ZDBFormulaConfig fc = vc.getFormulaConfig(formulaId, request);

			return new ZAFormulaFieldInstance(fc, ctx.getZDBRequest());
        }
        
      
		// Metadata comes from the context's cached column metadata. Element 29 is the tab id, and
		// element 3 of that tab's details is the table object id handed to the field instance.
		Object[] metaData = (Object[]) ctx.getZDBColMetaData().get(colId);
		String colDataType = (String) metaData[12];
		String refColDataType = (String) metaData[13];
		Long tabId = (Long) metaData[29];
		Object[] tabData = ctx.getGraphModel().getTabDetById(tabId);
		Long tblObjId = (Long) tabData[3];
		
        if (opCode == ZAConstants.GROUPBY && ("BOOLEAN".equals(colDataType) || "BOOLEAN".equals(refColDataType))) {
                opCode = ZADataConstants.GROUPBY_BOOLEAN;
        }
		return new ZAColumnFieldInstance(OperationUtil.getZAOperation(opCode), colId, ctx, tblObjId);
	}
	
	/**
	 * Copies the formula's ZDBFormulaColumn, ZDBInvFormulaCols and ZDBFCRef rows into the context
	 * config, but only when its first ZDBFormulaColumn row is not there yet. Repeated calls for
	 * the same formula therefore add nothing twice.
	 */
	private static void addFormulaConfig(ChartContext ctx, Long formulaId, Long parentObjId) throws Exception {
		
		DataObject data = ctx.getZAConfig();
		ZDBRequest req = ctx.getZDBRequest();
		ViewConfig vc = ZDBCacheAPI.getConfig(parentObjId, req);
		DataObject formula = vc.getFormulaConfig(formulaId, req).getConfig();
		Row formulaRow = formula.getFirstRow("ZDBFormulaColumn");
		if(data.getRow("ZDBFormulaColumn", formulaRow) == null)
		{
			addRows(formula,data,"ZDBFormulaColumn");
			addRows(formula,data,"ZDBInvFormulaCols");				addRows(formula,data,"ZDBFCRef");
		}
	}
	/**
	 * Adds every row of tableName from src to dest, without checking which rows dest already
	 * holds.
	 */
	private static void addRows(DataObject src, DataObject dest, String tableName) throws Exception {
		
		Iterator<Row> ite = src.getRows(tableName);
		while(ite.hasNext()) {

			Row r = ite.next();
			dest.addRow(r);
		}
	}

}
