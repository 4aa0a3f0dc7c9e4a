/*
 * Supports changing a table's column design: it reads the affected table's rows, rewrites each
 * value for the new column types into a CSV backup file, and answers questions about a batch of
 * column changes. Every method works from a map from column id to a change map, keyed by strings
 * such as ACTION, NEWSUBTYPE, OLDSUBTYPE, DISPLAY_NAME and FIELD_NAME. getBackUpCsvFile drives the
 * main path: getFetchQuery builds the select list and records column order, getDataInNewTxn loads
 * the rows, and createAndWriteToCsv hands them to writeToCSVFile. The column order that
 * getFetchQuery records must match the selected columns, because writeToCSVFile looks up each
 * cell's column by position. The remaining methods build temp-table SQL, propagate renames and
 * deletes to dependents, and classify the change set.
 */
package com.adventnet.zoho.db.metadata;

import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBCommonExceptionAPI;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.SlowQueryConstants;
import com.adventnet.zoho.db.data.ZDBDataValidator;
import com.adventnet.zoho.db.data.ZDBSheetFormat;
import com.adventnet.zoho.db.framework.server.factory.QueryProviderFactory;
import com.adventnet.zoho.db.grid.DataSetIterator;
import com.adventnet.zoho.db.grid.LargeDataSetHandler;
import com.adventnet.zoho.db.importutil.ZDBImportUtil;
import com.adventnet.zoho.db.metadata.column.ZAColumnDefaultHandler;
import com.adventnet.zoho.db.security.ZDBFilterCriteriaUtil;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.za.drilldown.DrillDownUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.bi.serverframework.db.query.txn.TransactionUtil;
import com.zoho.reports.framework.query.DDLApi;
import com.zoho.reports.framework.query.TableDatasetModel;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;

public class ZAEditDesignHandlerUtil {

	private static Logger logger = Logger.getLogger(ZAEditDesignHandlerUtil.class.getName());

	/**
	 * Returns the absolute path of the CSV holding the converted rows, or an empty name when the
	 * table has no rows. colNamesList is filled as a side output in the same order as the fetched
	 * columns. Element 6 of the view details is used as the database id for the read.
	 */
	public static String getBackUpCsvFile(HashMap<Long, HashMap> colIdvsChangeMap, ArrayList<String> colNamesList, Long viewId, ZDBRequest request) throws Exception {
		String fileName = "";
		ArrayList<Long> colIdOrderList = new ArrayList<>();
		final String fetchQuery = getFetchQuery(colIdvsChangeMap, viewId, request, colIdOrderList, colNamesList);
		final Long dbId = (Long) ZDBCacheAPI.getConfig(viewId, request).viewDet[6];
		TableDatasetModel tdm = getDataInNewTxn(fetchQuery, dbId);
		if (tdm.getRowCount() > 0) {
			fileName = createAndWriteToCsv(tdm, colIdvsChangeMap, colIdOrderList, viewId, request);
		}
		return fileName;
	}

