package com.adventnet.zoho.za.operation;

/** Grouping by a boolean column. */
public class GroupByBooleanOperation extends ZAOperation
{
	public GroupByBooleanOperation()
	{
		super("GROUPBY_BOOLEAN");
	}

	@Override
	public String getPersistedOperation()
	{
		return "GROUPBY";
	}

	/**
	 * For a boolean value (or its text or 1/0 form): the i18n key of its display text, the text
	 * in English and the value as criteria hold it.
	 */
	public static String[] getDisplayBoolValue(Object value)
	{
		if(value == null)
		{
			return new String[]{"zrpt.common.null", "Null", null};
		}
		String str = value.toString();
		boolean bool = "1".equals(str) || "true".equalsIgnoreCase(str);
		return bool ? new String[]{"zrpt.common.true", "True", "true"} : new String[]{"zrpt.common.false", "False", "false"};
	}

	@Override
	public Object getDispVal(Object value, int graphType)
	{
		return getDisplayBoolValue(value)[1];
	}
}
