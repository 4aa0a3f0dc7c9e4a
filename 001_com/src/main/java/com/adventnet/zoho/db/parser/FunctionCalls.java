package com.adventnet.zoho.db.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.framework.formula.CustomFormulaConfig;
import com.zoho.reports.framework.formula.ZDBFormulaComponent;
import com.zoho.reports.framework.formula.ZDBFormulaParserUtil;
import com.zoho.reports.framework.formula.ZDBFormulaParserUtil.ColumnComponent;
import com.zoho.reports.framework.formula.ZDBFormulaParserUtil.StringComponent;

/**
 * A function call of a formula: its name and its arguments, each a list of items (string tokens
 * as parsed, formula components once converted, and nested calls). The conversions return new
 * calls and leave this one as it is.
 */
public class FunctionCalls implements ZDBFormulaComponent
{
	private String functionName;
	private String openingBrace = "(";
	private String closingBrace = ")";
	private final ArrayList<ArrayList> functionArgs = new ArrayList<ArrayList>();

	public String getFunctionName()
	{
		return functionName;
	}

	public void setFunctionName(String functionName)
	{
		this.functionName = functionName;
	}

	public ArrayList<ArrayList> getFunctionArgs()
	{
		return functionArgs;
	}

	public void addFunctionArgList(ArrayList<ArrayList> args)
	{
		functionArgs.addAll(args);
	}

	public String getOpeningBrace()
	{
		return openingBrace;
	}

	public String getClosingBrace()
	{
		return closingBrace;
	}

	/**
	 * For a call whose name holds a second, inner call (e.g. "COUNT(DISTINCT"): both are closed.
	 */
	public void setDoubleClosingBrace()
	{
		closingBrace = "))";
	}

	private FunctionCalls copyHead()
	{
		FunctionCalls fc = new FunctionCalls();
		fc.functionName = functionName;
		fc.openingBrace = openingBrace;
		fc.closingBrace = closingBrace;
		return fc;
	}

	/**
	 * The call with its string tokens turned into formula components (columns, formulas, variables
	 * or plain text).
	 */
	public FunctionCalls getCompFunc(String baseTableName, Map<String, Object[]> colMetaDataByTableColName, Map<String, Object[]> formMetaDataByFormulaName, Map<String, String> varIdStringVsVarName)
	{
		FunctionCalls fc = copyHead();
		for(ArrayList arg : functionArgs)
		{
			ArrayList conv = new ArrayList();
			for(Object o : arg)
			{
				if(o instanceof FunctionCalls)
				{
					conv.add(((FunctionCalls) o).getCompFunc(baseTableName, colMetaDataByTableColName, formMetaDataByFormulaName, varIdStringVsVarName));
				}
				else if(o instanceof ZDBFormulaComponent)
				{
					conv.add(((ZDBFormulaComponent) o).clone());
				}
				else
				{
					conv.add(ZDBFormulaParserUtil.constructFormulaComponent(o.toString(), baseTableName, colMetaDataByTableColName, formMetaDataByFormulaName, varIdStringVsVarName));
				}
			}
			fc.functionArgs.add(conv);
		}
		return fc;
	}

	private ArrayList<ArrayList> convertArgs(String baseTableName, Map<String, Object[]> colMetaDataByTableColName, Map<String, Object[]> formMetaDataByFormulaName, HashMap<String, String> varIdStringVsVarName, boolean specialDate) throws Exception
	{
		ArrayList<ArrayList> args = new ArrayList<ArrayList>();
		for(ArrayList arg : functionArgs)
		{
			ArrayList conv = new ArrayList();
			for(Object o : arg)
			{
				if(o instanceof FunctionCalls)
				{
					FunctionCalls inner = (FunctionCalls) o;
					conv.addAll(specialDate ? inner.handleSpecialDateFunc(baseTableName, colMetaDataByTableColName, formMetaDataByFormulaName, varIdStringVsVarName) : inner.getDBFuncExprTree(baseTableName, colMetaDataByTableColName, formMetaDataByFormulaName, varIdStringVsVarName));
				}
				else
				{
					conv.add(o instanceof ZDBFormulaComponent && !specialDate ? ((ZDBFormulaComponent) o).clone() : o);
				}
			}
			args.add(conv);
		}
		return args;
	}

