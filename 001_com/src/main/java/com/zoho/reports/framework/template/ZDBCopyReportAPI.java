/*
 * Copies views, tables and formula columns from a source database into a destination database, or
 * within one database. Request-level entry points resolve both databases and the view list,
 * optionally expand each view to its dependents, and check a copy key. They then build a
 * TemplateVisitor, a ZDBCopyReportHandler and a ZDBTemplateCreator, which does the copying.
 * Formula copying first filters candidates: names already in the destination are skipped, and
 * candidates whose involved columns are missing are recorded with their missing references.
 * Accepted names build up in a list that later candidates may rely on, so candidates are ordered
 * with dependencies first, either by a comparator or by the Graph topological sort. Table copies
 * that are too large or fail too slowly are handed to a one-time scheduled task.
 */
package com.zoho.reports.framework.template;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.api.ZDBReportAPICriteria;
import com.adventnet.zoho.db.api.ZDBReportAPIServlet;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.newscheduler.DefaultTaskInputParams;
import com.adventnet.zoho.db.common.newscheduler.MandatoryJobProps;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.framework.server.locking.DBLocking;
import com.adventnet.zoho.db.framework.server.scheduler.OptJobProps;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.zoho.reports.framework.formula.ZDBFormulaConfig;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletResponse;

/**
 * Implementing the error-code and constant interfaces lets the methods use their constants, such
 * as COPY_TABLE_SCHEDULED and VIEW_NOT_PRESENT_IN_SRCDB, without a prefix.
 */
public class ZDBCopyReportAPI implements ZDBCopyReportErrorCode, SQLQueryColConstants, ZDBMetaDataConstants{

	private static final Logger LOGGER = Logger.getLogger(ZDBCopyReportAPI.class.getName());
  /**
   * Resolves the source, the destination and the views from the request, and returns the map from
   * source view id to copied view id produced by one of the two copy paths. In integration mode
   * both databases and the views arrive as ids, and each owner is derived from its database.
   * Otherwise names are resolved against the users, and the SAVEAS action makes the destination
   * the source database itself.
   */
  public static Map<Long,Long> copyReport(ZDBRequest req) throws Exception{
   
	// A missing attribute selects the name-based path; a present attribute is cast to Boolean and
	// must be true to select the id-based path.
	boolean isInteg = (req.getAttribute("ZOHO_INTEGRATION") != null && (Boolean) req.getAttribute("ZOHO_INTEGRATION")) ? true : false;
	 	Long srcDBId = null;
		Long zuId= null;
		Long destDBId=null;
		Long currentUserZuId = null;
		Long[] viewIdToCopy=null;
		boolean isCopyDependentView = false;
		if(isInteg){
			srcDBId = req.getRequiredLongParam("SRCDBID");
			zuId = ZDBZIDUtil.getZUIDFromDBId(srcDBId, req);
			destDBId = req.getRequiredLongParam("DBID");
			currentUserZuId = ZDBZIDUtil.getZUIDFromDBId(destDBId, req);
			viewIdToCopy = req.getRequiredLongParamValues("VIEWTOCOPY");
			// An absent optional flag counts as false; the same defaulting is used for the
			// dependent-view and continue-on-failure flags below.
			isCopyDependentView = (req.getOptionalBooleanParam("ZOHO_COPY_WITHDEPENDENTVIEW") != null ? req.getOptionalBooleanParam("ZOHO_COPY_WITHDEPENDENTVIEW") : false);
			// Replaces the given ids with the de-duplicated list, expanded to dependents when the
			// flag is set, keeping the order in which ids are first seen.
			viewIdToCopy = getViewIdsToCopy(srcDBId, viewIdToCopy, zuId, req, isCopyDependentView);
		}
		else{
		String dbName=(String) req.getAttribute("DBNAME");
		// The user id attribute is a string and is parsed to Long, so a non-numeric value throws
		// NumberFormatException here.
		zuId = Long.parseLong((String) req.getAttribute("ZUID"));
	  srcDBId = ZDBMetaDataUtil.getDBIDFromZuId(dbName, zuId, true);
		String destDBName="";
    // SAVEAS copies into the same database for the same user, so the owner comparison further down
    // matches and no copy key is needed.
    if((req.getParam("ZOHO_ACTION") != null) && req.getParam("ZOHO_ACTION").equals("SAVEAS")){
      destDBName=dbName;
			destDBId = srcDBId;
			currentUserZuId = zuId;
    }
	  else{
			destDBName=req.getRequiredParam("ZOHO_DATABASE_NAME");
			// The destination database is looked up by name under the current user, not under the
			// owner of the source database.
			currentUserZuId = ZDBSecurityAPI.getZUID();
			destDBId = ZDBMetaDataUtil.getDBIDFromZuId(destDBName, currentUserZuId, true);
		}
    String views=req.getRequiredParam("ZOHO_VIEWTOCOPY");
    // The whole parameter is trimmed once and then split on commas; the parts are passed to
    // trimElementsAndThrow together with the parameter name.
    String[] viewNames = views.trim().split(",");
    ZDBGeneralUtil.trimElementsAndThrow(viewNames,"ZOHO_VIEWTOCOPY", false);
    isCopyDependentView = (req.getOptionalBooleanParam("ZOHO_COPY_WITHDEPENDENTVIEW") != null ? req.getOptionalBooleanParam("ZOHO_COPY_WITHDEPENDENTVIEW") : false);
		viewIdToCopy = validateViewsandGetViewIds(srcDBId, viewNames, zuId, req, isCopyDependentView);
	}
		DBConfig dbconf = ZDBCacheAPI.getDBConfig(srcDBId, req);
		// When the source owner and the destination user differ, the request must carry the source
		// database's copy key. A different key throws COPY_REPORT_OPERATION_NOT_ALLOWED with the
		// support mail id as its argument.
		if(! ((zuId.equals(currentUserZuId))))
		{
			if(!(req.getRequiredParam("ZOHO_COPY_DB_KEY")).equals(dbconf.getCopyDBKey()))
			{
				throw new ZDBException(COPY_REPORT_OPERATION_NOT_ALLOWED,new Object[]{req.getDomainMap().getSupportMailId(req)},null);
			}
		}
		// The dependent-view path copies one view at a time and can skip failed non-table views.
		// The other path hands the whole id list to a single creator in one call.
		if(isCopyDependentView){
			boolean continueOnFailure = (req.getOptionalBooleanParam("ZOHO_CONTINUE_ONFAILURE") != null ? req.getOptionalBooleanParam("ZOHO_CONTINUE_ONFAILURE") : false);
			return copyReportWithDepViews(req, srcDBId, destDBId, viewIdToCopy, continueOnFailure, zuId);
		}else{
			return copyReport(req,srcDBId,destDBId,viewIdToCopy);
		}
  }

	/**
	 * Returns view id to view name for every requested name found in the source database. Names
	 * that are not found are simply absent from the map and are not reported.
	 */
	public static Map<Long,String> getValidViews(Long srcDBId, String[] viewNames, Long templateUserZUID) throws Exception{
		ArrayList<Object[]> result = getResultAsListOfArray(srcDBId, viewNames, templateUserZUID);
		Map<Long,String> validViews=new HashMap<Long,String>();
		for(int i=0;i<result.size();i++){
			Object[] viewDet=result.get(i);
			String viewName=(String)viewDet[0];
			Long viewId=(Long)viewDet[1];
			validViews.put(viewId, viewName);
		}
		return validViews;
	}

