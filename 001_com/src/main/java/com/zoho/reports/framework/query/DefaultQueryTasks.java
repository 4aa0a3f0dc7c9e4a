/*
 * Nested QueryTask subclasses that run SQL through an Adapter and deliver the outcome in different
 * ways: to a result-set handler, into a TableDatasetModel along with a total row count, as the
 * value of a session variable, or as an update count. Each task issues its SQL with the inherited
 * executeQuery, executeStmt or executeUpdate and reads the inherited rs right after the query it
 * belongs to. Where two queries run, the first result is consumed before the count query is
 * issued. The count-producing tasks pick their count SQL by adapter type and database family.
 */
package com.zoho.reports.framework.query;

import com.adventnet.zoho.db.clouddb.CloudDBConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.columnardb.ColDBAdapter;
import com.zoho.reports.framework.conversion.EscapeUtil;
import com.zoho.reports.integ.RptRemoteDBAdapter;
import com.zoho.reports.integ.RptSQLAdapter;

import java.sql.SQLException;

public class DefaultQueryTasks {
	
	static class ResultSetHandlerTask extends QueryTask {

	final SQLQueryAPI.ResultSetHandler handler;
	final String sqlQuery;
	/**
	 * Passed unchanged as the second argument to the handler's handleResult.
	 */
	Object callBackData = null;
	
	ResultSetHandlerTask(Adapter adapter, String sqlQuery, SQLQueryAPI.ResultSetHandler handler, Object callBackData) {
		super(adapter, sqlQuery, null);
		this.handler = handler;
		this.sqlQuery = sqlQuery;
		this.callBackData = callBackData;
	}

	@Override
	protected Object executeTask() throws Exception {
		executeQuery(sqlQuery);
		return handler.handleResult(rs, callBackData);
		}
	}
	
	static class TDSTask extends QueryTask {
	    final TableDatasetModel tdm;
	    final String sqlQuery;
	    final String countSql;
	    final boolean isMetaDataQuery;
	    
	    TDSTask(Adapter adapter, String sqlQuery, String countSql, TableDatasetModel tdm ) {
	        this(adapter, sqlQuery, countSql, tdm, false);
	    }
	    
	    TDSTask(Adapter adapter, String sqlQuery, String countSql, TableDatasetModel tdm, boolean isMetaDataQuery) {
	        super(adapter, sqlQuery, null);
	        this.sqlQuery = sqlQuery;
	        this.countSql = countSql;
	        this.tdm = tdm;
	        this.isMetaDataQuery = isMetaDataQuery;
	    }

	    @Override
	    protected Object executeTask() throws Exception {
	        executeQuery(sqlQuery);
	        // The model is filled from the main query before the count query runs.
	        tdm.updateModel(rs, isMetaDataQuery);
	        // A null countSql skips counting and leaves the model's total untouched; a count query
	        // returning no row records 0.
	        if (countSql != null) {
	            executeQuery(countSql);
	            if (rs.next()) {
	                long totalCount = rs.getLong(1);
	                tdm.setTotalRecordsCount(totalCount);
	            }  else {
	                tdm.setTotalRecordsCount(0);
	            }
	        }
	        return null;
	    }
	}
	
	static class TDSKillableCountTask extends QueryTask{
		final TableDatasetModel tdm;
		final String sqlQuery;

		public TDSKillableCountTask(Adapter adapter, String sqlQuery, TableDatasetModel tdm) {
			super(adapter, sqlQuery, null);
			this.sqlQuery = sqlQuery;
			this.tdm = tdm;
		}

		@Override
		protected Object executeTask() throws Exception {
			try {
				// Set before the query so that a failure caught below leaves this placeholder as
				// the total.
				tdm.setTotalRecordsCount(ZDBMetaDataConstants.ROW_COUNT);
				executeQuery(sqlQuery);
				if (rs.next()) {
					long totalCount = rs.getLong(1);
					tdm.setTotalRecordsCount(totalCount);
				} else {
					tdm.setTotalRecordsCount(0);
				}
			} catch (SQLException se) {
				// A killed or dropped connection leaves the count unknown instead of failing
				if ((se instanceof SQLException && (se.getErrorCode() == 1053 || se.getErrorCode() == 0) && ("08S01".equals(se.getSQLState()) || "57P01".equals(se.getSQLState()))) || adapter instanceof ColDBAdapter) {
					tdm.setTotalRecordsCount(ZDBMetaDataConstants.ROW_COUNT);
				} else {
					throw se;
				}
			}
			return null;
		}
	}
	
	static class ResultAsVariableTask extends QueryTask {

		final String sqlQuery;
		final String varName;
		final Object initialVal;
		final Object defaultRSVal;
		public ResultAsVariableTask(String sqlQuery, String varName, Object initialVal, Object defaultRSVal, Adapter adapter) {
			super(adapter, sqlQuery, null);
			this.sqlQuery = sqlQuery;
			this.varName = varName;
			this.initialVal = initialVal;
			this.defaultRSVal = defaultRSVal;
		}

