package com.adventnet.zoho.db.security;

import com.zoho.sas.container.AppResources;

/**
 * Name spaces of the system accounts and the settings they come from. The ZUID and ZSOID values are
 * read from app.properties (InitialSetup writes them there under the same keys); the user names are
 * the login names of those system accounts.
 */
public interface ZDBSecurityConstants
{
	public static final String SHAREINFONAMESPACE = AppResources.getProperty("SHAREINFONAMESPACE");
	public static final String SHAREINFONAMESPACEZSOID = AppResources.getProperty("SHAREINFONAMESPACEZSOID");
	public static final String ERRORNAMESPACE = AppResources.getProperty("zdb.error.namespace");
	public static final String ERRORNAMESPACEZSOID = AppResources.getProperty("zdb.error.namespaceZSOID");
	public static final String COLDBNAMESPACE = AppResources.getProperty("COLDBNAMESPACE");
	public static final String COLDBNAMESPACEZSOID = AppResources.getProperty("COLDBNAMESPACEZSOID");
	public static final String MARKETINGNAMESPACE = AppResources.getProperty("zdb.marketing.namespace");
	/** Name space of the geo data (maps); the share-info space unless set apart. */
	public static final String CURRENT_GEODBUSER = (AppResources.getProperty("zdb.geodb.namespaceZSOID") != null ? AppResources.getProperty("zdb.geodb.namespaceZSOID") : SHAREINFONAMESPACEZSOID);
	public static final String COLDB_GRID_ID = (AppResources.getProperty("zdb.coldb.gridid") != null ? AppResources.getProperty("zdb.coldb.gridid") : "1");
	/** PREBUILD or the name of the build; PREBUILD skips the columnar node setup. */
	public static final String BUILDTYPE = (AppResources.getProperty("zdb.buildtype") != null ? AppResources.getProperty("zdb.buildtype") : "PRODUCTION");

	public static final String SHAREINFONAMESPACE_USERNAME = "zrshareinfo";
	public static final String ERRORNAMESPACE_USERNAME = "zrerrorlog";
	public static final String COLDBNAMESPACE_USERNAME = "zrcoldb";
	public static final String SDP_TEMPLATE_USERNAME = "zrsdptemplate";
	public static final String SDP_MSP_TEMPLATE_USERNAME = "zrsdpmsptemplate";
	public static final String SCP_TEMPLATE_USERNAME = "zrscptemplate";
	public static final String ZROP_SAMPLE_DATA_USERNAME = "zrsampledata";

	/** Public levels of an object (ZDBDBObject.PUBLICPERMLEVEL): 0 private, 1 public, 2 public within the organisation. */
	public static final int PUBLICVIEW = 1;
	public static final int ORGPUBLIC = 2;
	/** Share targets that are no user: -20 the public, -30 private link holders, -40 embedding sites. */
	public static final Long[] NON_USER_ZUIDS = {-20L, -30L, -40L};
}