	/**
	 * The call as the database runs it. IF and IFNULL become CASE and COALESCE on PostgreSQL, which
	 * has neither; other functions keep their name.
	 */
	public ArrayList getDBFuncExprTree(String baseTableName, Map<String, Object[]> colMetaDataByTableColName, Map<String, Object[]> formMetaDataByFormulaName, HashMap<String, String> varIdStringVsVarName) throws Exception
	{
		ArrayList<ArrayList> args = convertArgs(baseTableName, colMetaDataByTableColName, formMetaDataByFormulaName, varIdStringVsVarName, false);
		ArrayList res = new ArrayList();
		if(ZDBGeneralUtil.isPGBuild() && "IF".equalsIgnoreCase(functionName) && args.size() == 3)
		{
			res.add(new StringComponent("(CASE WHEN "));
			res.addAll(args.get(0));
			res.add(new StringComponent(" THEN "));
			res.addAll(args.get(1));
			res.add(new StringComponent(" ELSE "));
			res.addAll(args.get(2));
			res.add(new StringComponent(" END)"));
			return res;
		}
		FunctionCalls fc = copyHead();
		if(ZDBGeneralUtil.isPGBuild() && "IFNULL".equalsIgnoreCase(functionName))
		{
			fc.functionName = "COALESCE";
		}
		fc.functionArgs.addAll(args);
		res.add(fc);
		return res;
	}

	/**
	 * The call with its columns and formulas replaced by their ids and expressions; the names met are
	 * added to the four sets as ZDBFormulaParserUtil does for a whole tree.
	 */
	public FunctionCalls replaceFormulaAndColumnId(String baseTableName, Map<String, Object[]> colMetaDataByTableColName, Map<String, Object[]> formMetaDataByFormulaName, Map<Long, CustomFormulaConfig> customFormulaConfigByColID, Map<Long, Object[]> parsedFormulaById, Set<String> invColList, Set<String> allInvColList, Set<String> invAggColList, Set<String> allInvAggColList) throws Exception
	{
		FunctionCalls fc = copyHead();
		for(ArrayList arg : functionArgs)
		{
			ArrayList conv = new ArrayList();
			for(Object o : arg)
			{
				if(o instanceof FunctionCalls)
				{
					conv.add(((FunctionCalls) o).replaceFormulaAndColumnId(baseTableName, colMetaDataByTableColName, formMetaDataByFormulaName, customFormulaConfigByColID, parsedFormulaById, invColList, allInvColList, invAggColList, allInvAggColList));
				}
				else if(o instanceof ColumnComponent)
				{
					conv.addAll(ZDBFormulaParserUtil.replaceFormulaAndColumnId((ZDBFormulaComponent) o, baseTableName, colMetaDataByTableColName, formMetaDataByFormulaName, customFormulaConfigByColID, parsedFormulaById, invColList, allInvColList, invAggColList, allInvAggColList));
				}
				else
				{
					conv.add(((ZDBFormulaComponent) o).clone());
				}
			}
			fc.functionArgs.add(conv);
		}
		return fc;
	}

	/**
	 * Expands the period-to-date functions: YTD(d), QTD(d) and MTD(d) become the condition that the
	 * date d lies between the start of the current year, quarter or month and now. Other calls keep
	 * their form, with their arguments expanded.
	 */
	public ArrayList handleSpecialDateFunc(String baseTableName, Map<String, Object[]> colMetaDataByTableColName, Map<String, Object[]> formMetaDataByFormulaName, HashMap<String, String> varIdStringVsVarName) throws Exception
	{
		ArrayList<ArrayList> args = convertArgs(baseTableName, colMetaDataByTableColName, formMetaDataByFormulaName, varIdStringVsVarName, true);
		ArrayList res = new ArrayList();
		String unit = "YTD".equalsIgnoreCase(functionName) ? "YEAR" : "QTD".equalsIgnoreCase(functionName) ? "QUARTER" : "MTD".equalsIgnoreCase(functionName) ? "MONTH" : null;
		if(unit != null && args.size() == 1)
		{
			res.add(new StringComponent("("));
			res.addAll(args.get(0));
			res.add(new StringComponent(" >= " + periodStart(unit) + " AND "));
			res.addAll(cloneAll(args.get(0)));
			res.add(new StringComponent(" <= NOW())"));
			return res;
		}
		FunctionCalls fc = copyHead();
		fc.functionArgs.addAll(args);
		res.add(fc);
		return res;
	}

