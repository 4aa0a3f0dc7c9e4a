// Stand-in for the accounts service's REST client (not served by any registry): the app messages the program builds and reads (roles).
package com.zoho.accounts;

public class AppResourceProto
{
	public static class App
	{
		public static class Role
		{
			private final String roleName;
			private final String zarid;

			Role(String roleName, String zarid)
			{
				this.roleName = roleName;
				this.zarid = zarid;
			}

			public static Builder newBuilder()
			{
				return new Builder();
			}

			public String getRoleName()
			{
				return roleName;
			}

			public String getZarid()
			{
				return zarid;
			}

			public static class Builder
			{
				private String roleName;

				public Builder setRoleName(String roleName)
				{
					this.roleName = roleName;
					return this;
				}

				public Role build()
				{
					return new Role(roleName, null);
				}
			}
		}
	}
}
