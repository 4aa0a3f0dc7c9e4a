package com.zoho.reports.analytics.interactions.raf;

import com.adventnet.persistence.DataObject;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.za.ChartContext;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Report as filter: the rows a user picks in one report of a dashboard filter the others. The
 * request carries them in RAF_CRITERIA as {position: [MDF entry, ...]}, each entry in the AQL
 * MDF form [query or values, include, [select columns]].
 */
public class ZARAFUtil
{
	public static final String RAF_CRITERIA = "RAF_CRITERIA";

	/** The criteria whose columns belong to tables of the database; null when there are none. */
	public static HashMap<Integer, ArrayList> getValidRAFJSONCriteria(DataObject data, ZDBRequest req, Long dbId) throws Exception
	{
		String rafParam = req.getParameter(RAF_CRITERIA);
		if(rafParam == null || rafParam.trim().isEmpty())
		{
			return null;
		}
		ZRGraphModel graphModel = ZDBCacheAPI.getDBConfig(dbId, req).getGraphModel();
		JSONObject rafJson = new JSONObject(rafParam);
		HashMap<Integer, ArrayList> criteriaMap = new HashMap<Integer, ArrayList>();
		Iterator<String> positions = rafJson.keys();
		while(positions.hasNext())
		{
			String position = positions.next();
			JSONArray entries = rafJson.getJSONArray(position);
			ArrayList<JSONArray> validEntries = new ArrayList<JSONArray>();
			for(int i = 0; i < entries.length(); i++)
			{
				JSONArray entry = entries.getJSONArray(i);
				if(isValidEntry(entry, graphModel))
				{
					validEntries.add(entry);
				}
			}
			if(!validEntries.isEmpty())
			{
				criteriaMap.put(Integer.valueOf(position), validEntries);
			}
		}
		return criteriaMap.isEmpty() ? null : criteriaMap;
	}

	private static boolean isValidEntry(JSONArray entry, ZRGraphModel graphModel)
	{
		if(entry.length() < 3 || !(entry.opt(1) instanceof Boolean) || !(entry.opt(2) instanceof JSONArray))
		{
			return false;
		}
		JSONArray selExps = entry.getJSONArray(2);
		for(int i = 0; i < selExps.length(); i++)
		{
			JSONArray selExp = selExps.optJSONArray(i);
			if(selExp == null || graphModel.getTabDetByObjId(Long.parseLong(selExp.getString(0))) == null)
			{
				return false;
			}
		}
		return selExps.length() > 0;
	}

	/** Responses filtered by other reports are not cached for the users listed under za.raf.contentcache.disable. */
	public static boolean isRafContentCacheDisabled(Long dbId, ZDBRequest req) throws Exception
	{
		return ZDBGlobalSettings.isNewImplmn(req.getZUID(), "za.raf.contentcache.disable");
	}

	/** Part of the response cache key that tells the applied criteria apart; "" without criteria. */
	public static String getRAFCacheKey(Map criteriaMap, Long dbId, ZDBRequest req)
	{
		if(criteriaMap == null || criteriaMap.isEmpty())
		{
			return "";
		}
		return ":RAF:" + DigestUtils.md5Hex(new TreeMap(criteriaMap).toString());
	}

	/** Puts the criteria into the chart context, where the JSON query takes them as MDF filters. */
	public static void updateRAFCriteriaInChartContext(ChartContext ctx, DataObject data, ZDBRequest req) throws Exception
	{
		HashMap<Integer, ArrayList> criteriaMap = getValidRAFJSONCriteria(data, req, ctx.getDBID());
		if(criteriaMap == null)
		{
			return;
		}
		JSONArray rafCriteria = new JSONArray();
		for(ArrayList entries : new TreeMap<Integer, ArrayList>(criteriaMap).values())
		{
			for(Object entry : entries)
			{
				rafCriteria.put(entry);
			}
		}
		ctx.addInContext(RAF_CRITERIA, rafCriteria);
	}
}
