package com.zoho.reports.framework.formula.criteria;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a formula of the form IF(condition, value) or IF(condition, value, NULL). Rows that fail
 * the condition add nothing to such a formula, so its condition can be applied as a criteria. The
 * criteria is the condition with each column reference written as a ${reference} placeholder.
 */
public class IFProducer
{
	private static final Pattern IF_START = Pattern.compile("^\\s*if\\s*\\(", Pattern.CASE_INSENSITIVE);

	private boolean applyCriteria = false;
	private String expressionCriteria = null;
	private final Set<String> colsInvolved = new LinkedHashSet<String>();

	public IFProducer(ZAIFColReaders.ColReader colReader, String formula)
	{
		Matcher m = IF_START.matcher(formula);
		if(!m.find())
		{
			return;
		}
		List<String> args = splitArgs(formula, m.end());
		if(args == null || args.size() < 2 || args.size() > 3 || (args.size() == 3 && !"null".equalsIgnoreCase(args.get(2).trim())))
		{
			return;
		}
		StringBuffer sb = new StringBuffer();
		Matcher col = colReader.getColPattern().matcher(args.get(0));
		while(col.find())
		{
			colsInvolved.add(col.group());
			col.appendReplacement(sb, Matcher.quoteReplacement("${" + col.group() + "}"));
		}
		col.appendTail(sb);
		expressionCriteria = sb.toString().trim();
		applyCriteria = true;
	}

	/**
	 * The top-level arguments of the call whose parenthesis opens just before start, or null when
	 * the call does not end the formula.
	 */
	private static List<String> splitArgs(String formula, int start)
	{
		List<String> args = new ArrayList<String>();
		int depth = 0;
		char quote = 0;
		int argStart = start;
		for(int i = start; i < formula.length(); i++)
		{
			char c = formula.charAt(i);
			if(quote != 0)
			{
				if(c == quote)
				{
					quote = 0;
				}
			}
			else if(c == '\'' || c == '"')
			{
				quote = c;
			}
			else if(c == '(')
			{
				depth++;
			}
			else if(c == ',' && depth == 0)
			{
				args.add(formula.substring(argStart, i));
				argStart = i + 1;
			}
			else if(c == ')')
			{
				if(depth == 0)
				{
					args.add(formula.substring(argStart, i));
					return formula.substring(i + 1).trim().isEmpty() ? args : null;
				}
				depth--;
			}
		}
		return null;
	}

	public boolean isApplyCriteria()
	{
		return applyCriteria;
	}

	public String getExpressionCriteria()
	{
		return expressionCriteria;
	}

	public Set<String> getColsInvolvedInCriteria()
	{
		return colsInvolved;
	}
}
