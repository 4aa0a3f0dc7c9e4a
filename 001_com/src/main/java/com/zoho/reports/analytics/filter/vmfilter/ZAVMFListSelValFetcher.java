/*
 * Builds the list for a filter that shows its selected values. The stored criteria values are used
 * directly, or, when isQueryNeeded says so, replaced by the result of a query run with the
 * selection added for a while as a ZACriteria row. The $$$Others$$$ marker is taken out of the
 * list and reported separately through containsOthers.
 */
package com.zoho.reports.analytics.filter.vmfilter;

import com.adventnet.persistence.Row;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZAVMFListSelValFetcher implements ZAVMFFetch {

	@Override
	public JSONObject getFetchData(ZAVMFData vmfData) throws Exception {
		
		JSONArray listArray;
		boolean othersInAppendList; 
		boolean includeCr = vmfData.request.getBooleanParam("INCLUDECR",true);
    	boolean isCascadeList = (Boolean) vmfData.selVmfRow.get(20);
    	// others irrespective of prevcr
		List criList = ZAVMFilterDataUtil.getCrObjArrayListNew(vmfData.selVmfRow);
		boolean containsOthers = criList.contains("$$$Others$$$");
		boolean isQueryNeeded = isQueryNeeded(vmfData, includeCr);
		// The criteria row built from the selection is added to the shared data before operations
		// are generated and the query runs. It is deleted afterwards so vmfData.data ends as it
		// started.
		if(isQueryNeeded) {

			Row zaCritRow = ZAVMFilterDataUtil.getSelListAsCritRow(vmfData.selVmfRow);
			zaCritRow.set(8, false);
			vmfData.data.addRow(zaCritRow);
			vmfData.ctx.genRowZAOperation(zaCritRow);
			vmfData.ctx.genRowZAOperation(vmfData.selVmfRow);
			criList = ZAVMFilterQueryUtil.getFilterDatawithAggCr(vmfData);
			criList = ZAVMFilterDataUtil.convertToCriteriaFormat(vmfData.ctx, criList ,vmfData.selVmfRow); 
			vmfData.data.deleteRow(zaCritRow);
			othersInAppendList = criList.contains("$$$Others$$$");
			if(containsOthers || othersInAppendList) {

				// List.remove drops only the first $$$Others$$$ entry.
				criList.remove("$$$Others$$$");
			}
			listArray = ZAVMFilterDataUtil.getFormatedListData(vmfData, criList, vmfData.selVmfRow);
			listArray = ZAVMFilterDataUtil.appendSelVals_new(vmfData, listArray);
			
		}
		else {

			othersInAppendList = criList.contains("$$$Others$$$");
			if(containsOthers || othersInAppendList) {

				criList.remove("$$$Others$$$");
			}
			listArray = ZAVMFilterDataUtil.getFormatedListData(vmfData, criList, vmfData.selVmfRow);
			listArray = ZAVMFilterDataUtil.appendSelVals_new(vmfData, listArray);
			listArray = ZAVMFilterDataUtil.getSearchedUFJSON(listArray, vmfData.request);
			listArray = ZAVMFilterDataUtil.sortData(listArray, vmfData.selVmfRow, vmfData.ctx);
		}
			
		JSONObject listObj = new JSONObject();
		listObj.put("BASE_LIST", listArray);
		// containsOthers is true when the list before formatting held the marker. Failing that,
		// when the stored selection held it, it is true for a non-cascaded list and, for a
		// cascaded list, only when INCLUDECR is false.
		boolean others = othersInAppendList ? true : containsOthers ? ( isCascadeList ? ! includeCr : true) : false;
		listObj.put("containsOthers", others );

		return listObj;
	}
	
	/**
	 * ABSDATECATEGORICAL queries when the operation is ABS or INCLUDECR is true. NUMBER queries
	 * only for CONTINUOUS with subtype 1. CATEGORICAL queries when column 11 or 20 of the row is
	 * true or INCLUDECR is true. Any other type follows INCLUDECR.
	 */
	private boolean isQueryNeeded(ZAVMFData vmfData, boolean includeCr) {
	
		Row selVmfRow = vmfData.selVmfRow;
		String addOnType = (String) selVmfRow.get(4);
		String operation = (String) selVmfRow.get(5);
		int subType = (Integer) selVmfRow.get(7);
		
		switch (addOnType) {
		
		case "ABSDATECATEGORICAL":
			
			return operation.equals("ABS") || (operation.equals("REL") && includeCr) || includeCr;
			
		case "NUMBER":
			
			return operation.equals("CONTINUOUS") && subType == 1;
			
		case "CATEGORICAL":

			return (Boolean) selVmfRow.get(11) || (Boolean) selVmfRow.get(20) || includeCr;
			
		default:
			
			return includeCr;
		}
	}



}