	/**
	 * Query rows are read as name at index 0, id at 1 and an Integer type at 2. First every
	 * non-blank requested name must appear among the returned names, otherwise
	 * VIEW_NOT_PRESENT_IN_SRCDB is thrown. Then a de-duplicated id list is built in query-row
	 * order.
	 */
	public static Long[] validateViewsandGetViewIds(Long srcDBId, String[] viewNames, Long templateUserZUID, ZDBRequest req, Boolean isCopyDependentView) throws Exception{
		ArrayList<Object[]> validViewsListObj = getResultAsListOfArray(srcDBId, viewNames, templateUserZUID);
		List<String> validViewNameList = new ArrayList<String>();
		for(Object[] viewNameObj : validViewsListObj){
			validViewNameList.add((String) viewNameObj[0]);
		}
		validateViewNames(viewNames,validViewNameList);
		ArrayList<Long> validViewIdToCopyList = new ArrayList<Long>();
		for(Object[] validViewList: validViewsListObj){
			Long viewId = (Long) validViewList[1];
			ArrayList<Long> viewIdList = new ArrayList<Long>();
			viewIdList.add(viewId);
			int type = (Integer)validViewList[2];
			// With dependents requested, a type 0 or type 6 row is replaced by whatever
			// getAllDependentViews returns for a one-element list holding its id. Every other type
			// contributes only its own id.
			if(isCopyDependentView && (type == 0 || type == 6)){
				List<Long> dependentViewIdsList = ZDBCopyReportUtil.getAllDependentViews(viewIdList, srcDBId,req);
				for(Long dependentViewId : dependentViewIdsList){
					// The contains checks on the ArrayList keep each id at its first position. For
					// example, a view that is already among an earlier table's dependents is not
					// added a second time.
					if(!(validViewIdToCopyList.contains(dependentViewId))){
						validViewIdToCopyList.add(dependentViewId);
					}
				}
			}
			else{
				if(!(validViewIdToCopyList.contains(viewId)))
				{
					validViewIdToCopyList.add(viewId);
				}
			}
		}
		Long[] vArr = new Long[validViewIdToCopyList.size()];
		Long[] viewIdToCopy = validViewIdToCopyList.toArray(vArr);
		return viewIdToCopy;
	}

	/**
	 * Works like validateViewsandGetViewIds but starts from ids, reads each type from the cached
	 * view config and keeps the order of viewIds. No name validation happens here.
	 */
	public static Long[] getViewIdsToCopy(Long srcDBId, Long[] viewIds, Long templateUserZUID, ZDBRequest req, Boolean isCopyDependentView) throws Exception{
		ArrayList<Long> validViewIdToCopyList = new ArrayList<Long>();
		for(Long viewId : viewIds){
			ArrayList<Long> viewIdList = new ArrayList<Long>();
			viewIdList.add(viewId);
			int type = ZDBCacheAPI.getConfig(viewId, req).getViewType();
			if(isCopyDependentView && (type == 0 || type == 6)){
				List<Long> dependentViewIdsList = ZDBCopyReportUtil.getAllDependentViews(viewIdList, srcDBId,req);
				for(Long dependentViewId : dependentViewIdsList){
					if(!(validViewIdToCopyList.contains(dependentViewId))){
						validViewIdToCopyList.add(dependentViewId);
					}
				}
			}
			else{
				if(!(validViewIdToCopyList.contains(viewId)))
				{
					validViewIdToCopyList.add(viewId);
				}
			}
		}
		Long[] vArr = new Long[validViewIdToCopyList.size()];
		Long[] viewIdToCopy = validViewIdToCopyList.toArray(vArr);
		return viewIdToCopy;
	}

	/**
	 * A single visitor, handler and creator copy every id in one copyZDBObjects call, and the
	 * method returns that call's source-to-destination map.
	 */
	public static Map<Long,Long> copyReport(ZDBRequest req,Long srcDBId,Long destDBId,Long[] viewIdsToCopy) throws Exception{

	TemplateVisitor visitor = ZDBCopyReportUtil.getVisitor(destDBId, req);
	String suffix = req.getOptionalParameter("SUFFIX", 50);
	// The optional suffix is prefixed with an underscore before it reaches the visitor, so
	// SUFFIX=copy becomes "_copy".
	if(suffix != null){
	  visitor.setSuffix("_"+suffix);
	}
	ZDBCopyReportHandler handler = new ZDBCopyReportHandler(srcDBId, destDBId, req);
	ZDBTemplateCreator tc = new ZDBTemplateCreator(srcDBId,destDBId,req,visitor,Boolean.TRUE,handler);
	return tc.copyZDBObjects(getObjsList(viewIdsToCopy));
	}

