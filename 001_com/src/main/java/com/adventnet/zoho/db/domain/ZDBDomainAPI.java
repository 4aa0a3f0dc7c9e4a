/*
 * Resolves the domain map for a request, host name, ZAID or admin user. The default map is built
 * at class initialisation and rebuilt by reinit. The custom and plugin maps are loaded lazily by
 * load into two maps keyed by domain name; reinit and updateDMVersion set both to null, so the
 * next lookup reads the database again. Lookups by host name fall back to the default map. Lookups
 * by ZAID or admin scan only the database domains and yield null or an empty list.
 */
package com.adventnet.zoho.db.domain;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domainmap.ZADomainMap;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.sas.container.AppResources;

/**
 * Knows the domains the server answers on. defInst is the default domain, built from the settings and
 * conf/domain/zadomain.properties; the custom domains (ZRCustomDomain) and plugin domains
 * (ZRPluginDomains), with their props (ZRDMProps), are read from the database and kept until reinit or
 * updateDMVersion.
 */
public class ZDBDomainAPI
{
	private static final Logger LOGGER = Logger.getLogger(ZDBDomainAPI.class.getName());

	/**
	 * Public and not final, because reinit replaces it.
	 */
	public static ZADomainMap defInst = loadDefaultInst();

	/**
	 * Volatile so that a map assigned under the class lock is seen by other threads. null means
	 * not yet loaded.
	 */
	private static volatile Map<String, ZADomainMap> domainsByName;
	private static volatile Map<String, ZADomainMap> pluginDomainsByName;
	/**
	 * Only counted and logged here.
	 */
	private static volatile long dmVersion = 0;

	private static ZADomainMap loadDefaultInst()
	{
		// The name comes from zdb.domain.name, else "localhost"; id, admin, ZAID and secret are
		// null.
		ZADomainMap dm = new ZADomainMap(null, ZDBGlobalSettings.get("zdb.domain.name", "localhost"), ZDBDomainMap.DEFAULT_DOMAIN, null, null, null);
		String file = AppResources.getProperty("server.dir") + File.separator + "conf" + File.separator + "domain" + File.separator + "zadomain.properties";
		// The file is optional. If it cannot be read, the failure is logged and the default keeps
		// only the name from the settings; values are stored as strings.
		if(new File(file).exists())
		{
			try
			{
				for(Map.Entry<String, Object> e : DomainUtils.loadProperty(file).entrySet())
				{
					dm.domainMap.put(e.getKey(), String.valueOf(e.getValue()));
				}
			}
			catch(Exception e)
			{
				LOGGER.log(Level.WARNING, "Could not read " + file, e);
			}
		}
		return dm;
	}

	/**
	 * Reads the default domain again and drops the domains read from the database.
	 */
	public static synchronized void reinit()
	{
		// Runs under the same class lock as load, so no load can run between the two steps.
		defInst = loadDefaultInst();
		domainsByName = null;
		pluginDomainsByName = null;
	}

	/**
	 * Marks the domains read from the database as changed, so that they are read again.
	 */
	public static synchronized void updateDMVersion()
	{
		dmVersion++;
		domainsByName = null;
		pluginDomainsByName = null;
		LOGGER.log(Level.INFO, "Domain map version now {0}", dmVersion);
	}

