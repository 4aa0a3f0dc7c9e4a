/*
 * Provides a static front end that turns named SQL templates into filled query strings and runs
 * SQL through an Adapter. getSQLString looks up a template loaded through TemplateAPI, optionally
 * switching to a "_pgsql" variant, and fills its variables. The execute and get methods wrap SQL
 * in a QueryTask subclass and call executeBasedOnOpt. The shape of each result comes from a
 * ResultSetHandler, usually one from DefaultRSHandlers. Several methods temporarily change MySQL
 * session variables (sql_mode, any named variable, SQL_LOG_BIN or binlog format) and restore them
 * in a finally block unless the connection was killed. The rest checks transaction preconditions,
 * kills connections, builds optimized tables, and picks a remote, load balanced or plain adapter
 * for a database id.
 */
package com.zoho.reports.framework.query;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.qa.MonitorSlowQueries;
import com.adventnet.zoho.db.rdb.RemoteDBAPI;
import com.adventnet.zoho.db.redis.RedisStats;
import com.adventnet.zoho.db.sas.DBServerIpCred;
import com.adventnet.zoho.db.sqltable.ZRAutomatedSQLIndexCreation;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.framework.common.CodedException;
import com.zoho.reports.integ.JBossDBAdapter;
import com.zoho.reports.integ.LoadBalancedMySQLAdapter;
import com.zoho.reports.integ.RptRemoteDBAdapter;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.integ.RptSlaveAdapter;
import com.zoho.reports.tbldefnoptimizer.querytable.OptimizedTableCreator;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * This class facilitates sql files loading, filterig tags and conditions and getting parsed strings
 * and executing queries through the given <i>Adapter</i>.
 * SQLQueryAPI has only static methods and holds a single <i>QueryEnvironment</i> object.
 */
public class SQLQueryAPI {
    static final Logger LOGGER = Logger.getLogger(SQLQueryAPI.class.getName());
    
    /**
     * Static environment shared by every caller in the process; each call to initialize replaces
     * the previous value for all of them.
     */
    static QueryEnvironment qEnv = null;
    public static final String TIME_EXCEED_SUPPORT_MESSAGE1 = "Refresh operation of the underlying query table aborted, as processing time exceeded the allowed time limit";
    /**
     * Session variable name passed to the session variable helpers by setSQLModeAndExecuteUpdate,
     * both when setting the new mode and when restoring the saved one.
     */
    public static final String SQL_MODE = "SQL_MODE";
    public static final String GROUP_CONCAT_MAX_LENGTH = "GROUP_CONCAT_MAX_LEN";
	
    /**
     *This initializes the class with <i>QueryEnvironment</i> instance
     * @param qEnvArg QueryEnvironment object to use
     * @see #loadSQLFiles(String[])
     */
    public static void initialize(QueryEnvironment qEnvArg){
        // No check is made on the argument, so passing null clears the stored environment.
        qEnv = qEnvArg;
    }
    
    /**
     * Loads the given sql files.
     * @see #initialize(com.zoho.reports.framework.query.QueryEnvironment)
     * @param sqlFiles sql files to load
     * @throws Exception sql files are not loaded or not found
     */
    public static void loadSQLFiles(String[] sqlFiles) throws Exception{
        // TemplateAPI does the scanning and registers the templates; any failure to find or parse
        // a file propagates unchanged to the caller.
        TemplateAPI.scanAndLoadSQLFiles(sqlFiles);
    }
    
   public static void loadListedSQLFiles(String[] listFiles) throws Exception{
       // TemplateAPI first expands the given list files into an array of SQL file names, which
       // then goes through the same loading path as loadSQLFiles.
       loadSQLFiles(TemplateAPI.getListedFiles(listFiles));
   }
    
    /**
     * Gets parsed sql string
     * @param name sql query name to take and parse
     * @return parsed sql string
     */
    final public static String getSQLString(String name) throws Exception{
        // Every getSQLString overload funnels into the four-argument version; the short forms
        // default isDataSourceCheckRequired to false and so always use the plain template name.
        return getSQLString(name, false);
    }
    
    final public static String getSQLString(String name, boolean isDataSourceCheckRequired) throws Exception{
        return getSQLString(name, null, null, isDataSourceCheckRequired);
    }
    
    /**
     * The Object[][] pairs are not parsed here; they travel as handlerContext with a null
     * VariableHandler, and TemplateAPI interprets them when filling the template.
     */
    final public static String getSQLString(String name, Object[][] values) throws Exception{
        return getSQLString(name, values, false);
    }
    
    final public static String getSQLString(String name, Object[][] values, boolean isDataSourceCheckRequired) throws Exception{
        return getSQLString(name, null, values, isDataSourceCheckRequired);
    }
    
    /**
     * A Map of values follows the same route as the Object[][] form: it becomes handlerContext and
     * the VariableHandler is null.
     */
    final public static String getSQLString(String name, Map values) throws Exception{
        return getSQLString(name, values, false);
    }
    
    final public static String getSQLString(String name, Map values, boolean isDataSourceCheckRequired) throws Exception{
        return getSQLString(name, null, values, isDataSourceCheckRequired);
    }
    
    final public static String getSQLString(String name, VariableHandler varHandler, Object handlerContext) throws Exception{
        return getSQLString(name, varHandler, handlerContext, false);
    }
    
    /**
     * Gets the parsed sql string
     * @param name sql query name to take and parse
     * @param varHandler object which handles the variables and conditions in sql query
     * @param handlerContext any data that is to be supplied to <i>varHandler</i> to work on the data
     * @param isDataSourceCheckRequired if true, the PG variant of the query is used in PG builds
     * @return parsed sql string
     * @throws Exception if sql query is not found 
     */
    final public static String getSQLString(String name, VariableHandler varHandler, Object handlerContext, boolean isDataSourceCheckRequired) throws Exception{
        // The suffix is added only when the caller asks for it and the build is PG. For example,
        // "GetRows" with the flag true becomes "GetRows_pgsql" on a PG build but stays "GetRows"
        // on MySQL, so a template under the suffixed name must be loaded for PG.
        if(isDataSourceCheckRequired && ZDBGeneralUtil.isPGBuild()){
            name = name + "_pgsql";
        }
        // The possibly renamed template is filled by TemplateAPI; a name that was never loaded
        // makes this call throw.
        return TemplateAPI.getFilledString(name, varHandler, handlerContext);
    }
    
