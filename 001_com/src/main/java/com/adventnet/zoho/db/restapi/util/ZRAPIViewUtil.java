package com.adventnet.zoho.db.restapi.util;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * The views of a workspace as the REST API lists them.
 */
public class ZRAPIViewUtil
{
	/** Positions of a view's details in the rows getViewListForWorkspace gives. */
	public static final int VIEW_ID = 0, VIEW_NAME = 1, VIEW_TYPE = 4, VIEW_DESC = 5, CREATED_TIME = 7, OWNER_ZUID = 13, MODIFIED_TIME = 16, WORKSPACE_NAME = 20;
	private static final int ROW_LENGTH = 21;

	/**
	 * The live views of the given types in the workspace that the user may open: all of them for
	 * the workspace or org owner, else the ones shared with the user. searchKey keeps the views
	 * whose name contains it and modifiedSince the ones modified from then on (both optional).
	 * The most recently modified come first, or the names in order when sortByName; startIndex
	 * (1 based) and batchSize page the list. Each row holds the details at the positions above,
	 * the type as its label.
	 */
	public static ArrayList<Object[]> getViewListForWorkspace(ZDBRequest req, Long dbId, Integer[] types, String searchKey, Long modifiedSince, Integer startIndex, Integer batchSize, boolean sortByName) throws Exception
	{
		StringBuilder sql = new StringBuilder("select o.ID, o.DISPLAYNAME, o.TYPE, o.DESCRIPTION, o.CREATEDTIME, o.OWNER_ZUID, o.LASTMODIFIEDTIME, d.NAME from ZDBDBObject o join ZDBDatabase d on d.ID = o.DBID where o.DBID = ? and o.STATUS = 1");
		List<Object> params = new ArrayList<Object>();
		params.add(dbId);
		if(types != null && types.length > 0)
		{
			sql.append(" and o.TYPE in (");
			for(int i = 0; i < types.length; i++)
			{
				sql.append(i == 0 ? "?" : ",?");
				params.add(types[i]);
			}
			sql.append(")");
		}
		if(searchKey != null)
		{
			sql.append(" and o.DISPLAYNAME like ?");
			params.add("%" + searchKey + "%");
		}
		if(modifiedSince != null)
		{
			sql.append(" and o.LASTMODIFIEDTIME >= ?");
			params.add(modifiedSince);
		}
		if(!ZDBSecurityAPI.isDBOwnerOrOrgOwner(dbId, req))
		{
			sql.append(" and exists (select 1 from ZDBViewPermission p where p.OBJID = o.ID and (p.SHAREDTO = ? or p.EMAILID = ?))");
			params.add(req.getZUID());
			params.add(req.getEmailId());
		}
		sql.append(sortByName ? " order by o.DISPLAYNAME" : " order by o.LASTMODIFIEDTIME desc");

		int skip = startIndex == null || startIndex < 1 ? 0 : startIndex - 1;
		ArrayList<Object[]> views = new ArrayList<Object[]>();
		try(Connection con = new RptSQLAdapter(dbId).getConnection(); PreparedStatement ps = con.prepareStatement(sql.toString()))
		{
			for(int i = 0; i < params.size(); i++)
			{
				ps.setObject(i + 1, params.get(i));
			}
			try(ResultSet rs = ps.executeQuery())
			{
				for(int n = 0; rs.next(); n++)
				{
					if(n < skip)
					{
						continue;
					}
					if(batchSize != null && views.size() >= batchSize)
					{
						break;
					}
					Object[] view = new Object[ROW_LENGTH];
					view[VIEW_ID] = rs.getLong(1);
					view[VIEW_NAME] = rs.getString(2);
					int type = rs.getInt(3);
					view[VIEW_TYPE] = type >= 0 && type < ZDBMetaDataConstants.TYPES.length ? ZDBMetaDataConstants.TYPES[type] : String.valueOf(type);
					view[VIEW_DESC] = rs.getString(4);
					view[CREATED_TIME] = rs.getLong(5);
					view[OWNER_ZUID] = rs.getLong(6);
					view[MODIFIED_TIME] = rs.getLong(7);
					view[WORKSPACE_NAME] = rs.getString(8);
					views.add(view);
				}
			}
		}
		return views;
	}
}
