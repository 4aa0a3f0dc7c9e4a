/*
 * Manages the user variables of a database: creating and renaming them, deleting them along with
 * their references, and storing their per-user or per-group values. Writes go through named SQL
 * templates from SQLQueryAPI and run against the database's adapter. Most writes then flag the
 * database's cached config as modified so that it reloads. Rename and delete also rewrite view
 * criteria that mention the variable. Delete also drops aggregate formula columns that use the
 * variable. Each of these multi-step changes runs inside one transaction.
 */
package com.zoho.reports.variable;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainMap;
import com.adventnet.zoho.db.domain.ZRClientPortalAPI;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.formula.ZDBAggregateFormula;
import com.adventnet.zoho.db.security.ZDBGroup;
import com.adventnet.zoho.db.security.ZDBGroupAPI;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.zoho.reports.auditlog.ZAActivityLogInfo;
import com.zoho.reports.auditlog.ZRAuditRule;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRVariableAPI implements ZRVariableConstants
{
	/**
	 * Inserts a single variable row of (varId, dbId, name, 0). The caller supplies the id, and
	 * this method makes no duplicate check.
	 */
	public static void createVariable(Long dbId, Long varId, String varName, ZDBRequest request) throws Exception //No I18N
	{
		List<Object[]> varInfo = new ArrayList<Object[]>();
		varInfo.add(new Object[]{ varId, dbId, varName, 0 });
		String sql = SQLQueryAPI.getSQLString("ZRAddVariable", new Object[][]{ {"VARINFO", varInfo }});//No I18N
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(dbId));
		ZDBCacheAPI.setDBConfigModified(dbId, request);
	}
	
	/**
	 * Renames a variable inside one transaction. The current name is read from the cached config
	 * before the new name is written, because the reference rewrites need the old name. If the
	 * name is unchanged, those rewrites are skipped, but the name row and both cache flags are
	 * still updated.
	 */
	public static void editVariableName(final Long dbId, final Long varId, final String varName, final ZDBRequest req) throws Exception //No I18N
	{
		ZDBPackageAccessUtil.invokeInTransaction ( new ZDBPackageAccessUtil.InvokeInsideTransaction()
		{
			@Override
			public boolean executeCode(Object callBackData) throws Exception
			{
				DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, req);
				String currentVarName = dbConfig.getZRDBVarInfo().getVariableNameFromVariableID(varId);
				
				if(!currentVarName.equals(varName)) {
					updateVariableAndViewConfig(dbId, varId, false, currentVarName, varName, req);
					updateVariableInViewPermissionFC(dbId, currentVarName, varName,req);
				}	
				
				String sql = SQLQueryAPI.getSQLString("ZREditVarName", new Object[][]{ {"VARID", varId }, {"VARNAME", varName } });//No I18N
				SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(dbId));
				ZDBCacheAPI.setDBConfigModified(dbId, req);
				ZDBCacheAPI.setConfigModifiedAtDBLevel(dbId, req);
				
				return true;
			} 

		}, null);

		}
	
	/**
	 * Deletes several variables in one transaction. For each id it rewrites the view criteria that
	 * reference the variable and collects the variable's name. It then drops the aggregate formula
	 * columns that use any of the variables, and only after that deletes the variable rows.
	 */
	public static void deleteVariables(final Long dbId, final Long[] varIds, final ZDBRequest req) throws Exception
	{
		ZDBPackageAccessUtil.invokeInTransaction ( new ZDBPackageAccessUtil.InvokeInsideTransaction()
		{
			@Override
			public boolean executeCode(Object callBackData) throws Exception
			{
				ArrayList variableNamesList = new ArrayList();
				DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, req);
				for(int i =0; i<varIds.length; i++)
				{
					Long varId = varIds[i];
					String varName = dbConfig.getZRDBVarInfo().getVariableNameFromVariableID(varId);
					updateVariableAndViewConfig(dbId, varId, true, varName,"", req);
					variableNamesList.add(varName);
				}
			
				// Removes every aggregate formula column that references any of these variables,
				// and flags those formulas' parent views as modified.
				deleteInvolvingAggFormulas(varIds, dbId, req);
				
				String sql = SQLQueryAPI.getSQLString("ZRDeleteVariables", new Object[][]{ {"VARIDS", varIds }});//No I18N
				SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(dbId));
				ZDBCacheAPI.setDBConfigModified(dbId, req);
				ZDBCacheAPI.setConfigModifiedAtDBLevel(dbId, req);
				
				// The deleted names are recorded in the audit entry only when the request carries
				// an activity log object. The audit rule attribute is read alongside it.
				if(req.getAttribute("ACTIVITYLOGINFOOBJ") != null){ //NO I18N
					ZAActivityLogInfo activityLogInfo = (ZAActivityLogInfo)req.getAttribute("ACTIVITYLOGINFOOBJ"); //NO I18N
					ZRAuditRule auditRule = (ZRAuditRule)req.getAttribute("AUDITRULEOBJ"); //NO I18N
					activityLogInfo.setActivityAdditionalInfo(auditRule.getAuditLogAction(), "VARIABLENAMES", variableNamesList); //NO I18N
				}
				
				return true;
			} 

		}, null);
	}
	
	public static boolean checkIfDefaultValMissing(String jsonValues)
	{
		JSONObject jsonVals = new JSONObject(jsonValues);
		JSONArray valArray = jsonVals.getJSONArray("Values");//No I18N
		if(valArray.length() < 1)
			return true;
		for(int i = 0; i <valArray.length(); i++)
		{
			JSONArray emails = valArray.getJSONObject(i).getJSONArray("Emails");//No I18N
			if(emails.get(0).equals("__DEFAULT"))//No I18N
			{
				return false;
			}
		}
		return true;
		
	}

	public static void addValuesForVariable(Long dbId, Long varId, List<String> value, List<String> zaId, List<ArrayList<String>> email,ZDBRequest req) throws Exception 
	{
		boolean isDomain = false;
		String domainZaId = "-1"; //NO I18N
	    ZDBDomainMap dm = req.getDomainMap();
		// Under a custom domain, every row is stored with the domain's ZAID instead of its entry's
		// zaId.
		if( dm.isCustomDomain()){
			domainZaId = dm.getZAID();
			isDomain = true;
		}
		
		int size = 0;
		List<List<String>> mail = new ArrayList<List<String>>();
		for(int i=0;i<email.size();i++)
		{
			List<String> emailList = email.get(i);
			mail.add(emailList);
			size += emailList.size();
		}
		
		Object[][] data = new Object[size][5];
		int itr = 0;
		for(int i = 0; i < value.size(); i++){
			for(int j = 0; j<mail.get(i).size(); j++){
				String user = mail.get(i).get(j);
				Long zuIdOrGId;
				Pattern p = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,30}$", Pattern.CASE_INSENSITIVE);
				Matcher m = p.matcher(user);
				// Email addresses and the "__DEFAULT" marker resolve to a user id. A zaId of "-1"
				// uses the general lookup, and any other zaId uses the client portal lookup for
				// that account.
				if(m.find() || user.equals("__DEFAULT")) //NO I18N
				{
					zuIdOrGId = zaId.get(i).equals("-1") ? ZDBZIDUtil.getZUIDFromEmailId(user) : ZRClientPortalAPI.getZUIDFromEmailId(user,zaId.get(i)); //NO I18N
				}
				else
				{
					zuIdOrGId =  ZDBGroupAPI.getGroupIdByGroupName(dbId,user,req);
					if(zuIdOrGId == null){
						throw new ZDBException(ZRVariableErrors.INVALID_GROUP, null, null, dbId);
					}
					user = "__GROUP"; //NO I18N
					ZDBGroup g = ZDBGroupAPI.getGroupDetails(dbId, zuIdOrGId, req);
					if((g.getGroupsZAID()).equals(zaId.get(i)) == false)  //NO I18N
					{
						throw new ZDBException(ZRVariableErrors.INVALID_GROUP_IN_ZAID, null, null, dbId);
					}
				}
				data[itr][0] = varId;
				data[itr][1] = user;
				data[itr][2] = zuIdOrGId;
				data[itr][3] = value.get(i);
				data[itr][4] = ( !isDomain ) ? zaId.get(i) : domainZaId;
				itr++;
			}
		}
		SQLQueryAPI.executeUpdate("ZRAddValuesForVariable", new Object[][] {{ "DATA", data }}, new RptSQLAdapter(dbId));
	}

	
	/**
	 * Deletes a variable's values in a transaction. A database owner who is not an admin removes
	 * every value. Anyone else removes only the rows for the request's ZAID, using "-1" when the
	 * request has none.
	 */
	public static void deleteAllValuesOfVariable(Long varId,final Long dbId,final ZDBRequest req) throws Exception 
	{
		ZDBPackageAccessUtil.invokeInTransaction ( new ZDBPackageAccessUtil.InvokeInsideTransaction()
		{
			@Override
			public boolean executeCode(Object callBackData) throws Exception
			{
				String sql;
				if(ZDBSecurityAPI.isDBOwnerAndNotDBAdmin(dbId, req)) {
					sql = SQLQueryAPI.getSQLString("ZRDeleteAllValuesOfVariable", new Object[][]{ {"VARID", varId }});//No I18N	
				}
				else {
					String curZaId = req.getZAID();
					if(curZaId == null) {
						curZaId = "-1"; //NO I18N
					}
					sql = SQLQueryAPI.getSQLString("ZRDeleteAllValuesOfVariableInDomain", new Object[][]{ {"VARID", varId }, {"ZAID", curZaId }});//No I18N
				}
				SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(dbId));
				ZDBCacheAPI.setDBConfigModified(dbId, req);
				ZDBCacheAPI.setConfigModifiedAtDBLevel(dbId, req);
				return true;
			} 

		}, null);
	}
	
	/**
	 * Removes the variable values held by the given groups. Unlike the other writes here, it runs
	 * outside a transaction and flags no cache.
	 */
	public static void removeDeletedGroupVarValues(Long dbId,Long[] gIds, ZDBRequest req) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZRRemoveDeletedGroupVariableValues", new Object[][]{{"GRPIDS",gIds}});
		SQLQueryAPI.executeUpdate(sql,new RptSQLAdapter(dbId));
	}
	
	private static void updateVariableInViewPermissionFC(Long dbId, String currVarName, String varName,ZDBRequest req) throws Exception
	{
		// Both names are wrapped as ${...}, so "region" becomes "${region}", before the template
		// swaps one for the other in this database's view permission criteria.
		currVarName = START_PATTERN+currVarName+END_PATTERN;
		varName = START_PATTERN+varName+END_PATTERN;
		String sql = SQLQueryAPI.getSQLString("ZRReplaceFCInVPForVarReName",new Object[][]{ {"currVarName", currVarName }, {"varName", varName }, {"DBID", dbId} }, true);
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(dbId));
	}
	
	/**
	 * For each view mapping that references varId, flags the view's config as modified and passes
	 * both of its criteria through replaceVarName. The row columns follow the VMF_ indexes: id,
	 * view id, default criteria, display criteria.
	 */
	private static void updateVariableAndViewConfig(Long dbId,Long varId, boolean isDelete, String currVarName, String newVarName,ZDBRequest req) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZRGetAfftectedViewsInfo", new Object[][]{ {"VARID", varId }});//No I18N
		ArrayList<Object[]> ufInfo = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));
		int size = ufInfo.size();
		
		for( int i = 0; i < size; i++ )
		{
			ZDBCacheAPI.setConfigModified((Long)ufInfo.get(i)[1],req);
			
			String defCr = (String)ufInfo.get(i)[2];
			defCr = ZRVariableUtil.replaceVarName(defCr, currVarName, newVarName, isDelete);
			// A non-empty rewritten default criteria gets a trailing comma before it is stored;
			// the display criteria does not.
			if(!defCr.isEmpty()) {
				defCr += ',';
			}
			
			String defDispCr = (String)ufInfo.get(i)[3];
			defDispCr = ZRVariableUtil.replaceVarName(defDispCr, currVarName, newVarName, isDelete);
						
			sql = SQLQueryAPI.getSQLString("ZRReplaceCriteria",new Object[][]{ {"DEFDISPCR",defDispCr}, {"DEFCR",defCr},{"ID",(Long)ufInfo.get(i)[0]}});//NO i18n
			SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(dbId));
		}
		
	}
	/**
	 * Keeps the formulas in place but flags as modified every table holding a formula that uses
	 * varId, and every view that depends on those formulas.
	 */
	public static void updateFormulasAndViewsUsingVariables(Long varId, Long dbId,ZDBRequest request) throws Exception {
		Set<Long> formulasUsingVar = new HashSet<>();
		Set<Long> parentTables = new HashSet<>();
		Long[] varIds = new Long[] { varId } ;
		getInvolvedFormulasAndParents(varIds, dbId, formulasUsingVar, parentTables);
		if(parentTables.size() > 0) {
			ZDBCacheAPI.setConfigModified(parentTables.toArray(new Long[parentTables.size()]), request);	
		}
		for(Long formulaID : formulasUsingVar) {
			ZDBAggregateFormula.setModifiedForDependentViews(formulaID, request);
		}
	}
	/**
	 * Formula ids and view ids arrive deduplicated in the sets. An empty set skips its SQL or
	 * cache call.
	 */
	private static void deleteInvolvingAggFormulas(Long[] varIds, Long dbId, ZDBRequest req) throws Exception {
		Set<Long> formulasToDel = new HashSet<>();
		Set<Long> viewsToUpdateConf = new HashSet<>();
		getInvolvedFormulasAndParents(varIds, dbId, formulasToDel, viewsToUpdateConf);
		if(formulasToDel.size() > 0) {
			String sql = SQLQueryAPI.getSQLString("ZDBDeleteFormulaCols", 
					new Object[][] {{"FORMULAIDS", formulasToDel.toArray(new Long[formulasToDel.size()])}});
			SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(dbId));
		}
		if(viewsToUpdateConf.size() > 0) {
			ZDBCacheAPI.setConfigModified(viewsToUpdateConf.toArray(new Long[viewsToUpdateConf.size()]), req);
		}
	}
	/**
	 * Fills the caller's sets from rows of (formula id, parent view id). The sets collapse repeats
	 * when one formula or view covers several variables.
	 */
	private static void getInvolvedFormulasAndParents(Long[] varIds, Long dbId, Set<Long> formulasUsingVar, Set<Long> parentViews) throws Exception {
		String sql = SQLQueryAPI.getSQLString("ZRDGetVarInvAggFormAndTables", new Object[][]{ {"VARIDS", varIds }});//no i18n
		ArrayList<Object[]> formulaAndViewIds = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));
		for(int i=0; i< formulaAndViewIds.size(); i++) {
			Object[] formulaViewObj = formulaAndViewIds.get(i);
			formulasUsingVar.add((Long) formulaViewObj[0]);
			parentViews.add((Long) formulaViewObj[1]);
		}
	}
}
