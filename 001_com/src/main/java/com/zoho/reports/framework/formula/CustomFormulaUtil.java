/*
 * Turns a formula string into a flat list of ZDBFormulaComponent tokens along two paths.
 * parseCustomFormula walks the parsed tree through constructFormulaComponent and
 * constructArgComponent. Those methods emit function names, parentheses, commas and argument
 * tokens in source order, and record each referenced column in colList. Where cusFormula reports a
 * column as a custom formula, they splice in that formula's already built columns and tokens
 * instead. parseDispCusFormula walks the same tree shape through the Disp methods and matches
 * display column names regardless of case. Both paths only append to the caller's lists, so
 * anything already in them stays in front.
 */
package com.zoho.reports.framework.formula;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.parser.FunctionCallExpList;
import com.adventnet.zoho.db.parser.FunctionCallExpList.FormulaExpr;
import com.adventnet.zoho.db.parser.FunctionCalls;
import com.adventnet.zoho.db.util.ZDBParseUtil;
import com.zoho.reports.framework.formula.ZDBFormulaParserUtil.ColumnComponent;
import com.zoho.reports.framework.formula.ZDBFormulaParserUtil.StringComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CustomFormulaUtil {
	public static void parseDispCusFormula(String dispFormula, Map<String, Object[]> colMetaDataByDispColName, ArrayList<ZDBFormulaComponent> dispFcList) throws Exception {
		// A lower-cased copy of the keys lets constructDispArgComponent match a column however its
		// case is written; if two names differ only in case, the one iterated last wins.
		Map<String, Object[]> colMetaDataByDispColNameInLowerCase = new HashMap<String, Object[]>();

		for (Map.Entry<String, Object[]> entry : colMetaDataByDispColName.entrySet()) {
			colMetaDataByDispColNameInLowerCase.put(entry.getKey().toLowerCase(), entry.getValue());
		}

		FormulaExpr forExpr = FunctionCallExpList.getFormulaExprList(dispFormula);
		ArrayList exprList = forExpr.getExprList();

		Iterator ite = exprList.iterator();

		while( ite.hasNext() )
		{
			Object obj = ite.next();

			if( obj instanceof FunctionCalls )
			{
				constructDispFormulaComponent((FunctionCalls)obj,colMetaDataByDispColNameInLowerCase,dispFcList);
			}
			else
			{
				constructDispArgComponent(obj.toString(), colMetaDataByDispColNameInLowerCase, dispFcList);
			}
		}
	}
	
	public static void parseCustomFormula(String formula, Map<String, Object[]> colMetaDataByColName, 
			ArrayList<String> colList, ArrayList<ZDBFormulaComponent> fcList, CustomFormula cusFormula, Set<Long> parentFormulaSet) throws Exception
	{
	    FormulaExpr forExpr = FunctionCallExpList.getFormulaExprList(formula);

	    ArrayList exprList = forExpr.getExprList();

	    constructFormulaComponent(exprList, colMetaDataByColName, colList, fcList, cusFormula, parentFormulaSet);
	}
	
	private static void constructFormulaComponent(ArrayList exprList, Map<String, Object[]> colMetaDataByColName, 
			ArrayList<String> colList, ArrayList<ZDBFormulaComponent> fcList, CustomFormula cusFormula, Set<Long> parentFormulaSet) throws Exception
	{
		Iterator ite = exprList.iterator();

		while( ite.hasNext() )
		{
			Object obj = ite.next();

			if( obj instanceof FunctionCalls )
			{
				constructFormulaComponent((FunctionCalls)obj, colMetaDataByColName, colList, fcList, cusFormula, parentFormulaSet);
			}
			else
			{
				constructArgComponent(obj.toString(), colMetaDataByColName, colList, fcList, cusFormula, parentFormulaSet);
			}
		}
	}

	/**
	 * Emits the name, "(", each argument's tokens with "," between arguments, then ")"; for sum(a,
	 * b) the list becomes sum, (, a, ",", b, ). Each argument is itself a list of items, and
	 * nested calls recurse here.
	 */
	private static void constructFormulaComponent(FunctionCalls fc, Map<String, Object[]> colMetaDataByColName,
			ArrayList<String> colList, ArrayList<ZDBFormulaComponent> fcList, CustomFormula cusFormula, Set<Long> parentFormulaSet) throws Exception
	{
		Iterator fnArgsIte = fc.getFunctionArgs().iterator();

		fcList.add( new StringComponent(fc.getFunctionName()) );
		fcList.add( new StringComponent("(") );

		// 1-based position of the current argument; only the first argument of an IF gets the
		// extra brace handling.
		int count=1;

		while( fnArgsIte.hasNext() )
		{
			String[] openAndCloseBraceArray = new String[] {"",""};

			Object fnArg = fnArgsIte.next();

			// The brace wrapping stays on unless the global setting holds something other than
			// "true", which is also its default when unset.
			if( (count == 1) && fc.getFunctionName().equalsIgnoreCase("if") && 
					ZDBGlobalSettings.get("zdb.ifFn.add.paranthesis.config", "true").equals("true")) {
				// The argument is a list, so its string form is bracketed; dropping the first and
				// last characters turns a list holding x, printed "[x]", into "x" before asking
				// which braces belong around it.
				String argStr = fnArg.toString().substring(1, fnArg.toString().length() -1);
				openAndCloseBraceArray = fc.getOpenCloseBraceForInsideIf(argStr);
			}

			// An empty string in either slot means no brace is added on that side.
			if( !openAndCloseBraceArray[0].equals("") )
			{
				fcList.add( new StringComponent(openAndCloseBraceArray[0]) );
			}

			Iterator argIte = ((ArrayList)fnArg).iterator();

			while( argIte.hasNext() )
			{
				Object arg = argIte.next();

				if( arg instanceof FunctionCalls )
				{
					constructFormulaComponent((FunctionCalls)arg, colMetaDataByColName, colList, fcList, cusFormula,parentFormulaSet);
				}
				else
				{
					String argStr = (String)arg;

					constructArgComponent(argStr, colMetaDataByColName, colList, fcList, cusFormula, parentFormulaSet);
				}
			}

			if( !openAndCloseBraceArray[1].equals("") )
			{
				fcList.add( new StringComponent(openAndCloseBraceArray[1]) );
			}

			// Separators go only between arguments, so no comma precedes the closing parenthesis.
			if( fnArgsIte.hasNext() )
			{
				fcList.add( new StringComponent(",") );
			}

			count++;
		}

		fcList.add( new StringComponent(")") );
	}

	private static void constructDispFormulaComponent(FunctionCalls fc, Map<String, Object[]> colMetaDataByDispColName, ArrayList<ZDBFormulaComponent> dispFcList) throws Exception
	{
		Iterator fnArgsIte = fc.getFunctionArgs().iterator();

		dispFcList.add(new StringComponent(fc.getFunctionName()));
		dispFcList.add(new StringComponent("("));

		while( fnArgsIte.hasNext() )
		{
			Object fnArg = fnArgsIte.next();

			Iterator argIte = ((ArrayList)fnArg).iterator();

			while( argIte.hasNext() )
			{
				Object arg = argIte.next();

				if( arg instanceof FunctionCalls )
				{
					constructDispFormulaComponent((FunctionCalls)arg, colMetaDataByDispColName, dispFcList);
				}
				else
				{
					String argStr = (String)arg;

					constructDispArgComponent(argStr, colMetaDataByDispColName, dispFcList);
				}
			}

			if( fnArgsIte.hasNext() )
			{
				dispFcList.add(new StringComponent(","));
			}
		}

		dispFcList.add(new StringComponent(")"));
	}

	private static void constructDispArgComponent(String arg, Map<String, Object[]> colMetaDataByDispColName, ArrayList<ZDBFormulaComponent> dispFcList) throws Exception
	{
		String colName = ZDBParseUtil.removeTableColQuotes(arg);

		// A name found after the table/column quotes are removed becomes a column component
		// holding metadata slot 3; anything else is kept verbatim as text.
		Object[] colMetaData = colMetaDataByDispColName.get(colName.toLowerCase());
		
		if( colMetaData != null )
		{
			dispFcList.add(new ColumnComponent((String) colMetaData[3]));
		}
		else
		{
			dispFcList.add(new StringComponent(arg));
		}
	}

	private static void constructArgComponent(String arg, Map<String, Object[]> colMetaDataByColName, 
			ArrayList<String> colList, ArrayList<ZDBFormulaComponent> fcList, CustomFormula cusFormula, Set<Long> parentFormulaSet) throws Exception
	{

		// Only tokens matching one of the two column patterns count as columns; operators,
		// literals and other text pass through as string components.
		if(ZDBFormulaParserUtil.COL_PATTERN.matcher(arg).matches() || ZDBFormulaParserUtil.RDB_COL_PATTERN.matcher(arg).matches())
		{
			// A token matching the RDB pattern is looked up as written, any other column token by
			// its upper-cased form; slot 0 of the metadata is the column id.
			Long colId = ZDBFormulaParserUtil.RDB_COL_PATTERN.matcher(arg).matches() ? (Long) colMetaDataByColName.get(arg)[0] : (Long) colMetaDataByColName.get(arg.toUpperCase())[0];
			// A column that is itself a custom formula is replaced by that formula's own columns
			// and tokens, so nested formulas are inlined; parentFormulaSet travels with the fetch.
			if(cusFormula.isCusFormula(colId)) {
				CustomFormulaConfig innerFormula = cusFormula.fetchConfig(colId, parentFormulaSet);
				colList.addAll(innerFormula.getColList());
				fcList.add(new StringComponent("("));
				fcList.addAll(innerFormula.getFormulaComponentList());
				fcList.add(new StringComponent(")"));
			} else {
				ColumnComponent c = new ColumnComponent(arg);
				colList.add(arg);
				fcList.add(c);
			}
		}
		else
		{
			StringComponent s = new StringComponent(arg);

			fcList.add( s );
		}
	}
}
