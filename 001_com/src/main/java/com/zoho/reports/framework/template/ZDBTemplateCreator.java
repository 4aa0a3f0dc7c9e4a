/*
 * Copies database objects such as tables, query tables, reports, dashboards and widgets from a
 * template database into a destination database. When built with isCopyRpts, it fetches the
 * template's full metadata once and builds idMap, which maps keys of the form
 * "<TableName>_<sourceId>" to destination ids that the TemplateVisitor resolves by name. It also
 * builds side maps for tables, columns, formula columns, folders and format rules. copyZDBObjects
 * sorts the requested views so that prerequisites come first, then runs copyZDBObject on each.
 * That method checks the copy is allowed, fetches the object with ids rewritten, imports it,
 * updates resource counts and copies formulas. objMap collects source-to-destination view ids
 * across every call, and the shared handler is reset when each view finishes, whether it was
 * copied or skipped.
 */
package com.zoho.reports.framework.template;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.copydb.ZDBCopyDBOptions;
import com.adventnet.zoho.db.copydb.ZDBCopyDBUtil;
import com.adventnet.zoho.db.dashboard.DashboardViewConfig;
import com.adventnet.zoho.db.dashboard.ZDBDashboardUtils;
import com.adventnet.zoho.db.dashboard.widget.WidgetUtils;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.data.ZDBNavigation;
import com.adventnet.zoho.db.importutil.ZDBImportAPI;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.metadata.ZDBMetaDataFetchUtil;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZRRelInfoUpdater;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.rdb.RemoteDBAPI;
import com.adventnet.zoho.db.report.ReportViewConfig;
import com.adventnet.zoho.db.resource.ZRResource;
import com.adventnet.zoho.db.security.ZDBPermissionsHandler;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.adventnet.zoho.payments.ZDBUserDBDetails;
import com.adventnet.zoho.za.rel.ZRRelUtil;
import com.adventnet.zoho.za.rel.ZRRelationConstants;
import com.adventnet.zoho.za.rel.ZRRelationshipModel;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;
import com.zoho.reports.pregen.SRLDataGenerationThread;
import com.zoho.reports.variable.ZRDBVarInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletResponse;

/**
 * The error codes used unqualified below, such as MISSING_COLUMN_IN_DEST_DB and
 * FORMULA_CYCLIC_DEPENDENCY_ERROR, are not declared in this class and reach it through these
 * implemented interfaces.
 */
public class ZDBTemplateCreator implements ZRRelationConstants,ZDBMetaDataErrorCodes,ZDBCopyReportErrorCode,SQLQueryColConstants,ZDBMetaDataConstants
{

	private static final Logger LOGGER = Logger.getLogger(ZDBTemplateCreator.class.getName());
	/**
	 * Type priority list: the position of a view's type in this list is its sort rank in
	 * ZDBObjectsOrderComparator.
	 */
	private static final List<Integer> OBJ_ORDER = ZDBCopyReportUtil.getObjsOrder();
	private ZDBRequest req = null;
	private Long templateDBId = null;
	private Long destDBID = null;
	private TemplateVisitor visitor = null;
	/**
	 * Keys are a table name, an underscore and a source id; a null value means the source row has
	 * no counterpart in the destination. Only init assigns it, so it stays null when isCopyRpts is
	 * false.
	 */
	private Map<String, Object> idMap;
	private boolean isCopyCustomFormula = true;
	/**
	 * Source view name mapped to the handler's missing-reference details, for every view skipped
	 * by copyZDBObject.
	 */
	private Map missingViewsVsErrDetMap = new HashMap();
	/**
	 * Destination ids of widgets that were copied; missingWidgetIds holds source ids of widgets
	 * that were skipped.
	 */
	private HashSet<Long> widgetIdsSet = new HashSet<Long>();
	private ArrayList<Long> missingWidgetIds = new ArrayList<Long>();
	private ZDBCopyReportHandler handler = null;

	/**
	 * With isCopyRpts false no template metadata is fetched, so idMap stays null and the table,
	 * column, folder and format maps stay empty.
	 */
	public ZDBTemplateCreator(Long templateDBId,Long destDBID,ZDBRequest req,TemplateVisitor visitor,boolean isCopyRpts, ZDBCopyReportHandler handler) throws Exception
	{
		this.templateDBId = templateDBId;
		this.destDBID = destDBID;
		this.visitor = visitor;
		this.req = req;
		this.handler=handler;
		if(isCopyRpts)
		{
			init();
		}
	}

	/**
	 * Copies within one database: source and destination ids are the same, which later sets the
	 * same-database flag of ZDBCopyDBOptions.
	 */
	public ZDBTemplateCreator(Long dbId,ZDBRequest req,TemplateVisitor visitor, boolean isCopyRpts, boolean isCopyCustomFormula, ZDBCopyReportHandler handler) throws Exception
	{
		this(dbId,dbId,req,visitor, isCopyRpts,handler);
		this.isCopyCustomFormula = isCopyCustomFormula;
	}

	/**
	 * Must run before any copy, because copyZDBObject reads idMap, folderDets and formatDets, and
	 * all three are filled from this whole-database fetch.
	 */
	private void init() throws Exception
	{
		ZDBMetaDataFetchUtil.MetaDataFetcher dbmf= new ZDBMetaDataFetchUtil.MetaDataFetcher(0,req,new ZDBCopyDBOptions());

		dbmf.fetchDatabase(templateDBId,false);
		dbmf.addToDataObject();
		generateDestVsSrcDBIdMap(dbmf);

	}

