/*
 * Applies a batch of column design edits (insert, update, delete) to a report table, both to its
 * stored schema and to its metadata. Parsed XML rows become one change map per column, which
 * processEditDesignSave runs through the column operation objects and sorts into flags: whether an
 * ALTER is needed, whether data must round-trip through a CSV backup, and whether reference errors
 * stop the save. When a structural change is needed, the table is copied to a temp table, altered
 * there, refilled from CSV or by chunked SQL copy, and swapped in by renaming during the metadata
 * transaction. The change maps are the shared state: later steps read keys that earlier steps add
 * or remove, so the call order in processEditDesignSave matters.
 */
package com.adventnet.zoho.db.metadata;

import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.zoho.db.api.ZDBReportClientAPIUtil;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBCommonExceptionAPI;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.ZDBFormatAPI;
import com.adventnet.zoho.db.data.ZDBSheetFormat;
import com.adventnet.zoho.db.domainmap.ZADomainMap;
import com.adventnet.zoho.db.framework.server.factory.ColumnOperationsFactory;
import com.adventnet.zoho.db.importutil.ZDBImportUtil;
import com.adventnet.zoho.db.metadata.column.QueryProviderPGSQL;
import com.adventnet.zoho.db.sqltable.QueryUpdaterUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.za.drilldown.ZDBDrillDownController;
import com.zoho.bi.database.table.column.ColumnOperations;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.bi.serverframework.db.query.txn.TransactionUtil;
import com.zoho.reports.columnardb.ColDBAdminUtil;
import com.zoho.reports.columnardb.CstoreONPremiseIntegUtil;
import com.zoho.reports.framework.query.DDLApi;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;

public class ZAEditDesignHandler
{
  /**
   * Maps the numeric ___oper attribute of each submitted row to the action name stored under
   * ACTION; populateColChangeMap looks codes up here, so a code not listed yields a null action.
   */
  public static final HashMap<Integer,String> COLUMN_ACTIONS_MAP = new HashMap<Integer,String>();
  
  private static Logger logger = Logger.getLogger(ZAEditDesignHandler.class.getName());
  
  static
  {
    COLUMN_ACTIONS_MAP.put(1,"INSERT");
    COLUMN_ACTIONS_MAP.put(2,"UPDATE");
    COLUMN_ACTIONS_MAP.put(3,"DELETE");
  }
  
  /**
   * Entry point: turns the submitted rows into change maps, then applies them; both steps share
   * the same viewId and request.
   */
  public static void handleSave(ArrayList<Element> childRows,Long curTime,Long viewId,ZDBRequest request, HttpServletResponse response) throws Exception
  {
    ArrayList<HashMap> columnChangeMapList = populateColChangeMap(childRows, viewId, request);
    processEditDesignSave(columnChangeMapList, curTime, viewId, request, response);
  }
  
