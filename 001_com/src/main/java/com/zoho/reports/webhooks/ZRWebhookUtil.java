/*
 * Stores and fetches webhook messages in the ZRWebhookMessages table, and picks the handler for
 * each webhook action. insWebhookInfo adds a row with a new sequence ID, the connector DB id, an
 * optional module id, the message, the current time and an operation code. The fetch and remove
 * methods select rows by module id, or by DB id in the WOConnMod variants, together with time and
 * operation. The three-argument fetches decode each message through getDecodedDecompressedString,
 * so stored messages are expected in getCompressedEncodedString form.
 */
package com.zoho.reports.webhooks;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.connector.ConnectorPricing;
import com.zoho.reports.connector.exactonline.ZRExactOnlineWebhookHandler;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TemplateAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.ArrayList;

public class ZRWebhookUtil {

    /**
     * Operation codes stored in the OPERATION column and used to filter fetches and removals.
     */
    public static final int ADDROW = 0;
    public static final int UPDATEROW = 1;
    public static final int DELETEROW = 2;
    /**
     * Indices into the rows from getDecodedMessagesWithTime: a Long at 0 and the decoded message
     * at 1.
     */
    public static final int WEBHOOKINSERTEDTIME = 0;
    public static final int WEBHOOKRESPONSE = 1;
    /**
     * Passed as the LIMIT parameter of the three-argument fetch queries.
     */
    public static final int MAXIMUMHOOKLIMIT = 10000;

