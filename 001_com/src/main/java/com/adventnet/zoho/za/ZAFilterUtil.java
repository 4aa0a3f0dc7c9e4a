package com.adventnet.zoho.za;

import com.adventnet.zoho.za.filter.ZAFilterInput;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Helpers of report filters: their operations, criteria strings and range tokens. */
public class ZAFilterUtil implements ZAFilterConstants, ZADataConstants
{
	/** A range operator (1 =, 2 !=, 3 between, 4 not between, 5 >, 6 >=, 7 <, 8 <=) to the one that excludes what it includes. */
	public static final Map<Integer, Integer> FOP_REVERSE_MAP = Collections.unmodifiableMap(new HashMap<Integer, Integer>() {{
		put(1, 2);
		put(2, 1);
		put(3, 4);
		put(4, 3);
		put(5, 8);
		put(6, 7);
		put(7, 6);
		put(8, 5);
	}});

	/**
	 * The operation a filter's values are grouped by: a date filter's function (ABS, REL, ...)
	 * and sub type (from 100) give the date operation; a number filter of type 1 lists discrete
	 * values; otherwise the operation itself.
	 */
	public static int getZAOperationOpCode(int analysisCode, int opCode, int filterType)
	{
		if(analysisCode == ABSDATECATEGORICAL && filterType >= 100)
		{
			int pos = opCode == FILTER_DT_ABS_FUNC ? 0 : (opCode == FILTER_DT_REL_FUNC ? 1 : 2);
			return FILTER_DT_OPCODES[pos][filterType - 100];
		}
		if(analysisCode == NUMBER)
		{
			opCode = opCode == MEACATEGORY ? CONTINUOUS : opCode;
			return opCode == CONTINUOUS && filterType == 1 ? DISCRETE : opCode;
		}
		return opCode == GEO ? GROUPBY : opCode;
	}

	/** The values of a filter criteria string: separated by commas, a comma inside a value written "--C--". */
	public static List<String> getVMFCriteriaAsList(String criteria, boolean decode)
	{
		List<String> list = new ArrayList<String>();
		if(criteria == null || criteria.isEmpty())
		{
			return list;
		}
		for(String value : criteria.split(","))
		{
			list.add(decode ? value.replace("--C--", ",") : value);
		}
		return list;
	}

	/**
	 * The values of a date filter selection (before any "___" part) by their function: values
	 * marked "R" are relative, values marked "A" absolute, others belong to the filter's own
	 * operation. Each part keeps the rest of the selection after its values.
	 */
	public static Map<Integer, StringBuilder> getCrMapByOperation(String selVals, int opCode)
	{
		int split = selVals.indexOf("___");
		String values = split == -1 ? selVals : selVals.substring(0, split);
		String rest = split == -1 ? "" : selVals.substring(split);
		Map<Integer, StringBuilder> map = new LinkedHashMap<Integer, StringBuilder>();
		map.put(FILTER_DT_ABS_FUNC, new StringBuilder());
		map.put(FILTER_DT_REL_FUNC, new StringBuilder());
		map.put(opCode, new StringBuilder());
		for(String value : values.split(","))
		{
			if(value.isEmpty())
			{
				continue;
			}
			int key = value.startsWith("R") ? FILTER_DT_REL_FUNC : (value.startsWith("A") ? FILTER_DT_ABS_FUNC : opCode);
			StringBuilder sb = map.get(key);
			if(sb.length() > 0)
			{
				sb.append(',');
			}
			sb.append(value);
		}
		for(StringBuilder sb : map.values())
		{
			sb.append(rest);
		}
		return map;
	}

	/** The first position from pos that is not white space. */
	public static int skipWhiteSpace(String token, int pos)
	{
		while(pos < token.length() && Character.isWhitespace(token.charAt(pos)))
		{
			pos++;
		}
		return pos;
	}

	/** Appends the number (digits, sign, decimal point) at pos to sb; returns the position after it. */
	public static int parseAndAppendInt(StringBuilder sb, String token, int pos)
	{
		while(pos < token.length() && (Character.isDigit(token.charAt(pos)) || token.charAt(pos) == '.' || token.charAt(pos) == '-'))
		{
			sb.append(token.charAt(pos++));
		}
		return pos;
	}

	/** The filter input listing the values of a field: its table and its column. */
	public static ZAFilterInput getFilterInput(ZAFieldInstance fieldIns, ChartContext ctx, long objId) throws Exception
	{
		Object[] meta = fieldIns.getColMetaList().get(0);
		String tableName = (String) meta[1];
		return new ZAFilterInput(tableName, tableName + "." + meta[3], fieldIns, fieldIns.getZAOperation().getOpCode(), ctx, 1);
	}
}
