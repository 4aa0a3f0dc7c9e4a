package com.zoho.reports.framework.conversion;

import com.adventnet.zoho.db.util.ZDBGeneralUtil;

/**
 * Escapes special characters of a value for the place it is written to: a SQL string literal,
 * a SQL LIKE pattern, HTML or XML text.
 */
public class EscapeUtil
{
	/**
	 * Escapes a value for use inside a quoted SQL string. MySQL takes backslash escapes for the
	 * backslash and both quote characters; PostgreSQL standard strings only double the quote.
	 */
	public static String escSplCharsAsSQL(Object value)
	{
		if(value == null)
		{
			return null;
		}
		String str = value.toString();
		if(ZDBGeneralUtil.isPGBuild())
		{
			return str.replace("'", "''");
		}
		StringBuilder sb = new StringBuilder(str.length() + 8);
		for(int i = 0; i < str.length(); i++)
		{
			char c = str.charAt(i);
			switch(c)
			{
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\0': sb.append("\\0"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public static String escSplCharsAsSQL(String value)
	{
		return escSplCharsAsSQL((Object)value);
	}

	/**
	 * Like escSplCharsAsSQL, and the LIKE wildcards % and _ are matched literally.
	 */
	public static String escSplCharsAsSQLForLike(String value)
	{
		String str = escSplCharsAsSQL(value);
		if(str == null)
		{
			return null;
		}
		if(ZDBGeneralUtil.isPGBuild())
		{
			str = str.replace("\\", "\\\\");
		}
		return str.replace("%", "\\%").replace("_", "\\_");
	}

	public static String escSplCharsAsHTML(Object value)
	{
		return value == null ? null : escSplCharsAsHTML(value.toString());
	}

	public static String escSplCharsAsHTML(String value)
	{
		return escape(value, "&#39;");
	}

	public static String escSplCharsAsXML(Object value)
	{
		return value == null ? null : escSplCharsAsXML(value.toString());
	}

	public static String escSplCharsAsXML(String value)
	{
		return escape(value, "&apos;");
	}

	private static String escape(String str, String apos)
	{
		if(str == null)
		{
			return null;
		}
		StringBuilder sb = new StringBuilder(str.length() + 16);
		for(int i = 0; i < str.length(); i++)
		{
			char c = str.charAt(i);
			switch(c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append(apos); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
