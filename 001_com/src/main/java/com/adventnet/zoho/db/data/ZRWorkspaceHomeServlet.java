package com.adventnet.zoho.db.data;

import com.adventnet.zoho.db.common.ZDBRequest;

/**
 * The short URLs of workspaces: /workspace/{dbId} opens a workspace and
 * /workspace/{dbId}/view/{viewId} one of its views.
 */
public class ZRWorkspaceHomeServlet
{
	/** The workspace id and the view id (null when the URL names none) of a short URL. */
	public static Long[] getDBIDAndObjIdFromURI(ZDBRequest req)
	{
		Long[] ids = new Long[2];
		String[] parts = req.getRequestURI().split("/");
		for(int i = 0; i < parts.length - 1; i++)
		{
			if("workspace".equals(parts[i]) && parts[i + 1].matches("\\d+"))
			{
				ids[0] = Long.valueOf(parts[i + 1]);
			}
			else if("view".equals(parts[i]) && parts[i + 1].matches("\\d+"))
			{
				ids[1] = Long.valueOf(parts[i + 1]);
			}
		}
		return ids;
	}
}
