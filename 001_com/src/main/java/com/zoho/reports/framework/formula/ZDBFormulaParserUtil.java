/*
 * Parses formula text into component trees and token lists, resolves column, formula and variable
 * references against metadata maps, and builds query expression nodes from the result.
 * parseExpression drives the main path: FunctionCallExpList splits the text, each token becomes a
 * column, variable or string component, function calls are rewritten into database form,
 * referenced formulas are inlined by parsing them recursively, and the result is flattened into
 * token lists. The parse cache map passed in is shared across that recursion, so each referenced
 * formula or custom-formula column is parsed at most once per cache. constructExpressionNode turns
 * a parse result into a dimension, aggregate or window node, and getToDate rewrites aggregate
 * expressions with year, quarter or month-to-date criteria.
 */
package com.zoho.reports.framework.formula;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.parser.FunctionCallExpList;
import com.adventnet.zoho.db.parser.FunctionCalls;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBParseUtil;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;
import com.zoho.reports.analytics.query.queryBuilder.expressionBuilder.ZAExpressionNode;
import com.zoho.reports.analytics.query.queryBuilder.expressionBuilder.ZAExpressionUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * Holds only static helpers; the nested component classes are the token types that fill every tree
 * and list built here.
 */
public class ZDBFormulaParserUtil implements ZDBFormulaParserConstants {

    /**
     * Upper-case names treated as aggregates; callers upper-case a function name before testing
     * membership.
     */
    public static final Set<String> AGG_FUNC_SET = new HashSet();
    /**
     * Upper-case window function names; a call named here becomes a window node in
     * constructExpressionNode.
     */
    public static final Set<String> WINDOW_FUNC_SET = new HashSet();
    /**
     * Upper-case names of the to-date functions.
     */
    public static final Set<String> SPECIAL_DATE_FUNC_SET = new HashSet();
    /**
     * Functions whose value depends on the current time; isDynamicExp reports an expression as
     * dynamic when it calls any of these.
     */
    public static final Set<String> RELATIVE_FUNC_SET = new HashSet<>();

    /**
     * Bare column id such as C_12; it is applied with matches() to the trimmed, upper-cased token,
     * so the whole token must fit.
     */
    public static final java.util.regex.Pattern COL_PATTERN = Pattern.compile("C_[0-9]+", Pattern.CASE_INSENSITIVE);
    public static final java.util.regex.Pattern RDB_COL_PATTERN = Pattern.compile("\\$#\\p{Print}+\\$#", Pattern.CASE_INSENSITIVE);
    /**
     * Table-qualified column id such as T_3.C_12.
     */
    public static final java.util.regex.Pattern TABLE_COL_PATTERN = Pattern.compile("T_[0-9]+.C_[0-9]+", Pattern.CASE_INSENSITIVE);
    /**
     * Formula id such as F_7; T_3.F_7 is the table-qualified form matched by the next pattern.
     */
    public static final java.util.regex.Pattern FORMULA_COL_PATTERN = Pattern.compile("F_[0-9]+", Pattern.CASE_INSENSITIVE);
    public static final java.util.regex.Pattern TABLE_FORMULA_COL_PATTERN = Pattern.compile("T_[0-9]+.F_[0-9]+", Pattern.CASE_INSENSITIVE);
    /**
     * Variable id such as V_5; constructFormulaComponent only accepts it when a variable map is
     * supplied and holds that id.
     */
    public static final java.util.regex.Pattern VAR_PATTERN = Pattern.compile("V_[0-9]+", Pattern.CASE_INSENSITIVE);
    public static final Logger LOGGER = Logger.getLogger(ZDBFormulaParserUtil.class.getName());

    static {
        // Membership is by exact upper-case string, so DISTINCT counts as an aggregate here and
        // makes containsAggFunc true for a DISTINCT call.
        AGG_FUNC_SET.add("SUM");
        AGG_FUNC_SET.add("AVG");
        AGG_FUNC_SET.add("COUNT");
        AGG_FUNC_SET.add("MAX");
        AGG_FUNC_SET.add("MIN");
        AGG_FUNC_SET.add("STD");
        AGG_FUNC_SET.add("STDDEV");
        AGG_FUNC_SET.add("VARIANCE");
        AGG_FUNC_SET.add("DISTINCT");
        AGG_FUNC_SET.add("MEDIAN");
        AGG_FUNC_SET.add("STATS_MODE");
        AGG_FUNC_SET.add("PERCENTILE_CONT");
        AGG_FUNC_SET.add("STDDEV_POP");
        AGG_FUNC_SET.add("STDDEV_SAMP");
        AGG_FUNC_SET.add("VAR_POP");
        AGG_FUNC_SET.add("VAR_SAMP");

        WINDOW_FUNC_SET.add("RANK");
        WINDOW_FUNC_SET.add("LEAD");
        WINDOW_FUNC_SET.add("LAG");

        RELATIVE_FUNC_SET.add("NOW");
        RELATIVE_FUNC_SET.add("CURDATE");
        RELATIVE_FUNC_SET.add("CURRENTDATE");
        RELATIVE_FUNC_SET.add("CURRENT_DATE");

        SPECIAL_DATE_FUNC_SET.add("YTD");
        SPECIAL_DATE_FUNC_SET.add("QTD");
        SPECIAL_DATE_FUNC_SET.add("MTD");
    }

    /**
     * Runs the full parse with isExprConvFormula false, so function calls always pass through the
     * database-form conversion step.
     */
    public static Object[] parseExpression(String expr, String baseTableName,
            Map<String, Object[]> colMetaDataByTableColName, Map<String, Object[]> formMetaDataByFormulaName
            , Map<Long, CustomFormulaConfig> customFormulaConfigByColID, Map<Long, Object[]> parsedFormulaById,HashMap<String, String> varIdStringVsVarName) throws Exception {
        return parseExpression(expr, baseTableName, colMetaDataByTableColName, formMetaDataByFormulaName
                , customFormulaConfigByColID, parsedFormulaById, varIdStringVsVarName, false);
    }

