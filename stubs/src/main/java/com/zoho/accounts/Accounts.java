// Stand-in for the accounts service's REST client (not served by any registry): the REST resources of an account.
package com.zoho.accounts;

import com.zoho.resource.URI;

public class Accounts
{
	public static URI getUserURI(String zaid)
	{
		return new URI(zaid);
	}
}
