// Stand-in for the expression evaluator (not served by any registry): a small evaluator of formulas with numbers, 'text' or "text", variables, + - * / % ^, comparisons, && || ! and parentheses; numbers evaluate to Double.
package com.singularsys.jep;

import com.singularsys.jep.functions.IllegalParameterException;
import java.util.HashMap;
import java.util.Map;

/**
 * Parses a formula by recursive descent into a tree of lambdas, one method per precedence level
 * (|| lowest, then &&, a single comparison, + and -, * / and %, unary, and ^ highest). evaluate
 * then runs that tree against the added variables, and every test gives 1.0 or 0.0. Jep's parse
 * throws the checked ParseException and its evaluate throws EvaluationException. This stub instead
 * refuses a formula with IllegalArgumentException and a bad operand with
 * IllegalParameterException. Unlike Jep, it cannot read function calls such as sqrt(x).
 */
public class Jep
{
	private interface Node
	{
		Object eval(Map<String, Object> vars) throws IllegalParameterException;
	}

	private final Map<String, Object> variables = new HashMap<String, Object>();
	private boolean allowUndeclared;
	private Node root;
	private String text;
	private int pos;

	public void addVariable(String name, Object value)
	{
		variables.put(name, value);
	}

	/** Whether parse accepts variables not yet added (they must be added before evaluate). */
	public void setAllowUndeclared(boolean allowUndeclared)
	{
		this.allowUndeclared = allowUndeclared;
	}

	/** Reads the formula; a formula it cannot read is refused with IllegalArgumentException. */
	public void parse(String expression)
	{
		text = expression;
		pos = 0;
		root = or();
		skip();
		if (pos < text.length()) {
			throw new IllegalArgumentException("Unexpected '" + text.charAt(pos) + "' at " + pos + " in " + expression);
		}
	}

	public Object evaluate() throws IllegalParameterException
	{
		if (root == null) {
			throw new IllegalStateException("No formula parsed");
		}
		return root.eval(variables);
	}

	private Node or()
	{
		Node left = and();
		while (eat("||")) {
			Node l = left, r = and();
			left = v -> bool(l.eval(v)) || bool(r.eval(v)) ? 1.0 : 0.0;
		}
		return left;
	}

	private Node and()
	{
		Node left = comparison();
		while (eat("&&")) {
			Node l = left, r = comparison();
			left = v -> bool(l.eval(v)) && bool(r.eval(v)) ? 1.0 : 0.0;
		}
		return left;
	}

	private Node comparison()
	{
		Node left = sum();
		for (String op : new String[] { "==", "!=", "<=", ">=", "<", ">" }) {
			if (eat(op)) {
				Node l = left, r = sum();
				return v -> compare(op, l.eval(v), r.eval(v)) ? 1.0 : 0.0;
			}
		}
		return left;
	}

	private Node sum()
	{
		Node left = product();
		while (true) {
			if (eat("+")) {
				Node l = left, r = product();
				left = v -> {
					Object a = l.eval(v), b = r.eval(v);
					return a instanceof String || b instanceof String ? String.valueOf(a) + b : num(a) + num(b);
				};
			} else if (eat("-")) {
				Node l = left, r = product();
				left = v -> num(l.eval(v)) - num(r.eval(v));
			} else {
				return left;
			}
		}
	}

	private Node product()
	{
		Node left = unary();
		while (true) {
			if (eat("*")) {
				Node l = left, r = unary();
				left = v -> num(l.eval(v)) * num(r.eval(v));
			} else if (eat("/")) {
				Node l = left, r = unary();
				left = v -> num(l.eval(v)) / num(r.eval(v));
			} else if (eat("%")) {
				Node l = left, r = unary();
				left = v -> num(l.eval(v)) % num(r.eval(v));
			} else {
				return left;
			}
		}
	}

	private Node unary()
	{
		if (eat("-")) {
			Node n = unary();
			return v -> -num(n.eval(v));
		}
		if (eat("!")) {
			Node n = unary();
			return v -> bool(n.eval(v)) ? 0.0 : 1.0;
		}
		return power();
	}

	private Node power()
	{
		Node base = primary();
		if (eat("^")) {
			Node exp = unary();
			return v -> Math.pow(num(base.eval(v)), num(exp.eval(v)));
		}
		return base;
	}

	private Node primary()
	{
		skip();
		if (eat("(")) {
			Node n = or();
			if (!eat(")")) {
				throw new IllegalArgumentException("Missing ) in " + text);
			}
			return n;
		}
		if (pos < text.length() && (text.charAt(pos) == '"' || text.charAt(pos) == '\'')) {
			char q = text.charAt(pos);
			int end = text.indexOf(q, pos + 1);
			if (end < 0) {
				throw new IllegalArgumentException("Unclosed text in " + text);
			}
			String s = text.substring(pos + 1, end);
			pos = end + 1;
			return v -> s;
		}
		int start = pos;
		if (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
			while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.' || text.charAt(pos) == 'E' || text.charAt(pos) == 'e'
					|| (text.charAt(pos) == '-' || text.charAt(pos) == '+') && (text.charAt(pos - 1) == 'E' || text.charAt(pos - 1) == 'e'))) {
				pos++;
			}
			double d = Double.parseDouble(text.substring(start, pos));
			return v -> d;
		}
		while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_' || text.charAt(pos) == '$' || text.charAt(pos) == '.')) {
			pos++;
		}
		if (start == pos) {
			throw new IllegalArgumentException("Unexpected end or symbol at " + pos + " in " + text);
		}
		String name = text.substring(start, pos);
		if (!allowUndeclared && !variables.containsKey(name)) {
			throw new IllegalArgumentException("Undeclared variable " + name + " in " + text);
		}
		return v -> {
			if (!v.containsKey(name)) {
				throw new IllegalParameterException("Unknown variable " + name);
			}
			return v.get(name);
		};
	}

	private boolean eat(String token)
	{
		skip();
		if (text.startsWith(token, pos)) {
			pos += token.length();
			return true;
		}
		return false;
	}

	private void skip()
	{
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
	}

	private static double num(Object o) throws IllegalParameterException
	{
		if (o instanceof Number) {
			return ((Number) o).doubleValue();
		}
		if (o instanceof Boolean) {
			return (Boolean) o ? 1 : 0;
		}
		if (o instanceof String) {
			try {
				return Double.parseDouble(((String) o).trim());
			} catch (NumberFormatException e) {
				throw new IllegalParameterException("Not a number: " + o);
			}
		}
		throw new IllegalParameterException("Not a number: " + o);
	}

	private static boolean bool(Object o) throws IllegalParameterException
	{
		return o instanceof Boolean ? (Boolean) o : num(o) != 0;
	}

	private static boolean compare(String op, Object a, Object b) throws IllegalParameterException
	{
		int c;
		if (a instanceof String && b instanceof String) {
			c = ((String) a).compareTo((String) b);
		} else if (a == null || b == null) {
			if (op.equals("==") || op.equals("!=")) {
				return (a == b) == op.equals("==");
			}
			throw new IllegalParameterException("Empty value in comparison");
		} else {
			c = Double.compare(num(a), num(b));
		}
		switch (op) {
		case "==": return c == 0;
		case "!=": return c != 0;
		case "<=": return c <= 0;
		case ">=": return c >= 0;
		case "<": return c < 0;
		default: return c > 0;
		}
	}
}
