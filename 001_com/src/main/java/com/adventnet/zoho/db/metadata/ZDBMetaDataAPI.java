package com.adventnet.zoho.db.metadata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Workspaces and their objects: details, creation, moving to and from the trash, and the
 * dependencies among views.
 */
public class ZDBMetaDataAPI implements ZDBMetaDataConstants
{
	/** Services whose workspaces are the user's own (made in the product itself or for a product of the suite). */
	public static final String[] SERVICE_ARRAY = {"zdbintegreports", "zdbintegstart"};
	/** Services that create and keep workspaces for another product; such workspaces are not the user's to share or schedule. */
	public static final List<String> INTEGSERVICELIST = Collections.unmodifiableList(Arrays.asList("zdbintegsdp", "zdbintegsdpmsp", "zdbintegscp", "zdbintegsdpondemand", "zdbintegcreator", "zdbintegpeople"));

	/** The row of ZDBDBDetails of the workspace. */
	public static Object[] getDBDetails(Long dbId, ZDBRequest req) throws Exception
	{
		return ZDBCacheAPI.getDBConfig(dbId, req).getDBDetails();
	}

	public static Long getDBIdForView(Long objId, ZDBRequest req) throws Exception
	{
		return ZDBCacheAPI.getConfig(objId, req).getDBID();
	}

	/** The workspace of a live object, read from the database (not the cache). */
	public static Long getDBIdForViewFromDB(Long objId) throws Exception
	{
		return (Long) SQLQueryAPI.getFirstValue(SQLQueryAPI.getSQLString("ZDBGetDBIDFromObjectId", new Object[][]{{"OBJID", objId}}), new RptSQLAdapter(objId));
	}

	public static Long getDBLastModTime(Long dbId) throws Exception
	{
		Object time = SQLQueryAPI.getFirstValue(SQLQueryAPI.getSQLString("ZDBGetDBLastModTime", new Object[][]{{"DBID", dbId}}), new RptSQLAdapter(dbId));
		return time == null ? null : ((Number) time).longValue();
	}

	/** Live objects of the workspace of the given types: display name, description, type, id, type. */
	public static ArrayList<Object[]> getTableAndViewForDB(Long dbId, Integer[] types) throws Exception
	{
		return SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZDBGetAllViewList", new Object[][]{{"STATUS", 1}, {"DBID", dbId}, {"TYPES", types}}), new RptSQLAdapter(dbId));
	}

