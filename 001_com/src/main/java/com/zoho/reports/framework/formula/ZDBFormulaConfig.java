/*
 * Parses one formula column, caches the result, and turns it into query pieces. The constructor
 * first loads the column, formula and custom-config metadata of the associated table. It then
 * resolves the column id, data type and operator, parses the formula or reuses a parse held in the
 * shared map, and builds the select expression node. Later calls lazily derive the component
 * lists, display text and IF criteria from buildConfig, an Object[] indexed by
 * ZDBFormulaParserConstants. Variable ids in these outputs are replaced by the requesting user's
 * first value for that variable.
 */
package com.zoho.reports.framework.formula;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBParseUtil;
import com.adventnet.zoho.za.ZAJoinCounterQuery;
import com.adventnet.zoho.za.ZAQueryFormats;
import com.adventnet.zoho.za.rel.model.ZRTable;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;
import com.zoho.reports.analytics.query.queryBuilder.expressionBuilder.ZAExpressionNode;
import com.zoho.reports.analytics.query.queryBuilder.expressionBuilder.ZAExpressionUtil;
import com.zoho.reports.framework.formula.criteria.IFProducer;
import com.zoho.reports.framework.formula.criteria.IFProducerCriteria;
import com.zoho.reports.framework.formula.criteria.ZAIFColReaders;
import com.zoho.reports.framework.query.TemplateAPI;
import com.zoho.reports.variable.ZRDBVarInfo;
import com.zoho.reports.variable.ZRVariableErrors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

/**
 * compareTo gives a dependency order, not a total one: it returns 1 when this formula's aggregate
 * column set refers to the other formula, and 0 otherwise.
 */
public class ZDBFormulaConfig implements ZDBFormulaParserConstants, SQLQueryColConstants, Comparable<ZDBFormulaConfig>{

	private Long formulaId = null;
	DataObject config; 
	public Map<String, Object[]> colMetaDataByTableColName;
	public Map<Long, Object[]> colMetaDataByColID;
	public Map<Long, Object[]> colDetails = null;
	public boolean isRemoteDB;
	Map<String, Object[]> formMetaDataByFormulaName;
	ZRDBVarInfo variablesInfo;

	/**
	 * Shared parse cache keyed by formula id; getBuildFormula writes to it, so configs built with
	 * the same map reuse one another's parse results.
	 */
	Map<Long, Object[]> parsedFormulaById;
	
	
	String displayColName;
	Long tblObjId;
	Object[] orgViewCol;
	ZDBFormulaOp op;
	Long colId;
	String colDataType;
	Long subType;
	boolean isSysFormula;
	private String baseTableName;
	private Map<Long, CustomFormulaConfig> customFormulaConfigByColID;
	
	public static final Logger LOGGER = Logger.getLogger(ZDBFormulaConfig.class.getName());

