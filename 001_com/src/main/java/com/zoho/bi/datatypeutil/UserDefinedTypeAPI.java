package com.zoho.bi.datatypeutil;

import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Identifies the column types of the sample rows of an importing file. The type ids are those of
 * the column subtypes (ZDBSubType). A column is typed by all of its non-empty values: multi-line
 * text, boolean, whole number, decimal (a latitude or longitude, a geo column, when asked),
 * percent, currency, date (FileMetaDataConfig.DATE_FORMATS), e-mail, URL, else plain text.
 */
public class UserDefinedTypeAPI
{
	public static final Long INVALID_TYPE = -1L;
	public static final Long PLAIN = 1L;
	public static final Long MULTI_LINE = 2L;
	public static final Long EMAIL = 3L;
	public static final Long NUMBER = 4L;
	public static final Long DECIMAL_NUMBER = 6L;
	public static final Long CURRENCY = 7L;
	public static final Long PERCENT = 8L;
	public static final Long GEO = 9L;
	public static final Long DATE = 10L;
	public static final Long BOOLEAN = 11L;
	public static final Long URL = 12L;

	/** The geo roles of geo columns (as the geocoder numbers them); -1 for a column of no role. */
	private static final int NO_GEO_ROLE = -1;
	private static final int LATITUDE_ROLE = 6;
	private static final int LONGITUDE_ROLE = 7;

	private static final Pattern NUMBER_PATTERN = Pattern.compile("[+-]?\\d+(\\.\\d+)?");
	private static final Pattern EMAIL_PATTERN = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	private static final Pattern URL_PATTERN = Pattern.compile("(?i)(https?|ftp)://\\S+|www\\.\\S+\\.\\S+");
	private static final Pattern CURRENCY_PATTERN = Pattern.compile("([^\\d\\s+\\-.,]*)\\s*([+-]?[\\d.,\\s]*\\d)\\s*([^\\d\\s+\\-.,]*)");

	/**
	 * The key of the locale's currency formats, "language;country;variant" and, with the currency,
	 * ";code" after it (as the additional locales of FileMetaDataConfig are written).
	 */
	public static String getCurrencyLocaleKey(Locale locale, boolean withCurrencyCode)
	{
		String key = locale.getLanguage() + ";" + locale.getCountry() + ";" + locale.getVariant();
		String code = getCurrencyCode(locale);
		return withCurrencyCode && code != null ? key + ";" + code : key;
	}

	/** The ISO code of the locale's currency; null for a locale without a country of its own. */
	public static String getCurrencyCode(Locale locale)
	{
		try
		{
			Currency currency = Currency.getInstance(locale);
			return currency == null ? null : currency.getCurrencyCode();
		}
		catch(IllegalArgumentException e)
		{
			return null;
		}
	}

	/**
	 * The types of the first fieldCnt columns of the rows. Fills, for each column, dateFormatArr (the
	 * date format of a date column, unless one is given), currencyCountry ({symbol or code, currency
	 * locale key} of a currency column, else null) and geoDataTypes (the geo role, else -1); sets
	 * isMultiDateArr[0] when a date column needs more than one format. separators holds the
	 * thousand separator (0: ',') and the decimal separator. Whole numbers too long for a number
	 * column are decimals when ifLimitExceedsForDecimal, else text. Latitude and longitude columns
	 * are found when ifIdentifyGeoType and autoLatLong; the other geo roles need the geo data and
	 * are not identified here (autoNumeric, autoGeoRoles and autoZipCode).
	 */
	public static ArrayList<Long> identifyDataTypes(int fieldCnt, List<String[]> data, String[] dateFormatArr, List<String[]> currencyCountry, boolean[] isMultiDateArr, Character[] separators, List<Integer> geoDataTypes,
			Boolean autoLatLong, Boolean autoNumeric, Boolean autoGeoRoles, Boolean autoZipCode, Boolean ifIdentifyGeoType, boolean ifLimitExceedsForDecimal)
	{
		ArrayList<Long> types = new ArrayList<Long>(fieldCnt);
		currencyCountry.clear();
		geoDataTypes.clear();
		for(int col = 0; col < fieldCnt; col++)
		{
			List<String> values = getValues(data, col);
			String[] currency = new String[2];
			int[] geoRole = {NO_GEO_ROLE};
			Long type = values.isEmpty() ? PLAIN : identifyType(col, values, data, dateFormatArr, isMultiDateArr, separators, currency, geoRole,
					Boolean.TRUE.equals(ifIdentifyGeoType) && Boolean.TRUE.equals(autoLatLong), ifLimitExceedsForDecimal);
			types.add(type);
			currencyCountry.add(CURRENCY.equals(type) ? currency : null);
			geoDataTypes.add(geoRole[0]);
		}
		return types;
	}