		@Override
		protected Object executeTask() throws Exception {
			String val;
			// Numbers go in unquoted and anything else is escaped and single-quoted; for example
			// varName "x" with 5 gives "set @x=5", and with "a" gives "set @x='a'".
			if(initialVal instanceof Number) {
				val = initialVal.toString();
			}
			else {
				val = '\'' + EscapeUtil.escSplCharsAsSQL(initialVal) + '\'';
			}

			String q = "set @" + varName + "=" + val;
			executeQuery(q);
			// The query runs as a statement, and its effect on the variable is then read back by
			// the select below, falling back to defaultRSVal when no row returns.
			executeStmt(sqlQuery);
			executeQuery("select @" + varName);
			Object result;
			if(rs.next()) {
				result = rs.getObject(1);
			}
			else {
				result = defaultRSVal;
			}
			return result;
		}
	}
	
	public static abstract class BatchUpdateTask extends QueryTask {

		public BatchUpdateTask(Adapter adapter, String infoOnError, Object defaultVal) {
			super(adapter, infoOnError, defaultVal);
		}

		/**
		 * The callback data is ignored here, and the return value is the update count from
		 * executeUpdate.
		 */
		public int execBatchQuery(String query, Object callBackData) throws Exception {
			return executeUpdate(query);
		}
	}
	
	
	static class CountQueryTask extends ResultSetHandlerTask {

		CountQueryTask(Adapter adapter, String sqlQuery, SQLQueryAPI.ResultSetHandler handler, Object callBackData) {
        super(adapter, sqlQuery, handler, callBackData);
    }

    protected Object executeTask() throws Exception {
		String changedSQL = sqlQuery.trim();
		// A query opening with a parenthesis is matched against "(select" so the row-count hint is
		// inserted after the select keyword inside it.
		String selStr = changedSQL.startsWith("(") ? "(select" : "select";
		int sLen = selStr.length();
		// A trimmed query shorter than the prefix makes substring throw before the
		// RuntimeException branch is reached.
		if (changedSQL.substring(0,sLen).equalsIgnoreCase(selStr)) {
			if(!ZDBGeneralUtil.isPGBuild()){
	            // For example "select a from t limit 10" becomes "select SQL_CALC_FOUND_ROWS a
	            // from t limit 10", letting FOUND_ROWS() later report the count without the limit.
	            changedSQL = changedSQL.substring(0,sLen)+" SQL_CALC_FOUND_ROWS "+changedSQL.substring(sLen);
			}
			executeQuery(changedSQL);
			Object result = handler.handleResult(rs, callBackData);
			String countSql = "";
		    if(adapter instanceof ColDBAdapter) {
		       	// The case-sensitive search cuts at "order by", else at "limit ", else keeps the
		       	// whole query; "select a from t order by a limit 10" gives "select count(*) as
		       	// found_rows from (select a from t )found_row_alais".
		       	int endIndex = changedSQL.indexOf("order by") != -1 ? changedSQL.indexOf("order by"):(changedSQL.indexOf("limit ") != -1) ? changedSQL.indexOf("limit "):changedSQL.length();
		       	countSql = "select count(*) as found_rows from ("+changedSQL.substring(0, endIndex )+")found_row_alais";
		    }
		    else if (adapter instanceof RptRemoteDBAdapter || ZDBGeneralUtil.isPGBuild()) {
			    // When isPGBuild is true, the first test short-circuits, so the casts run only for
			    // a RptRemoteDBAdapter.
			    if(ZDBGeneralUtil.isPGBuild() || CloudDBConstants.POSTGRESLIST.contains(((RptRemoteDBAdapter)adapter).getDBType()) || CloudDBConstants.SQLSERVERLIST.contains(((RptRemoteDBAdapter)adapter).getDBType()) || CloudDBConstants.ORACLEIST.contains(((RptRemoteDBAdapter)adapter).getDBType())){
				   	int endIndex = changedSQL.indexOf("order by") != -1 ? changedSQL.indexOf("order by"):(changedSQL.indexOf("limit ") != -1) ? changedSQL.indexOf("limit "):changedSQL.length();
				   	countSql = "select count(*) as found_rows from ("+changedSQL.substring(0, endIndex )+")found_row_alais";
				} else if(CloudDBConstants.MYSQLLIST.contains(((RptRemoteDBAdapter)adapter).getDBType())) {
					countSql = "select FOUND_ROWS()";
				}
		    }
		    else {
				countSql = "select FOUND_ROWS()";
		    }
			if(adapter instanceof RptSQLAdapter){
		    	((RptSQLAdapter) adapter).convNeeded = true;
		    }
			executeQuery(countSql);
			rs.next();
			((SQLQueryAPI.CountResultSetHandler) handler).setTotalRecordsCount(rs.getLong(1), 
					callBackData);
			return result;
		} else {
			throw new RuntimeException("Not seems to be select query."+changedSQL);
		}
	}
	}
	
	
	
}
