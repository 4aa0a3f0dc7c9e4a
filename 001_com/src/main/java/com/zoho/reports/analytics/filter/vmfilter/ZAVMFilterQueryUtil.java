package com.zoho.reports.analytics.filter.vmfilter;

import com.zoho.reports.analytics.query.model.ZAJSONQueryUtil;
import com.zoho.reports.analytics.query.model.ZAQueryProcessor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** The queries of user filters: the filter column's values under the report's filters, and its range. */
class ZAVMFilterQueryUtil
{
	/** One page (100, from START) of the distinct values of the filter column, with the report's criteria applied. */
	static List getFilterDatawithAggCr(ZAVMFData vmfData) throws Exception
	{
		Long start = vmfData.request.getLongParam("START", 0L);
		JSONObject jsonQuery = ZAJSONQueryUtil.getJSONQueryForFilterList(vmfData.selVmfRow, vmfData.data, vmfData.ctx, start, null);
		List<Object[]> rows = new ZAQueryProcessor(vmfData.ctx, jsonQuery).fetchData().getDataList();
		List values = new ArrayList();
		for(Object[] row : rows)
		{
			values.add(row[0]);
		}
		return values;
	}

	/** {max, min} of the filter column. */
	static Object[] fetchMinMaxVals1(ZAVMFData vmfData) throws Exception
	{
		JSONObject jsonQuery = ZAJSONQueryUtil.getMaxMinJsonQuery(vmfData.selVmfRow, vmfData.ctx);
		List<Object[]> rows = new ZAQueryProcessor(vmfData.ctx, jsonQuery).fetchData().getDataList();
		return rows.isEmpty() ? new Object[]{null, null} : new Object[]{rows.get(0)[0], rows.get(0)[1]};
	}
}