    /**
     * Executes the query and streams the result to the handler
     * @param sqlQuery sql query string
     * @param handler ResultSetHandler implimentation
     * @param callBackData some data required by handler
     * @param adapter adapter to execute query
     * @return returns the handler's methods return
     */
    public static Object executeQueryAndStreamResult(String sqlQuery, ResultSetHandler handler, Object callBackData, Adapter adapter) throws Exception{
        // The result is whatever the handler returned while StreamedExecutor walked the result
        // set.
        return new StreamedExecutor(adapter, sqlQuery, handler, callBackData).executeBasedOnOpt();
    }
    
    public static Object setSessionValueStreamAndExecuteQuery(String query, String preQuery, String postQuery, ResultSetHandler handler, Object callBackData, Adapter adapter) throws Exception{
        // The pre and post queries are handed, with the main query, to
        // SessionDefinedStreamedExecutor; the return value is that executor's result.
        return new SessionDefinedStreamedExecutor(adapter, query, preQuery, postQuery, handler, callBackData).executeBasedOnOpt();
    }
    
    /**
     * Executes the query with a timeout and streams the result to the handler
     * @param sqlQuery sql query string
     * @param handler ResultSetHandler implimentation
     * @param callBackData some data required by handler
     * @param adapter adapter to execute query
     * @param timeout timeout value
     * @return returns the handler's methods return
     */
    public static Object executeQueryAndStreamResultWithTimeout(String sqlQuery, ResultSetHandler handler, Object callBackData, Adapter adapter, int timeout) throws Exception{
    	// The timeout is passed unchanged to KillableStreamedExecutor, which decides its unit and
    	// what happens when it runs out.
    	return new KillableStreamedExecutor(adapter, sqlQuery, handler, callBackData, timeout).executeBasedOnOpt();
    }
    
    /** 
     * Creates a TableDatasetModel filled with the query result and its count
     */
    @Deprecated
	public static TableDatasetModel getAsTableModel(String sqlQuery, String countSql, Adapter adapter) throws Exception {
    	// A fresh empty model is created and filled through updateDataSetModel, so this is the
    	// same as calling that method with a new model.
    	TableDatasetModel tdm = new TableDatasetModel();
        updateDataSetModel(tdm, sqlQuery, countSql, adapter);
		return tdm; 
    }
    
    public static void updateDataSetModel(TableDatasetModel tdm, String sqlQuery, String countSql, Adapter adapter) throws Exception {
    	// TDSTask receives both the data query and the count query and writes its results into the
    	// caller's model in place.
    	new DefaultQueryTasks.TDSTask(adapter, sqlQuery, countSql, tdm).executeBasedOnOpt();
    }
    
    public static void updateDataSetModelForHandlerInitialization(TableDatasetModel tdm, String sqlQuery, String countSql, Adapter adapter, boolean isMetaDataQuery) throws Exception {
    	// Same as updateDataSetModel, except that isMetaDataQuery is forwarded to TDSTask.
    	new DefaultQueryTasks.TDSTask(adapter, sqlQuery, countSql, tdm, isMetaDataQuery).executeBasedOnOpt();
    }

    public static void updateDataSetModel(TableDatasetModel tdm, String sqlQuery, Adapter adapter) throws Exception{
    	// With no separate count SQL, this overload uses TDSKillableCountTask instead of TDSTask
    	// to fill the model.
    	new DefaultQueryTasks.TDSKillableCountTask(adapter, sqlQuery, tdm).executeBasedOnOpt();
    }

    public static String getResultFromVariable(String sqlQuery, String varName, Object initialVal, Object defaultVal, Adapter adapter) throws Exception{
        // String.valueOf turns a null task result into the four-character string "null" rather
        // than returning null.
        return String.valueOf(new DefaultQueryTasks.ResultAsVariableTask(sqlQuery, varName, initialVal, defaultVal, adapter).executeBasedOnOpt());
    }
    
    /**
     * Delegates to getAsListOfFillableArray(String sqlQuery, int columnCount, Adapter adapter)
     * with column count taken as -1
     */
    public static ArrayList<Object[]> getAsListOfArray(String sqlQuery, Adapter adapter) throws Exception{
        // A column count of -1 is passed on to ListOfFillableArrayHandler, which decides how many
        // columns each row array gets.
        return getAsListOfFillableArray(sqlQuery, -1, adapter);
    }
  
    public static void getAsFillableListOfArray(final ArrayList<Object[]> result, String sqlQuery, Adapter adapter) throws Exception{
    	// The caller's list is filled in place and nothing is returned; rows are appended after
    	// anything already in result.
    	executeQuery(sqlQuery, new DefaultRSHandlers.FillableListOfArrayHandler(result, -1), null, adapter);
    }
    
    public static ArrayList<Object[]> getAsListOfFillableArray(String sqlQuery, int columnCount, Adapter adapter) throws Exception{
    	// The handler's return value is cast without a check to ArrayList<Object[]>.
    	return (ArrayList<Object[]>) executeQuery(sqlQuery, new DefaultRSHandlers.ListOfFillableArrayHandler(columnCount), null, adapter);
    }
    
    public static void getExplainResultAsTable(String sqlQuery, final StringBuffer sb, Adapter adapter) throws Exception{
    	// The explain output is written into the caller's StringBuffer, and the method's own
    	// return value is discarded.
    	executeQuery(sqlQuery, new DefaultRSHandlers.ExplainResultHandler(sb), null, adapter);
    }

    public static String getAsCSV(String sqlQuery, int resultIndex, char separator, boolean quote, Adapter adapter) throws Exception{
    	// CSVHandler builds the whole result as a String, using the separator and quoting setting
    	// it was given.
    	return (String) executeQuery(sqlQuery, new DefaultRSHandlers.CSVHandler(resultIndex, separator, quote), null, adapter);
    }

    public static Object getFirstValue(String sqlQuery, Adapter adapter) throws Exception{
        // FirstResultHandler decides what is returned when the query yields no rows.
        return executeQuery(sqlQuery, new DefaultRSHandlers.FirstResultHandler(), null, adapter);
    }
    