	/**
	 * Sorts the caller's list in place. The map returned is the shared objMap, so it also holds
	 * views copied by earlier calls on this instance. Views skipped for missing references are
	 * absent from it.
	 */
	public Map<Long,Long> copyZDBObjects(List<Long> viewIds) throws Exception
	{
		Collections.sort(viewIds, new ZDBObjectsOrderComparator(OBJ_ORDER, getGraphModel(), req));
		LOGGER.log(Level.INFO,"Copy Reports Details :: Template DB = {0}, Destination DB = {1}, View to be copied {2}",new Object[] {templateDBId.toString(),destDBID.toString(),viewIds});
		// i advances only after a successful copy; a failure leaves the loop through the rethrow,
		// so copies already imported stay in place and in objMap.
		for(int i =0;i<viewIds.size();)
		{
			Long srcViewId = viewIds.get(i);
			try
			{
				copyZDBObject(srcViewId);
                i++;
            }
            catch(Exception ex)
            {
            	// Puts the failing source view id and the mapping built so far into the request
            	// log before the exception propagates.
            	RequestLogUtil.addToAddtnlLogParams(req, "SRCVIEWID :: " + srcViewId + ",SrcVsDestMap :: " + objMap);
            	throw ex;
            }
		}
		LOGGER.log(Level.INFO," Copied ViewIds Map :: {0}",new Object[]{objMap});
		return objMap;
	}

	public Long copyZDBObject(Long viewId) throws Exception
	{
		return copyZDBObject(viewId, false);
	}

