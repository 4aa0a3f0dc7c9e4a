/*
 * Brings the program's services up in a fixed order: the server framework from the home's
 * conf/app.properties and conf/sfw.json, the SQL query layer, the scheduler, then the on-premise
 * set-up, and last the agent class. Nothing here catches, so an exception from any step leaves
 * onMessage and the later steps do not run.
 */
package com.adventnet.zoho.db.qa;

import com.adventnet.mfw.message.MessageListener;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.onpremise.payments.ZROPLicense;
import com.adventnet.zoho.db.onpremise.qa.ZROPInitialSetup;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.bi.serverframework.SFWInitializer;
import com.zoho.bi.serverframework.ServerFramework;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptQueryEnv;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs when "startupNotification" is published (InitialSetup.initialize subscribes it): sets the
 * program going. The message is the program's home.
 */
public class ZohoDBStartUpListner implements MessageListener
{
	private static final Logger LOGGER = Logger.getLogger(ZohoDBStartUpListner.class.getName());

	@Override
	public void onMessage(Object message) throws Exception
	{
		// The message's string form is taken as the home; the trailing separator lets the file
		// names be appended directly, so a home of /app/WEB-INF gives
		// /app/WEB-INF/conf/app.properties.
		String conf = message + File.separator + "conf" + File.separator;
		ServerFramework.initialize(conf + "app.properties", conf + "sfw.json", new SFWInitializer());
		SQLQueryAPI.initialize(new RptQueryEnv(false));
		LOGGER.log(Level.INFO, "Query framework up: named SQL templates are filled by TemplateAPI");
		ZDBSchedulerUtil.startScheduler();
		LOGGER.log(Level.INFO, "Scheduler up");
		if (ZDBUtil.IS_ONPREMISE_BUILD) {
			ZROPLicense license = ZROPLicense.getInstance();
			// A missing licence counts as invalid; only the on-premise set-up is skipped, and
			// start-up goes on to load the agent class.
			if (license == null || license.isLicenseExpired()) {
				LOGGER.log(Level.WARNING, "On-premise setup not run: the licence is not valid");
			} else {
				ZROPInitialSetup.setUp();
			}
		}
		// Loading the class runs its static block, which registers the agent scheduler listener.
		Class.forName("com.zoho.reports.agent.ZRAgentAPI");
	}
}