    public static Object getFirstValue(String queryName, Object[][] values, Adapter adapter) throws Exception{
        // The named template is filled with the value pairs, and the filled SQL is then run
        // through the raw-SQL overload.
        String sqlQuery = getSQLString(queryName, values);
        return getFirstValue(sqlQuery, adapter);
    }
    
    public static String getResultAsHtmlTable(String query, Adapter adapter) throws Exception{
        // Defaults the HTML table border to 0.
        return getResultAsHtmlTable(query, adapter, 0);
    }

    public static String getResultAsHtmlTable(String query, Adapter adapter, int tableBorder) throws Exception{
        return (String) executeQuery(query, new DefaultRSHandlers.HtmlTableHandler(tableBorder), null, adapter);
    }
    
    /**
     * FirstResultAsArray produces the first row, cast here to Object[].
     */
    public static Object[] getFirstResultAsArray(String sqlQuery, Adapter adapter) throws Exception{
        return (Object[]) executeQuery(sqlQuery, new DefaultRSHandlers.FirstResultAsArray(), null, adapter);
    }
    
    /**
     * The caller's map is filled in place by ResultAsMap, and nothing is returned.
     */
    public static void fillFirstResultInMap(String sqlQuery, Map resultMap, Adapter adapter) throws Exception{
        executeQuery(sqlQuery, new DefaultRSHandlers.ResultAsMap(resultMap), null, adapter);
    }
    
    /**
     * this method ignores null values in result specified column
     * @param sqlQuery
     * @param resultIndex
     * @param adapter
     * @return
     */
    public static ArrayList getAsList(String sqlQuery, int resultIndex, Adapter adapter) throws Exception{
        // Defaults includeNull to false, so rows whose chosen column is null are left out of the
        // list.
        return getAsList(sqlQuery, resultIndex, false, adapter);
    }
    
    public static ArrayList getAsList(String sqlQuery, int resultIndex, boolean includeNull, Adapter adapter) throws Exception{
    	return (ArrayList) executeQuery(sqlQuery, new DefaultRSHandlers.ResultAsList(resultIndex, includeNull), null, adapter);
    }
    
    
    /**
     * Same as getAsList, except that ResultAsDistinctElementsList drops repeated values.
     */
    public static ArrayList getAsDistinctElementsList(String sqlQuery, int resultIndex, boolean includeNull, Adapter adapter) throws Exception{
    	return (ArrayList) executeQuery(sqlQuery, new DefaultRSHandlers.ResultAsDistinctElementsList(resultIndex, includeNull), null, adapter);
    }
    
    /**
     * Rows are written into the caller's JSONObject, keyed by the value in keyColumn.
     */
    public static void getAsFillableJSONObj(String sqlQuery, JSONObject resultMap, int keyColumn, Adapter adapter) throws Exception{
    	executeQuery(sqlQuery, new DefaultRSHandlers.FillableMapOfJSONHandler(resultMap, keyColumn), null, adapter);
    }
    
    /**
     * Rows are written into the caller's HashMap, keyed by the value in keyColumn.
     */
    public static void getAsFillableHashmap(String sqlQuery, HashMap resultMap, int keyColumn, Adapter adapter) throws Exception{
    	executeQuery(sqlQuery, new DefaultRSHandlers.FillableMapOfArrHandler(resultMap, keyColumn), null, adapter);
    }
    
    /**
     * Same handler as getAsFillableHashmap, but here it creates its own map and that map is
     * returned.
     */
    public static Map getResultAsHashmap(String sqlQuery, int keyColumn, Adapter adapter) throws Exception{
    	return (Map) executeQuery(sqlQuery, new DefaultRSHandlers.FillableMapOfArrHandler(keyColumn), null, adapter);
    }
    
    /**
     * Passes a secondary key column to the handler as well as the primary one.
     */
    public static Map getResultAsHashmap(String sqlQuery, int keyColumn, int secKeyCol, Adapter adapter) throws Exception{
    	return (Map) executeQuery(sqlQuery, new DefaultRSHandlers.FillableMapOfArrHandler(keyColumn, secKeyCol), null, adapter);
    }
    
    public static void getAsHashmap(String sqlQuery, HashMap resultMap, int keyColumn, int valueColumn, boolean includeNull, Adapter adapter) throws Exception{
        // Defaults keyValsAsStr to false.
        getAsHashmap(sqlQuery, resultMap, keyColumn, valueColumn, includeNull, false, adapter);
    }
    
    public static void getAsHashmap(String sqlQuery, HashMap resultMap, int keyColumn, int valueColumn, boolean includeNull, boolean keyValsAsStr, Adapter adapter) throws Exception{
        executeQuery(sqlQuery, new DefaultRSHandlers.ResultAsHashmap(resultMap, keyColumn, valueColumn, includeNull, keyValsAsStr), null, adapter);
    }
    
    public static Object getAsMultiMapEntrySet(String sqlQuery, int keyColumn, int valueColumn, Boolean valAsStr, Adapter adapter) throws Exception{
    	 // valAsStr is passed as a boxed Boolean, so it can be null; how null is treated is up to
    	 // MultiMapEntrySet.
    	 return executeQuery(sqlQuery, new DefaultRSHandlers.MultiMapEntrySet(keyColumn, valueColumn, valAsStr), null, adapter);
    }
    
