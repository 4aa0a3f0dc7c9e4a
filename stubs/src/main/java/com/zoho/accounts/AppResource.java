// Stand-in for the accounts service's REST client (not served by any registry): the roles of a service, kept in the sign-in stand-in's directory (role.<service>.<name>=<zarid>).
package com.zoho.accounts;

import com.adventnet.iam.IAMDirectory;
import com.adventnet.iam.IAMException;

public class AppResource
{
	public static RoleURI getRoleURI(String serviceName)
	{
		return new RoleURI(serviceName, null);
	}

	public static RoleURI getRoleURI(String serviceName, String roleName)
	{
		return new RoleURI(serviceName, roleName);
	}

	public static class RoleURI
	{
		private final String serviceName;
		private final String roleName;

		RoleURI(String serviceName, String roleName)
		{
			this.serviceName = serviceName;
			this.roleName = roleName;
		}

		/** The role, or null when the service has none of that name. */
		public AppResourceProto.App.Role GET()
		{
			String zarid = roleName == null ? null : IAMDirectory.get().getProperty("role." + serviceName + "." + roleName);
			return zarid == null ? null : new AppResourceProto.App.Role(roleName, zarid);
		}

		/** Creates the role with a new id. */
		public RoleURI POST(AppResourceProto.App.Role role) throws IAMException
		{
			long max = 0;
			for (String key : IAMDirectory.get().stringPropertyNames()) {
				if (key.startsWith("role.")) {
					max = Math.max(max, Long.parseLong(IAMDirectory.get().getProperty(key).trim()));
				}
			}
			IAMDirectory.set("role." + serviceName + "." + role.getRoleName(), String.valueOf(max + 1));
			return new RoleURI(serviceName, role.getRoleName());
		}
	}
}