	private static Long identifyType(int col, List<String> values, List<String[]> data, String[] dateFormatArr, boolean[] isMultiDateArr, Character[] separators, String[] currency, int[] geoRole, boolean findLatLong,
			boolean ifLimitExceedsForDecimal)
	{
		if(allMatch(values, v -> v.indexOf('\n') >= 0 || v.indexOf('\r') >= 0, false))
		{
			return MULTI_LINE;
		}
		if(allMatch(values, v -> v.equalsIgnoreCase("true") || v.equalsIgnoreCase("false"), true))
		{
			return BOOLEAN;
		}
		List<BigDecimal> numbers = new ArrayList<BigDecimal>();
		for(String value : values)
		{
			BigDecimal number = toNumber(value, separators);
			if(number == null)
			{
				break;
			}
			numbers.add(number);
		}
		if(numbers.size() == values.size())
		{
			return getNumberType(numbers, geoRole, findLatLong, ifLimitExceedsForDecimal);
		}
		if(allMatch(values, v -> v.endsWith("%") && toNumber(v.substring(0, v.length() - 1).trim(), separators) != null, true))
		{
			return PERCENT;
		}
		if(isCurrency(values, separators, currency))
		{
			return CURRENCY;
		}
		if(isDate(col, data, dateFormatArr, isMultiDateArr, ifLimitExceedsForDecimal))
		{
			return DATE;
		}
		if(allMatch(values, v -> EMAIL_PATTERN.matcher(v).matches(), true))
		{
			return EMAIL;
		}
		if(allMatch(values, v -> URL_PATTERN.matcher(v).matches(), true))
		{
			return URL;
		}
		return PLAIN;
	}

	private static Long getNumberType(List<BigDecimal> numbers, int[] geoRole, boolean findLatLong, boolean ifLimitExceedsForDecimal)
	{
		boolean whole = true;
		boolean fitsLong = true;
		BigDecimal maxAbs = BigDecimal.ZERO;
		for(BigDecimal number : numbers)
		{
			whole &= number.scale() <= 0 || number.stripTrailingZeros().scale() <= 0;
			fitsLong &= number.abs().compareTo(BigDecimal.valueOf(Long.MAX_VALUE)) <= 0;
			maxAbs = maxAbs.max(number.abs());
		}
		if(!whole && findLatLong && maxAbs.compareTo(BigDecimal.valueOf(180)) <= 0)
		{
			geoRole[0] = maxAbs.compareTo(BigDecimal.valueOf(90)) <= 0 ? LATITUDE_ROLE : LONGITUDE_ROLE;
			return GEO;
		}
		if(whole && fitsLong)
		{
			return NUMBER;
		}
		return !whole || ifLimitExceedsForDecimal ? DECIMAL_NUMBER : PLAIN;
	}

	/**
	 * Whether every value is an amount with one and the same currency symbol or code before or
	 * after it, known to FileMetaDataConfig.LOCALE_INSTANCES; currency gets the marker and the key
	 * of its locale.
	 */
	private static boolean isCurrency(List<String> values, Character[] separators, String[] currency)
	{
		String marker = null;
		for(String value : values)
		{
			java.util.regex.Matcher m = CURRENCY_PATTERN.matcher(value);
			if(!m.matches() || toNumber(m.group(2).replace(" ", ""), separators) == null || (m.group(1).isEmpty() == m.group(3).isEmpty()))
			{
				return false;
			}
			String cur = m.group(1).isEmpty() ? m.group(3) : m.group(1);
			if(marker != null && !marker.equals(cur))
			{
				return false;
			}
			marker = cur;
		}
		Locale locale = FileMetaDataConfig.LOCALE_INSTANCES.get(marker);
		if(locale == null)
		{
			return false;
		}
		currency[0] = marker;
		currency[1] = getCurrencyLocaleKey(locale, true);
		return true;
	}