  /**
   * Runs every change map through its ColumnOperations object, gathers flags and errors, and
   * either writes reference errors back as JSON and stops, or alters, reloads and swaps the table
   * before the metadata is saved.
   */
  public static void processEditDesignSave(ArrayList<HashMap> columnChangeMapList,Long curTime,Long viewId,ZDBRequest request, HttpServletResponse response) throws Exception
  {
    // Keyed by COLUMN_ID; if two maps share an id, the later one replaces the earlier, and only
    // this map reaches the alter, load and metadata steps.
    HashMap<Long,HashMap> colIdvsChangeMap = new HashMap<Long,HashMap>();
    WritableDataObject tableDet = ZDBMetaDataFetchUtil.getCompleteDBObject(viewId,request);
    ViewConfig viewConfig = ZDBCacheAPI.getConfig(viewId,request);
    Object[] viewDet = viewConfig.viewDet;
    // Each flag is set inside the loop and read once after it; csvValidationRequired stays true
    // once any column sets it.
    Boolean csvValidationRequired = false, alterQueryNeeded = false, loadFromCsvToTable = false;
    // -1 marks that no insert has been seen yet, so the first insert asks the metadata for the
    // starting index.
    Integer viewIndex=-1;
    StringBuilder referenceErrors = new StringBuilder();
    ArrayList<HashMap> drillDownChangesMapList = new ArrayList<HashMap>();
    List<Long> illegalDTypeChangeIds=new ArrayList<Long>();
    ArrayList droppedIndexes = new ArrayList();
    Iterator<HashMap> colItr = columnChangeMapList.iterator();
    while( colItr.hasNext() )
    {
      HashMap columnChangeMap = colItr.next();
      String action = (String)columnChangeMap.get("ACTION");
      if(columnChangeMap.containsKey("DRILLDOWN"))
      {
        drillDownChangesMapList.add(columnChangeMap);
      }
      if(action.equalsIgnoreCase("INSERT"))
      {  
        // The first insert takes the value returned by getMaxViewIndex and each later insert adds
        // one, e.g. a returned 7 gives three inserts the indexes 7, 8 and 9.
        viewIndex = viewIndex == -1 ? ZDBMetaDataUtil.getMaxViewIndex(viewId): viewIndex + 1;
        columnChangeMap.put("VIEW_INDEX", viewIndex);
      }
      ColumnOperations colOperObj = ColumnOperationsFactory.getColumnOperObj(tableDet,viewId, request, columnChangeMap,action);
      // Runs before the checks below because those checks read keys such as REFERRORS,
      // DRILLDOWN_ALLOWED and ALTER_QUERY from the same map after processing.
      colOperObj.process("EDIT_DESIGN");
      if( action.equalsIgnoreCase("DELETE") || action.equalsIgnoreCase("UPDATE") )
      {
        // A column is treated as materialised only when it has no custom formula config;
        // isAlterQueryNeeded later returns false for non-materialised columns, so formula columns
        // never add ALTER clauses.
        columnChangeMap.put( "IS_MATERIALISED",(viewConfig.getCustomFormulaConfig((Long)columnChangeMap.get("COLUMN_ID"))== null));
        if( columnChangeMap.containsKey("DRILLDOWN_ALLOWED") && ! (Boolean)columnChangeMap.get("DRILLDOWN_ALLOWED") )
        {
          illegalDTypeChangeIds.add((Long)columnChangeMap.get("COLUMN_ID"));
        }
        // A column that reports reference errors is left out of the CSV checks; its REFERENCE_INFO
        // text is gathered to be sent back instead.
        if( (columnChangeMap.containsKey("REFERRORS")) && ( columnChangeMap.get("REFERRORS").toString().equalsIgnoreCase("true") ))
        {
          if(referenceErrors.length() > 0)
          {
            referenceErrors.append(",");
          }
          referenceErrors.append((String)columnChangeMap.get("REFERENCE_INFO"));
        }
        else
        {
          // The ternary skips the check once the flag is already true, so a later column cannot
          // turn it off.
          csvValidationRequired = csvValidationRequired ? true : checkCsvValidationRequired(columnChangeMap);
          if(columnChangeMap.containsKey("DATATYPE_CHANGE_OPTION")) {
        	  // Reassigned for each column carrying the option, so the last such column decides
        	  // whether the CSV backup is loaded back into the original table.
        	  loadFromCsvToTable = !"ABORT".equalsIgnoreCase((String)columnChangeMap.get("DATATYPE_CHANGE_OPTION"));
          }
        }
      }
      if(isAlterQueryNeeded(columnChangeMap))
      {
        alterQueryNeeded = true;
      }
      else
      {
        // Dropping ALTER_QUERY here keeps both alter builders from adding a clause for this
        // column, since they only look for this key.
        columnChangeMap.remove("ALTER_QUERY");
      }
      
      if(columnChangeMap.containsKey("DROPPEDINDEXES")){
    	  // Indexes dropped for text column changes are gathered across all columns and handled
    	  // together after the loop, only on the MySQL path.
    	  droppedIndexes.addAll((ArrayList) columnChangeMap.get("DROPPEDINDEXES"));
      }
      colIdvsChangeMap.put((Long)columnChangeMap.get("COLUMN_ID"), columnChangeMap);
    }

    boolean deleteInvDrillFlow = request.getBooleanParam("DELETE_INVALID_DRILLFLOW", false);
	// Drill-down conflicts are raised only when the request opts in with DELETE_INVALID_DRILLFLOW;
	// otherwise the collected lists are left as they are.
	if(deleteInvDrillFlow){
		ZAEditDesignHandlerUtil.throwDrillDownIssues(drillDownChangesMapList,illegalDTypeChangeIds);
	}
    // Reference errors end the save before any temp table is made or data moved, and
    // CONTAINSREFERRORS tells the caller which response was written.
    if(referenceErrors.length() > 0)
    {
      PrintWriter writer = response.getWriter();
      JSONObject jsonResp = new JSONObject();
      jsonResp.put("grid_instance",request.getParameter("GRIDID"));
      // Each REFERENCE_INFO string is joined by commas and wrapped in brackets to parse as one
      // JSON array, so each string must itself be a valid JSON value.
      jsonResp.put("refErrors",new JSONArray("["+referenceErrors.toString()+"]"));
      ZDBReportClientAPIUtil.setJSONContentType(response, "EDITDESIGNERRORS.txt");
      writer.append(jsonResp.toString());
      request.setAttribute("CONTAINSREFERRORS", true);
      return;
    }
    String tempTableName = null;
    // Element 0 of the view details is the physical table name used in the DDL and load statements
    // below.
    String tableName = viewDet[0].toString();
    ArrayList<String> colNames = new ArrayList<String>();
    String tempFileName = null;
    if(alterQueryNeeded)
    {
      // All structural changes go to a temp copy, so the live table is left as it was until the
      // rename in updateTableMetaInTransaction.
      tempTableName = ZAEditDesignHandlerUtil.createTempTable(viewId,tableName);
      if(ZDBGeneralUtil.isPGBuild()){
          alterTableForPgSql(colIdvsChangeMap,tempTableName,viewConfig);
      }else{
          // drop grouping indexes only for mysql.
          ZDBMetaDataUtil.dropIndexesForTextColAlter(droppedIndexes, tempTableName);
          // MySQL drops the grouping indexes before altering, then records them against the temp
          // table so the metadata reflects which indexes are gone.
          alterTableForMysql(colIdvsChangeMap,tempTableName,request);
      	  // Update the meta for the dropped indexes of the temp table.
          DesignViewController.addDroppedIndexes(droppedIndexes, tempTableName, (Long)viewDet[4]);
      }
    }
    if(csvValidationRequired)
    {
      // Writes a backup CSV of the table data and fills colNames with the column order used when
      // loading it back.
      tempFileName = ZAEditDesignHandlerUtil.getBackUpCsvFile(colIdvsChangeMap,colNames,viewId,request);
      if( tempFileName != null && !tempFileName.equalsIgnoreCase("") )
      {
        if( tempTableName != null )
        {
          // When a temp table exists the CSV refills it, and then the chunked SQL copy below is
          // skipped because tempFileName is set.
          ZDBImportUtil.loadDataToDB(tempFileName, tempTableName, 0, colNames,false,false,true);
        }
        else if(loadFromCsvToTable)
        {
          // On PostgreSQL the original table is emptied first so the reload does not add rows next
          // to the existing ones.
          if(ZDBGeneralUtil.isPGBuild()){
        	  String truncateQry = "TRUNCATE "+tableName;
        	  SQLQueryAPI.executeUpdate(truncateQry,new RptSQLAdapter(null).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
          }
          ZDBImportUtil.loadDataToDB(tempFileName, tableName, 0, colNames,true,false,true);
        }
      }
    }
    // Altered table with no CSV backup: rows are copied from the original table by SQL instead.
    if( tempTableName != null && tempFileName == null )
    {
      loadDataToTempTable(tempTableName,tableName,colIdvsChangeMap,viewId,request);
    }
    updateTableMetaInTransaction(tableDet,colIdvsChangeMap,drillDownChangesMapList,(Long)viewDet[6],viewId,request,tableName,tempTableName,curTime);
    // Runs after the metadata transaction so the copy reflects the swapped table.
    CstoreONPremiseIntegUtil.copyTableWithoutEndlistener(tableName, new RptSQLAdapter(viewId));
    request.setAttribute("CONTAINSREFERRORS", false);
  }
  /**
   * Copies rows from the original table into the altered temp table in chunks of at most 200000,
   * each chunk in its own new transaction with strict SQL mode, so a value that does not fit the
   * new type raises an error rather than being coerced.
   */
  public static void loadDataToTempTable(String tempTableName,String tableName,HashMap<Long,HashMap> colIdvsChangeMap, Long viewId,ZDBRequest request) throws Exception
  {
    try
    {
      String selectCountSql = SQLQueryAPI.getSQLString("ZDBSelectDeleteCount",new Object[][]{{"TABLENAME_JOIN_WHERE",tableName}});
      Object[] count = SQLQueryAPI.getFirstResultAsArray(selectCountSql,new RptSQLAdapter(null,true,"zrpt.javaerr.import.importconst.timeexceed",300L,ZAEditDesignHandler.class.getName()));
      // The first column of the first result row holds the row count that drives the chunk loop;
      // zero rows means no copy query is run.
      Long selectCount = Long.parseLong(count[0].toString());
      Long defaultLimit = 200000L;
      Long offset = 0L;
      while(selectCount > 0)
      {
        // Only the last chunk is smaller: with 450000 rows the chunks are 200000 at offset 0,
        // 200000 at offset 200000, then 50000 at offset 400000, after which the count reaches 0.
        defaultLimit = (selectCount > defaultLimit) ? defaultLimit : selectCount;
        String fetchQuery = ZAEditDesignHandlerUtil.getLoadQueryForTempTable(colIdvsChangeMap,viewId,request,offset,defaultLimit,tempTableName);
        SQLQueryAPI.setSQLModeAndExecuteUpdate("STRICT_ALL_TABLES",fetchQuery,new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
        offset += defaultLimit;
        selectCount -= defaultLimit;
      }
    }
	catch(SQLException sqlEx) {
		logger.log(Level.SEVERE, "#$# EDCA-Valid Exception Not Compatible Datatype change! ", sqlEx); 
		// A SQL failure during the copy is reported as an incompatible data type change, which is
		// how a strict-mode conversion error reaches the user.
		throw new ZDBException(ZDBMetaDataErrorCodes.OPT_DATATYPE_NOT_COMPATIBLE,null, sqlEx);
    }
    catch (Exception ex)
    {
      String exceptionInfo = "#$# EDCA-Exception during load Data!";
      ZDBCommonExceptionAPI.handleColumnRelatedException(ex, exceptionInfo);
    }
  }
  
  /**
   * Decides whether a column change needs an ALTER TABLE clause: never for non-materialised
   * columns, always for insert and delete, and for update only when mandatory, default or an
   * incompatible subtype change is present.
   */
  public static Boolean isAlterQueryNeeded (HashMap columnChangeMap) throws Exception
  {
    try
    {
      String action = columnChangeMap.get("ACTION").toString();
      // IS_MATERIALISED is set only for updates and deletes, so inserts always pass this check.
      if ( columnChangeMap.containsKey("IS_MATERIALISED") && "false".equalsIgnoreCase( columnChangeMap.get("IS_MATERIALISED").toString() ) )
      {
        return false;
      }
      if (action.equalsIgnoreCase("INSERT") ||  action.equalsIgnoreCase("DELETE"))
      {
        return true;
      }
      else if( action.equalsIgnoreCase("UPDATE"))
      {
        if(columnChangeMap.containsKey("MANDATORY"))
        {
          return true;
        }
        else if(columnChangeMap.containsKey("DEFAULT") )
        {
          return true;
        }
        else if(columnChangeMap.containsKey("NEWSUBTYPE"))
        {
          Long oldSubType = (Long)columnChangeMap.get("OLDSUBTYPE");
          Long newSubType = (Long)columnChangeMap.get("NEWSUBTYPE");
          // Changing away from an auto-number column always needs an ALTER, whatever the new
          // subtype.
          if(oldSubType.longValue() == ZDBUserDefinedTypeAPI.AUTO_NUMBER.longValue())
          {
            return true;
          }
          Boolean sameMysqlType = DesignViewUtil.isSameMysqlType(oldSubType, newSubType);
          Boolean isSubSetType = DesignViewUtil.isSubsetDataType(oldSubType, newSubType);
          // No ALTER is needed when both subtypes map to the same MySQL type or the new one is a
          // subset of the old; e.g. a change that is a subset but not the same type still returns
          // false.
          return !sameMysqlType && !isSubSetType;
        }
      }
    }
    catch (Exception ex)
    {
      String exceptionInfo = "#$# EDCA-Exception occurred while checking need for AlterQuery for Column:" + columnChangeMap.get("COLUMN_NAME").toString();
      ZDBCommonExceptionAPI.handleColumnRelatedException(ex, exceptionInfo);
    }
    // Reached for updates that only touch non-structural keys such as name, description or format.
    return false;
  }
  
  /**
   * Wraps every metadata update and the table swap in one transaction; if any step fails, the temp
   * table is dropped and the failure is passed to the common column exception handler.
   */
  public static void updateTableMetaInTransaction(WritableDataObject tableDet,final HashMap<Long,HashMap> colIdvsChangeMap,final ArrayList<HashMap> drillDownChangesMapList,final Long dbId,final Long viewId,final ZDBRequest request,final String tableName,final String tempTableName,final Long curTime) throws Exception
  {
    TransactionUtil.InvokeInsideTransaction iit = new TransactionUtil.InvokeInsideTransaction()      
    {
      @Override
      public boolean executeCode(Object callBackData) throws Exception
      {
        ZDBDrillDownController.updateDrillCols(viewId, request, null, new ArrayList(), true,drillDownChangesMapList);
        ZAEditDesignHandlerUtil.updateColNameUsageOnColRename(colIdvsChangeMap,viewId,request);
        // Rename usages and child dependencies are updated before the table metadata is saved,
        // within the same transaction.
        ZAEditDesignHandlerUtil.updateChildDepOnColDelete(colIdvsChangeMap, viewId, request, dbId);
        String getSQLModeStr = SQLQueryAPI.getSQLString("ZDBGetSQLMode",new Object[][]{{}});
        String sql_mode = "";
        if(!ZDBGeneralUtil.isPGBuild()){
            Object[] temp = SQLQueryAPI.getFirstResultAsArray(getSQLModeStr,null);
            if( temp != null)
            {
                // The second column of the mode query's first row holds the current MySQL sql_mode
                // text.
                if(temp[1] != null)
                {
                sql_mode = (String)temp[1];
                }
            }
            if(!sql_mode.equals(""))
            {
                String reSetSQLMode = "";
                // Sets an empty SQL mode so the metadata update is not held to strict-mode checks;
                // it is restored in the finally block.
                String setSQLModeStr = SQLQueryAPI.getSQLString("ZDBSetSQLMode",new Object[][]{{"SQLMODE",reSetSQLMode}});
                SQLQueryAPI.executeUpdate(setSQLModeStr,null);
            }
            try
            {
                DataAccess.update(tableDet);
            }
            finally
            {
                // Restoring in finally puts the session mode back even when DataAccess.update
                // throws.
                if(!sql_mode.equals("") && !ZDBGeneralUtil.isPGBuild() )
                {
                String setSQLModeStr = SQLQueryAPI.getSQLString("ZDBSetSQLMode",new Object[][]{{"SQLMODE",sql_mode}});
                SQLQueryAPI.executeUpdate(setSQLModeStr,null);
                }
            }
        }
        else{
            DataAccess.update(tableDet);
        }
        updateFormatForDTypeChange(colIdvsChangeMap,viewId,request);
        // The branches are checked in order and only the first match runs, so a DDL design change
        // takes precedence over an add-only change or a truncate-and-add change.
        if(ZAEditDesignHandlerUtil.isDesignModifiedWithDDL(colIdvsChangeMap))
        {
          ColDBAdminUtil.setAttributeIfVWUser(dbId, request);
          ZDBCacheAPI.setDesignModified(viewId,request,curTime);
        }
        else if(ZAEditDesignHandlerUtil.isOnlyColumnAddChange(colIdvsChangeMap))
        {
          ZDBCacheAPI.setDesignModifiedForAddColumn(viewId,request);
          ZDBCacheAPI.setDBDDLModified(dbId,request);
        }
        else if(ZAEditDesignHandlerUtil.isTruncateAddRequired(colIdvsChangeMap))
        {
          ColDBAdminUtil.setAttributeIfVWUser(dbId, request);
          ZDBCacheAPI.setDDLModified( viewId , request , true );
          ZDBCacheAPI.setDBDDLModified(dbId,request);
        }
        else
        {
          ZDBCacheAPI.setDesignModifiedExceptDDL(viewId,request,curTime);
          ZDBCacheAPI.setDBDDLModified(dbId,request);
        }
        if(ZAEditDesignHandlerUtil.isDBConfigUpdateRequired(colIdvsChangeMap))
        {
          ZDBCacheAPI.setDBConfigModified( dbId , request );
        }
        else
        {
          ZDBCacheAPI.updateDBConfigIfRelInvolvedByTableId(new Long[]{viewId},dbId);
        }
        if(tempTableName != null)
        {
          // Renaming last means the live table is replaced only after all metadata steps inside
          // the transaction have succeeded.
          QueryUpdaterUtil.renameTableAndDropTable(tempTableName, tableName, null);
        }
        return true;
      }
    };
    try
    {
      TransactionUtil.invokeInTransaction(iit, null);
    }
    catch (Exception ex)
    {
      try
      {
        if(tempTableName != null)
        {
        	String dataTypeParam = request.getParam("dataTypechange");
        	// The temp table is dropped at once for the changeDataType request and in an end
        	// listener otherwise; both use a new transaction so the drop does not depend on the
        	// failed one.
        	if(dataTypeParam != null && dataTypeParam.equals("changeDataType")) {
	          DDLApi.dropTable(tempTableName, true,new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING)); 
        	} else {
        		DDLApi.dropTableInEndListener(tempTableName, true,new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING)); 
        	}
        }
      }
      catch(Exception e)
      {
        String exceptionInfo = "#$# EDCA-Exception occurred when dropping Temp Table.";
        ZDBCommonExceptionAPI.handleColumnRelatedException(e, exceptionInfo);
      }
      String exceptionInfo = "#$# EDCA-Exception occurred when updating Meta.";
      // Reported after the cleanup attempt, so the original metadata failure is raised even if
      // dropping the temp table also failed.
      ZDBCommonExceptionAPI.handleColumnRelatedException(ex, exceptionInfo);
    }
  }
  
