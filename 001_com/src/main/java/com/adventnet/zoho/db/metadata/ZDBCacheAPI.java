package com.adventnet.zoho.db.metadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.dashboard.DashboardViewConfig;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.za.AnalysisViewConfig;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Cache of view and workspace configurations. A configuration is kept for the whole server and is
 * reloaded when the modification times stored in ZDBDBObject (design, configuration) or ZDBDatabase
 * (configuration) no longer match the ones it was read with, so a change made by any server is
 * seen. Within one request the configuration is also kept as a request attribute, so the times are
 * read once per request. The set...Modified methods write the new times and drop the cached copy.
 */
public class ZDBCacheAPI
{
	private static final ConcurrentHashMap<Long, ViewConfig> VIEW_CONFIGS = new ConcurrentHashMap<Long, ViewConfig>();
	private static final ConcurrentHashMap<Long, DBConfig> DB_CONFIGS = new ConcurrentHashMap<Long, DBConfig>();
	private static final String VIEW_KEY = "ZDBCACHE_VIEWCONFIG_";
	private static final String TRASH_KEY = "ZDBCACHE_TRASHCONFIG_";
	private static final String DB_KEY = "ZDBCACHE_DBCONFIG_";

	public static ViewConfig getConfig(Long viewId, ZDBRequest req) throws Exception
	{
		ViewConfig vc = req == null ? null : (ViewConfig) req.getAttribute(VIEW_KEY + viewId);
		if(vc != null)
		{
			return vc;
		}
		Object[] times = SQLQueryAPI.getFirstResultAsArray(SQLQueryAPI.getSQLString("DBObjModifiedTimes", new Object[][]{{"OBJID", viewId}}), new RptSQLAdapter(viewId));
		if(times == null)
		{
			VIEW_CONFIGS.remove(viewId);
			throw new ZDBException(ZDBMetaDataErrorCodes.OBJECT_NOT_PRESENT, new Object[]{viewId}, null);
		}
		vc = VIEW_CONFIGS.get(viewId);
		if(vc == null || !sameTime(vc.viewDet[2], times[1]) || !sameTime(vc.viewDet[15], times[2]))
		{
			vc = newConfig(viewId);
			VIEW_CONFIGS.put(viewId, vc);
		}
		if(req != null)
		{
			req.setAttribute(VIEW_KEY + viewId, vc);
		}
		return vc;
	}

	/** Reports get an AnalysisViewConfig and dashboards a DashboardViewConfig, which also hold their layout. */
	private static ViewConfig newConfig(Long viewId) throws Exception
	{
		Object[] meta = SQLQueryAPI.getFirstResultAsArray(SQLQueryAPI.getSQLString("ZRCache_ViewMetadata", new Object[][]{{"VIEWID", viewId}}), new RptSQLAdapter(viewId));
		int type = meta == null || meta[4] == null ? -1 : ((Number) meta[4]).intValue();
		if(type >= 1 && type <= 5)
		{
			return new AnalysisViewConfig(viewId);
		}
		if(type == 7)
		{
			return new DashboardViewConfig(viewId);
		}
		return new ViewConfig(viewId, "ZDBGetViewDetails");
	}

	/** The configuration of a view that may be in the trash; it is never kept beyond the request. */
	public static ViewConfig getTrashConfig(Long viewId, ZDBRequest req) throws Exception
	{
		ViewConfig vc = req == null ? null : (ViewConfig) req.getAttribute(TRASH_KEY + viewId);
		if(vc == null)
		{
			vc = new ViewConfig(viewId, "ZDBGetTrashViewDetails");
			if(req != null)
			{
				req.setAttribute(TRASH_KEY + viewId, vc);
			}
		}
		return vc;
	}

	public static DBConfig getDBConfig(Long dbId, ZDBRequest req) throws Exception
	{
		DBConfig dbc = req == null ? null : (DBConfig) req.getAttribute(DB_KEY + dbId);
		if(dbc != null)
		{
			return dbc;
		}
		Object modTime = SQLQueryAPI.getFirstValue(SQLQueryAPI.getSQLString("ZDBDBConfModTime", new Object[][]{{"DBID", dbId}}), new RptSQLAdapter(dbId));
		dbc = DB_CONFIGS.get(dbId);
		if(dbc == null || !sameTime(dbc.getDBDetails()[11], modTime))
		{
			dbc = new DBConfig(dbId);
			DB_CONFIGS.put(dbId, dbc);
		}
		if(req != null)
		{
			req.setAttribute(DB_KEY + dbId, dbc);
		}
		return dbc;
	}