	/**
	 * Whether every non-empty value of the column is a date: of dateFormatArr[col] when given, else
	 * of the first of FileMetaDataConfig.DATE_FORMATS that reads them all, which dateFormatArr[col]
	 * gets. When no one format reads them all but each value is read by some format, the column
	 * is a date of several formats: isMultiDateArr[0] is set and the format reading the most
	 * values is kept. Numbers are no dates.
	 */
	public static boolean isDate(int col, List<String[]> data, String[] dateFormatArr, boolean[] isMultiDateArr, boolean ifLimitExceedsForDecimal)
	{
		List<String> values = getValues(data, col);
		if(values.isEmpty() || allMatch(values, v -> NUMBER_PATTERN.matcher(v).matches(), true))
		{
			return false;
		}
		if(dateFormatArr[col] != null && !dateFormatArr[col].isEmpty())
		{
			SimpleDateFormat given;
			try
			{
				given = new SimpleDateFormat(dateFormatArr[col]);
			}
			catch(IllegalArgumentException e)
			{
				return false;
			}
			return allMatch(values, v -> parses(given, v), true);
		}
		Map<String, Integer> readCount = new LinkedHashMap<String, Integer>();
		for(String value : values)
		{
			boolean read = false;
			for(SimpleDateFormat format : FileMetaDataConfig.DATE_FORMATS)
			{
				if(parses(format, value))
				{
					readCount.merge(format.toPattern(), 1, Integer::sum);
					read = true;
				}
			}
			if(!read)
			{
				return false;
			}
		}
		String best = null;
		for(Map.Entry<String, Integer> e : readCount.entrySet())
		{
			if(best == null || e.getValue() > readCount.get(best))
			{
				best = e.getKey();
			}
		}
		dateFormatArr[col] = best;
		if(readCount.get(best) < values.size())
		{
			isMultiDateArr[0] = true;
		}
		return true;
	}

	/** Whether the whole value is a date of the format (read strictly; the shared format is not used). */
	private static boolean parses(SimpleDateFormat format, String value)
	{
		SimpleDateFormat sdf = (SimpleDateFormat) format.clone();
		sdf.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		return sdf.parse(value, pos) != null && pos.getIndex() == value.length();
	}

	/**
	 * The value as a number: the thousand separator (separators[0], ',' when 0) dropped and the
	 * decimal separator (separators[1], '.' when 0) read as '.'. Null for no number, and for a
	 * whole number with a leading zero (a code rather than a number).
	 */
	private static BigDecimal toNumber(String value, Character[] separators)
	{
		char thousand = separators != null && separators.length > 0 && separators[0] != null && separators[0] != 0 ? separators[0] : ',';
		char decimal = separators != null && separators.length > 1 && separators[1] != null && separators[1] != 0 ? separators[1] : '.';
		String v = value.trim();
		if(thousand != decimal)
		{
			v = v.replace(String.valueOf(thousand), "");
		}
		v = v.replace(decimal, '.');
		if(!NUMBER_PATTERN.matcher(v).matches() || v.replaceFirst("^[+-]", "").matches("0\\d+"))
		{
			return null;
		}
		return new BigDecimal(v);
	}

	/** The trimmed non-empty values of the column, of the rows that reach it. */
	private static List<String> getValues(List<String[]> data, int col)
	{
		List<String> values = new ArrayList<String>();
		for(String[] row : data)
		{
			if(row != null && col < row.length && row[col] != null && !row[col].trim().isEmpty())
			{
				values.add(row[col].trim());
			}
		}
		return values;
	}

	/** Whether all values match (any value, when all is false). */
	private static boolean allMatch(List<String> values, java.util.function.Predicate<String> test, boolean all)
	{
		return all ? values.stream().allMatch(test) : values.stream().anyMatch(test);
	}
}
