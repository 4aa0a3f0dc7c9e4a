/*
 * Holds one domain's identity (id, name, type, admin user, account id, signing key) and resolves
 * its settings. Each setting getter goes through prop, which prefers the domain's own entry in
 * domainMap, then the global setting of the same name, then a fixed default. Several getters chain
 * their defaults: the share-to-support, audit and data-export mail ids fall back to the support
 * mail id, the mail suffix to the product name, and the alias URL to the server URL. The boolean
 * flags parse the resolved text with Boolean.parseBoolean, so any value other than "true" (case
 * ignored) reads as false.
 */
package com.adventnet.zoho.db.domain;

import java.util.HashMap;
import java.util.Map;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;

/**
 * One domain the server answers on: the default one (built from the settings), a custom (white
 * label) domain of table ZRCustomDomain or a plugin domain of table ZRPluginDomains. domainMap holds
 * the domain's props (table ZRDMProps, and INSTANCE for a plugin domain); a prop overrides the
 * setting of the same name.
 */
public class ZDBDomainMap
{
	public static final int DEFAULT_DOMAIN = -1;
	public static final int CUSTOM_DOMAIN = 0;

	/**
	 * Read on every prop call and never written here, so an entry put in later overrides the
	 * setting from then on; a null value falls through to the setting.
	 */
	public final Map<String, String> domainMap = new HashMap<String, String>();

	protected final Long domainId;
	protected final String domainName;
	/**
	 * Only DEFAULT_DOMAIN is tested; every other value, CUSTOM_DOMAIN or not, counts as a
	 * non-default domain.
	 */
	protected final int type;
	protected final Long adminZuid;
	protected final String zaid;
	protected final String acpSecretKey;

	public ZDBDomainMap(Long domainId, String domainName, int type, Long adminZuid, String zaid, String acpSecretKey)
	{
		this.domainId = domainId;
		this.domainName = domainName;
		this.type = type;
		this.adminZuid = adminZuid;
		this.zaid = zaid;
		this.acpSecretKey = acpSecretKey;
	}

	/**
	 * The domain's own value wins; otherwise the result is whatever ZDBGlobalSettings.get gives
	 * for the same name with def as its default.
	 */
	protected String prop(String name, String def)
	{
		String val = domainMap.get(name);
		return val != null ? val : ZDBGlobalSettings.get(name, def);
	}

	public Long getDomainId()
	{
		return domainId;
	}

	public String getDomainName()
	{
		return domainName;
	}

	public String getZAID()
	{
		return zaid;
	}

	public Long getDMAdminZuId()
	{
		return adminZuid;
	}

	public String getACPSecretKey()
	{
		return acpSecretKey;
	}

	public boolean isCustomDomain()
	{
		// isPluginDomain is false in this class, so every non-default type counts as custom; a
		// subclass that reports true leaves its domains out.
		return type != DEFAULT_DOMAIN && !isPluginDomain();
	}

	public boolean isPluginDomain()
	{
		return false;
	}

	public String getProductName(ZDBRequest req)
	{
		return prop("zdb.product.name", "Analytics");
	}

	public String getSupportMailId(ZDBRequest req)
	{
		// The fallback builds the address from domainName, or from "localhost" when the name is
		// null.
		return prop("zdb.support.mailid", "support@" + (domainName != null ? domainName : "localhost"));
	}

	public String getShareToSupportMailid()
	{
		return prop("zdb.sharetosupport.mailid", getSupportMailId(null));
	}

	public String getIntegAuditMailId(ZDBRequest req)
	{
		return prop("zdb.integ.audit.mailid", getSupportMailId(req));
	}

	public String getEmailIdForDataExport()
	{
		return prop("zdb.dataexport.mailid", getSupportMailId(null));
	}

	public String getEMailSuffix(ZDBRequest req)
	{
		return prop("zdb.mail.suffix", getProductName(req));
	}

	public String getServerURL(ZDBRequest req)
	{
		// A named non-default domain gets the scheme joined to its own host by "://", with no port
		// or path; the default domain, or one without a name, uses the configured full URL.
		if(domainName != null && type != DEFAULT_DOMAIN)
		{
			return prop("zdb.server.scheme", "https") + "://" + domainName;
		}
		return prop("zdb.server.url", "http://localhost:8080");
	}

	public String getServerAliasURL(ZDBRequest req)
	{
		return prop("zdb.server.alias.url", getServerURL(req));
	}

	/**
	 * The message of key, formatted with args, from the messages of the request.
	 */
	public String getMailContent(ZDBRequest req, String key, Object... args)
	{
		return I18NAPI.get(req).f(key, args);
	}

	public String getDomainConstant()
	{
		return prop("zdb.domain.constant", "US");
	}

	public boolean isZohoUS()
	{
		// The country checks compare the resolved constant without case, so "eu" also satisfies
		// isZohoEU; with no prop and no setting the constant is "US".
		return "US".equalsIgnoreCase(getDomainConstant());
	}

	public boolean isZohoEU()
	{
		return "EU".equalsIgnoreCase(getDomainConstant());
	}

	public boolean isZohoIN()
	{
		return "IN".equalsIgnoreCase(getDomainConstant());
	}

	public boolean isZohoCN()
	{
		return "CN".equalsIgnoreCase(getDomainConstant());
	}

	public boolean isFuji()
	{
		return Boolean.parseBoolean(prop("zdb.is.fuji", "false"));
	}

	public boolean isEnableGDrive()
	{
		return Boolean.parseBoolean(prop("zdb.enable.gdrive", "false"));
	}

	public boolean isStorePaymentService()
	{
		return Boolean.parseBoolean(prop("zdb.store.payment.service", "false"));
	}

	public boolean isOemAllowed()
	{
		return Boolean.parseBoolean(prop("zdb.oem.allowed", "false"));
	}

	public boolean isSSO()
	{
		return Boolean.parseBoolean(prop("zdb.sso.enabled", "false"));
	}

	public boolean isMakePublicEnabled()
	{
		return Boolean.parseBoolean(prop("zdb.makepublic.enabled", "true"));
	}

	public boolean isPublishOptionEnabledInUI()
	{
		return Boolean.parseBoolean(prop("zdb.publish.enabled", "true"));
	}
}
