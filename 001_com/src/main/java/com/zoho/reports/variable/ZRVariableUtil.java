/*
 * Manages the user variables of one database: creating and renaming them with duplicate and name
 * checks, deleting them, putting variable values into expressions, and rewriting criteria strings
 * that hold ${name} placeholders. Create, rename and delete check names against the variable info
 * in the cached DBConfig, then pass the write to ZRVariableAPI. Deletion works in two steps:
 * without deleteFC it gathers the formulas, shared views and VMF entries that use each variable
 * and returns them without deleting anything. With deleteFC it removes the variable from filter
 * criteria first and then deletes. The mask and unmask helpers move placeholders into and out of a
 * quoted "$_{...}" form.
 */
package com.zoho.reports.variable;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.formula.ZDBAggregateFormula;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The error codes and VAR_NAME_PATTERN used below are not declared here, so they come from the two
 * implemented interfaces.
 */
public class ZRVariableUtil implements ZRVariableErrors,ZRVariableConstants
{
	/**
	 * Trims the name, rejects a name already in use with DUPLICATE_VARIABLE, validates it, takes
	 * the next id from the "ZRUserVariable.ID" sequence and creates the variable under that id,
	 * which it returns.
	 */
	public static Long createVariable(Long dbId, String varName, ZDBRequest req) throws Exception
	{
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, req);
		varName = varName.trim();
		if(dbConfig.getZRDBVarInfo().getVariableIdFromVariableName(varName) != null)
		{
			throw new ZDBException(DUPLICATE_VARIABLE,null,null,dbId);
		}

