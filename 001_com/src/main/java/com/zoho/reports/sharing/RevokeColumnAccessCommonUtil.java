/*
 * For each given table, compares all of its columns with the columns each user still has shared,
 * finds the views that depend on the lost columns and that the user's admin query returns, and
 * deletes them. The constructor only stores the workspace id, table ids and request.
 * deleteDepViewsOnRevokeColAccess does all the work: it resolves the organization id once from the
 * workspace id, then runs two queries for each user who lost columns.
 */
package com.zoho.reports.sharing;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * After access to columns of tables was revoked: the views a user built on those tables that use
 * columns the user may no longer see are deleted.
 */
public class RevokeColumnAccessCommonUtil
{
	private static final Logger LOGGER = Logger.getLogger(RevokeColumnAccessCommonUtil.class.getName());

	private final Long dbId;
	/**
	 * Table ids may be any objects whose toString parses as a long. Null makes the delete return
	 * at once.
	 */
	private final Object[] objIds;
	private final ZDBRequest req;

	public RevokeColumnAccessCommonUtil(Long dbId, Object[] objIds, ZDBRequest req)
	{
		this.dbId = dbId;
		this.objIds = objIds;
		this.req = req;
	}

	public void deleteDepViewsOnRevokeColAccess() throws Exception
	{
		if(objIds == null)
		{
			return;
		}
		Long zsoId = ZDBServiceOrgAPI.getZsoidFromDbid(dbId);
		for(Object objIdValue : objIds)
		{
			long objId = Long.parseLong(objIdValue.toString());
			// A new set holding the table's column ids, built once per table and reused for every
			// user of that table.
			Set<Object> allCols = new HashSet<Object>(ZDBCacheAPI.getConfig(objId, req).getColDetails().keySet());
			HashMap<Object, Set<Long>> userVsSharedCols = ZRColumnShareUtil.getUserVsSharedColsForView(objId, dbId, req);
			for(Map.Entry<Object, Set<Long>> userCols : userVsSharedCols.entrySet())
			{
				// Only entries keyed by a Long user id are handled; a key of any other type is
				// skipped.
				if(!(userCols.getKey() instanceof Long))
				{
					continue;
				}
				Set<Long> lostCols = ZRColumnShareUtil.getUnAuthorizedColumns(allCols, userCols.getValue());
				if(lostCols.isEmpty())
				{
					continue;
				}
				String depSql = SQLQueryAPI.getSQLString("GetDependentAnalysisViewForCol", new Object[][]{{"COLIDS", lostCols.toArray()}, {"STATUS", new Object[]{1}}});
				Set<Object> dependentViews = new HashSet<Object>(SQLQueryAPI.getAsList(depSql, 1, new RptSQLAdapter(dbId)));
				String ownSql = SQLQueryAPI.getSQLString("ZDBGetAdminUserObjIds", new Object[][]{{"ZUIDS", new Object[]{userCols.getKey()}}, {"ZSOID", zsoId}});
				List ownViews = SQLQueryAPI.getAsList(ownSql, 1, new RptSQLAdapter(dbId));
				// Keeps only the dependent views that the user's admin query also returns. For
				// example, dependents {5,6} and owned {6,7} leave {6}, and only view 6 is deleted.
				dependentViews.retainAll(ownViews);
				for(Object viewId : dependentViews)
				{
					LOGGER.log(Level.INFO, "View {0} of user {1} uses revoked columns of {2}; deleted", new Object[]{viewId, userCols.getKey(), objId});
					ZDBMetaDataAPI.deleteView(Long.valueOf(viewId.toString()), true, req, false, false, true);
				}
			}
		}
	}
}
