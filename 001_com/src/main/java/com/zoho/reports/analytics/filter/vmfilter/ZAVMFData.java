/*
 * Holds the state shared by one filter-value fetch: the selected filter row, the analysis
 * DataObject, its chart context, the request, the filter label and the parent table object id. The
 * request constructor finds and validates the filter row itself. The second constructor takes a
 * row and context already chosen by the caller.
 */
package com.zoho.reports.analytics.filter.vmfilter;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.ZDBDoUtil;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ViewConfigUtil;
import com.adventnet.zoho.za.ZAErrorCodes;
import com.adventnet.zoho.za.ZDBAnalysisUtil;
import com.adventnet.zoho.za.vmfilter.ZAVMFilterUtil;
import com.zoho.reports.analytics.query.model.ZAQueryDataUtil;

public class ZAVMFData {
	
	final Row selVmfRow;
	public final DataObject data;
	final ChartContext ctx;
	final ZDBRequest request;
	final String labelName;
	final Long parentTableId;
	
	/**
	 * Looks up the ZAVMFilters row whose column 10 equals VMFILTERLBLNAME. It throws
	 * VMFILTER_REMOVED when no such row exists or when the row's column or formula id differs from
	 * COLID. A clone of data is stored on the request as ZAVMF_BASEDAO before aggregation select
	 * columns are removed, which happens only when AQL is off.
	 */
	public ZAVMFData(DataObject data, ZDBRequest request) throws Exception {

		String labelName = request.getRequiredParam("VMFILTERLBLNAME");
		Row selVmfRow = ZDBDoUtil.getFirstRow("ZAVMFilters", 10, labelName, data);
		
		if (selVmfRow == null) {
			throw new ZDBException(ZAErrorCodes.VMFILTER_REMOVED, null, null);
		}
		
		Long colOrForId = ZAVMFilterDataUtil.getVMFColOrFormulaId(selVmfRow);
		Long clientColId = request.getRequiredLongParam("COLID");
		
		if (!clientColId.equals(colOrForId)) {
			throw new ZDBException(ZAErrorCodes.VMFILTER_REMOVED, null, null);
		}
		
		request.setAttribute("ZAVMF_BASEDAO", data.clone());
		this.selVmfRow = selVmfRow;
		this.request = request;
		this.labelName = labelName;
		this.ctx = ZDBAnalysisUtil.getBestChart(data, request, 10);
		this.parentTableId = ViewConfigUtil.getTblObjIdForTheRow(this.selVmfRow, 3, 21, request);
		if (!ZAQueryDataUtil.enableAQL(ctx)) {
			ZAVMFilterUtil.removeAggreationSelCols(data);
		}
		this.data = data;
	}
	
	/**
	 * Does no validation; the label still comes from VMFILTERLBLNAME on the context's request.
	 */
	public ZAVMFData(DataObject data, ChartContext ctx, Row row) throws Exception {
		
		this.request = ctx.getZDBRequest();
		String labelName = request.getRequiredParam("VMFILTERLBLNAME");
		this.selVmfRow = row;
		this.labelName = labelName;
		this.ctx = ctx;
		this.data = data;
		this.parentTableId = ViewConfigUtil.getTblObjIdForTheRow(this.selVmfRow, 3, 21, request);
	}

	public ChartContext getChartContext() {
		return ctx;
	}
}
