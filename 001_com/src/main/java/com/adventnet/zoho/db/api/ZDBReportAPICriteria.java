/*
 * The fetcher is the only output: its return values are ignored, so it refuses a name only by
 * throwing, which ends the parse. parseBaseQuery splits the text into tokens, checks that the
 * parentheses balance, then visit walks the token range; at FROM, JOIN, UPDATE and INTO it hands
 * over to readTables, which reports table names and records their aliases, and each other
 * non-keyword name is reported as a column. Each visit call, and so each subquery, starts with its
 * own empty alias set, and a subquery's range ends at the matching ')' found by closing.
 */
package com.adventnet.zoho.db.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.adventnet.swissqlapi.sql.parser.ParseException;

/**
 * Reads a SQL statement and hands each table and column it names to a fetcher, which may refuse
 * it (by throwing). Names in subqueries are handed on too when visitSubQuery is set; otherwise a
 * subquery is skipped whole. Quoted names ("..", `..`, [..]) are handed without their quotes.
 */
public class ZDBReportAPICriteria
{
	/**
	 * Looks at the tables and columns a statement names.
	 */
	public interface SelTableFetcher
	{
		String getTableDetails(String tableName) throws Exception;

		String[] getTableColumnDetails(String tableName, String colName) throws Exception;
	}

	/**
	 * Compared after toUpperCase, so matching ignores case; a word in this set is never handed to
	 * the fetcher as a table or column.
	 */
	private static final Set<String> KEYWORDS = new HashSet<String>(Arrays.asList("SELECT", "DISTINCT", "ALL", "FROM", "WHERE", "GROUP", "BY", "HAVING", "ORDER", "LIMIT", "OFFSET", "AS", "ON", "USING", "JOIN", "INNER", "LEFT", "RIGHT", "FULL", "OUTER", "CROSS", "NATURAL", "UNION", "INTERSECT", "EXCEPT", "AND", "OR", "NOT", "IN", "IS", "NULL", "LIKE", "BETWEEN", "EXISTS", "CASE", "WHEN", "THEN", "ELSE", "END", "ASC", "DESC", "WITH", "TRUE", "FALSE", "INTERVAL", "INSERT", "INTO", "VALUES", "UPDATE", "SET", "DELETE", "ANY", "SOME", "REGEXP", "RLIKE", "DIV", "MOD", "XOR", "BINARY", "ESCAPE", "FOR", "SEPARATOR"));
	/**
	 * Blocks a word after a table from being taken as its alias; of these, only WINDOW is not
	 * already in KEYWORDS.
	 */
	private static final Set<String> CLAUSE_END = new HashSet<String>(Arrays.asList("WHERE", "GROUP", "HAVING", "ORDER", "LIMIT", "OFFSET", "ON", "USING", "JOIN", "INNER", "LEFT", "RIGHT", "FULL", "CROSS", "NATURAL", "UNION", "INTERSECT", "EXCEPT", "SET", "VALUES", "SELECT", "WINDOW", "FOR"));

	private final SelTableFetcher fetcher;
	private boolean visitSubQuery = false;

	public ZDBReportAPICriteria(SelTableFetcher fetcher)
	{
		this.fetcher = fetcher;
	}

	public void setVisitSubQuery(boolean visitSubQuery)
	{
		this.visitSubQuery = visitSubQuery;
	}

	public void parseBaseQuery(String query) throws Exception
	{
		List<String> tokens = tokenize(query);
		int depth = 0;
		for(String t : tokens)
		{
			// Running depth: for "a)(" it reaches -1 at ')' and throws before the trailing '(' is
			// seen.
			depth += "(".equals(t) ? 1 : ")".equals(t) ? -1 : 0;
			if(depth < 0)
			{
				throw new ParseException("Unbalanced ')' in query");
			}
		}
		if(depth != 0)
		{
			throw new ParseException("Unbalanced '(' in query");
		}
		// Balance is checked first so that closing always finds a match inside the whole token
		// list.
		visit(tokens, 0, tokens.size(), true);
	}