	/**
	 * Builds a name from the table and the current time; for example, table T1 at 12345 ms gives
	 * tempT1_12345. Creates that table with the same structure in a new transaction that suspends
	 * any open one. Failures go to the column exception handler, and the name is returned whenever
	 * that handler does not throw.
	 */
	public static String createTempTable(Long viewId, String tableName) throws Exception {
		String tempTable = "temp"+tableName+"_"+System.currentTimeMillis();

		try {
			String createQueryForTempTable = SQLQueryAPI.getSQLString("ZDBGetCreateTableQuerySimilarToAnotherTable",new Object[][]{
					{"TEMPTABLENAME", tempTable},{"TABLENAME", tableName}
			},true);
			DDLApi.executDDLUpdateWithChangeSQLMode(createQueryForTempTable, new RptSQLAdapter(viewId, true,"EditDesignTempTableCreation", SlowQueryConstants.SQLTABLESAVE_MAXTIME, "QUERYTABLE").txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
		} catch(Exception ex) {
			String exceptionInfo =  "#$# EDCA-Exception while creating Temp Table for Table: "+ tableName;
			ZDBCommonExceptionAPI.handleColumnRelatedException(ex, exceptionInfo);
		}

		return tempTable;
	}

	/**
	 * Creates the file in the converted-file directory before the transaction starts, so the path
	 * exists to return even though the rows are written inside the callback.
	 */
	public static String createAndWriteToCsv(final TableDatasetModel dataHolder, final HashMap<Long, HashMap> colIdvsChangeMap, final ArrayList<Long> colIdOrderList, final Long viewId, final ZDBRequest request) throws Exception {
		final File tempFile = ZDBFileUtil.createTempFile("ConvertedData", ".csv", DesignViewController.CONVERTED_FILE_DIR);
		TransactionUtil.InvokeInsideTransaction iit = new TransactionUtil.InvokeInsideTransaction() {

			public boolean executeCode(Object callBackData) throws Exception {
				PrintWriter tempPrintWriter = null;
				try {
					// The file is written as UTF-8. The finally block always closes the writer,
					// which also flushes the buffered rows. A failure while closing is routed to
					// the handler rather than hiding an earlier write error.
					tempPrintWriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tempFile), "UTF-8")));
					CSVPrinter tempWriter = new CSVPrinter(tempPrintWriter);	
					writeToCSVFile(tempWriter, dataHolder, colIdvsChangeMap, colIdOrderList, viewId, request);
				} finally {
					try {
						if (tempPrintWriter != null) {
							tempPrintWriter.close();
						}
					}  catch(Exception ex) {
						String exceptionInfo = "#$# EDCA-Exception during Temp Print Writer Close";
						ZDBCommonExceptionAPI.handleColumnRelatedException(ex, exceptionInfo);
					}
				}
				return true;
			}
		};
		TransactionUtil.invokeInNewTransaction(iit, null);
		return tempFile.getAbsolutePath();
	}

	/**
	 * Writes one CSV line per row and one field per fetched column, converting values for columns
	 * whose type changes. The null marker and the backslash escaping depend on how the later data
	 * load treats escapes. A null that cannot be filled, or a value that cannot be converted under
	 * the ABORT option, stops the whole write with a ZDBException.
	 */
	public static void writeToCSVFile(CSVPrinter tempWriter, final TableDatasetModel tableData, final HashMap<Long, HashMap> colIdvsChangeMap, final ArrayList<Long> colIdOrderList, final Long viewId, final ZDBRequest request) throws Exception {
		final String dateFormat = request.getParam("DATEFORMAT", "dd MMM yyyy HH:mm:ss.SSS");
		final HashMap<Long, Object[]> colDetailsMap = new HashMap<>();
		
		// Looks up column details once per distinct column id before iterating, so the per-cell
		// loop only reads from the cache. Null ids are skipped.
		for(int j = 0; j<colIdOrderList.size(); j++) {
			Long currColId = colIdOrderList.get(j);
			if(currColId != null) {
				Object[] colDet = colDetailsMap.get(currColId);
				if(colDet == null) {
					colDet = ZDBMetaDataUtil.getColDetails(currColId);
					colDetailsMap.put(currColId, colDet);
				}
			}
		}		
		
		tableData.iterateInBatches(new DataSetIterator() {

			public void iterate(TableDatasetModel tdm, int startIndex, int endIndex) {
				boolean isPgBuild = ZDBGeneralUtil.isPGBuild();

				// The cell at position col belongs to colIdOrderList.get(col), so the list must
				// follow the fetch query's select order.
				for(int row = startIndex; row < endIndex; row++) {
					for (int col = 0; col < tableData.getColumnCount(); col++) {
						String cellValueStr = null;
						Long colId = colIdOrderList.get(col);
						HashMap colChangeMap = colIdvsChangeMap.containsKey(colId) ? colIdvsChangeMap.get(colId) : null;
						Object cellValueObj = tableData.getValueAt(row, col);
						Object[] colDet = colDetailsMap.get(colId);

						// Single-element array that lets the date check and the conversion report
						// an error back to this loop.
						String[] errorMsg = new String[1];

						// A null cell in a column being made mandatory must be filled: the DEFAULT
						// option writes the column default, and any other option cancels the
						// change.
						if (cellValueObj == null) {
							if (colChangeMap != null && colChangeMap.containsKey("MANDATORY")) {
								String option = colChangeMap.get("MANDATORY_CHANGE_OPTION").toString();	
								if(option != null && option.equals("DEFAULT")) {
									String defaultStr = ZAColumnDefaultHandler.getDefaultValueForCol(colChangeMap, viewId, request);

									if(defaultStr != null) {					    	
										tempWriter.print(defaultStr);
									}
									else {
										throw new ZDBException(ZDBMetaDataErrorCodes.SCHEMA_NULL_VALUES, new Object[]{(String)colChangeMap.get("DISPLAY_NAME")}, null);
									}
								}
								else {
									throw new ZDBException(ZDBMetaDataErrorCodes.SCHEMA_ACTION_CANCELLED, new Object[]{(String)colChangeMap.get("DISPLAY_NAME")}, null);
								}
							}
							else {
								// A plain null is written as the bare word NULL in escaped-by
								// null-handling mode, and as the \N marker otherwise.
								tempWriter.print(ZDBImportUtil.isLoadDataNullHandlingWithEscapedBy()?"NULL" : "\\N");
							}	    					    			
						}
						else {
							cellValueStr = cellValueObj.toString();
							String identifiedDateFormat = dateFormat;

							// A type change takes precedence over the boolean and backslash
							// handling in the branches below, which apply only to unchanged
							// columns.
							if (colChangeMap != null && colChangeMap.containsKey("NEWSUBTYPE")) {
								//Data type has been changed for this column
								Long oldSubType = Long.parseLong(colChangeMap.get("OLDSUBTYPE").toString());
								Long newSubType = Long.parseLong(colChangeMap.get("NEWSUBTYPE").toString());
								Integer geoRole = colChangeMap.get("GEOROLE") == null ? null : Integer.parseInt(colChangeMap.get("GEOROLE").toString());

								// Reset to NONE so that only an error raised for this cell routes
								// to handleDataTypeChangeError.
								errorMsg[0] = "NONE";

								// The maximum size comes from the old subtype; a null size is
								// passed to the converter as -1.
								Integer maxsize = ZDBUserDefinedTypeAPI.getMaxSize(oldSubType);                        
								try {

									// Converting to text needs special handling only for date
									// sources. Stored dates become their string form, a DATE from
									// its long value and a DATE_AS_DATE from its Timestamp. Other
									// values keep their toString form.
									if (Objects.equals(newSubType,ZDBUserDefinedTypeAPI.PLAIN) || Objects.equals(newSubType,ZDBUserDefinedTypeAPI.MULTI_LINE)) {

										if(Objects.equals(oldSubType,ZDBUserDefinedTypeAPI.DATE)){
											cellValueStr = ZDBGeneralUtil.getDateLongAsString((Long) cellValueObj);
										}

										else if(Objects.equals(oldSubType,ZDBUserDefinedTypeAPI.DATE_AS_DATE)){
											cellValueStr = ZDBGeneralUtil.getDateAsDateAsString((Timestamp) cellValueObj);
										}

									} else {

										// For a date target, the requested format is tried first.
										// If it does not match, a format is identified from the
										// value itself. If the value cannot be read as a date, the
										// cell is flagged as an error instead of throwing.
										if(Objects.equals(newSubType,ZDBUserDefinedTypeAPI.DATE) || Objects.equals(newSubType,ZDBUserDefinedTypeAPI.DATE_AS_DATE)){
											try {
												boolean[] temp = new boolean[1];
												boolean formatMatched = ZDBDataValidator.isDate(cellValueStr, new String[]{dateFormat}, temp);
												if(!formatMatched) {
													identifiedDateFormat = ZDBDataTypeUtil.identifyFormat(cellValueStr, temp, ZDBGeneralUtil.isPGBuild()).toPattern();
												}     						
											} catch (Exception ex) {
												errorMsg[0] = "ERROR";
											}
										} else if (Objects.equals(oldSubType, ZDBUserDefinedTypeAPI.BOOLEAN)) {
											cellValueStr = ZDBSheetFormat.getFormattedBooleanValue(cellValueObj);
										}

										// Converts the string into the form the new subtype loads
										// from, using the identified date format and the geo role
										// when one is set.
										cellValueStr = ZDBUserDefinedTypeAPI.convertForImport(newSubType, maxsize == null ? -1 : maxsize, cellValueStr, identifiedDateFormat, null, errorMsg, request, false, null, null, null, true, true, geoRole, isPgBuild);

										// In escaped-by mode, a \N from the converter is rewritten
										// to NULL so nulls match the marker used for null cells.
										cellValueStr = (ZDBImportUtil.isLoadDataNullHandlingWithEscapedBy() && cellValueStr.equals("\\N") ? "NULL" : cellValueStr);
									}

								} catch (Exception ex) {
									// Any conversion failure is logged with the column name and
									// reported as an internal server error, which aborts the whole
									// CSV write.
									String exceptionInfo = "#$# EDCA-Exception occurred while preparing CSV value for Column:"+colChangeMap.get("COLUMN_NAME").toString();
									logger.log(Level.SEVERE, exceptionInfo, ex);
									throw new ZDBException(ZDBCommonErrorCodes.INTERNAL_SERVER_ERROR, null, ex);
								}
							} else if(((Long)colDet[2]).longValue() == ZDBUserDefinedTypeAPI.BOOLEAN) {
								// Boolean values are written as 1 / 0
								cellValueStr = cellValueStr.toLowerCase().equals("true") ? "1" : "0";
							}
							else if (!ZDBGeneralUtil.isPGBuild() && ZDBGlobalSettings.get("zdb.changedatatype.replace.backslash", "true").equals("true") &&
									!ZDBImportUtil.isLoadDataNullHandlingWithEscapedBy() && 
									(((Long)colDet[2]).longValue() == ZDBUserDefinedTypeAPI.PLAIN || (((Long)colDet[2]).longValue() == ZDBUserDefinedTypeAPI.MULTI_LINE))) {
								// On non-PG builds, when the global setting is on and escaped-by
								// mode is off, plain and multi-line text has its backslashes
								// doubled so that the load keeps them literal. For example, a\b is
								// written as a\\b.
								cellValueStr = cellValueStr.replace("\\", "\\\\");
							}
							// An ERROR-prefixed message replaces the value according to the
							// column's DATATYPE_CHANGE_OPTION. The result is either the default,
							// the literal NULL, or an exception.
							if (errorMsg[0] != null && errorMsg[0].startsWith("ERROR")) {
								cellValueStr = handleDataTypeChangeError(colChangeMap, viewId, request);
							}

							tempWriter.print(cellValueStr);
						}        
					}								
					tempWriter.println();						
				}      	
			}
		}, 0, 0);			
	}
	
	/**
	 * Checks drill-down compatibility only when there are drill-down changes, and throws if the
	 * type changes in illegalDTypeChCols are not allowed.
	 */
	public static void throwDrillDownIssues(ArrayList<HashMap> drillDownChangesMapList, List<Long> illegalDTypeChCols) throws Exception {
		if(!drillDownChangesMapList.isEmpty()) {
			if(!DrillDownUtil.canDTChangeAllowedForDrill(illegalDTypeChCols, null, true, drillDownChangesMapList)) {
				throw new ZDBException(ZDBMetaDataErrorCodes.DRILLDOWN_CHANGEDATATYPE_NOTALLOWED);
			}
		}
	}

	/**
	 * Option DEFAULT returns the configured default, or throws when none is given. A missing
	 * option counts as ABORT, and ABORT or an empty option throws DATATYPE_NOT_COMPATIBLE with the
	 * column id, name and both subtypes in the detail text. Any other option writes the literal
	 * NULL.
	 */
	public static String handleDataTypeChangeError(HashMap colChangeMap, Long viewId, ZDBRequest request) {
		String option = colChangeMap.containsKey("DATATYPE_CHANGE_OPTION") ? colChangeMap.get("DATATYPE_CHANGE_OPTION").toString() : "ABORT";	
		Long oldSubType = (Long) colChangeMap.get("OLDSUBTYPE");

		Integer maxsize =ZDBUserDefinedTypeAPI.getMaxSize(oldSubType);
		if(option != null && option.equals("DEFAULT")) {
			Object defObj = colChangeMap.get("DEFAULT");
			if(defObj == null) {
				throw new ZDBException(ZDBMetaDataErrorCodes.SCHEMA_DEFAULTVALUE_MISSING, null, null);
			}
			return defObj.toString();	
		}
		else if(option.equals("") || option.equals("ABORT")) {
			String srcSubType = ZDBUserDefinedTypeAPI.getSubTypeDispName(oldSubType);
			String tgtSubType = ZDBUserDefinedTypeAPI.getSubTypeDispName((Long) colChangeMap.get("NEWSUBTYPE"));
			throw new ZDBException(ZDBMetaDataErrorCodes.DATATYPE_NOT_COMPATIBLE, new Object[]{colChangeMap.get("DISPLAY_NAME"),tgtSubType}, null, "Column ID : "+colChangeMap.get("COLUMN_ID").toString() +
					" Source Type Details :-  Column Display Name : "+colChangeMap.get("DISPLAY_NAME").toString() + " datatype : "+srcSubType + " maxsize : "+maxsize + " subtype : "+srcSubType + ". Destination Subtype :- "+tgtSubType);
		}

		else {
			return "NULL";
		}

	}

	/**
	 * Fills two output maps for every UPDATE change that carries FIELD_NAME. For example, renaming
	 * Amt to Amount in table Sales adds id to Amount, and Amt to [Sales, Amount]. The method
	 * returns whether any rename was found. Element 1 of the view details is used as the table
	 * display name.
	 */
	public static Boolean checkAndGetRenameCols(HashMap<Long, HashMap> colIdvsChangeMap, HashMap<Long, String> colIdvsNewName, HashMap<String, String[]> oldNameVsTabColName, Long tableObjId, ZDBRequest request) throws Exception {
		Boolean renameExist = false;
		String tableDispName = (String) ZDBCacheAPI.getConfig(tableObjId, request).viewDet[1];

		ArrayList<Long> colPropUpdatedColIds = getColChangeListByAction(colIdvsChangeMap, "UPDATE");
		Iterator<Long> colIdsItr = colPropUpdatedColIds.iterator();

		while(colIdsItr.hasNext()) {
			Long colId = colIdsItr.next();
			HashMap colChangeMap = colIdvsChangeMap.get(colId);
			if(colChangeMap.containsKey("FIELD_NAME")) {
				renameExist = true;
				String newColName = colChangeMap.get("FIELD_NAME").toString();
				colIdvsNewName.put(colId, newColName);
				String tabNameColNameArr[] = new String[2];
				tabNameColNameArr[0] = tableDispName;
				tabNameColNameArr[1] = newColName;

				oldNameVsTabColName.put(colChangeMap.get("DISPLAY_NAME").toString(), tabNameColNameArr);
			}
		}

		return renameExist;
	}

	/**
	 * Loads the full result of sql into a new model by initializing a large-dataset handler inside
	 * its own transaction. The returned model holds the rows once the callback has run.
	 */
	public static TableDatasetModel getDataInNewTxn(final String sql, final Long dbId) throws Exception {
		final TableDatasetModel tdm = new TableDatasetModel();
		final LargeDataSetHandler lds =  new LargeDataSetHandler(tdm, sql, dbId, sql, 1);
		TransactionUtil.InvokeInsideTransaction iit = new TransactionUtil.InvokeInsideTransaction() {

			public boolean executeCode(Object callBackData) throws Exception {
				lds.initialize();
				return true;
			}
		};
		TransactionUtil.invokeInNewTransaction(iit, null);
		return tdm;
	}

	/**
	 * Builds the select list in view-column order, skips formula columns, and appends each kept
	 * column's name and id to the two output lists at the same position. For example, columns A
	 * (formula), B and C give the list B,C with ids [B, C]. colNamesList holds the raw names even
	 * where the select uses a conversion expression.
	 */
	public static String getFetchQuery(HashMap<Long, HashMap> colIdvsChangeMap, Long viewId, ZDBRequest request, ArrayList<Long> colIdOrderList, ArrayList<String> colNamesList) throws Exception {
		String dateFormat = "";
		ViewConfig vc = ZDBCacheAPI.getConfig(viewId, request);
		Object[] viewDet = vc.viewDet;
		String tableName = (String) viewDet[0];
		ArrayList<Object[]> columns = vc.viewCols;

		Iterator<Object[]> colsItr = columns.iterator();
		String colListStr ="";
		int colCount = 0;
		while(colsItr.hasNext()) {
			Object[] colDetails = colsItr.next();
			Long colId = (Long)colDetails[0];
			String colName = (String)colDetails[1];


			// Formula columns are skipped
			if(vc.getCustomFormulaConfig(colId) != null) {
				continue;
			}

			if(colCount > 0) {
				colListStr = colListStr + ",";					
			}

			colNamesList.add(colName);
			colIdOrderList.add(colId);

			if(colIdvsChangeMap.containsKey(colId)) {
				HashMap columnChangeMap = colIdvsChangeMap.get(colId);


				try {


					if(columnChangeMap.containsKey("NEWSUBTYPE")) {
						Long oldSubType =(Long) columnChangeMap.get("OLDSUBTYPE");
						Long newSubType =(Long) columnChangeMap.get("NEWSUBTYPE");

						// A DATE_AS_DATE column becoming a numeric type is selected as its
						// millisecond value, so the CSV step receives numbers.
						if(oldSubType.longValue() == ZDBUserDefinedTypeAPI.DATE_AS_DATE) {

							if(newSubType.longValue() == ZDBUserDefinedTypeAPI.NUMBER ||
									newSubType.longValue() == ZDBUserDefinedTypeAPI.POSITIVE_NUMBER ||
									newSubType.longValue() == ZDBUserDefinedTypeAPI.DECIMAL_NUMBER ||
									newSubType.longValue() ==  ZDBUserDefinedTypeAPI.CURRENCY ||
									newSubType.longValue() == ZDBUserDefinedTypeAPI.PERCENT) {

								colName = ZDBGeneralUtil.getMillisecondsDateConversionString(colName, true);

							}

						} else if(newSubType.longValue() == ZDBUserDefinedTypeAPI.DATE_AS_DATE){

							// Because && binds inside the parentheses, a DATE source is always
							// converted with the unix-time expression, while numeric sources are
							// converted only when dateFormat is milli.
							if(oldSubType.longValue() == ZDBUserDefinedTypeAPI.DATE ||
									(oldSubType.longValue() == ZDBUserDefinedTypeAPI.NUMBER || oldSubType.longValue() == ZDBUserDefinedTypeAPI.POSITIVE_NUMBER ||
											oldSubType.longValue() == ZDBUserDefinedTypeAPI.DECIMAL_NUMBER || oldSubType.longValue() ==  ZDBUserDefinedTypeAPI.CURRENCY || oldSubType.longValue() == ZDBUserDefinedTypeAPI.PERCENT) && dateFormat.equalsIgnoreCase("milli")
									) {
								colName = ZDBGeneralUtil.getFromUnixTimeSQL(colName);
							} 	    				
						}
					}
				} catch(Exception ex) {
					// A failure while preparing one column is handed to the column exception
					// handler together with that column's name.
					String exceptionInfo = "#$# EDCA-Exception while preparing Fetch query Column:"+columnChangeMap.get("COLUMN_NAME").toString();
					ZDBCommonExceptionAPI.handleColumnRelatedException(ex, exceptionInfo);
				}

			}

			colListStr = colListStr + colName;
			colCount++;
		}

		return SQLQueryAPI.getSQLString("ZDBFetchData",new Object[][]{
				{"COLLIST",colListStr},{"TABLENAME",tableName}
		});
	}

	/**
	 * Builds an insert-select from the original table into tempTable for one page set by offset
	 * and defaultLimit. It keeps two comma lists in the same order: the target column names, and
	 * the select expressions, which cast updated columns whose type changes. Formula columns are
	 * left out of both lists.
	 */
	public static String getLoadQueryForTempTable(HashMap<Long, HashMap> colIdvsChangeMap, Long viewId, ZDBRequest request, Long offset, Long defaultLimit, String tempTable) throws Exception {
		String queryName = "ZDBLoadDataFromOneTableToAnother4";
		ViewConfig vc = ZDBCacheAPI.getConfig(viewId, request);
		Object[] viewDet = vc.viewDet;
		String tableName = (String)viewDet[0];
		Map<Long, Object[]> columnsMap = vc.viewColsMap;

		Iterator<Long> colsItr = columnsMap.keySet().iterator();
		StringBuilder columnNamesInOrigTable = new StringBuilder();
		StringBuilder selectColumnInOrigTable = new StringBuilder();
		while(colsItr.hasNext()) {
			Object[] colDetails = columnsMap.get(colsItr.next());
			Long colId = (Long)colDetails[0];
			String colName = (String)colDetails[1];

			try {
				// Formula columns are skipped
				if(vc.getCustomFormulaConfig(colId) != null) {
					continue;
				}

				HashMap columnChangeMap = colIdvsChangeMap.get(colId);

				columnNamesInOrigTable.append(colName).append(",");
				String selectColName = colName;
				if(columnChangeMap != null && columnChangeMap.get("ACTION").toString().equalsIgnoreCase("UPDATE")) {
					if(columnChangeMap.containsKey("NEWSUBTYPE")) {
						selectColName = getConvStringForDTypeChange(columnChangeMap);
					}

				}

				selectColumnInOrigTable.append(selectColName).append(",");
			} catch (Exception ex) {
				String exceptionInfo = "#$# EDCA-Exception occurred while preparing Temp Load Query for Column: "+colName;
				ZDBCommonExceptionAPI.handleColumnRelatedException(ex, exceptionInfo);				
			}
		}
		// Drops the trailing comma that every appended column leaves; for example, a,b, becomes
		// a,b.
		String columnNamesInOrigTableString = columnNamesInOrigTable.toString().substring(0, columnNamesInOrigTable.toString().length() - 1);
		String selectColumnInOrigTableString = selectColumnInOrigTable.toString().substring(0, selectColumnInOrigTable.toString().length() - 1);

		return SQLQueryAPI.getSQLString(queryName, new Object[][]{{"TEMPTABLENAME", tempTable},{"TABLENAME",tableName},{"DEFAULTLIMIT",defaultLimit},
			{"OFFSET",offset},{"COLUMNNAMES",columnNamesInOrigTableString},{"SELCOLUMNNAMES",selectColumnInOrigTableString}});
	}

	/**
	 * When any column is renamed, the new names are pushed into derived display formulas,
	 * query-view column names and filter criteria. Errors from the filter-criteria update are
	 * ignored, so they do not undo the earlier updates.
	 */
	public static void updateColNameUsageOnColRename(HashMap<Long, HashMap> colIdvsChangeMap, Long viewId, ZDBRequest request) throws Exception {
		HashMap<Long, String> colIdvsNewName = new HashMap<Long, String>();
		HashMap<String, String[]> oldNameVsTabColName = new HashMap<String, String[]>();

		if(checkAndGetRenameCols(colIdvsChangeMap, colIdvsNewName, oldNameVsTabColName, viewId, request)) {
			DesignViewController.updateDerivedDispFormula(colIdvsNewName, viewId, request);
			DesignViewController.updateQueryViewColNames(colIdvsNewName, oldNameVsTabColName, request);

			//Update the filter criteria column names
			try {
				ZDBFilterCriteriaUtil.updateFilterCriteriaColNamesOnColumnRename(viewId, colIdvsNewName, oldNameVsTabColName, request);

			} catch(Exception ex) {
			}
		}
	}

	/**
	 * Finds the first change whose COLUMN_NAME matches the auto-number column, ignoring case, and
	 * reports whether that change alters its type. When no change matches, the result is false.
	 */
	public static Boolean checkIfAutoNumIsChanged(HashMap<Long, HashMap> colIdvsChangeMap, String autoNumColName) throws Exception {
		Boolean autoNumColChanged = false;		
		for(Map.Entry<Long, HashMap> entry: colIdvsChangeMap.entrySet()) {
			HashMap columnChangeMap = entry.getValue();

			try {
				if(!(columnChangeMap.get("COLUMN_NAME").toString().equalsIgnoreCase(autoNumColName))) {
					continue;
				}

				autoNumColChanged = columnChangeMap.containsKey("NEWSUBTYPE");					
				break;
			} catch (Exception ex) {
				String exceptionInfo = "#$# EDCA-Exception occured while checking Auto Num Change for Column: "+columnChangeMap.get("COLUMN_NAME").toString();
				ZDBCommonExceptionAPI.handleColumnRelatedException(ex, exceptionInfo);
			}
		}
		return autoNumColChanged;
	}

	/**
	 * Finds the active child dependents of every column marked DELETE and removes them through a
	 * system delete that runs against this view.
	 */
	public static void updateChildDepOnColDelete(HashMap<Long, HashMap> colIdvsChangeMap, Long viewId, ZDBRequest request, Long dbId) throws Exception {
		ArrayList<Long> trashColIds = getColChangeListByAction(colIdvsChangeMap, "DELETE");

		List<Object> resultList = ZDBTrashUtil.getColumnsChildDependents(trashColIds, "ACTIVE");

		RptSQLAdapter adapter = new RptSQLAdapter(viewId);
		ZDBTrashUtil.systemDeleteDependents(resultList, adapter, request, dbId);
	}

	/**
	 * Returns the ids whose ACTION matches, ignoring case, in the map's iteration order. Every
	 * change map must carry ACTION.
	 */
	private static ArrayList<Long> getColChangeListByAction(HashMap<Long, HashMap> colIdvsChangeMap, String action) {
		ArrayList<Long> colIdList = new ArrayList<Long>();

		Iterator<Map.Entry<Long, HashMap>> colChangeMapItr = colIdvsChangeMap.entrySet().iterator();
		while(colChangeMapItr.hasNext()) {
			Map.Entry<Long, HashMap> entrySet = colChangeMapItr.next();
			HashMap columnChangeMap = entrySet.getValue();
			if(columnChangeMap.get("ACTION").toString().equalsIgnoreCase(action)) {
				colIdList.add(entrySet.getKey());
			}
		}

		return colIdList;
	}

	private static String getConvStringForDTypeChange(HashMap columnChangeMap) throws Exception {
		return QueryProviderFactory.getQueryProviderForDb().generateCastQueryForFetch(columnChangeMap);
	}

	/**
	 * Appends the contents of each change's FORMULAQTLIST to the caller's list. Changes without
	 * that key add nothing.
	 */
	public static void getToModifyFormulaAndQTList(ArrayList<HashMap> columnChangeMapList, ArrayList<Object[]> configModifyFormulaAndQtList) {
		Iterator<HashMap> colItr = columnChangeMapList.iterator();
		while(colItr.hasNext()) {
			HashMap columnChangeMap = colItr.next();
			if(columnChangeMap.containsKey("FORMULAQTLIST")) {
				configModifyFormulaAndQtList.addAll((ArrayList) columnChangeMap.get("FORMULAQTLIST"));
			}
		}
	}

	/**
	 * True as soon as any change inserts or deletes a column or changes its type. An empty map
	 * gives false.
	 */
	public static Boolean isDesignModifiedWithDDL(HashMap<Long, HashMap> colIdvsChangeMap) {
		//returns true if design modification which requires schema updation
		Iterator<Long> colsIdsItr = colIdvsChangeMap.keySet().iterator();
		while(colsIdsItr.hasNext()) {
			HashMap columnChangeMap = colIdvsChangeMap.get(colsIdsItr.next());

			String action = columnChangeMap.get("ACTION").toString();
			if(action.equalsIgnoreCase("INSERT") || action.equalsIgnoreCase("DELETE") || 
					columnChangeMap.containsKey("NEWSUBTYPE")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True if any column change is an UPDATE, including a plain rename or a property edit.
	 */
	public static Boolean isTruncateAddRequired(HashMap<Long, HashMap> colIdvsChangeMap) {
		//returns true if design modification which requires Truncate and Add
		Iterator<Long> colsIdsItr = colIdvsChangeMap.keySet().iterator();
		while (colsIdsItr.hasNext()) {
			HashMap columnChangeMap = colIdvsChangeMap.get(colsIdsItr.next());

			String action = columnChangeMap.get("ACTION").toString();
			if(action.equalsIgnoreCase("UPDATE")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True only when the map is non-empty and every change is an INSERT. An empty map returns
	 * false because the flag is set only inside the loop.
	 */
	public static Boolean isOnlyColumnAddChange(HashMap<Long, HashMap> colIdvsChangeMap) {
		Iterator<Long> colsIdsItr = colIdvsChangeMap.keySet().iterator();
		Boolean isOnlyColumnAddition = false;
		while(colsIdsItr.hasNext()) {
			HashMap columnChangeMap = colIdvsChangeMap.get(colsIdsItr.next());
			String action = columnChangeMap.get("ACTION").toString();
			if (!action.equalsIgnoreCase("INSERT")) {
				isOnlyColumnAddition = false;
				return isOnlyColumnAddition;
			}
			isOnlyColumnAddition = true;
		}
		return isOnlyColumnAddition;
	}

	/**
	 * True when any change inserts or deletes a column. Type changes alone do not require a
	 * configuration update.
	 */
	public static Boolean isDBConfigUpdateRequired(HashMap<Long, HashMap> colIdvsChangeMap) {
		//returns true if DB configuration update required
		Iterator<Long> colsIdsItr = colIdvsChangeMap.keySet().iterator();
		while(colsIdsItr.hasNext()) {
			HashMap columnChangeMap = colIdvsChangeMap.get(colsIdsItr.next());

			String action = columnChangeMap.get("ACTION").toString();
			if(action.equalsIgnoreCase("INSERT") || action.equalsIgnoreCase("DELETE")) {
				return true;
			}
		}
		return false;
	}
}
