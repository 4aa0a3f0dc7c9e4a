package com.adventnet.zoho.db.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

/**
 * Helpers of the client API's answers and of its workspace user removal.
 */
public class ZDBReportClientAPIUtil
{
	/**
	 * Marks the answer as JSON, named fileName when it is saved.
	 */
	public static void setJSONContentType(HttpServletResponse response, String fileName)
	{
		response.setContentType("application/json;charset=UTF-8");
		response.setHeader("Content-Disposition", "inline; filename=\"" + fileName + "\"");
	}

	public static void setJSONContentTypeForFilters(HttpServletResponse response, String fileName)
	{
		setJSONContentType(response, fileName);
		response.setHeader("Cache-Control", "no-cache");
	}

	/**
	 * Removes the users' permissions on the workspace. An e-mail id may carry its portal account as
	 * "email###zaid"; "###-1" (or none) means the users of the main sign-in.
	 */
	public static void deleteDBUsers(String[] emailIds, Long dbId, ZDBRequest req) throws Exception
	{
		Map<String, List<String>> byAccount = new LinkedHashMap<String, List<String>>();
		for(String e : emailIds)
		{
			String[] parts = e.split("###");
			String zaid = parts.length > 1 && !"-1".equals(parts[parts.length - 1]) ? parts[parts.length - 1] : null;
			List<String> list = byAccount.get(zaid);
			if(list == null)
			{
				list = new ArrayList<String>();
				byAccount.put(zaid, list);
			}
			list.add(parts[0]);
		}
		for(Map.Entry<String, List<String>> en : byAccount.entrySet())
		{
			ZDBSecurityAPI.removeUserPermissionsForDB(dbId, en.getValue().toArray(new String[en.getValue().size()]), en.getKey());
		}
	}
}
