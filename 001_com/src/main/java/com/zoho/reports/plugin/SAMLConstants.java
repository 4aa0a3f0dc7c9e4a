package com.zoho.reports.plugin;

import com.zoho.sas.container.AppResources;

import java.io.File;

/** Key files of the SAML identity provider that the plugin's client portal trusts. */
public interface SAMLConstants
{
	String SAML_KEY_DIR = AppResources.getProperty("server.home") + File.separator + "conf" + File.separator + "saml";

	/** X.509 certificate (PEM) handed to the client portal's SAML configuration. */
	String PUBLIC_KEY_FILE = SAML_KEY_DIR + File.separator + "saml_public.crt";

	/** PKCS#8 RSA private key (PEM) that signs the SAML responses. */
	String PRIVATE_KEY_FILE = SAML_KEY_DIR + File.separator + "saml_private.key";

	String SAML_ISSUER = "AnalyticsPlugin";
}