	private static String periodStart(String unit)
	{
		if(ZDBGeneralUtil.isPGBuild())
		{
			return "DATE_TRUNC('" + unit.toLowerCase() + "', NOW())";
		}
		switch(unit)
		{
			case "YEAR":
				return "MAKEDATE(YEAR(NOW()), 1)";
			case "QUARTER":
				return "MAKEDATE(YEAR(NOW()), 1) + INTERVAL (QUARTER(NOW()) - 1) QUARTER";
			default:
				return "DATE_SUB(CURDATE(), INTERVAL DAYOFMONTH(CURDATE()) - 1 DAY)";
		}
	}

	private static ArrayList cloneAll(ArrayList items)
	{
		ArrayList res = new ArrayList();
		for(Object o : items)
		{
			res.add(o instanceof ZDBFormulaComponent ? ((ZDBFormulaComponent) o).clone() : o);
		}
		return res;
	}

	/**
	 * The call as a flat list: name, opening brace, the arguments separated by ",", closing brace.
	 */
	public List<ZDBFormulaComponent> getFuncElements()
	{
		List<ZDBFormulaComponent> els = new ArrayList<ZDBFormulaComponent>();
		els.add(new StringComponent(functionName));
		els.add(new StringComponent(openingBrace));
		for(int i = 0; i < functionArgs.size(); i++)
		{
			if(i > 0)
			{
				els.add(new StringComponent(","));
			}
			for(Object o : functionArgs.get(i))
			{
				if(o instanceof FunctionCalls)
				{
					els.addAll(((FunctionCalls) o).getFuncElements());
				}
				else if(o instanceof ZDBFormulaComponent)
				{
					els.add((ZDBFormulaComponent) o);
				}
				else
				{
					els.add(new StringComponent(o.toString()));
				}
			}
		}
		els.add(new StringComponent(closingBrace));
		return els;
	}

	/**
	 * Adds the names (upper case) of the calls nested in the arguments.
	 */
	public void getInvFuncList(Set<String> funcList)
	{
		for(ArrayList arg : functionArgs)
		{
			for(Object o : arg)
			{
				if(o instanceof FunctionCalls)
				{
					funcList.add(((FunctionCalls) o).getFunctionName().toUpperCase());
					((FunctionCalls) o).getInvFuncList(funcList);
				}
			}
		}
	}

	/**
	 * The columns used in the arguments, nested calls included.
	 */
	public Set<String> getInvColList()
	{
		Set<String> cols = new LinkedHashSet<String>();
		for(ArrayList arg : functionArgs)
		{
			for(Object o : arg)
			{
				if(o instanceof FunctionCalls)
				{
					cols.addAll(((FunctionCalls) o).getInvColList());
				}
				else if(o instanceof ColumnComponent)
				{
					cols.add(o.toString());
				}
			}
		}
		return cols;
	}

	/**
	 * The braces to put around the condition of an IF: none when it is one bracketed expression
	 * already, else "(" and ")".
	 */
	public String[] getOpenCloseBraceForInsideIf(String condition)
	{
		return ZDBFormulaParserUtil.isParanthesisNeeded(condition) ? new String[]{"(", ")"} : new String[]{"", ""};
	}

	@Override
	public String getExpressionForAlias(Map<String, String> aliasMap)
	{
		StringBuilder sb = new StringBuilder();
		for(ZDBFormulaComponent fc : getFuncElements())
		{
			sb.append(fc.getExpressionForAlias(aliasMap));
		}
		return sb.toString();
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		for(ZDBFormulaComponent fc : getFuncElements())
		{
			sb.append(fc.toString());
		}
		return sb.toString();
	}

	@Override
	public FunctionCalls clone()
	{
		FunctionCalls fc = copyHead();
		for(ArrayList arg : functionArgs)
		{
			fc.functionArgs.add(cloneAll(arg));
		}
		return fc;
	}
}
