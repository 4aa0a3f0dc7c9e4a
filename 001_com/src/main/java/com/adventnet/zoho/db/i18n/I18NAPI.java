package com.adventnet.zoho.db.i18n;

import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;

/**
 * Gives the messages of the user interface from the bundle i18n/ApplicationResources that ships with
 * the main code. The locale is the one of the setting zdb.default.locale (else the JVM's).
 */
public class I18NAPI
{
	private static final Logger LOGGER = Logger.getLogger(I18NAPI.class.getName());
	private static final String BUNDLE = "i18n.ApplicationResources";
	private static final Map<Locale, I18NMap> MAPS = new ConcurrentHashMap<Locale, I18NMap>();

	public static I18NMap get(ZDBRequest req)
	{
		return get(null, null, null, null);
	}

	/**
	 * The map of the given language, country and variant; a null part takes the default locale's.
	 */
	public static I18NMap get(String language, String country, String variant, String baseName)
	{
		Locale def = getDefaultLocale();
		Locale locale = new Locale(language != null ? language : def.getLanguage(), country != null ? country : def.getCountry(), variant != null ? variant : def.getVariant());
		String name = baseName != null ? baseName : BUNDLE;
		if(!BUNDLE.equals(name))
		{
			return new I18NMap(load(name, locale), locale);
		}
		I18NMap map = MAPS.get(locale);
		if(map == null)
		{
			map = new I18NMap(load(name, locale), locale);
			MAPS.put(locale, map);
		}
		return map;
	}

	public static String g(ZDBRequest req, String key)
	{
		return get(req).g(key);
	}

	public static String getValForRequest(ZDBRequest req, String key)
	{
		return get(req).g(key);
	}

	private static Locale getDefaultLocale()
	{
		String loc = ZDBGlobalSettings.get("zdb.default.locale", null);
		return loc == null || loc.trim().isEmpty() ? Locale.getDefault() : Locale.forLanguageTag(loc.trim().replace('_', '-'));
	}

	private static ResourceBundle load(String name, Locale locale)
	{
		try
		{
			return ResourceBundle.getBundle(name, locale);
		}
		catch(MissingResourceException e)
		{
			LOGGER.log(Level.WARNING, "No resource bundle " + name + " for " + locale);
			return null;
		}
	}
}
