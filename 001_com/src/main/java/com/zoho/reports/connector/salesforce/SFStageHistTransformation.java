/*
 * The constructor resolves the table name and the internal column ids for OpportunityId,
 * StageName, CreatedDate and Id through the view config. Every later step passes these ids into
 * named SQL templates. doStageTransformation runs the create, mark and cleanup steps in that
 * order, and each relies on the one before it. The transform table must exist and be filled before
 * rows are marked, and cleanup is given the ISCHANGED column that the marking step receives.
 */
package com.zoho.reports.connector.salesforce;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.framework.query.DDLApi;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.HashMap;

/**
 * Transforms the salesforce opportunity history data into the stage history format.
 * The imported rows are copied from the import temp table into a transform table, the stage
 * changes are computed there, and the import temp table is then cleaned up accordingly.
 */
public class SFStageHistTransformation {
    long objId;
    ZDBRequest req = null;

    String tempTableForTransfrom; // Holds the data being transformed
    String importTempTable; // Holds the raw data of the import
    String ischanged_CID = "ISCHANGED"; // Marks the rows whose stage has changed
    String opp_CID;
    String createdTime_CID; // The createdTime of the stage
    String oppHistoryID_CID; // The Id column of the opportunity history
    String tableName;
    String tempTableForStageHistory;
    String tempTableForOppMinDate;
    String stage_CID; // Stage name column in the transformation table

    public SFStageHistTransformation(long objId, ZDBRequest req,String importTempTable) throws Exception {
        this.importTempTable = importTempTable;
        // The transform table name is the import table name with _tr appended, for example imp_tmp
        // becomes imp_tmp_tr.
        this.tempTableForTransfrom = importTempTable+"_tr";
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
        // The first element of viewDet is used as the table name and is bound to TABLE_ID in the
        // copy template.
        tableName =  (String) vc.viewDet[0];

        // Keys are Salesforce field names; their values are lowercased and resolved to column ids.
        // All four keys must be present, otherwise toLowerCase fails on a null value.
        HashMap<String,String> hm = ConnectorUtil.getCols(objId);
        this.opp_CID = (SFConnector.getColIdFrmColName(vc,hm.get("OpportunityId").toLowerCase()));
        this.stage_CID =(SFConnector.getColIdFrmColName(vc,hm.get("StageName").toLowerCase()));
        this.createdTime_CID = (SFConnector.getColIdFrmColName(vc,hm.get("CreatedDate").toLowerCase()));
        this.oppHistoryID_CID = (SFConnector.getColIdFrmColName(vc,hm.get("Id").toLowerCase()));
    }

    public int doStageTransformation() throws Exception{
        createTempTableForTransform();
        doChangesInTransformTbl();
        return cleanupTempTable();
    }

    public void createTempTableForTransform() throws Exception {
        // Both id columns are VARCHAR BINARY, so they compare case-sensitively, and the created
        // time is stored as BIGINT. The table carries a composite index over opportunity and
        // created time and a separate index on the history id.
        String tempSql = "CREATE TABLE " + tempTableForTransfrom + "("
                + oppHistoryID_CID + " VARCHAR(100) BINARY,"
                + opp_CID + " VARCHAR(100) BINARY,"
                + stage_CID + " VARCHAR(100),"
                + createdTime_CID + " BIGINT(20),"
                + ischanged_CID + " VARCHAR(100),"
                + "INDEX TEMPINDEX (" + opp_CID + "," + createdTime_CID + "),"
                + "INDEX TEMPINDEXFORID (" + oppHistoryID_CID + "))";
        // The table is created in a new transaction, and any transaction already running is
        // suspended meanwhile.
        DDLApi.createTempTransactionTable(tempTableForTransfrom, tempSql, true, new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
        // The template receives the transform table, source table, import table and the four
        // column ids as named placeholders, and runs without positional parameters.
        String updateQuery = SQLQueryAPI.getSQLString("ZDBTempTableForTransform",
                            new Object[][]{{"TEMPTABLEFORTRANSFORM",tempTableForTransfrom},
                            {"TABLE_ID",tableName},
                            {"IMPORTTEMPTABLE",importTempTable},
                            {"OPP_ID",opp_CID}, {"OPPHISTID",oppHistoryID_CID}, {"STAGE",stage_CID}, {"CREATEDTIME",createdTime_CID}
                            });
        SQLQueryAPI.executeUpdate(updateQuery, null);
    }

    public void doChangesInTransformTbl() throws Exception {
        // Works only on the transform table; the ISCHANGED column name is bound to the
        // ISCHANGESPRESENT placeholder.
        String updateQuery = SQLQueryAPI.getSQLString("ZDBChangesTableForTransform",
                new Object[][]{{"TEMPTABLEFORTRANSFORM",tempTableForTransfrom},
                        {"OPP_ID",opp_CID}, {"OPPHISTID",oppHistoryID_CID}, {"STAGE",stage_CID}, {"CREATEDTIME",createdTime_CID}, {"ISCHANGESPRESENT",ischanged_CID}
                });
        SQLQueryAPI.executeUpdate(updateQuery, null);
    }
    public int cleanupTempTable() throws Exception{
        // The row count from this update is what doStageTransformation returns to its caller.
        String flushSql = SQLQueryAPI.getSQLString("ZDBCleanupTempTable",
                new Object[][]{{"IMPORTTEMPTABLE",importTempTable}, {"TEMPTABLEFORTRANSFORM",tempTableForTransfrom},
                {"ISCHANGESPRESENT",ischanged_CID}, {"OPPHISTID",oppHistoryID_CID}
                });
        return  SQLQueryAPI.executeUpdate(flushSql, null);
    }

}
