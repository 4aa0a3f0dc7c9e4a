package com.adventnet.zoho.db.delete;

import java.util.logging.Level;
import java.util.logging.Logger;

import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Removes what a user keeps in the metadata when the user's organisation is closed: connectors,
 * API usage, export settings, tickets, rebranding, recent items, custom domains and resource
 * counts (the *DelQry templates), and the organisation's mail signing records. The user's trial
 * record stays, so that a closed organisation gives no new trial.
 */
public class ZDBDelUserDataCleanupHandler
{
	private static final Logger LOGGER = Logger.getLogger(ZDBDelUserDataCleanupHandler.class.getName());
	private static final String[] USER_QUERIES = {"ZAConnDBInfoDelQry", "ZAConnUserInfoDelQry", "ZDBAPIFrequencySummaryDelQry", "ZDBAPIReqFrequencyDelQry", "ZDBExportPropsDelQry", "ZDBFreshUserInfoDelQry", "ZDBISCTicketDelQry", "ZDBRebrandInfoDelQry", "ZDBRecentItemsDelQry", "ZRCustomDomainDelQry", "ZRUserResourceDelQry"};

	public static void deleteUserMetadataForCloseOrg(Long zuid, Long zsoid) throws Exception
	{
		RptSQLAdapter adapter = new RptSQLAdapter(zsoid == null ? null : zsoid.toString());
		for(String query : USER_QUERIES)
		{
			SQLQueryAPI.executeUpdate(query, new Object[][]{{"OWNER_ZUID", zuid}}, adapter);
		}
		if(zsoid != null)
		{
			SQLQueryAPI.executeUpdate("ZRDKIMOrgMapDelQry", new Object[][]{{"ZSOID", zsoid}}, adapter);
		}
		LOGGER.log(Level.INFO, "Metadata of user {0} removed for the close of organisation {1}", new Object[]{zuid, zsoid});
	}
}
