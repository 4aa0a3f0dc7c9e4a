// Stand-in for the SQL dialect converter (not served by any registry; this stand-in converts nothing: every statement comes back unchanged for the target dialect): keeps the SQL and the options set on it.
package com.adventnet.swissqlapi;

import com.adventnet.swissqlapi.sql.parser.ParseException;
import com.adventnet.swissqlapi.sql.statement.select.SelectQueryStatement;
import java.util.HashMap;
import java.util.Map;

public class SwisSQLAPI
{
	private final Map<String, Object> options = new HashMap<String, Object>();
	private String sql;

	public void setSQLString(String sql)
	{
		this.sql = sql;
	}

	/** The statement for the target dialect: unchanged, as this stand-in converts nothing. */
	public String convert(int dialect) throws ParseException
	{
		if (sql == null) {
			throw new ParseException("No SQL to convert");
		}
		return sql;
	}

	public String convert(int dialect, boolean a, boolean b) throws ParseException
	{
		return convert(dialect);
	}

	/** The statement as a select statement; anything else is refused. */
	public Object parse() throws ParseException
	{
		if (sql == null || !sql.trim().toLowerCase().matches("(?s)(select|with)\\b.*")) {
			throw new ParseException("Not a select statement");
		}
		return new SelectQueryStatement(sql);
	}

	public void updateSwisOptionsToSQS(SelectQueryStatement sqs)
	{
		sqs.setOptions(options);
	}

	public void setRemovalOptionForOrderAndFetchClauses(int value)
	{
		options.put("RemovalOptionForOrderAndFetchClauses", value);
	}

	public void setCanUseUDFFunctionsForNumeric(boolean value)
	{
		options.put("CanUseUDFFunctionsForNumeric", value);
	}

	public void setCanUseUDFFunctionsForText(boolean value)
	{
		options.put("CanUseUDFFunctionsForText", value);
	}

	public void setCanUseUDFFunctionsForDateTime(boolean value)
	{
		options.put("CanUseUDFFunctionsForDateTime", value);
	}

	public void setCanHandleStringLiteralsForDateTime(boolean value)
	{
		options.put("CanHandleStringLiteralsForDateTime", value);
	}

	public void setCanHandleStringLiteralsForNumeric(boolean value)
	{
		options.put("CanHandleStringLiteralsForNumeric", value);
	}

	public void setCanCastStringLiteralToText(boolean value)
	{
		options.put("CanCastStringLiteralToText", value);
	}

	public void setCanUseIfFunctionForCaseWhenExp(boolean value)
	{
		options.put("CanUseIfFunctionForCaseWhenExp", value);
	}

	public void setCanUseDistinctFromForNullSafeEqualsOperator(boolean value)
	{
		options.put("CanUseDistinctFromForNullSafeEqualsOperator", value);
	}

	public void setCanUseUDFFunctionsForStrToDate(boolean value)
	{
		options.put("CanUseUDFFunctionsForStrToDate", value);
	}

	public void setCanHandleHavingWithoutGroupBy(boolean value)
	{
		options.put("CanHandleHavingWithoutGroupBy", value);
	}

	public void setAmazonRedShiftFlag(boolean value)
	{
		options.put("AmazonRedShiftFlag", value);
	}

	public void setOracleLiveFlag(boolean value)
	{
		options.put("OracleLiveFlag", value);
	}
}