	/**
	 * The order of steps matters: all metadata maps and variablesInfo must be set before
	 * getBuildFormula, because parsing reads them, and processAggFormula needs the buildConfig
	 * that parsing fills.
	 */
	@SuppressWarnings("rawtypes")
	public ZDBFormulaConfig(DataObject config,ZDBRequest req,Long assoTblObjId,Object[] orgViewCol,Map<Long, Object[]> parsedFormulaById,boolean isRemoteDB) throws Exception
	{
		try {
			this.orgViewCol = orgViewCol;
			this.config = config;
			formulaId = (Long)this.config.getFirstValue("ZDBFormulaColumn",1);
			rawFormula = (String)this.config.getFirstValue("ZDBFormulaColumn","FORMULA");
			tblObjId = (Long)this.config.getFirstValue("ZDBFCRef",2);
			this.isRemoteDB = isRemoteDB;
			subType = (Long)this.config.getFirstValue("ZDBFormulaColumn",3);
			ViewConfig vc = ZDBCacheAPI.getConfig(assoTblObjId, req);
			ZRGraphModel graphModel =  ZRGraphUtil.getGraphModel(vc.getDBID(), req);
			baseTableName = (String) ZRGraphUtil.getTableDetByTableObjId(graphModel, assoTblObjId)[0] ;
			this.colMetaDataByColID = ViewConfig.getColMetaDataByColIdForCluster(assoTblObjId, req);
			this.colMetaDataByTableColName = ViewConfig.getColMetaDataMapForCluster(assoTblObjId, req);
			this.formMetaDataByFormulaName = ViewConfig.getFormMetaDataMapForCluster(assoTblObjId, req);
			this.customFormulaConfigByColID = ViewConfig.getCusConfigMapForCluster(assoTblObjId,req);
			this.parsedFormulaById = parsedFormulaById;
			DBConfig  dbConfig = ZDBCacheAPI.getDBConfig(vc.getDBID(), req);
			variablesInfo = dbConfig.getZRDBVarInfo();
			// A ZDBSysFormulaColumn row marks a system formula over an existing column, whose id
			// is read from that row and whose metadata supplies the display name and type.
			Row sysFormRow=config.getRow("ZDBSysFormulaColumn");
			if (sysFormRow!=null) {
				this.colId=(Long)sysFormRow.get(2);
				Object[] colMetaData=this.colMetaDataByColID.get(colId);
				this.displayColName=(String)colMetaData[4];
				// Date columns become ABSDATECATEGORICAL; other columns are NUMBER only when the
				// default subtype of metadata slot 12 is a number type, else CATEGORICAL.
				if ("DATE".equals(colMetaData[10]) || "DATE_AS_DATE".equals(colMetaData[10])) {
					this.colDataType="ABSDATECATEGORICAL";
	            }
	            else {
	            	colDataType = (ZDBUserDefinedTypeAPI.isNumberType(ZDBUserDefinedTypeAPI.getDefaultSubType((String) colMetaData[12]))) ? "NUMBER" : "CATEGORICAL";
	            }
	            this.op=ZDBFormulaUtil.getFormulaOpInst((Integer)sysFormRow.get(3));
	            this.isSysFormula=true;
			}
			else{
				this.colId=this.formulaId;
				this.displayColName=(String)this.config.getFirstValue("ZDBFormulaColumn",5);
				this.op=ZDBFormulaUtil.getFormulaOpInst(0);
				this.colDataType="NUMBER";
				this.isSysFormula=false;
			}
			getBuildFormula();
			processAggFormula(req);
		}
		catch (Exception ex) {
			LOGGER.log(Level.SEVERE,"Issue in generating Formula Config for FormulaId : {0}",formulaId);
			throw ex;
		}
	}
	

	public Map<String, Object[]> getColMetaDataNameMap() {
		return this.colMetaDataByTableColName;
	}

	public Map<String, Object[]> getFormulaMetaDataNameMap() {
		return this.formMetaDataByFormulaName;
	}
	
	public Long getFormulaId() {
		return this.formulaId;
	}

	public DataObject getConfig() {
		return this.config;
	}
	public Long getTableObjId(){
		return this.tblObjId;
	}

	private Set<String> invAggFormulaSet=null;
	/**
	 * Copies the all-aggregate column list from buildConfig into a HashSet on the first call;
	 * later calls return that same set.
	 */
	public Set<String> getUniqueFormulaSet() throws Exception{
		if(invAggFormulaSet==null) {
			Set<String> allAggForm = (Set<String>) getBuildFormula()[FORMULA_ALL_INV_AGG_COLLIST];
			invAggFormulaSet = new HashSet<String>(allAggForm);
		}
		return invAggFormulaSet;
	}
	
	/*
	 * List[] containing
	 * 0 - formula expression list in form of ZDBFormulaComponents
	 * 1 - list of referenced columns that needs to be fetched in db query
	 * 2 - list of referenced tables that need to be fetched
	 */
	public List[] convertedFormula = null;
	/**
	 * Computed once on the first call; the array holds the components, the distinct table.col
	 * names and the distinct tables.
	 */
	public List[] getConvertedFormulaConf() {
		if(convertedFormula == null){
			convertedFormula =  getFormulaObj();
		}
		return convertedFormula;
	}
	
