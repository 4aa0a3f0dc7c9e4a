/*
 * Answers, for one organisation id, whether a security switch is on and which domains one kind of
 * sharing is limited to, each answer coming from a single SQL query sent through an adapter built
 * for that organisation. The public methods only choose a property or query name, isOn and domains
 * do the work, and the class keeps no state between calls.
 */
package com.adventnet.zoho.db.security;

import java.util.ArrayList;

import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * The security controls of an organisation: which ways of sharing its admins turned off, and the
 * domains to which sharing, private links, public views and mails are limited. The switches are
 * organisation properties (ZROrgProps, "true" when on); the domains are listed in the
 * ZAOrg*TrustedDomains tables.
 */
public class ZAOrgAccessRestrictUtil
{
	/**
	 * A null id answers false before any query is run. The stored value is text, and only a
	 * case-insensitive "true" turns the switch on: "TRUE" reads as on, while a missing row (null),
	 * "1" or "yes" reads as off.
	 */
	private static boolean isOn(Long zsoId, String propName) throws Exception
	{
		if(zsoId == null)
		{
			return false;
		}
		Object value = SQLQueryAPI.getFirstValue(SQLQueryAPI.getSQLString("ZRGetOrgPropValue", new Object[][]{{"ORGID", zsoId}, {"PROPNAME", propName}}), new RptSQLAdapter(zsoId.toString()));
		return value != null && Boolean.parseBoolean(value.toString());
	}

	/**
	 * Unlike isOn, this method has no null check, so the id must be set because zsoId.toString()
	 * builds the adapter. Each list query receives the id under ZSOID, whereas isOn passes it as
	 * ORGID.
	 */
	private static ArrayList domains(Long zsoId, String query) throws Exception
	{
		return SQLQueryAPI.getAsList(SQLQueryAPI.getSQLString(query, new Object[][]{{"ZSOID", zsoId}}), 1, new RptSQLAdapter(zsoId.toString()));
	}

	/**
	 * A property name that matches no stored PROPNAME reads as off rather than failing, since isOn
	 * treats a missing row as false.
	 */
	public static boolean isEmailFeatureDisabled(Long zsoId) throws Exception
	{
		return isOn(zsoId, "EMAIL_FEATURE_DISABLED");
	}

	public static boolean isPublicSharingFeatureDisabled(Long zsoId) throws Exception
	{
		return isOn(zsoId, "PUBLIC_SHARING_DISABLED");
	}

	public static boolean isPrivateLinkFeatureDisabled(Long zsoId) throws Exception
	{
		return isOn(zsoId, "PRIVATE_LINK_DISABLED");
	}

	public static boolean isDomainRestrictEnabledForShare(Long zsoId) throws Exception
	{
		return isOn(zsoId, "SHARE_DOMAIN_RESTRICTED");
	}

	public static boolean isDomainRestrictEnabledForPvtLink(Long zsoId) throws Exception
	{
		return isOn(zsoId, "PRIVATE_LINK_DOMAIN_RESTRICTED");
	}

	public static boolean isDomainRestrictEnabledForPublicSharing(Long zsoId) throws Exception
	{
		return isOn(zsoId, "PUBLIC_SHARING_DOMAIN_RESTRICTED");
	}

	public static boolean isDomainRestrictEnabledForEmail(Long zsoId) throws Exception
	{
		return isOn(zsoId, "EMAIL_DOMAIN_RESTRICTED");
	}

	public static ArrayList getTrustedDomainsForShare(Long zsoId) throws Exception
	{
		return domains(zsoId, "ZAGetOrgShareTrustedDomains");
	}

	public static ArrayList getTrustedDomainsForPvtLink(Long zsoId) throws Exception
	{
		return domains(zsoId, "ZAGetOrgPvtLinkTrustedDomains");
	}

	public static ArrayList getTrustedDomainsForPublicSharing(Long zsoId) throws Exception
	{
		return domains(zsoId, "ZAGetOrgPublicViewTrustedDomains");
	}

	public static ArrayList getTrustedDomainsForEmail(Long zsoId) throws Exception
	{
		return domains(zsoId, "ZAGetOrgEmailTrustedDomains");
	}
}