    /**
     * Returns an eight-slot array: 0 directly referenced columns, 1 all columns including those
     * inside referenced formulas and custom formulas, 2 referenced formula names, 3 formula names
     * including those reached through nested formulas, 4 display token list, 5 final token list, 6
     * final expression tree, 7 variable names. Any exception is logged with the expression and
     * table and rethrown unchanged.
     */
    public static Object[] parseExpression(String expr, String baseTableName,
            Map<String, Object[]> colMetaDataByTableColName, Map<String, Object[]> formMetaDataByFormulaName
            , Map<Long, CustomFormulaConfig> customFormulaConfigByColID, Map<Long, Object[]> parsedFormulaById,HashMap<String, String> varIdStringVsVarName, boolean isExprConvFormula) throws Exception {
        try {
            // The parser yields a mixed list of FunctionCalls objects and plain tokens, which
            // every later pass distinguishes with instanceof.
            FunctionCallExpList.FormulaExpr forExpr = FunctionCallExpList.getFormulaExprList(expr);
            ArrayList exprTree = forExpr.getExprList();

            // This pre-conversion tree is kept and later flattened into the display list in slot
            // 4.
            ArrayList exprCompTree   = convToCompTree(exprTree, baseTableName, colMetaDataByTableColName
                    , formMetaDataByFormulaName,varIdStringVsVarName);   //Formula TO Component
            // When the caller says the text is already in converted form and the setting (default
            // true) allows it, the database-function conversion is skipped and the component tree
            // itself is used.
            boolean canUseConvFormulaExpr = Boolean.parseBoolean(ZDBGlobalSettings.get("za.use.conv.formula.for.onthefly.custom.formulas", "true"));
            ArrayList dbExprCompTree;
            if(isExprConvFormula && canUseConvFormulaExpr){
                dbExprCompTree    = exprCompTree;
            }
            else{
                dbExprCompTree    = convToDBFuncExprTree(exprCompTree, baseTableName, colMetaDataByTableColName
                        , formMetaDataByFormulaName,varIdStringVsVarName); //Component To FunctionExpression Tree
            }
            // These sets are filled as side effects by the steps below; LinkedHashSet keeps
            // first-seen order and drops duplicates.
            Set<String> invColList = new LinkedHashSet();
            Set<String> allInvColList= new LinkedHashSet();
            Set<String> invAggColList = new LinkedHashSet();
            Set<String> allInvAggColList = new LinkedHashSet();
            Set<String> invVarList = new LinkedHashSet();

            // Inlines referenced formulas as parenthesised bodies and qualifies column names,
            // filling the four column sets.
            ArrayList finalExprTree = replaceFormulaAndColumnId(dbExprCompTree, baseTableName
                    , colMetaDataByTableColName, formMetaDataByFormulaName, customFormulaConfigByColID, parsedFormulaById
                    , invColList, allInvColList, invAggColList, allInvAggColList);

            // Variables are read from the tree before formula inlining, so only variables of this
            // expression itself are listed; nested formula parses pass a null variable map anyway.
            getInvolvedVariables(dbExprCompTree, invVarList);
            // A case-insensitive substring test on the whole text, so it also fires when those
            // letters appear inside a name; the pass then rewrites only function calls and keeps
            // other items.
            if(expr.toLowerCase().contains("ytd") || expr.toLowerCase().contains("qtd") || expr.toLowerCase().contains("mtd")){
                finalExprTree        = handleSpecialDateFunc(finalExprTree,baseTableName,colMetaDataByTableColName,formMetaDataByFormulaName,varIdStringVsVarName);
            }
            // Wrapping needs more than one element and the setting to be exactly "true" (the
            // default); any other value turns it off.
            if(finalExprTree.size() > 1 && ZDBGlobalSettings.get("zdb.aggfrm.add.paranthesis", "true").equals("true")){
                finalExprTree        = paranthesisAdd(finalExprTree);                     //Adding parenthesis for final formula expression
            }
            // Custom-formula columns are expanded after flattening, so slot 5 carries their parsed
            // tokens in parentheses while slot 6 still holds the bare column.
            List<ZDBFormulaComponent> formulaList = getLinearExprList(finalExprTree);
            formulaList = replaceOnTheFlyExp(formulaList, baseTableName, colMetaDataByTableColName, formMetaDataByFormulaName, customFormulaConfigByColID, parsedFormulaById, varIdStringVsVarName);

            // Built from the tree before database conversion and inlining, so references show as
            // the components written in the formula.
            List<ZDBFormulaComponent> dispFormulaList = getLinearExprList(exprCompTree);

            Object[] parsedDet = new Object[8];
            parsedDet[0] = invColList;
            parsedDet[1] = allInvColList;
            parsedDet[2] = invAggColList;
            parsedDet[3] = allInvAggColList;
            parsedDet[4] = dispFormulaList;
            parsedDet[5] = formulaList;
            parsedDet[6] = finalExprTree; 
            parsedDet[7] = invVarList;
            return parsedDet;
        }
        catch (Exception ex) {
            LOGGER.log(Level.SEVERE, "Issue in Parsing Formula : {0} and baseTableName : {1}", new Object[]{expr, baseTableName});
            throw (ex);
        }
    }

    // This method is to convert the Formula Expression Tree ('Function and String Objects') to ZDBFormula Component expression Tree .

    public static ArrayList convToCompTree(ArrayList exprTree, String baseTableName, Map<String, Object[]> colMetaDataByTableColName
            , Map<String, Object[]> formMetaDataByFormulaName,Map<String, String> varIdStringVsVarName) {
        // Function calls convert themselves through getCompFunc; every other token is classified
        // from its string form by constructFormulaComponent.
        ArrayList convertedExprTree = new ArrayList();
        Iterator exprTreeIter = exprTree.iterator();
        while(exprTreeIter.hasNext()){
            Object obj = exprTreeIter.next();
            if (obj instanceof FunctionCalls) {
                convertedExprTree.add(((FunctionCalls)obj).getCompFunc(baseTableName,colMetaDataByTableColName,formMetaDataByFormulaName,varIdStringVsVarName));
            } else {
                convertedExprTree.add(constructFormulaComponent(obj.toString(), baseTableName, colMetaDataByTableColName
                        , formMetaDataByFormulaName,varIdStringVsVarName));
            }
        }
        return convertedExprTree;
    }

    /**
     * Id-shaped tokens (C_n, T_n.C_n, F_n, T_n.F_n, V_n) are accepted only when the upper-cased
     * token is a key of the matching map; otherwise the token is tried as a remote column name,
     * then as a column or formula name as given, then qualified with the base table. Anything
     * unresolved stays a StringComponent holding the original text. Example: with base table
     * "Orders" and a column key "Orders.Amount", token Amount misses the plain lookups and becomes
     * a ColumnComponent of that entry's slot 3.
     */
    public static ZDBFormulaComponent constructFormulaComponent(String elementStr, String baseTableName, Map<String, Object[]> colMetaDataByTableColName
            , Map<String, Object[]> formMetaDataByFormulaName,Map<String, String> varIdStringVsVarName) {
        // Id patterns are tested on the trimmed upper-case form, while name lookups use the
        // quote-stripped element with its original case.
        String element = ZDBParseUtil.removeTableColQuotes(elementStr);
        String modElement = element.trim();
        modElement = modElement.toUpperCase();
        baseTableName = baseTableName.trim();
        String colName = null;
        boolean isVariable    = false;
        java.util.regex.Matcher colMatch      = COL_PATTERN.matcher(modElement);
        java.util.regex.Matcher tabColMatch   = TABLE_COL_PATTERN.matcher(modElement);
        // An id-shaped token missing from the map is never retried as a name; it ends up as a
        // StringComponent.
        if (colMatch.matches() || tabColMatch.matches()) {
            if (colMetaDataByTableColName.get(modElement) != null) {
                colName = element.toUpperCase();
            }
        }
        else {
            java.util.regex.Matcher formColMatch = FORMULA_COL_PATTERN.matcher(modElement);
            java.util.regex.Matcher formTableColMatch = TABLE_FORMULA_COL_PATTERN.matcher(modElement);
            if (formColMatch.matches() || formTableColMatch.matches()) {
                if (formMetaDataByFormulaName.get(modElement) != null) {
                    colName = element.toUpperCase();
                }
            }
            else if(VAR_PATTERN.matcher(modElement).matches() && varIdStringVsVarName != null){
                if(varIdStringVsVarName.get(modElement) != null){
                    colName = element.toUpperCase();
                    isVariable = true;
                }
            }
            else {
                if (ZDBGeneralUtil.isRemoteColumnName(element)) {
                    colName = element;
                }
                else if (colMetaDataByTableColName.get(element) != null) {
                    // Column metadata slot 1 is the table name and slot 3 the column part, giving
                    // a table-qualified reference.
                    Object[] colMetaData = colMetaDataByTableColName.get(element);
                    colName = colMetaData[1]+"."+colMetaData[3] ;
                }
                else if (formMetaDataByFormulaName.get(element) != null) {
                    Object[] formulaMetaData = formMetaDataByFormulaName.get(element);
                    // Formula metadata slot 3 is the table name and slot 0 the numeric id, giving
                    // a table.F_id reference.
                    colName = formulaMetaData[3]+".F_" + formulaMetaData[0];
                }
                else if (colMetaDataByTableColName.get(baseTableName + "." + element) != null) {
                    // A hit through the base-table prefix keeps only the column part, unqualified.
                    colName = (String)colMetaDataByTableColName.get(baseTableName + "." + element)[3];
                }
                else if (formMetaDataByFormulaName.get(baseTableName + "." + element) != null) {
                    colName = "F_" + formMetaDataByFormulaName.get(baseTableName + "." + element)[0];
                }
            }
        }
        ZDBFormulaComponent fc;
        // Tested first because isVariable is only set together with a non-null colName.
        if(isVariable){
            fc = new VariableComponent(colName);
        }
        else if(colName != null){
            fc = new ColumnComponent(colName);
        }
        else{
            fc = new StringComponent(elementStr);
        }
        return fc;
    }

