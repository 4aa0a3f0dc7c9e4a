package com.adventnet.zoho.za.zrmaps;

import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZALegendUtil;
import com.adventnet.zoho.za.ZAUtil;
import com.zoho.reports.analytics.visualization.chart.json.JSOND3;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Helpers of the map charts. */
public class ZRMapUtil
{
	/**
	 * Whether a feature setting is on for the request's user: the setting is "true" or "all", or
	 * a comma-separated list holding the user's email id or user id.
	 */
	public static boolean isPropEnabledForUser(String prop, ZDBRequest req)
	{
		String value = ZDBGlobalSettings.get(prop, "false").trim();
		if("true".equalsIgnoreCase(value) || "all".equalsIgnoreCase(value))
		{
			return true;
		}
		for(String user : value.split(","))
		{
			user = user.trim();
			if(!user.isEmpty() && (user.equalsIgnoreCase(String.valueOf(req.getEmailId())) || user.equals(String.valueOf(req.getZUID()))))
			{
				return true;
			}
		}
		return false;
	}

	/** The map variant of the user's country: INDIA, CHINA or DEF. */
	public static String getVariantByLocale(ZDBRequest req)
	{
		Object country = req.getAttribute("USER_COUNTRY");
		String code = country != null ? country.toString() : Locale.getDefault().getCountry();
		return "IN".equalsIgnoreCase(code) ? "INDIA" : ("CN".equalsIgnoreCase(code) ? "CHINA" : "DEF");
	}

	public static Object[] getBaseGeoColDet(ChartContext ctx) throws Exception
	{
		return getBaseGeoColDet(ctx, false);
	}

	/** The base geo column of a map: {its view column row, its table's object id, its geo role}. */
	public static Object[] getBaseGeoColDet(ChartContext ctx, boolean includeLatLng) throws Exception
	{
		Row row = ctx.baseGeoColIdx == -1 ? null : ctx.getInstanceByIndex(ctx.baseGeoColIdx);
		if(row == null)
		{
			return new Object[]{null, null, null};
		}
		return new Object[]{row, ctx.getZAFieldInstance(row).getTableObjId(), ctx.getBaseGeoRole()};
	}

	/** The locations the user placed by hand for a table and role: name to {latitude, longitude}. */
	public static Map<String, Object[]> getCustomGeoLocsOfTblByRole(Long tblObjId, Integer geoRole, ZDBRequest req) throws Exception
	{
		Map<String, Object[]> locs = new HashMap<String, Object[]>();
		if(tblObjId == null)
		{
			return locs;
		}
		List<Object[]> rows = SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZRGetCustomGeoLocations", new Object[][]{{"OBJID", tblObjId}}), null);
		for(Object[] row : rows)
		{
			if(geoRole == null || geoRole.equals(((Number) row[0]).intValue()))
			{
				locs.put((String) row[1], new Object[]{row[2], row[3]});
			}
		}
		return locs;
	}

	/** The user may place unknown locations of a table when they may change it. */
	public static boolean isUnknownDataEditable(Long tblObjId, ZDBRequest req) throws Exception
	{
		return tblObjId != null && req.getZUID() != null && String.valueOf(req.getZUID()).equals(String.valueOf(ZDBCacheAPI.getConfig(tblObjId, req).viewDet[11]));
	}

	/** The stops of a map's heat colour band: count + 1 values from min to max. */
	public static List<Double> getStopsForGeoHeatMap(ChartContext ctx, double clrMax, double clrMin, int count)
	{
		return ZAUtil.getStopsForColorBand(ctx, clrMax, clrMin, count);
	}

	/** The legend of a map, as of any chart. */
	public static void getLegendJSONData(Row viewRow, JSOND3 d3, String legTitle, boolean isLegFilter, boolean isImgMashup, ChartContext ctx) throws Exception
	{
		ZALegendUtil.getLegendJSONData(viewRow, d3, legTitle, isLegFilter, isImgMashup, ctx);
	}

	/** The database of the request: its DBID parameter, else the database of its view (OBJID). */
	public static Long getDBIDFromReq(ZDBRequest req) throws Exception
	{
		String dbId = req.getParameter("DBID");
		if(dbId != null)
		{
			return Long.valueOf(dbId);
		}
		return ZDBCacheAPI.getConfig(req.getRequiredLongParam("OBJID"), req).getDBID();
	}
}
