package com.adventnet.zoho.db.data;

import org.json.JSONObject;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * The folders of a workspace (ZDBFolder) and the placing of objects in them (ZDBFolderView).
 */
public class ZDBNavigation
{
	/** The parent of the top level folders of a workspace. */
	public static final Long PRIMARY_PARENT_FOLDER_ID = -1L;
	/** The folder that lists what others shared with the user; it holds no objects of its own. */
	public static final long SHARED_USERS_FOLDER_ID = -2L;

	/** The index a new folder under the parent takes: one after the last. */
	public static Integer folderIndex(Long dbId, Long parentFolderId) throws Exception
	{
		Object max = SQLQueryAPI.getFirstValue(SQLQueryAPI.getSQLString("ZDBGetFolderIndices", new Object[][]{{"DBID", dbId}, {"PARFOLDERID", parentFolderId}}), new RptSQLAdapter(dbId));
		return max == null ? 0 : ((Number) max).intValue() + 1;
	}

	/** Creates a top level folder; its name must be free in the workspace. */
	public static JSONObject saveFolder(Long dbId, ZDBRequest req, String folderName, String desc) throws Exception
	{
		RptSQLAdapter adapter = new RptSQLAdapter(dbId);
		if(SQLQueryAPI.getFirstResultAsArray(SQLQueryAPI.getSQLString("ZDBFolderNameExistsForRename", new Object[][]{{"FOLDERNAME", folderName}, {"DBID", dbId}, {"FOLDERID", -1L}}), adapter) != null)
		{
			throw new ZDBException(ZDBMetaDataErrorCodes.DBOBJECT_NAME_DUPLICATED, new Object[]{folderName}, null);
		}
		Long folderId = ZDBMetaDataUtil.getNextSeqGenValue("ZDBFolder.FOLDERID");
		Integer index = folderIndex(dbId, PRIMARY_PARENT_FOLDER_ID);
		long now = System.currentTimeMillis();
		SQLQueryAPI.executeUpdate("ZDBFolderSave", new Object[][]{{"FOLDERID", folderId}, {"FOLDERNAME", folderName}, {"FOLDERDESC", desc == null ? "" : desc}, {"FOLDERINDEX", index}, {"DBID", dbId}, {"PARENTFOLDERID", PRIMARY_PARENT_FOLDER_ID}, {"CREATEDBY", req.getZUID()}, {"MODIFIEDBY", req.getZUID()}, {"LASTMODIFIEDTIME", now}}, adapter);
		ZDBCacheAPI.setDBConfigModified(dbId, req);
		JSONObject folder = new JSONObject();
		folder.put("FOLDERID", folderId);
		folder.put("FOLDERNAME", folderName);
		folder.put("FOLDERDESC", desc);
		folder.put("FOLDERINDEX", index);
		return folder;
	}

	/** New objects of the workspace go to this folder. */
	public static void makeFolderDefault(Long dbId, Long folderId, ZDBRequest req) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBMakeFolderDefault", new Object[][]{{"FOLDERID", folderId}, {"MODIFIEDBY", req.getZUID()}, {"LASTMODIFIEDTIME", System.currentTimeMillis()}, {"DBID", dbId}}, new RptSQLAdapter(dbId));
	}

	/** Places the object in the folder. */
	public static void moveTo(Long objId, Long folderId, ZDBRequest req) throws Exception
	{
		RptSQLAdapter adapter = new RptSQLAdapter(objId);
		if(SQLQueryAPI.executeUpdate("ZAMoveMulViewsToFolder", new Object[][]{{"FOLDERID", folderId}, {"OBJIDS", new Long[]{objId}}}, adapter) == 0)
		{
			SQLQueryAPI.executeUpdate("ZDBMoveViewToFolder", new Object[][]{{"FOLDERID", folderId}, {"OBJID", objId}}, adapter);
		}
		ZDBCacheAPI.setConfigModified(objId, req);
	}
}