    /**
     * A function call may expand into several elements through getDBFuncExprTree, hence addAll.
     */
    private static ArrayList convToDBFuncExprTree(ArrayList exprCompTree, String baseTableName, Map<String, Object[]> colMetaDataByTableColName
            , Map<String, Object[]> formMetaDataByFormulaName, HashMap<String, String> varIdStringVsVarName) throws Exception {

        ArrayList convertedExprTree = new ArrayList();
        Iterator exprTreeIter = exprCompTree.iterator();
        while(exprTreeIter.hasNext()){
            Object obj = exprTreeIter.next();
            if (obj instanceof FunctionCalls) {
                ArrayList funcExprList = ((FunctionCalls)obj).getDBFuncExprTree(baseTableName,colMetaDataByTableColName,formMetaDataByFormulaName,varIdStringVsVarName);
                convertedExprTree.addAll(funcExprList);
            }
            else{
                // Components are cloned so the returned tree shares no component objects with the
                // input tree.
                convertedExprTree.add(((ZDBFormulaComponent)obj).clone());
            }
        }
        return convertedExprTree;
    }

    /**
     * Recurses into every argument of each function call; only VariableComponent items are added,
     * by their text.
     */
    private static void getInvolvedVariables(ArrayList dbExprCompTree,Set<String> invVarList){
        Iterator exprCompTreeIter = dbExprCompTree.iterator();
        while(exprCompTreeIter.hasNext()){
            Object obj = exprCompTreeIter.next();
            if(obj instanceof VariableComponent){
                invVarList.add(obj.toString());
            }
            else if (obj instanceof FunctionCalls){
                ArrayList<ArrayList> functionArgs = ((FunctionCalls) obj).getFunctionArgs();
                Iterator<ArrayList> functionArgsIterator = functionArgs.iterator();
                while(functionArgsIterator.hasNext()){
                    getInvolvedVariables(functionArgsIterator.next(), invVarList);
                }
            }
        }
    }

    /**
     * Walks the top level: function calls rewrite their own arguments through
     * FunctionCalls.replaceFormulaAndColumnId with the same sets, column components may expand
     * into a parenthesised formula body, and other components are cloned.
     */
    private static ArrayList replaceFormulaAndColumnId(ArrayList dbExprCompTree, String baseTableName
            , Map<String, Object[]> colMetaDataByTableColName, Map<String, Object[]> formMetaDataByFormulaName
            , Map<Long, CustomFormulaConfig> customFormulaConfigByColID, Map<Long, Object[]> parsedFormulaById
            , Set<String> invColList, Set<String> allInvColList, Set<String> invAggColList, Set<String> allInvAggColList) throws Exception {

        ArrayList convertedExprTree = new ArrayList();
        Iterator exprTreeIter = dbExprCompTree.iterator();
        while(exprTreeIter.hasNext()){
            Object obj = exprTreeIter.next();
            if (obj instanceof FunctionCalls) {
                FunctionCalls fc = ((FunctionCalls)obj).replaceFormulaAndColumnId(baseTableName,colMetaDataByTableColName,formMetaDataByFormulaName
                        ,customFormulaConfigByColID,parsedFormulaById,invColList,allInvColList,invAggColList,allInvAggColList);
                convertedExprTree.add(fc);
            } else if (obj instanceof ColumnComponent){
                ArrayList replaceTree = replaceFormulaAndColumnId((ZDBFormulaComponent)obj,baseTableName,colMetaDataByTableColName,formMetaDataByFormulaName
                        ,customFormulaConfigByColID,parsedFormulaById,invColList,allInvColList,invAggColList,allInvAggColList);
                convertedExprTree.addAll(replaceTree);
            } else {
                convertedExprTree.add(((ZDBFormulaComponent)obj).clone());
            }
        }
        return convertedExprTree;
    }

    /**
     * For a formula name, returns that formula's final tree (slot 6) wrapped in parentheses,
     * parsing it against the formula's own table on a cache miss. For a column name, returns one
     * qualified ColumnComponent; a custom-formula column is parsed only to record its columns.
     * Returns null when the name is in neither map.
     */
    public static ArrayList replaceFormulaAndColumnId(ZDBFormulaComponent fc, String baseTableName
            , Map<String, Object[]> colMetaDataByTableColName, Map<String, Object[]> formMetaDataByFormulaName
            , Map<Long, CustomFormulaConfig> customFormulaConfigByColID, Map<Long, Object[]> parsedFormulaById
            , Set<String> invColList, Set<String> allInvColList, Set<String> invAggColList, Set<String> allInvAggColList) throws Exception {
        ArrayList colReplacedExprTree = null;

        if (formMetaDataByFormulaName.containsKey(fc.toString())) {

            Object[] formulaObj = formMetaDataByFormulaName.get(fc.toString());
            Long formulaId = (Long)formulaObj[0];
            String formulaName = formulaObj[3] + ".F_" + formulaObj[0].toString();
            // Cached by formula id, so a formula referenced several times is parsed once; the
            // nested parse passes null as the variable map.
            Object[] parsedExpr = parsedFormulaById.get(formulaId);
            if(parsedExpr == null){
                String formulaExpr = (String)formulaObj[2];
                parsedExpr = parseExpression(formulaExpr, (String)formulaObj[3], colMetaDataByTableColName
                        , formMetaDataByFormulaName, customFormulaConfigByColID, parsedFormulaById, null);
                parsedFormulaById.put(formulaId, parsedExpr);
            }
            // The cached tree's elements are added to the new list without cloning, so the same
            // component objects can sit in several trees.
            colReplacedExprTree = (ArrayList)parsedExpr[6];
            ArrayList tree = new ArrayList();
            tree.add(new StringComponent("("));
            tree.addAll(colReplacedExprTree);
            tree.add(new StringComponent(")"));
            colReplacedExprTree = tree;
            
            // The formula's own name goes into both formula sets; its nested formula names and all
            // its columns go only into the "all" sets.
            invAggColList.add(formulaName);
            allInvAggColList.add(formulaName);
            allInvAggColList.addAll((Set)parsedExpr[3]);
            allInvColList.addAll((Set)parsedExpr[1]);

        } else if (colMetaDataByTableColName.containsKey(fc.toString())) {
            Object[] colMetaData = colMetaDataByTableColName.get(fc.toString());
            Long colId = (Long)colMetaData[0];
            String colName = colMetaData[1] + "."+colMetaData[3];
            CustomFormulaConfig cusConfig = customFormulaConfigByColID.get(colId);
            if(cusConfig != null)
            {
                // Custom formulas are cached under the column id in the same map as formulas, and
                // parsed with isExprConvFormula true.
                Object[] parsedExpr = parsedFormulaById.get(colId);
                if(parsedExpr == null){
                    parsedExpr = parseExpression(cusConfig.getActFormula(), baseTableName, colMetaDataByTableColName
                            , formMetaDataByFormulaName, customFormulaConfigByColID, parsedFormulaById, null, true);
                    parsedFormulaById.put(colId, parsedExpr);
                }
                // Only the column set is taken from the custom formula; the column itself stays a
                // reference and is expanded later by replaceOnTheFlyExp.
                allInvColList.addAll((Set)parsedExpr[1]);
            }
            ZDBFormulaComponent forComp = new ColumnComponent(colName);
            colReplacedExprTree = new ArrayList();
            colReplacedExprTree.add(forComp);
            invColList.add(colName);
            allInvColList.add(colName);
        }
        return colReplacedExprTree;
    }


