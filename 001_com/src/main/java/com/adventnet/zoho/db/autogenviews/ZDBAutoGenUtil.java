package com.adventnet.zoho.db.autogenviews;

import java.util.List;

/**
 * Names of generated views: made unique within a workspace and kept valid.
 */
public class ZDBAutoGenUtil
{
	private static boolean contains(List<?> names, String name)
	{
		for(Object n : names)
		{
			if(n != null && n.toString().equalsIgnoreCase(name))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The name, or, when the list holds it already (case ignored), the name with the first free
	 * number: "Sales (1)", "Sales (2)" ...
	 */
	public static String getProperName(String name, List names)
	{
		if(!contains(names, name))
		{
			return name;
		}
		int i = 1;
		while(contains(names, name + " (" + i + ")"))
		{
			i++;
		}
		return name + " (" + i + ")";
	}

	/**
	 * The name trimmed, without line breaks and cut to maxLength; defaultName when nothing is left.
	 */
	public static String getValidatedName(String name, int maxLength, String defaultName)
	{
		String n = name == null ? "" : name.replaceAll("[\\r\\n\\t]+", " ").trim();
		if(n.length() > maxLength)
		{
			n = n.substring(0, maxLength).trim();
		}
		return n.isEmpty() ? defaultName : n;
	}
}
