package com.adventnet.zoho.db.sas;

import java.util.ArrayList;
import java.util.List;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;

/**
 * The groups of privileged people, from the settings: support admins, service admins, admin tool
 * members, sample workspace editors and the like (comma separated e-mail ids or ZUIDs), and the
 * e-mail domains of the own organisation.
 */
public class ZDBSecurityProvider
{
	/**
	 * The e-mail suffixes (comma separated) of the customers who see beta features, or null.
	 */
	public static final String allowedBetaFeatureCustomers = ZDBGlobalSettings.get("beta.feature.allowed.email.suffixes", null);

	/**
	 * The values of a comma separated setting, trimmed, in order.
	 */
	public static List<String> getUserList(String settingName)
	{
		List<String> list = new ArrayList<String>();
		String val = ZDBGlobalSettings.get(settingName, "");
		for(String s : val.split(","))
		{
			if(!s.trim().isEmpty())
			{
				list.add(s.trim());
			}
		}
		return list;
	}

	public static List<String> getZRSupportAdminMembers()
	{
		return getUserList("zr.support.admin.members");
	}

	public static List<Long> zrSupportAdminMembersZUID()
	{
		List<Long> list = new ArrayList<Long>();
		for(String s : getUserList("zr.support.admin.zuids"))
		{
			list.add(Long.valueOf(s));
		}
		return list;
	}

	public static List<String> getZRServiceAdminMembers()
	{
		return getUserList("zr.service.admin.members");
	}

	public static List<String> getSampleDBUpdateMembers()
	{
		return getUserList("zr.sampledb.update.members");
	}

	public static List<String> getZRAdminToolMembers()
	{
		return getUserList("zr.admintool.members");
	}

	public static List<String> getAgentAdminConsoleUserList()
	{
		return getUserList("zr.agent.adminconsole.members");
	}

	/**
	 * Whether the e-mail id ends with one of the comma separated suffixes; ignoreCase compares
	 * without case.
	 */
	public static boolean checkIfInAllowedEmailSuffices(String suffixes, String emailId, boolean ignoreCase, ZDBRequest req)
	{
		if(suffixes == null || emailId == null)
		{
			return false;
		}
		String email = ignoreCase ? emailId.toLowerCase() : emailId;
		for(String s : suffixes.split(","))
		{
			String suffix = ignoreCase ? s.trim().toLowerCase() : s.trim();
			if(!suffix.isEmpty() && email.endsWith(suffix))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * A user of the own organisation: the e-mail domain is among zr.corp.email.domains.
	 */
	public static boolean isZohoCorpUser(String emailId)
	{
		return checkIfInAllowedEmailSuffices(ZDBGlobalSettings.get("zr.corp.email.domains", null), emailId, true, null);
	}

	public static boolean isZohoCorpOrZohoTestUser(String emailId)
	{
		return isZohoCorpUser(emailId) || checkIfInAllowedEmailSuffices(ZDBGlobalSettings.get("zr.test.email.domains", null), emailId, true, null);
	}

	public static boolean isAllowedNLPUser(ZDBRequest req)
	{
		return ZDBGlobalSettings.isNewImplmn(req.getZUID(), "nlp.allowed.users");
	}
}
