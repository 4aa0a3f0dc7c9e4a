package com.adventnet.zoho.db.domainmap;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.List;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;

/**
 * The name the newer code gives the domain API: it holds the members of ZDBDomainAPI and the checks
 * of a client portal (custom domain) admin.
 */
public class ZADomainAPI extends ZDBDomainAPI
{
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * Whether the user is the admin of a client portal (a custom or plugin domain).
	 */
	public static boolean isClientPortalAdmin(Long zuid, ZDBRequest req) throws Exception
	{
		return !getDomainMapsForZuid(zuid).isEmpty();
	}

	/**
	 * Whether the user of the request is the admin of the domain the request came in on.
	 */
	public static boolean isDMAdmin(ZDBRequest req) throws Exception
	{
		ZADomainMap dm = getDomainMap(req);
		return dm.getDMAdminZuId() != null && dm.getDMAdminZuId().equals(req.getZUID());
	}

	public static boolean isClientPortalAdminForDB(Long dbId, ZDBRequest req) throws Exception
	{
		ZADomainMap dm = getDomainMap(req);
		return (dm.isCustomDomain() || dm.isPluginDomain()) && isDMAdmin(req);
	}

	public static boolean isClientPortalAdminOrOrgAdminForView(Long objId, ZDBRequest req) throws Exception
	{
		return isClientPortalAdminForDB(null, req);
	}

	public static String getZAIDForZuid(Long zuid) throws Exception
	{
		return getZAIDsForZuid(zuid);
	}

	/**
	 * Reads the domains again after the domain's row or props changed.
	 */
	public static void fulshDMPropsInRedis(Long domainId)
	{
		updateDMVersion();
	}

	public static String getRealProductName()
	{
		return getProductName();
	}

	/**
	 * A fresh captcha digest: the SHA-256 (hex) of a new random challenge text, which the sign-in
	 * service checks the answer against.
	 */
	public static String getDigest() throws Exception
	{
		String alphabet = "abcdefghjkmnpqrstuvwxyz23456789";
		StringBuilder text = new StringBuilder();
		for(int i = 0; i < 6; i++)
		{
			text.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
		}
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for(byte x : hash)
		{
			sb.append(String.format("%02x", x));
		}
		return sb.toString();
	}
}
