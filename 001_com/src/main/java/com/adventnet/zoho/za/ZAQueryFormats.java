package com.adventnet.zoho.za;

import com.zoho.reports.framework.query.TemplateAPI;
import com.zoho.reports.framework.query.VariableHandler;

import java.util.Map;

/**
 * SQL fragments with ${NAME} or ${NAME:TYPE} placeholders. parse compiles a fragment once;
 * format puts the given text in each placeholder as it is, since the values are column names,
 * aliases and expressions built by the query code.
 */
public class ZAQueryFormats
{
	public static final Object[] COALESCE_ON_CONDITION = parse("COALESCE(${LHS_CONDITION}) <=> ${RHS_CONDITION}");
	public static final Object[] COALESCE_ON_CONDITION_PG = parse("COALESCE(${LHS_CONDITION}) IS NOT DISTINCT FROM ${RHS_CONDITION}");
	public static final Object[] COALESCE_IN_SELECT = parse("COALESCE(${COLUMN_ALIAS_LIST})");

	public static Object[] parse(String format)
	{
		try
		{
			return TemplateAPI.getCompiledInfo(format, TemplateAPI.SIMPLE_PATTERN);
		}
		catch(Exception e)
		{
			throw new IllegalArgumentException("Invalid format " + format, e);
		}
	}

	/** values holds {name, value} pairs. */
	public static String format(Object[] compiledFormat, Object[][] values)
	{
		return fill(compiledFormat, values);
	}

	public static String format(Object[] compiledFormat, Map<String, String> values)
	{
		return fill(compiledFormat, values);
	}

	private static String fill(Object[] compiledFormat, Object values)
	{
		try
		{
			return TemplateAPI.getFilledString(compiledFormat, new RawValueHandler(), values);
		}
		catch(RuntimeException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	private static class RawValueHandler implements VariableHandler
	{
		@Override
		public String getVariableValue(String varName, int prevPos, Object srcObj) throws Exception
		{
			if(srcObj instanceof Map)
			{
				Map map = (Map) srcObj;
				if(map.containsKey(varName))
				{
					return String.valueOf(map.get(varName));
				}
			}
			else
			{
				for(Object[] pair : (Object[][]) srcObj)
				{
					if(varName.equals(pair[0]))
					{
						return String.valueOf(pair[1]);
					}
				}
			}
			throw new IllegalArgumentException("No value for " + varName);
		}
	}
}
