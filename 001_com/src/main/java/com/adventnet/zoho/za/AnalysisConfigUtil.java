package com.adventnet.zoho.za;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.za.rel.ZRRelationshipModel;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/** Facts about a report config that its callers decide on: locale use, related tables. */
public class AnalysisConfigUtil
{
	/**
	 * Whether the report's output depends on the user's locale: it groups by date parts (month
	 * and weekday names, formatted dates), so cached responses must be kept per locale.
	 */
	public static boolean isLocaleUsed(DataObject data, Long parentId, ZDBRequest req) throws Exception
	{
		Iterator<Row> it = data.getRows("ZAViewColInst");
		while(it.hasNext())
		{
			if("ABSDATECATEGORICAL".equals(it.next().get(6)))
			{
				return true;
			}
		}
		return false;
	}

	/** Locale use of a saved view: a report by its config; a table view shows its data as stored. */
	public static boolean isLocaleUsed(Long objId, ZDBRequest req) throws Exception
	{
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		return vc instanceof AnalysisViewConfig && isLocaleUsed(((AnalysisViewConfig) vc).getAnalysisDO(req), objId, req);
	}

	/** The tables (by object id) a table is related to, itself included. */
	public static Set<Long> getRelatedTablesSet(Long tableObjId, ZRGraphModel graphModel)
	{
		Set<Long> objIds = new LinkedHashSet<Long>();
		for(Long tableId : ZRGraphUtil.getRelatedTablesId(graphModel, ZRGraphUtil.getTableIdByTableObjId(graphModel, tableObjId)))
		{
			objIds.add(ZRGraphUtil.getTableObjIdByTableId(graphModel, tableId));
		}
		return objIds;
	}

	public static Set<Long> getRelatedTablesSet(Long tableObjId, ZRRelationshipModel relModel) throws Exception
	{
		return getRelatedTablesSet(tableObjId, relModel.getGraphModel());
	}

	/** The tables (by name) a table is related to, itself included. */
	public static Set<String> getRelatedTablesSet(String tableName, ZRGraphModel graphModel)
	{
		Set<String> names = new LinkedHashSet<String>();
		for(Long tableId : ZRGraphUtil.getRelatedTablesId(graphModel, ZRGraphUtil.getTableIdByTableName(graphModel, tableName)))
		{
			names.add(ZRGraphUtil.getTableNameByTableId(graphModel, tableId));
		}
		return names;
	}
}