  /**
   * For each update that changes subtype, resets the column's default format for the new type and,
   * when the column has conditional formats, converts them from the old subtype to the new one.
   */
  public static void updateFormatForDTypeChange(HashMap<Long,HashMap> colIdvsChangeMap,Long viewId, ZDBRequest request) throws Exception
  {
    ViewConfig vc = ZDBCacheAPI.getConfig(viewId, request);
    Iterator<Map.Entry<Long, HashMap>> colChangeMapItr = colIdvsChangeMap.entrySet().iterator();
    while( colChangeMapItr.hasNext() )
    {
      Map.Entry<Long,HashMap> entrySet = colChangeMapItr.next();
      HashMap colChangeMap = entrySet.getValue();
      try
      {
        if(colChangeMap.get("ACTION").toString().equalsIgnoreCase("UPDATE") && colChangeMap.containsKey("NEWSUBTYPE"))
        {
          Long colId = entrySet.getKey();
          Long newSubType = (Long) colChangeMap.get("NEWSUBTYPE");
          ZDBSheetFormat.setDefaultFormatSettings(entrySet.getKey(),newSubType,request);
          // colFmtMap may be null or lack the column, in which case only the default format reset
          // is done.
          if(vc.colFmtMap != null && vc.colFmtMap.get(colId) != null)
          {
            Long oldSubType = (Long)colChangeMap.get("OLDSUBTYPE");
            ZDBFormatAPI.updateCondFmtOnDatatypeChange(oldSubType, newSubType, colId, viewId, request);
          }
        }
      }
      catch(Exception ex)
      {
          String exceptionInfo = "#$# EDCA-Exception occurred while updating format for Column: ${0}" + colChangeMap.get("COLUMN_NAME");
          ZDBCommonExceptionAPI.handleColumnRelatedException(ex, exceptionInfo);
      }
    }
  }
  /**
   * Decides whether a column's data must round-trip through a CSV backup; the MANDATORY key, when
   * present, decides alone, e.g. MANDATORY "false" with a change to EMAIL still returns false.
   */
  public static Boolean checkCsvValidationRequired(HashMap colChangeMap) throws Exception
  {
    try
    {
      if(colChangeMap.containsKey("MANDATORY"))
      {
        return "true".equalsIgnoreCase(colChangeMap.get("MANDATORY").toString());
      }
      if( colChangeMap.get("ACTION").toString().equalsIgnoreCase("UPDATE") && colChangeMap.containsKey("NEWSUBTYPE") )
      {
        Long newSubType = (Long)colChangeMap.get("NEWSUBTYPE");
        // Changing to any of these six subtypes needs the CSV path whatever option was chosen.
        if(newSubType.longValue() == ZDBUserDefinedTypeAPI.EMAIL.longValue() || newSubType.longValue() == ZDBUserDefinedTypeAPI.DATE.longValue() || newSubType.longValue() == ZDBUserDefinedTypeAPI.DATE_AS_DATE.longValue() || newSubType.longValue() == ZDBUserDefinedTypeAPI.BOOLEAN.longValue() || newSubType.longValue() == ZDBUserDefinedTypeAPI.POSITIVE_NUMBER.longValue() || newSubType.longValue() == ZDBUserDefinedTypeAPI.URL.longValue())
        {
          return true;
        }
        if( colChangeMap.containsKey("DATATYPE_CHANGE_OPTION"))
        {
          String option = (String) colChangeMap.get("DATATYPE_CHANGE_OPTION");
          // For other subtype changes, any option that is neither empty nor ABORT asks for the CSV
          // path.
          return !option.equals("") && !option.equals("ABORT");
        }
      }
    }
    catch (Exception ex)
    {
      String exceptionInfo = "#$# EDCA-Exception occurred while checking CSV Req for Column:" + colChangeMap.get("COLUMN_NAME").toString();
      ZDBCommonExceptionAPI.handleColumnRelatedException(ex, exceptionInfo);
    }
    return false;
  }
  
