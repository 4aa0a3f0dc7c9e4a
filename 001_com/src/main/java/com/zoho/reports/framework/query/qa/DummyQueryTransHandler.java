/*
 * TransactionHandler that never manages transactions: invoke runs the task at once on the calling
 * thread, txnExists reports false, and end listeners are refused. DummyAdapter hands out the
 * single INST.
 */
package com.zoho.reports.framework.query.qa;

import com.zoho.bi.serverframework.common.Task;
import com.zoho.reports.framework.query.TransactionHandler;
import com.zoho.reports.framework.query.TransactionOption;

public class DummyQueryTransHandler implements TransactionHandler
{
   static final DummyQueryTransHandler INST=new DummyQueryTransHandler();
   public Object invoke(Task t, Object callBackData, TransactionOption txnOpt) throws Exception
   {
       // The TransactionOption is ignored, so every option behaves the same, with no commit or
       // rollback around the task.
       return t.execute(callBackData);
   }

   public void addTransactionEndListener(TransactionEndListener lis, Object callBackData) throws Exception
   {
      throw new UnsupportedOperationException("Not supported yet.");
   }

   public boolean txnExists() throws Exception
   {
      return false;
   }
}