		Long newVarId = null;
		if(isVariableNameValid(varName,dbId)) {
			newVarId = ZDBMetaDataUtil.getNextSeqGenValue("ZRUserVariable.ID");

			ZRVariableAPI.createVariable(dbId, newVarId,varName, req);
		}
		return newVarId;
	}

	/**
	 * Renaming a variable to its current (trimmed) name does nothing. The duplicate check runs
	 * only when the name really changes, so keeping the same name never fails as a duplicate.
	 */
	public static void editVariableName(Long dbId, Long varId, String varName, ZDBRequest req) throws Exception
	{
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, req);
		varName = varName.trim();
		String currentVarName =  dbConfig.getZRDBVarInfo().getVariableNameFromVariableID(varId);
		if(!currentVarName.equals(varName) && dbConfig.getZRDBVarInfo().getVariableIdFromVariableName(varName) != null)
		{
			throw new ZDBException(DUPLICATE_VARIABLE,null,null,dbId);
		}
		if(!currentVarName.equals(varName)) {
			 ZRVariableAPI.editVariableName(dbId,varId,varName, req);
	  }
	}

	/**
	 * Returns null once the variables are deleted. Otherwise it deletes nothing and returns a map
	 * with a single key: "permanentDelList" (variable name to views needing permanent deletion) or
	 * "affectedList" (variable name to formulas and views that use it).
	 */
	public static HashMap<String, HashMap<String, ArrayList<String>>> deleteVariables(Long dbId, Long[] varIds, boolean deleteFC, ZDBRequest req) throws Exception
	{
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, req);
		// For such callers, each value assignment of each variable must be keyed by the caller's
		// own za id, and a null za id compares as "-1". Example: a variable with values under za
		// ids "7" and "9" and a caller with "7" throws CANT_DELETE_VARIABLE_DBOWNER when it
		// reaches "9".
		if(!ZDBSecurityAPI.isDBOwnerAndNotDBAdmin(dbId, req)) {
				String curZaId = req.getZAID();
				if(curZaId == null) {
					curZaId = "-1";
				}

				HashMap<Long, HashMap<String, HashMap<String, ArrayList<String>>>> varIdVsValVsZaIdVsEmailList = dbConfig.getZRDBVarInfo().getVarIdVsValVsZaIdVsEmailList();
				for(int i=0; i<varIds.length; i++) {
					HashMap<String, HashMap<String, ArrayList<String>>> valVsZaIdVsEmailList =  varIdVsValVsZaIdVsEmailList.get(varIds[i]);
					if(valVsZaIdVsEmailList != null && !valVsZaIdVsEmailList.isEmpty()) {
						for(Iterator<Map.Entry<String, HashMap<String, ArrayList<String>>>> outerItr = valVsZaIdVsEmailList.entrySet().iterator();outerItr.hasNext();){
		                Map.Entry<String, HashMap<String, ArrayList<String>>> m = outerItr.next();
		                HashMap<String, ArrayList<String>> map = m.getValue();
		                for (Iterator<Map.Entry<String,ArrayList<String>>> innerItr = map.entrySet().iterator();innerItr.hasNext();){
		                    Map.Entry<String, ArrayList<String>> m1 =innerItr.next();
		                     String zaId = m1.getKey();
		                     if(!zaId.equals(curZaId)) {
		                    	 throw new ZDBException(CANT_DELETE_VARIABLE_DBOWNER,null,null,dbId);
		                     }

	                }
		    }
					}
				}
		}


		// Preview branch. An unknown variable id throws UNAUTHORIZED_VAR_ACTION before any lookup
		// is done.
		if(!deleteFC) {
			HashMap<String, ArrayList<String>> varNameVsViewNameList = new HashMap<String, ArrayList<String>>();
			boolean isViewDelRequired = false;
			HashMap<String, ArrayList<String>> varNameVsViewsToDelList = new HashMap<String, ArrayList<String>>();

			for(int i=0;i<varIds.length;i++)
			{
				Long varId = varIds[i];
				String varName = dbConfig.getZRDBVarInfo().getVariableNameFromVariableID(varId);
				if(varName == null) {
					throw new ZDBException(UNAUTHORIZED_VAR_ACTION,null,null,dbId);
				}

				ArrayList<String> delPermList = new ArrayList<String>();
				ArrayList<String> aggFormulasList = new ArrayList<String>();


				// Fills both lists as out parameters: aggFormulasList gets labelled formula names
				// and delPermList gets the views found through every aggregate formula that uses
				// the variable.
				getAggFormulasUsingVariableAndInvViews(varId,dbId,aggFormulasList,delPermList, req);
				// Once any variable needs permanent view deletions, formula names are no longer
				// collected for later variables, because the permanent-deletion result replaces
				// the affected list.
				if(!delPermList.isEmpty()) {
					varNameVsViewsToDelList.put(varName, delPermList);
					isViewDelRequired = true;
				}
				else if(!isViewDelRequired && !aggFormulasList.isEmpty()) {
					varNameVsViewNameList.put(varName, aggFormulasList);
				}
			}

			// Returns before the shared-view lookups and before deletion, so the caller has to
			// deal with these views first.
			if(isViewDelRequired) {
				HashMap<String, HashMap<String, ArrayList<String>>> mapToReturn = new HashMap<String, HashMap<String, ArrayList<String>>>();
				mapToReturn.put("permanentDelList", varNameVsViewsToDelList);
				return mapToReturn;
			}

			for (int i=0; i<varIds.length;i++)
			{
				String varName = dbConfig.getZRDBVarInfo().getVariableNameFromVariableID(varIds[i]);
				ArrayList<String> viewList;
				// A caller who fails the owner check and has a za id sees only the shared views
				// for that za id. Owners and callers without a za id get every shared view in the
				// database that uses the variable.
				if(!ZDBSecurityAPI.isDBOwnerAndNotDBAdmin(dbId, req)) {
					if(req.getZAID() == null) {
						viewList = sharedViewsWithVarInFC(varName,dbId);
					}
					else {
						viewList = sharedViewsWithVarInFC(varName,dbId,req.getZAID());
					}
				}
				else {
					viewList = sharedViewsWithVarInFC(varName,dbId);
				}


				// VMF entries come as "name(second column)". The formula names from the first loop
				// are added after them only when the list is not empty.
				viewList.addAll(vmfWithVarName(varName,dbId));
				if(!viewList.isEmpty())
				{
					ArrayList<String> viewNames = varNameVsViewNameList.get(varName);
					if(viewNames != null) {
						viewList.addAll(viewNames);
					}
					varNameVsViewNameList.put(varName, viewList);
				}
			}

			// When nothing is affected, control falls through to the deletion below.
			if (!varNameVsViewNameList.isEmpty())
			{
				HashMap<String, HashMap<String, ArrayList<String>>> mapToReturn = new HashMap<String, HashMap<String, ArrayList<String>>>();
				mapToReturn.put("affectedList", varNameVsViewNameList);
				return mapToReturn;
			}
		}
		else {
			// Each variable's placeholder is removed from filter criteria before any variable is
			// deleted. An unknown id throws after the earlier variables in the array have already
			// been processed.
			for(int i=0;i<varIds.length;i++) {
				Long varId = varIds[i];
				String varName = dbConfig.getZRDBVarInfo().getVariableNameFromVariableID(varId);
				if(varName == null) {
					throw new ZDBException(UNAUTHORIZED_VAR_ACTION,null,null,dbId);
				}
				removeFCFromVPForDeletedVars(varName,dbId);
			}
		}
		ZRVariableAPI.deleteVariables(dbId,varIds, req);
		return null;
	}

	/**
	 * Never returns false: a blank name or any name beginning with "system." (in any letter case)
	 * throws. That prefix is the one used by the built-in names in
	 * addSystemVariablesIntoArrayList.
	 */
	private static boolean isVariableNameValid(String varName,Long dbId) {

		if(varName.isEmpty()) {

			throw new ZDBException(BLANK_VARIABLE_NAME,null,null,dbId);
		}
		else if(varName.toLowerCase().startsWith("system.")) {
			throw new ZDBException(INVALID_VAR_NAME,null,null,dbId);
		}

		return true;
	}


	/**
	 * Queries by the literal placeholder "${name}" within this database and returns the first
	 * column of each row as a string.
	 */
	private static ArrayList<String> sharedViewsWithVarInFC(String varName, Long dbId) throws Exception
	{
		String var = "${"+varName+"}";
		String sql = SQLQueryAPI.getSQLString("ZRPermIdVsVar",new Object[][]{{"VarName",var},{"DBID",dbId}},true);
		ArrayList<Object[]> viewsInfo = SQLQueryAPI.getAsListOfArray(sql,new RptSQLAdapter(dbId));
		ArrayList<String> viewList = new ArrayList<String>();
		for(int i=0;i<viewsInfo.size();i++)
		{
			Object[] viewInfoObj = viewsInfo.get(i);
			viewList.add(viewInfoObj[0].toString());
		}
		return viewList;
	}

	/**
	 * Same as the overload above, but the "ZRPermIdVsVarForZaId" query also filters by the given
	 * za id.
	 */
	private static ArrayList<String> sharedViewsWithVarInFC(String varName, Long dbId, String zaId) throws Exception
	{
		String var = "${"+varName+"}";
		String sql = SQLQueryAPI.getSQLString("ZRPermIdVsVarForZaId",new Object[][]{{"VarName",var},{"DBID",dbId},{"ZAID",zaId}},true);
		ArrayList<Object[]> viewsInfo = SQLQueryAPI.getAsListOfArray(sql,new RptSQLAdapter(dbId));
		ArrayList<String> viewList = new ArrayList<String>();
		for(int i=0;i<viewsInfo.size();i++)
		{
			Object[] viewInfoObj = viewsInfo.get(i);
			viewList.add(viewInfoObj[0].toString());
		}
		return viewList;
	}

	/**
	 * Each row becomes "col0(col1)", the same "name(kind)" form that aggregate formulas use in the
	 * affected list.
	 */
	private static ArrayList<String> vmfWithVarName(String varName, Long dbId) throws Exception {
		String var = "${"+varName+"}";
		String sql = SQLQueryAPI.getSQLString("ZRVarInVmf",new Object[][]{{"VarName",var},{"DBID",dbId}},true);
		ArrayList<Object[]> viewsInfo = SQLQueryAPI.getAsListOfArray(sql,new RptSQLAdapter(dbId));
		ArrayList<String> viewList = new ArrayList<String>();
		for(int i=0;i<viewsInfo.size();i++)
		{
			Object[] viewInfoObj =  viewsInfo.get(i);
			viewList.add(viewInfoObj[0].toString()+"("+viewInfoObj[1].toString()+")");
		}
		return viewList;
	}

	/**
	 * Adds to both lists in place. The set removes duplicate formula names, and each name gets a
	 * localized suffix, e.g. "Profit(Aggregate Formula)".
	 */
	private static void getAggFormulasUsingVariableAndInvViews(Long varId,Long dbId,ArrayList<String> formulasUsingVar,ArrayList<String> viewToDelPermanently, ZDBRequest req) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZRVarInAggForm",new Object[][]{{"VAR_ID",varId}},true);
		Set<String> varUsingFormulas = new HashSet<String>();
		varUsingFormulas.addAll(SQLQueryAPI.getAsList(sql,1,new RptSQLAdapter(dbId)));
		for(String formula:varUsingFormulas)
		{
			formulasUsingVar.add(formula+"("+I18NAPI.getValForRequest(req, "Aggregate Formula")+")");
		}
		viewToDelPermanently.addAll(getListOfViewsToPermanentlyDelete(varId,dbId));
	}

	/**
	 * Uses a different query from the one above and collects, through getModifiedViews, the views
	 * tied to each formula. The set keeps each view once even when several formulas share it.
	 */
	private static Set<String> getListOfViewsToPermanentlyDelete(Long varId,Long dbId) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZRVarInAllAggForm",new Object[][]{{"VAR_ID",varId}},true);
		ArrayList<Long> allAffectedAggFormulas = SQLQueryAPI.getAsList(sql,1,new RptSQLAdapter(dbId));
		Set allAffectedViews = new HashSet();
		for(Long formulaId : allAffectedAggFormulas)
		{
			List curFormulaViews = new ArrayList<>();
			ZDBAggregateFormula.getModifiedViews(formulaId,curFormulaViews,true);
			allAffectedViews.addAll(curFormulaViews);
		}
		return allAffectedViews;
	}

	/**
	 * Replaces each "V_" token (digits optional) with the first value of its variable for the
	 * caller's email, falling back to the default value for the caller's za id. A variable with
	 * neither value throws VARIABLE_NO_VALUE. Example: "V_12 > 5" with the value O'Neil becomes
	 * "'O''Neil' > 5".
	 */
	public static String replaceVarIdWithItsValue(String expression, ZDBRequest request, Long dbId) throws Exception
	{
		String findVarStr = "(V_[0-9]*)";
		Pattern varPattern = Pattern.compile(findVarStr);
		Matcher varMatcher = varPattern.matcher(expression);
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, request);
		ZRDBVarInfo variablesInfo = dbConfig.getZRDBVarInfo();
		HashMap<String,String> varIdStringVsVarName = variablesInfo.getVarIDStringVsVarName();

		while(varMatcher.find()){
			String varIdString = varMatcher.group();
			String varName = varIdStringVsVarName.get(varIdString);
			List<String> variableValForUser = variablesInfo.getValueListOfVariable(varName, request.getEmailId(), null);

			if(variableValForUser.size() < 1){
				variableValForUser = variablesInfo.getDefaultValueListOfVariable(varName, request.getZAID());
			}
			if(variableValForUser.size()>0){
				// quoteReplacement keeps any "$" or "\" in the value literal, so replaceAll does
				// not read them as group references.
				expression=expression.replaceAll(varIdString, Matcher.quoteReplacement(quoteLiteral(variableValForUser.get(0))));
			}else{
				throw new ZDBException(VARIABLE_NO_VALUE,new Object[]{varName},null);
			}
		}
		return expression;

	}

	/**
	 * Doubles each single quote and wraps the result in quotes. A null value becomes 'null'
	 * through String.valueOf.
	 */
	private static String quoteLiteral(String value)
	{
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	/**
	 * Runs the update that removes filter criteria holding "${name}" inside the transaction
	 * callback from ZDBPackageAccessUtil.
	 */
	private static void removeFCFromVPForDeletedVars(final String varName,final Long dbId) throws Exception {
			 ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){
					@Override
					public boolean executeCode(Object callBackData) throws Exception
					{
						String var = "${"+varName+"}";
						String sql = SQLQueryAPI.getSQLString("ZRRemoveFCFromVPForDeletedVars",new Object[][]{{"VAR",var},{"DBID",dbId}},true);
						SQLQueryAPI.executeUpdate(sql,new RptSQLAdapter(dbId));
						return true;
					}
				},null);
	}

	/**
	 * A quoted '${x}' becomes 'S$_{x}' and a bare ${x} becomes '$_{x}'. The quoted form is
	 * replaced first; otherwise the bare replacement would turn it into ''$_{x}''. Example: "a =
	 * '${R}' and b = ${R}" gives "a = 'S$_{R}' and b = '$_{R}'".
	 */
	public static String maskVariableInParseCriteria(String criteria) {
		Matcher m = Pattern.compile("\'\\$\\{([^}]*)\\}\'|\\$\\{([^}]*)\\}").matcher(criteria);
		while(m.find()) {
			String var = m.group(1);
			if(var == null) {
				var = m.group(2);
			}
			String maskedStringVar = "'S$_{"+var+"}'";
			String maskedVar = "'$_{"+var+"}'";
			var = "${"+var+"}";
			String stringVar = "\'"+var+"\'";
			criteria = criteria.replace(stringVar, maskedStringVar);
			criteria = criteria.replace(var, maskedVar);
		}
		return criteria;
	}

	/**
	 * Restores what maskVariableInParseCriteria wrote: 'S$_{x}' goes back to '${x}' and '$_{x}' to
	 * ${x}. For example, "a = 'S$_{R}' and b = '$_{R}'" becomes "a = '${R}' and b = ${R}".
	 */
	public static String unmaskVariableInParseCriteria(String criteria) {
		Matcher m = Pattern.compile("\'\\$_\\{([^}]*)\\}\'|\'S\\$_\\{([^}]*)\\}\'").matcher(criteria);
		while(m.find()) {
			String var = m.group(1);
			if(var == null) {
				var = m.group(2);
			}
			String maskedStringVar = "'S$_{"+var+"}'";
			String maskedVar = "'$_{"+var+"}'";
			var = "${"+var+"}";
			String stringVar = "\'"+var+"\'";
			criteria = criteria.replace(maskedStringVar, stringVar);
			criteria = criteria.replace(maskedVar, var);
		}
		return criteria;
	}


	/**
	 * Adds the four built-in names, all under the "system." prefix that isVariableNameValid
	 * refuses for user variables.
	 */
	public static void addSystemVariablesIntoArrayList(ArrayList<String> systemVarList){
		systemVarList.add("system.login.email");
		systemVarList.add("system.login.firstname");
		systemVarList.add("system.login.lastname");
		systemVarList.add("system.login.fullname");
	}

	public static void addAllStringDataTypesIntoArrayList(ArrayList<String> stringTypeList){
		stringTypeList.add("PLAIN");
		stringTypeList.add("MULTI_LINE");
		stringTypeList.add("EMAIL");
		stringTypeList.add("DATE");
		stringTypeList.add("BOOLEAN");
		stringTypeList.add("URL");
	}

	/**
	 * Splits on commas and replaces each item of the form ${...}, whatever its name, with
	 * ${newName}, or drops it when isDel is true. Example: "a,${X},b" with newName Y gives
	 * "a,${Y},b", and with isDel gives "a,b". If every item is dropped, the result is "".
	 */
	public static String replaceVarName(String criteria,String currName,String newName,boolean isDel) {
		String replacedCr = "";
		String[] crArr = criteria.split(",");
		int size = crArr.length;
		for (int i = 0; i < size; i++) {
			String cr = crArr[i];
			if (cr.startsWith("${") && cr.endsWith("}")) {
				if (!isDel) {
					replacedCr = replacedCr + "${".concat(newName).concat("}") + ',';
				}
			} else {
				replacedCr = replacedCr + cr + ',';
			}
		}
		//To remove , at the end.
		if (!replacedCr.isEmpty()) {
			// Each kept item was followed by a comma, so this strips the one after the last item.
			replacedCr	= replacedCr.lastIndexOf(",") == replacedCr.length() -1 ? replacedCr.substring(0, replacedCr.length() - 1) :replacedCr;
		}
		return replacedCr;
	}


	/**
	 * The VAR_NAME_PATTERN match may include the commas around the placeholder, which
	 * getVariableName strips. This puts a comma back on each side that is not the end of the
	 * string. Example: a match at index 0 that stops before the end becomes "value,". With no
	 * match, the input is returned unchanged.
	 */
	public static String replaceVarName(String crList,String varValue) {
		String newString= crList;
		Matcher matcher= VAR_NAME_PATTERN.matcher(crList);
		if(matcher.find()) {
			int start= matcher.start();
			int end= matcher.end();
			if(start == 0 ) {
				varValue= end == crList.length() ? varValue : varValue + ',';
			}else {
				varValue= end == crList.length() ? ',' + varValue : ',' + varValue + ',';
			}
			newString= matcher.replaceFirst(Matcher.quoteReplacement(varValue));
		}
		return newString;
	}

	/**
	 * Returns the first match with at most one leading and one trailing comma removed, or null
	 * when nothing matches.
	 */
	public static String getVariableName(String crList) {
		String varName= null;
		Matcher matcher= VAR_NAME_PATTERN.matcher(crList);
		if(matcher.find()) {
			varName= matcher.group();
			if(varName.startsWith(",")) {
				varName= varName.substring(1);
			}
			if(varName.endsWith(",")) {
				varName= varName.substring(0, varName.length() - 1);
			}
		}
		return varName;
	}

	/**
	 * While variable values are kept in both the current and the old user value tables, writes go
	 * to both (setting zr.variable.update.both.tables).
	 */
	public static boolean canUpdateBothTables() {
		// When the setting is missing, the default "false" applies, and any value other than
		// "true" (in any letter case) also gives false.
		return Boolean.parseBoolean(ZDBGlobalSettings.get("zr.variable.update.both.tables", "false"));
	}

}
