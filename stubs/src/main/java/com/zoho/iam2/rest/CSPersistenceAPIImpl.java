// Stand-in for the sign-in server's user store (not served by any registry): changes a password in the sign-in stand-in's directory (stored as SHA-256 hex).
package com.zoho.iam2.rest;

import com.adventnet.iam.IAMDirectory;
import com.adventnet.iam.IAMException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class CSPersistenceAPIImpl
{
	/** Sets the new password when the old one matches the stored one (or none is stored yet). */
	public static void changePassword(long zuid, String oldPassword, String newPassword, boolean isAdminChange) throws Exception
	{
		String key = "user." + zuid + ".password";
		String stored = IAMDirectory.get().getProperty(key);
		if (stored != null && !stored.equalsIgnoreCase(sha256(oldPassword))) {
			throw new IAMException("The old password does not match");
		}
		IAMDirectory.set(key, sha256(newPassword));
	}

	private static String sha256(String text) throws Exception
	{
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