    /**
     * Each call's rewrite comes from FunctionCalls.handleSpecialDateFunc and may yield several
     * elements; other items are passed on as the same objects, without cloning.
     */
    public static ArrayList handleSpecialDateFunc(ArrayList finalExprTree, String baseTableName, Map<String, Object[]> colMetaDataByTableColName
            , Map<String, Object[]> formMetaDataByFormulaName, HashMap<String, String> varIdStringVsVarName) throws Exception {
        ArrayList convertedExprTree = new ArrayList();
        Iterator exprCompTreeIter = finalExprTree.iterator();
        while(exprCompTreeIter.hasNext()){
            Object obj = exprCompTreeIter.next();
            if (obj instanceof FunctionCalls) {
                ArrayList funcExprList = ((FunctionCalls)obj).handleSpecialDateFunc(baseTableName,colMetaDataByTableColName,formMetaDataByFormulaName,varIdStringVsVarName);
                convertedExprTree.addAll(funcExprList);
            }
            else{
                convertedExprTree.add(obj);
            }
        }
        return convertedExprTree;
    }

    /**
     * ArrayList.toString gives "[e1, e2, ...]"; dropping the outer brackets leaves elements joined
     * by ", ", which isParanthesisNeeded only scans for round brackets. Example: tree ["(", "a+b",
     * ")"] becomes "(, a+b, )", already enclosed, so the tree comes back as is; tree ["a", "+",
     * "b"] is wrapped into five elements.
     */
    public static ArrayList paranthesisAdd(ArrayList finalExprTree){
        String finalExpr = finalExprTree.toString();
        // A true result here means brackets must be added.
        boolean addParanthesisNotAllow = isParanthesisNeeded(finalExpr.substring(1, finalExpr.length()-1));
        if(addParanthesisNotAllow){
            ArrayList convertedExprTree = new ArrayList(finalExprTree.size() + 2);
            ZDBFormulaComponent fcOpenBrace = new StringComponent("(");
            ZDBFormulaComponent fcCloseBrace = new StringComponent(")");
            convertedExprTree.add(0, fcOpenBrace);
            convertedExprTree.addAll(finalExprTree);
            convertedExprTree.add(fcCloseBrace);
            return convertedExprTree;
        }
        else{
            return finalExprTree;
        }
    }

    /**
     * Returns false only when the text starts with "(" and ends with ")" and that pair encloses
     * all of it. After stripping the outer pair, a ")" met with an empty stack shows the first "("
     * closed early. Example: "(a)+(b)" strips to "a)+(b", whose first ")" finds no open bracket,
     * so true; "(a+(b))" strips to "a+(b)" and gives false.
     */
    public static boolean isParanthesisNeeded(String expr){
        expr = expr.trim();
        if(expr.startsWith("(") && expr.endsWith(")")){
            expr = expr.substring(1, expr.length()-1);
            Stack<Character> stackOpenBrace = new Stack<Character>();
            for(int i = 0; i < expr.length(); i++){
                char c = expr.charAt(i);
                if(c == '('){
                    stackOpenBrace.push(c);
                }
                else if(c == ')'){
                    if(stackOpenBrace.isEmpty())
                        return true;
                    else
                        stackOpenBrace.pop();
                }
            }
            return false;
        }
        else{
            return true;
        }
    }

    /**
     * Expands each ColumnComponent that has a custom formula into that formula's slot 5 tokens in
     * parentheses, parsing and caching on a miss; other components are kept as the same objects.
     * This parse uses the default conversion flag, so the cached entry reflects whichever of this
     * method or replaceFormulaAndColumnId parsed the column first.
     */
    public static List replaceOnTheFlyExp(List<ZDBFormulaComponent> formulaList, String baseTableName
            , Map<String, Object[]> colMetaDataByTableColName, Map<String, Object[]> formMetaDataByFormulaName
            , Map<Long, CustomFormulaConfig> customFormulaConfigByColID, Map<Long, Object[]> parsedFormulaById, HashMap<String, String> varIdStringVsVarName) throws Exception {
        List<ZDBFormulaComponent> replacedFormulaList = new ArrayList();
        Iterator<ZDBFormulaComponent> formulaListIter = formulaList.iterator();
        while (formulaListIter.hasNext()) {
            ZDBFormulaComponent fc = formulaListIter.next();
            if (fc instanceof ColumnComponent && colMetaDataByTableColName.containsKey(fc.toString())) {
                Object[] colMetaData = colMetaDataByTableColName.get(fc.toString());
                Long colId = (Long)colMetaData[0];
                // Looked up by slot 0, the same value held in colId.
                CustomFormulaConfig cusConfig = customFormulaConfigByColID.get(colMetaData[0]);
                if (cusConfig != null){
                    Object[] parsedExpr = parsedFormulaById.get(colId);
                    if(parsedExpr == null){
                        parsedExpr = parseExpression(cusConfig.getActFormula(), baseTableName, colMetaDataByTableColName
                                , formMetaDataByFormulaName, customFormulaConfigByColID, parsedFormulaById, varIdStringVsVarName);
                        parsedFormulaById.put(colId, parsedExpr);
                    }
                    replacedFormulaList.add(new StringComponent("("));
                    replacedFormulaList.addAll((List)parsedExpr[5]);
                    replacedFormulaList.add(new StringComponent(")"));
                } else {
                    // Date columns (slot 14 equal to the DATE type) are rewritten through
                    // getFromUnixTimeSQLForFC only when the setting is false; with its default of
                    // true they pass through unchanged.
                    if(!Boolean.parseBoolean(ZDBGlobalSettings.get("za.use.conv.formula.for.onthefly.custom.formulas", "true")) && colMetaData[14].equals(ZDBUserDefinedTypeAPI.DATE)){
                        replacedFormulaList.addAll(ZDBGeneralUtil.getFromUnixTimeSQLForFC(fc));
                    } else{
                        replacedFormulaList.add(fc);
                    }
                }
            } else {
                replacedFormulaList.add(fc);
            }
        }
        return replacedFormulaList;
    }

    /**
     * Flattens one level: function calls supply their element list through getFuncElements and
     * other items are cast, so an item that is neither raises ClassCastException.
     */
    public static List<ZDBFormulaComponent> getLinearExprList(ArrayList exprTree) throws Exception {
        List<ZDBFormulaComponent> functionEls = new ArrayList<>();
        Iterator exprTreeIter = exprTree.iterator();
        while(exprTreeIter.hasNext()){
            Object obj = exprTreeIter.next();
            if (obj instanceof FunctionCalls) {
                functionEls.addAll(((FunctionCalls)obj).getFuncElements());
            }
            else{
                functionEls.add((ZDBFormulaComponent)obj);
            }
        }
        return functionEls;
    }