	/** Ids of the views built directly on the table (views of it and analysis views over it). */
	public static List<Long> getRelatedChildObjIDs(Long tableObjId, ZDBRequest req) throws Exception
	{
		ArrayList<Long> ids = new ArrayList<Long>();
		for(Object[] row : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("GetChildObjIds", new Object[][]{{"TABLEID", tableObjId}}), new RptSQLAdapter(tableObjId)))
		{
			if(row[0] != null && !tableObjId.equals(row[0]))
			{
				ids.add((Long) row[0]);
			}
		}
		return ids;
	}

	public static void clearFromRequestCache(Long viewId, ZDBRequest req)
	{
		if(req != null)
		{
			req.removeAttribute(VIEW_KEY + viewId);
			req.removeAttribute(TRASH_KEY + viewId);
		}
	}

	public static void clearFromRequestCache(Long[] viewIds, ZDBRequest req)
	{
		for(Long viewId : viewIds)
		{
			clearFromRequestCache(viewId, req);
		}
	}

	public static void removeFromCache(Long viewId, ZDBRequest req)
	{
		VIEW_CONFIGS.remove(viewId);
		clearFromRequestCache(viewId, req);
	}

	public static void setConfigModified(Long objId, ZDBRequest req) throws Exception
	{
		setConfigModified(new Long[]{objId}, req);
	}

	public static void setConfigModified(Long[] objIds, ZDBRequest req) throws Exception
	{
		if(objIds.length == 0)
		{
			return;
		}
		SQLQueryAPI.executeUpdate("ZDBDBObjectConfigModifiedInfo", new Object[][]{{"MODTIME", System.currentTimeMillis()}, {"MOD_ZUID", modifierZUID(req)}, {"OBJID", objIds}}, new RptSQLAdapter(objIds[0]));
		for(Long objId : objIds)
		{
			removeFromCache(objId, req);
		}
	}

	/** Marks every object of the workspace, and the workspace itself, as reconfigured. */
	public static void setConfigModifiedAtDBLevel(Long dbId, ZDBRequest req) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBUpdateConfigModTimeForDBObjects", new Object[][]{{"DBID", dbId}}, new RptSQLAdapter(dbId));
		removeViewsOfDB(dbId, req);
		setDBConfigModified(dbId, req);
	}

	/** Marks every object of the workspace as reconfigured by zuId. */
	public static void setDBObjConfigModifiedAtDBLevel(Long dbId, Long zuId) throws Exception
	{
		List ids = SQLQueryAPI.getAsList(SQLQueryAPI.getSQLString("ZRCache_DBViews", new Object[][]{{"DBID", dbId}}), 1, new RptSQLAdapter(dbId));
		if(!ids.isEmpty())
		{
			SQLQueryAPI.executeUpdate("ZDBDBObjectConfigModifiedInfo", new Object[][]{{"MODTIME", System.currentTimeMillis()}, {"MOD_ZUID", zuId}, {"OBJID", ids.toArray(new Long[ids.size()])}}, new RptSQLAdapter(dbId));
		}
		removeViewsOfDB(dbId, null);
	}

	public static void setDBConfigModified(Long dbId, ZDBRequest req) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBDBConfigMod", new Object[][]{{"MODTIME", System.currentTimeMillis()}, {"DBID", dbId}}, new RptSQLAdapter(dbId));
		removeDBConfig(dbId, req);
	}

	public static void setDBConfigModified(Long dbId) throws Exception
	{
		setDBConfigModified(dbId, null);
	}

	public static void setDBConfigModified(Long[] dbIds) throws Exception
	{
		for(Long dbId : dbIds)
		{
			setDBConfigModified(dbId, null);
		}
	}

	public static void setDBConfigAndDDLModified(Long dbId, ZDBRequest req) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBDBConfigAndDDLMod", new Object[][]{{"MODTIME", System.currentTimeMillis()}, {"DBID", dbId}}, new RptSQLAdapter(dbId));
		removeDBConfig(dbId, req);
	}

	/** The tables of the workspace changed their structure (their data must be read again). */
	public static void setDBDDLModified(Long dbId, ZDBRequest req) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBDatabaseDDLChange", new Object[][]{{"MODTIME", System.currentTimeMillis()}, {"DBID", dbId}}, new RptSQLAdapter(dbId));
		removeDBConfig(dbId, req);
	}

	/** A design change that alters the table: design, configuration and data times move, and the workspace's. */
	public static void setDesignModified(Long objId, ZDBRequest req) throws Exception
	{
		setDesignModified(objId, req, System.currentTimeMillis());
	}

	public static void setDesignModified(Long objId, ZDBRequest req, Long modTime) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBDBObjectDesignModified_DMLAlone", new Object[][]{{"MODTIME", modTime}, {"MOD_ZUID", modifierZUID(req)}, {"OBJID", new Long[]{objId}}}, new RptSQLAdapter(objId));
		SQLQueryAPI.executeUpdate("ZDBDatabaseDataDDLModTime", new Object[][]{{"MODTIME", modTime}, {"OBJID", new Long[]{objId}}}, new RptSQLAdapter(objId));
		removeFromCache(objId, req);
	}

	/** A design change that leaves the stored data as it is (the workspace times are the caller's). */
	public static void setDesignModifiedExceptDDL(Long objId, ZDBRequest req, Long modTime) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBDBObjectDesignModified_ExceptDDLTime", new Object[][]{{"MODTIME", modTime}, {"MOD_ZUID", modifierZUID(req)}, {"OBJID", new Long[]{objId}}}, new RptSQLAdapter(objId));
		removeFromCache(objId, req);
	}

	public static void setDesignModifiedForAddColumn(Long objId, ZDBRequest req) throws Exception
	{
		setDesignModifiedExceptDDL(objId, req, System.currentTimeMillis());
	}

	/** The table was rebuilt; with dataModified its rows changed too, so the data time moves with the design. */
	public static void setDDLModified(Long objId, ZDBRequest req, boolean dataModified) throws Exception
	{
		long modTime = System.currentTimeMillis();
		if(dataModified)
		{
			SQLQueryAPI.executeUpdate("ZDBDBObjectDesignModified_DMLAlone", new Object[][]{{"MODTIME", modTime}, {"MOD_ZUID", modifierZUID(req)}, {"OBJID", new Long[]{objId}}}, new RptSQLAdapter(objId));
		}
		else
		{
			SQLQueryAPI.executeUpdate("ZDBDBObjectDesignModified_ExceptDDLTime", new Object[][]{{"MODTIME", modTime}, {"MOD_ZUID", modifierZUID(req)}, {"OBJID", new Long[]{objId}}}, new RptSQLAdapter(objId));
		}
		removeFromCache(objId, req);
	}

	/**
	 * The relationships among the tables of a workspace are held by its configuration (DBConfig's
	 * graph and relationship models), so a design change of one of its tables renews that.
	 */
	public static void updateDBConfigIfRelInvolvedByTableId(Long[] tableObjIds, Long dbId) throws Exception
	{
		if(tableObjIds.length > 0)
		{
			setDBConfigModified(dbId, null);
		}
	}

	private static void removeViewsOfDB(Long dbId, ZDBRequest req)
	{
		Iterator<Map.Entry<Long, ViewConfig>> ite = VIEW_CONFIGS.entrySet().iterator();
		while(ite.hasNext())
		{
			Map.Entry<Long, ViewConfig> entry = ite.next();
			if(dbId.equals(entry.getValue().getDBID()))
			{
				ite.remove();
				clearFromRequestCache(entry.getKey(), req);
			}
		}
	}

	private static void removeDBConfig(Long dbId, ZDBRequest req)
	{
		DB_CONFIGS.remove(dbId);
		if(req != null)
		{
			req.removeAttribute(DB_KEY + dbId);
		}
	}

	private static Long modifierZUID(ZDBRequest req) throws Exception
	{
		return req != null ? Long.valueOf(req.getZUID()) : ZDBSecurityAPI.getZUID();
	}

	private static boolean sameTime(Object cached, Object current)
	{
		return cached == null ? current == null : current != null && ((Number) cached).longValue() == ((Number) current).longValue();
	}
}
