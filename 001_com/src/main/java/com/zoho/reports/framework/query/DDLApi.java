/*
 * Provides static helpers that issue DDL through SQLQueryAPI. Temp-table creation registers a
 * listener on the adapter's TransactionHandler that drops the table when the transaction ends,
 * whether it committed or not. The "InNewTxn" variants run both the create and the drop through
 * executeUpdateInNewTxn with the given details. Every drop statement comes from getDropTableQry,
 * which, where materialized views are enabled, first checks in a separate transaction whether the
 * name is a view.
 */
package com.zoho.reports.framework.query;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.framework.conversion.EscapeUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DDLApi {
	private static Logger logger = Logger.getLogger(DDLApi.class.getName());
	public static void createTempTransactionTable(final String tempTableName, final String createSQL, final Adapter adapter) throws Exception{
	    createTempTransactionTable(tempTableName, createSQL, false, adapter);
	  }

	  public static void createTempTransactionTable(final String tempTableName, final String createSQL,final boolean dropIfExists, final Adapter adapter) throws Exception{
	    // The create runs before the listener is added, so a failing create throws without
	    // scheduling any drop.
	    executeDDLUpdate(createSQL, adapter);
	    adapter.getTransactionHandler().addTransactionEndListener(new TransactionHandler.TransactionEndListener() {
	      @Override
	      public void execute(boolean committed, Object callBackDataArg) throws Exception {
	    	  // The committed flag is ignored, so the table is dropped after both commit and
	    	  // rollback.
	    	  dropTable(tempTableName,dropIfExists,adapter);
	      }
	    }, null);
	  }
	  
	  public static void createTempTransactionTableInNewTxn(final String tempTableName, final String createSQL, final Adapter adapter, NewTxnAndSqlLogBinDets ttTxnSqlLogBin) throws Exception{
		  createTempTransactionTableInNewTxn(tempTableName, createSQL, false, adapter, ttTxnSqlLogBin);
	  }
	  
	  public static void createTempTransactionTableInNewTxn(final String tempTableName, final String createSQL,final boolean dropIfExists, final Adapter adapter, final NewTxnAndSqlLogBinDets ttTxnSqlLogBin) throws Exception{
		    executeDDLUpdateInNewTxn(createSQL, adapter, ttTxnSqlLogBin);
		    adapter.getTransactionHandler().addTransactionEndListener(new TransactionHandler.TransactionEndListener() {
		    	@Override
		    	public void execute(boolean committed, Object callBackDataArg) throws Exception {
		    		dropTableInNewTxn(tempTableName,dropIfExists,adapter,ttTxnSqlLogBin);
		    	}
		    }, null);
		  }

	  public static void dropTable(String tableName, Adapter adapter) throws Exception {
		  dropTable(tableName, false, adapter);
	  }

	  /**
	   * Builds the drop text from "DROP TABLE " or "DROP MATERIALIZED VIEW ", an optional " IF
	   * EXISTS" and the escaped name. For example, dropIfExists true on a plain table yields DROP
	   * TABLE, then IF EXISTS, then the escaped table name.
	   */
	  public static String getDropTableQry(String tableName, boolean dropIfExists) throws Exception{
		  String drop = "DROP TABLE ";
		  if(ZDBGeneralUtil.canUseMaterializedView()){
		    final Object[] count = new Object[1];
		    // The name is lowercased before the lookup, so mixed-case names are matched in lower
		    // case.
		    final String sql = SQLQueryAPI.getSQLString("ZDBPgCheckIfMaterializedView",new Object[][]{{"TABLE_NAME",tableName.toLowerCase()}});
		    // The lookup runs in its own transaction. Its first column is passed out through the
		    // count array, because the anonymous class can only capture final variables.
		    ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){
		      @Override
		      public boolean executeCode(Object callBack) throws Exception {
		        Object[] c = new Object[3];
		        c = SQLQueryAPI.getFirstResultAsArray(sql, null);
		        count[0] = c[0];
		        return true;
		      }
		    }, count);
		    // Any result other than "Not a view", compared ignoring case, switches the statement
		    // to drop a materialized view.
		    if(!count[0].toString().equalsIgnoreCase("Not a view")){
		      drop = "DROP MATERIALIZED VIEW ";
		    }
		  }
		  String dropTableIfExists = dropIfExists ? " IF EXISTS" : "";
		  return drop + dropTableIfExists + " " + EscapeUtil.escSplCharsAsSQL(tableName) + "";
	  }

	  public static void dropTable(String tableName, boolean dropIfExists, Adapter adapter) throws Exception{
		  String sql = getDropTableQry(tableName,dropIfExists);
		  executeDDLUpdate(sql, adapter);
	  }
	  
	  /**
	   * Unlike the temp-table helpers, this registers with ZDBPackageAccessUtil rather than the
	   * adapter's handler, and it drops only when the transaction did not commit.
	   */
	  public static void dropTableInEndListener(final String tableName, final boolean dropIfExists, final Adapter adapter) throws Exception{
		  ZDBPackageAccessUtil.TransactionEndListener tel = new ZDBPackageAccessUtil.TransactionEndListener(){
			@Override
			public void executeCode(boolean committed, Object callBackData) throws Exception {
				if(!committed){
					String sql = getDropTableQry(tableName,dropIfExists);
					executeDDLUpdate(sql, adapter);
				}
			}
		  };
		  ZDBPackageAccessUtil.addTransactionEndListener(tel, null);
	  }
	  
	  public static void dropTableInNewTxn(String tableName, boolean dropIfExists, Adapter adapter, NewTxnAndSqlLogBinDets ttTxnSqlLogBin) throws Exception{
		  String sql = getDropTableQry(tableName,dropIfExists);
		  executeDDLUpdateInNewTxn(sql, adapter, ttTxnSqlLogBin);
	  }

	  /**
	   * An empty list issues nothing. Otherwise all pairs go into one statement:
	   * [["a","b"],["c","d"]] becomes RENAME TABLE a TO b , c TO d, with each name escaped.
	   */
	  public static void renameTables(LinkedList<String[]> tables, Adapter adapter)throws Exception {
		  if(tables.size()>0){
			  StringBuilder query =  new StringBuilder();
			  query.append("RENAME TABLE ");
			  Iterator<String[]> iterator = tables.iterator();
			  while(iterator.hasNext()){
				  String[] tableSet = iterator.next();
				  String oldTable = EscapeUtil.escSplCharsAsSQL(tableSet[0]);
				  String newTable = EscapeUtil.escSplCharsAsSQL(tableSet[1]);
				  query.append(oldTable+" TO "+newTable);
				  if(iterator.hasNext()){
					  query.append(" , ");
				  }
			  }
			  logger.log(Level.FINE,"Rename query is {0}",query);
			  executeDDLUpdate(query.toString(), adapter);
		  }
	  }

	  public static int executeDDLUpdate(String sql,  Adapter adapter) throws Exception{
	    return SQLQueryAPI.executeUpdate(sql,adapter);
	  }

	  public static Object[] executeDDLUpdateInNewTxn(String sql,  Adapter adapter, NewTxnAndSqlLogBinDets txnSqlLogBin) throws Exception{
		  return SQLQueryAPI.executeUpdateInNewTxn(sql, adapter, txnSqlLogBin);
	  }
	  
	  /**
	   * On non-Postgres builds the update goes through SQLModeChangeUpdator. Both branches run
	   * through executeBasedOnOpt, and the Object result is cast to Integer.
	   */
	  public static int executDDLUpdateWithChangeSQLMode(String sql,Adapter adapter)throws Exception{
		  if(!ZDBGeneralUtil.isPGBuild()){
		    return (Integer)new SQLModeChangeUpdator (adapter,sql).executeBasedOnOpt();
		  }
		  else{
		    // In postgres there is no concept as sql mode. Hence no need to handle this.
		    QueryTask task = new QueryTask(adapter,sql,null){
	            @Override
	            public Object executeTask() throws Exception {
	              return executeUpdate(sql);
	            }
	          };
	          return (Integer)task.executeBasedOnOpt();
		  }
	  }
	  /**
	   * The private constructor keeps this a static-only utility.
	   */
	  private DDLApi(){}
}
