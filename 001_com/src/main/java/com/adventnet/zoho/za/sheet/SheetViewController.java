package com.adventnet.zoho.za.sheet;

import com.adventnet.persistence.DataObject;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.grid.ZDBGridRequest;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.za.AnalysisViewConfig;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.util.JSONRespGenerator;
import com.zoho.reports.analytics.filter.vmfilter.ZAVMFilterDataUtil;
import com.zoho.reports.analytics.query.model.ZADataProcessor;
import com.zoho.reports.analytics.query.model.ZADataProvider;

import org.json.JSONArray;
import org.json.JSONObject;

/** The grid views of reports (pivot, summary, analysis sheets): their data as rows of the report's columns. */
public class SheetViewController
{
	/** The report's processed data as {"columns": [names], "rows": [[values]]}. */
	public static JSONObject getDataGridJS(Long objId, ZDBGridRequest gridReq) throws Exception
	{
		ZDBRequest req = gridReq.getRequest();
		DataObject data = ((AnalysisViewConfig) ZDBCacheAPI.getConfig(objId, req)).getClonedFullDO(req);
		ChartContext ctx = new ChartContext(req, data);
		ZADataProvider dataProvider = new ZADataProcessor(ctx).getProcessedResult();
		JSONArray columns = new JSONArray();
		for(int i = 0; i < dataProvider.fieldIns.length; i++)
		{
			Object name = dataProvider.metaRow[i] == null ? null : dataProvider.metaRow[i].get(16);
			columns.put(name != null ? name : dataProvider.fieldIns[i].getDisplayName());
		}
		JSONArray rows = new JSONArray();
		for(Object item : dataProvider.getDataList())
		{
			Object[] row = (Object[]) item;
			JSONArray values = new JSONArray();
			for(int i = 0; i < row.length; i++)
			{
				values.put(JSONRespGenerator.formatJsonVal(row[i], ctx, i));
			}
			rows.put(values);
		}
		return new JSONObject().put("columns", columns).put("rows", rows);
	}

	/** Adds the criteria of the report's user filters, with their default values, to its config. */
	public static void addDefaultUserFilterCriteriaInBaseDO(long objId, DataObject data, ZDBRequest req) throws Exception
	{
		Long dbId = ZDBCacheAPI.getConfig(objId, req).getDBID();
		ZAVMFilterDataUtil.addVMFCriteriaIfNeeded(data, req, dbId, objId, false, null, new JSONObject(), null);
	}
}
