/*
 * Fetches every value of a filter's column. A non-cascaded seasonal relative date filter takes its
 * values from the predefined seasonal date list instead of a query: addOnType ABSDATECATEGORICAL,
 * operation REL, column 11 true, requested with INCLUDECR false. Otherwise a query with aggregate
 * criteria supplies them. Both paths format the list and append the selected values. The result
 * goes under BASE_LIST with containsOthers false.
 */
package com.zoho.reports.analytics.filter.vmfilter;

import com.adventnet.zoho.za.ZAFilterConstants;
import com.adventnet.zoho.za.filter.PredefinedFilters;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZAVMFListAllValFetcher implements ZAVMFFetch {
	
	@Override
	public JSONObject getFetchData(ZAVMFData vmfData) throws Exception {
		
		vmfData.ctx.genRowZAOperation(vmfData.selVmfRow);
		List origData = new ArrayList();
		String addOnType = (String) vmfData.selVmfRow.get(4);
		String operation = (String) vmfData.selVmfRow.get(5);
		int filterType = (Integer) vmfData.selVmfRow.get(7);
		JSONArray listData = new JSONArray();
		boolean includeCr = vmfData.request.getBooleanParam("INCLUDECR",true);
		boolean isCascaded = (Boolean) vmfData.selVmfRow.get(20);
		
		if(!isCascaded &&(Boolean)vmfData.selVmfRow.get(11) &&  addOnType.equals("ABSDATECATEGORICAL") && operation.equals("REL") && !includeCr) {
			
			// The filter type minus 100 indexes the second row of FILTER_DT_OPCODES, so subtype
			// 103 reads index 3. The localized list is read at every second index, taking elements
			// 0, 2, 4 and so on.
			int operationCode = ZAFilterConstants.FILTER_DT_OPCODES[1][filterType-100];
			List list = PredefinedFilters.SEASONAL_DT_MAP.get(operationCode).getI18Ned(vmfData.request);
			for(int i =0; i<list.size();i+=2) {

				origData.add(list.get(i));
			}

			listData = ZAVMFilterDataUtil.getFormatedListData(vmfData, origData, vmfData.selVmfRow);
			listData = ZAVMFilterDataUtil.appendSelVals_new(vmfData, listData);
			listData = ZAVMFilterDataUtil.getSearchedUFJSON(listData, vmfData.request);
		}
		else {

			origData = ZAVMFilterQueryUtil.getFilterDatawithAggCr(vmfData);
			origData = ZAVMFilterDataUtil.convertToCriteriaFormat(vmfData.ctx,origData,vmfData.selVmfRow);
			listData = ZAVMFilterDataUtil.getFormatedListData(vmfData, origData, vmfData.selVmfRow);
			listData = ZAVMFilterDataUtil.appendSelVals_new(vmfData, listData);
		}
		
		JSONObject listArray=new JSONObject();
		listArray.put("BASE_LIST", listData);
		listArray.put("containsOthers", false);
		return listArray;
	}

}
