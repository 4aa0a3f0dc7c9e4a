package com.adventnet.zoho.db.i18n;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The messages of one locale. g gives the message of a key, f formats it with its arguments
 * ({0}, {1}, ...). A key with no message gives the key.
 */
public class I18NMap
{
	private final ResourceBundle bundle;
	private final Locale locale;

	I18NMap(ResourceBundle bundle, Locale locale)
	{
		this.bundle = bundle;
		this.locale = locale;
	}

	public String g(String key)
	{
		if(key == null || bundle == null)
		{
			return key;
		}
		try
		{
			return bundle.getString(key);
		}
		catch(MissingResourceException e)
		{
			return key;
		}
	}

	public String f(String key, Object... args)
	{
		String msg = g(key);
		if(args == null || args.length == 0)
		{
			return msg;
		}
		return new MessageFormat(msg.replace("'", "''"), locale).format(args);
	}
}
