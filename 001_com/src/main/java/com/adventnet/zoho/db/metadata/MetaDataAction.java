package com.adventnet.zoho.db.metadata;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBSecurityErrorCodes;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Changes to the names and descriptions of workspace objects.
 */
public class MetaDataAction
{
	/**
	 * Renames the object (and sets its description when one is given). The name must be free among
	 * the live objects of the workspace; with checkPermission the request's user must be allowed to
	 * modify the object.
	 */
	public static void renameObject(Long objId, String displayName, String description, Long modTime, ZDBRequest req, boolean checkPermission) throws Exception
	{
		if(checkPermission && !ZDBSecurityAPI.isOperationAllowed(objId, req, "CANMODIFY"))
		{
			throw new ZDBException(ZDBSecurityErrorCodes.NOT_PERMITTED_OPERATION, null, null);
		}
		Long dbId = ZDBCacheAPI.getConfig(objId, req).getDBID();
		RptSQLAdapter adapter = new RptSQLAdapter(dbId);
		if(SQLQueryAPI.getFirstResultAsArray(SQLQueryAPI.getSQLString("DBObjNameExistsForRename", new Object[][]{{"DISPNAME", displayName}, {"DBID", dbId}, {"OBJID", objId}}), adapter) != null)
		{
			throw new ZDBException(ZDBMetaDataErrorCodes.DBOBJECT_NAME_DUPLICATED, new Object[]{displayName}, null);
		}
		if(description == null)
		{
			SQLQueryAPI.executeUpdate("ZDBRenameObject", new Object[][]{{"DISPNAME", displayName}, {"MODTIME", modTime}, {"OBJID", objId}}, adapter);
		}
		else
		{
			SQLQueryAPI.executeUpdate("ZDBRenameObjectAndDesc", new Object[][]{{"DISPNAME", displayName}, {"DESCRIPTION", description}, {"MODTIME", modTime}, {"OBJID", objId}}, adapter);
		}
		ZDBCacheAPI.removeFromCache(objId, req);
	}
}