    /**
     * Sets the session sql_mode (mysql builds only), executes the update and restores the original sql_mode
     */
   public static int setSQLModeAndExecuteUpdate(String variableValue, String sql, Adapter adpt) throws Exception{
    	// All the work happens inside executeTask, so setting the session variable, running the
    	// update and restoring the value all go through this one task.
    	QueryTask t = new QueryTask(adpt,sql,-1) {
			@Override
			public Object executeTask() throws Exception {

				String orig_sql_mode = null;
				boolean isConnKilled = false;
				try {
					// The guard requires that this task has not yet opened a connection, so the
					// session variable helpers below and the update run through the connection
					// this task obtains itself.
					if (con != null) {
						throw new RuntimeException(
								"Connection object of this query task object should not be created at this stage");
					}

					// On PG builds nothing is changed, so orig_sql_mode stays null and the finally
					// block skips the restore.
					if (!ZDBGeneralUtil.isPGBuild()) { // set session
														// variable for setting
														// sql_mode only for
														// mysql
														// builds
						orig_sql_mode = getOrigVarValAndSetNewSessionVarVal(
								SQL_MODE, variableValue);
					}
					/* execute query */
					return executeUpdate(sql);
				}catch(Exception ex) {
					// Error code 1053 or 0 together with SQLState 08S01 is treated as a closed
					// connection. The flag stops the finally block from running a restore
					// statement on it, while the original exception still propagates.
					if (ex instanceof SQLException) {
						SQLException se = (SQLException) ex;
						if ((se.getErrorCode() == 1053 || se.getErrorCode() == 0) && "08S01".equals(se.getSQLState())) {
							isConnKilled = true; // Connection closed exception not to cause error
						}
					}
					throw ex;
				} finally {
					// The restore needs a connection that was opened (con not null), was not
					// killed, and a MySQL build. If the failure happened before a connection
					// existed, nothing is restored.
					if (!isConnKilled && con != null && !ZDBGeneralUtil.isPGBuild()) {
						setSessionVariableValue(SQL_MODE, orig_sql_mode);
					}
				}
			}
		};

		Object obj = t.executeBasedOnOpt();
		// The update count from executeUpdate comes back as an Object and is unboxed to int; a
		// null here would throw NullPointerException.
		return (Integer) obj;
    }
    /**
     * This util serves the use case for session variable provision for the execution of specific query without changing the global value in MySQL
     * @param variableName
     * @param variableValue
     * @param sql
     * @param handler
     * @param adpt
     * @throws Exception
     */
    public static void setVariableAndExecuteQuery(final String variableName, final String variableValue, String sql, ResultSetHandler handler, Adapter adpt) throws Exception {
		// Same save, set and restore pattern as setSQLModeAndExecuteUpdate, but it works for any
		// variable name and passes the ResultSet to the handler.
		QueryTask t = new QueryTask(adpt,sql,-1) {
			@Override
			public Object executeTask() throws Exception {
				String origVariableValue = null;
				boolean isConnKilled = false;
				try {
					if (con != null) {
						throw new RuntimeException(
								"Connection object of this query task object should not be created at this stage");
					}

					// Only MySQL builds touch the session variable; on PG, origVariableValue stays
					// null and the query runs with the server's current settings.
					if (!ZDBGeneralUtil.isPGBuild()) { // session variable
														// is set only for
														// mysql builds
						origVariableValue = getOrigVarValAndSetNewSessionVarVal(
								variableName, variableValue);

					}
					/* execute query */
					return handler.handleResult(executeQuery(sql), null);
				} catch(Exception ex) {
					if (ex instanceof SQLException) {
						SQLException se = (SQLException) ex;
						// Matches the same killed-connection codes as the other session variable
						// helpers: error code 1053 or 0 with SQLState 08S01.
						if (( se.getErrorCode() == 1053 || se.getErrorCode() == 0 ) && "08S01".equals(se.getSQLState())) {
							isConnKilled = true; // Connection closed exception not to cause error
						}
					}
					throw ex;
				} finally {
					// The restore writes back the value saved before the change, so the variable
					// returns to what it was for the rest of the session, not to a global default.
					if (!isConnKilled && con != null) {
						if (ZDBGeneralUtil.isPGBuild()) {
							// nothing to restore for pg
						} else {
							setSessionVariableValue(variableName,
									origVariableValue);
						}
					}
				}
			}
		};
		// The handler's return value is dropped; callers must gather results inside the handler
		// itself.
		t.executeBasedOnOpt();
    }
    
    /**
     * Same session variable pattern, but the rows are streamed through executeQueryAndStreamResult
     * instead of being passed to the handler as one ResultSet.
     */
    public static void setVariableAndExecuteQueryAndStreamResult(final String variableName, final String variableValue, String sql, ResultSetHandler handler, Adapter adpt) throws Exception {
		QueryTask t = new QueryTask(adpt,sql,-1) {
			@Override
			public Object executeTask() throws Exception {
				String origVariableValue = null;
				boolean isConnKilled = false;
				try {
					if (con != null) {
						throw new RuntimeException(
								"Connection object of this query task object should not be created at this stage");
					}

					if (!ZDBGeneralUtil.isPGBuild()) { // session variable only for mysql
						origVariableValue = getOrigVarValAndSetNewSessionVarVal(
								variableName, variableValue);
					}
					/* execute query and stream results */
					return SQLQueryAPI.executeQueryAndStreamResult(sql, handler,null, adpt);
				} catch(Exception ex) {
					if (ex instanceof SQLException) {
						SQLException se = (SQLException) ex;
						if (( se.getErrorCode() == 1053 || se.getErrorCode() == 0 ) && "08S01".equals(se.getSQLState())) {
							isConnKilled = true; // Connection closed exception not to cause error
						}
					}
					throw ex;
				}finally {
					if (!isConnKilled && con != null) {
						if (ZDBGeneralUtil.isPGBuild()) {
							// nothing to restore for pg
						} else {
							setSessionVariableValue(variableName,
									origVariableValue);
						}
					}
				}
			}
		};
		// The streamed result is discarded, so the handler must keep whatever it needs.
		t.executeBasedOnOpt();
    }
    
    /**
     * queryName names a template filled with no values; the filled SQL is then run as an update.
     */
    public static int executeStaticUpdate(String queryName, Adapter adapter)  throws Exception{
    	return executeUpdate(queryName,null,null,adapter, false);
    }
    
    public static int executeUpdate(String queryName, Object[][] values, Adapter adapter)  throws Exception{
        return executeUpdate(queryName, null, values, adapter, false);
    }
    
    /**
     * With isDataSourceCheckRequired true, PG builds run the "_pgsql" variant of the named
     * template.
     */
    public static int executeUpdate(String queryName, Object[][] values, Adapter adapter, boolean isDataSourceCheckRequired) throws Exception{
        return executeUpdate(queryName, null, values, adapter, isDataSourceCheckRequired);
    }
    
    public static int executeUpdate(String queryName, Map values, Adapter adapter) throws Exception{
        return executeUpdate(queryName, null, values, adapter, false);
    }
    