	/**
	 * Returns the new destination view id, or null when the handler finds references missing in
	 * the destination; in that case nothing is imported and objMap is not changed.
	 */
	public Long copyZDBObject(Long viewId,boolean copyFormulaSep) throws Exception
	{
		DBConfig dbConf	=	ZDBCacheAPI.getDBConfig(templateDBId, req);
		Long destDbOwnerZuId= ZDBZIDUtil.getZUIDFromDBId(destDBID, req);
		ZDBPaymentAPI.isCopyViewAllowed(destDbOwnerZuId, destDBID, viewId, false, req, dbConf.getCreatedByService()); //checks whether copy reports are allowed for the destination DB 
		ViewConfig vc = ZDBCacheAPI.getConfig(viewId, req);
		// The name checked against the destination is the ZOHO_NEW_VIEWNAME parameter for Save As,
		// the viewName parameter for the mobile API, and otherwise the source view's own name
		// (viewDet[1]).
		boolean isSaveAs = "SAVEAS".equals(req.getParam("ZOHO_ACTION"));
		boolean isMobileBIAPI = req.getAttribute("isMobileBIAPI") == null ? false : (Boolean) req.getAttribute("isMobileBIAPI") ;
		if (isSaveAs) {
			visitor.checkViewCopied(new TempDBIdNameHolder(viewId,req.getRequiredParam("ZOHO_NEW_VIEWNAME")));
		}
		else if(isMobileBIAPI){
			visitor.checkViewCopied(new TempDBIdNameHolder(viewId,req.getRequiredParam("viewName")));
		}
		else{
			visitor.checkViewCopied(new TempDBIdNameHolder(viewId,(String)vc.viewDet[1]));
		}
		/* Fetch formula for tabular view*/
		if(vc instanceof ReportViewConfig) 
		{
			// Only report views reassign this shared map; it holds the tabular formula columns
			// that are stripped before import and copied again afterwards.
			toAddFormulasInTabularView = ZDBCopyReportUtil.getRptViewFormulaCols(viewId,req); 
		}
		
		// Type 7 is handled as a dashboard: every widget goes through the full copy first, and a
		// widget skipped for missing references returns null without stopping the dashboard copy.
		if((Integer)vc.viewDet[8]==7)
		{
			boolean isNewDashboardEdited = ZDBDashboardUtils.isNewDashboardEdited((DashboardViewConfig)vc);
			ArrayList<Long> widgetList = WidgetUtils.getWidgetIdsFromDashboardIds(viewId,isNewDashboardEdited);
			for(long widgetId:widgetList) {
				copyZDBObject(widgetId);
			}
		}
		ZDBCopyReportUtil.createSysFormulaColumnIfNotFound(vc,idMap,req);
		// Set before fetchDBObject so the handler has the columns to skip while the object is
		// fetched.
		handler.setTabularFormulaToSkip(toAddFormulasInTabularView);
		ZDBCopyDBOptions cpDBOpts = new ZDBCopyDBOptions(handler, true, copyFormulaSep, templateDBId.equals(destDBID),templateDBId);
		ZDBMetaDataFetchUtil.MetaDataFetcher objmf = null;
		objmf = new ZDBMetaDataFetchUtil.MetaDataFetcher(2,req,true,cpDBOpts);
		objmf.templCopyReport =true;
		objmf.idMap = idMap;
		// Because && binds tighter than ?:, data is copied only when ZOHO_COPY_WITHDATA is true
		// and the view type is 0; any other type copies metadata only.
		boolean isCopyWithData = req.getBooleanParam("ZOHO_COPY_WITHDATA", false) && vc.getViewType() == 0 ? true : false;
		ZDBMetaDataFetchUtil.fetchDBObject(objmf, viewId, null, null, isCopyWithData);
		boolean isWidget = (Integer)vc.viewDet[8] == 8;
		// Skip path: records the missing references under the view name, remembers the widget id,
		// and clears the handler and the formula map so the next view starts clean.
		if(handler.hasMissingRef()) { 
			missingViewsVsErrDetMap.put(vc.viewDet[1],handler.getMissingRefDetsList());
			Object [] viewDet =(Object [])vc.viewDet;  
			if(isWidget) {
				missingWidgetIds.add(viewId);
			}
			handler.reset();
			toAddFormulasInTabularView.clear();
			LOGGER.log(Level.INFO," Source View {0} not copied as some references are missing in destination",new Object[]{viewId.toString()});
			return null;
		}
		// The fetch stored the destination id of the view in objmf.idMap under "ZAAnalysisView_"
		// plus the source id.
		handler.validateFullDo(objmf.dao,objmf.idMap.get("ZAAnalysisView_"+viewId));
		DataObject data = objmf.dao;
		Row dbobj = data.getRow("ZDBDBObject");

		// ZDBDBObject columns read here are 1 for the object id, 5 for the type and 7 for the
		// owning database id, as in parseBaseIDs.
		Long destViewId = (Long)dbobj.get(1);
		Integer type = (Integer)dbobj.get(5);
		Long dbID = (Long)dbobj.get(7);
		// A widget's name is set to its own destination id; other objects are renamed through the
		// visitor for the destination database.
		if(isWidget) {
			dbobj.set(2,destViewId.toString());
		}
		else {
			ZDBCopyReportUtil.updateZDBObjName(data, destDBID, req, visitor);
		}
		ZDBCopyReportUtil.updateZACSConfig(data, visitor);
		ZDBCopyDBUtil.addDashboardViewsInDFS_new(objmf.dao, destDBID);
		ZDBCopyReportUtil.handleFolder(viewId, objmf.dao, folderDets, visitor, req) ;
		// The import owner defaults to the destination database owner; Save As makes the current
		// user the owner, using that user's ZUID and email.
		String emailId = ZDBZIDUtil.getEmailIdFromDBID(destDBID, req, false);
		// Tabular formula columns are removed before import; they are recreated by copyFormula
		// below when isCopyCustomFormula is set.
		ZDBCopyReportUtil.removeFormulaColumnFromTabularView(objmf.dao, toAddFormulasInTabularView.keySet());
		Long createdByZUID = destDbOwnerZuId;
		if (isSaveAs) {
			createdByZUID = req.getZUID();
			emailId = ZDBZIDUtil.getEmailIdFromZUID(createdByZUID);
		}
		// The import has to come before objMap.put, populateTableData and copyQueryTable, all of
		// which work on the new destination object.
		ZDBImportAPI.importDBConfig(objmf.dao, true, emailId, true, createdByZUID,  req, true, null, false, false);
		objMap.put(viewId,destViewId);
		if(isWidget) {
			widgetIdsSet.add(destViewId);
		}
		if(isCopyWithData) {
			objmf.populateTableData();
		}
		// The table and column name maps are rebuilt from the visitor on each call.
		ZDBCopyDBUtil.copyQueryTable(objmf.dao, req, destDBID,tableNameMapForQT(),tableColNameMapForQT()); //copies query tables
		ZDBCopyReportUtil.storeCopyReportIdMap(visitor, objmf); //stores the source and destination report ids and names
		updateDBResources(destViewId,false,type,dbID);
		// Stays empty unless the tabular formula branch runs; handleFormat receives it either way.
		Map<String, Long> formulaMap = new HashMap<String,Long>();
		// Tabular custom formulas take priority: aggregate formulas are copied only when
		// copyFormulaSep is set and this branch did not run, and their returned map is not kept.
		if(toAddFormulasInTabularView.isEmpty()==false && isCopyCustomFormula)
		{
			ZDBCacheAPI.setDBConfigModified(destDBID, req);
			LOGGER.log(Level.FINE,"Formula Cols for tabular View {0}",toAddFormulasInTabularView);
			List<String> list = new ArrayList<String>(toAddFormulasInTabularView.values());
			formulaMap = copyFormula(viewId, list);
			toAddFormulasInTabularView.clear();
		}
		else if(copyFormulaSep) {
			ZDBCacheAPI.setDBConfigModified(destDBID, req);
			ArrayList<String> aggFormulaList = ZDBCopyReportUtil.getValidAggFormulas(vc,destViewId,null, req);
			RequestLogUtil.addToAddtnlLogParams(req,"Valid agg Formulas in the table"+aggFormulaList.toString());
			LOGGER.log(Level.INFO,"Valid agg Formula in the table {0}",new Object[] {aggFormulaList.toString()});
			if(aggFormulaList.isEmpty()==false) {
				copyFormula(viewId, aggFormulaList);
			}
		}
		ZDBCopyReportUtil.handleFormat(viewId, objmf.idMap, formulaMap, objmf.dao, formatDets, visitor, req);
		
		int viewType = vc.getViewType();

		// Types 0 and 6 mark the destination configuration modified again after the import.
		if(viewType == 0 || viewType == 6) {
			ZDBCacheAPI.setDBConfigModified(destDBID, req);
		}
		handler.reset();		
		return destViewId;
	}

	
	/**
	 * Copies one table under the given name and description, owned by the requesting user. It
	 * places it in destFldId unless that is null or the shared users folder. It writes the new
	 * view's properties as JSON when a response is given, and queues data generation when data was
	 * copied.
	 */
	public Long copytable(Long viewId,String viewName,String desc, boolean copyLookup, boolean copyData, Long destFldId, HttpServletResponse response) throws Exception{
		ZDBCopyDBOptions cpDBOpts = new ZDBCopyDBOptions(handler, true);
		cpDBOpts.setCopyWithData(copyData);
		ZDBMetaDataFetchUtil.MetaDataFetcher objmf = new ZDBMetaDataFetchUtil.MetaDataFetcher(2,req,true,cpDBOpts);
		objmf.templCopyReport =true;
		objmf.idMap = idMap;
		objmf.copyLookupInfo = copyLookup;
		objmf.copyTableOnly = true;
		// A null description is passed as an empty string.
		ZDBMetaDataFetchUtil.fetchDBObject(objmf, viewId, viewName, desc == null ? "" : desc, copyData);
		DataObject data = objmf.dao;
		ZDBCopyReportUtil.updateZACSConfig(data, visitor);
		String emailId = req.getEmailId();
		Row dbobj = data.getRow("ZDBDBObject");
		Long destViewId = (Long)dbobj.get(1);
		Integer type = (Integer)dbobj.get(5);
		Long dbID = (Long)dbobj.get(7);
		if(destFldId != null) {
			// No folder row is added for the shared users folder.
			if(destFldId != ZDBNavigation.SHARED_USERS_FOLDER_ID){
				Row folderView = new Row("ZDBFolderView");
				folderView.set(1, destFldId);
				folderView.set(2, destViewId);
				objmf.dao.addRow(folderView);
			}
		}
		Long zuid = req.getZUID();
		ZDBImportAPI.importDBConfig(objmf.dao, true, emailId, true, zuid,  req, true, null, false, false);
		objMap.put(viewId,destViewId);
		if(copyData) {
			objmf.populateTableData();
		}
		ZDBCopyReportUtil.storeCopyReportIdMap(visitor, objmf); //stores the source and destination report ids and names
		updateDBResources(destViewId,copyData,type,dbID);
		ZDBCacheAPI.setDBConfigModified(destDBID, req);
		handler.reset();
		Row dbObjRow = objmf.dao.getFirstRow("ZDBDBObject");
		if(response != null) {
			// The permission lookup falls back to the id in the ZDBDBObject row when destViewId is
			// null.
			ZDBMetaDataUtil.writeViewPropsAsJSON(response.getWriter(), dbObjRow, null, ZDBPermissionsHandler.getPermissionForUser(destViewId != null ? destViewId : (Long) dbObjRow.get(1), req), req, objmf.errormsg);
		}
		if(copyData) {
			// After a copy with data, the destination database is queued for data generation at
			// medium priority.
			SRLDataGenerationThread.addDbIdToSRLGenQueue(destDBID, null, SRLDataGenerationThread.MEDIUM_PRIORITY);
		}
		return destViewId;
	}
	
