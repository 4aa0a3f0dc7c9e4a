package com.adventnet.zoho.za.rel.model;

import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.sqltable.SQLTableController;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZAFieldInstance;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;
import com.zoho.reports.analytics.query.model.ZADataProvider;
import com.zoho.reports.analytics.query.model.ZAJSONQueryUtil;
import com.zoho.reports.analytics.query.model.ZAQueryProcessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The query model of a report: the columns it selects (its view column rows that read a column or
 * formula), the query built for them by the report query processor, and the fetched rows.
 */
public class ZRQueryModel
{
	/** Settings and results of the query shared with its callers. */
	public static class QueryModelCtx
	{
		public List<Long> involvedTableObjIdList = new ArrayList<Long>();
		public Map<ZRColumn, ZRColumn> zaColMap = new HashMap<ZRColumn, ZRColumn>();
		private int defaultLimit = -1;
		private boolean alertFlag;

		public void setDefaultLimit(int defaultLimit)
		{
			this.defaultLimit = defaultLimit;
		}

		public void setAlertFlag(boolean alertFlag)
		{
			this.alertFlag = alertFlag;
		}
	}

	/** The fetched rows and the number of groups the query found. */
	public static class MergedData
	{
		public List data = new ArrayList();
		public long totalRecCount = -1;
	}

	private final ChartContext ctx;
	private final QueryModelCtx modelCtx = new QueryModelCtx();
	private final MergedData mergedData = new MergedData();
	private final Map<ZRColumn, ZRSelColInfo> selColInfo = new LinkedHashMap<ZRColumn, ZRSelColInfo>();
	private boolean rowCountFetch;
	private int[] limit;
	private ZAQueryProcessor processor;
	private String baseTableName;

	ZRQueryModel(ChartContext ctx) throws Exception
	{
		this.ctx = ctx;
		Iterator<Row> it = ctx.getZAConfig().getRows("ZAViewColInst");
		int idx = 0;
		while(it.hasNext())
		{
			Row row = it.next();
			if(row.get(3) == null && row.get(17) == null)
			{
				continue;
			}
			ZRColumn col = new ZRColumn(ctx, row);
			ZAFieldInstance field = col.getZAFieldInstance();
			selColInfo.put(col, new ZRSelColInfo(idx, Object.class.getName(), "COL_" + (idx + 1), !field.isMeasure()));
			modelCtx.zaColMap.put(col, col);
			if(baseTableName == null && !field.isMeasure() && field.getTableObjId() != null)
			{
				baseTableName = ZRGraphUtil.getTableNameByTableObjId(ctx.getGraphModel(), field.getTableObjId());
			}
			idx++;
		}
	}

	private ZAQueryProcessor getProcessor() throws Exception
	{
		if(processor == null)
		{
			JSONObject jsonQuery = ZAJSONQueryUtil.getJsonQuery(ctx.getZAConfig(), ctx);
			int[] lim = limit != null ? limit : (modelCtx.defaultLimit > 0 ? new int[]{0, modelCtx.defaultLimit + 1} : null);
			if(lim != null && lim[0] >= 0 && lim[1] >= 0)
			{
				jsonQuery.put("Offset", lim[0]);
				jsonQuery.put("Limit", lim[1]);
			}
			processor = new ZAQueryProcessor(ctx, jsonQuery);
			processor.setFetchRowCount(rowCountFetch);
			modelCtx.involvedTableObjIdList = new ArrayList<Long>(processor.getInvTableObjIds());
		}
		return processor;
	}

	public QueryModelCtx getQueryModelCtx()
	{
		return modelCtx;
	}

	/** The paths of the query: one, the processor joins the tables itself. */
	public List<QRPath> getPathList() throws Exception
	{
		return Collections.singletonList(new QRPath(new ZRQueryContext(getProcessor(), selColInfo, baseTableName)));
	}

	public boolean isMultiPath()
	{
		return false;
	}

	public Map<ZRColumn, ZRSelColInfo> getSelColInfoMap()
	{
		return selColInfo;
	}

	public Map<ZRColumn, ZRSelColInfo> getSelColInfo()
	{
		return selColInfo;
	}

	public void enableTotalRowCountFetch(boolean rowCountFetch)
	{
		this.rowCountFetch = rowCountFetch;
	}

	/** Offset and number of rows to fetch. */
	public void setLimit(int offset, int count)
	{
		this.limit = new int[]{offset, count};
	}

	public int getViewType()
	{
		return ctx.getViewType();
	}

	public void fetchData() throws Exception
	{
		ZADataProvider dataProvider = getProcessor().fetchData();
		mergedData.data = dataProvider.getDataList();
		mergedData.totalRecCount = dataProvider.groupedRowCount;
	}

	public MergedData getMergedData()
	{
		return mergedData;
	}

	/** The table missing dimension values are taken from: the table of the first dimension. */
	public ZRTable getEndNodeInfoForMissingValue()
	{
		return baseTableName == null ? null : new ZRTable(baseTableName);
	}

	/** Brings the query tables among the tables a query reads up to date before it runs. */
	public static void refreshInvolvedQueryTables(List<Long> tableObjIds, ZDBRequest req) throws Exception
	{
		for(Long tableObjId : tableObjIds)
		{
			ViewConfig vc = ZDBCacheAPI.getConfig(tableObjId, req);
			if(vc.getViewType() == 6)
			{
				SQLTableController.checkParentAndRefreshQT(vc, req);
			}
		}
	}
}