    public static int executeUpdate(String queryName, VariableHandler varHandler, Object handlerContext, Adapter adapter, boolean isDataSourceCheckRequired) throws Exception{
        // The template is filled first, so a missing template fails before any connection or
        // transaction check.
        String filledSql = getSQLString(queryName, varHandler, handlerContext, isDataSourceCheckRequired);
        return executeUpdate(filledSql, adapter);
    }
    
    public static int executeUpdate(String sql, Adapter adapter) throws Exception{
    	QueryTask t = new QueryTask(adapter, sql, -1) {

            @Override
            public Object executeTask() throws Exception {
            	// Updates run only inside a transaction already open on the adapter; otherwise a
            	// CodedException "NOT_IN_TXN" is thrown before the SQL runs.
            	checkTxnOptAndThrowExp(TransactionOption.TXN_SHOULD_EXIST, adapter);
                return executeUpdate(sql);
            }

        };
        return (Integer) t.executeBasedOnOpt();
    }
    
    public static Object[] executeUpdateNeedWarnings(String sql, Adapter adapter) throws Exception{
    	QueryTask t = new QueryTask(adapter, sql, -1) {

            @Override
            public Object executeTask() throws Exception {
            	checkTxnOptAndThrowExp(TransactionOption.TXN_SHOULD_EXIST, adapter);
                // Calls the two-argument executeUpdate with true, whose result is an Object[] that
                // also carries warnings instead of a bare count.
                return executeUpdate(sql, true);
            }

        };
        return (Object[]) t.executeBasedOnOpt();
    }
    
    public static Object[] executeUpdateInNewTxn(String sql,  Adapter adapter, final NewTxnAndSqlLogBinDets ttTxnSqlLogBin) throws Exception{
    	// Defaults need_warnings to false.
    	return executeUpdateInNewTxn(sql, adapter, ttTxnSqlLogBin, false);
    }
    
    public static Object[] executeUpdateInNewTxn(String sql, Adapter adapter, final NewTxnAndSqlLogBinDets ttTxnSqlLogBin, boolean need_warnings) throws Exception{
    	// The details object is needed for its log flags and timeout, so a null value is rejected
    	// before any task is built.
    	if(ttTxnSqlLogBin == null) {
			throw new RuntimeException("ttTxnSqlLogBin should not be null");
		}
    	
		QueryTask t = new QueryTask(adapter, sql, -1) {

            @Override
            public Object executeTask() throws Exception {
            	// The transaction required here is the new one opened by invokeInNewTransaction
            	// below, because this task only runs inside that callback.
            	checkTxnOptAndThrowExp(TransactionOption.TXN_SHOULD_EXIST, adapter);
            	boolean isConnKilled = false;
				try {
					if (con != null) {
						throw new RuntimeException(
								"Connection object of this query task object should not be created at this stage");
					}
					
					// The log settings must change before the update so that the statement runs
					// under them.
					setSQLLogBinQry();
                    
					return executeUpdate(sql, need_warnings);
				}catch(Exception ex) {
					if (ex instanceof SQLException) {
						SQLException se = (SQLException) ex;
						if ((se.getErrorCode() == 1053 || se.getErrorCode() == 0) && "08S01".equals(se.getSQLState())) {
							isConnKilled = true; // Connection closed exception not to cause error
						}
					}
					throw ex;
				} finally {
					// The commit and the reset of the log settings run only on a live, opened
					// connection. A killed or never-opened connection skips both, and the original
					// exception still propagates.
					if (!isConnKilled && con != null) {
						// Have to commit this changes done by ZDBSetSqlLogBin qry.
						executeUpdate("commit");
						resetSQLLogBinQry();
					}
				}
            }

			private void setSQLLogBinQry() throws Exception {
				if(ZDBGeneralUtil.isPGBuild()) {
					return;
				}
				// When SQL_LOG_BIN does not have to be zero, only the binlog format may change,
				// and even that only if statement-based logging is requested.
				if (ttTxnSqlLogBin.need_sql_log_bin_zero == false) {
					setBinLogFormat();
					return;
				}
				// The current SQL_LOG_BIN value is checked against "1" before it is switched OFF;
				// the reset path checks for "0" before switching it back ON.
				checkSQLLogBinValAndThrowExIfNot("1");
				
				String setSqlLogBinQry = getSQLString(
						"ZDBSetSqlLogBin",
						new Object[][] { { "SQL_LOG_BIN", "OFF" } });

				executeUpdate(setSqlLogBinQry);
			}
			
			private void resetSQLLogBinQry() throws Exception {
				if(ZDBGeneralUtil.isPGBuild()) {
					return;
				}
				if(ttTxnSqlLogBin.need_sql_log_bin_zero == false) {
					resetBinLogFormat();
					return;
				}
				// Mirrors setSQLLogBinQry: the value must read "0" before the ZDBSetSqlLogBin
				// template is filled with ON.
				checkSQLLogBinValAndThrowExIfNot("0");
				
				String resetSqlLogBinQry = getSQLString("ZDBSetSqlLogBin", new Object[][] {{"SQL_LOG_BIN", "ON"}});
                executeUpdate(resetSqlLogBinQry);	
			}

			private void setBinLogFormat() throws Exception {
				if(ZDBGeneralUtil.isPGBuild()) {
					return;
				}
				// need_stmt_based_logging false means the binlog format is left as it is, in both
				// the set and the reset steps.
				if(ttTxnSqlLogBin.need_stmt_based_logging == false) {
					return;
				}
				// Fills the ZDBSetBinlogFormatQry template with isolation REPEATABLE-READ and
				// binlog format STATEMENT for the duration of the update.
				String setToBinlogFrmtToStmtQry = getSQLString(
						"ZDBSetBinlogFormatQry",
						new Object[][] { { "TX_ISOLATION", "REPEATABLE-READ" },
								{ "BINLOG_FORMAT", "STATEMENT" } });
				executeUpdate(setToBinlogFrmtToStmtQry);
			}
			private void resetBinLogFormat() throws Exception {
				if(ZDBGeneralUtil.isPGBuild()) {
					return;
				}
				if(ttTxnSqlLogBin.need_stmt_based_logging == false) {
					return;
				}
				// The reset writes the fixed values READ-COMMITTED and MIXED, not the values that
				// were in effect before setBinLogFormat ran.
				String resetToBinlogFrmtToMixedQry = getSQLString(
						"ZDBSetBinlogFormatQry",
						new Object[][] { { "TX_ISOLATION", "READ-COMMITTED" },
								{ "BINLOG_FORMAT", "MIXED" } });
				executeUpdate(resetToBinlogFrmtToMixedQry);
				
			}
        };
        
        // A final array serves as a mutable holder that the anonymous callback can write to. Index
        // 0 defaults to 0 and index 1 to null if the callback never copies a result.
        final Object[] returnVal = { 0, null };

		ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction() {

			@Override
			public boolean executeCode(Object callBackData)throws Exception {
				// The task's Object[] comes from executeUpdate with warnings, and only its first
				// two elements are copied into the holder.
				Object[] ob = (Object[]) t.executeBasedOnOpt();
                returnVal[0] = ob[0];
                returnVal[1] = ob[1];
				return true;
			}

		};
		
		// Runs the callback in a new transaction, with the holder also passed as callBackData and
		// the timeout taken from ttTxnSqlLogBin.
		ZDBPackageAccessUtil.invokeInNewTransaction(iit, returnVal, ttTxnSqlLogBin.timeOut);
		return returnVal;
    }

