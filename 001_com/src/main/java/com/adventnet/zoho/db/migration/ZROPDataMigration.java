package com.adventnet.zoho.db.migration;

import com.adventnet.zoho.db.onpremise.migration.OPMigrationHandler4440;
import com.adventnet.zoho.db.onpremise.qa.ZROPInitialSetup;
import com.adventnet.zoho.db.util.ZDBUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The data migrations of an upgraded on-premise server, checked at every start: those of build
 * 4440 run once when the server was upgraded from an older build (conf/ppmInfo.properties), and
 * the system property zrop.data.migration.build records that they ran.
 */
public class ZROPDataMigration
{
	private static final Logger LOGGER = Logger.getLogger(ZROPDataMigration.class.getName());
	private static final String MIGRATED_BUILD_KEY = "zrop.data.migration.build";

	public static void migrate() throws Exception
	{
		int previousBuild = ZROPInitialSetup.getPreviusBuildnumber();
		int migratedBuild = Integer.parseInt(ZDBUtil.getZdbSysProbValue(MIGRATED_BUILD_KEY, "0"));
		if(previousBuild == 0 || previousBuild >= 4440 || migratedBuild >= 4440)
		{
			return;
		}
		LOGGER.log(Level.INFO, "[Migration] Data migrations of build 4440 started (upgraded from {0})", previousBuild);
		OPMigrationHandler4440 handler = OPMigrationHandler4440.getInstance();
		handler.itomSchTimeMigration();
		handler.changeOPMPerfDetailsValueColDataType();
		handler.itomConnColDetailsMigration();
		handler.itomDefaultModulesMigration();
		handler.deleteAPMEnMsgFiles();
		ZDBUtil.updateOrInsertSysPropValue(MIGRATED_BUILD_KEY, "4440");
		LOGGER.log(Level.INFO, "[Migration] Data migrations of build 4440 ended");
	}
}
