package com.adventnet.zoho.db.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a formula into its items: a function call (a name followed by "(") becomes a
 * FunctionCalls holding its arguments; everything else stays as string tokens: runs of white space,
 * '...' literals, "..." names (also "Table"."Column"), words and numbers (letters, digits, '_',
 * '.', '$', '#') and operators. Joining the tokens gives the formula back.
 */
public class FunctionCallExpList
{
	/**
	 * The items of a parsed formula, in order.
	 */
	public static class FormulaExpr
	{
		private final ArrayList exprList;

		FormulaExpr(ArrayList exprList)
		{
			this.exprList = exprList;
		}

		public ArrayList getExprList()
		{
			return exprList;
		}
	}

	public static FormulaExpr getFormulaExprList(String formula) throws Exception
	{
		List<String> tokens = tokenize(formula);
		int[] pos = {0};
		ArrayList items = parseItems(tokens, pos, false);
		if(pos[0] < tokens.size())
		{
			throw new IllegalArgumentException("Unbalanced ')' in formula: " + formula);
		}
		return new FormulaExpr(items);
	}

	private static boolean isWordChar(char c)
	{
		return Character.isLetterOrDigit(c) || c == '_' || c == '.' || c == '$' || c == '#';
	}

	static List<String> tokenize(String s)
	{
		List<String> tokens = new ArrayList<String>();
		int i = 0;
		int n = s.length();
		while(i < n)
		{
			char c = s.charAt(i);
			int start = i;
			if(Character.isWhitespace(c))
			{
				while(i < n && Character.isWhitespace(s.charAt(i)))
				{
					i++;
				}
			}
			else if(c == '\'' || c == '"')
			{
				i = skipQuoted(s, i, c);
				// "Table"."Column" is one name
				while(c == '"' && i + 1 < n && s.charAt(i) == '.' && s.charAt(i + 1) == '"')
				{
					i = skipQuoted(s, i + 1, '"');
				}
			}
			else if(isWordChar(c))
			{
				while(i < n && isWordChar(s.charAt(i)))
				{
					i++;
				}
			}
			else if(i + 1 < n && ("<=".equals(s.substring(i, i + 2)) || ">=".equals(s.substring(i, i + 2)) || "<>".equals(s.substring(i, i + 2)) || "!=".equals(s.substring(i, i + 2)) || "||".equals(s.substring(i, i + 2))))
			{
				i += 2;
			}
			else
			{
				i++;
			}
			tokens.add(s.substring(start, i));
		}
		return tokens;
	}

	/**
	 * The end of the quoted part starting at i; a doubled quote or a backslash escapes the quote.
	 */
	private static int skipQuoted(String s, int i, char q)
	{
		int n = s.length();
		i++;
		while(i < n)
		{
			char c = s.charAt(i);
			if(c == '\\' && i + 1 < n)
			{
				i += 2;
			}
			else if(c == q && i + 1 < n && s.charAt(i + 1) == q)
			{
				i += 2;
			}
			else if(c == q)
			{
				return i + 1;
			}
			else
			{
				i++;
			}
		}
		throw new IllegalArgumentException("Unclosed quote in formula: " + s);
	}

	private static boolean isName(String t)
	{
		return !t.isEmpty() && (Character.isLetter(t.charAt(0)) || t.charAt(0) == '_');
	}

	/**
	 * Reads items up to the end, or, inside a call, up to its ")" or ","; pos is left on the token
	 * that ended the list.
	 */
	private static ArrayList parseItems(List<String> tokens, int[] pos, boolean inArgs)
	{
		ArrayList items = new ArrayList();
		int depth = 0;
		while(pos[0] < tokens.size())
		{
			String t = tokens.get(pos[0]);
			if(inArgs && depth == 0 && (")".equals(t) || ",".equals(t)))
			{
				break;
			}
			if(!inArgs && depth == 0 && ")".equals(t))
			{
				break;
			}
			int next = pos[0] + 1;
			while(next < tokens.size() && tokens.get(next).trim().isEmpty())
			{
				next++;
			}
			if(isName(t) && next < tokens.size() && "(".equals(tokens.get(next)))
			{
				pos[0] = next + 1;
				items.add(parseCall(t, tokens, pos));
				continue;
			}
			if("(".equals(t))
			{
				depth++;
			}
			else if(")".equals(t))
			{
				depth--;
			}
			items.add(t);
			pos[0]++;
		}
		return items;
	}

	private static FunctionCalls parseCall(String name, List<String> tokens, int[] pos)
	{
		FunctionCalls fc = new FunctionCalls();
		fc.setFunctionName(name);
		ArrayList<ArrayList> args = new ArrayList<ArrayList>();
		boolean empty = true;
		while(pos[0] < tokens.size())
		{
			ArrayList arg = trim(parseItems(tokens, pos, true));
			if(pos[0] >= tokens.size())
			{
				throw new IllegalArgumentException("Unclosed call of " + name);
			}
			String end = tokens.get(pos[0]++);
			if(!arg.isEmpty() || !empty || ",".equals(end))
			{
				args.add(arg);
			}
			empty = false;
			if(")".equals(end))
			{
				fc.addFunctionArgList(args);
				return fc;
			}
		}
		throw new IllegalArgumentException("Unclosed call of " + name);
	}

	/**
	 * The argument without white space tokens at its ends.
	 */
	private static ArrayList trim(ArrayList arg)
	{
		while(!arg.isEmpty() && arg.get(0) instanceof String && ((String) arg.get(0)).trim().isEmpty())
		{
			arg.remove(0);
		}
		while(!arg.isEmpty() && arg.get(arg.size() - 1) instanceof String && ((String) arg.get(arg.size() - 1)).trim().isEmpty())
		{
			arg.remove(arg.size() - 1);
		}
		return arg;
	}
}
