/*
 * Serves the value list of a view-level filter. HTTP events and pregeneration both go through
 * process, which hands the work to VMFilterDataResponseProvider. getDataFromDB builds the JSON
 * payload from a ZAVMFData: the factory-chosen fetcher supplies BASE_LIST, then extra info,
 * REL_LIST and VAR_LIST are added. dashboardProcessing builds a reduced DataObject for dashboard
 * requests. It holds the filter row as an XAXIS view-config row, an analysis view row and only the
 * criteria whose tables relate to the filter's table.
 */
package com.zoho.reports.analytics.filter.vmfilter;

import com.adventnet.client.view.web.DefaultViewController;
import com.adventnet.client.view.web.ViewContext;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.util.ZDBDoUtil;
import com.adventnet.zoho.za.AnalysisConfigUtil;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ViewConfigUtil;
import com.adventnet.zoho.za.ZAErrorCodes;
import com.adventnet.zoho.za.ZDBDashBoardUFDOParser;
import com.adventnet.zoho.za.rel.model.RankingFilterData;
import com.zoho.reports.analytics.interactions.raf.ZARAFUtil;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.cache.responseCache.ResponseProvider;
import com.zoho.reports.cache.responseCache.VMFilterDataResponseProvider;
import com.zoho.reports.variable.ZRDBVarInfo;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForward;
import org.json.JSONArray;
import org.json.JSONObject;

public class ZAVMFFetchController extends DefaultViewController implements ZDBMetaDataConstants, SQLQueryColConstants {

	/**
	 * Wraps the view context's request rather than the httpServletrequest argument, and returns
	 * null so no forward follows.
	 */
	public ActionForward processEvent(ViewContext viewCtx, HttpServletRequest httpServletrequest, HttpServletResponse response, String eventType) throws Exception {

		HttpServletRequest httpRequest=viewCtx.getRequest();
		ZDBRequest request = new ZDBRequestHttpImpl(httpRequest);
		process(request, response, false);
		return null;
	}

	public static void process(ZDBRequest request, HttpServletResponse response, boolean isPregen) throws Exception {

		ResponseProvider respObj = new VMFilterDataResponseProvider(request, response, isPregen);
		respObj.process();
	}

	/** Pregeneration has no servlet response; origReq is the request that asked for it, if any. */
	public static void process(ZDBRequest request, ZDBRequest origReq, boolean isPregen) throws Exception {
		// The null is cast to HttpServletResponse so that the response-taking overload is chosen
		// rather than this one.
		process(request, (HttpServletResponse) null, isPregen);
	}

	
	/**
	 * RAF criteria are put into the chart context before getFetchData runs, so the fetch sees
	 * them. VAR_LIST is built last because variableHandling reads the BASE_LIST already in
	 * fetchData.
	 */
	public static JSONObject getDataFromDB(ZAVMFData vmfData, ZDBRequest request) throws Exception {

		ZAVMFFetch fetchObj = ZAVMFFetchFactory.getFetchObject(vmfData);
		ZARAFUtil.updateRAFCriteriaInChartContext(vmfData.ctx, vmfData.data, vmfData.request);
		JSONObject fetchData = fetchObj.getFetchData(vmfData);
        ZAVMFilterDataUtil.addExtraInfo(vmfData, fetchData);
        JSONArray relFilterData = ZAVMFilterDataUtil.getRelListIfPresent(vmfData);
        fetchData.put("REL_LIST", relFilterData);
        JSONArray varList = variableHandling(fetchData, vmfData);
        fetchData.put("VAR_LIST", varList);

		return fetchData;
	}