    /**
     * Joins the toString of each flattened element with no separators.
     */
    public static String getExprString(ArrayList exprTree) throws Exception {
        StringBuilder exprStr = new StringBuilder();
        List<ZDBFormulaComponent> functionEls = getLinearExprList(exprTree);
        for (ZDBFormulaComponent obj :functionEls) {
            exprStr.append(obj.toString());
        }
        return exprStr.toString();
    }

    /**
     * Looks only at top-level items: each call adds its own name upper-cased and then
     * getInvFuncList on that call adds further names to the same set; non-call items are ignored.
     */
    public static Set<String> getInvFuncList(ArrayList exprTree){
        Set<String> funcList = new HashSet();
        Iterator exprTreeIter = exprTree.iterator();
        while(exprTreeIter.hasNext()){
            Object obj = exprTreeIter.next();
            if (obj instanceof FunctionCalls) {
                funcList.add(((FunctionCalls) obj).getFunctionName().toUpperCase());
                ((FunctionCalls)obj).getInvFuncList(funcList);
            }
        }
        return funcList;
    }

    /**
     * retainAll acts on the fresh set from getInvFuncList, leaving AGG_FUNC_SET unchanged.
     * Example: names {SUM, ROUND} shrink to {SUM}, so the result is true.
     */
    public static boolean containsAggFunc(ArrayList exprTree){
        Set<String> funcList = getInvFuncList(exprTree);
        funcList.retainAll(AGG_FUNC_SET);
        boolean containsAggFunc = funcList.size() > 0;
        return containsAggFunc;
    }

    /**
     * Same intersection test against RELATIVE_FUNC_SET, e.g. true for an expression calling NOW.
     */
    public static boolean isDynamicExp(ArrayList exprTree){
        Set<String> funcList = getInvFuncList(exprTree);
        funcList.retainAll(RELATIVE_FUNC_SET);
        boolean isDynamicFunc = funcList.size() > 0;
        return isDynamicFunc;
    }


    /**
     * Reads slot 6 (tree) and slot 5 (token list) of a parseExpression result. Without aggregates
     * it builds a dimension node from the token list. Otherwise it rebuilds the tree with
     * aggregate and window calls turned into nodes and chooses: any window node gives a window
     * node over the opened-up window nodes; else a single bucketing key gives one aggregate node
     * over the opened-up aggregate nodes; else a window node over the mixed list as it is.
     */
    public static ZAExpressionNode constructExpressionNode(Long tableObjId,Object[] parsedInfo,ZDBRequest req) throws Exception{

        ArrayList exprTree = (ArrayList)parsedInfo[6];
        ArrayList<ZDBFormulaComponent> linearExpList = (ArrayList<ZDBFormulaComponent>) parsedInfo[5];

        if(!containsAggFunc(exprTree)){
            ZAExpressionNode expNode = constructDimNode(tableObjId, linearExpList, req);
            return expNode;
        }
        else{
            ArrayList aggTree = new ArrayList();
            Iterator exprTreeIter  = exprTree.iterator();
            while(exprTreeIter.hasNext()) {
                Object obj = exprTreeIter.next();
                // Top-level calls go through getFuncElementsForAggTree, which turns aggregate and
                // window calls into nodes and other calls into tokens.
                if (obj instanceof FunctionCalls) {
                    aggTree.addAll(getFuncElementsForAggTree((FunctionCalls) obj,tableObjId,req));
                }
                else{
                    aggTree.add(((ZDBFormulaComponent)obj).clone());
                }
            }
            // Only top-level items of aggTree are examined when counting nodes, tables and
            // bucketing keys.
            boolean containsWindowNode = false;
            List<ZAExpressionNode> invExpNodes = new ArrayList<ZAExpressionNode>();
            Set<String> aggInvTables   = new HashSet<String>();
            Set<String> aggBucketingKeys = new HashSet<String>();
            Iterator aggTreeIter  = aggTree.iterator();
            while(aggTreeIter.hasNext()) {
                Object obj = aggTreeIter.next();
                if (obj instanceof ZAExpressionNode) {
                    ZAExpressionNode node = (ZAExpressionNode)obj;
                    invExpNodes.add(node);
                    if(node.type == "Window"){
                        containsWindowNode = true;
                    }
                    else if(node.type == "Agg"){
                        aggInvTables.add(node.getAssociatedTableName());
                        aggBucketingKeys.add(node.getBucketingKey());
                    }
                }
            }
            ZAExpressionNode expNode;
            if(containsWindowNode){
                List expr = new ArrayList();
                aggTreeIter  = aggTree.iterator();
                while(aggTreeIter.hasNext()) {
                    Object obj = aggTreeIter.next();
                    // Window nodes are opened into their own expr items; everything else,
                    // including aggregate nodes, stays a single element.
                    if (obj instanceof ZAExpressionNode && ((ZAExpressionNode) obj).type == "Window") {
                        expr.addAll(((ZAExpressionNode)obj).expr);
                    }
                    else{
                        expr.add(obj);
                    }
                }
                expNode = ZAExpressionUtil.getWindowNode(expr);
            }
            else if(aggBucketingKeys.size() == 1){
                List expr = new ArrayList();
                aggTreeIter  = aggTree.iterator();
                while(aggTreeIter.hasNext()) {
                    Object obj = aggTreeIter.next();
                    if (obj instanceof ZAExpressionNode && ((ZAExpressionNode) obj).type == "Agg") {
                        expr.addAll(((ZAExpressionNode)obj).expr);
                    }
                    else{
                        expr.add(obj);
                    }
                }
                // aggInvTables is a HashSet, so when several tables share the key this takes
                // whichever its iterator returns first.
                expNode = ZAExpressionUtil.getAggNode(expr, aggInvTables.iterator().next());
            }
            else{
                // Mixed bucketing keys, or no aggregate node at the top level, fall back to a
                // window node over the unopened tree.
                expNode = ZAExpressionUtil.getWindowNode(aggTree);
            }
            return expNode;
        }
    }



