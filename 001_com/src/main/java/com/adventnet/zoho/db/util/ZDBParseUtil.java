package com.adventnet.zoho.db.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String splitting and joining helpers.
 */
public class ZDBParseUtil
{
	private static final Pattern QUOTED_TABLE_COL = Pattern.compile("^\\s*\"((?:[^\"]|\"\")*)\"\\s*\\.\\s*\"((?:[^\"]|\"\")*)\"\\s*$");

	public static int[] splitAsInt(String str, String delim)
	{
		if(str == null || str.trim().isEmpty())
		{
			return new int[0];
		}
		String[] parts = str.split(Pattern.quote(delim));
		int[] res = new int[parts.length];
		for(int i = 0; i < parts.length; i++)
		{
			res[i] = Integer.parseInt(parts[i].trim());
		}
		return res;
	}

	public static String joinIntArr(int[] arr, String delim)
	{
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < arr.length; i++)
		{
			if(i > 0)
			{
				sb.append(delim);
			}
			sb.append(arr[i]);
		}
		return sb.toString();
	}

	/**
	 * Splits at delim, where escape before a character keeps it literal (e.g. "a\;b;c" gives
	 * "a;b" and "c").
	 */
	public static String[] splitString(String str, char delim, char escape)
	{
		List<String> parts = new ArrayList<String>();
		StringBuilder cur = new StringBuilder();
		for(int i = 0; i < str.length(); i++)
		{
			char c = str.charAt(i);
			if(c == escape && i + 1 < str.length())
			{
				cur.append(str.charAt(++i));
			}
			else if(c == delim)
			{
				parts.add(cur.toString());
				cur.setLength(0);
			}
			else
			{
				cur.append(c);
			}
		}
		parts.add(cur.toString());
		return parts.toArray(new String[parts.size()]);
	}

	/**
	 * The string without the enclosing characters, when it starts and ends with them.
	 */
	public static String removeEnclosedChars(String str, String enclosing)
	{
		if(str != null && str.length() >= 2 * enclosing.length() && str.startsWith(enclosing) && str.endsWith(enclosing))
		{
			return str.substring(enclosing.length(), str.length() - enclosing.length());
		}
		return str;
	}

	/**
	 * "Table"."Column" as Table.Column, and "Name" as Name.
	 */
	public static String removeTableColQuotes(String str)
	{
		Matcher m = QUOTED_TABLE_COL.matcher(str);
		if(m.matches())
		{
			return m.group(1).replace("\"\"", "\"") + "." + m.group(2).replace("\"\"", "\"");
		}
		return removeEnclosedChars(str, "\"");
	}
}