	/**
	 * Order matters: parseBaseIDs fills dbObjVsZTD, colIdVsCD and formulaIdVsFD, which
	 * mapTabAndColIds reads. The relation updater is given idMap only after table and column ids
	 * are in it.
	 */
	private void generateDestVsSrcDBIdMap(ZDBMetaDataFetchUtil.MetaDataFetcher mf) throws Exception
	{
		idMap = new HashMap<String, Object>();
		DataObject baseData = mf.dao;
		idMap.put("ZDBDatabase_"+templateDBId,visitor.getDestinationDBId());
		parseBaseIDs(baseData,idMap);
		mapTabAndColIds(idMap);
		mapFolderDets(baseData,idMap);
		mapRelInfoDets(idMap);
		mapVariableDets(idMap);
		mapFormatDets(baseData, idMap);
	}

	/**
	 * Source table id to table holder; dbObjVsZTD keys the same holders by source object id.
	 */
	HashMap<Long,ZDBTD> tdVsZTD = new HashMap<Long,ZDBTD>();
	HashMap<Long,ZDBTD> dbObjVsZTD = new HashMap<Long,ZDBTD>();
	/**
	 * Source column id and source formula id to their holders; each holder carries its table's
	 * ZDBTD.
	 */
	HashMap<Long,ColData> colIdVsCD = new HashMap<Long,ColData>();
	HashMap<Long,FormulaData> formulaIdVsFD = new HashMap<Long,FormulaData>();
	/**
	 * Source view id to {folder name, folder id, folder description, parent folder id, parent
	 * name, parent description}.
	 */
	HashMap<Long,Object[]> folderDets = new HashMap<Long,Object[]>();
	/**
	 * Source view id to the list of its format rule arrays, built by mapFormatDets.
	 */
	HashMap<Long,ArrayList> formatDets = new HashMap<Long,ArrayList>();
	HashMap<Long,Object[]> sysFormDets = new HashMap<Long,Object[]>();
	Map<Long,String>  toAddFormulasInTabularView = new HashMap<Long,String>();

	/**
	 * Final only as a reference: it keeps growing across copy calls and is never cleared.
	 */
	final Map<Long,Long> objMap = new HashMap<Long,Long>();

	/**
	 * Objects with a ZDBTable row are recorded with their columns and formula columns. Objects
	 * without one are mapped to a destination id by name through the visitor. Type 6 objects also
	 * get a ZDBDBObject_ entry here, but mapTabAndColIds later overwrites it because it writes
	 * that key for every table holder.
	 */
	private void parseBaseIDs(DataObject baseData, Map<String, Object> idMap) throws Exception
	{
		Iterator<Row> ite = baseData.getRows("ZDBDBObject");
		while(ite.hasNext())
		{
			Row dbObjRow = ite.next();
			Row zdbTable = baseData.getRow("ZDBTable", dbObjRow);

			if(zdbTable!=null)
			{
				String viewDisplayName = (String)dbObjRow.get(2);
				ZDBTD zdbTd = new ZDBTD((Long)dbObjRow.get(1), (Long)zdbTable.get(1), viewDisplayName);
				dbObjVsZTD.put(zdbTd.dbObjId, zdbTd);
				tdVsZTD.put(zdbTd.tableId, zdbTd);
				Row tdRow = baseData.getRow("TableDetails", zdbTable);
				Iterator<Row> colIte = baseData.getRows("ColumnDetails", tdRow);
				while(colIte.hasNext()) {
					Row colRow = colIte.next();
					Long colId = (Long)colRow.get(1);
					String colName = (String)colRow.get(3);
					String dispColName = (String)colRow.get(11);
					colIdVsCD.put(colId, new ColData(colId, zdbTd, colName, dispColName));
				}
				// A ZDBView row with only its key columns set (object id, table id) serves as the
				// lookup key for the ZDBFCRef rows of this table.
				Row zdbViewPK = new Row("ZDBView");
				zdbViewPK.set(1,zdbTd.dbObjId);
				zdbViewPK.set(2,zdbTd.tableId);

				Iterator<Row> formulaIte = baseData.getRows("ZDBFCRef",zdbViewPK);
				while(formulaIte.hasNext())
				{
					Row row = formulaIte.next();
					Row formulaRow = baseData.getRow("ZDBFormulaColumn", row);
					String displayName = (String)formulaRow.get(5);
					Long formulaId = (Long)formulaRow.get(1);
					FormulaData fd = new FormulaData(formulaId, zdbTd, displayName);
					formulaIdVsFD.put(fd.formulaId, fd);
				}
				int type = (Integer)dbObjRow.get(5);
				if(type==6) {
					Long objId = (Long)dbObjRow.get(1);
					String objName = (String)dbObjRow.get(2);
					Long destObjId = visitor.getObjectIdForName(new TempDBIdNameHolder(objId, objName));
					idMap.put("ZDBDBObject_"+objId, destObjId);
				}
			}
			else
			{
				Long objId = (Long)dbObjRow.get(1);
				String objName = (String)dbObjRow.get(2);
				Long destObjId = visitor.getObjectIdForName(new TempDBIdNameHolder(objId, objName));
				idMap.put("ZDBDBObject_"+objId, destObjId);
			}
		}
	}

