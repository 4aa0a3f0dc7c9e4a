package com.adventnet.zoho.db.domain;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import com.adventnet.iam.IAMException;
import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.User;
import com.zoho.accounts.AccountsProto;

/**
 * The client portals of custom and plugin domains, kept by the sign-in service: their creation and
 * their users (the users of the portal's account, ZAID).
 */
public class ZRClientPortalAPI
{
	private static final SecureRandom RANDOM = new SecureRandom();

	private static String random(int bytes)
	{
		byte[] b = new byte[bytes];
		RANDOM.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for(byte x : b)
		{
			sb.append(String.format("%02x", x));
		}
		return sb.toString();
	}

	/**
	 * Creates the portal of a host: a new account id and signing key, registered with the sign-in
	 * service.
	 */
	public static ZRClientPortal createClientPortal(String host) throws Exception
	{
		String zaid = String.valueOf(Math.abs(RANDOM.nextLong() % 1000000000000L));
		String secret = random(32);
		IAMProxy.getInstance().getClientPortalAPI(zaid).addClientPortalConfiguration(zaid, "domain", host);
		IAMProxy.getInstance().getClientPortalAPI(zaid).addClientPortalConfiguration(zaid, "acpsecret", secret);
		return new ZRClientPortal(zaid, secret);
	}

	public static ZRClientPortal getClientPortalForDomain(ZDBDomainMap dm)
	{
		return dm == null ? null : new ZRClientPortal(dm.getZAID(), dm.getACPSecretKey());
	}

	private static User getPortalUser(Long zuid, String zaid)
	{
		try
		{
			User u = IAMProxy.getInstance().getUserAPI().getUser(zuid.longValue());
			return u != null && zaid != null && zaid.equals(u.getZaid()) ? u : null;
		}
		catch(IAMException e)
		{
			return null;
		}
	}

	private static AccountsProto.Account.User toAccountUser(User u)
	{
		AccountsProto.Account.User.Builder b = AccountsProto.Account.User.newBuilder().setZuid(String.valueOf(u.getZUID())).setDisplayName(u.getDisplayName()).setFirstName(u.getFirstName()).setLastName(u.getLastName());
		for(String email : u.getEmailIds())
		{
			b.addUserEmail(AccountsProto.Account.User.UserEmail.newBuilder().setEmailId(email));
		}
		return b.build();
	}

	public static AccountsProto.Account.User getUser(Long zuid, String zaid)
	{
		User u = getPortalUser(zuid, zaid);
		return u == null ? null : toAccountUser(u);
	}

	/**
	 * The portal user of the e-mail id; null when the portal has none. The key is checked against the
	 * portal's own.
	 */
	public static AccountsProto.Account.User getClientUser(String zaid, String emailId, String acpSecretKey) throws Exception
	{
		String secret = IAMProxy.getInstance().getClientPortalAPI(zaid).getClientPortalConfiguration(zaid, "acpsecret");
		if(secret != null && !secret.equals(acpSecretKey))
		{
			throw new IAMException("Invalid portal key for " + zaid);
		}
		List<User> users = IAMProxy.getInstance().getClientPortalAPI(zaid).getUsers(zaid, new String[]{emailId});
		return users.isEmpty() ? null : toAccountUser(users.get(0));
	}

	public static String getEmailIdFromZUID(Long zuid, String zaid)
	{
		User u = getPortalUser(zuid, zaid);
		return u == null ? null : u.getPrimaryEmail();
	}

	public static Long getZUIDFromEmailId(String emailId, String zaid) throws Exception
	{
		List<User> users = IAMProxy.getInstance().getClientPortalAPI(zaid).getUsers(zaid, new String[]{emailId});
		return users.isEmpty() ? null : users.get(0).getZUID();
	}

	public static boolean isClientUser(long zuid, String zaid)
	{
		User u = getPortalUser(zuid, zaid);
		return u != null && u.isClientPortalUser();
	}

	/**
	 * The account ids of the portals whose admin the user is.
	 */
	public static String[] getDomainIdsForAdmin(Long zuid) throws Exception
	{
		List<String> ids = new ArrayList<String>();
		for(Object dm : ZDBDomainAPI.getDomainMapsForZuid(zuid))
		{
			String zaid = ((ZDBDomainMap) dm).getZAID();
			if(zaid != null)
			{
				ids.add(zaid);
			}
		}
		return ids.toArray(new String[ids.size()]);
	}
}
