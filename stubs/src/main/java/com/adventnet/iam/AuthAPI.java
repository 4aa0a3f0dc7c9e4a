// Stand-in for the sign-in service's client library (not served by any registry): checks tickets against the directory; unknown tickets are refused.
package com.adventnet.iam;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class AuthAPI
{
	/** Whether the ticket names an active user of the directory. */
	public boolean isValidTicket(String ticket, String serviceName) throws IAMException
	{
		User user = IAMDirectory.userByTicket(ticket);
		return user != null && !user.isClosed();
	}

	/** Whether the service-to-service ticket (iscticket.&lt;ticket&gt;=&lt;zuid&gt;) belongs to this active user. */
	public boolean isValidISCTicket(String ticket, long zuid, String scope, int serviceId, boolean checkIP) throws IAMException
	{
		String owner = ticket == null ? null : IAMDirectory.get().getProperty("iscticket." + ticket);
		User user = IAMDirectory.user(zuid);
		return owner != null && Long.parseLong(owner.trim()) == zuid && user != null && !user.isClosed();
	}

	public void deleteISCTicket(String ticket) throws IAMException
	{
		if (ticket != null) {
			IAMDirectory.set("iscticket." + ticket, null);
		}
	}

	/** Whether the answer is the text the digest was made from (the digest being the SHA-256 hex of the lower-cased text). */
	public boolean verifyCAPTCHA(String digest, String answer) throws IAMException
	{
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(answer.trim().toLowerCase().getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : hash) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString().equalsIgnoreCase(digest);
		} catch (Exception e) {
			throw new IAMException("Cannot check the captcha: " + e.getMessage());
		}
	}
}
