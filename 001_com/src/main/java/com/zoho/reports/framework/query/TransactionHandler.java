/*
 * Contract for running a Task under a TransactionOption, asking whether a transaction is active,
 * and registering listeners that get a boolean commit flag when it ends.
 */
package com.zoho.reports.framework.query;

import com.zoho.bi.serverframework.common.Task;

public interface TransactionHandler 
{
    
  public boolean txnExists() throws Exception;
  
  public Object invoke(Task t, Object callBackData, TransactionOption txnOpt) throws Exception;

  public void addTransactionEndListener(TransactionEndListener lis,Object callbackData) throws Exception;
  
  public static interface TransactionEndListener{
      public void execute(boolean commit,Object callbackData) throws Exception;
  }
  
}