	/**
	 * Joins the toString of each component in order; an empty list gives "".
	 */
	public String getConvertedFormula(){
		ArrayList<ZDBFormulaComponent> formulaExprList = (ArrayList<ZDBFormulaComponent>) getConvertedFormulaConf()[0];
		String convertedFormulaExpr = "";
		for (int i = 0; i < formulaExprList.size(); i++) {
			ZDBFormulaComponent formulaComp = formulaExprList.get(i);
			convertedFormulaExpr = convertedFormulaExpr+formulaComp.toString();
		}
		return convertedFormulaExpr;
	}
	
	/**
	 * Walks the SQL component list and keeps every component. Each token that looks like a column
	 * is stripped of double quotes and looked up by name; its table (slot 1) and column (slot 3)
	 * are recorded. For example, two tokens that map to table T1 and column C2 add "T1.C2" and
	 * "T1" only once. Every such token must exist in colMetaDataByTableColName.
	 */
	private List[] getFormulaObj() {
		List[] formulaObj = new List[3];
		
		List fcList = (List)this.buildConfig[FORMULA_SQL_LIST];
		ArrayList<ZDBFormulaComponent> formulaExpr = new ArrayList<ZDBFormulaComponent>();
		ArrayList<String> invColList=new ArrayList<String>();
		ArrayList<String> invTableList=new ArrayList<String>();
		for (int i = 0; i < fcList.size(); i++) {
			ZDBFormulaComponent formulaComp = (ZDBFormulaComponent) fcList.get(i);
			String val = formulaComp.toString();
			if (ZDBFormulaParserUtil.COL_PATTERN.matcher(val).matches() || ZDBFormulaParserUtil.TABLE_COL_PATTERN.matcher(val).matches() || ZDBGeneralUtil.isRemoteColumnName(val)) {	
				val = ZDBParseUtil.removeEnclosedChars(val, "\"");
				Object[] colMetaData = colMetaDataByTableColName.get(val);
				String tableName = (String) colMetaData[1];
				val = tableName + "."+ colMetaData[3];
				if(!invColList.contains(val)){
					invColList.add(val);
				}
				if(!invTableList.contains(tableName)){
					invTableList.add(tableName);
				}
			}
			formulaExpr.add(formulaComp);
		}
		formulaObj[0] = formulaExpr;
		formulaObj[FULL_COLLIST] = invColList;
		formulaObj[FULL_TABLELIST] = invTableList;
		return formulaObj;
	}

	public Object[] getBuildConfig() {
		return this.buildConfig;
	}
	
	private String displayFormula=null;
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public String getDisplayFormula() {
		if(displayFormula==null) {
			StringBuilder dispFormula=new StringBuilder();
			HashMap<String,String> varIdStringVsVarName=variablesInfo.getVarIDStringVsVarName();
			for (ZDBFormulaComponent fc : (List<ZDBFormulaComponent>)buildConfig[FORMULA_DISPLAY_LIST]) {
				String displayColName=null;
				 if (fc instanceof ZDBFormulaParserUtil.ColumnComponent) {
					 String colName = fc.toString();
					 if(colMetaDataByTableColName.containsKey(colName)) {
						 Object[] colDet = colMetaDataByTableColName.get(colName);
						 displayColName="\""+colDet[2]+"\".\""+colDet[4]+"\"";
					 }
					 else if(formMetaDataByFormulaName.containsKey(colName)) {
						 Object[] colDet = formMetaDataByFormulaName.get(colName);
							displayColName="\""+colDet[4]+"\".\""+colDet[1]+"\"";
					 }
					 dispFormula.append(displayColName);
				 }
				 else if(fc instanceof ZDBFormulaParserUtil.VariableComponent){
					 String colName = fc.toString();
					 if(varIdStringVsVarName.containsKey(colName)) {
						 displayColName="${"+varIdStringVsVarName.get(colName)+"}";
					 }
					 dispFormula.append(displayColName);
				 }
				 else {
					 dispFormula.append(fc.toString());
				 }
			}
			displayFormula=dispFormula.toString();
			
		}
		return displayFormula;
	}

	
	public Object[] getOrigViewCol() {
		return this.orgViewCol;
	}
	public Object[] getViewColRow(){
		return this.orgViewCol;
	}
	
