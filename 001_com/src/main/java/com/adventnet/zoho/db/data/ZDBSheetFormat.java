/*
 * Turns stored cell values into display text from a column's format settings, and keeps those
 * settings in step when a column's subtype changes. format is the entry point: it handles dates,
 * booleans, epoch-millisecond dates and numbers in that order and hands numbers to formatNumber.
 * The formatChartData overloads route through format, except the String overload. getSQLDateFormat
 * maps the same Java date patterns to SQL ones. setDefaultFormatSettings writes the default
 * settings into every view of a column and drops those views from the cache.
 */
package com.adventnet.zoho.db.data;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.za.ChartContext;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Shows stored values the way their column is formatted. The format of a column is read from its
 * view column row (ZDBViewColumns): 17 subtype, 27 currency format ("language;COUNTRY;symbol;ISO
 * code"), 32 thousand separator index, 33 decimal places, 34 show symbol, 35 date format,
 * 36 show negative sign, 44 decimal separator index.
 */
public class ZDBSheetFormat implements ZDBMetaDataConstants
{
	/** Currency format, show symbol, negative style: US dollars by default. */
	public static final String[] DEFAULT_CURRENCY_INFO = {"en;US;;USD", "1", "0"};
	/** ISO currency code to the currency format of a country that uses it. */
	public static final Map<String, String> ISOCURVSZRCURMAP = buildCurrencyMap();
	/**
	 * Used when a date column has no pattern of its own at index 35; date-only columns use the
	 * next constant instead.
	 */
	private static final String DEFAULT_DATE_FORMAT = "dd MMM yyyy HH:mm:ss";
	private static final String DEFAULT_DATE_AS_DATE_FORMAT = "dd MMM yyyy";

	private static Map<String, String> buildCurrencyMap()
	{
		HashMap<String, String> map = new HashMap<String, String>();
		// Only plain country locales (two-letter country, no variant) are used. A later English
		// locale replaces an earlier entry for the same code; otherwise the first locale seen for
		// a code is kept.
		for(Locale locale : Locale.getAvailableLocales())
		{
			if(locale.getCountry().length() != 2 || !locale.getVariant().isEmpty())
			{
				continue;
			}
			try
			{
				String code = Currency.getInstance(locale).getCurrencyCode();
				if(!map.containsKey(code) || locale.getLanguage().equals("en"))
				{
					map.put(code, locale.getLanguage() + ";" + locale.getCountry() + ";;" + code);
				}
			}
			catch(IllegalArgumentException e)
			{
				// a region without a currency of its own
			}
		}
		// Read-only, since the map is a shared public constant built once at class load.
		return Collections.unmodifiableMap(map);
	}

	/** true and false as stored in boolean columns (1/0 or true/false) become "true" or "false". */
	public static String getFormattedBooleanValue(Object value)
	{
		if(value == null)
		{
			return "";
		}
		if(value instanceof Number)
		{
			return ((Number) value).intValue() != 0 ? "true" : "false";
		}
		// Strings count as true when they read as "true" in any letter case or are exactly "1";
		// anything else becomes "false".
		return Boolean.toString(Boolean.parseBoolean(value.toString()) || "1".equals(value.toString()));
	}

	/** The value as the column shows it; opCode is the aggregation applied to it (0 for none). */
	public static Object format(Object value, Object[] viewCol, int opCode, Object ctx)
	{
		if(value == null)
		{
			return "";
		}
		Long subType = (Long) viewCol[17];
		// A Date is formatted before the subtype is checked, so a Date value is shown as a date
		// whatever the column's subtype.
		if(value instanceof Date)
		{
			String pattern = viewCol[35] != null ? (String) viewCol[35] : DATE_AS_DATE.equals(subType) ? DEFAULT_DATE_AS_DATE_FORMAT : DEFAULT_DATE_FORMAT;
			return new SimpleDateFormat(pattern).format((Date) value);
		}
		if(BOOLEAN.equals(subType))
		{
			return getFormattedBooleanValue(value);
		}
		// A DATE column may hold its value as epoch milliseconds; the number is turned into a Date
		// and shown with the column's pattern.
		if(DATE.equals(subType) && value instanceof Number)
		{
			return new SimpleDateFormat(viewCol[35] != null ? (String) viewCol[35] : DEFAULT_DATE_FORMAT).format(new Date(((Number) value).longValue()));
		}
		if(value instanceof Number && ZDBUserDefinedTypeAPI.isNumberType(subType))
		{
			return formatNumber(new BigDecimal(value.toString()), viewCol);
		}
		return value.toString();
	}

	private static String formatNumber(BigDecimal number, Object[] viewCol)
	{
		Long subType = (Long) viewCol[17];
		// Without a stored count, whole-number subtypes get 0 places and the other numeric
		// subtypes get 2.
		int decimals = viewCol[33] == null ? (NUMBER.equals(subType) || POSITIVE_NUMBER.equals(subType) || AUTO_NUMBER.equals(subType) ? 0 : 2) : ((Number) viewCol[33]).intValue();
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
		int thousandIdx = viewCol[32] == null ? 0 : ((Number) viewCol[32]).intValue();
		int decimalIdx = viewCol[44] == null ? 0 : ((Number) viewCol[44]).intValue();
		// An index past the end of the symbol table falls back to entry 0.
		symbols.setGroupingSeparator(THOUSAND_SEP_SYMBOL[thousandIdx < THOUSAND_SEP_SYMBOL.length ? thousandIdx : 0]);
		symbols.setDecimalSeparator(DECIMAL_SEP_SYMBOL[decimalIdx < DECIMAL_SEP_SYMBOL.length ? decimalIdx : 0]);
		StringBuilder pattern = new StringBuilder("#,##0");
		for(int i = 0; i < decimals; i++)
		{
			// The first place adds ".0" and each later one adds "0", so 2 decimals give "#,##0.00"
			// and 0 decimals give "#,##0".
			pattern.append(i == 0 ? ".0" : "0");
		}
		// The absolute value is formatted so the minus sign can be placed in front of any currency
		// symbol at the end.
		String text = new DecimalFormat(pattern.toString(), symbols).format(number.abs());
		// A missing setting means the symbol is shown; otherwise Boolean true or any non-zero
		// number turns it on.
		boolean showSymbol = viewCol[34] == null || Boolean.TRUE.equals(viewCol[34]) || (viewCol[34] instanceof Number && ((Number) viewCol[34]).intValue() != 0);
		if(PERCENT.equals(subType) && showSymbol)
		{
			text = text + "%";
		}
		else if(CURRENCY.equals(subType) && showSymbol)
		{
			// The split keeps trailing empty fields (limit -1), so the default "en;US;;USD" yields
			// four parts with an empty custom symbol.
			String[] cur = (viewCol[27] != null ? (String) viewCol[27] : DEFAULT_CURRENCY_INFO[0]).split(";", -1);
			// An empty custom symbol falls back to the ISO code's symbol in the stored language
			// and country. With the default info that is USD in en_US.
			String symbol = cur.length > 2 && !cur[2].isEmpty() ? cur[2] : cur.length > 3 ? Currency.getInstance(cur[3]).getSymbol(new Locale(cur[0], cur[1])) : "";
			text = symbol + " " + text;
		}
		// Example: -1234.5 in a currency column with 2 decimals is formatted from 1234.50, the
		// symbol and a space are prefixed, and then "-" goes in front of the symbol.
		return number.signum() < 0 ? "-" + text : text;
	}

	public static String formatChartData(Object value, Object[] viewColDet, int opCode, ChartContext ctx)
	{
		return String.valueOf(format(value, viewColDet, opCode, ctx));
	}

	public static String formatChartData(String value, Object[] viewColDet, int opCode, ChartContext ctx)
	{
		// String values are returned unchanged, with no column formatting applied; only null is
		// turned into an empty string.
		return value == null ? "" : value;
	}

	public static String formatChartData(Date value, Object[] viewColDet, int opCode, ChartContext ctx)
	{
		return String.valueOf(format(value, viewColDet, opCode, ctx));
	}

	/** The column's date format as a MySQL DATE_FORMAT pattern; a column without one gets the default with or without time. */
	public static String getSQLDateFormat(Object[] viewColDet, int timestampType)
	{
		String pattern = viewColDet[35] != null ? (String) viewColDet[35] : DATE_AS_DATE.equals(viewColDet[17]) ? DEFAULT_DATE_AS_DATE_FORMAT : DEFAULT_DATE_FORMAT;
		// Longer tokens come before their prefixes, so "yyyy" wins over "yy" and "MMMM" over "MMM"
		// and "MM". For example, "dd MMM yyyy" becomes "%d %b %Y".
		String[][] map = {{"yyyy", "%Y"}, {"yy", "%y"}, {"MMMM", "%M"}, {"MMM", "%b"}, {"MM", "%m"}, {"dd", "%d"}, {"d", "%e"}, {"HH", "%H"}, {"hh", "%h"}, {"mm", "%i"}, {"ss", "%s"}, {"a", "%p"}, {"EEEE", "%W"}, {"EEE", "%a"}};
		StringBuilder out = new StringBuilder();
		for(int i = 0; i < pattern.length(); )
		{
			boolean matched = false;
			for(String[] m : map)
			{
				if(pattern.startsWith(m[0], i))
				{
					out.append(m[1]);
					i += m[0].length();
					matched = true;
					break;
				}
			}
			if(!matched)
			{
				// Characters that match no token, such as spaces and separators, are copied as
				// they are.
				out.append(pattern.charAt(i++));
			}
		}
		return out.toString();
	}

	/** After a change of subtype, the column shows the default format of the new subtype in every view that holds it. */
	public static void setDefaultFormatSettings(Long colId, Long subType, ZDBRequest req) throws Exception
	{
		Long tableObjId = (Long) SQLQueryAPI.getFirstValue(SQLQueryAPI.getSQLString("ZDBGetTableObjIDFromColID", new Object[][]{{"COLID", colId}}), new RptSQLAdapter(colId));
		List viewIds = SQLQueryAPI.getAsList(SQLQueryAPI.getSQLString("ZDBChildViews", new Object[][]{{"COLIDS", new Long[]{colId}}}), 1, new RptSQLAdapter(tableObjId));
		// The table itself also carries the column's format, so it is updated along with its child
		// views.
		viewIds.add(tableObjId);
		boolean numeric = ZDBUserDefinedTypeAPI.isNumberType(subType);
		int decimals = DECIMAL_NUMBER.equals(subType) || CURRENCY.equals(subType) || PERCENT.equals(subType) ? 2 : 0;
		// Subtypes other than the two date kinds store an empty pattern.
		String dateFormat = DATE.equals(subType) ? DEFAULT_DATE_FORMAT : DATE_AS_DATE.equals(subType) ? DEFAULT_DATE_AS_DATE_FORMAT : "";
		SQLQueryAPI.executeUpdate("ZDBUpdateDefaultFormatSettings", new Object[][]{{"ALIGNMENT", numeric ? "Right" : "Left"}, {"DECIPLACES", decimals}, {"THOUSEP", 0}, {"DECISEP", 0}, {"SYMBOL", CURRENCY.equals(subType) || PERCENT.equals(subType)}, {"NEGATIVESIGN", true}, {"FORMAT", dateFormat}, {"USERLOCALE", false}, {"COLID", colId}, {"VIEWID", viewIds}}, new RptSQLAdapter(tableObjId));
		for(Object viewId : viewIds)
		{
			// Each changed view is evicted from the cache so that its next load reads the new
			// settings.
			ZDBCacheAPI.removeFromCache((Long) viewId, req);
		}
	}
}