	/**
	 * Builds keys of temp table name, "--c--" and display column name. For example, display table
	 * "Sales" with temp name "T1" and column "Amount" gives key "T1--c--Amount" mapped to {"T1",
	 * destination column name}.
	 */
	private HashMap<String,String[]> tableColNameMapForQT() throws Exception {
		HashMap<String,String> tblMap = new HashMap<String,String>(); //to add display table_name -> temp_table_name in a table map
		ArrayList<Long> tableViewObjIds = new ArrayList<Long>(); //used this list to determine whether that table of the column in the column list which we map temp columns to dest columns
		Collection<ZDBTD> zdbTDList = dbObjVsZTD.values();
		Iterator<ZDBTD> tdIte = zdbTDList.iterator();
		while(tdIte.hasNext())
		{
			ZDBTD td = tdIte.next();
			TempDBIdNameHolder objIdHolder = new TempDBIdNameHolder(td.dbObjId, td.displayTableName);
			Object[] tabDet = visitor.getTableDetails(objIdHolder);
			if(tabDet!=null) //the table details are null for skipped tables
			{
				tableViewObjIds.add(td.dbObjId);
				tblMap.put(td.displayTableName, (String)tabDet[2]); //we are adding display table name to temp_table_name mapping here
			} 
		}
		HashMap<String,String[]> colMap = new HashMap<String,String[]>();
		Collection<ColData> list = colIdVsCD.values();
		Iterator<ColData> cdIte = list.iterator();
		while(cdIte.hasNext())
		{
			ColData colInfo = cdIte.next();
			// Only columns whose table has destination details are mapped; List.contains scans the
			// list once per column.
			if(tableViewObjIds.contains(colInfo.td.dbObjId))
			{
				try {
					String destColName = visitor.getDestColName(new TempDBIdNameHolder(colInfo.td.dbObjId,colInfo.td.displayTableName),new TempDBIdNameHolder(colInfo.colId,colInfo.displayColName));
					colMap.put(tblMap.get(colInfo.td.displayTableName)+"--c--"+colInfo.displayColName, new String[]{tblMap.get(colInfo.td.displayTableName),destColName});
				}catch(Exception ex)
				{
					// A column or table missing in the destination is logged and left out of the
					// map; any other exception aborts the copy.
					if(ex instanceof ZDBException && (((ZDBException)ex).isInstanceOf(MISSING_COLUMN_IN_DEST_DB) 
								|| ((ZDBException)ex).isInstanceOf(MISSING_VIEW_OR_TABLE_IN_DEST_DB))) {
						LOGGER.log(Level.INFO,"tableColNameMapForQT :: MISSING_COLUMN_IN_DEST_DB/MISSING_VIEW_OR_TABLE_IN_DEST_DB :: colName {0} table Name {1}",new Object[] {colInfo.displayColName,colInfo.td.displayTableName});
					}
					else {
						throw ex;
					}
				}
				
			}
		}
		//(tempTabName+--c--+colDisName) -- > {tempTabName, destColName}
		return colMap;
	}
	
	/**
	 * Same table pass as tableColNameMapForQT: display table name to temp table name, with tables
	 * lacking details left out. A repeated display name keeps the last value.
	 */
	private HashMap<String,String> tableNameMapForQT() throws Exception {
		HashMap<String,String> tblMap = new HashMap<String,String>(); //to add display table_name -> temp_table_name in a table map
		Collection<ZDBTD> zdbTDList = dbObjVsZTD.values();
		Iterator<ZDBTD> tdIte = zdbTDList.iterator();
		while(tdIte.hasNext())
		{
			ZDBTD td = tdIte.next();
			TempDBIdNameHolder objIdHolder = new TempDBIdNameHolder(td.dbObjId, td.displayTableName);
			Object[] tabDet = visitor.getTableDetails(objIdHolder);
			if(tabDet!=null) //the table details are null for skipped tables
			{
				tblMap.put(td.displayTableName, (String)tabDet[2]); //we are adding display table name to temp_table_name mapping here
			} 
		}
		return tblMap;
	}
	