	private static synchronized void load() throws Exception
	{
		// domainsByName serves as the loaded flag, which is why it is assigned after
		// pluginDomainsByName.
		if(domainsByName != null)
		{
			return;
		}
		RptSQLAdapter adapter = new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID);
		Map<Long, Map<String, String>> props = new HashMap<Long, Map<String, String>>();
		// Groups props by domain id. For example, rows (7,"A","x") and (7,"B",null) give {7: {A:
		// "x", B: null}}.
		for(Object[] row : SQLQueryAPI.getAsListOfArray("SELECT DMID, PROPNAME, PROPVAL FROM ZRDMProps", adapter))
		{
			Long dmId = ((Number) row[0]).longValue();
			Map<String, String> p = props.get(dmId);
			if(p == null)
			{
				p = new HashMap<String, String>();
				props.put(dmId, p);
			}
			p.put(String.valueOf(row[1]), row[2] == null ? null : String.valueOf(row[2]));
		}
		Map<String, ZADomainMap> custom = new ConcurrentHashMap<String, ZADomainMap>();
		for(Object[] row : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("GetCustomDomains"), adapter))
		{
			Long id = ((Number) row[0]).longValue();
			// Columns used: 0 id, 1 name, 2 type (null gives CUSTOM_DOMAIN), 4 admin zuid, 8 ZAID
			// and 9 the EAR-encrypted secret, which is decrypted here.
			ZADomainMap dm = new ZADomainMap(id, (String) row[1], row[2] == null ? ZDBDomainMap.CUSTOM_DOMAIN : ((Number) row[2]).intValue(), row[4] == null ? null : ((Number) row[4]).longValue(), row[8] == null ? null : String.valueOf(row[8]), row[9] == null ? null : EARUtil.decrypt((String) row[9]));
			if(props.containsKey(id))
			{
				// Database props are merged over whatever the constructor put in domainMap.
				dm.domainMap.putAll(props.get(id));
			}
			// Keyed by domain name, so a duplicate name keeps the later row.
			custom.put(dm.getDomainName(), dm);
		}
		Map<String, ZADomainMap> plugins = new ConcurrentHashMap<String, ZADomainMap>();
		for(Object[] row : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("GetPluginDomains"), adapter))
		{
			Long id = ((Number) row[0]).longValue();
			// Unlike custom domains, a null type becomes 0 here; column 6 supplies the instance.
			PluginDomainMap dm = new PluginDomainMap(id, (String) row[1], row[2] == null ? 0 : ((Number) row[2]).intValue(), row[4] == null ? null : ((Number) row[4]).longValue(), row[8] == null ? null : String.valueOf(row[8]), row[9] == null ? null : EARUtil.decrypt((String) row[9]), (String) row[6]);
			if(props.containsKey(id))
			{
				dm.domainMap.putAll(props.get(id));
			}
			plugins.put(dm.getDomainName(), dm);
		}
		pluginDomainsByName = plugins;
		domainsByName = custom;
	}

	private static List<ZADomainMap> allDomains() throws Exception
	{
		load();
		List<ZADomainMap> all = new ArrayList<ZADomainMap>(domainsByName.values());
		all.addAll(pluginDomainsByName.values());
		return all;
	}

	public static ZADomainMap getDefaultInst(ZDBRequest req)
	{
		return defInst;
	}

	public static ZADomainMap getDomainMap(ZDBRequest req)
	{
		// Without a request the default map is used.
		return req != null ? (ZADomainMap) req.getDomainMap() : defInst;
	}

	/**
	 * The domain map of a workspace's mails and links: the one of the request it is used in.
	 */
	public static ZADomainMap getDomainMap(Long dbId, ZDBRequest req)
	{
		// dbId is not read.
		return getDomainMap(req);
	}

	/**
	 * The domain map of a host name; the default domain for a host that is no custom or plugin domain.
	 */
	public static ZADomainMap getDomainMap(String domainName) throws Exception
	{
		// A custom domain wins over a plugin domain of the same name. A null or unknown name gives
		// the default map.
		load();
		if(domainName != null)
		{
			ZADomainMap dm = domainsByName.get(domainName);
			if(dm == null)
			{
				dm = pluginDomainsByName.get(domainName);
			}
			if(dm != null)
			{
				return dm;
			}
		}
		return defInst;
	}

	public static Map<String, ZADomainMap> getPluginDMMaps() throws Exception
	{
		load();
		return pluginDomainsByName;
	}

	public static ZADomainMap getDomainMapFromZAID(String zaid) throws Exception
	{
		// Scans custom domains, then plugin domains; the default map is never searched. A null
		// zaid gives null.
		for(ZADomainMap dm : allDomains())
		{
			if(zaid != null && zaid.equals(dm.getZAID()))
			{
				return dm;
			}
		}
		return null;
	}

	public static String getDomainNameFromZAID(String zaid) throws Exception
	{
		ZADomainMap dm = getDomainMapFromZAID(zaid);
		return dm != null ? dm.getDomainName() : null;
	}

	public static String getZAIDFromDomainName(String domainName) throws Exception
	{
		// Never gets null from getDomainMap, so an unknown host yields the default map's ZAID.
		ZADomainMap dm = getDomainMap(domainName);
		return dm != null ? dm.getZAID() : null;
	}

	public static Long getAdminZUIDFromZAID(String zaid) throws Exception
	{
		ZADomainMap dm = getDomainMapFromZAID(zaid);
		return dm != null ? dm.getDMAdminZuId() : null;
	}

	/**
	 * The domains whose admin is the user.
	 */
	public static List getDomainMapsForZuid(Long zuid) throws Exception
	{
		List<ZADomainMap> list = new ArrayList<ZADomainMap>();
		for(ZADomainMap dm : allDomains())
		{
			// The result follows the iteration order of the ConcurrentHashMaps, which is not
			// defined. So when several domains match, the "first" one picked by getZAIDsForZuid is
			// not a fixed choice.
			if(zuid != null && zuid.equals(dm.getDMAdminZuId()))
			{
				list.add(dm);
			}
		}
		return list;
	}

	/**
	 * The ZAID of the first domain whose admin is the user, else null.
	 */
	public static String getZAIDsForZuid(Long zuid) throws Exception
	{
		List list = getDomainMapsForZuid(zuid);
		return list.isEmpty() ? null : ((ZADomainMap) list.get(0)).getZAID();
	}

	/**
	 * Writes the props of a domain (ZRDMProps) and reads the domains again.
	 */
	public static void updateDomainProps(Long dmId, HashMap<String, String> props) throws Exception
	{
		RptSQLAdapter adapter = new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID);
		for(Map.Entry<String, String> e : props.entrySet())
		{
			// Each entry is written through the query AddAndUpdateProps.
			SQLQueryAPI.executeUpdate("AddAndUpdateProps", new Object[][]{{"DMID", dmId}, {"PROPNAME", e.getKey()}, {"PROPVAL", e.getValue()}}, adapter);
		}
		// Forces the next lookup to reload, even when props was empty.
		updateDMVersion();
	}

	public static String getProductName()
	{
		return defInst.getProductName(null);
	}

	public static String getProductName(ZDBRequest req)
	{
		return getDomainMap(req).getProductName(req);
	}

	public static String getSupportMailId()
	{
		return defInst.getSupportMailId(null);
	}

	public static String getSupportMailId(ZDBRequest req)
	{
		return getDomainMap(req).getSupportMailId(req);
	}

	public static String getSalesMailId()
	{
		// Falls back to the default domain's support address.
		return defInst.prop("zdb.sales.mailid", getSupportMailId());
	}

	/**
	 * Whether the logo of the default domain was replaced (prop IS_LOGO_REBRANDED).
	 */
	public static boolean isRebranded()
	{
		return Boolean.parseBoolean(defInst.prop("IS_LOGO_REBRANDED", "false"));
	}

	public static boolean isRebranded(ZDBRequest req)
	{
		ZADomainMap dm = getDomainMap(req);
		// A domain that isCustomDomain reports as custom counts as rebranded whatever its
		// IS_LOGO_REBRANDED prop says.
		return dm.isCustomDomain() || Boolean.parseBoolean(dm.prop("IS_LOGO_REBRANDED", "false"));
	}
}
