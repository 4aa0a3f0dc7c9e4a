package com.zoho.reports.framework.formula.criteria;

import com.zoho.reports.framework.formula.ZDBFormulaParserUtil;

import java.util.regex.Pattern;

/**
 * Ways of finding the column references in a formula's text.
 */
public class ZAIFColReaders
{
	public interface ColReader
	{
		/** Matches one column reference. */
		public Pattern getColPattern();
	}

	/** Column references written as T_n.C_n or C_n. */
	public static class DefaultPatternColReader implements ColReader
	{
		private static final Pattern PATTERN = Pattern.compile(ZDBFormulaParserUtil.TABLE_COL_PATTERN.pattern() + "|" + ZDBFormulaParserUtil.COL_PATTERN.pattern(), Pattern.CASE_INSENSITIVE);

		@Override
		public Pattern getColPattern()
		{
			return PATTERN;
		}
	}
}