	/**
	 * Each table holder gets four keys, all null when the visitor finds no destination table.
	 * Columns of an unresolved table get no key at all. Formula columns of an unresolved table get
	 * an explicit null entry.
	 */
	private void mapTabAndColIds(Map<String, Object> idMap) throws Exception
	{
		ArrayList<Long> tableViewObjIds = new ArrayList<Long>(); //used this list to determine whether that table of the column in the column list which we map temp columns to dest columns
		Collection<ZDBTD> zdbTDList = dbObjVsZTD.values();
		Iterator<ZDBTD> tdIte = zdbTDList.iterator();
		while(tdIte.hasNext())
		{
			ZDBTD td = tdIte.next();
			TempDBIdNameHolder tblIdHolder = new TempDBIdNameHolder(td.tableId,td.displayTableName);
			Long tblId = visitor.getTableTblId(tblIdHolder);
			TempDBIdNameHolder objIdHolder = new TempDBIdNameHolder(td.dbObjId,td.displayTableName);
			// Resolved for every table, but used only when tblId is not null.
			Long objId = visitor.getTableObjId(objIdHolder);
			if(tblId!=null)
			{
				tableViewObjIds.add(td.dbObjId);
			}
			idMap.put("TableDetails_"+td.tableId, tblId!=null?tblId:null);
			idMap.put("ZDBTable_"+td.tableId, tblId!=null?tblId:null);
			idMap.put("ZDBDBObject_"+td.dbObjId, tblId!=null?objId:null);
			idMap.put("ZDBView_"+td.dbObjId,tblId!=null?objId:null);
		}
		Collection<ColData> cdList = colIdVsCD.values();
		Iterator<ColData> cdIte = cdList.iterator();
		while(cdIte.hasNext())
		{
			ColData cd = cdIte.next();
			if(tableViewObjIds.contains(cd.td.dbObjId))
			{
				Long colId = visitor.getColumnId(new TempDBIdNameHolder(cd.td.dbObjId,cd.td.displayTableName),new TempDBIdNameHolder(cd.colId,cd.displayColName));
				idMap.put("ColumnDetails_"+cd.colId, colId!=null?colId:null);
				idMap.put("ZDBColumn_" + cd.colId, colId != null ? colId : null);
			}
		}
		Collection<FormulaData> fdList = formulaIdVsFD.values();
		Iterator<FormulaData> fdIte = fdList.iterator();
		while(fdIte.hasNext())
		{
			FormulaData fd = fdIte.next();
			Long destFormulaId = null;
			if(tableViewObjIds.contains(fd.td.dbObjId)){
			destFormulaId = visitor.getFormulaId(new TempDBIdNameHolder(fd.td.dbObjId, fd.td.displayTableName),
												   new TempDBIdNameHolder(fd.formulaId,fd.displayName));
			}
			idMap.put("ZDBFormulaColumn_"+fd.formulaId, destFormulaId);
		}
	}

	/**
	 * The parent folder row is looked up in the same fetched data by id, so it must be present
	 * whenever the parent is not the primary parent folder.
	 */
	private void mapFolderDets(DataObject baseData, Map<String, Object> idMap) throws com.adventnet.persistence.DataAccessException
	{
		Iterator<Row> it = baseData.getRows("ZDBFolderView");
		while(it.hasNext())
		{
			Row folderView = it.next();
			Row folder = baseData.getRow("ZDBFolder", folderView);
			Long viewId = (Long)folderView.get(2);
			String srcFldrName = (String)folder.get(2);
			Long srcFldrId = (Long)folder.get(1);
			String srcFldrDesc = (String)folder.get(3);
			String srcParFolName = null;
			String srcParFolDesc = null;

			Long parFolderId = (Long)folder.get(8);
			if(!ZDBNavigation.PRIMARY_PARENT_FOLDER_ID.equals(parFolderId))
			{
				Criteria crit = new Criteria( new Column("ZDBFolder",1),parFolderId,0);
				Row parFolDet = baseData.getRow("ZDBFolder",crit);
				srcParFolName = (String)parFolDet.get(2);
				srcParFolDesc = (String)parFolDet.get(3);
			}
			folderDets.put(viewId, new Object[]{srcFldrName, srcFldrId, srcFldrDesc, parFolderId, srcParFolName, srcParFolDesc});
		}
	}
	
	/**
	 * Groups every ZDBFormat row by its view id (column 2). Columns 4, 5, 9 and 10 are converted
	 * with toString, so they must not be null, and columns 6 and 7 are unboxed as booleans.
	 */
	private void mapFormatDets (DataObject baseData, Map<String, Object> idMap) throws Exception
	{
		Iterator<Row> it = baseData.getRows("ZDBFormat");
		while(it.hasNext())
		{
			Row formatView = it.next();
			Row formatRow = baseData.getRow("ZDBFormat", formatView);
			Long viewId = (Long)formatView.get(2);
			Long colId = (Long)formatView.get(3);
			String formula = formatView.get(4).toString(); // actual formula
			String dispFormula = formatView.get(5).toString(); //display formula
			boolean dataCell = (Boolean)formatView.get(6); 
			boolean summaryCell = (Boolean)formatView.get(7);
			String function = (String)formatView.get(8);
			String bgColor = formatView.get(9).toString();
			String fontColor = formatView.get(10).toString();
			Object[] formatArr = new Object[] {viewId,colId,formula,dispFormula,dataCell,summaryCell,function,bgColor,fontColor};
			ArrayList formatDet = formatDets.get(viewId);
			if(formatDet != null) {
				formatDet.add(formatArr);
			}
			else {
				formatDet = new ArrayList();
				formatDet.add(formatArr);
			}
			// Storing the list again is needed only when it was just created; an existing list was
			// already updated in place.
			formatDets.put(viewId, formatDet);
		}
	}

	/**
	 * Matches relations by join text: the template join text is translated to destination ids
	 * through the updater over idMap and then looked up in the destination's join map. No match
	 * stores null under "ZDBTableRelInfo_" plus the template relation id.
	 */
	private void mapRelInfoDets(Map<String, Object> idMap) throws Exception {
		ZRRelInfoUpdater rfUpdater = new ZRRelInfoUpdater(idMap);
		Map<String, Long> templateJoinMap = ZDBCopyReportUtil.getRelInfoJoinData(templateDBId);
		Map<String, Long> destJoinMap = ZDBCopyReportUtil.getRelInfoJoinData(destDBID);
		Iterator<String> kite = templateJoinMap.keySet().iterator();

		while(kite.hasNext()){
			String tempJoinData = kite.next();
			String destJoinData;
			// For a remote template database the join text is used unchanged; this check returns
			// the same answer for every key.
			if(RemoteDBAPI.isRemoteDB(templateDBId, req)) {
				destJoinData = tempJoinData;
			}
			else {
				destJoinData = ZRRelUtil.getRelJoin(tempJoinData, rfUpdater);
			}
			Long tempRelId = templateJoinMap.get(tempJoinData);
			Long destRelId = destJoinMap.get(destJoinData);
			idMap.put("ZDBTableRelInfo_"+tempRelId, destRelId);
		}
	}