  /**
   * Builds one ALTER TABLE from each column's ALTER_QUERY clause, joined by commas, and runs it in
   * a new transaction with the PostgreSQL query provider's auto-number setup done first where
   * needed.
   */
  public static void alterTableForPgSql(HashMap<Long,HashMap> colIdvsChangeMap,final String tableName,ViewConfig vc) throws Exception
  {
    StringBuilder alterQuery = new StringBuilder();
    alterQuery.append("ALTER TABLE ").append(tableName);
    String autoNumColName = DesignViewController.getAutoNumberColumnNameIfExists( vc );
    // When the table already has an auto-number column that this edit leaves unchanged, the temp
    // copy gets its own new sequence before the ALTER runs.
    if(autoNumColName != null && tableName.startsWith("temp") && ! ZAEditDesignHandlerUtil.checkIfAutoNumIsChanged(colIdvsChangeMap,autoNumColName))
    {
      // Sequence name is table name, column name, "_seq_" and the current millis, lower-cased,
      // e.g. Sales and Id give sales_id_seq_ followed by the millis.
      final String tableSeqName = ( (String) vc.viewDet[0] + "_"+ autoNumColName +"_seq_" + System.currentTimeMillis() ).toLowerCase();
      setAutoNumPreSettings(tableName,autoNumColName,tableSeqName,(Long)vc.viewDet[5]);
    }
    for (HashMap.Entry<Long, HashMap> entry : colIdvsChangeMap.entrySet())
    {
      HashMap columnChangeMap = entry.getValue();
      try
      {
        if(columnChangeMap.containsKey("ALTER_QUERY"))
        {
          String curColAlterQuery = columnChangeMap.get("ALTER_QUERY").toString();
          String curColName = (String) columnChangeMap.get("COLUMN_NAME");
          // A column updated to the auto-number subtype needs its own sequence set up before its
          // clause is run.
          if( columnChangeMap.get("ACTION").toString().equalsIgnoreCase("UPDATE") && columnChangeMap.containsKey("NEWSUBTYPE")
              && ( ((Long) columnChangeMap.get("NEWSUBTYPE")).longValue() == ZDBUserDefinedTypeAPI.AUTO_NUMBER.longValue()))
          {
            final String tableSeqName = ( (String) vc.viewDet[0] + "_"+ curColName +"_seq_" + System.currentTimeMillis() ).toLowerCase();
            setAutoNumPreSettings(tableName,curColName,tableSeqName,(Long)vc.viewDet[5]);
          }
          alterQuery.append(" ").append(curColAlterQuery).append(",");
        }
      }
      catch(Exception ex)
      {
        String exceptionInfo = "#$# EDCA-Exception , while preparing AlterQuery PGSQL for Column: ${0}" +   columnChangeMap.get("COLUMN_NAME").toString();
        ZDBCommonExceptionAPI.handleColumnRelatedException(ex, exceptionInfo);
      }
    }
    // Removes the trailing comma left after the last appended clause.
    alterQuery.deleteCharAt(alterQuery.length()-1);
    DDLApi.executDDLUpdateWithChangeSQLMode(alterQuery.toString(), new RptSQLAdapter(null).dteFlag(true).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
  }
  
  /**
   * Joins each column's ALTER_QUERY onto one MySQL ALTER TABLE and turns known MySQL error codes
   * into specific design errors.
   */
  public static void alterTableForMysql(HashMap<Long, HashMap> colIdvsColChangeMap,String tableName,ZDBRequest req) throws Exception
  {
    String alterQuery = "ALTER TABLE "+tableName;
    int queryCount = 0;
    for (HashMap.Entry<Long, HashMap> entry : colIdvsColChangeMap.entrySet())
    {
      HashMap colChangeMap = entry.getValue();
      try
      {
        if(colChangeMap.containsKey("ALTER_QUERY"))
        {
          // No space is inserted, so each clause supplies its own leading space after the table
          // name or comma.
          if (queryCount != 0)
          {
            alterQuery = alterQuery + ",";
          }
          String curColQuery = colChangeMap.get("ALTER_QUERY").toString();
          alterQuery = alterQuery + curColQuery;
          queryCount++;
        }
      }
      catch(Exception ex)
      {
        String exceptionInfo = "#$# EDCA-Exception occurred while preparing AlterQuery Mysql for Column: " + colChangeMap.get("COLUMN_NAME");
        ZDBCommonExceptionAPI.handleColumnRelatedException(ex, exceptionInfo);
      }
    }
    logger.log(Level.INFO, "#$# EDCA Altering Table ${0} with Alter Query: ${1}#$#", new Object[]{tableName, alterQuery} );
	try
	{
      DDLApi.executDDLUpdateWithChangeSQLMode(alterQuery, new RptSQLAdapter(null).dteFlag(true).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    catch(SQLException se)
	{
	  // Error 1075 becomes the incorrect auto-number definition error and 1067 the
	  // default-value-on-auto-number error; any other SQL error becomes the generic design error
	  // carrying the domain's support mail and product name.
	  if(se.getErrorCode() == 1075)
	  {
		throw new ZDBException(ZDBMetaDataErrorCodes.INCORRECT_AUTONUMBER_DEFINITION,null, se, alterQuery);
	  }
	  else if(se.getErrorCode() == 1067)
	  {
		throw new ZDBException(ZDBMetaDataErrorCodes.DEFAULT_ENTRY_FOR_AUTO_NUMBER_COLUMN,null, se,alterQuery);
	  }
	  else
  	  {
		ZADomainMap dm=req.getDomainMap();
		throw new ZDBException(ZDBCommonErrorCodes.TABLEDESIGN_UNHANDLED_ERROR, new Object[]{dm.getSupportMailId(req), dm.getProductName(req)}, se,alterQuery);        
  	  }
	}
  }
  
  /**
   * Runs the auto-number sequence setup statements in a separate new transaction tied to the given
   * view id, so they are committed apart from the ALTER that follows.
   */
  public static void setAutoNumPreSettings(final String tableName,final String columnName,final String tableSeqName,final Long viewId) throws Exception
  {
    TransactionUtil.invokeInNewTransaction(new TransactionUtil.InvokeInsideTransaction(){
      @Override
      public boolean executeCode(Object callBackData) throws Exception
      {
        try
        {    
          String autoNumSetQuery = QueryProviderPGSQL.getQueryListForAutoNumSet(tableName, columnName, tableSeqName);
          SQLQueryAPI.execute(autoNumSetQuery, new RptSQLAdapter(viewId));
        }
        catch (Exception ex)
        {
          String exceptionInfo = "#$# EDCA-Exception occured pre setting for Auto Num";
          ZDBCommonExceptionAPI.handleColumnRelatedException(ex, exceptionInfo);
        }
        return true;
      }
    }, new RptSQLAdapter(viewId));
  }
  
  /**
   * Turns each submitted XML row into one change map, taking the action from ___oper, column
   * details from the cached view config for existing columns, and only the optional attributes
   * that are present and non-empty.
   */
  public static ArrayList<HashMap> populateColChangeMap(ArrayList<Element> childRows,Long viewId,ZDBRequest request) throws Exception
  {
    ArrayList<HashMap> columnChangeMapList = new ArrayList<HashMap>();  
    Iterator<Element> childItr = childRows.iterator();
    HashMap singleColChangeMap = new HashMap();
    ViewConfig vc = ZDBCacheAPI.getConfig(viewId, request);
    while(childItr.hasNext())
    {
      try{
        Element child = childItr.next();
        Integer oper = Integer.parseInt(child.getAttribute("___oper"));
        String action = COLUMN_ACTIONS_MAP.get(oper);
        singleColChangeMap.put("ACTION", action);
        if(action.equalsIgnoreCase("INSERT"))
        {
          // New columns without a DATATYPE attribute default to the PLAIN subtype.
          singleColChangeMap.put("NEWSUBTYPE",(child.hasAttribute("DATATYPE") ? Long.parseLong(child.getAttribute("DATATYPE")) :  ZDBUserDefinedTypeAPI.PLAIN.longValue()));
        }
        else
        {
          Long colId = Long.parseLong(child.getAttribute("FIELDID"));
          // The cached column detail array supplies the old subtype at index 17, the column name
          // at 1 and the display name at 2.
          Object[] columnDetails = vc.viewColsMap.get(colId);
          singleColChangeMap.put("COLUMN_ID", colId);
          singleColChangeMap.put("OLDSUBTYPE", Long.parseLong(columnDetails[17].toString()));
          singleColChangeMap.put("COLUMN_NAME", columnDetails[1]);
          singleColChangeMap.put("DISPLAY_NAME", columnDetails[2]);
          if(child.hasAttribute("DATATYPE"))
          {
            singleColChangeMap.put("NEWSUBTYPE", Long.parseLong(child.getAttribute("DATATYPE")));
            singleColChangeMap.put("DATATYPE_CHANGE_OPTION", child.getAttribute("DATATYPEOPT"));
          }
          // When index 61 holds RELCOL, index 55 is kept as the parent lookup column id.
          if(columnDetails[61] != null && columnDetails[61].toString().equalsIgnoreCase("RELCOL"))
          {
            singleColChangeMap.put("PARENTLOOKUPCOLID", (Long) columnDetails[55]);
          }
        }   
        // GEOROLE is always stored, as null when the attribute is missing or empty.
        singleColChangeMap.put("GEOROLE", getAttr(child, "GEOROLE"));
        if(child.hasAttribute("FIELDNAME"))
        {
          singleColChangeMap.put("FIELD_NAME", getAttr(child, "FIELDNAME"));
        }
        if(child.hasAttribute("DESCRIPTION"))
        {
          singleColChangeMap.put("DESCRIPTION", getAttr(child, "DESCRIPTION"));
        }
        if(child.hasAttribute("DEFAULT"))
        {
          singleColChangeMap.put("DEFAULT", getAttr(child, "DEFAULT"));
        }
        if(child.hasAttribute("MANDATORY"))
        {
          singleColChangeMap.put("MANDATORY", getAttr(child, "MANDATORY"));
          singleColChangeMap.put("MANDATORY_CHANGE_OPTION", child.getAttribute("MANDATORYOPT"));
        }
        if(child.hasAttribute("PII"))
        {
          singleColChangeMap.put("PII", getAttr(child, "PII"));
        }
        if(child.hasAttribute("DRILLDOWN"))
        {
          // These attributes are read directly, so an empty value is stored as an empty string
          // rather than skipped.
          singleColChangeMap.put("DRILLDOWN", child.getAttribute("DRILLDOWN"));
        }
        if(child.hasAttribute("DRILLDOWNOPT"))
        {
          singleColChangeMap.put("DRILL_DOWN_OPTION", child.getAttribute("DRILLDOWNOPT"));
        }
        if(child.hasAttribute("SYNONYMS"))
        {
          singleColChangeMap.put("SYNONYMS", child.getAttribute("SYNONYMS"));
        }
        if(child.hasAttribute("DEFAULT_FUNCTION")) {
            singleColChangeMap.put("DEFAULT_FUNCTION", child.getAttribute("DEFAULT_FUNCTION"));
        }
        if(child.hasAttribute("COLUMN_PRIORITY"))
        {
          singleColChangeMap.put("COLUMN_PRIORITY", child.getAttribute("COLUMN_PRIORITY"));
        }
        if(child.hasAttribute("DECIMALPLACE"))
        {
          String decimalPlace =getAttr(child, "DECIMALPLACE");
          // getAttr returns null for an empty attribute, so an empty value leaves the key out of
          // the map.
          if(decimalPlace!=null)
        {
            singleColChangeMap.put("DECIMALPLACE", decimalPlace);
        }
        }
        if(child.hasAttribute("NEGATIVESIGN"))
        {
          String negSign	=getAttr(child, "NEGATIVESIGN");
          if(negSign!=null)
          {
            singleColChangeMap.put("NEGATIVESIGN", negSign);
          }
        }
        if(child.hasAttribute("CURRENCYFORMAT"))
        {
          String currFormat =getAttr(child, "CURRENCYFORMAT");
          if(currFormat!=null)
          {
            singleColChangeMap.put("CURRENCYFORMAT", currFormat);
          }
        }
        if(child.hasAttribute("THOUSANDSEPSYMBOL"))
        {
          String thouSepSymbol =getAttr(child, "THOUSANDSEPSYMBOL");
          if(thouSepSymbol!=null)
          {
            singleColChangeMap.put("THOUSANDSEPSYMBOL", thouSepSymbol);
          }
        }
        if(child.hasAttribute("DECIMALSEPSYMBOL"))
        {
          String decSepSymbol =getAttr(child, "DECIMALSEPSYMBOL");
          if(decSepSymbol!=null)
          {
            singleColChangeMap.put("DECIMALSEPSYMBOL", decSepSymbol);
          }
        }
        if(child.hasAttribute("DATEFORMAT"))
        {
          String dateFormat =getAttr(child, "DATEFORMAT");
          if(dateFormat!=null)
          {
            singleColChangeMap.put("DATEFORMAT", dateFormat);
          }
        }
        if(child.hasAttribute("MAXLENGTHSIZE"))
        {
          String maxLenSize =getAttr(child, "MAXLENGTHSIZE");
          if(maxLenSize!=null)
          {
            singleColChangeMap.put("MAXLENGTHSIZE", maxLenSize);
          }
        }
        columnChangeMapList.add(singleColChangeMap);
        // A new map is started after each add so every list entry is a distinct object.
        singleColChangeMap = new HashMap();
      }
      catch(Exception ex)
      {
        // The column is named by FIELD_NAME for inserts and COLUMN_NAME otherwise, since inserts
        // have no cached column name.
        String colInfo = singleColChangeMap.get("ACTION").toString().equalsIgnoreCase("INSERT") ? singleColChangeMap.get("FIELD_NAME").toString() : singleColChangeMap.get("COLUMN_NAME").toString();
        String exceptionInfo = "#$# EDCA-Exception occured while populating Column Change map for Column: " + colInfo;
        ZDBCommonExceptionAPI.handleColumnRelatedException(ex, exceptionInfo);
      }
    }
    return columnChangeMapList;
  }
  /**
   * DOM getAttribute returns an empty string for a missing attribute, so missing and empty both
   * come back as null here.
   */
  private static String getAttr(Element child, String attrName)
  {
    String value = child.getAttribute(attrName);
    return value != null && value.length()>0 ? value : null;
  }
}