	/**
	 * hashCode and equals both depend only on formulaId, so two configs for the same formula are
	 * treated as one in sets and maps.
	 */
	@Override
	public int hashCode(){
		return formulaId.hashCode();
	}
	
	@Override
	public boolean equals(Object compObj){
		ZDBFormulaConfig fc=(ZDBFormulaConfig)compObj;
		return formulaId.equals(fc.formulaId);
	}
	public ZDBFormulaOp getFormulaOp() {
		return this.op;
	}
	public Long getViewColId(){
		return this.colId;
	}
	public String getColDataType(){
		return this.colDataType;
	}
	
	public String getDisplayColName() {
		return this.displayColName;
	}

	public boolean isSysFormula() {
		return this.isSysFormula;
	}
	
	@Override
	public int compareTo(ZDBFormulaConfig fc){
		Set<String> fs;
		try {
			fs = this.getUniqueFormulaSet();
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
		if(fs.contains("F_"+fc.formulaId.toString()) || fs.contains(fc.baseTableName+".F_"+fc.formulaId.toString())){
			return 1;
		}
		return  0;
	}
	
	/**
	 * Holds a compiled LEFT JOIN template and the referenced column to select; getJoinClause fills
	 * in the two alias placeholders.
	 */
	static class JoinHolder{
		Object[] joinClause = null;
		String refCol = null;
		
		String getJoinClause(String tableAlias,String refTableAlias) throws Exception{
			return TemplateAPI.getFilledString(joinClause, null, new Object[][] {{"REFTABLE_ALIAS",refTableAlias},{"TABLE_ALIAS",tableAlias}});
		}
	}
	/**
	 * Built once. Each variable component is replaced by the quoted first value for the user of
	 * this request, and the formula is rendered with an empty alias map. Later calls return the
	 * same producer whatever request they pass.
	 */
	public IFProducer getIFProducer(ZDBRequest request) throws Exception{
		if(ifp == null){
			List<ZDBFormulaComponent> fcList = getConvertedFormulaConf()[0];
			 String sqlFormula;
			if(isVariableInvolved()){
				List<ZDBFormulaComponent> convertedFcList = new ArrayList<ZDBFormulaComponent>();
				HashMap<String, String> varIdStrVsVarName = variablesInfo.getVarIDStringVsVarName();
				for(ZDBFormulaComponent fc : fcList){
					if(fc instanceof ZDBFormulaParserUtil.VariableComponent){
						String varName = varIdStrVsVarName.get(fc.toString());
						String varValue = getVariableValuesForUser(varName,request).get(0);
						convertedFcList.add(new ZDBFormulaParserUtil.StringComponent(toQuotedLiteral(varValue)));
					}else{
						convertedFcList.add(fc);
					}
					
				}
				sqlFormula = ZDBFormulaParserUtil.getFormulaByAlias(convertedFcList, new HashMap<String,String>());
			}else{
				sqlFormula = ZDBFormulaParserUtil.getFormulaByAlias(fcList, new HashMap<String,String>());
			}
			ifp = new IFProducer(new ZAIFColReaders.DefaultPatternColReader(),sqlFormula);
		}
		return this.ifp;
	}
	IFProducer ifp = null;
	Object[] compiledIfCriteria = null;
	/**
	 * A per-instance lock object that guards the one-time compilation of the criteria in
	 * getIFCriteria(request).
	 */
	private final Integer ifProducerLock = new Integer(10);
	/**
	 * Keyed by metadata arrays, which hash by identity, so entries match only the exact arrays
	 * taken from colMetaDataByTableColName.
	 */
	HashMap<Object[],JoinHolder> refIfJoinMap = new HashMap<Object[],JoinHolder>();
	HashSet<Object[]> nonRefIfCols = new HashSet<Object[]>();
	@SuppressWarnings("unchecked")
	public ZAExpressionNode getIFCriteria(ZDBRequest request) throws Exception{

		if(compiledIfCriteria == null){
			synchronized (ifProducerLock) {
				if(compiledIfCriteria == null){
					getIFProducer(request);
					if(!ifp.isApplyCriteria()){
						// The producer has no criteria to apply, so nothing is compiled and
						// callers get null.
						return null;
					}
					String criteria = ifp.getExpressionCriteria();
					compiledIfCriteria = TemplateAPI.getCompiledInfo(criteria, TemplateAPI.SIMPLE_PATTERN);
				}
			}
		}
		// Repeated because callers that found compiledIfCriteria already set skip the block above.
		if(!ifp.isApplyCriteria()){
			return null;
		}
		List expr = new ArrayList();
		String[] staticList = (String[])compiledIfCriteria[0];
		List<String> tableColList = TemplateAPI.getMatchedElements(compiledIfCriteria);
		for(int i=0;i<staticList.length;i++){
			String partOfExp=staticList[i]; 
			partOfExp = replaceVarIdWithVal(partOfExp,request);
			expr.add(partOfExp);
			if(i<tableColList.size()){
				String tblCol = tableColList.get(i);
				if(ZDBFormulaParserUtil.COL_PATTERN.matcher(tblCol).matches() 
						|| ZDBFormulaParserUtil.TABLE_COL_PATTERN.matcher(tblCol).matches()
						|| ZDBGeneralUtil.isRemoteColumnName(tblCol)){
					// Names are upper-cased before lookup only for local databases; remote names
					// are looked up as written.
					Object[] colMetaData = !isRemoteDB ? colMetaDataByTableColName.get(tblCol.toUpperCase()):colMetaDataByTableColName.get(tblCol);
					String tblName = (String)colMetaData[1];
					String colName = (String)colMetaData[3];
					Object[] dimExpr={ZAExpressionUtil.getTableNode(tblName),".",colName};
					ZAExpressionNode dimNode= ZAExpressionUtil.getDimNode(dimExpr, tblName);
					expr.add(dimNode);
				}
			}
		}
		ZAExpressionNode ifNode = null;
		// Without any parts there is no filter node, and null is returned.
		if(expr.size() > 0){
			ifNode = ZAExpressionUtil.getFilterNode(expr);
		}
		return ifNode;
	}
	/** 
	 *  this fun replaces varible id with it's value by
	 *  getting the list of values for the user and put's the first value to the exprssion
	 */
	private String replaceVarIdWithVal(String expression,ZDBRequest request) throws Exception {
		// replaceAll reads varIdString as a regex, while quoteReplacement keeps $ and \ in the
		// value literal. Every occurrence is replaced with the first value.
		if(isVariableInvolved()){//check variable present
			Matcher varMatcher = ZDBFormulaParserUtil.VAR_PATTERN.matcher(expression);
			HashMap<String,String> varIdStringVsVarName=variablesInfo.getVarIDStringVsVarName();
			while(varMatcher.find()) {
				String varIdString=varMatcher.group();//get varid string from the expression
				String varName = varIdStringVsVarName.get(varIdString);//variable name
				List<String> variableValForUser= getVariableValuesForUser(varName,request);//list of values for the users
				expression=expression.replaceAll(varIdString, Matcher.quoteReplacement(toQuotedLiteral(variableValForUser.get(0))));//replce varid with first value
			}
		}
		return expression;
	}
	/**
	 * Wraps the value in single quotes and doubles any inner quote, so O'Brien becomes 'O''Brien';
	 * a null value becomes the text null.
	 */
	private static String toQuotedLiteral(String value) {
		String text = String.valueOf(value);
		return "'" + text.replace("'", "''") + "'";
	}
	/**
	 * gets values of the variable for the user, falling back to its default values,
	 * and throws if the variable doesn't have any values
	 */
	private List<String> getVariableValuesForUser(String varName,ZDBRequest req) throws Exception {
		List<String> variableValForUser = new ArrayList<String>();
		// When the ZUID is -10, the lookup uses the email id instead. If neither is available, the
		// list stays empty, and the default values are tried next.
		if ( req.getZUID() != -10 ) {
			variableValForUser= variablesInfo.getValueListOfVariable(varName,req.getZUID(),req.getZAID());//get the list of values fot user
		}
		else if ( req.getEmailId() != null ){
			variableValForUser= variablesInfo.getValueListOfVariable(varName,req.getEmailId(),req.getZAID());//get the list of values fot user
		}
		
		if ( variableValForUser.size() < 1 ) {
			variableValForUser=variablesInfo.getDefaultValueListOfVariable(varName,req.getZAID());
		}
		
		if ( variableValForUser.size() < 1 ) {
			throw new ZDBException(ZRVariableErrors.VARIABLE_NO_VALUE,new Object[] { varName },null);
		}
		
		return variableValForUser;
	}
	@SuppressWarnings("unchecked")
	public IFProducerCriteria getIFCriteria(HashMap<ZRTable, String> tableAliasMap,ZAJoinCounterQuery uniqueCounter,ZDBRequest request)throws Exception{
		getIFProducer(request);
		if(!ifp.isApplyCriteria()){
			return null;
		}
		if(compiledIfCriteria == null){
			String criteria = ifp.getExpressionCriteria();
			compiledIfCriteria = TemplateAPI.getCompiledInfo(criteria, TemplateAPI.SIMPLE_PATTERN);
			Set<String> tableColSet = ifp.getColsInvolvedInCriteria();
			Iterator<String> tableColIte = tableColSet.iterator();
			while(tableColIte.hasNext()){
				String tableColName = tableColIte.next();
				Object[] metaData = colMetaDataByTableColName.get(tableColName);
				String colName = (String)metaData[3];
				String refTable = (String)metaData[5];
				if(refTable != null){
					String refCol = (String)metaData[6];
					String refFKCol = (String)metaData[7];
					Object[] joinClause = TemplateAPI.getCompiledInfo(" LEFT JOIN "+refTable+" ${REFTABLE_ALIAS} on ${TABLE_ALIAS}."+colName+"=${REFTABLE_ALIAS}."+refFKCol,TemplateAPI.SIMPLE_PATTERN);
					JoinHolder jh = new JoinHolder();
					jh.joinClause = joinClause;
					jh.refCol = refCol;
					refIfJoinMap.put(metaData, jh);
				}else{
					nonRefIfCols.add(metaData);
				}
			}
		}
		HashMap<String, String> patternMap = new HashMap<String, String>();
		Iterator<Object[]> nonIte = nonRefIfCols.iterator();
		while(nonIte.hasNext()){
			Object[] colMetaData = nonIte.next();
			String tableName = (String)colMetaData[1];
			String colName = (String)colMetaData[3];
			patternMap.put(tableName+"."+colName, tableAliasMap.get(new ZRTable(tableName))+"."+colName);
		}
		
		Map<String,String> joinList = new HashMap<String, String>();
		Iterator<Object[]> ite = refIfJoinMap.keySet().iterator();
		while(ite.hasNext()){
			Object[] colMetaData = ite.next();
			String tableName = (String)colMetaData[1];
			String colName = (String)colMetaData[3];
			JoinHolder jh = refIfJoinMap.get(colMetaData);
			// Each call draws a fresh alias from the shared counter, so joins for several formulas
			// in one query do not collide.
			String refTableAlias = "FC_"+uniqueCounter.getJoinCounter();
			joinList.put(refTableAlias,jh.getJoinClause(tableAliasMap.get(new ZRTable(tableName)),refTableAlias));
 			patternMap.put(tableName+"."+colName, refTableAlias+"."+jh.refCol);
		}
		String criteria = ZAQueryFormats.format(compiledIfCriteria, patternMap);
		IFProducerCriteria ifpCr = new IFProducerCriteria(criteria,joinList);
		return ifpCr;
	}
	
	/**
	 * Always false in this class.
	 */
	public boolean isStaticFuncCol() {
		return false;
	}
	
	public boolean isCusJoinAggFormula() {
		return false;
	}
	
	/**
	 * Rebuilds the component lists on each call rather than using the cached ones; true when more
	 * than one distinct table is referenced.
	 */
	public boolean isMultiTableFormula(){
		return getFormulaObj()[ZDBFormulaParserConstants.FULL_TABLELIST].size() > 1;
	}

	public Long getSubType() {
		return subType;
	}
	
	public ArrayList getParsedExprTree() {
		return (ArrayList)this.buildConfig[FORMULA_EXPR_TREE];
	}
	
	private ZAExpressionNode selExprNode=null;
	private ArrayList aggTree=null;
	private Set<String> aggProcessingTblSet=null;
	/**
	 * Clones the node built in the constructor so that substituting variables never changes the
	 * cached node. Each variable id found in the text is replaced, at its index in the expr list,
	 * by the user's first quoted value.
	 */
	public ZAExpressionNode getSelExprNode(ZDBRequest req) throws Exception{
				
		ZAExpressionNode clonedSelExprNode = selExprNode.clone();
		if(isVariableInvolved()){
			String selExpr = clonedSelExprNode.toString();
			Matcher varMatcher = ZDBFormulaParserUtil.VAR_PATTERN.matcher(selExpr);
			HashMap<String,String> varIdStringVsVarName=variablesInfo.getVarIDStringVsVarName();
			while(varMatcher.find()) {
				//get index of varid string from the expression
				String varIdString=varMatcher.group();
				int index = clonedSelExprNode.expr.indexOf(varIdString);
				//variable name
				String varName = varIdStringVsVarName.get(varIdString);
				List<String> variableValForUser= getVariableValuesForUser(varName,req);//list of values for the users
				clonedSelExprNode.expr.set(index,toQuotedLiteral(variableValForUser.get(0)));;//replce varid with first value
			}
			return clonedSelExprNode;
		}
		
		return clonedSelExprNode;
	}
	public ArrayList getAggTree() {
		return aggTree;
	}
	public Set<String> getAggProcessingTblSet() {
		return aggProcessingTblSet;
	}
	
	public Object[] buildConfig = null;
	protected String rawFormula;
	/**
	 * Parses only when a raw formula exists and nothing is built yet, and the shared map is
	 * checked first. If rawFormula is null, buildConfig stays null.
	 */
	public Object[] getBuildFormula() throws Exception{	
		if(this.rawFormula != null && this.buildConfig == null){
			Object[] parsedExpr =  this.parsedFormulaById.get(this.formulaId);
			if(parsedExpr == null){
				parsedExpr =  ZDBFormulaParserUtil.parseExpression(this.rawFormula, baseTableName, colMetaDataByTableColName, this.formMetaDataByFormulaName,this.customFormulaConfigByColID,parsedFormulaById,variablesInfo.getVarIDStringVsVarName());
				this.parsedFormulaById.put(this.formulaId, parsedExpr);
			}
			this.buildConfig = parsedExpr; 
		}	
		return this.buildConfig;
	}
	
	/**
	 * Needs buildConfig to be set; it is true when the parse recorded any variable.
	 */
	private boolean isVariableInvolved() {
		return !((Set) buildConfig[FORMULA_INV_VAR_LIST]).isEmpty();
	}
	/**
	 * Builds the select expression node, then collects the table of each aggregate node in
	 * encounter order, without duplicates.
	 */
	private void processAggFormula(ZDBRequest req) throws Exception {
		selExprNode = ZDBFormulaParserUtil.constructExpressionNode(tblObjId,buildConfig,req);
		//Extracting Aggregate Tables
		Set<String> aggProcessingTables = new LinkedHashSet();
		List<ZAExpressionNode> aggNodes = selExprNode.getAggNodes();
		for (ZAExpressionNode node : aggNodes) {
			aggProcessingTables.add(node.getAssociatedTableName());
		}
		aggProcessingTblSet=aggProcessingTables;
	}
}