	/**
	 * Variables are matched by name: each template variable id maps to the id of the destination
	 * variable with the same name.
	 */
	private void mapVariableDets(Map<String, Object> idMap) throws Exception {
		DBConfig tempDBConfig = (DBConfig)ZDBCacheAPI.getDBConfig(templateDBId, req);
		Map<Long, String> tempVarMap = (tempDBConfig.getZRDBVarInfo()).getVarIdVsVarName();
		DBConfig destDBConfig = (DBConfig)ZDBCacheAPI.getDBConfig(destDBID, req);
		ZRDBVarInfo destUserVar = destDBConfig.getZRDBVarInfo();
		Iterator<Long> ite = tempVarMap.keySet().iterator();
		while(ite.hasNext()){
			Long tempVarId = ite.next();
			String tempVarName = tempVarMap.get(tempVarId);
			idMap.put("ZRUserVariable_"+tempVarId, destUserVar.getVariableIdFromVariableName(tempVarName));
		}
	}

	/**
	 * Links a source object id to its table id and display name, so columns and formulas can build
	 * the name holders the visitor resolves.
	 */
	class ZDBTD 
	{
		Long dbObjId = null;
		Long tableId = null;
		String displayTableName = null;

		ZDBTD(Long dbObjId,Long tableId, String displayTableName)
		{
			this.dbObjId = dbObjId;
			this.tableId  = tableId;
			this.displayTableName = displayTableName;
		}
	}

	class ColData 
	{

		Long colId = null;
		String displayColName = null;
		String actColName = null;
		ZDBTD td = null;

		/**
		 * Looks up the table through tdVsZTD, so that map must be filled first; an unknown table
		 * id gives a null td. parseBaseIDs uses only the ZDBTD form.
		 */
		ColData(Long colId,Long tableId,String actColName,String displayColName)
		{
			this(colId,tdVsZTD.get(tableId),actColName,displayColName);
		}

		ColData(Long colId,ZDBTD td, String actColName,String displayColName)
		{
			this.colId = colId;
			this.td = td;
			this.actColName = actColName;
			this.displayColName = displayColName;
		}
	}
	class FormulaData
	{
		Long formulaId = null;
		String displayName = null;
		ZDBTD td = null;

		FormulaData(Long formulaId, Long tableId, String displayName)
		{
			this(formulaId, tdVsZTD.get(tableId), displayName);
		}

		FormulaData(Long formulaId, ZDBTD td, String displayName)
		{
			this.formulaId = formulaId;
			this.td = td;
			this.displayName =displayName;
		}
	}

	/**
	 * These getters hand out the live collections, which later copy calls keep changing.
	 */
	public Map getMissingViewsVsErrDetMap(){
		return missingViewsVsErrDetMap;
	}
	
	public ArrayList<Long> getMissingWidgetIds(){
		return missingWidgetIds;
	}
	public HashSet<Long> getWidgetIdsSet(){
		return widgetIdsSet;
	}
	
	private ZRRelationshipModel getRelModel() throws Exception
	{
		DBConfig dbc = (DBConfig)ZDBCacheAPI.getDBConfig(templateDBId, req);
		return dbc.getRelModel(); 
	}
	
	/**
	 * After any view has been copied, the holder carries the destination view's name, found
	 * through objMap.get(srcViewId); before that it carries the source name. The holder always
	 * carries the source id.
	 */
	public Map<String,Long> copyFormula(Long srcViewId, List<String> formulaCols) throws Exception
	{
		FormulaCopier fc = new GenFormulaCopier(templateDBId, destDBID, req, visitor);
		ViewConfig vc = ZDBCacheAPI.getConfig(srcViewId, req);
		String viewName = (String)vc.viewDet[1];
		if(objMap!=null && objMap.isEmpty()==false)
		{
			ViewConfig destVC = ZDBCacheAPI.getConfig(objMap.get(srcViewId), req);
			viewName = (String)destVC.viewDet[1];
		}
		TempDBIdNameHolder viewHldr = new TempDBIdNameHolder(srcViewId, viewName);
		return fc.copyFormula(viewHldr, formulaCols);
	}
	
	/**
	 * Types 1 to 5 and 7 count as one report, 6 as one query table, and any other type, such as
	 * widget type 8, as neither. For example, type 6 sends {NO_OF_REPORTS 0, NO_OF_QT 1} for dbID.
	 * The row count for type 0 is computed only when data was copied and is not sent.
	 */
	private void updateDBResources(Long viewId, boolean copyData,Integer type,Long dbID) throws Exception
	{
		Long zuid = ZDBZIDUtil.getZUIDFromObjId(viewId, req);
		
		int qtCnt=0;
		int dbCnt=0;
		int rptCnt=0;
		long rowCnt = 0;
		ViewConfig vc = ZDBCacheAPI.getConfig(viewId, req);

		switch(type)
		{
			case 1 :
			case 2 :
			case 3 :
			case 4 :
			case 5 :
			case 7 :
				rptCnt = 1;
				break;			
			case 6 : 
				qtCnt = 1;
				break;
			case 0 :
				rowCnt = copyData?ZDBUserDBDetails.getRowCountForTables(viewId.toString(),false):0;
				break;
		}
		ZRResource.updateDBResource(
										new Object[][] {
																{"NO_OF_REPORTS",rptCnt},
																{"NO_OF_QT",qtCnt}
									   }, dbID
									);
	}

	/**
	 * Template table graph, used when sorting tables and query tables by dependency.
	 */
	private ZRGraphModel getGraphModel() throws Exception
	{
		DBConfig dbc = (DBConfig)ZDBCacheAPI.getDBConfig(templateDBId, req);
		return dbc.getGraphModel(); 
	}

	/**
	 * Maps each formula name to the names it depends on. compare returns 1 when o1 depends on o2
	 * directly or through a chain, and 0 otherwise; it never returns a negative value. Mutual
	 * dependency throws FORMULA_CYCLIC_DEPENDENCY_ERROR with both names.
	 */
	static class DepFormulacomparator implements Comparator
	{
		Map<String, Set<String>> dependentFormula = null;
		private ZDBCopyReportUtil.FormVisitor formVisitor = null;

