// Stand-in for the accounts service's constants (not served by any registry): the kinds of service org.
package com.zoho.accounts;

public class AccountsConstants
{
	public enum ServiceOrgType
	{
		REPORTS(1);

		private final int type;

		ServiceOrgType(int type)
		{
			this.type = type;
		}

		public int getType()
		{
			return type;
		}
	}
}