    public static int executeUpdateWithoutFKCheck(String sqlQuery, Adapter adapter) throws Exception{
    	// FKDisabledUpdator runs the update, and its result is unboxed to int.
    	return (Integer) new FKDisabledUpdator(adapter, sqlQuery).executeBasedOnOpt();
    }
    
    public static Object executeQueryWithRowCount(String sql, CountResultSetHandler handler, Object callBackData, Adapter adapter) throws Exception{
        // CountQueryTask works with a CountResultSetHandler, which also receives the total record
        // count through setTotalRecordsCount.
        return new DefaultQueryTasks.CountQueryTask(adapter, sql, handler, callBackData).executeBasedOnOpt();
    }
    
    public static Object[] executeSelectIntoOutFile(String sql, Adapter adapter){
        int rowCount = 0;
        // Exceptions are captured and returned rather than thrown, so this method declares no
        // checked exceptions.
        Exception exp = null;
        QueryTask t = null;
        
        try{
            t = new QueryTask(adapter, sql, null) {

                @Override
                public Object executeTask() throws Exception {
                        executeQuery(sql);
                        // The row count is read from the statement's update count after
                        // executeQuery returns.
                        return st.getUpdateCount();
                }

            };
            rowCount = (Integer)t.executeBasedOnOpt();
        }
        catch(Exception ex){
            exp = ex;
        }
        
        // Returns {rowCount, hostname, exception}. For example, a failed run gives {0, host, ex},
        // while a success gives {n, host, null}.
        return new Object[]{rowCount, t.hostname, exp};
    }
    
    public static int executeSelectIntoOutQuery(String sql, Adapter adapter) throws Exception{
        QueryTask t = new QueryTask(adapter, sql, null) {

            @Override
            public Object executeTask() throws Exception {
            	// PG builds send the statement through executeUpdate and MySQL builds through
            	// executeQuery; in both cases the count comes from st.getUpdateCount.
            	if(ZDBGeneralUtil.isPGBuild()){
            		executeUpdate(sql);
            	}
            	else{
            		executeQuery(sql);
            	}
                return st.getUpdateCount();
            }

        };
        return (Integer)t.executeBasedOnOpt();
    }
    
    public static Object executeQuery(String sql, ResultSetHandler handler, Object callBackData, Adapter adapter) throws Exception{
    	// The general path used by every handler-based getter in this class: the handler receives
    	// the ResultSet and callBackData, and its return value is passed back.
    	return new DefaultQueryTasks.ResultSetHandlerTask(adapter, sql, handler, callBackData).executeBasedOnOpt();
    }
    
    public static boolean execute(String sql, Adapter adapter) throws Exception{
        // Defaults isTxnMandotory to true, so the plain form requires an open transaction.
        return execute(sql, adapter, true);
    }
    
    public static boolean execute(String sql, Adapter adapter, final boolean isTxnMandotory) throws Exception{
        QueryTask t = new QueryTask(adapter, sql, false) {

            @Override
            public Object executeTask() throws Exception { 
            	// When isTxnMandotory is false, the statement runs whether or not a transaction is
            	// open.
            	if(isTxnMandotory) {
            		checkTxnOptAndThrowExp(TransactionOption.TXN_SHOULD_EXIST, adapter);
            	}
                // Returns the boolean from executeStmt.
                return executeStmt(sql);
            }

        };
        return (Boolean) t.executeBasedOnOpt();
    }
    
    /**
     * Executes List of update type sql queries. A transaction must already exist.
     * @param sqlList list of update type sql queries
     */
    public static void executeUpdateSQLs(List<String> sqlList, Adapter adapter) throws Exception{
        QueryTask t = new QueryTask(adapter, sqlList, null) {

            @Override
            public Object executeTask() throws Exception {
            	// The transaction is checked once for the whole list, before any statement runs.
            	checkTxnOptAndThrowExp(TransactionOption.TXN_SHOULD_EXIST, adapter);
            	boolean convNeeded = false;
            	// The flag is read only for PG builds with an RptSQLAdapter; in every other case
            	// convNeeded stays false and the adapter is never written.
            	if(ZDBGeneralUtil.isPGBuild() && this.adapter != null && this.adapter instanceof RptSQLAdapter) {
            		convNeeded = ((RptSQLAdapter)adapter).convNeeded;
            	}
                for (int i = 0; i < sqlList.size(); i++) {
                    LOGGER.log(Level.FINEST, "SQL Query is {0}", sqlList.get(i));
                    // Statements run in list order on one task. The first failure stops the loop,
                    // leaves later statements unrun, and propagates the exception.
                    executeUpdate(sqlList.get(i));
                    // The adapter's flag is set back to true after each statement, so if one
                    // statement clears it, the next still runs with it set. For example, a flag
                    // that starts true and is cleared by statement 1 is true again before
                    // statement 2.
                    if(convNeeded){
                    	((RptSQLAdapter)adapter).convNeeded = convNeeded;
                    }
                }
                return null;
            }

        };
        t.executeBasedOnOpt();
    }

