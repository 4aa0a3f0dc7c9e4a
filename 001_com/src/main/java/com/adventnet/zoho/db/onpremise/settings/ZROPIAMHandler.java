/*
 * Finds an organisation's users by turning each user.<id>.email key of the directory's properties
 * into a user lookup through the sign-in API, keeping the users whose ZOID matches the given org
 * id.
 */
package com.adventnet.zoho.db.onpremise.settings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.adventnet.iam.IAMDirectory;
import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.User;

/**
 * The users of an on-premise server's organisation, as the sign-in service's directory knows them.
 */
public class ZROPIAMHandler
{
	private static final ZROPIAMHandler INSTANCE = new ZROPIAMHandler();

	public static ZROPIAMHandler getInstance()
	{
		return INSTANCE;
	}

	public Collection<User> getAllOrgUsers(long orgId) throws Exception
	{
		List<User> users = new ArrayList<User>();
		for(String key : IAMDirectory.get().stringPropertyNames())
		{
			if(key.startsWith("user.") && key.endsWith(".email"))
			{
				// Cuts the 5-character "user." and the 6-character ".email", so "user.42.email"
				// yields 42; a non-numeric middle throws NumberFormatException.
				User u = IAMProxy.getInstance().getUserAPI().getUser(Long.parseLong(key.substring(5, key.length() - 6)));
				if(u != null && u.getZOID() == orgId)
				{
					users.add(u);
				}
			}
		}
		return users;
	}
}