    /**
     * Works bottom-up: each argument is rebuilt first, recursing into nested calls, so an inner
     * aggregate is already a node when the outer call is handled. A plain function returns its
     * tokens around the rebuilt arguments; an aggregate or window function returns a one-element
     * list holding its node.
     */
    private static ArrayList getFuncElementsForAggTree(FunctionCalls fc,Long tableObjId, ZDBRequest req) throws Exception {
        ArrayList<ArrayList> argList = new ArrayList<>(fc.getFunctionArgs().size());
        ArrayList functionEls;
        Iterator fnArgsIter = fc.getFunctionArgs().iterator();
        while (fnArgsIter.hasNext()) {
            ArrayList arg = (ArrayList) fnArgsIter.next();
            ArrayList argumentEls = new ArrayList<>();
            Iterator argIter = arg.iterator();
            while (argIter.hasNext()) {
                Object obj = argIter.next();
                if (obj instanceof FunctionCalls) {
                    argumentEls.addAll(getFuncElementsForAggTree((FunctionCalls) obj, tableObjId, req));
                } else {
                    argumentEls.add(((ZDBFormulaComponent) obj).clone());
                }
            }
            argList.add(argumentEls);
        }
        functionEls = new ArrayList();
        if (!AGG_FUNC_SET.contains(fc.getFunctionName().toUpperCase()) && !WINDOW_FUNC_SET.contains(fc.getFunctionName().toUpperCase())) {
            functionEls = getFuncElementsForAggTree(fc, argList);
        } else {
            FunctionCalls fn;
            // When the only argument is a lone DISTINCT call, that call is reused with the outer
            // name and a bracket prefixed to its name, e.g. COUNT over DISTINCT(x) yields a call
            // named COUNT(DISTINCT.
            if (argList.size() == 1 && argList.get(0).size() == 1 && argList.get(0).get(0) instanceof FunctionCalls && ((FunctionCalls) argList.get(0).get(0)).getFunctionName().toUpperCase().equals("DISTINCT")) {
                fn = (FunctionCalls) argList.get(0).get(0);
                fn.setFunctionName(fc.getFunctionName() + "(" + fn.getFunctionName());
                fn.setDoubleClosingBrace();
            } else {
                // Otherwise a fresh call carries the original name and the rebuilt arguments,
                // leaving the input call unmodified.
                fn = new FunctionCalls();
                fn.setFunctionName(fc.getFunctionName());
                fn.addFunctionArgList(argList);
            }
            ZAExpressionNode node = constructAggWindowNode(fn, tableObjId, req);
            functionEls.add(node);
        }
        return functionEls;
    }

    /**
     * Loads the view config and graph model for the table, flattens the call, and replaces every
     * ColumnComponent with a dimension node built from its own table and column id; string
     * components become plain strings. The aggregate's table defaults to the given table, but when
     * columns are present it is the first one after sortTablesNameList. Returns null for a name in
     * neither function set.
     */
    private static ZAExpressionNode constructAggWindowNode(FunctionCalls fc, Long tblObjId, ZDBRequest req) throws Exception {

        ViewConfig vc = ZDBCacheAPI.getConfig(tblObjId, req);
        ZRGraphModel graphModel = vc.getGraphModel(req);
        String tableName = ZRGraphUtil.getTableNameByTableObjId(graphModel,tblObjId);
        Map<String, Object[]> colMetaDataByTableColName = ViewConfig.getColMetaDataMapForCluster(tblObjId, req);

        List<ZDBFormulaComponent> linearAggFuncExprList = getFuncElementsForAggTree(fc,fc.getFunctionArgs());

        List<String> invTables = new ArrayList<>();
        List expr = new ArrayList();
        Iterator<ZDBFormulaComponent> linearAggFuncExprListIter =  linearAggFuncExprList.iterator();
        while(linearAggFuncExprListIter.hasNext()){
            Object obj = linearAggFuncExprListIter.next();
            if (obj instanceof StringComponent) {
                expr.add(obj.toString());
            } else if (obj instanceof ColumnComponent) {
                // The column map is keyed by the component's normalised text; a column missing
                // from it fails here with NullPointerException.
                Object[] colMetaData = colMetaDataByTableColName.get(obj.toString());
                String colTableName = (String)colMetaData[1];
                invTables.add(colTableName);
                Long tableObjId = ZRGraphUtil.getTableObjIdByTableName(graphModel,colTableName);
                Long colId      = (Long)colMetaData[0];
                ZAExpressionNode dimExpNode =  ZAExpressionUtil.getDimNode(tableObjId,colId,req);
                expr.add(dimExpNode);
            } else {
                expr.add(obj);
            }
        }
        // Example: columns from tables A and B give invTables [A, B]; after sorting by the graph
        // model, the first entry becomes the aggregate's table.
        if(invTables.size() > 0){
            ZRGraphUtil.sortTablesNameList(graphModel, invTables);
            tableName = invTables.get(0);
        }
        ZAExpressionNode node  = null;
        if(AGG_FUNC_SET.contains(fc.getFunctionName().toUpperCase())){
            node = ZAExpressionUtil.getAggNode(expr, tableName);
        }
        else if(WINDOW_FUNC_SET.contains(fc.getFunctionName().toUpperCase())){
            node = ZAExpressionUtil.getWindowNode(expr);
        }
        return node;
    }

    /**
     * Builds a dimension expression in which each column becomes a table node followed by "." plus
     * its column part (slot 3) and every other token becomes its string form; the node belongs to
     * the table of tableObjId.
     */
    private static ZAExpressionNode constructDimNode(Long tableObjId,ArrayList expList, ZDBRequest req) throws Exception {

        ViewConfig vc = ZDBCacheAPI.getConfig(tableObjId, req);
        ZRGraphModel graphModel = vc.getGraphModel(req);
        String tableName = ZRGraphUtil.getTableNameByTableObjId(graphModel,tableObjId);
        Map<String, Object[]> colMetaDataByTableColName = ViewConfig.getColMetaDataMapForCluster(tableObjId, req);
        List expr = new ArrayList();

        Iterator expListIter =  expList.iterator();
        while(expListIter.hasNext()){
            Object obj = expListIter.next();
            if (obj instanceof ColumnComponent) {
                Object[] colMetaData = colMetaDataByTableColName.get(obj.toString());
                String colTableName = (String)colMetaData[1];
                String colName      = (String)colMetaData[3];
                expr.add(ZAExpressionUtil.getTableNode(colTableName));
                expr.add("." + colName);
            } else {
                expr.add(obj.toString());
            }
        }
        return ZAExpressionUtil.getDimNode(expr,tableName);
    }
    /**
     * Emits the name, the call's own opening brace, the first argument's elements, then "," and
     * each further argument, then the call's closing brace. Example: SUM with arguments [[a],[b]]
     * gives SUM ( a , b ), six items.
     */
    public static ArrayList getFuncElementsForAggTree(FunctionCalls fc, ArrayList<ArrayList> argList) {
        ArrayList functionEls = new ArrayList();
        functionEls.add(new StringComponent(fc.getFunctionName()));
        functionEls.add(new StringComponent(fc.getOpeningBrace()));
        if(argList.size() > 0){
            functionEls.addAll(argList.get(0));
        }
        for(int i = 1; i<argList.size(); i++){
            functionEls.add(new StringComponent(","));
            functionEls.addAll(argList.get(i));
        }
        functionEls.add(new StringComponent(fc.getClosingBrace()));
        return functionEls;
    }


    /**
     * Loads the metadata maps, the table name (slot 0 of getTableDetByTableObjId) and the
     * database's variable map, then parses with a fresh cache and builds the node; the cache is
     * dropped afterwards, so each call parses referenced formulas again.
     */
    public static ZAExpressionNode constructExpressionNode(Long tableObjId,String expr, ZDBRequest req) throws Exception {

        ViewConfig vc           = ZDBCacheAPI.getConfig(tableObjId, req);
        ZRGraphModel graphModel = vc.getGraphModel(req);
        String baseTableName    = (String)ZRGraphUtil.getTableDetByTableObjId(graphModel, tableObjId)[0];
        Map<String, Object[]> colMetaDataByTableColName   = ViewConfig.getColMetaDataMapForCluster(tableObjId, req);
        Map<String, Object[]> formMetaDataByFormulaName = ViewConfig.getFormMetaDataMapForCluster(tableObjId, req);
        Map<Long, CustomFormulaConfig> customFormulaConfigByColID = ViewConfig.getCusConfigMapForCluster(tableObjId, req);
        Map<Long, Object[]> parsedFormulaById = new HashMap<Long, Object[]>();
        Long dbId = vc.getDBID();
        DBConfig dbConf = ZDBCacheAPI.getDBConfig(dbId, req);
        HashMap<String, String> varIdStringVsVarName = dbConf.getZRDBVarInfo().getVarIDStringVsVarName();
               
        Object[] parsedInfo = parseExpression(expr, baseTableName, colMetaDataByTableColName, formMetaDataByFormulaName
                , customFormulaConfigByColID, parsedFormulaById, varIdStringVsVarName);
        ZAExpressionNode expNode = constructExpressionNode(tableObjId, parsedInfo, req);
        return expNode;
    }
    
