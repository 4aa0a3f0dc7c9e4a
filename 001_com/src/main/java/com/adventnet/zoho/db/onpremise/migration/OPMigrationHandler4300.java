package com.adventnet.zoho.db.onpremise.migration;

import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Data migrations of build 4300, run on the first start after an upgrade.
 */
public class OPMigrationHandler4300 {
    private static final Logger LOGGER = Logger.getLogger(OPMigrationHandler4300.class.getName());
    private static OPMigrationHandler4300 migration = null;

    public static OPMigrationHandler4300 getInstance() {
        if (migration == null) {
            migration = new OPMigrationHandler4300();
        }
        return migration;
    }

    /**
     * Finds the Salesforce connections made before custom modules were supported (connector 0,
     * migration status 0). Their status is left as it is, so each connector asks for its own
     * migration (Connector.checkVersionAndThrow) before it syncs again; this logs which they are.
     */
    public void ZRM16SFCustomModuleMigration() {
        try {
            String sql = SQLQueryAPI.getSQLString("ZRM16SFCustomModuleMigration");
            ArrayList connIds = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter());
            LOGGER.log(Level.INFO, "[Migration] Salesforce connections awaiting the custom module migration: {0}", connIds);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "[Migration] Exception while listing the Salesforce connections to migrate. ErrorTrace: ", e);
        }
    }
}