    /**
     * A null module id is replaced with TemplateAPI.NULL_OBJECT so the query template receives an
     * explicit null. The insert runs in a new transaction, suspending any current one.
     */
    public static void insWebhookInfo(long connDBInfoId, Long connModInfoId, String msg, int operation) throws Exception{
        Object objConnModInfoId = connModInfoId;
        if( connModInfoId == null){
            objConnModInfoId = TemplateAPI.NULL_OBJECT;
        }
        long id = ZDBMetaDataUtil.getNextSeqGenValue("ZRWebhookMessages.ID");
        SQLQueryAPI.executeUpdate("ZDBInsWebhookInfo", new Object[][] {{"ID",id},{"CONNDBINFOID", connDBInfoId},{"CONNMODINFOID", objConnModInfoId},{"MESSAGE",msg},{"TIME",System.currentTimeMillis()},{"OPERATION",operation}}, new RptSQLAdapter(connModInfoId).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }

    /**
     * Fetches rows for one module that match time and operation, and returns them as [Long,
     * decoded message] pairs.
     */
    public static ArrayList<Object[]> getWebhookMsg(long connModInfoId, long time, int operation) throws Exception{
        String qry = SQLQueryAPI.getSQLString("ZDBGetWebhookMsg", new Object[][] {{"CONNMODINFOID", connModInfoId},{"TIME",time},{"OPERATION",operation},{"LIMIT" , MAXIMUMHOOKLIMIT}});
        ArrayList<Object[]> encoRecords = SQLQueryAPI.getAsListOfArray(qry,new RptSQLAdapter(connModInfoId));
        return getDecodedMessagesWithTime(encoRecords);
    }

    public static ArrayList<Object[]> getDecodedMessagesWithTime(ArrayList<Object[]> encoRecords) throws Exception
    {
        ArrayList<Object[]> decoRecords = new ArrayList<Object[]>();
        
        for(int i=0;i<encoRecords.size();i++)
        {
            decoRecords.add(new Object[]{(Long)encoRecords.get(i)[0],getDecodedDecompressedString((String)encoRecords.get(i)[1])});
        }
        return decoRecords;
    }

    public static void removeWebhookMsgs(long connModInfoId, long time, int operation) throws Exception{
        ZDBMetaDataUtil.getNextSeqGenValue("ZRWebhookMessages.ID");
        SQLQueryAPI.executeUpdate("ZDBRemWebhookMsgs", new Object[][] {{"CONNMODINFOID", connModInfoId},{"TIME",time},{"OPERATION",operation}}, new RptSQLAdapter(connModInfoId).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }

    public static ArrayList<String> getDecodedWebhookMsg(ArrayList<String> webhooks) throws Exception 
    {
        ArrayList<String> decodedMsgs = new ArrayList<>();
        for(int i = 0; i < webhooks.size(); i++)
        {
            decodedMsgs.add(getDecodedDecompressedString(webhooks.get(i)));
        }
        return decodedMsgs;
    }

    /**
     * Each action string maps to one handler, and a null or unknown action returns null. equals is
     * called on the literals, so a null action causes no exception.
     */
    public static ZRWebhookReqHandler getWebhookhandler(ZDBRequest req,String action)
    {
        ZRWebhookReqHandler handler = null;
        if("TWDESKWEBHOOKNOTIFY".equals(action))
        {
            handler = new ZRTWDeskWebhookHandler(); 
        }

        if("HUBSPOTWEBHOOKNOTIFY".equals(action))
        {
            handler = new HSWebhookHandler();
        }

        if("SHOPIFYNOTIFY".equals(action))
        {
            handler = new ZRShopifyWebhookHandler();
        }

        if ("EXACTONLINENOTIFY".equals(action)) 
        {
            handler = new ZRExactOnlineWebhookHandler();
        }

        if ("JIRAWEBHOOKNOTIFY".equals(action)) 
        {
            handler = new ZRJiraWebhookHandler();
        }
        
        return handler;
    }

    /**
     * Compresses the text with ConnectorPricing.compress and Base64-encodes the result;
     * getDecodedDecompressedString reads that form back.
     */
    public static String getCompressedEncodedString(String input) throws Exception{
       return ZDBGeneralUtil.objectToBase64String(ConnectorPricing.compress(input));
    }

    public static String getDecodedDecompressedString(String compressed) throws Exception{
        // The decoded object is cast to byte[], so the input must encode a byte array, as
        // getCompressedEncodedString produces.
        byte[] decodedStr = (byte[]) ZDBGeneralUtil.base64StringToObject(compressed);
        return ConnectorPricing.decompress(decodedStr);
    }

    /**
     * Same as getWebhookMsg, but selects by connector DB id, for handlers such as HubSpot that
     * store no module id.
     */
    public static ArrayList<Object[]> getWebhookMsgWOConnMod(long connDBInfoId, long time, int operation) throws Exception{
        String qry = SQLQueryAPI.getSQLString("ZDBGetWebhookMsgWOConnMod", new Object[][] {{"CONNDBINFOID", connDBInfoId},{"TIME",time},{"OPERATION",operation},{"LIMIT" , MAXIMUMHOOKLIMIT}});
        ArrayList<Object[]> encoRecords = SQLQueryAPI.getAsListOfArray(qry,new RptSQLAdapter(connDBInfoId));
        return getDecodedMessagesWithTime(encoRecords);
    }
    public static void removeWebhookMsgsWOConnMod(long connDBInfoId, long time, int operation) throws Exception{
        long id = ZDBMetaDataUtil.getNextSeqGenValue("ZRWebhookMessages.ID");
        SQLQueryAPI.executeUpdate("ZDBRemWebhookMsgsWOConnMod", new Object[][] {{"CONNDBINFOID", connDBInfoId},{"TIME",time},{"OPERATION",operation}}, new RptSQLAdapter(id).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    public static void removeAllWebhookMsgsWoConnMod(long connDBInfoId) throws Exception{
        long id = ZDBMetaDataUtil.getNextSeqGenValue("ZRWebhookMessages.ID");
        SQLQueryAPI.executeUpdate("ZDBRemAllWebhookMsgsWOConnMod", new Object[][] {{"CONNDBINFOID", connDBInfoId}}, new RptSQLAdapter(id).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }

	/**
	 * This overload selects by both DB id and module id, passes no LIMIT, and returns the stored
	 * strings undecoded; getDecodedWebhookMsg decodes such a list.
	 */
	public static ArrayList<String> getWebhookMsg(long connDbInfoId, long connModInfoId, long time, int operation) throws Exception {
        String qry = SQLQueryAPI.getSQLString("ZDBGetWebhookMsg", new Object[][] {{"CONNDBINFOID", connDbInfoId},{"CONNMODINFOID", connModInfoId},{"TIME",time},{"OPERATION",operation}}, true);
        return SQLQueryAPI.getAsList(qry,1,new RptSQLAdapter(connModInfoId));
    }

    /**
     * Deletes rows matching both ids, time and operation, in its own new transaction.
     */
    public static void removeWebhookMsgs(long connDbInfoId, long connModInfoId, long time, int operation) throws Exception {
        SQLQueryAPI.executeUpdate("ZDBRemWebhookMsgs", new Object[][] {{"CONNDBINFOID", connDbInfoId},{"CONNMODINFOID", connModInfoId},{"TIME",time},{"OPERATION",operation}}, new RptSQLAdapter(connModInfoId).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
}