	private void visit(List<String> tokens, int from, int to, boolean top) throws Exception
	{
		Set<String> aliases = new HashSet<String>();
		int i = from;
		while(i < to)
		{
			String t = tokens.get(i);
			String up = t.toUpperCase();
			// Only "(" directly followed by SELECT or WITH opens a subquery; other parentheses,
			// such as function arguments or "(a+b)", are walked token by token.
			if("(".equals(t) && i + 1 < to && ("SELECT".equalsIgnoreCase(tokens.get(i + 1)) || "WITH".equalsIgnoreCase(tokens.get(i + 1))))
			{
				int close = closing(tokens, i);
				if(visitSubQuery)
				{
					visit(tokens, i + 1, close, false);
				}
				// Jumps past the matching ')' even when subqueries are not visited, so names
				// inside are then never handed on.
				i = close + 1;
				continue;
			}
			if("FROM".equals(up) || "JOIN".equals(up) || "UPDATE".equals(up) || "INTO".equals(up))
			{
				i = readTables(tokens, i + 1, to, aliases, "FROM".equals(up));
				continue;
			}
			// Skipped here: function names (followed by "("), the word after AS, and a whole token
			// equal to an alias already read; aliases are only known after their FROM or JOIN, so
			// in "SELECT t.x FROM s t" the token t.x is handed on with table "t".
			if(isName(t) && !KEYWORDS.contains(up))
			{
				boolean call = i + 1 < to && "(".equals(tokens.get(i + 1));
				boolean aliasDecl = i > from && ("AS".equalsIgnoreCase(tokens.get(i - 1)));
				if(!call && !aliasDecl && !aliases.contains(unquote(t).toLowerCase()))
				{
					String name = unquote(t);
					// Splits at the last dot outside quotes: for "a.b"."c" the dot at index 5
					// gives table a.b and column c, and t.* gives column *.
					int dot = lastDot(t);
					if(dot > 0)
					{
						fetcher.getTableColumnDetails(unquote(t.substring(0, dot)), unquote(t.substring(dot + 1)));
					}
					else
					{
						// An unqualified name is handed with a null table.
						fetcher.getTableColumnDetails(null, name);
					}
				}
			}
			i++;
		}
	}

	/**
	 * Reads the table list after FROM (comma separated when list) or one table after JOIN, UPDATE or
	 * INTO, with their aliases; returns the position after it.
	 */
	private int readTables(List<String> tokens, int i, int to, Set<String> aliases, boolean list) throws Exception
	{
		// Example: "a x, b AS y WHERE" reports a, records alias x, skips the comma, reports b,
		// skips AS, records y, and returns the index of WHERE.
		while(i < to)
		{
			String t = tokens.get(i);
			// Any parenthesis here is treated as a derived table and matched with closing, whether
			// or not it starts with SELECT.
			if("(".equals(t))
			{
				int close = closing(tokens, i);
				if(visitSubQuery)
				{
					visit(tokens, i + 1, close, false);
				}
				i = close + 1;
			}
			else if(isName(t) && !KEYWORDS.contains(t.toUpperCase()))
			{
				fetcher.getTableDetails(unquote(t));
				i++;
			}
			else
			{
				// A number, literal, symbol or keyword where a table should be, as in "FROM 1",
				// ends the parse; an empty range simply returns.
				throw new ParseException("Table name expected at '" + t + "'");
			}
			if(i < to && "AS".equalsIgnoreCase(tokens.get(i)))
			{
				i++;
			}
			if(i < to && isName(tokens.get(i)) && !KEYWORDS.contains(tokens.get(i).toUpperCase()) && !CLAUSE_END.contains(tokens.get(i).toUpperCase()))
			{
				aliases.add(unquote(tokens.get(i)).toLowerCase());
				i++;
			}
			// Only a FROM list continues after a comma; JOIN, UPDATE and INTO read one table.
			if(list && i < to && ",".equals(tokens.get(i)))
			{
				i++;
				continue;
			}
			return i;
		}
		return i;
	}

	/**
	 * Counts from the "(" itself, so depth first becomes 1; returns the index where it drops back
	 * to 0.
	 */
	private static int closing(List<String> tokens, int open) throws ParseException
	{
		int depth = 0;
		for(int i = open; i < tokens.size(); i++)
		{
			depth += "(".equals(tokens.get(i)) ? 1 : ")".equals(tokens.get(i)) ? -1 : 0;
			if(depth == 0)
			{
				return i;
			}
		}
		throw new ParseException("Unbalanced '(' in query");
	}

	private static boolean isName(String t)
	{
		// Safe to read index 0: the tokenizer never adds an empty token.
		char c = t.charAt(0);
		return Character.isLetter(c) || c == '_' || c == '"' || c == '`' || c == '[';
	}