	/**
	 * Copies views one at a time in a fixed order. Tables and type 6 views that are copied are
	 * tracked, so later views get the growing runningTblIds list and the child-table subtypes can
	 * be updated at the end. Source ids map to destination ids, or to null for views skipped after
	 * a failure.
	 */
	public static Map<Long,Long> copyReportWithDepViews(ZDBRequest req,Long srcDBId,Long destDBId,Long[] viewIdsToCopy, boolean continueOnFailure, Long templateUserZUID) throws Exception{
		ArrayList<Long> viewIds = new ArrayList<Long>(Arrays.asList(viewIdsToCopy));
		HashMap<Long,Long> srcDestMap = new HashMap<Long, Long>();
		
		DBConfig db = ZDBCacheAPI.getDBConfig(destDBId, req);
		// The payment allowance for the whole list is checked against the destination database
		// before anything is copied.
		ZDBPaymentAPI.isCopyViewsAllowed(req.getZUID(), destDBId, viewIds, false, req,db.getCreatedByService());
		
		// The comparator, given the source graph model, fixes the copy sequence. Because
		// runningTblIds grows as tables are copied, this order decides which tables a later view
		// finds in the list.
		Collections.sort(viewIds, new ZDBTemplateCreator.ZDBObjectsOrderComparator(ZDBCopyReportUtil.getObjsOrder(),ZDBCacheAPI.getDBConfig(srcDBId, req).getGraphModel(),req));
		RequestLogUtil.addToAddtnlLogParams(req,"Copy Reports Details :: Source DB = "+srcDBId+", Destination DB = "+ destDBId+" View to be copied = "+ viewIds);
	  ArrayList<Long> destViewIds = new ArrayList<Long>();
		// Type 0 and type 6 objects already in the destination are looked up by name in the source
		// database. The table ids of the same-named source objects are added to runningTblIds.
		ArrayList<Object[]> existingTblAndQTInfo = ZDBMetaDataAPI.getTableAndViewForDB(destDBId,new Integer[]{0,6});
		ArrayList<Long> runningTblIds = new ArrayList<Long>();
		if(existingTblAndQTInfo!=null && !existingTblAndQTInfo.isEmpty()){
			String[] existingTblAndQTArr = new String[existingTblAndQTInfo.size()];
			for(int i=0;i<existingTblAndQTInfo.size();i++)
			{
				Object[] info=existingTblAndQTInfo.get(i);
				existingTblAndQTArr[i]=(String)info[0];
			}
			ArrayList<Object[]> validViewsListObj = getResultAsListOfArray(srcDBId, existingTblAndQTArr, templateUserZUID);
			for(Object[] arr:validViewsListObj){
				Long objId=(Long)arr[1];
				ViewConfig vc = ZDBCacheAPI.getConfig(objId,req);
				runningTblIds.add(vc.getTableId());
			}
		}
		else{
			// When the destination has no such objects, the list starts with -1L instead of being
			// left empty.
			runningTblIds.add(-1L);
		}

		for(int i=0;i<viewIds.size();i++){
			Long srcViewId=viewIds.get(i);
			ViewConfig vc = ZDBCacheAPI.getConfig(srcViewId,req);
			Object[] viewDet = vc.viewDet;	
			int type = (Integer) viewDet[8];	
			// Type 8 views are skipped completely and get no entry in srcDestMap.
			if(type!=8)
			{
				Long destViewId=null;
				boolean isTable = (type == 0)?true:false;
				try{
					// Each view gets a fresh handler, visitor and creator, but every handler is
					// given the same runningTblIds list object.
					ZDBCopyReportHandler handler = new CopyReportsHandlerForInteg(srcDBId, destDBId, req); 
					handler.setRunningTabIds(runningTblIds);
					TemplateVisitor visitor = ZDBCopyReportUtil.getVisitor(destDBId, req);
					String suffix = req.getOptionalParameter("SUFFIX", 50);
					if(suffix != null){
						visitor.setSuffix("_"+suffix);
					}
					ZDBTemplateCreator tc = new ZDBTemplateCreator(srcDBId,destDBId,req,visitor,Boolean.TRUE,handler);
					destViewId = tc.copyZDBObject(srcViewId, isTable);
					srcDestMap.put(srcViewId,destViewId);
					// Only type 0 and type 6 copies feed destViewIds, which is passed to
					// updateSubTypesInChildTbls after the loop, and their source table ids are
					// added to runningTblIds.
					if(isTable || type == 6){
						destViewIds.add(destViewId);
						runningTblIds.add(vc.getTableId());
					}
					RequestLogUtil.addToAddtnlLogParams(req,":: "+" Success -  Source Id : "+srcViewId+" - Dest Id  : " +destViewId+" :: ");
				}catch(Exception ex){
					RequestLogUtil.addToAddtnlLogParams(req,":: "+" Error -  Source Id : "+srcViewId+" - Dest Id  : " +destViewId+" :: ");
					// A ZDBException on a non-table view with continueOnFailure set is recorded as
					// a null mapping and the loop moves on. For example, a failed chart is
					// skipped. A failing table, or any other kind of exception, moves every view
					// copied so far to trash and rethrows.
					if(ex instanceof ZDBException){
						if(!isTable && continueOnFailure){
							srcDestMap.put(srcViewId, null);
						}else{
							delAllCopiedViewsOnFailure(req,srcDestMap);
							throw ex;
						}
					}else{
						delAllCopiedViewsOnFailure(req,srcDestMap);
						throw ex;
					}
				}
			}
		}
		// Runs once, after all views have been copied, over the destination ids of the copied
		// tables and type 6 views.
		ZDBCopyReportUtil.updateSubTypesInChildTbls(destDBId, req, destViewIds);
		return srcDestMap;
	}

