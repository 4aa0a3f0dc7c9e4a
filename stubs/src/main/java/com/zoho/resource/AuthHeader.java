// Stand-in for the accounts service's REST client (not served by any registry): the credentials a REST call carries, here a client portal's ACP secret.
package com.zoho.resource;

public class AuthHeader
{
	private String acpSecret;

	public void setAcpSecret(String acpSecret)
	{
		this.acpSecret = acpSecret;
	}

	public String getAcpSecret()
	{
		return acpSecret;
	}
}
