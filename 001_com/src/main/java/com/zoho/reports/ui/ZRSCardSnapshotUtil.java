package com.zoho.reports.ui;

import com.adventnet.zoho.db.redis.RedisConstants;
import com.zoho.bi.serverframework.redis.command.RedisAPI;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Snapshot cards: images of views kept in DFS. Each generated image is recorded as
 * "dfsId:viewId" in the Redis set SNAPSHOT_ALL_DFSKEY_&lt;dbId&gt;_&lt;zuid&gt; of its owner.
 */
public class ZRSCardSnapshotUtil
{
	private static final Logger LOGGER = Logger.getLogger(ZRSCardSnapshotUtil.class.getName());

	/** The images the user generated in the database, as "dfsId:viewId" entries. */
	public static Set<String> getGenereatedDFSForUserInDB(Long zuid, Long dbId, String zsoid, String dfsKey)
	{
		Set<String> entries = RedisAPI.smembers(RedisConstants.GENERAL, dfsKey);
		return entries == null ? new HashSet<String>() : entries;
	}

	/** viewId to dfsId of the images the user generated in the database. */
	public static Map<String, String> getViewIDsToSnapShotDFSIDForUser(Long dbId, Long zuid)
	{
		Map<String, String> viewIdToDfsId = new HashMap<String, String>();
		for(String entry : getGenereatedDFSForUserInDB(zuid, dbId, null, "SNAPSHOT_ALL_DFSKEY_" + dbId + "_" + zuid))
		{
			String[] dfsAndView = entry.split(":");
			if(dfsAndView.length > 1)
			{
				viewIdToDfsId.put(dfsAndView[1], dfsAndView[0]);
			}
		}
		return viewIdToDfsId;
	}

	/**
	 * Pregeneration of the snapshot image of a view. Images are drawn by the chart image renderer,
	 * which this build does not include; the job is logged and no image is stored.
	 */
	public static void createImageForCachedViews(String userZUID, String viewID)
	{
		LOGGER.log(Level.INFO, "Snapshot image of view {0} for user {1} not generated: no image renderer in this build", new Object[]{viewID, userZUID});
	}
}
