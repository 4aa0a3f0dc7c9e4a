/*
 * Holds data migration steps for APM and OPM connector data, reached through the lazily created
 * instance from getInstance. The steps cover a schedule-time update, a column-details update, a
 * column type change, default module selection, API key encryption and removal of message property
 * files. Each method stands alone and runs named SQL queries from SQLQueryAPI, mostly inside
 * ZDBPackageAccessUtil.invokeInTransaction. Most methods catch and log their own exceptions, so a
 * failed step does not stop the caller. encryptITOMAPIKeys is the exception: it can throw from its
 * select queries.
 */
package com.adventnet.zoho.db.onpremise.migration;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.framework.utils.FileNameFilter;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.ZRConnectorFactory;
import com.zoho.reports.connector.apm.APMUtil;
import com.zoho.reports.connector.opm.OPMUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OPMigrationHandler4440 {
    private static final Logger LOGGER = Logger.getLogger(OPMigrationHandler4440.class.getName());
    private static OPMigrationHandler4440 migration = null;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static OPMigrationHandler4440 getInstance() {
        if (migration == null) {
            migration = new OPMigrationHandler4440();
        }
        return migration;
    }

    /**
     * A failure is logged and swallowed, so the caller cannot tell whether the update ran.
     */
    public void itomSchTimeMigration() {
        try {
            LOGGER.info("[Migration] ITOM SchTime UPDATE started");
            ZDBPackageAccessUtil.invokeInTransaction(callBackData -> {
                String sql = SQLQueryAPI.getSQLString("UpdateITOMSchTime");
                // EXISTING_OR_CREATE_TXN lets the update join the transaction opened by
                // invokeInTransaction instead of committing on its own.
                SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(null).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
                return true;
            }, null);
            LOGGER.info("[Migration] ITOM SchTime UPDATE ended");
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "[Migration] Exception while updating ITOM SchTime. ErrorTrace: ", e);
        }
    }

    /**
     * The query returns one OPM table id per column id, and physical names are formed from them.
     * Example: table 12 and column 34 become column C_34 of table T_12, altered to DOUBLE
     * PRECISION.
     */
    public void changeOPMPerfDetailsValueColDataType (){
        LOGGER.log(Level.INFO,"#######[Migration] Changing the datatype for the column 'Value' of OPM Performance Details started#######");
        try{
            ZDBPackageAccessUtil.invokeInTransaction(callBackData -> {
                String tableIDvsColIDsQry = SQLQueryAPI.getSQLString("Get_OPMPerfDetails_Value_ColIds",new Object[][]{{"SERVICENAME", ConnectorService.OPM.getService()}},true);

                HashMap tableIDvsColIDs = new HashMap();
                // Column 1 of the result becomes the map key (table id) and column 2 the value
                // (column id).
                SQLQueryAPI.getAsHashmap(tableIDvsColIDsQry,tableIDvsColIDs,1,2, false, null);

                tableIDvsColIDs.forEach((tableID,colID)->{
                    // The try sits inside the loop, so a failing ALTER for one table is logged and
                    // the remaining tables are still converted in the same transaction.
                    try{
                        SQLQueryAPI.executeUpdate("ChangeColumnDataType",new Object[][]{{"TABLENAME","T_"+tableID},{"COLUMNNAME","C_"+colID},{"DATATYPE","DOUBLE PRECISION"}}, new RptSQLAdapter(null).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN),true);
                    }catch(Exception e1){
                        LOGGER.log(Level.SEVERE,"#######[Migration] Exception while changing the datatype for the column id {0} of table id {1}#######",new Object[]{colID,tableID});
                        LOGGER.log(Level.SEVERE, "Error Trace: ", e1);
                    }
                });
                return true;
            }, null);
        } catch(Exception e) {
            LOGGER.log(Level.SEVERE,"#######[Migration] Exception while changing the datatype for the column 'Value' of OPM Performance Details#######\n Error Trace: ",e);
        }

        LOGGER.log(Level.INFO,"#######[Migration] Changing the datatype for the column 'Value' of OPM Performance Details ended#######");
    }

    /**
     * Same pattern as the schedule-time step: one named update in a transaction, with failures
     * logged and swallowed.
     */
    public void itomConnColDetailsMigration() {
        try {
            LOGGER.info("[Migration] ITOM ConnColDetails UPDATE started");
            ZDBPackageAccessUtil.invokeInTransaction(callBackData -> {
                String sql = SQLQueryAPI.getSQLString("UpdateITOMConnColDetails");
                SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(null).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
                return true;
            }, null);
            LOGGER.info("[Migration] ITOM ConnColDetails UPDATE ended");
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "[Migration] Exception while updating ITOM ConnColDetails. ErrorTrace: ", e);
        }
    }

    /**
     * For every connector of each service, reselects modules flagged isDefault or isSelected whose
     * edition the connector's build meets. It deletes any existing selection for each such pair as
     * it goes, and inserts the collected rows in one batch per service.
     */
    public void itomDefaultModulesMigration() {
        try {
            String[] services = {"apm", "opm"};
            for (String service : services) {
                LOGGER.log(Level.INFO, "[Migration] Default Modules addition for service {0} started", service);
                // The table name is built from the service, giving "apmdbinfo" and "opmdbinfo".
                String connDBIDsVsBuildNoQry = SQLQueryAPI.getSQLString("GetITOMConnIDsWithBuildNos", new Object[][] {{"TABLENAME", (service + "dbinfo")}});
                HashMap<Object, Object> connIDvsBuildNo = new HashMap<>();
                SQLQueryAPI.getAsHashmap(connDBIDsVsBuildNoQry, connIDvsBuildNo, 1, 2, false, null);

                ConnectorCommonInfo cci = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.getByService(service).getGroup());
                Map<String, JSONDefaultLoader.Module> modIdVsDetails = cci.getModuleDetails(service);

                ArrayList<Object[]> modList = new ArrayList<>();
                // This build number stands in for a module with no "edition" value: the least
                // supported APM build, replaced by the OPM one for opm.
                Integer leastBuildNo = APMUtil.getLeastSupportedAPMBuild();
                if (service.equals("opm")) {
                    leastBuildNo = OPMUtil.getLeastSupportedOPMBuild();
                }

                for (Map.Entry<Object, Object> e : connIDvsBuildNo.entrySet()) {
                    Long connDBID = Long.valueOf(String.valueOf(e.getKey()));
                    Long buildNo = Long.valueOf(String.valueOf(e.getValue()));

                    for (Map.Entry<String, JSONDefaultLoader.Module> entry : modIdVsDetails.entrySet()) {
                        String modId = entry.getKey();
                        JSONDefaultLoader.Module modInfo = entry.getValue();
                        boolean isDefault = modInfo.getBooleanVal("isDefault", false);
                        boolean isSelected = modInfo.getBooleanVal("isSelected", false);
                        // Example: a connector on build 5000 and a module with edition "5200" is
                        // incompatible and skipped. A non-numeric edition makes parseInt throw,
                        // which the outer catch turns into a log entry that ends the whole step.
                        boolean isBuildCompatible = (buildNo >= Integer.parseInt(modInfo.getStringVal("edition", leastBuildNo.toString())));
                        if ((isDefault || isSelected) && isBuildCompatible) {
                            // A sequence value is drawn only for modules that will be inserted.
                            long modSeq = ZDBMetaDataUtil.getNextSeqGenValue("ConnSelModules.CONNSELMODID");
                            Object[] selCols;
                            selCols = new Object[] {modSeq, connDBID, modId};
                            modList.add(selCols);

                            // The delete runs at once for each pair, while the insert waits for
                            // the batch, so a module already selected for this connector ends up
                            // stored once.
                            SQLQueryAPI.executeUpdate("ZDBDelConnectorSelMod", new Object[][]{{"CONNDBINFOID", connDBID}, {"MODULEIDENTIFIER", modId}}, new RptSQLAdapter(null).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
                        }
                    }
                }

                // A failure while handling apm reaches the outer catch, so opm is then not
                // processed at all.
                ConnectorUtil.insConnSelMods(modList);
                LOGGER.log(Level.INFO, "[Migration] Default Modules addition for service {0} ended", service);
            }
        } catch (Exception e) {
            LOGGER.severe("[Migration] Exception while adding Default Modules.");
            LOGGER.log(Level.SEVERE, "Error Trace: ", e);
        }
    }

    /**
     * Encrypts the stored API key of every connector in both tables. Each row gets its own
     * transaction, and a failed row is logged at INFO and skipped. Exceptions from building or
     * running the select propagate to the caller.
     */
    public void encryptITOMAPIKeys() throws Exception {
        String[] itomTables = {"APMDBInfo", "OPMDBInfo"};
        for (String table : itomTables) {
            LOGGER.log(Level.INFO, "#######[Migration]Encrypting API Keys started for table: {0}", table);
            HashMap<Long, String> connIDvsAPIKey = new HashMap<>();
            String selectQry = SQLQueryAPI.getSQLString("Get_ITOMAPIKeys", new Object[][] {{"TABLENAME", table}}, true);
            SQLQueryAPI.getAsHashmap(selectQry, connIDvsAPIKey, 1, 2, false, null);
            connIDvsAPIKey.forEach((connDBInfoID, apiKey) -> {
                try {
                    // The update text, including the encrypted key, is built before any
                    // transaction opens, so a failed encrypt skips that row without touching the
                    // database.
                    String updateQry = SQLQueryAPI.getSQLString("Update_ITOMAPIKeys", new Object[][]{{"TABLENAME", table}, {"ENCAPIKEY", EARUtil.encrypt(apiKey)}, {"CONNDBINFOID", connDBInfoID}}, true);
                    ZDBPackageAccessUtil.invokeInTransaction(callBackData -> {
                        SQLQueryAPI.executeUpdate(updateQry, null);
                        return true;
                    }, null);
                } catch (Exception e) {
                    LOGGER.log(Level.INFO, "[Migration]#######Error while Encrypting API Keys for table: {0}", table);
                    LOGGER.log(Level.INFO, "Error Trace: ", e);
                }
            });
            LOGGER.log(Level.INFO, "[Migration]#######Encrypting API Keys ended for table: {0}", table);
        }
    }

    public void deleteAPMEnMsgFiles() {
        try {
            LOGGER.info("[Migration] Deleting apmenmsgs*.properties started.");
            // The conf folder is resolved from user.dir, the JVM's working directory, so the
            // result depends on where the server was started.
            String confPath = System.getProperty("user.dir") + File.separator + "conf";
            File confDir = new File(confPath);
            LOGGER.log(Level.INFO, "Conf Path: {0}", confDir.getAbsolutePath());
            // listFiles returns null when conf is not a readable directory. The loop then throws a
            // NullPointerException, which the catch below logs.
            File[] filesToDelete = confDir.listFiles(new FileNameFilter("apmenmsgs",null));
            for (File file : filesToDelete){
                file.delete();
            }
            LOGGER.info("[Migration] Deleting apmenmsgs*.properties ended.");
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "[Migration] Exception while deleting the apmenmsgs*.properties file. Error Trace: ", e);
        }
    }
}
