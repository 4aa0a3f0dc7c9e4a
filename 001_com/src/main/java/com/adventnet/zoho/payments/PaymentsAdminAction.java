package com.adventnet.zoho.payments;

import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Admin operations on a customer's plan resources.
 */
public class PaymentsAdminAction
{
    /**
     * Moves the customer's queries to the columnar database (queryDB 1: to the default and
     * fallback controllers given, with the status flag given) or back to the row store (any other
     * queryDB). The customer's cached plan configuration is dropped.
     */
    public static String changeQueryDB(int queryDB, String defaultId, String fallbackId, String statusFlag, long customerZuId, long assignedBy, boolean keepCache) throws Exception
    {
        RptSQLAdapter adapter = new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID);
        SQLQueryAPI.executeUpdate("RemoveColDBUser", new Object[][]{{"ZUID", customerZuId}}, adapter);
        String msg = "Customer " + customerZuId + " queries the row store";
        if(queryDB == 1)
        {
            Row customer = new Row("ColDBCustomer");
            customer.set("CUSTOMER_ZUID", customerZuId);
            customer.set("ASSIGNED_TIME", System.currentTimeMillis());
            customer.set("ASSIGNED_BY", assignedBy);
            customer.set("DEFAULT_NODE_ID", defaultId);
            customer.set("FALLBACK_NODE_ID", fallbackId);
            customer.set("STATUS_FLAG", statusFlag);
            DataObject dobj = DataAccess.constructDataObject();
            dobj.addRow(customer);
            DataAccess.add(dobj);
            msg = "Customer " + customerZuId + " queries the columnar database on controllers " + defaultId + " and " + fallbackId;
        }
        if(!keepCache)
        {
            ZDBPaymentCache.clearPaymentCache(customerZuId);
        }
        return msg;
    }
}