    /**
     * Only top-level calls contribute; a call with no columns yields null and is skipped, and the
     * set removes repeated tables.
     */
    public static Set<String> getAggTreeBaseTableList(ArrayList aggTree,ZRGraphModel graphModel,Map<String, Object[]> colMetaDataByTableColName){
        Set<String> invBaseTableList = new HashSet<>();
        Iterator exprTreeIter = aggTree.iterator();
        while(exprTreeIter.hasNext()){
            Object obj = exprTreeIter.next();
            if (obj instanceof FunctionCalls) {
                String baseTable = getAggFuncBaseTableName((FunctionCalls)obj,graphModel,colMetaDataByTableColName);
                if(baseTable != null){
                    invBaseTableList.add(baseTable);
                }
            }
        }
        return invBaseTableList;
    }

    /**
     * Maps each column from getInvColList to its table (slot 1), sorts that list by the graph
     * model and returns the first; null when the call involves no columns.
     */
    public static String getAggFuncBaseTableName(FunctionCalls fc,ZRGraphModel graphModel,Map<String, Object[]> colMetaDataByTableColName){
        String baseTableName = null;
        Set<String> invColSet = fc.getInvColList();
        List<String> invTableList = new ArrayList<>();
        for(String invColName : invColSet){
            Object[] colMetaData = colMetaDataByTableColName.get(invColName);
            String colTableName = (String)colMetaData[1];
            invTableList.add(colTableName);
        }
        if(invTableList.size() > 0){
            ZRGraphUtil.sortTablesNameList(graphModel, invTableList);
            baseTableName = invTableList.get(0);
        }
        return baseTableName;
    }

    /**
     * Parses display text and flattens it to strings without resolving any reference, so names
     * appear as typed.
     */
    public static List<String> getParsedExprInString(String dispFormula) throws Exception {
        FunctionCallExpList.FormulaExpr forExpr = FunctionCallExpList.getFormulaExprList(dispFormula);
        ArrayList exprTree = forExpr.getExprList();
        return getLinearExprListInString(exprTree);
    }

    public static List<String> getLinearExprListInString(ArrayList exprTree) throws Exception {
        List<String> functionEls = new ArrayList<>();
        Iterator exprTreeIter = exprTree.iterator();
        while(exprTreeIter.hasNext()){
            Object obj = exprTreeIter.next();
            if (obj instanceof FunctionCalls) {
                functionEls.addAll(getFuncElementsInString((FunctionCalls)obj));
            }
            else{
                functionEls.add(obj.toString());
            }
        }
        return functionEls;
    }

    /**
     * Rebuilds each argument as strings recursively, then joins them with fixed "(" and ")"
     * regardless of the call's own braces. Example: ROUND(SUM(a),2) gives ROUND ( SUM ( a ) , 2 ).
     */
    public static List<String> getFuncElementsInString(FunctionCalls fc) {
        ArrayList<ArrayList<String>> argList = new ArrayList<ArrayList<String>>(fc.getFunctionArgs().size());
        List<String> functionEls;
        Iterator fnArgsIter = fc.getFunctionArgs().iterator();
        while (fnArgsIter.hasNext()) {
            ArrayList arg = (ArrayList<Object>)fnArgsIter.next();
            ArrayList<String> argumentEls = new ArrayList<String>();
            Iterator argIter = arg.iterator();
            while (argIter.hasNext()) {
                Object obj = argIter.next();
                if (obj instanceof FunctionCalls) {
                    argumentEls.addAll(getFuncElementsInString((FunctionCalls)obj));
                }
                else{
                    argumentEls.add(obj.toString());
                }
            }
            argList.add(argumentEls);
        }
        functionEls = getFuncElementsInString(fc.getFunctionName(), argList);
        return functionEls;
    }

    private static List<String> getFuncElementsInString(String fnName, ArrayList<ArrayList<String>> argList) {
        List<String> functionEls = new ArrayList<String>();
        functionEls.add(fnName);
        functionEls.add("(");
        if(argList.size() > 0){
            functionEls.addAll(argList.get(0));
        }
        for(int i = 1; i<argList.size(); i++){
            functionEls.add(",");
            functionEls.addAll(argList.get(i));
        }
        functionEls.add(")");
        return functionEls;
    }

    /**
     * Keeps the text as given plus a form normalised by toUpperCaseIfNotRemote, which serves
     * toString and alias lookup; map keys elsewhere are therefore matched against the normalised
     * form.
     */
    public static class ColumnComponent implements ZDBFormulaComponent {

        String formComponent;
        String upCase;

        public ColumnComponent(String formComponent) {
            this.formComponent = formComponent;
            this.upCase      =   ZDBGeneralUtil.toUpperCaseIfNotRemote(formComponent);
        }

        @Override
        public String getExpressionForAlias(Map<String, String> colMap) {
            // Alias lookup uses the normalised key; on a miss the text as given is returned.
            return colMap.containsKey(upCase) ? colMap.get(upCase) : this.formComponent ;
        }

        @Override
        public String toString() {
            return this.upCase;
        }

        @Override
        public ZDBFormulaComponent clone(){
            // Rebuilt from the text as given, recomputing the normalised form.
            return new ColumnComponent(this.formComponent);
        }
    }

    /**
     * Literal token; toString returns null for null text, while getExpressionForAlias returns an
     * empty string.
     */
    public static class StringComponent implements ZDBFormulaComponent {

        String formComponent;

        public StringComponent(String formComponent) {
            this.formComponent = formComponent;
        }

        @Override
        public String getExpressionForAlias(Map<String, String> colMap) {
            if(formComponent == null){
                return "";
            }
            return this.formComponent;
        }

        @Override
        public String toString() {
            return this.formComponent;
        }

        @Override
        public ZDBFormulaComponent clone(){
            return new StringComponent(this.formComponent);
        }
    }

    /**
     * Same behaviour as StringComponent; the separate type is what lets getInvolvedVariables pick
     * out variables.
     */
    public static class VariableComponent implements ZDBFormulaComponent {

        String formComponent;

        public VariableComponent(String formComponent) {
            this.formComponent = formComponent;
        }

        @Override
        public String getExpressionForAlias(Map<String, String> colMap) {
            if(formComponent == null){
                return "";
            }
            return this.formComponent;
        }

        @Override
        public String toString() {
            return this.formComponent;
        }

        @Override
        public ZDBFormulaComponent clone(){
            return new VariableComponent(this.formComponent);
        }
    }

    /**
     * Concatenates each component's alias form; columns missing from aliasMap keep their own text.
     */
    public static String getFormulaByAlias(List<ZDBFormulaComponent> fcList ,Map<String, String> aliasMap){
        StringBuilder sb = new StringBuilder();
        Iterator<ZDBFormulaComponent> fcIte = fcList.iterator();
        while (fcIte.hasNext()) {
            ZDBFormulaComponent fc = (ZDBFormulaComponent) fcIte.next();
            sb.append(fc.getExpressionForAlias(aliasMap));
        }
        return sb.toString();
    }
    
