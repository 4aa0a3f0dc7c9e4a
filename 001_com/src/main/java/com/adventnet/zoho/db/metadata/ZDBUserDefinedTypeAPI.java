package com.adventnet.zoho.db.metadata;

import java.math.BigDecimal;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.ZDBDataValidator;

/**
 * The column subtypes (ZDBSubType: ID, NAME, DISPLAYNAME, DATATYPE, METADATA, SQLTYPE, ICON). The
 * ids of the subtypes the code names are the constants of ZDBMetaDataConstants; the table is read
 * once and kept.
 */
public class ZDBUserDefinedTypeAPI implements ZDBMetaDataConstants
{
	private static volatile HashMap<Long, Row> subTypesById;
	private static volatile HashMap<String, Row> subTypesByName;

	/** Reads the table once; a failure to read it is unchecked, as the callers of the lookups expect none. */
	private static void load()
	{
		if(subTypesById == null)
		{
			synchronized(ZDBUserDefinedTypeAPI.class)
			{
				if(subTypesById == null)
				{
					try
					{
						HashMap<Long, Row> byId = new LinkedHashMap<Long, Row>();
						HashMap<String, Row> byName = new HashMap<String, Row>();
						Iterator<Row> rows = DataAccess.get("ZDBSubType", (Criteria) null).getRows("ZDBSubType");
						while(rows.hasNext())
						{
							Row row = rows.next();
							byId.put(((Number) row.get("ID")).longValue(), row);
							byName.put((String) row.get("NAME"), row);
					}
					subTypesByName = byName;
					subTypesById = byId;
					}
					catch(Exception e)
					{
						throw new ZDBException(ZDBCommonErrorCodes.INTERNAL_SERVER_ERROR, null, e);
					}
				}
			}
		}
	}

	private static Row subType(Long subTypeId)
	{
		load();
		return subTypesById.get(subTypeId);
	}

	/** The id of the subtype with that name (e.g. PLAIN, DATE_AS_DATE), INVALIDTYPE when there is none. */
	public static Long getSubTypeIdForName(String name)
	{
		load();
		Row row = subTypesByName.get(name);
		return row == null ? INVALIDTYPE : Long.valueOf(((Number) row.get("ID")).longValue());
	}

	public static String getSubTypeDispName(Long subTypeId)
	{
		Row row = subType(subTypeId);
		return row == null ? null : (String) row.get("DISPLAYNAME");
	}

	/** The database type that holds values of the subtype. */
	public static String getDataTypeForSubType(Long subTypeId)
	{
		Row row = subType(subTypeId);
		return row == null ? null : (String) row.get("DATATYPE");
	}

	/** The first subtype stored in that database type, e.g. the plain text type for CHAR. */
	public static Long getDefaultSubType(String dataType)
	{
		load();
		for(Row row : subTypesById.values())
		{
			if(dataType != null && dataType.equalsIgnoreCase((String) row.get("DATATYPE")))
			{
				return ((Number) row.get("ID")).longValue();
			}
		}
		return INVALIDTYPE;
	}

	/** Text of one line is kept to 255 characters; other subtypes have no size limit (null). */
	public static Integer getMaxSize(Long subTypeId)
	{
		Row row = subType(subTypeId);
		return row != null && row.get("SQLTYPE") != null && ((Number) row.get("SQLTYPE")).intValue() == Types.VARCHAR ? Integer.valueOf(255) : null;
	}

	public static boolean isNumberType(Long subTypeId)
	{
		return NUMBER.equals(subTypeId) || POSITIVE_NUMBER.equals(subTypeId) || DECIMAL_NUMBER.equals(subTypeId) || CURRENCY.equals(subTypeId) || PERCENT.equals(subTypeId) || AUTO_NUMBER.equals(subTypeId) || GEO_NUM.equals(subTypeId);
	}

	/**
	 * Turns one imported text value into the form a column of the subtype is loaded from: numbers
	 * lose grouping, currency and percent signs, dates are written yyyy-MM-dd HH:mm:ss (dates kept
	 * as milliseconds as their long value), booleans 1 or 0, text is cut to maxSize. An empty value
	 * or one that does not fit gives \N (null); a misfit also sets errorMsg[0] to "ERROR".
	 */
	public static String convertForImport(Long subTypeId, int maxSize, String value, String dateFormat, Object currencyInfo, String[] errorMsg, ZDBRequest req, boolean trimValue, Object thousandSep, Object decimalSep, Object locale, boolean emptyAsNull, boolean escapeNull, Integer geoRole, boolean isPgBuild)
	{
		if(value == null || (emptyAsNull && value.trim().isEmpty()))
		{
			return "\\N";
		}
		String val = trimValue ? value.trim() : value;
		try
		{
			if(isNumberType(subTypeId) || GEO_NUM.equals(subTypeId))
			{
				String num = val.trim().replace(",", "").replace("%", "").replaceAll("^[^0-9+\\-.]+", "");
				BigDecimal dec = new BigDecimal(num);
				if((NUMBER.equals(subTypeId) || POSITIVE_NUMBER.equals(subTypeId) || AUTO_NUMBER.equals(subTypeId)) && dec.scale() > 0)
				{
					dec = dec.setScale(0, BigDecimal.ROUND_HALF_UP);
				}
				if(POSITIVE_NUMBER.equals(subTypeId) && dec.signum() < 0)
				{
					throw new NumberFormatException(val);
				}
				if(geoRole != null && geoRole == 6 && !ZDBDataValidator.isLatGeo(dec.toPlainString()) || geoRole != null && geoRole == 7 && !ZDBDataValidator.isLngGeo(dec.toPlainString()))
				{
					throw new NumberFormatException(val);
				}
				return dec.toPlainString();
			}
			if(DATE.equals(subTypeId) || DATE_AS_DATE.equals(subTypeId))
			{
				SimpleDateFormat in = new SimpleDateFormat(dateFormat);
				in.setLenient(false);
				Date date = in.parse(val.trim());
				return DATE.equals(subTypeId) ? String.valueOf(date.getTime()) : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
			}
			if(BOOLEAN.equals(subTypeId))
			{
				String b = val.trim().toLowerCase();
				if(b.equals("true") || b.equals("yes") || b.equals("1"))
				{
					return "1";
				}
				if(b.equals("false") || b.equals("no") || b.equals("0"))
				{
					return "0";
				}
				throw new IllegalArgumentException(val);
			}
			return maxSize > 0 && val.length() > maxSize ? val.substring(0, maxSize) : val;
		}
		catch(Exception e)
		{
			errorMsg[0] = "ERROR";
			return "\\N";
		}
	}
}