	/**
	 * Moves every copied destination object in srcDestMap to trash inside its own new transaction,
	 * so the cleanup does not share the transaction of the failed copy.
	 */
	public static void delAllCopiedViewsOnFailure(final ZDBRequest req, final HashMap<Long,Long> srcDestMap) throws Exception{
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){
			@Override
			public boolean executeCode(Object callBackData) throws Exception{
					// Null values mark views that were skipped after a failure, so there is
					// nothing to remove for them.
					for(Long srcId: srcDestMap.keySet()){
						Long destId = srcDestMap.get(srcId);
						if(destId==null){
							continue;
						}
						try{
							// Any exception from loading the config or from moving an object to
							// trash is logged, and the loop continues, so one failed removal does
							// not stop the others.
							ZDBCacheAPI.getConfig(destId, req);
							ZDBMetaDataAPI.moveObjectToTrash(destId, new HashMap<Long,HashMap<String,String>>(), false, "", req, true,true);
						}catch(Exception ex){
							RequestLogUtil.logException(req, ex, true);
						}
					}
					return true;
			}
		},null);
	}


	/**
	 * Copies a table under a new name within the same database and returns the new object id.
	 * Large data copies are scheduled or refused before any work is done. The copy itself runs in
	 * a new transaction with a timeout taken from settings. Some errors after that timeout are
	 * turned into a scheduled retry.
	 */
	public static long copyTable(final Long viewIdToCopy, final String viewName, final String desc, boolean hugeDataCopy, final Long srcDBId, final boolean copyLookup, final boolean copyData, final Long folderId, final ZDBRequest req, final HttpServletResponse response) throws Exception{
		Map hm = new HashMap();
		ZDBMetaDataUtil.checkObjectNameExists(viewName, srcDBId);
		final Long zuId = ZDBZIDUtil.getZUIDFromDBId(srcDBId, req);
		Long tableId = ZDBMetaDataUtil.getTableIdForObjectId(viewIdToCopy);
		// The row count comes from a query on the source table; a null result is treated as zero
		// rows.
		Long tableRowCount = (Long)SQLQueryAPI.getFirstValue("ZRGetUserTableRowCount",new Object[][]{{"TABLEID",tableId},{"CREATEDSERVICE",ZDBMetaDataAPI.SERVICE_ARRAY}}, new RptSQLAdapter(tableId));
			tableRowCount = ((tableRowCount != null) ? tableRowCount : 0L);
    if(copyData){
    	ZDBPaymentAPI.isNewRowAllowed(zuId,tableRowCount,true,srcDBId,req);
    }
		// The limit is read from settings with a default of "200000". With the default, a
		// 250000-row copy that includes data is either scheduled, when hugeDataCopy is set, or
		// rejected. Copies without data skip this limit.
		if(tableRowCount >= Long.parseLong(ZDBGlobalSettings.get("copy.table.rowcount.limit","200000")) && copyData){
			if(hugeDataCopy){
				scheduleCopyTable(viewIdToCopy, viewName, desc, srcDBId, copyLookup, copyData, folderId.toString());
				// Scheduling ends the call with COPY_TABLE_SCHEDULED, so callers receive an
				// exception instead of an id.
				throw new ZDBException(COPY_TABLE_SCHEDULED, null, null);
			}else{
				throw new ZDBException(COPY_TABLE_ROW_EXCEEDS, null, null);
			}
		}
		// The start time is taken before the transaction begins, so the elapsed time measured in
		// the catch block covers the whole copy attempt.
		final Long startTime = System.currentTimeMillis();
    TemplateVisitor visitor = ZDBCopyReportUtil.getVisitor(srcDBId, req);
		// Source and destination are both srcDBId, which keeps the copy inside one database.
		final ZDBCopyReportHandler handler = new ZDBCopyReportHandler(srcDBId, srcDBId, req); 
    final ZDBTemplateCreator tc = new ZDBTemplateCreator(srcDBId,srcDBId,req,visitor,Boolean.TRUE,handler);
  
		// executeCode can only return a boolean, so the new object id is passed out through the
		// map hm.
		ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction(){
			public boolean executeCode(Object callBackData) throws Exception{
				try{
					hm.put("desOBJId",tc.copytable(viewIdToCopy, viewName, desc, copyLookup, copyData, folderId, response));
					return true;
				}catch(Exception ex){
					// Only SQLException and NullPointerException lead to the timeout check. The
					// timeout setting is in seconds; for example, 120 means the attempt must have
					// run longer than 120000 ms before the copy is scheduled and
					// COPY_TABLE_TIMEOUT is thrown. All other failures are rethrown unchanged.
					if((ex instanceof SQLException) || (ex instanceof NullPointerException)){
						Long endTime = System.currentTimeMillis();
						// This setting is parsed with no default. It is the same value that sets
						// the transaction timeout below.
						int timeout = Integer.parseInt(ZDBGlobalSettings.get("slow.query.copy.table.trans.timeout"));
						if((endTime - startTime) > (timeout * 1000)){
							scheduleCopyTable(viewIdToCopy, viewName, desc, srcDBId, copyLookup, copyData, folderId.toString());    
							throw new ZDBException(COPY_TABLE_TIMEOUT, null, null);
						}
					}
					throw ex;
				}
			}
		};

		ZDBPackageAccessUtil.invokeInNewTransaction(iit, null, Integer.parseInt(ZDBGlobalSettings.get("slow.query.copy.table.trans.timeout")));
		// Returns the id stored by the callback; the transaction call either completes that
		// callback or throws.
		return (Long)hm.get("desOBJId");
	}

	/**
	 * Creates a one-time scheduled copy task for the table. Every input is stored as a string,
	 * with the view id as the unique parameter, and the schedule is created in its own new
	 * transaction.
	 */
	public static void scheduleCopyTable(Long viewIdToCopy, String viewName, String desc, Long srcDBId, boolean copyLookup, boolean copyData, String folderId) throws Exception{
		// 300000 ms is the five-minute delay passed to the one-time scheduler name.
		long fiveMins = 300000L;
		String schedulerName = ZDBSchedulerUtil.getOneTimeSchedulerName(fiveMins);
		// Booleans are stored through Boolean.toString as "true" or "false", and the ids through
		// toString, so the task must parse them back.
		DefaultTaskInputParams uniqDtIp = new DefaultTaskInputParams(viewIdToCopy.toString(), "VIEWID", "java.lang.String");
		ArrayList additionaldtIpList = new ArrayList();
		DefaultTaskInputParams dtIp1 = new DefaultTaskInputParams(viewName, "VIEWNAME", "java.lang.String");
		additionaldtIpList.add(dtIp1);
		DefaultTaskInputParams dtIp2 = new DefaultTaskInputParams(desc, "DESCRIPTION", "java.lang.String");
		additionaldtIpList.add(dtIp2);
		DefaultTaskInputParams dtIp3 = new DefaultTaskInputParams(srcDBId.toString(), "DBID", "java.lang.String");
		additionaldtIpList.add(dtIp3);
		DefaultTaskInputParams dtIp4 = new DefaultTaskInputParams(Boolean.toString(copyData), "COPYDATA", "java.lang.String");
		additionaldtIpList.add(dtIp4);
		DefaultTaskInputParams dtIp5 = new DefaultTaskInputParams(Boolean.toString(copyLookup), "COPYLOOKUP", "java.lang.String");
		additionaldtIpList.add(dtIp5);
		DefaultTaskInputParams dtIp6 = new DefaultTaskInputParams(folderId, "FOLDERID", "java.lang.String");
		additionaldtIpList.add(dtIp6);
		// The job runs for the owner of the source database, found with a null request, and uses
		// the task name and class held in COPY_VIEW_CLASS_DETAILS.
		final MandatoryJobProps mjp = ZDBSchedulerUtil.getMandatoryJobProps(COPY_VIEW_CLASS_DETAILS, uniqDtIp, additionaldtIpList, schedulerName, true, Long.valueOf(ZDBZIDUtil.getZUIDFromDBId(srcDBId, null)), null);
		final OptJobProps ojp = null;
		ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction(){
			public boolean executeCode(Object callBackData) throws Exception{
				ZDBSchedulerUtil.deleteIfExistAndCreateNewSchedule(mjp, ojp);
				return true;
			}
		};
		ZDBPackageAccessUtil.invokeInNewTransaction(iit, null);
	}

	/**
	 * Copies the named formula columns of one table from a source database to a destination
	 * database and returns formula column name to new formula id. In integration mode the ids and
	 * names come directly from parameters. Otherwise the table and its database come from
	 * getTableDetails, and the destination is resolved by name under the current user.
	 */
	public static Map<String,Long> copyFormula(ZDBRequest req) throws Exception{
		boolean isInteg = (req.getAttribute("ZOHO_INTEGRATION") != null && (Boolean) req.getAttribute("ZOHO_INTEGRATION")) ? true : false;
		Long srcDBId = null;
		Long destDBId = null;
		Long viewId = null;
		String[] formulaColNames = null;
		List<String> cols = null;
		if(isInteg){
			srcDBId=req.getRequiredLongParam("SRCDBID");
			destDBId=req.getRequiredLongParam("DBID");
			viewId=req.getRequiredLongParam("TABLEOBJID");
			formulaColNames = req.getRequiredParamValues("FORMULACOLUMN");
		}
		else{
			Object[] details=ZDBReportAPIServlet.getTableDetails(req, true, false);
			srcDBId=(Long)details[2];
			viewId=(Long)details[0];
			String destDBName=req.getRequiredParam("ZOHO_DATABASE_NAME");
			Long currentUserZuId = ZDBSecurityAPI.getZUID();
			destDBId = ZDBMetaDataUtil.getDBIDFromZuId(destDBName, currentUserZuId, true);
			String formulaCols = req.getRequiredParam("ZOHO_FORMULATOCOPY");
			formulaColNames = formulaCols.trim().split(",");
			ZDBGeneralUtil.trimElementsAndThrow(formulaColNames, "ZOHO_FORMULATOCOPY", false);
		}
		// The same start time string is passed to both the lock and the unlock call, so the two
		// calls match.
		String startDateTime=DBLocking.getCurrentDateTimeAsString();
		try{
			// A DDL lock is taken on the table before the key check and the copy, using the
			// request's action parameter.
			DBLocking.ddldmlLockCheckAndLock("DDL", true , viewId , req.getRequiredParam("ZOHO_ACTION"), req,startDateTime);
			cols = Arrays.asList(formulaColNames);
			DBConfig dbconf = ZDBCacheAPI.getDBConfig(srcDBId, req);
			// Unlike copyReport, the copy key is required here even when the source and
			// destination owners are the same.
			if(!(req.getRequiredParam("ZOHO_COPY_DB_KEY")).equals(dbconf.getCopyDBKey()))
			{
				throw new ZDBException(COPY_REPORT_OPERATION_NOT_ALLOWED,new Object[]{req.getDomainMap().getSupportMailId(req)},null);
			}
			Map<String,Long> colVsFormulaId=copyFormula(srcDBId, destDBId, viewId, cols, req);
			return colVsFormulaId;
		}
		finally{
			// The finally block releases the DDL lock whether the copy returned or threw.
			DBLocking.ddldmlLockCheckAndLock("DDL", false , viewId , req.getRequiredParam("ZOHO_ACTION"), req,startDateTime);
		}   
	}

	/**
	 * Builds a creator with Boolean.FALSE as its fourth argument, where the report copies pass
	 * TRUE, and lets it copy the listed formula columns of viewId.
	 */
	public static Map<String,Long> copyFormula(Long srcDBId,Long destDBId,Long viewId, List<String> formulaCloumnNames, ZDBRequest req) throws Exception{ 
		TemplateVisitor visitor = ZDBCopyReportUtil.getVisitor(destDBId, req);
		ZDBCopyReportHandler handler = new ZDBCopyReportHandler(srcDBId, destDBId, req);
		ZDBTemplateCreator tc = new ZDBTemplateCreator(srcDBId,destDBId,req,visitor,Boolean.FALSE,handler);
		return tc.copyFormula(viewId, formulaCloumnNames);
	}

	/**
	 * Copies the given views with SimilarTableVisitor and SimilarViewsCreationHandler, which
	 * receive both the reference table and the current table. The database id is taken from
	 * viewDet[6] of the current table.
	 */
	public static Object[] createSimilarViews(ZDBRequest req,List<Long> viewIdToCopy,Long refTblObjId, Long currentTblObjId) throws Exception
	{
		ViewConfig vc = ZDBCacheAPI.getConfig(currentTblObjId , req);
		Long dbId = (Long)vc.viewDet[6];

		boolean isCopyCustomFormula = req.getRequiredBooleanParam("ISCOPYCUSTOMFORMULA");

		TemplateVisitor visitor = new SimilarTableVisitor(req,dbId, refTblObjId, currentTblObjId );

		ZDBCopyReportHandler handler = new SimilarViewsCreationHandler(dbId ,req , (SimilarTableVisitor)visitor);

		ZDBTemplateCreator tc = new ZDBTemplateCreator(dbId, req, visitor, Boolean.TRUE, isCopyCustomFormula, handler);

		Map copiedIdsMap = tc.copyZDBObjects(viewIdToCopy);

		Map missingViewDetMap = tc.getMissingViewsVsErrDetMap();
		
		ArrayList<Long> missingWidgetIds = tc.getMissingWidgetIds();
		HashSet<Long> widgetIdsSet = tc.getWidgetIdsSet();
		// Callers read the result by position: 0 is the copied id map, 1 the missing views with
		// their error details, 2 the missing widget ids, and 3 the widget id set.
		return new Object[]{copiedIdsMap , missingViewDetMap, missingWidgetIds, widgetIdsSet};
	}

	/**
	 * Collects the formula names of the reference table that can be rebuilt on the current table
	 * and copies them in one call. It returns the missing-reference map and the accepted names, in
	 * that order.
	 */
	public static Object[] copySimilarTableFormula(ZDBRequest req , Long refTblObjId, Long currentTblObjId) throws Exception{
		List<String> cols = new ArrayList<String>();
		Map missingFormulaVsErrorDetMap = new  HashMap();
		ViewConfig refVC = ZDBCacheAPI.getConfig(refTblObjId , req);
		ViewConfig currentVC = ZDBCacheAPI.getConfig(currentTblObjId , req);
		Long dbId = (Long)refVC.viewDet[6];
		int objType = (Integer)currentVC.viewDet[8];

		boolean isCopyCustomFormula = req.getRequiredBooleanParam("ISCOPYCUSTOMFORMULA");
		boolean isCopyAggFormula = req.getRequiredBooleanParam("ISCOPYAGGFORMULA");

		// Custom formulas are considered only when viewDet[8] of the current table is 0; aggregate
		// formulas are considered for any type.
		if((isCopyCustomFormula) && (objType == 0)){
			checkAndAddCustomFormNamesInList( refVC,  currentVC,  cols,  missingFormulaVsErrorDetMap,  req);
		}

		if(isCopyAggFormula){
			// Passing false means multi-table aggregate formulas are validated by parsing instead
			// of being skipped.
			checkAndAddAggFormNamesInList( refVC,  currentVC,  cols,  missingFormulaVsErrorDetMap,  req, false, null);
		}

		// The creator is built only when at least one formula was accepted.
		if(!cols.isEmpty()){
			TemplateVisitor visitor = new SimilarTableVisitor(req,dbId, refTblObjId, currentTblObjId);
			ZDBCopyReportHandler handler = new SimilarViewsCreationHandler(dbId ,req , (SimilarTableVisitor)visitor);
			ZDBTemplateCreator tc = new ZDBTemplateCreator(dbId, req, visitor, Boolean.FALSE, isCopyCustomFormula, handler);
			tc.copyFormula(refTblObjId, cols);
		}
		return new Object[]{missingFormulaVsErrorDetMap , cols};
	}

	//copy formulas for all matching tables
	public static Object[] copySimilarTableFormula(ZDBRequest req , Map matchingTables) throws Exception
	{
		List<String> colsCreated = new ArrayList<String>();//formula created in each iteration is added to this list and returned
		// A single map is shared by all tables and keyed by formula name, so a later table's entry
		// replaces an earlier one with the same name.
		Map missingFormulaVsErrorDetMap = new  HashMap();
		boolean isCopyCustomFormula = req.getRequiredBooleanParam("ISCOPYCUSTOMFORMULA");
		boolean isCopyAggFormula = req.getRequiredBooleanParam("ISCOPYAGGFORMULA");
		// Each key is a reference table id, and its value is the matching current table id.
		for(Object refTblObjId : matchingTables.keySet())
		{
			List<String> cols = new ArrayList<String>();
			Long currentTblObjId = (Long)matchingTables.get(refTblObjId);
			ViewConfig refVC = ZDBCacheAPI.getConfig((Long)refTblObjId , req);
			ViewConfig currentVC = ZDBCacheAPI.getConfig(currentTblObjId , req);
			Long dbId = (Long)refVC.viewDet[6];
			int objType = (Integer)currentVC.viewDet[8];
			if((isCopyCustomFormula) && (objType == 0)){
				checkAndAddCustomFormNamesInList( refVC,  currentVC,  cols,  missingFormulaVsErrorDetMap,  req);
			}
			if(isCopyAggFormula){
				// Passing true skips multi-table aggregate formulas for every table pair in this
				// batch.
				checkAndAddAggFormNamesInList( refVC,  currentVC,  cols,  missingFormulaVsErrorDetMap,  req, true, null);
			}
			if(!cols.isEmpty()){
				TemplateVisitor visitor = new SimilarTableVisitor(req,dbId, (Long)refTblObjId, currentTblObjId);
				ZDBCopyReportHandler handler = new SimilarViewsCreationHandler(dbId ,req , (SimilarTableVisitor)visitor);
				ZDBTemplateCreator tc = new ZDBTemplateCreator(dbId, req, visitor, Boolean.FALSE, isCopyCustomFormula, handler);
				tc.copyFormula((Long)refTblObjId, cols);
			}
			// Names from every table are appended, so a formula copied to several tables appears
			// once for each table.
			colsCreated.addAll(cols);
		}
		return new Object[]{missingFormulaVsErrorDetMap, colsCreated};
	}

	/**
	 * Sorts the reference view's columns so that dependencies come first, then adds to cols each
	 * formula column that is not yet in the destination and whose involved columns are all
	 * available there. Names accepted earlier count as available.
	 */
	private static void checkAndAddCustomFormNamesInList(ViewConfig refVC, ViewConfig destVC, List<String> cols, Map missingFormulaVsErrorDetMap, ZDBRequest req) throws Exception{
		ArrayList<Object[]> colList = refVC.viewCols;
		Long dbId = (Long)refVC.viewDet[6];
		Map<String, Set<String>> dependentFormulaMap = getColNameVsDepColsMap(colList, dbId);
		// The column list of the reference config is sorted in place. The lock makes this sort
		// exclusive with other code that synchronizes on the same list.
		synchronized(colList){
			Collections.sort(colList, new ZDBTemplateCreator .DepFormulacomparator(dependentFormulaMap, new ZDBCopyReportUtil.ArrFormVisitor()));
		}
		FormulaValidationVisitor fVisitor = new FormulaValidationVisitor(req, destVC.getDBID());
		FormulaVisitor formVisitor = new FormulaVisitor(fVisitor, new TempDBIdNameHolder((Long)refVC.viewId, refVC.getDisplayName()), req);
		for(Object[] customForm : colList){
			// Only columns with a non-null value at index 19 are candidates. Because cols is
			// passed in, a formula can depend on one accepted earlier in this loop, which is why
			// the sort above must put dependencies first.
			if(((customForm[19] != null)) && !checkIfFormulaAlreadyExists(destVC, customForm) && checkIfInvColsExistInDestTable((Long)destVC.viewDet[6],destVC,customForm, cols,false, missingFormulaVsErrorDetMap, req, formVisitor, true)){
				cols.add((String)customForm[2]);
				// The validation visitor is updated after each acceptance, so later formulas are
				// validated with the current list.
				fVisitor.setCurFormulaList(cols);
			}
		}
	}

	/**
	 * Directed graph over the indices 0 to V-1, used to order formulas so that each comes after
	 * the formulas it depends on.
	 */
	public static class Graph{
		private int V;
		/**
		 * One adjacency list per vertex; an edge from v to w means formula v depends on formula w.
		 */
		private LinkedList<Integer> adj[]; 
		Graph(int v){
			V = v;
			adj = new LinkedList[v];
			for(int i=0; i< v; i++){
				adj[i] = new LinkedList();
			}
		}
		/**
		 * Duplicate edges are kept; the visited flags make them harmless during the sort.
		 */
		void addEdge(int v, int w){ 
			adj[v].add(w); 
		}

		/**
		 * Depth-first visit that pushes v only after all vertices reachable from it have been
		 * pushed. Because v is marked visited before recursion, a cycle ends instead of looping
		 * forever.
		 */
		void topologicalSortUtil(int v, boolean visited[], Stack stack){
			visited[v] = true;
			Integer i;
			Iterator<Integer> it = adj[v].iterator();
			while (it.hasNext()){
				i = it.next();
				if(!visited[i])
					topologicalSortUtil(i, visited, stack);
			}
			stack.push(new Integer(v));
		}
		/**
		 * The result has dependencies below their dependents. Example: with A=0 depending on B=1
		 * and edge 0→1, visiting 0 pushes 1 and then 0, giving the stack [1, 0] with 0 on top.
		 * Vertices without edges are pushed in index order.
		 */
		Stack topologicalSort(){
			Stack stack = new Stack();
			boolean visited[] = new boolean[V];
			for(int i = 0; i < V; i++)
				visited[i] = false;
			for(int i = 0; i< V; i++){
				if(visited[i] == false)
					topologicalSortUtil(i, visited, stack);
			}
			return stack;
		}
	}
	/**
	 * Returns aggFormList reordered so that each aggregate formula comes after the aggregate
	 * formulas in the same list that it references. References to formulas outside the list add no
	 * edge.
	 */
	public static ArrayList<Object[]> sortedList(ArrayList<Object[]> aggFormList, ViewConfig refVC, ZDBRequest req) throws Exception{
		ArrayList<Object[]> sortedAggFormList = new ArrayList<Object[]>();
		ArrayList<String> sortedAggFormName = new ArrayList<String>();
		ZDBCopyReportUtil.ArrFormVisitor visitor = new ZDBCopyReportUtil.ArrFormVisitor();
		HashMap<Integer,String> hm = new HashMap<Integer,String>();
		// revHm maps formula name to list index. If two entries share a name, the later index
		// wins.
		HashMap<String,Integer> revHm = new HashMap<String,Integer>();
		for(int i=0;i<aggFormList.size();i++) {
			String formulaName = visitor.getFormulaName(aggFormList.get(i));
			hm.put(i, formulaName);
			revHm.put(formulaName, i);
		}
		LOGGER.log(Level.INFO, "Formula Name vs Index {0}", new Object[]{revHm});        
		Graph graph = new Graph(aggFormList.size());
		for(Object[] formulaConf: aggFormList) {
			String formulaName = visitor.getFormulaName(formulaConf);
			ZDBFormulaConfig fc = refVC.getFormulaConfigByName(formulaName, req);
			int parentFormulaId = revHm.get(formulaName);
			Set<String> depList = fc.getUniqueFormulaSet();
			LOGGER.log(Level.INFO, "Formula Parent Id: {0} child List: {1}", new Object[]{formulaName, depList});
			// A formula with no dependency set keeps its vertex but gets no outgoing edges.
			if(depList == null) {
				continue;
			}
			for (String childFormula : depList) {
				// A dependency such as "F_42" splits into "" and "42", and 42 is then read as the
				// formula id. A string without "F_" gives one part and is skipped, and a
				// non-numeric second part throws NumberFormatException.
				String[] childFormulaList = childFormula.split("F_");
				if(childFormulaList.length<2) {
					LOGGER.log(Level.INFO, "childFormula skipped {0}", new Object[]{childFormula});
					continue;
				}
				Long childFrmId = Long.parseLong(childFormulaList[1]);
				ZDBFormulaConfig childFc = refVC.getFormulaConfig(childFrmId, req);
				LOGGER.log(Level.INFO, "Formula: childFc: {0} ", new Object[]{childFc!= null ? childFc.getDisplayColName() : null});
				// The referenced formula is matched back to the list by its display column name.
				// An edge is added only when that name is one of the formulas being sorted.
				if((childFc != null) && revHm.containsKey(childFc.getDisplayColName())) {
					int childFormulaId = revHm.get(childFc.getDisplayColName());
					graph.addEdge(parentFormulaId, childFormulaId);                
					LOGGER.log(Level.INFO, "Formula: Edge created between {0} and {1}", new Object[]{parentFormulaId,childFormulaId});
				}
				else {
					LOGGER.log(Level.INFO, "childFc: NULL");
				}
			}
		}

		Stack stack = graph.topologicalSort();
		LOGGER.log(Level.INFO, "Formula: stack {0}", new Object[]{stack});
		ArrayList<Integer> fia = new ArrayList<Integer>();
		while (!stack.empty()) {
			// Popping takes the top of the stack first; the reverse below turns this back into
			// bottom-to-top order. For the A/B example the pops give [0, 1], which becomes [1, 0],
			// so B comes before A.
			fia.add(new Integer((Integer)stack.pop()));
		}
		Collections.reverse(fia);
		LOGGER.log(Level.INFO, "Formula: Final Index List {0}" , new Object[]{fia});

		for(Integer i : fia) {
			sortedAggFormList.add(aggFormList.get(i));  
			sortedAggFormName.add(hm.get(i));
		}
		LOGGER.log(Level.INFO,"Formula Log :: Sorted List : {0}" , new Object[]{sortedAggFormName});
		return sortedAggFormList;
	}

	/**
	 * Same ordering as sortedList, but over custom formula column names. Dependencies come from
	 * getDepCols for each column's id, and the method returns the reordered names.
	 */
	public static ArrayList<String> sortedCustomFormulaList(List<String> formulaColList, ViewConfig refVC, ZDBRequest req) throws Exception {
		ArrayList<String> sortedFormulaColName = new ArrayList<String>();
		ZDBCopyReportUtil.StrFormVisitor visitor = new ZDBCopyReportUtil.StrFormVisitor();
		HashMap<Integer,String> hm = new HashMap<Integer,String>();
		HashMap<String,Integer> revHm = new HashMap<String,Integer>();
		for(int i=0;i<formulaColList.size();i++) {
			String formulaName = visitor.getFormulaName(formulaColList.get(i));
			hm.put(i, formulaName);
			revHm.put(formulaName, i);
		}
		LOGGER.log(Level.INFO, "Formula Name vs Index {0}", new Object[]{revHm});        
		Graph graph = new Graph(formulaColList.size());
		for(String formula : formulaColList) {
			// Each name must be present in the reference view's lower-cased display-name map,
			// whose index 0 is read as the column id.
			Object[] colDets = refVC.allViewColLCaseDispNameMap.get(formula.toLowerCase());
			String formulaName = visitor.getFormulaName(formula);
			Long columnId = (Long)colDets[0];
			int parentFormulaId = revHm.get(formulaName);
			Set<String> depList = ZDBCopyReportUtil.getDepCols(columnId, refVC.getDBID());
			LOGGER.log(Level.INFO, "Formula Parent Id: {0} child List: {1}", new Object[]{formulaName, depList});
			if(depList == null) {
				continue;
			}
			for(String childFormula : depList){
				LOGGER.log(Level.INFO, "Formula Column: childFc: {0} ", new Object[]{childFormula});
				// Dependency names are matched directly against the names being sorted; names
				// outside the list add no edge.
				if((childFormula != null) && revHm.containsKey(childFormula)) {
					int childFormulaId = revHm.get(childFormula);
					graph.addEdge(parentFormulaId, childFormulaId);                
					LOGGER.log(Level.INFO, "Formula: Edge created between {0} and {1}", new Object[]{parentFormulaId,childFormulaId});
				}
				else {
					LOGGER.log(Level.INFO, "childFc: NULL or not in list");
				}
			}
		}
		Stack stack = graph.topologicalSort();
		LOGGER.log(Level.INFO, "Formula Column: stack {0}", new Object[]{stack});
		ArrayList<Integer> fia = new ArrayList<Integer>();
		while (!stack.empty()) {
			fia.add(new Integer((Integer)stack.pop()));
		}
		Collections.reverse(fia);
		LOGGER.log(Level.INFO, "Formula Column: Final Index List {0}" , new Object[]{fia});
		for(Integer i : fia) {
			sortedFormulaColName.add(hm.get(i));
		}

		LOGGER.log(Level.INFO,"Formula Log :: Sorted List : {0}" , new Object[]{sortedFormulaColName});
		return sortedFormulaColName;
	}
	/**
	 * Sorts the reference view's aggregate formulas, then adds to cols each one that is not yet in
	 * the current view and whose involved columns are available. skipMultiTblAgg decides whether
	 * multi-table aggregates are rejected outright or validated by parsing. A caller-supplied
	 * validation visitor is reused when fv is not null.
	 */
	public static void checkAndAddAggFormNamesInList(ViewConfig refVC, ViewConfig currentVC,List<String> cols, Map missingFormulaVsErrorDetMap,ZDBRequest req, boolean skipMultiTblAgg, FormulaValidationVisitor fv) throws Exception{
		ArrayList<Object[]> aggFormList = refVC.virtualCols;
		synchronized(aggFormList){
			// The comparator sort always happens in place on refVC.virtualCols. The topological
			// reorder runs only under the setting, builds a new list and flags the request
			// attribute.
			Collections.sort(aggFormList, new TableFormulaCopier.AggFormulaComparator(refVC, new ZDBCopyReportUtil.ArrFormVisitor(), req));
			if(ZDBGlobalSettings.isNewImplmn(req.getZUID(), "copyreports.sort.newflow")) {
				aggFormList = sortedList(aggFormList,refVC, req);
				req.setAttribute("FORMULASORTHANDLED",true);
			}
		}
		FormulaValidationVisitor fVisitor = fv==null ? new FormulaValidationVisitor(req, currentVC.getDBID()) : fv;
		FormulaVisitor formVisitor = new FormulaVisitor(fVisitor, new TempDBIdNameHolder((Long)refVC.viewId, refVC.getDisplayName()), req);
		for(Object[] aggForm : aggFormList)
		{
			// The "__ZDBID" entry is never copied. Each accepted name is appended to cols, so
			// later formulas in the loop can rely on it.
			if(!("__ZDBID".equals(aggForm[2])) && !(checkIfFormulaAlreadyExists(currentVC, aggForm)) && checkIfInvColsExistInDestTable((Long)refVC.viewDet[6], currentVC, aggForm, cols ,true, missingFormulaVsErrorDetMap, req, formVisitor,skipMultiTblAgg)){
				cols.add((String)aggForm[2]);
				fVisitor.setCurFormulaList(cols);
			}
		}
		LOGGER.log(Level.INFO, "checkAndAddAggFormNamesInList - cols {0}", new Object[]{cols});
	}

	/**
	 * Appends the names at index 2 of every aggregate formula of vc, except "__ZDBID".
	 */
	public static void addAggFormNamesInList(ViewConfig vc,List<String> cols)
	{
		ArrayList<Object[]> aggFormList = vc.virtualCols;
		for(Object[] aggForm : aggFormList)
		{	
			if(!("__ZDBID".equals(aggForm[2])))
				 cols.add((String)aggForm[2]);
		}
	}
	/**
	 * Copies the array into a new ArrayList in the same order.
	 */
	private static List<Long> getObjsList(Long[] objs){
		List<Long> list = new ArrayList<Long>();
		for(Long obj : objs){
			list.add(obj);
		}
		return list;
	}
	/**
	 * Resolves the requested view names in the source database with one query through an adapter
	 * keyed by the org id derived from zuId. Callers read each row as name, id and type.
	 */
	public static ArrayList<Object[]> getResultAsListOfArray(Long srcDBId, String[] viewNames, Long zuId) throws Exception{
		Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
   	String sql = SQLQueryAPI.getSQLString("ZDBGetViewIdFromViewName",new Object[][]{{"DBID",srcDBId},{"VIEWNAMESLIST",viewNames}});
   	ArrayList<Object[]> result = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(zsoId.toString()));
		return result;
	}

	/**
	 * Throws VIEW_NOT_PRESENT_IN_SRCDB listing every requested name that was not found, for
	 * example "A,B". Blank names are ignored, and the match is exact and case-sensitive.
	 */
	public static void validateViewNames(String[] viewNames, List viewNameList){
		List invalidNameList = new ArrayList();
		for(int i=0;i<viewNames.length;i++){
			if(!viewNameList.contains(viewNames[i]) && !(viewNames[i].trim().equals("")))
			{
				invalidNameList.add(viewNames[i]);
			}
		}
		if(!invalidNameList.isEmpty()){
			StringBuilder sb = new StringBuilder();
			for(int j=0;j<invalidNameList.size();j++)
			{
				sb.append(invalidNameList.get(j)).append(",");
			}
			// Removes the comma after the last name; the list is non-empty here, so a comma always
			// exists.
			sb.deleteCharAt(sb.lastIndexOf(","));
			throw new ZDBException(VIEW_NOT_PRESENT_IN_SRCDB,new Object[]{sb.toString()},null);
		}
	}
	/**
	 * Appends the names at index 2 of every view column of vc, except "__ZDBID".
	 */
	public static void addViewColsInList(ViewConfig vc,List colList)
	{
		ArrayList<Object[]> viewColsList = vc.viewCols;
		for(Object[] viewCol : viewColsList)
		{
			if(!("__ZDBID".equals(viewCol[2])))
				 colList.add((String)viewCol[2]);
		}
	}

	/**
	 * Returns true when vc has a column whose name matches index 2 of the reference row, ignoring
	 * case.
	 */
	private static boolean checkIfFormulaAlreadyExists(ViewConfig vc, Object[] refFormulaDet)
	{
		if(vc.allViewColLCaseDispNameMap.containsKey(refFormulaDet[2].toString().toLowerCase())) //formula exists
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Returns true when every column involved in the reference formula is available in vc.
	 * Available means vc's view columns, vc's aggregate formulas, or the names already in cols. On
	 * a miss, the missing names with their subtypes are stored under the formula name and false is
	 * returned.
	 */
	private static boolean checkIfInvColsExistInDestTable(Long srcDBID, ViewConfig vc, Object[] refFormulaDet, List<String> cols, boolean isAggr, Map missingFormulaVsErrorDetMap, ZDBRequest req, FormulaVisitor visitor, boolean skipMultiTblAgg) throws Exception{
		Long colId=(Long)refFormulaDet[0];
		if(isAggr){
			// For aggregates, index 30 of the reference row is read as the id of the view that
			// holds the formula config.
			ViewConfig srcVC = ZDBCacheAPI.getConfig((Long)refFormulaDet[30], req);
			ZDBFormulaConfig fc = srcVC.getFormulaConfig(colId, req);
			// Multi-table aggregates never reach the involved-column check: they are either
			// skipped or checked by parsing their SQL.
			if(fc.isMultiTableFormula()){
				if(skipMultiTblAgg){
					return false;
				}
				return validateMultiTblAgg(visitor, srcVC, fc);
			}
		}
		// Each row holds an involved column name at index 0 and its subtype at index 1.
		List<Object[]> depColsList = ZDBCopyReportUtil.getInvCols(colId, srcDBID, isAggr);	
		ArrayList<String> colsList = new ArrayList<String>();
		List missingCols = new ArrayList();
		addViewColsInList(vc,colsList);
		addAggFormNamesInList(vc,colsList);
		colsList.addAll(cols); 
		List depCols = getColsList(depColsList);
		// Example: a formula involving Sales and Cost on a destination that has only Sales records
		// Cost with its subtype and returns false.
		if(colsList.containsAll(depCols)) 
		{
			return true;
		}
		else
		{
			for(int i=0;i<depColsList.size();i++)
			{
				if(!(colsList.contains((String)depColsList.get(i)[0])))
				{
					int subType = Integer.parseInt(depColsList.get(i)[1].toString());
					missingCols.add(new MissingRefDetailsHolder(subType,(String)depColsList.get(i)[0]));
				}
			}
			missingFormulaVsErrorDetMap.put((String)refFormulaDet[2],missingCols);
			return false;
		}
	}
	/**
	 * Builds the formula SQL against the source view name and parses it with the visitor. A
	 * missing destination column or view makes the method return false; any other exception is
	 * rethrown.
	 */
	private static boolean validateMultiTblAgg(FormulaVisitor visitor, ViewConfig srcVC, ZDBFormulaConfig fc) throws Exception{
		try{
			String sql = SQLQueryAPI.getSQLString("ZDBFormulaSQL", new Object[][]{{"SELECT_CLAUSE",fc.getDisplayFormula()},{"TABLENAME",srcVC.getDisplayName()}});
			LOGGER.log(Level.INFO, "validateMultiTblAgg SQL {0}", new Object[]{sql});
			ZDBReportAPICriteria parser = new ZDBReportAPICriteria(visitor);
			parser.parseBaseQuery(sql);
			return true;
		}catch(Exception ex){
			LOGGER.log(Level.INFO, "validateMultiTblAgg Exception {0}", new Object[]{(ex instanceof ZDBException) ? ((ZDBException)ex).errCode : null});
			if((ex instanceof ZDBException)&&(((ZDBException)ex).errCode.equals(ZDBCopyReportErrorCode.MISSING_COLUMN_IN_DEST_DB)||((ZDBException)ex).errCode.equals(ZDBCopyReportErrorCode.MISSING_VIEW_OR_TABLE_IN_DEST_DB))){
				return false;
			}
			throw ex;
		}
	}
	/**
	 * Maps each column name at index 2 to the dependency set returned by getDepCols for its id at
	 * index 0. This map feeds DepFormulacomparator.
	 */
	private static Map<String,Set<String>> getColNameVsDepColsMap(ArrayList<Object[]> viewColsList, Long dbId) throws Exception {
		Map<String,Set<String>> dependentFormulaMap=new HashMap<String,Set<String>>();
		for(Object[] colDet : viewColsList){
			Long colId=(Long)colDet[0];
			String fieldName=(String)colDet[2];
			dependentFormulaMap.put(fieldName, ZDBCopyReportUtil.getDepCols(colId, dbId));
		}
		return dependentFormulaMap;
	}
	/**
	 * Collects the name at index 0 of each involved-column row, in the same order.
	 */
	private static List getColsList(List<Object[]> depColsList)
	{
		List depCols = new ArrayList();
		for(int i=0;i<depColsList.size();i++)
		{
			depCols.add(depColsList.get(i)[0]);
		}
		return depCols;
	}

	/**
	 * Returns the formula columns among the map's keys that can be created on the destination
	 * view. The whole key list is passed as already available, so formulas in the request may
	 * depend on each other regardless of their order.
	 */
	public static ArrayList<String> getLiveColumnList(long desViewId, long srcViewId,Map<String,Boolean> formulaColsMap, ZDBRequest req) throws Exception{
		ArrayList<String> toCopyFormulaCol=new ArrayList<String>();
		ViewConfig srcVC = ZDBCacheAPI.getConfig(srcViewId,req);
		HashMap<String,Object[]> srcVCMap=srcVC.allViewColLCaseDispNameMap;
		ViewConfig desVC = ZDBCacheAPI.getConfig(desViewId,req);
		ArrayList<String> list=new ArrayList<>(formulaColsMap.keySet()) ;
		FormulaValidationVisitor fVisitor = new FormulaValidationVisitor(req, desVC.getDBID());
		FormulaVisitor formVisitor = new FormulaVisitor(fVisitor, new TempDBIdNameHolder((Long)srcVC.viewId, srcVC.getDisplayName()), req);
		fVisitor.setCurFormulaList(list);
		for(int i=0;i<list.size();i++){
			String colName=list.get(i);
			Object[] colDet=srcVCMap.get(colName.toLowerCase());
			// The map value supplies the aggregate flag. Missing-reference details go into a map
			// that is discarded, and multi-table aggregates are validated by parsing, not skipped.
			boolean toAdd=checkIfInvColsExistInDestTable((Long)srcVC.viewDet[6],desVC,colDet , list ,formulaColsMap.get(colName), new HashMap(), req, formVisitor, false);
			if(toAdd){
				toCopyFormulaCol.add(colName);
			}
		}
		return toCopyFormulaCol;
	}

	/**
	 * Task name and task class passed to getMandatoryJobProps when a table copy is scheduled.
	 */
	public static final String[] COPY_VIEW_CLASS_DETAILS = {
		"ZDBScheduleCopyDBObjTask" ,"com.adventnet.zoho.db.copydb.ZDBScheduleCopyDBObjTask"
	};
}