    public static boolean killConn(String connId, String hostName, final Adapter adapter, boolean ignoreOtherExceptions, String dbMasterId, String ownerZuid) throws Exception {
        // Delegates with a null query, which is still passed to the slow query recorders.
        return killConn(connId, hostName, adapter, ignoreOtherExceptions, dbMasterId, ownerZuid, null);
    }

    public static boolean killConn(String connId, String hostName, final Adapter adapter, boolean ignoreOtherExceptions, String dbMasterId, String ownerZuid, String query) throws Exception {
        try {
            if (adapter instanceof LoadBalancedMySQLAdapter) {
                LOGGER.log(Level.INFO, "In killConn from Load Balanced Adapter");
            }
            // The slow query stats are recorded only after killConnection returns without
            // throwing.
            adapter.killConnection(connId, hostName);
            LOGGER.log(Level.INFO, "Connection Killed " + connId);
            RedisStats.storeSlowQueryStats(3, dbMasterId, ownerZuid, query);
            ZRAutomatedSQLIndexCreation.storeSlowQueriesForIndexing(3, query, ownerZuid);
        } catch (Exception e) {
            // Failures in the two recording calls land in this same catch, so a connection that
            // was killed can still produce false when ignoreOtherExceptions is true.
            if (ignoreOtherExceptions) {
                LOGGER.log(Level.SEVERE, "Stack Trace in Kill Connection: ", e);
                return false;
            } else {
                throw e;
            }
        }
        return true;
    }
    
    /**
     * Kills the connection of a monitored query; the kill is recorded for the database master and
     * the user of the thread, with the query's statements.
     */
    public static boolean killConnection(String connId, Adapter adapter, String hostName, List<String> query, boolean ignoreOtherExceptions) throws Exception {
        return killConn(connId, hostName, adapter, ignoreOtherExceptions, APIFactoryProvider.getThreadLocalAPI().getDBMasterId().toString(), String.valueOf(ZDBGeneralUtil.getZuidFromSASUserId()), query == null ? null : query.toString());
    }

    /**
     * Kill Connection id for given hostname, using RptSlaveAdatper. Throws RuntimeException if no credentials
     * are found for the host.
     * 
     * @param hostName
     * @param connId
     * @throws Exception
     */
    public static void killConnWithHostName(String hostName, String connId, String dbMasterId, String ownerZuid)
            throws Exception {
        // The credentials array is read at indexes 0 to 2 as strings and becomes a DBServerIpCred
        // whose type is "mysql".
        Object[] ipCredArray = RptSQLAdapter.getCredForIP(hostName);

        if (ipCredArray != null) {
            DBServerIpCred ipCred = new DBServerIpCred((String) ipCredArray[0], (String) ipCredArray[1],
                    (String) ipCredArray[2], "mysql");
            // ignoreOtherExceptions is true here, so a failed kill is logged inside killConn and
            // returns false instead of throwing.
            killConn(connId, hostName, new RptSlaveAdapter(ipCred), true, dbMasterId, ownerZuid);
            LOGGER.log(Level.SEVERE, "Conn Killed using rptslaveadap Hostname:{0} ConnId:{1}", new Object[]{hostName, connId});
        } else {
            // With no credentials for the host, no kill is attempted, and the connection id and
            // host are reported in the exception.
            throw new RuntimeException(
                    "Query not killed for Connection ID " + connId + " in the host  " + hostName);
        }
    }
    
    /**
     * Prevents instantiation
     */
	
    private SQLQueryAPI(){
    }
	
    /**
     * Callback that receives the executed ResultSet and the caller's callBackData; its return
     * value becomes the return value of the execute method that ran it.
     */
    public interface ResultSetHandler{
        public Object handleResult(ResultSet resultSet, Object callBackData) throws Exception;
    }
    
    /**
     * Adds a hook through which the count task reports the total number of records alongside the
     * rows.
     */
    public interface CountResultSetHandler extends ResultSetHandler{
    	public void setTotalRecordsCount(Long totalRecords, Object callBackData);
    }
    
	public static void checkTxnOptAndThrowExp(TransactionOption txnOpt,
			Adapter adapter) throws Exception {
		// Whether a transaction exists is decided by the adapter's transaction handler at the
		// moment of the call.
		boolean txnExists = adapter.getTransactionHandler().txnExists();
		checkTxnOptAndThrowExp(txnOpt, txnExists);
	}
    
    public static void checkTxnOptAndThrowExp(TransactionOption txnOpt,
			boolean txnExists) throws Exception {
		// Only TXN_SHOULD_EXIST and TXN_SHOULD_NOT_EXIST are handled, and any other option throws
		// IllegalArgumentException. For example, TXN_SHOULD_EXIST with no transaction throws
		// CodedException "NOT_IN_TXN".
		if (txnOpt == TransactionOption.TXN_SHOULD_EXIST) {
			if (!txnExists) { 
				// TODO ZRD exception
    			throw new CodedException("NOT_IN_TXN", "Not in Transaction");

			}
		} else {
			if (txnOpt != TransactionOption.TXN_SHOULD_NOT_EXIST) {
				throw new IllegalArgumentException("Not handled option " + txnOpt);
			}
			if (txnExists) {
    			// TODO ZRD exception
    			throw new CodedException("TXN_SHOULD_NOT_EXIST", "Transaction should not exist");
    		}
		}
	}
     