	public static DataObject dashboardProcessing(ZDBRequest req) throws Exception {

		// PARENTVIEWID is required and is stored on the request as PARENT_TABLE_OBJID_FOR_RAF
		// before the DataObject is parsed from the request.
		Long tableObjId = req.getRequiredLongParam("PARENTVIEWID");
		req.setAttribute("PARENT_TABLE_OBJID_FOR_RAF", tableObjId);
		DataObject data = ZDBDashBoardUFDOParser.getDOfromRequest(req);
		ViewConfig tablevc = ZDBCacheAPI.getConfig(tableObjId, req);
		Long objId = req.getOptionalLongParam("OBJID");
		// Filter criteria are added to the parsed data before the filter row is looked up. The
		// optional OBJID decides, through ViewConfig.isNew, whether the view counts as new.
		ZAVMFilterDataUtil.addVMFCriteriaIfNeeded(data, req, tablevc.getDBID(), null, ViewConfig.isNew(objId), objId, new JSONObject(), null);
		String labelName = req.getRequiredParam("VMFILTERLBLNAME");
		// Same label lookup as ZAVMFData: a missing ZAVMFilters row for VMFILTERLBLNAME raises
		// VMFILTER_REMOVED.
		Row selVmfRow = ZDBDoUtil.getFirstRow("ZAVMFilters", 10, labelName, data);
		
		if (selVmfRow == null) {
			throw new ZDBException(ZAErrorCodes.VMFILTER_REMOVED, null, null);
		}
		
		// dataObj starts empty and receives several rows: the filter row converted to a
		// view-config row on the XAXIS, the ZDBDBObject row, and a ZAAnalysisView row whose first
		// two columns are -1 and PARENTVIEWID. It also gets the filter row itself and its
		// relation-criteria row when one exists.
		DataObject dataObj = DataAccess.constructDataObject();
		Row vmfVCRow = ZAVMFilterDataUtil.getVMFilterRowsAsVC(selVmfRow);
		vmfVCRow.set(7, "XAXIS");
		dataObj.addRow(vmfVCRow);
		Long tableId = ViewConfigUtil.getTblObjIdForTheRow(selVmfRow, 3, 21, req);
		ViewConfig vc = ZDBCacheAPI.getConfig(tableId, req);
		Row zdbObjRow = data.getFirstRow("ZDBDBObject");
		dataObj.addRow(zdbObjRow);
		ZRGraphModel graphModel = vc.getGraphModel(req);
		Row zavRow = new Row("ZAAnalysisView");
		zavRow.set(1, -1L);
		zavRow.set(2, tableObjId);
		dataObj.addRow(zavRow);
		dataObj.addRow(selVmfRow);
		Row vmfRelRow = ZDBDoUtil.getFirstRow("ZAVMFiltersRelCriteria", 2, selVmfRow.get(1), data);
		if (vmfRelRow != null) {
			dataObj.addRow(vmfRelRow);
		}
		// Each ZACriteria row is kept only when its table, resolved from columns 3 and 13, is in
		// the related-tables set of the filter's table. A kept criterion with no column id but a
		// formula id in column 13 also pulls in the formula columns it needs.
		Iterator<Row> ite = data.getRows("ZACriteria");
		while (ite.hasNext()) {
			Row crRow = ite.next();

			Long tblObjId = ViewConfigUtil.getTblObjIdForTheRow(crRow, 3, 13, req);
			if (!AnalysisConfigUtil.getRelatedTablesSet(tableId, graphModel).contains(tblObjId)) {
				continue;
			}
			dataObj.addRow(crRow);

			if (crRow.get(3) == null && crRow.get(13) != null) {

				RankingFilterData.addReqFormulaCols(data, dataObj, (Long) crRow.get(13));
			}

		}

		return dataObj;
		
	}
	
	/**
	 * Builds VAR_LIST only when the filter row has a variable id in column 22. It takes the
	 * variable's values for the current user, or its defaults when that list is empty, and adds
	 * those not already in BASE_LIST, unless the list holds __All__Value. The result, empty or
	 * not, is passed through getSearchedUFJSON with the request.
	 */
	private static JSONArray variableHandling(JSONObject listData , ZAVMFData vmfData) throws Exception {
		
		Long varId = (Long)vmfData.selVmfRow.get(22);
		int uiType = (Integer) vmfData.selVmfRow.get(9);
		ChartContext ctx = vmfData.ctx;
		JSONArray fetchDataJSON = (JSONArray) listData.get("BASE_LIST");
		JSONArray varList = new JSONArray();
		if(varId != null) {

			ZRDBVarInfo zrVar = ZDBCacheAPI.getDBConfig(ctx.getDBID(), vmfData.request).getZRDBVarInfo();
			List<String> valueList = zrVar.getValueListOfVariable(varId, vmfData.request.getZUID(), vmfData.request.getZAID());
			if(valueList.isEmpty()) {

				valueList = zrVar.getDefaultValueListOfVariable(varId, vmfData.request.getZAID());
			}

			List dataList = ZAVMFilterDataUtil.getDataList(fetchDataJSON);
			int size = valueList.size();
			// uiType 2 adds one [criteria, display] pair per missing value, uiType 4 joins all
			// missing values into a single pair, and other types add nothing. Commas inside a
			// value become --C-- in the criteria form while the display form keeps them, so a,b
			// gives the pair [a--C--b, a,b].
			switch(uiType)
			{
			case 2:
				if(size>0 && !valueList.contains("__All__Value")) {

					for(int i=0; i < valueList.size();i++) {

						String val = valueList.get(i);
						if(val != null && !dataList.contains(val.replaceAll(",", "--C--"))) {

						    JSONArray temp = new JSONArray();
					    	temp.put(0, val.replaceAll(",", "--C--"));
					    	temp.put(1, val);
					    	varList.put(temp);
						}
					}
				}
				break;
				case 4:
					StringBuilder criteriaVal = new StringBuilder();
					StringBuilder displayVal = new StringBuilder();
					if(size>0 && !valueList.contains("__All__Value")) {

						for(int i=0; i < size;i++) {

							StringBuilder val = new StringBuilder((String)valueList.get(i));
							if(val != null && !dataList.contains(ZAVMFilterDataUtil.replaceAll(val, ",", "--C--"))) {

								criteriaVal.append(ZAVMFilterDataUtil.replaceAll(val,",","--C--"));
								displayVal.append(val);
								// The separator is skipped only after the last index, so if the
								// last value is already in dataList the joined strings end with a
								// comma.
								if(i<size-1) {

									criteriaVal.append(",");
									displayVal.append(",");
								}
							}
						}

						if(criteriaVal.length()>0) {

							JSONArray temp = new JSONArray();
							temp.put(0, criteriaVal.toString());
							temp.put(1, displayVal.toString());
							varList.put(temp);
						}
					}
					break;
			}
		}
		varList = ZAVMFilterDataUtil.getSearchedUFJSON(varList, vmfData.request);
		return varList;
	}
	
}
