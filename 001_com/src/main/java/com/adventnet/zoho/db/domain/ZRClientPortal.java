package com.adventnet.zoho.db.domain;

/**
 * A client portal: the account (ZAID) its users sign in to, and the secret key its requests to the
 * sign-in service are signed with.
 */
public class ZRClientPortal
{
	private final String zaid;
	private final String acpSecretKey;

	public ZRClientPortal(String zaid, String acpSecretKey)
	{
		this.zaid = zaid;
		this.acpSecretKey = acpSecretKey;
	}

	public String getZAID()
	{
		return zaid;
	}

	public String getACPSecretKey()
	{
		return acpSecretKey;
	}
}
