/* Stand-in for the bundle (suite) platform library, which is not part of this program. */
package com.adventnet.zoho.bundle.action;

/** A member of a bundle account, as the platform hands it to the handler. */
public class ZohoBundleAccountMember
{
	private final long zuid;

	public ZohoBundleAccountMember(long zuid)
	{
		this.zuid = zuid;
	}

	public long getZuid()
	{
		return zuid;
	}
}
