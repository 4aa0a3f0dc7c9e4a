package com.adventnet.zoho.db.onpremise.server.util;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.onpremise.payments.ZROPLicense;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.zoho.sas.container.AppResources;

/**
 * The rebranding of an on-premise server (own logo, own "powered by" logo), kept in
 * conf/domain/zadomain.properties. Rebranding needs a licence that is valid, not violated and
 * neither a trial nor the free edition; without one it is turned off.
 */
public class ZROPRebrandUtil
{
	private static final Logger LOGGER = Logger.getLogger(ZROPRebrandUtil.class.getName());

	private static String domainFile()
	{
		return AppResources.getProperty("server.dir") + File.separator + "conf" + File.separator + "domain" + File.separator + "zadomain.properties";
	}

	private static boolean isRebrandAllowed()
	{
		ZROPLicense lic = ZROPLicense.getInstance();
		if(lic == null || lic.isLicenseExpired() || lic.isLicenseViolated() || lic.getLicenseType() == null)
		{
			return false;
		}
		String type = lic.getLicenseType().name();
		return !"T".equals(type) && !"F".equals(type);
	}

	public static void handleRebrandViolation() throws Exception
	{
		if(ZDBDomainAPI.isRebranded() && !isRebrandAllowed())
		{
			ZDBFileUtil.writeIntoPropertyFile(domainFile(), "IS_LOGO_REBRANDED", "false");
			ZDBDomainAPI.reinit();
			LOGGER.log(Level.INFO, "Rebranding turned off: the licence does not allow it");
		}
	}

	/**
	 * Shows the custom "powered by" logo when asked and the licence allows rebranding.
	 */
	public static void updatePoweredByLogo(boolean show) throws Exception
	{
		ZDBFileUtil.writeIntoPropertyFile(domainFile(), "SHOW_CUSTOM_POWEREDBY_LOGO", String.valueOf(show && isRebrandAllowed()));
		ZDBDomainAPI.reinit();
	}
}