	/** For each view of the workspace (live or in the trash), the tables it is built on. */
	public static HashMap<Long, HashSet<Long>> getAllDependency(long dbId) throws Exception
	{
		HashMap<Long, HashSet<Long>> deps = new HashMap<Long, HashSet<Long>>();
		for(Object[] row : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("GetViewAndItsParentForDB", new Object[][]{{"DBID", dbId}}), new RptSQLAdapter(dbId)))
		{
			HashSet<Long> parents = deps.get((Long) row[0]);
			if(parents == null)
			{
				parents = new HashSet<Long>();
				deps.put((Long) row[0], parents);
			}
			parents.add((Long) row[3]);
		}
		return deps;
	}

	/** Whether the organisation has a workspace made by a service of INTEGSERVICELIST. */
	public static boolean isIntegServiceAvailableForUser(Long zsoId) throws Exception
	{
		return !SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZDBDBList", new Object[][]{{"ZSOID", zsoId}, {"CREATEDBY_SERVICES", INTEGSERVICELIST.toArray()}, {"DOMAINCRITERIA", ""}}), new RptSQLAdapter(zsoId.toString())).isEmpty();
	}

	/** Creates a workspace with no tables for the request's user, in the user's organisation; returns its id. */
	public static Long createEmptyDB(String dbName, String description, boolean isPublic, String createdByService, ZDBRequest req) throws Exception
	{
		Long zuId = Long.valueOf(req.getZUID());
		String name = ZDBMetaDataUtil.validateDBName(dbName, zuId, true);
		long now = System.currentTimeMillis();
		Row row = new Row("ZDBDatabase");
		row.set("ID", ZDBMetaDataUtil.getNextSeqGenValue("ZDBDatabase.ID"));
		row.set("NAME", name);
		row.set("DESCRIPTION", description);
		row.set("CREATEDTIME", now);
		row.set("LASTMODIFIEDTIME", now);
		row.set("LASTCONFIGMODTIME", now);
		row.set("OWNER_ZUID", zuId);
		row.set("MODIFIEDBY_ZUID", zuId);
		row.set("STATUS", 1);
		row.set("ISPUBLIC", isPublic);
		row.set("CREATEDBYSERVICE", createdByService);
		row.set("ZSOID", ZDBServiceOrgAPI.getIfZsoIdExist(zuId));
		DataObject dobj = DataAccess.constructDataObject();
		dobj.addRow(row);
		DataAccess.add(dobj);
		return (Long) row.get("ID");
	}

	/** Moves the workspace and its live objects to the trash. */
	public static void deleteDB(Long dbId, ZDBRequest req, boolean permanent, boolean notify) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBDeleteDatabase", new Object[][]{{"MODTIME", System.currentTimeMillis()}, {"DBID", dbId}}, new RptSQLAdapter(dbId));
		ZDBCacheAPI.setConfigModifiedAtDBLevel(dbId, req);
	}

	public static void deleteDB(Long dbId, ZDBRequest req, boolean permanent) throws Exception
	{
		deleteDB(dbId, req, permanent, false);
	}

	/** Turns off public access to the objects the workspace owner published, when the workspace may no longer be public. */
	public static void checkIfDBPublicAndMakeAsPrivateIfNeeded(Long dbId, ZDBRequest req) throws Exception
	{
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, req);
		if(!dbConfig.isDBPublic())
		{
			SQLQueryAPI.executeUpdate("ZDBMakePrivate", new Object[][]{{"MODTIME", System.currentTimeMillis()}, {"DBID", dbId}, {"OWNER_ZUID", dbConfig.getDBOwnerZuId()}}, new RptSQLAdapter(dbId));
			ZDBCacheAPI.setConfigModifiedAtDBLevel(dbId, req);
		}
	}

	/** Forgets the user's recently opened items. */
	public static void clearRecentItems(Long zuId) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBDeleteRecentItemsDataForUser", new Object[][]{{"USER_ZUID", zuId}}, new RptSQLAdapter(ZDBServiceOrgAPI.getIfZsoIdExist(zuId).toString()));
	}

	/** Moves the view to the trash (status 0). */
	public static void deleteView(Long viewId, Boolean moveToTrash, ZDBRequest req, boolean checkDependents, boolean notify, boolean systemDelete) throws Exception
	{
		setStatus(new Long[]{viewId}, 0, req);
	}

	public static void moveObjectToTrash(Long objId, HashMap dependentsInfo, boolean isSystemDelete, String reason, ZDBRequest req, boolean withDependents, boolean notify) throws Exception
	{
		setStatus(new Long[]{objId}, 0, req);
	}

	/** Restores views from the trash (status 1). */
	public static void restoreMultipleViews(String[] viewIds, Long dbId, ZDBRequest req, boolean notify) throws Exception
	{
		Long[] ids = new Long[viewIds.length];
		for(int i = 0; i < ids.length; i++)
		{
			ids[i] = Long.valueOf(viewIds[i]);
		}
		setStatus(ids, 1, req);
	}

	/** A view in the trash cannot come back while a live object of the workspace has its name. */
	public static void checkNameDuplicates(Long dbId, String[] viewIds) throws Exception
	{
		for(String viewId : viewIds)
		{
			ViewConfig vc = ZDBCacheAPI.getTrashConfig(Long.valueOf(viewId), null);
			ZDBMetaDataUtil.checkObjectNameExists(vc.getDisplayName(), dbId);
		}
	}

	/** Views coming back from the trash whose folder is gone go to the workspace's default folder. */
	public static void updateFolderDet(String[] viewIds, Long dbId, ZDBRequest req) throws Exception
	{
		RptSQLAdapter adapter = new RptSQLAdapter(dbId);
		Object[] defFolder = SQLQueryAPI.getFirstResultAsArray(SQLQueryAPI.getSQLString("ZDBGetDefFolderForDB", new Object[][]{{"DBID", dbId}}), adapter);
		if(defFolder == null)
		{
			return;
		}
		ArrayList<Long> homeless = new ArrayList<Long>();
		for(String viewId : viewIds)
		{
			Object[] folder = SQLQueryAPI.getFirstResultAsArray(SQLQueryAPI.getSQLString("ZAGetFolderIdAndStatus", new Object[][]{{"VIEWID", Long.valueOf(viewId)}}), adapter);
			if(folder != null && !(Boolean.TRUE.equals(folder[1]) || (folder[1] instanceof Number && ((Number) folder[1]).intValue() == 1)))
			{
				homeless.add(Long.valueOf(viewId));
			}
		}
		if(!homeless.isEmpty())
		{
			SQLQueryAPI.executeUpdate("ZAMoveMulViewsToFolder", new Object[][]{{"FOLDERID", defFolder[0]}, {"OBJIDS", homeless.toArray(new Long[homeless.size()])}}, adapter);
		}
	}

	/** Live dashboards that hold views coming back from the trash show them again. */
	public static void checkAndUpdateInDashboardConfig(String[] viewIds, Long dbId, ZDBRequest req) throws Exception
	{
		Long[] ids = new Long[viewIds.length];
		for(int i = 0; i < ids.length; i++)
		{
			ids[i] = Long.valueOf(viewIds[i]);
		}
		List dashboards = SQLQueryAPI.getAsList(SQLQueryAPI.getSQLString("ZDBDashboardIdsFromViewIds", new Object[][]{{"OBJIDS", ids}, {"STATUS", new Long[]{1L}}}), 1, new RptSQLAdapter(dbId));
		if(!dashboards.isEmpty())
		{
			ZDBCacheAPI.setConfigModified((Long[]) dashboards.toArray(new Long[dashboards.size()]), req);
		}
	}

	/** Query tables among the views coming back from the trash must be refreshed before use. */
	public static void setNeedsRefreshForQTs(String[] viewIds, Long dbId, ZDBRequest req) throws Exception
	{
		ArrayList<Long> qts = new ArrayList<Long>();
		for(String viewId : viewIds)
		{
			if(ZDBCacheAPI.getConfig(Long.valueOf(viewId), req).getViewType() == 6)
			{
				qts.add(Long.valueOf(viewId));
			}
		}
		if(!qts.isEmpty())
		{
			SQLQueryAPI.executeUpdate(com.adventnet.zoho.db.util.ZDBGeneralUtil.isPGBuild() ? "ZDBQueryTableSetRefresh_pgsql" : "ZDBQueryTableSetRefreshVW", new Object[][]{{"QRYTBLIDS", qts.toArray(new Long[qts.size()])}}, new RptSQLAdapter(dbId));
		}
	}

	/**
	 * Adds a column of the subtype to the table: the column of the stored table, its metadata rows
	 * (ColumnDetails, ZDBColumn, ZDBViewColumn) after the last column, and a design change of the
	 * table. Returns the new column's id.
	 */
	public static Long addNewColumn(Long objId, String displayName, Long subType, Integer geoRole, ZDBRequest req, boolean isHidden, boolean updateDesignTime) throws Exception
	{
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		if(vc.allViewColLCaseDispNameMap.containsKey(displayName.toLowerCase()))
		{
			throw new com.adventnet.zoho.db.common.ZDBException(ZDBMetaDataErrorCodes.DBOBJECT_NAME_DUPLICATED, new Object[]{displayName}, null);
		}
		String dataType = ZDBUserDefinedTypeAPI.getDataTypeForSubType(subType);
		Integer maxSize = ZDBUserDefinedTypeAPI.getMaxSize(subType);
		Row colRow = ZDBMetaDataUtil.createColumnDetails(vc.getTableId(), "", dataType, maxSize, subType);
		Long colId = (Long) colRow.get("COLUMN_ID");
		String colName = "C" + colId;
		colRow.set("COLUMN_NAME", colName);
		colRow.set("DISPLAY_NAME", displayName);
		Row zdbCol = new Row("ZDBColumn");
		zdbCol.set("ID", colId);
		zdbCol.set("PARENTVIEWID", objId);
		zdbCol.set("SUBTYPE", subType);
		zdbCol.set("STATUS", 1);
		zdbCol.set("GEOROLE", geoRole);
		Row viewCol = new Row("ZDBViewColumn");
		viewCol.set("VIEWID", objId);
		viewCol.set("COLUMNID", colId);
		viewCol.set("VIEWINDEX", ZDBMetaDataUtil.getMaxViewIndex(objId) + 1);
		viewCol.set("VISIBLE", !isHidden);
		DataObject dobj = DataAccess.constructDataObject();
		dobj.addRow(colRow);
		dobj.addRow(zdbCol);
		dobj.addRow(viewCol);
		try(java.sql.Connection conn = new RptSQLAdapter(objId).getConnection(); java.sql.Statement st = conn.createStatement())
		{
			st.executeUpdate("alter table " + vc.getTableName() + " add column " + colName + " " + DDLSQLGenarator.getColDataTypeDefn(dataType, maxSize));
		}
		DataAccess.add(dobj);
		if(updateDesignTime)
		{
			ZDBCacheAPI.setDesignModified(objId, req);
		}
		else
		{
			ZDBCacheAPI.removeFromCache(objId, req);
		}
		return colId;
	}

	private static void setStatus(Long[] objIds, int status, ZDBRequest req) throws Exception
	{
		if(objIds.length == 0)
		{
			return;
		}
		Long zuId = req != null ? Long.valueOf(req.getZUID()) : com.adventnet.zoho.db.security.ZDBSecurityAPI.getZUID();
		SQLQueryAPI.executeUpdate("ZDBDBObjectUpdateStatus", new Object[][]{{"MODTIME", System.currentTimeMillis()}, {"MOD_ZUID", zuId}, {"STATUS", status}, {"OBJIDS", objIds}}, new RptSQLAdapter(objIds[0]));
		for(Long objId : objIds)
		{
			ZDBCacheAPI.removeFromCache(objId, req);
		}
	}
}