	private static int lastDot(String t)
	{
		// Stops before index 0, so a dot in first place never counts; -1 means no unquoted dot.
		for(int i = t.length() - 1; i > 0; i--)
		{
			char c = t.charAt(i);
			if(c == '.' && !inQuotes(t, i))
			{
				return i;
			}
		}
		return -1;
	}

	private static boolean inQuotes(String t, int pos)
	{
		char open = 0;
		for(int i = 0; i < pos; i++)
		{
			char c = t.charAt(i);
			if(open == 0 && (c == '"' || c == '`' || c == '['))
			{
				// A '[' is closed by ']', while '"' and '`' close themselves.
				open = c == '[' ? ']' : c;
			}
			else if(c == open)
			{
				open = 0;
			}
		}
		return open != 0;
	}

	private static String unquote(String t)
	{
		if(t.length() >= 2)
		{
			char f = t.charAt(0);
			char l = t.charAt(t.length() - 1);
			// Strips one pair of matching outer quotes only; any other text comes back unchanged.
			if((f == '"' && l == '"') || (f == '`' && l == '`') || (f == '[' && l == ']'))
			{
				return t.substring(1, t.length() - 1);
			}
		}
		return t;
	}

	/**
	 * Names (with their qualifiers, e.g. a.b or "a"."b"), literals, numbers, and single-character
	 * symbols; comments and white space are dropped.
	 */
	private static List<String> tokenize(String s) throws ParseException
	{
		List<String> tokens = new ArrayList<String>();
		int n = s.length();
		int i = 0;
		while(i < n)
		{
			char c = s.charAt(i);
			if(Character.isWhitespace(c))
			{
				i++;
			}
			else if(c == '-' && i + 1 < n && s.charAt(i + 1) == '-')
			{
				// Line comment runs up to the newline, which the next pass skips as white space.
				while(i < n && s.charAt(i) != '\n')
				{
					i++;
				}
			}
			else if(c == '/' && i + 1 < n && s.charAt(i + 1) == '*')
			{
				int end = s.indexOf("*/", i + 2);
				if(end < 0)
				{
					throw new ParseException("Unclosed comment");
				}
				i = end + 2;
			}
			else if(c == '\'')
			{
				int start = i++;
				// Doubled quotes and backslashes skip two characters, so 'it''s' stays one token;
				// the ++i below keeps the closing quote.
				while(i < n && !(s.charAt(i) == '\'' && (i + 1 >= n || s.charAt(i + 1) != '\'')))
				{
					i += s.charAt(i) == '\'' || s.charAt(i) == '\\' ? 2 : 1;
				}
				if(i >= n)
				{
					throw new ParseException("Unclosed string literal");
				}
				tokens.add(s.substring(start, ++i));
			}
			else if(Character.isLetter(c) || c == '_' || c == '"' || c == '`' || c == '[')
			{
				int start = i;
				while(true)
				{
					char q = s.charAt(i);
					if(q == '"' || q == '`' || q == '[')
					{
						// A quoted part ends at the next closing character; it has no escape
						// inside.
						int end = s.indexOf(q == '[' ? ']' : q, i + 1);
						if(end < 0)
						{
							throw new ParseException("Unclosed quoted name");
						}
						i = end + 1;
					}
					else
					{
						while(i < n && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '_' || s.charAt(i) == '$'))
						{
							i++;
						}
					}
					// A dot followed by a letter, '_' or a quote joins the next part, so a.b,
					// "a"."b" and x.[y] are single tokens.
					if(i + 1 < n && s.charAt(i) == '.' && (Character.isLetter(s.charAt(i + 1)) || "_\"`[".indexOf(s.charAt(i + 1)) >= 0))
					{
						i++;
						continue;
					}
					if(i + 1 < n && s.charAt(i) == '.' && s.charAt(i + 1) == '*')
					{
						i += 2;
					}
					break;
				}
				tokens.add(s.substring(start, i));
			}
			else if(Character.isDigit(c))
			{
				int start = i;
				// Letters and dots stay in number tokens, so 1.5e3 is one token.
				while(i < n && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '.'))
				{
					i++;
				}
				tokens.add(s.substring(start, i));
			}
			else
			{
				// Every other character is its own token, so >= becomes two tokens and ( ) , stand
				// alone.
				tokens.add(String.valueOf(c));
				i++;
			}
		}
		return tokens;
	}
}
