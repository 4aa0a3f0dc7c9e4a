package com.adventnet.zoho.payments;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Notes for the sales team about a customer. The sales CRM is an outside service that is not part
 * of this server, so the notes are written to the server's log.
 */
public class ZDBSalesCRMUtil
{
    private static final Logger LOGGER = Logger.getLogger(ZDBSalesCRMUtil.class.getName());

    public static void addNotes(String emailId, String title, String note)
    {
        LOGGER.log(Level.INFO, "Sales note for {0}: {1}: {2}", new Object[]{emailId, title, note});
    }
}