    /**
     * This method is used for creating optimized table for given select query
     * @param selQry --> Select Query
     * @param tableName -- Table name for which Optimized Table Definition is required.
     * @param suffixCreateQryStr -- Additional String required to be placed at the end of create table Query
     * @param isKillableQuery -- Is that query killable
     * @param killTime ==> Killable query timeout
     * @param killableQryMsg -- Message in the case of killable query
     * @param moduleName -- Name of the module which invoked this code
     * @param tempFileDir -- directory where temp file should be stored.
     * @param dbSerIpCred -- Database Credentials and IP at which query should be executed. Array of size 2 where Master is at Index[0] and Slave is at Index[1]
     * @return -- result of the optimized table creator
     * @throws Exception
     */
    public static Object[] createOptimizedTableForGivenSelQry(String selQry, String tableName, String suffixCreateQryStr, Boolean isKillableQuery, Long killTime, String killableQryMsg, String moduleName, String tempFileDir, DBServerIpCred[] dbSerIpCred) throws Exception{
    	// dbSerIpCred needs at least two entries, with the master at index 0 and the slave at
    	// index 1.
    	DBServerIpCred masterIpCred = dbSerIpCred[0];
    	DBServerIpCred slaveIpCred = dbSerIpCred[1];
    	RptSlaveAdapter adptForSelQryResAnalysis = null;
    	// If the two credentials are equal by DBServerIpCred.equals, the select is analysed on the
    	// master; otherwise it runs on the slave.
    	if(!masterIpCred.equals(slaveIpCred)){
    		// isKillableQuery and killTime are unboxed here, so a null value throws
    		// NullPointerException before any adapter is built.
    		adptForSelQryResAnalysis = new RptSlaveAdapter(dbSerIpCred[1], isKillableQuery.booleanValue(), killableQryMsg, killTime.longValue(), moduleName);
    		LOGGER.log(Level.INFO, "Slave -- RptSlaveAdapter is going to be used for Select Query Result Analysis");
    	}
    	else{
    		adptForSelQryResAnalysis = new RptSlaveAdapter(dbSerIpCred[0], isKillableQuery.booleanValue(), killableQryMsg, killTime.longValue(), moduleName);
    		LOGGER.log(Level.INFO, "Master -- RptSlaveAdapter is going to be used for Select Query Result Analysis");
    	}
    	
    	// table creation on master gets twice the kill time
    	RptSlaveAdapter masterAdapter = new RptSlaveAdapter(dbSerIpCred[0], isKillableQuery.booleanValue(), killableQryMsg, killTime.longValue()*2, moduleName);
    	OptimizedTableCreator opt = new OptimizedTableCreator(masterAdapter, tableName, tempFileDir, suffixCreateQryStr);
    	// The select is streamed into the creator acting as its handler first; only after the
    	// whole result has been analysed does the creator run its own task on the master.
    	executeQueryAndStreamResult(selQry, opt, null, adptForSelQryResAnalysis);
    	return (Object[]) opt.executeBasedOnOpt();
    }
    
    public static RptSQLAdapter getAdapter(Object dbId, boolean killableQuery, String killMessage, String moduleName) throws Exception{
    		// Uses MonitorSlowQueries.READ_MAXTIME as the time limit and a null request.
    		return getAdapter(dbId, killableQuery, killMessage, MonitorSlowQueries.READ_MAXTIME, moduleName, null);
    }

	public static Adapter checkRemoteAndGetSlaveAdapter(Object dbId, DBServerIpCred dbSerIpCred, ZDBRequest req)
			throws Exception {
		// dbId must be a Long; any other type throws ClassCastException here.
		Long dbIdAsLong = (Long) dbId;
		// A remote database gets an RptRemoteDBAdapter built from dbId only, with no kill
		// settings.
		if (RemoteDBAPI.isRemoteDB(dbIdAsLong, req)) {
			return new RptRemoteDBAdapter(dbId);
		}
		return new RptSlaveAdapter(dbSerIpCred);
	}
    
    public static RptSQLAdapter getAdapter(Object dbId, boolean killableQuery, String killMessage, long maxTime, String moduleName, ZDBRequest req) throws Exception{
    	Long dbIdAsLong = (Long) dbId; 
        if(RemoteDBAPI.isRemoteDB(dbIdAsLong, req)){
            return new RptRemoteDBAdapter(dbId, killableQuery, killMessage, maxTime, moduleName);
        }
        RptSQLAdapter adpt = new RptSQLAdapter(dbId, killableQuery, killMessage, maxTime, moduleName);
        // Only the local RptSQLAdapter gets convNeeded set to true; the remote adapter returned
        // above is left as constructed.
        adpt.convNeeded = true;
        return adpt;
    }

    public static RptSQLAdapter getLoadBalancedAdapter(Long dbId,Long ownnerZUID, ArrayList<Long> dependantTableObjIds,ZDBRequest request,boolean useSlaveOnly,String checkstringForLBMA) throws Exception{
    	// Defaults to a non-killable query with a null message, a maxTime of -1 and a null module
    	// name.
    	return getLoadBalancedAdapter(dbId, ownnerZUID, dependantTableObjIds, false, null,-1L,null, request, useSlaveOnly, checkstringForLBMA);
    }
    
    public static RptSQLAdapter getLoadBalancedAdapter(Long dbId,Long ownerZUID, ArrayList<Long> dependantTableObjIds, boolean killableQuery, String killMessage, long maxTime, String moduleName,ZDBRequest req,boolean useSlaveOnly,String checkStringForLBMA) throws Exception{
        if(RemoteDBAPI.isRemoteDB(dbId, req)){
            return new RptRemoteDBAdapter(dbId, killableQuery, killMessage, maxTime, moduleName);
        }
        // The setting key is checkStringForLBMA when given, else "use.load.balanced.adapter". Only
        // the exact string "true" enables load balancing, so "TRUE" or a missing setting gives a
        // plain RptSQLAdapter.
        boolean useLoadBalanceAdapter = "true".equals(ZDBGlobalSettings.get((checkStringForLBMA != null) ? checkStringForLBMA : "use.load.balanced.adapter"));
        RptSQLAdapter adpt;
		if (useLoadBalanceAdapter) {
			adpt = new LoadBalancedMySQLAdapter(dbId, ownerZUID, dependantTableObjIds, killableQuery, killMessage,
					maxTime, moduleName, useSlaveOnly);
		} else {
			adpt = new RptSQLAdapter(dbId, killableQuery, killMessage, maxTime, moduleName);
		}
        // convNeeded is set whether the adapter is load balanced or plain, but never on the remote
        // adapter returned earlier.
        adpt.convNeeded = true;
		return adpt;
	}
    
    public static Adapter getJbossDBAdapter(){
    	// A new JBossDBAdapter is built on every call; none is cached or shared.
    	return new JBossDBAdapter();
    }
    
}
