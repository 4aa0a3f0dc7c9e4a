package com.adventnet.zoho.db.collaboration;

import java.util.List;

import com.adventnet.iam.User;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Discussions on views: whether a view has comments the user has not seen, and the snapshot image
 * of a view that its shared links show.
 */
public class ZRCollaborativeAnalyticsAPI
{
	/**
	 * Whether the view has comments newer than the user's last look at its discussion.
	 */
	public static boolean isNewCommentsPresent(Long objId, Long zuid) throws Exception
	{
		RptSQLAdapter adapter = new RptSQLAdapter(objId);
		Object lat = SQLQueryAPI.getFirstValue("ZRCAGetLATComments", new Object[][]{{"OBJID", objId}, {"ZUID", zuid}}, adapter);
		User user = ZDBZIDUtil.getIamUser(zuid);
		String zaid = user == null ? null : user.getZaid();
		long account = zaid != null && zaid.matches("-?\\d+") ? Long.parseLong(zaid) : -1L;
		String sql = SQLQueryAPI.getSQLString("ZRCAGetUnreadComments", new Object[][]{{"OBJID", objId}, {"LAT", lat == null ? 0L : ((Number) lat).longValue()}, {"ZAID", account}});
		List comments = SQLQueryAPI.getAsList(sql, 1, adapter);
		return !comments.isEmpty();
	}

	/**
	 * The file id of the view's snapshot image made for the user, or "" when there is none.
	 */
	public static String getSnapshotDFSId(long objId, ZDBRequest req) throws Exception
	{
		Long dbId = ZDBCacheAPI.getConfig(objId, req).getDBID();
		String sql = SQLQueryAPI.getSQLString("ZRSCardImagesDFSIDFetchForAView", new Object[][]{{"ZUID", req.getZUID()}, {"DBID", dbId}, {"VIEWID", objId}});
		Object[] row = SQLQueryAPI.getFirstResultAsArray(sql, new RptSQLAdapter(ZDBUtil.getZSOID(req.getZUID())));
		return row == null || row[0] == null ? "" : row[0].toString();
	}
}