    /**
     * op picks the template: 0 year-to-date, 1 quarter-to-date, 2 month-to-date. Year-to-date uses
     * the fiscal template only when the start month is not 1, quarter-to-date always gets the
     * start month, month-to-date ignores it; any other op throws ZDBException.
     */
    private static String getCriteria(int op, String dateCol, int fiscalStartMonth) throws Exception{
        switch (op) {
            case 0:
                if(fiscalStartMonth == 1){
                    return SQLQueryAPI.getSQLString("YtdIfCriteria", new Object[][]{{"DATE_COL", dateCol}});
                }
                else{
                        return SQLQueryAPI.getSQLString("YtdIfCriteria_fy", new Object[][]{{"DATE_COL", dateCol},{"START_MONTH",fiscalStartMonth}});
                }
            case 1:
                return SQLQueryAPI.getSQLString("QtdIfCriteria", new Object[][]{{"DATE_COL", dateCol}, {"START_MONTH", fiscalStartMonth}});
            case 2:
                return SQLQueryAPI.getSQLString("MtdIfCriteria", new Object[][]{{"DATE_COL", dateCol}});
        }
        throw new ZDBException(ZDBMetaDataErrorCodes.DERIVED_FIELD_INVALID_FORMULA, new Object[]{""}, null);
    }
    /**
     * The criteria are built first, so an invalid op fails before any parsing. Each top-level call
     * is replaced in place by its token list; the loop then steps over the inserted tokens, which
     * are never calls, so each original call is expanded once. The result joins all items with no
     * separators.
     */
    public static String getToDate(String aggExp,String dateCol,int op,int fiscalStartMonth) throws Exception{
        String criteria = getCriteria(op, dateCol, fiscalStartMonth);
        FunctionCallExpList.FormulaExpr forExpr = FunctionCallExpList.getFormulaExprList(aggExp);
        ArrayList exprList = forExpr.getExprList();
        FunctionCalls fn;
        Object obj;
        for(int i=0;i<exprList.size();i++) {
            obj = exprList.get(i);
            if(obj instanceof FunctionCalls) {
                fn = (FunctionCalls) obj;
                Object expr1 = parseToDate(fn,criteria);
                if(expr1 instanceof FunctionCalls) {
                    fn = (FunctionCalls)expr1;
                    ArrayList els = getToDateElements(fn,criteria);
                    exprList.remove(i);
                    // Inserting at i keeps the expanded tokens where the call stood.
                    exprList.addAll(i, els);
                            
                }
                else if(expr1 instanceof ArrayList) {
                    ArrayList expList = (ArrayList) expr1;
                    ArrayList value = new ArrayList();
                    for(int j=0;j<expList.size();j++) {
                        Object val = expList.get(j);
                        if(val instanceof FunctionCalls) {
                            value.addAll(getToDateElements((FunctionCalls)val, criteria));
                        }
                        else {
                            value.add(val);
                        }
                    }
                    exprList.remove(i);
                    exprList.addAll(i, value);
                }
                else {
                    // Any other return type fails with a RuntimeException naming its class.
                    throw new RuntimeException("Unknown return type:"+expr1.getClass().getName()+" : "+expr1);
                }
            }
        }
        StringBuilder buff = new StringBuilder();
        int j = exprList.size();
        for(int i=0;i<j;i++) {
            buff.append(exprList.get(i).toString());
        }
        return buff.toString();
    }
    
    /**
     * Walks the arguments recursively; each nested call is set back into its argument list as the
     * result of its own pass, and its expanded text is appended to that argument's string. Returns
     * a parsed list only when functionStr is set, otherwise the call itself.
     */
    private static Object parseToDate(FunctionCalls funcCall,String criteria) throws Exception {
        String functionStr = null;
        ArrayList<ArrayList> fnArgs = funcCall.getFunctionArgs();
        String argAsString[] = new String[fnArgs.size()];
        if (fnArgs.size() > 0) {
            for (int i = 0; i < fnArgs.size(); i++) {
                ArrayList arg = (ArrayList<Object>) fnArgs.get(i);
                argAsString[i] = "";
                for (int j = 0; j < arg.size(); j++) {
                    Object obj = (Object)arg.get(j);
                    if (obj instanceof FunctionCalls) {
                        FunctionCalls fn = (FunctionCalls)obj;
                        Object expr = parseToDate(fn,criteria);
                        if(expr instanceof FunctionCalls) {
                            fn = (FunctionCalls)expr;
                            arg.set(j, fn);
                            argAsString[i] = argAsString[i] + getToDateString(fn,criteria);
                        }
                        else {
                            ArrayList newExpr = (ArrayList)expr;
                            String value = "";
                            for(int k=0;k<newExpr.size();k++) {
                                Object expr1 = newExpr.get(k);
                                if(expr1 instanceof FunctionCalls) {
                                    FunctionCalls newFn = (FunctionCalls)expr1;
                                    arg.set(j, newFn);
                                    value = value+getToDateString(newFn,criteria);
                                }
                                else {
                                    value = value+newExpr.toString();
                                }
                            }
                            argAsString[i] = argAsString[i]+value;
                        }
                    }
                    else{
                        argAsString[i] = argAsString[i] + obj.toString();
                    }
                }
            }
        }
        if(functionStr != null) {
            FunctionCallExpList.FormulaExpr forExpr = FunctionCallExpList.getFormulaExprList(functionStr);
            ArrayList exprList = forExpr.getExprList();
            return exprList;
        }
        return funcCall;
    }
    
    /**
     * Builds tokens: name, "(", the criteria text for an aggregate, then the arguments separated
     * by ",", with nested calls expanded recursively. An aggregate holding another aggregate drops
     * its criteria (remove deletes the first equal string) and its suffix, so in SUM(MAX(x)) only
     * MAX receives the criteria. Example: SUM(x) with criteria c yields SUM ( c x ),NULL) ).
     */
    private static ArrayList getToDateElements(FunctionCalls fn, String criteria){
        ArrayList els = new ArrayList();
        els.add(fn.getFunctionName());
        els.add("(");
        boolean addNull = false;
        if(AGG_FUNC_SET.contains(fn.getFunctionName().toUpperCase())) {
            addNull = true;
           els.add(criteria);
        }
        ArrayList args = fn.getFunctionArgs();
        for(int i=0;i<args.size();i++) {
            ArrayList arg = (ArrayList)args.get(i);
            for(int j=0;j<arg.size();j++) {
                Object obj = arg.get(j);
                if(obj instanceof FunctionCalls) {
                    if(AGG_FUNC_SET.contains(((FunctionCalls)obj).getFunctionName().toUpperCase())) {
                        addNull = false;
                        // Clearing addNull as well keeps the suffix from being added for an outer
                        // aggregate that lost its criteria.
                        els.remove(criteria);
                    }
                    ArrayList argEls = getToDateElements((FunctionCalls)obj, criteria);
                    els.addAll(argEls);
                }
                else{
                    els.add(obj);
                }
            }
            if(i+1 < args.size()){
                els.add(",");
            }
        }
        if(addNull) {
            // Closes the criteria wrapper before the function's own closing bracket.
            els.add("),NULL)");
        }
        els.add(")");
        return els;
    }
    
    /**
     * Joins the elements from getToDateElements with no separators.
     */
    private static String getToDateString(FunctionCalls fn,String criteria) {
        StringBuilder buff = new StringBuilder();
        ArrayList fnList = getToDateElements(fn, criteria);
        for(int i=0;i<fnList.size();i++) {
            buff.append(fnList.get(i).toString());
        }
        return buff.toString();
    }
    
}