		DepFormulacomparator(Map<String, Set<String>> dependentFormula,ZDBCopyReportUtil.FormVisitor visitor)
		{
			this.dependentFormula = dependentFormula;
			this.formVisitor = visitor;
		}

		/**
		 * Depth-first search: with A depending on {B} and B on {C}, isDependent(deps of A, "C")
		 * misses C in {B}, recurses into {C} and returns true.
		 */
		private boolean isDependent(Set<String> set, String toCompare)
		{
			if(set==null)
				return false;
			if(set.contains(toCompare))
				return true;
			Iterator<String> ite = set.iterator();
			while(ite.hasNext())
			{
				if(isDependent(dependentFormula.get(ite.next()), toCompare))
				{
					return true;
				}
			}
			return false;
		}

		public int compare(Object o1, Object o2)
		{
			String base = formVisitor.getFormulaName(o1);
			String toc = formVisitor.getFormulaName(o2);
			if(base.equals(toc))
			{
				return 0;
			}
			// Example: compare(A, C) with the chain above finds A depends on C; C has no entry, so
			// no cycle is found and 1 is returned, placing A after C.
			boolean isDependent =  isDependent(dependentFormula.get(base),toc);
			if(isDependent)
			{
				boolean isCyclic = isDependent(dependentFormula.get(toc), base);
				if(isCyclic)
				{
					throw new ZDBException(FORMULA_CYCLIC_DEPENDENCY_ERROR,new Object[]{base,toc}, null);
				}
				return 1;
			}
			else
			{
			  return 0;
			}
		}
	}

	/**
	 * Two tables, or two query tables, are ordered by the table graph and then by creation time.
	 * Any other pair is ordered by the position of its types in objOrder and then by creation
	 * time. A type absent from objOrder has index -1 and sorts first.
	 */
	public static class ZDBObjectsOrderComparator implements Comparator<Long> {
		
		List<Integer> objOrder = null;
		private ZRGraphModel graphModel = null;
		private ZDBRequest req = null;
		
		public ZDBObjectsOrderComparator(List<Integer> objOrder, ZRGraphModel graphModel, ZDBRequest req) {
			this.objOrder = objOrder;
			this.graphModel = graphModel;
			this.req = req;
		}
		
		public int compare(Long obj1,Long obj2) {
			try {
				ViewConfig vc1 =  ZDBCacheAPI.getConfig(obj1, req);
				ViewConfig vc2 =  ZDBCacheAPI.getConfig(obj2, req);
				Integer obj1Type = (Integer)vc1.viewDet[8];
				Integer obj2Type = (Integer)vc2.viewDet[8];
				// viewDet[23] is read as the creation time and viewDet[4] as the table id; both
				// must be Longs.
				Long obj1CreatedTime = (Long)vc1.viewDet[23];
				Long obj2CreatedTime = (Long)vc2.viewDet[23];
				
				/*Sort LookupTables (QueryTable and Table) by their Dependencies*/
				Integer[] lookupTypes = {0 , 6};
				List<Integer> lookupTypesList = Arrays.asList(lookupTypes);
				if(lookupTypesList.contains(obj1Type) && lookupTypesList.contains(obj2Type) && obj1Type.equals(obj2Type))
				{
					Long tabId1 = (Long)vc1.viewDet[4];
					Long tabId2 = (Long)vc2.viewDet[4];
					// When isChild(graph, tab1, tab2) holds, obj1 goes first; the reverse check
					// puts obj2 first; otherwise the older object goes first.
					boolean obj1Parent = ZRGraphUtil.isChild(graphModel, tabId1, tabId2);
					if(obj1Parent)
					{
						return -1;
					}
					boolean obj2Parent = ZRGraphUtil.isChild(graphModel, tabId2, tabId1);
					if(obj2Parent)
					{
						return 1;
					}
					return obj1CreatedTime.compareTo(obj2CreatedTime);
				}
				else
				{
					// If objOrder were [0, 6, 1], comparing type 1 with type 6 gives index 2
					// against 1, which is positive, so the query table sorts first.
					int i = Integer.valueOf(objOrder.indexOf(obj1Type)).compareTo(objOrder.indexOf(obj2Type));
					if(i!=0)
					{
						return i;
					}
					return obj1CreatedTime.compareTo(obj2CreatedTime);
				}
			} catch(Exception ex) {
				LOGGER.log(Level.INFO,"Error in Sorting Objects by order",ex);
				// No exception escapes the sort: a failed lookup is logged and obj1 is placed
				// after obj2.
				return 1;
			}
		}
	}


	/**
	 * Validates the source view's aggregate formulas against the destination through
	 * MultiConnFormulaValidateVistor, then copies the valid ones. The visitor parameter shadows
	 * the field and is used only for validation; copyFormula uses the field. Returns an empty map
	 * when nothing is valid.
	 */
	public Map<String, Long> copyAggrFormulae(long srcViewId, long destViewId, TemplateVisitor visitor) throws Exception {
		Map<String, Long> formulaMap = new HashMap<String,Long>();
		ZDBCacheAPI.setDBConfigModified(destDBID, req);
		ViewConfig vc = ZDBCacheAPI.getConfig(srcViewId, req);
		FormulaValidationVisitor formulaVistor = new MultiConnFormulaValidateVistor(req, destDBID, visitor);
		ArrayList<String> aggFormulaList = ZDBCopyReportUtil.getValidAggFormulas(vc,destViewId,formulaVistor, req);
		RequestLogUtil.addToAddtnlLogParams(req,"Valid agg Formulas in the table"+aggFormulaList.toString());
		if(aggFormulaList.isEmpty()==false) {
			formulaMap = copyFormula(srcViewId, aggFormulaList);
		}
		return formulaMap;
	}
}
