/*
 * Manages lookups, which are stored relations between a child table and a parent table. It
 * validates and creates lookups, edits them, and soft-deletes them. Each relation is a
 * ZDBTableRelInfo row with one ZDBRelColInfo row per involved column, and an index on the parent
 * column is kept in step with it. The class also converts physical (foreign-key) lookups into
 * logical ones by exporting the column's data, altering the column and reloading the data, and it
 * can run that conversion in bulk for a database or a user. Every method reads table, column and
 * relation metadata from the ZDBCacheAPI configs and marks those configs modified after it writes.
 * Editing is a delete followed by an add, and deleting a physical lookup first converts it to a
 * logical one.
 */
package com.zoho.reports.framework.modeling.lookup;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Persistence;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.persistence.internal.UniqueValueHolder;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.SQLQueryContext;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.ZDBDataAPI;
import com.adventnet.zoho.db.data.ZDBSheetFormat;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ZDBImportUtil;
import com.adventnet.zoho.db.metadata.DDLSQLGenarator;
import com.adventnet.zoho.db.metadata.DesignViewController;
import com.adventnet.zoho.db.metadata.UserDataCopier;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.metadata.ZDBMetaDataFetchUtil;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBTrashUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.metadata.formula.ZDBCustomFormula;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.rdb.RemoteDBAPI;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.adventnet.zoho.db.redis.RedisStats;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.sqltable.SQLTableController;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBPersistenceUtil;
import com.adventnet.zoho.za.drilldown.ZDBDrillDownController;
import com.adventnet.zoho.za.zrmaps.geocoder.ZRGeocodingConstants;
import com.zoho.bi.serverframework.redis.command.RedisAPI;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;
import com.zoho.reports.analytics.query.graph.ZRRelation;
import com.zoho.reports.analytics.query.graph.ZRRelationUtil;
import com.zoho.reports.analytics.query.model.ZAQueryDataUtil;
import com.zoho.reports.columnardb.ColDBAdminUtil;
import com.zoho.reports.connector.ConnTblObjects;
import com.zoho.reports.framework.formula.CustomFormulaConfig;
import com.zoho.reports.framework.formula.ZDBFormulaParserUtil;
import com.zoho.reports.framework.query.DDLApi;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has only static methods and keeps no state between calls apart from the logger. Every operation
 * goes to persistence or to the ZDBCacheAPI configs.
 */
public class ZRLookupAPI {

    private static final Logger LOGGER = Logger.getLogger(ZRLookupAPI.class.getName());

    /**
     * Only plain single-column logical relations reach the index drop. Remote databases,
     * expression relations, date-operation relations and physical relations all return without
     * touching any index. This matches the cases in which createIndexForLookupOp builds an index.
     */
    public static void deleteIndexUsedInLookup(Long dbId, Long relId, ZDBRequest request) throws Exception {
        if (RemoteDBAPI.isRemoteDB(dbId, request)) {
            return;
        }
        ZRGraphModel graphModel = ZDBCacheAPI.getDBConfig(dbId, request).getGraphModel();
        ZRRelation relInfo = ZRRelationUtil.getRelInfoByRelId(graphModel, relId);
        Long childTableId = relInfo.getChildTableId();
        Long parentTableId = relInfo.getParentTableId();
        Set<Long> parentCols = relInfo.getParentColIds();
        Boolean isExpression = relInfo.isExpression();
        Boolean hasDateOperation = relInfo.getDateOperation() != null;
        Boolean isPhysicalLookup = relInfo.isPhysicalLookup();
        // Expression and date-operation relations fall through with no action, just as
        // createIndexForLookupOp creates nothing for them.
        if (isExpression || hasDateOperation) {
        } else if (isPhysicalLookup) {
            // index is not dropped for physical lookups
        } else {
            // toArray()[0] takes whichever parent column the set yields first. A lookup built from
            // one column pair has exactly one parent column, so that column is the one used.
            Long parentColId = (Long) parentCols.toArray()[0];
            deleteIndexForUserCol(dbId, parentTableId, parentColId, request);
        }
    }

    /**
     * Drops the index on the parent column only when a single active relation with normal indexing
     * still uses that column. deleteLookup calls this before it sets the relation's status to 0,
     * so that one counted relation is the one being deleted. A count of 2 means another lookup
     * still joins on the column, so the index is kept.
     */
    private static void deleteIndexForUserCol(Long dbId, Long tableId, Long colId, ZDBRequest request) throws Exception {
        ZRGraphModel graphModel = ZDBCacheAPI.getDBConfig(dbId, request).getGraphModel();
        String tableName = ZRGraphUtil.getTableNameByTableId(graphModel, tableId);
        try {
            // A count of 0 or of 2 or more leaves the index in place. Only an exact count of 1
            // triggers the drop.
            Long numOfRelsInvolvingUserColId = getCountOfActiveRelsWithNormalIndexing(colId);
            if (numOfRelsInvolvingUserColId == 1) {
                ZDBMetaDataUtil.dropIndexFromAdmin(tableId, colId, tableName);
            }
        } catch (SQLException e) {
            LOGGER.log(Level.SEVERE, "Exception in dropping index :: " + colId, e);
        }
    }

    /**
     * Runs the named SQL template with the column ID bound and returns its first value as a Long.
     * deleteLookup uses the count to decide whether a child column still belongs to another
     * relation.
     */
    private static Long getCountOfActivePhysicalAndLogicalRelAsChildCol(Long colId) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZRGetCountOfActivePhysicalAndLogicalRelAsChildCol", new Object[][]{{"COLUMN_ID", colId}});
        return (Long) (SQLQueryAPI.getFirstValue(sql, null));
    }

    /**
     * Same pattern as the method above, but with the template that counts active relations using
     * normal indexing on this column.
     */
    private static Long getCountOfActiveRelsWithNormalIndexing(Long colId) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBGetCountOfActiveRelsWithNormalIndexing", new Object[][]{{"COLUMN_ID", colId}});
        return (Long) (SQLQueryAPI.getFirstValue(sql, null));
    }

    /**
     * Builds the parent-column index for a plain logical relation. The index is skipped for remote
     * databases and for users listed in a global setting, and also when the relation is an
     * expression, has a date operation or is physical.
     */
    private static void createIndexForLookupOp(Long dbId, Long relId, ZDBRequest request) throws Exception {
        if (RemoteDBAPI.isRemoteDB(dbId, request)) {
            return;
        }

        String disableIndexForZUIDs = ZDBGlobalSettings.get("zr.disable.lookup.create.index");
        // An unset or empty setting leaves index creation enabled for everyone.
        if (disableIndexForZUIDs != null && !disableIndexForZUIDs.isEmpty()) {
            Long zuid = ZDBSecurityAPI.getZUID();
            // The setting is a comma-separated list of ZUIDs. For example, with "101,202" and a
            // current ZUID of 202, the split list contains "202" and the method returns. The value
            // "*" disables index creation for every user, but only when it is the entire setting
            // string.
            String[] indexZuids = disableIndexForZUIDs.split(",");
            if (Arrays.asList(indexZuids).contains(zuid.toString()) || disableIndexForZUIDs.equals("*")) {
                return;
            }
        }
        
        ZRGraphModel graphModel = ZDBCacheAPI.getDBConfig(dbId, request).getGraphModel();
        ZRRelation relInfoAndRelColInfo = ZRRelationUtil.getRelInfoByRelId(graphModel, relId);
        Long parentTableId = relInfoAndRelColInfo.getParentTableId();
        Set<Long> parentCols = relInfoAndRelColInfo.getParentColIds();
        Boolean isExpLookup = relInfoAndRelColInfo.isExpression();
        Boolean hasDateOperation = relInfoAndRelColInfo.getDateOperation() != null;
        Boolean isPhysicalLookup = relInfoAndRelColInfo.isPhysicalLookup();
        if (isExpLookup || hasDateOperation) {
        } else if (isPhysicalLookup) {
            // index is not created for physical lookups
        } else {
            // As in deleteIndexUsedInLookup, the first parent column from the set is the one
            // indexed.
            Long parentColId = (Long) parentCols.toArray()[0];
            createIndexForUserCol(dbId, parentTableId, parentColId, request);
        }
    }

    /**
     * The timeout comes from the slow.query.index.kill.time setting, and a missing or non-numeric
     * value makes parseLong throw before any index work begins. The physical column name is built
     * from the ID, so column 5123 becomes "C_5123".
     */
    private static void createIndexForUserCol(Long dbId, Long tableId, Long colId, ZDBRequest request) throws Exception {
        Long indexTimeout = Long.parseLong(ZDBGlobalSettings.get("slow.query.index.kill.time"));
        ZRGraphModel graphModel = ZDBCacheAPI.getDBConfig(dbId, request).getGraphModel();
        String tableName = ZRGraphUtil.getTableNameByTableId(graphModel, tableId);
        String colName = "C_" + colId;
        try {
            // The flag, the localized timeout message and the timeout are passed to
            // AdminAction.createIndex. When that call gives up with an SQLException, the error is
            // only logged below, and lookup creation still succeeds without an index.
            AdminAction.createIndex(tableId, colId, tableName, colName, true, I18NAPI.g(request, "zrpt.javaerr.index.timeexceed"), indexTimeout);
        } catch (SQLException e) {
            LOGGER.log(Level.SEVERE, "The Index Creation Time Exceeded while creating Lookup for the column :: {0}The Lookup option choosed is ::{1}\n{2}", new Object[]{colId, 2, e.toString()});
        }
    }
    
    /**
     * deletes the lookup
     * @throws Exception
     */
    public static void deleteLookup(Long dbId, Long relId, boolean deleteDependencies, boolean checkIfSystemTableLookup, boolean isLookupSystemDeleted, boolean canRemoveIndex, ZDBRequest request) throws Exception {
        // The steps run in a fixed order. First the optional connector check and the dependency
        // check, which may throw. Then physical-to-logical conversion, deletion of dependents,
        // index removal and clearing of child-column lookup info. Last come drill removal, the
        // status update and cache invalidation. Everything that can refuse the delete runs before
        // any write.
        ZRGraphModel graphModel = ZDBCacheAPI.getDBConfig(dbId, request).getGraphModel();
        ZRRelation relInfo = ZRRelationUtil.getRelInfoByRelId(graphModel, relId);
        Long childTableId = relInfo.getChildTableId();
        Long childTblObjId = ZRGraphUtil.getTableObjIdByTableId(graphModel, childTableId);
        Long parentTableId = relInfo.getParentTableId();
        Long parentTblObjId = ZRGraphUtil.getTableObjIdByTableId(graphModel, parentTableId);
        // When asked, the two tables must come from the same connector. checkForSameConnector is
        // called with true, and any failure there stops the delete before anything is changed.
        if (checkIfSystemTableLookup) {
            ConnTblObjects sysTbl = new ConnTblObjects(request, childTblObjId);
            sysTbl.checkForSameConnector(parentTblObjId, true);
        }
        RptSQLAdapter adapter = new RptSQLAdapter(dbId);
        Set<Long> relationSet = new HashSet<>();
        relationSet.add(relId);
        // Collects the active objects and aggregate formulas that depend on this relation. Element
        // 0 of the result is the set of object IDs and element 1 is the set of formula IDs.
        List<String> typeParams = ZDBTrashUtil.getStatusAndSysDeletedValueForType("ACTIVE");
        List<Object> resultList = ZDBTrashUtil.getRelationsChildDependents(relationSet, typeParams, adapter);
        Set<Long> allObjSet = (Set<Long>) resultList.get(0);
        Set<Long> allFormulaSet = (Set<Long>) resultList.get(1);
        // Without deleteDependencies, any dependent at all makes the delete fail with
        // LOOKUP_INVOLVED_IN_VIEWS. The error carries the JSON list of those dependents, so the
        // caller can show what blocks it.
        if (!deleteDependencies && !(allObjSet.isEmpty() && allFormulaSet.isEmpty())) {
            JSONObject errorDepends = getErrorMsgForDependsInDelLookup(childTblObjId, allObjSet, allFormulaSet, request);
            throw new ZDBException(ZDBMetaDataErrorCodes.LOOKUP_INVOLVED_IN_VIEWS, null, errorDepends, null);
        }
        // A physical lookup is first rewritten as a logical one. Its foreign key is dropped and
        // its column retyped before the rest of the delete works on plain relation rows.
        if (relInfo.isPhysicalLookup()) {
            changePhysicalLookupToLogicalLookup(dbId, relId, request);
        }
        if (deleteDependencies) {
            LOGGER.log(Level.INFO, "Lookup View Dependencies Count :: {0} Views :: {1}", new Object[]{allObjSet.size(), allObjSet.toString()});
            LOGGER.log(Level.INFO, "Lookup Aggregate Formula Dependencies Count :: {0} Aggregate Formulas :: {1}", new Object[]{allFormulaSet.size(), allFormulaSet.toString()});
            RequestLogUtil.addToAddtnlLogParams(request, "Deleted Views in deleteLookup are " + allObjSet.toString());
            RequestLogUtil.addToAddtnlLogParams(request, "Deleted Aggregate Formulas in deleteLookup are " + allFormulaSet.toString());
            // The dependency result list is handed to systemDeleteDependents with an extra
            // trailing null element appended after the object and formula sets.
            resultList.add(null);
            ZDBTrashUtil.systemDeleteDependents(resultList, adapter, request);
        }
        // remove index used in lookup only if the parent column is not used in multiple relations
        if (canRemoveIndex) {
            // Runs while the relation's status is still active, so the usage count inside
            // deleteIndexForUserCol still includes this relation. A count of 1 therefore means no
            // other lookup needs the index.
            deleteIndexUsedInLookup(dbId, relId, request);
        }
        
        //remove lookup information from the child columns
        ArrayList<Long> childColIdsToUpdate = new ArrayList<Long>();

        // Expression lookups never had lookup info written on their columns by addNewLookup, so
        // they skip this cleanup.
        boolean canRemoveLookupInfo = !relInfo.isExpression();

        if (canRemoveLookupInfo) {
            for (Long invChildColId : relInfo.getChildColIds()) {
                // A child column is reset only when this relation is its last user. For example, a
                // column joined by this lookup and one other returns a count of 2 and keeps its
                // lookup info, while a count of 1 adds it to the reset list.
                Long cntRelsInvolvingColOnChild = getCountOfActivePhysicalAndLogicalRelAsChildCol(invChildColId);
                if (cntRelsInvolvingColOnChild > 1) {
                } else {
                    childColIdsToUpdate.add(invChildColId);
                }
            }
            if (!childColIdsToUpdate.isEmpty()) {
                // All child columns that need a reset are cleared by a single update through the
                // ZDBRemoveLookupInfo template.
                String sql = SQLQueryAPI.getSQLString("ZDBRemoveLookupInfo", new Object[][]{{"COLIDS", childColIdsToUpdate}});
                SQLQueryAPI.executeUpdate(sql, adapter);
            }
        }

        LOGGER.log(Level.SEVERE, "$$DRILLDEBUG$$  DBCacheReset tableObjId: ${0} Reason : DeleteLookUp dbid: ${1}", new Object[]{childTblObjId, dbId});
        // Deletes the drill definitions that the child table's drill deleter selects, so that no
        // drill stays attached to the removed relation.
        ZDBDrillDownController.deleteDrillByIds(DesignViewController.getDrillDeleter(childTblObjId, request).drillToDelete(), dbId, request);

        // The relation row is not removed. It gets status 0 and a system-deleted flag of 1 or 0,
        // and addNewLookup later looks up rows with status 0 and revives them with the same ID
        // when the join matches.
        String sql = statusUpdateRelInfoById(relId, 0, isLookupSystemDeleted ? 1 : 0, System.currentTimeMillis());
        SQLQueryAPI.executeUpdate(sql, adapter);
        
        // The child table config and the database config are both marked modified. Later reads of
        // the graph model then no longer see this relation as active.
        ZDBCacheAPI.setConfigModified(new Long[]{childTblObjId}, request);
        ZDBCacheAPI.setDBConfigModified(dbId, request);
    }

    /**
     * Builds the error payload
     * {"formulas":[{"name","id"}...],"objects":[{"id","type","name"}...]}. The two arrays are
     * attached before they are filled, and org.json keeps the array references, so entries added
     * in the loops appear in the returned object.
     */
    private static JSONObject getErrorMsgForDependsInDelLookup(Long childTblObjId, Set<Long> allObjSet, Set<Long> allFormulaSet, ZDBRequest request) throws Exception {
        JSONObject errorDepends = new JSONObject();
        JSONArray aggFormulaDepends = new JSONArray();
        JSONArray objectDepends = new JSONArray();
        errorDepends.put("formulas", aggFormulaDepends).put("objects", objectDepends);
        for (Long objId : allObjSet) {
            JSONObject dependDetails = new JSONObject();
            ViewConfig viewConfig = ZDBCacheAPI.getConfig(objId, request);
            Integer type = viewConfig.getViewType();
            String dispName = viewConfig.getDisplayName();
            // The view type from the config is used as an index into ZDBMetaDataConstants.TYPES to
            // get the type label stored under "type".
            dependDetails.put("id", objId).put("type", ZDBMetaDataConstants.TYPES[type]).put("name", dispName);
            objectDepends.put(dependDetails);
        }
        for (Long formulaId : allFormulaSet) {
            JSONObject dependDetails = new JSONObject();
            // The formula metadata map is fetched for each formula. Its entries are keyed "F_"
            // plus the formula ID, and the display name sits at element 1.
            Map<String, Object[]> formMetaDataMapForCluster = ViewConfig.getFormMetaDataMapForCluster(childTblObjId, request);
            Object[] formulaMetaData = formMetaDataMapForCluster.get("F_" + formulaId);
            String dispName = (String) formulaMetaData[1];
            dependDetails.put("name", dispName).put("id", formulaId);
            aggFormulaDepends.put(dependDetails);
        }
        return errorDepends;
    }
    
    /**
     * Finds a relation by exact match on six ZDBTableRelInfo columns: the join string, the child
     * table, the parent table, the date operation, the status and the expression flag. It returns
     * column 1 of the first matching row, or null when no row matches. addNewLookup calls it with
     * status 0 to find a previously deleted relation it can reuse.
     */
    public static Long getRelId(Long childTabId, Long parentTabId, String joinStr, Integer dateOperation, Boolean isExpression, Integer status) throws Exception {
        List<String> tableNames = new ArrayList<>();
        tableNames.add("ZDBTableRelInfo");
        Criteria matchJoinData = new Criteria(new Column("ZDBTableRelInfo", 4), joinStr, 0);
        Criteria matchChildTabId = new Criteria(new Column("ZDBTableRelInfo", 3), childTabId, 0);
        Criteria matchParentTabId = new Criteria(new Column("ZDBTableRelInfo", 2), parentTabId, 0);
        Criteria matchDateOperation = new Criteria(new Column("ZDBTableRelInfo", 12), dateOperation, 0);
        Criteria matchStatus = new Criteria(new Column("ZDBTableRelInfo", 8), status, 0);
        Criteria matchIsExpression = new Criteria(new Column("ZDBTableRelInfo", 11), isExpression, 0);
        Criteria criteria = matchJoinData.and(matchChildTabId).and(matchParentTabId).and(matchDateOperation).and(matchStatus).and(matchIsExpression);
        DataObject dataObject = DataAccess.get(tableNames, criteria);
        Row tableRelInfoRow = dataObject.getRow("ZDBTableRelInfo");
        if (tableRelInfoRow == null) {
            return null;
        }
        return (Long) tableRelInfoRow.get(1);
    }
    
    /**
     * adds new lookup on single col id
     *
     * @param childColId
     * @param parentColId
     * @return 
     * @throws Exception
     */
    public static Long addNewLookup(Long dbId, Long childColId, Long parentColId, Long childTableId, Long parentTableId, boolean canCreateIndex, ZDBRequest request) throws Exception {
        return addNewLookup(dbId, childColId, parentColId, childTableId, parentTableId, 1, null, true, canCreateIndex, request);
    }
    
    /**
     * Same defaults as above, except the caller decides whether the system-table check runs.
     */
    public static Long addNewLookup(Long dbId, Long childColId, Long parentColId, Long childTableId, Long parentTableId, Boolean checkIfSystemTable, Boolean canCreateIndex, ZDBRequest request) throws Exception {
        return addNewLookup(dbId, childColId, parentColId, childTableId, parentTableId, 1, null, checkIfSystemTable, canCreateIndex, request);
    }
    
    /**
     * Passes the date operation through, using relType 1 and keeping the system-table check on.
     */
    public static Long addNewLookup(Long dbId, Long childColId, Long parentColId, Long childTableId, Long parentTableId, Integer dateOperation, Boolean canCreateIndex, ZDBRequest request) throws Exception {
        return addNewLookup(dbId, childColId, parentColId, childTableId, parentTableId, 1, dateOperation, true, canCreateIndex, request);
    }
    
    /**
     * Turns column IDs into the single-element display-name arrays that the array-based overload
     * expects. Display names come from element 4 of each column's metadata and data types from
     * element 10. The call is always made as a non-expression lookup.
     */
    public static Long addNewLookup(Long dbId, Long lhsColId, Long rhsColId, Long lhsTableId, Long rhsTableId, int relType, Integer dateOperation, Boolean checkIfSystemTable, Boolean canCreateIndex, ZDBRequest request) throws Exception {
        Object[] childTableDet = ZRGraphUtil.getTableDetByTableId(dbId, request, lhsTableId);
        Object[] parentTableDet = ZRGraphUtil.getTableDetByTableId(dbId, request, rhsTableId);
        Long childTableObjId = (Long) childTableDet[3];
        Long parentTableObjId = (Long) parentTableDet[3];
        ViewConfig childViewConfig = ZDBCacheAPI.getConfig(childTableObjId, request);
        ViewConfig parentViewConfig = ZDBCacheAPI.getConfig(parentTableObjId, request);
        String childColName = (String) childViewConfig.getColMetaModelByColId(lhsColId)[4];
        String parentColName = (String) parentViewConfig.getColMetaModelByColId(rhsColId)[4];
        String[] childTableJoinInput = {childColName};
        String[] parTableJoinInput = {parentColName};
                
        String childColDataType = (String) childViewConfig.getColMetaModelByColId(lhsColId)[10];
        String parentColDataType = (String) parentViewConfig.getColMetaModelByColId(rhsColId)[10];
        
        // When both sides are DATE or DATE_AS_DATE, in any mix, relType becomes 3 whatever the
        // caller passed. So a DATE child with a DATE_AS_DATE parent also gets 3. The editLookup
        // column overload differs here: it only switches when both sides have the same one of the
        // two types.
        if((childColDataType.equals("DATE_AS_DATE") || childColDataType.equals("DATE")) && (parentColDataType.equals("DATE_AS_DATE") || parentColDataType.equals("DATE"))) {
            relType = 3;
        }
        
        return addNewLookup(dbId, childTableJoinInput, parTableJoinInput, lhsTableId, rhsTableId, dateOperation, false, checkIfSystemTable, canCreateIndex, relType, request);
    }

    /**
     * adds new lookup on user column array
     *
     * @param childTableId
     * @param parentTableId
     * @throws Exception
     */
    public static Long addNewLookup(Long dbId, String[] childTableJoinInput, String[] parTableJoinInput, Long childTableId, Long parentTableId, Integer dateOperation, Boolean isExpression, Boolean checkIfSystemTable, Boolean canCreateIndex, Integer relType, ZDBRequest request) throws Exception {
        // First it validates the lookup and derives the join string and involved columns. It then
        // either revives a deleted row with the same definition or inserts new rows. After that it
        // marks the child column, invalidates caches, optionally builds the index and records
        // usage stats. The new or revived relation ID is returned.
        ZRGraphModel graphModel = ZDBCacheAPI.getDBConfig(dbId, request).getGraphModel();
        Object[] childTableDetails = graphModel.getTabDetById(childTableId);
        Long childTableObjId = (Long) childTableDetails[3];
        ViewConfig childViewConfig = ZDBCacheAPI.getConfig(childTableObjId, request);
        
        String join = null;
        Set<Long> columnsInvolved = new HashSet();
        
        Long relId = null;
        // Any rule violation throws here, before any row is written. On success, columnsInvolved
        // is filled with both the child and the parent column IDs.
        join = validateAddLookupGetJoinAndCols(dbId, childTableId, parentTableId, childTableJoinInput, parTableJoinInput, isExpression, dateOperation, checkIfSystemTable, columnsInvolved, request);
        // Only rows with status 0, which is what deleteLookup writes, are candidates. A match gets
        // status 1, a system-deleted value of 0, the new relType and a fresh timestamp, and it
        // keeps its old ID. No new ZDBRelColInfo rows are written on this path.
        relId = getRelId(childTableId, parentTableId, join, dateOperation, isExpression, 0);
        if (relId != null) {
            String sql = updateStatusNRelTypeForRelId(relId, 1, 0, relType, System.currentTimeMillis());
            SQLQueryAPI.executeUpdate(sql, null);
        } else {
            Persistence pers = ZDBPersistenceUtil.getPurePersistence();
            DataObject relData = pers.constructDataObject();
            // Arrays.toString gives a bracketed list. For example, ["Region","Month"] becomes
            // "[Region, Month]", and the two substring calls strip the brackets to leave "Region,
            // Month" as the display join.
            String displayJoin = Arrays.toString(childTableJoinInput);
            displayJoin = displayJoin.substring(0, displayJoin.length() - 1);
            displayJoin = displayJoin.substring(1, displayJoin.length());
            Row tableRelInfoRow = new Row("ZDBTableRelInfo");
            tableRelInfoRow.set(2, parentTableId);
            tableRelInfoRow.set(3, childTableId);
            tableRelInfoRow.set(4, join);
            tableRelInfoRow.set(6, displayJoin);
            tableRelInfoRow.set(7, null);
            tableRelInfoRow.set(11, isExpression);
            tableRelInfoRow.set(12, dateOperation);
            tableRelInfoRow.set(5, relType);
            // The ID is generated on the row before the row is added, so relId is known in time to
            // fill the ZDBRelColInfo rows below.
            UniqueValueHolder uvh = (UniqueValueHolder) tableRelInfoRow.get("ID");
            ZDBPackageAccessUtil.generateValue("ZDBTableRelInfo", uvh);
            relId = (Long) uvh.getValue();
            relData.addRow(tableRelInfoRow);
            
            // Writes one ZDBRelColInfo row per column in the combined child and parent set, each
            // linked to the new relation ID.
            for (Long colId : columnsInvolved) {
                Row zdbRelColInfoRow = new Row("ZDBRelColInfo");
                zdbRelColInfoRow.set(1, relId);
                zdbRelColInfoRow.set(2, colId);
                relData.addRow(zdbRelColInfoRow);
            }
            LOGGER.log(Level.INFO, "Is not an existing lookup and the with join {0}  , lhsTableId {1}", new Object[]{join, childTableId});
            // The relation row and all its column rows are persisted together by a single add
            // call.
            pers.add(relData);
        }
        
        // For a column lookup, the first involved column that exists in the child view gets lookup
        // info 20 through ZDBUpdateColumnLookupType. Parent columns return null from the child
        // config and are skipped. If no column matches, the value -10 is what is passed.
        if (!isExpression) {
            long childColId = -10L;
            for (Long colId : columnsInvolved) {
                if (childViewConfig.getColMetaModelByColId(colId) != null) {
                    childColId = colId;
                    break;
                }
            }
            String sql = SQLQueryAPI.getSQLString("ZDBUpdateColumnLookupType", new Object[][]{{"LOOKUPINFO", 20}, {"COLIDS", new Long[]{childColId}}} );
            SQLQueryAPI.execute(sql, null);
        }

        // Both caches are invalidated before createIndexForLookupOp runs. That method reads the
        // relation back from the cached graph model by its ID.
        ZDBCacheAPI.setDBConfigModified(dbId, request);
        ZDBCacheAPI.setConfigModified(new Long[]{childTableObjId}, request);
        
        if (canCreateIndex) {
            createIndexForLookupOp(dbId, relId, request);
        }
        // Records a usage stat for the logical-lookup subtype under the current user's ZUID.
        RedisStats.storeLookupStats(ZDBUserDefinedTypeAPI.RELCOL, ZDBGeneralUtil.getZuidFromSASUserId().toString());
        return relId;
    }

    // canThrowError rethrows the validation failure instead of returning false
    public static boolean validateForAddLookup(Long dbId, Long childTableId, Long parentTableId, Long childColId, Long parentColId, Integer dateOperation, Boolean checkIfSystemTable, Boolean canThrowError, ZDBRequest request) throws Exception {
        // Converts the two column IDs into display-name arrays and validates them as a
        // non-expression lookup.
        Long childTableObjId = ZRGraphUtil.getTableObjIdByTableId(dbId, childTableId, request);
        ViewConfig childViewConfig = ZDBCacheAPI.getConfig(childTableObjId, request);
        String childDispColName = (String) childViewConfig.getColMetaModelByColId(childColId)[4];
        String[] childTabJoinInput = {childDispColName};
        Long parentTableObjId = ZRGraphUtil.getTableObjIdByTableId(dbId, parentTableId, request);
        ViewConfig parentViewConfig = ZDBCacheAPI.getConfig(parentTableObjId, request);
        String parentDispColName = (String) parentViewConfig.getColMetaModelByColId(parentColId)[4];
        String[] parTabJoinInput = {parentDispColName};
        return validateForAddLookup(dbId, childTableId, parentTableId, childTabJoinInput, parTabJoinInput, false, dateOperation, checkIfSystemTable, canThrowError, request);
    }
    
    /**
     * Validates for the addition of new lookup on a array of user selected columns
     *
     * @param childTableId
     * @param parentTableId
     * @throws Exception
     */
    public static boolean validateForAddLookup(Long dbId, Long childTableId, Long parentTableId, String[] userChildTabJoinExpArray, String[] userParentTabJoinExpArray, Boolean isExpression, Integer dateOperation, Boolean checkIfSystemTable, Boolean canThrowError, ZDBRequest request) throws Exception {
        // Runs the full validation into a throwaway column set, so no state is kept. When
        // canThrowError is false, any exception at all, not only ZDBException, turns into a false
        // return.
        boolean validationPass = true;
        try {
            Set<Long> dummyColsInvolved = new HashSet();
            validateAddLookupGetJoinAndCols(dbId, childTableId, parentTableId, userChildTabJoinExpArray, userParentTabJoinExpArray, isExpression, dateOperation, checkIfSystemTable, dummyColsInvolved, request);
        } catch (Exception ex) {
            validationPass = false;
            if (canThrowError) {
                throw ex;
            }
        }
        return validationPass;
    }

    /**
     * Runs every check for a new lookup in a fixed order. The checks are: same table, connector,
     * cycle, per-pair type and formula rules, auto-number children, physical-lookup columns, an
     * existing lookup on the child column, and an identical relation. It returns the JSON join
     * string. colsInvolved is filled only after all checks pass, so a failed validation leaves the
     * caller's set untouched.
     */
    private static String validateAddLookupGetJoinAndCols(Long dbId, Long childTableId, Long parentTableId, String[] userChildTabJoinExpArray, String[] userParentTabJoinExpArray, Boolean isExpression, Integer dateOperation, Boolean checkIfSystemTable, Set<Long> colsInvolved, ZDBRequest request) throws Exception {
        Long childTableObjId = ZRGraphUtil.getTableObjIdByTableId(dbId, childTableId, request);
        Long parentTableObjId = ZRGraphUtil.getTableObjIdByTableId(dbId, parentTableId, request);
        ViewConfig childViewConfig = ZDBCacheAPI.getConfig(childTableObjId, request);
        ViewConfig parentViewConfig = ZDBCacheAPI.getConfig(parentTableObjId, request);
        
        ZRGraphModel graphModel = ZDBCacheAPI.getDBConfig(dbId, request).getGraphModel();
        
        String childTableName = childViewConfig.getTableName();
        String parentTableName = parentViewConfig.getTableName();
        boolean canThrowAlreadyLookup = false;
        Set<Long> childColumnsInvolved = new HashSet<>();
        Set<Long> parentColumnsInvolved = new HashSet<>();
        
        // A relation from a table to itself is rejected straight away. A null parentTableId does
        // not trigger this check.
        if (parentTableId != null && parentTableId.equals(childTableId)) {
            throw new ZDBException(ZDBMetaDataErrorCodes.LOOKUP_DEFINED_WITHIN_SAME_TABLE);
        }

        if (checkIfSystemTable) {
            ConnTblObjects sysTbl = new ConnTblObjects(request, childTableObjId);
            sysTbl.checkForSameConnector(parentTableObjId, true);
        }
        
        
        // When ZRGraphUtil.isChild returns true for this child and parent pair, the lookup is
        // refused with CYCLIC_RELATION.
        if (ZRGraphUtil.isChild(dbId, request, childTableId, parentTableId)) {
            throw new ZDBException(ZDBMetaDataErrorCodes.CYCLIC_RELATION, null, null);
        }
        
        // The two arrays are walked in parallel using the parent array's length. A child array
        // shorter than the parent array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < userParentTabJoinExpArray.length; i++) {
            String parentTabJoinExp = userParentTabJoinExpArray[i];
            String childTabJoinExp = userChildTabJoinExpArray[i];
            // Expression joins are parsed against each table's columns and formulas. Element 6 of
            // the parse result is checked for dynamic parts, and element 0 supplies the referenced
            // column IDs that are added to the involved sets.
            if (isExpression) {
                Object[] parentParsedDet = ZDBFormulaParserUtil.parseExpression(parentTabJoinExp, parentTableName, parentViewConfig.getColMetaDataByColName(), parentViewConfig.getFormMetaData(), new HashMap(), parentViewConfig.getParsedFormulaById(), new HashMap<String, String>());
                validateIfExpIsNotDynamic((ArrayList) parentParsedDet[6]);
                parentColumnsInvolved.addAll((Collection<? extends Long>) parentParsedDet[0]);
                Object[] childParsedDet = ZDBFormulaParserUtil.parseExpression(childTabJoinExp, childTableName, childViewConfig.getColMetaDataByColName(), childViewConfig.getFormMetaData(), new HashMap(), childViewConfig.getParsedFormulaById(), new HashMap<String, String>());
                validateIfExpIsNotDynamic((ArrayList) childParsedDet[6]);
                childColumnsInvolved.addAll((Collection<? extends Long>) childParsedDet[0]);
            } else {
                // Column joins look columns up by display name. Element 0 of the metadata is the
                // column ID and element 14 is the subtype used in the type rules.
                Object[] parentColDetails = parentViewConfig.getColMetaModelByDisplayColName(parentTabJoinExp);
                Long parentColId = (Long) parentColDetails[0];
                Long parentType = (Long) parentColDetails[14];

                Object[] childColDetails = childViewConfig.getColMetaModelByDisplayColName(childTabJoinExp);
                Long childColId = (Long) childColDetails[0];
                Long childType = (Long) childColDetails[14];

                // A column backed by a dynamic custom formula cannot be used on either side, just
                // as a dynamic expression cannot.
                validateIfCustomFormulaColNotDynamic(childViewConfig.getCustomFormulaConfig(childColId));
                validateIfCustomFormulaColNotDynamic(parentViewConfig.getCustomFormulaConfig(parentColId));
                // Incompatible types produce INCOMPATIBLE_DATATYPE_ON_LOOKUP. When both sides are
                // geo types, the message names their localized geo roles. Otherwise it names the
                // two subtype display names.
                if (!isDataTypeCompatible(dbId, childTableId, childColId, parentTableId, parentColId, request)) {
                    if ((childType.equals(ZDBUserDefinedTypeAPI.GEO) || childType.equals(ZDBUserDefinedTypeAPI.GEO_NUM)) && ((parentType.equals(ZDBUserDefinedTypeAPI.GEO)) || (parentType.equals(ZDBUserDefinedTypeAPI.GEO_NUM)))) {
                        Integer childGeoRole = (Integer) childViewConfig.getViewColDetByColId(childColId)[59];
                        Integer parentGeoRole = (Integer) parentViewConfig.getViewColDetByColId(parentColId)[59];
                        throw new ZDBException(ZDBMetaDataErrorCodes.INCOMPATIBLE_DATATYPE_ON_LOOKUP, new Object[]{I18NAPI.g(request, ZRGeocodingConstants.GEOROLEDISPNAMEMAP.get(childGeoRole)),I18NAPI.g(request, ZRGeocodingConstants.GEOROLEDISPNAMEMAP.get(parentGeoRole))}, null);
                    }
                    throw new ZDBException(ZDBMetaDataErrorCodes.INCOMPATIBLE_DATATYPE_ON_LOOKUP, new Object[]{ZDBUserDefinedTypeAPI.getSubTypeDispName(childType), ZDBUserDefinedTypeAPI.getSubTypeDispName(parentType)}, null);
                }

                // Any non-expression relation that already uses this column and whose child table
                // is this child table sets a flag. The error is deferred to the end, so type,
                // formula, auto-number and physical-lookup errors are reported first.
                Set<Long> relIds = new HashSet<>(ZRRelationUtil.getRelations(dbId, childTableId, childColId, request));
            
                for (Long relId : relIds) {
                    ZRRelation relation = ZRRelationUtil.getRelInfoByRelId(graphModel, relId);
                    if (relation.isExpression()) {
                        continue;
                    }
                    if (relation.getChildTableId().equals(childTableId)) {
                        canThrowAlreadyLookup = true;
                    }
                }

                Boolean isAdmin = request.getBooleanParam("ISADMIN", false);
                // Custom formula columns on either side are allowed only for requests with ISADMIN
                // set or when the za.enable.formulaCol.Lookup property is on for the database.
                // Otherwise the error includes the domain's support mail ID.
                if (!isAdmin && !ZAQueryDataUtil.getSysPropValue("za.enable.formulaCol.Lookup", dbId)) {
                    CustomFormulaConfig childFormulaConfig = childViewConfig.getCustomFormulaConfig(childColId);
                    CustomFormulaConfig parentFormulaConfig = parentViewConfig.getCustomFormulaConfig(parentColId);
                    if (parentFormulaConfig != null || childFormulaConfig != null) {
                        throw new ZDBException(ZDBMetaDataErrorCodes.LOOKUP_REFFERED_COLUMN_ON_THE_FLY_FORLULA_ERROR, new Object[]{request.getDomainMap().getSupportMailId(request)}, null);
                    }
                }

                childColumnsInvolved.add(childColId);
                parentColumnsInvolved.add(parentColId);
            }
            
        }

        // This applies to columns from both the expression and the column branches. Any child
        // column whose subtype is AUTO_NUMBER is rejected, even though isDataTypeCompatible
        // accepts AUTO_NUMBER children.
        for (Long childColId : childColumnsInvolved) {
            Object[] childColMetaData = childViewConfig.getColMetaModelByColId(childColId);
            Long childType = (Long) childColMetaData[14];
            if (Objects.equals(ZDBUserDefinedTypeAPI.AUTO_NUMBER, childType)) {
                throw new ZDBException(ZDBMetaDataErrorCodes.DERIVED_FIELD_INVALID_FORMULA_AUTO_NUMBER, null, null);
            }

        }
        
        // Columns on either side that are themselves physical lookup columns cannot take part in
        // another lookup.
        validateColIsNotInvInPhysicalLookup(childColumnsInvolved, childViewConfig.viewId, request);
        validateColIsNotInvInPhysicalLookup(parentColumnsInvolved, parentViewConfig.viewId, request);
        
        if (canThrowAlreadyLookup) {
            throw new ZDBException(ZDBMetaDataErrorCodes.ALREADY_LOOKUP, null, null);
        }

        // The out-parameter is filled only once every earlier check has passed.
        colsInvolved.addAll(childColumnsInvolved);
        colsInvolved.addAll(parentColumnsInvolved);
        
        // The join string is built only after validation, so the duplicate check below compares it
        // in the same stored format that is saved.
        String join = getJoinData(userChildTabJoinExpArray, userParentTabJoinExpArray, isExpression, childViewConfig, parentViewConfig, request);

        
        Set<Long> relIds = new HashSet<>(ZRRelationUtil.getRelations(dbId, childTableId, request));
        // Only relations that touch both tables are compared. A relation counts as a duplicate
        // when its join string, date operation and expression flag are all equal. Objects.equals
        // makes two null date operations count as equal.
        relIds.retainAll(new HashSet<>(ZRRelationUtil.getRelations(dbId, parentTableId, request))); // to get intersection set for both these tables
        for (Long relId : relIds) {
            ZRRelation relation = ZRRelationUtil.getRelInfoByRelId(graphModel, relId);
            if (relation.getJoinDataStr().equals(join) && Objects.equals(relation.getDateOperation(), dateOperation) && relation.isExpression() == isExpression.booleanValue()) {
                throw new ZDBException(ZDBMetaDataErrorCodes.SAME_LOOKUP_ALREADY_DEFINED, null, null);
            }
        }
        return join;
    }

    /**
     * Produces a JSON array of [child, "=", parent] triples, one per join pair. For columns it
     * stores the column names from element 3 of the metadata rather than the display names passed
     * in, so a pair A/B becomes [["A","=","B"]]. For expressions it stores element 5 of
     * getOriginalExpression for each side, which is called with -1 and false.
     */
    private static String getJoinData(String[] userChildTabJoinExpArray, String[] userParentTabJoinExpArray, Boolean isExpression, ViewConfig childViewConfig, ViewConfig parentViewConfig, ZDBRequest request) throws Exception {
        JSONArray outerArray = new JSONArray();
        for(int i = 0; i<userChildTabJoinExpArray.length; i++){
            JSONArray innerArray = new JSONArray();
            String childUserExpString = userChildTabJoinExpArray[i];
            String parentUserExpString = userParentTabJoinExpArray[i];
            if (isExpression) {
                Object[] childOriginalExpDet = ZDBCustomFormula.getOriginalExpression(Long.valueOf(childViewConfig.viewId), -1L, childUserExpString, request, false);
                String childExpression = (String) childOriginalExpDet[5];
                Object[] parentOriginalExpDet = ZDBCustomFormula.getOriginalExpression(Long.valueOf(parentViewConfig.viewId), -1L, parentUserExpString, request, false);
                String parentExpression = (String) parentOriginalExpDet[5];
                innerArray.put(childExpression).put("=").put(parentExpression);
            } else {
                String parDispColName = userParentTabJoinExpArray[i];
                String childDispColName = userChildTabJoinExpArray[i];

                Object[] parentColDetails = parentViewConfig.getColMetaModelByDisplayColName(parDispColName);
                String parColName = (String) parentColDetails[3];

                Object[] childColDetails = childViewConfig.getColMetaModelByDisplayColName(childDispColName);
                String childColName = (String) childColDetails[3];
                
                innerArray.put(childColName).put("=").put(parColName);
            }
            outerArray.put(innerArray);
        }      
        String join = outerArray.toString();
        return join;
    }

    /**
     * Throws DYNAMIC_LOOKUP when the parsed expression tree is dynamic according to
     * ZDBFormulaParserUtil.
     */
    private static void validateIfExpIsNotDynamic(ArrayList expTree) {
        if (ZDBFormulaParserUtil.isDynamicExp(expTree)) {
            throw new ZDBException(ZDBMetaDataErrorCodes.DYNAMIC_LOOKUP, new Object[]{}, null);
        }
    }

    /**
     * A null config means the column is not a custom formula and passes. Only a dynamic custom
     * formula throws.
     */
    private static void validateIfCustomFormulaColNotDynamic(CustomFormulaConfig customFormulaConfig) {
        if (customFormulaConfig != null && customFormulaConfig.isCustomFormulaDynamic()) {
            throw new ZDBException(ZDBMetaDataErrorCodes.DYNAMIC_LOOKUP, new Object[]{}, null);
        }

    }
    
    /**
     * Throws LOOKUP_ON_LOOKUP, naming the column's display name from element 4, for any column
     * whose element 8 equals the REFCOL constant. That constant marks a physical lookup column.
     */
    private static void validateColIsNotInvInPhysicalLookup(Set<Long> colList, Long tableObjId, ZDBRequest request) throws Exception {
        ViewConfig viewConfig = ZDBCacheAPI.getConfig(tableObjId, request);
        for (Long colId : colList) {
            Object[] colMetaDetails = viewConfig.getColMetaModelByColId(colId);
            String childDispName = (String) colMetaDetails[4];
            Boolean isPhysicalLookupColumn = ((Integer) colMetaDetails[8]).intValue() == ZDBMetaDataConstants.REFCOL.longValue();
            if (isPhysicalLookupColumn) {
                throw new ZDBException(ZDBMetaDataErrorCodes.LOOKUP_ON_LOOKUP, new Object[]{childDispName}, null);
            }
        }
    }
    
    /**
     * edits the existing foreign-key constraint(referred column updation for
     * ForeignKey constraint with on update and on delete options)
     *
     * @throws Exception
     */

    public static void editFKConstraint(Long dbId, Long relId, int fkConstraintIndexPos, ZDBRequest request) throws Exception {
        // Takes the first child and the first parent column of the relation. It loads the column's
        // rows from the six metadata tables, where the last four are optional. If the referred
        // column and the stored constraint option already match, it returns. Otherwise it rewrites
        // the constraint option and the column type, drops and re-adds the foreign key through
        // DDL, and then persists the metadata.
        ZRGraphModel graphModel = ZDBCacheAPI.getDBConfig(dbId, request).getGraphModel();
        ZRRelation relInfo = ZRRelationUtil.getRelInfoByRelId(graphModel, relId);
        Long tableId = relInfo.getChildTableId();
        Long colId = (Long) relInfo.getChildColIds().toArray()[0];
        Long refColId = (Long) relInfo.getParentColIds().toArray()[0];
        Long refTableId = relInfo.getParentTableId();
        String refTableName = ZRGraphUtil.getTableNameByTableId(dbId, refTableId, request);
        
        List<String> tableNamesList = new ArrayList<>();
        tableNamesList.add("ZDBColumn");
        tableNamesList.add("ColumnDetails");
        tableNamesList.add("FKColumnDefinition");
        tableNamesList.add("FKDefinition");
        tableNamesList.add("ConstraintDefinition");
        tableNamesList.add("ZDBTableRelInfo");
        List<String> optionalTableNamesList = new ArrayList<>();
        optionalTableNamesList.add("FKColumnDefinition");
        optionalTableNamesList.add("FKDefinition");
        optionalTableNamesList.add("ConstraintDefinition");
        optionalTableNamesList.add("ZDBTableRelInfo");
        // The query is anchored on the ColumnDetails row for the child column. The other tables'
        // rows come in through their joins.
        Criteria getColRowCriteria = new Criteria(new Column("ColumnDetails", 1), colId, 0);

        DataObject dataObject = DataAccess.get(tableNamesList, optionalTableNamesList, getColRowCriteria);
        Row colRow = dataObject.getRow("ColumnDetails");
        String colName = (String) colRow.get(3);
        Row zdbColRow = dataObject.getRow("ZDBColumn");
        String tableName = (String) graphModel.getTabDetById(tableId)[0];
        Long tableObjId = (Long) zdbColRow.get(2);
        
        Row fkDef = dataObject.getRow("FKDefinition");
        String fkConstraintString = (String) fkDef.get("FK_CONSTRAINT");
        Row consDef = dataObject.getRow("ConstraintDefinition");
        // fkConstraintIndexPos indexes both FK_CONSTRAINT_WITH_HYPHEN, which holds the stored form
        // compared here, and FK_CONSTRAINT, which holds the DDL clause. It must be in range for
        // both arrays. If element 5 of the column row already equals refColId and the stored
        // option already matches, nothing is changed.
        if (zdbColRow.get(5).equals(refColId) && ZDBMetaDataConstants.FK_CONSTRAINT_WITH_HYPHEN[fkConstraintIndexPos].equals(fkConstraintString)) {
            return;
        } else {
            fkDef.set(3, ZDBMetaDataConstants.FK_CONSTRAINT_WITH_HYPHEN[fkConstraintIndexPos]);
            dataObject.updateRow(fkDef);

            String constraintName = (String) consDef.get(2);
            RedisStats.storeLookupStats(ZDBUserDefinedTypeAPI.REFCOL, ZDBGeneralUtil.getZuidFromSASUserId().toString());
            // The column's data type is set to the type mapped from the REFCOL subtype, so the
            // column stays typed as a physical lookup column.
            colRow.set(4, ZDBUserDefinedTypeAPI.getDataTypeForSubType(ZDBUserDefinedTypeAPI.REFCOL));
            dataObject.updateRow(fkDef);
            dataObject.updateRow(colRow);
            // The foreign key is dropped and then re-added, each in its own new transaction that
            // suspends the current one. It references the parent table's __ZDBID column with the
            // chosen option clause. The DDL runs before DataAccess.update, so a DDL failure leaves
            // the metadata rows unwritten.
            String dropAndAddFKQuery = "ALTER TABLE " + tableName + " DROP FOREIGN KEY " + constraintName;
            DDLApi.executeDDLUpdate(dropAndAddFKQuery, (new RptSQLAdapter(tableObjId)).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
            dropAndAddFKQuery = new StringBuilder().append("ALTER TABLE ").append(tableName).append(" ADD CONSTRAINT ").append(constraintName).append(" FOREIGN KEY (").append(colName).append(")  REFERENCES ").append(refTableName).append("(").append("__ZDBID").append(") ").append(ZDBMetaDataConstants.FK_CONSTRAINT[fkConstraintIndexPos]).toString();
            DDLApi.executeDDLUpdate(dropAndAddFKQuery, (new RptSQLAdapter(tableObjId)).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
            DataAccess.update(dataObject);
            ZDBCacheAPI.setDesignModified(tableObjId, request);
        }
    }
    
    // To change physical lookup to logical lookup
    public static void changePhysicalLookupToLogicalLookup(Long dbId, Long relId, ZDBRequest request) throws Exception {
        // Converts using the legacy single-file flow unless the global setting turns on the
        // chunked flow.
        changePhysicalLookupToLogicalLookup(dbId, relId, request, false); //default flow is set to false
    }
    
    /**
     * All metadata changes are made on one DataObject and persisted only near the end. Before
     * that, the column's data is exported with the referred values already substituted, the column
     * is altered in the database, the data is reloaded, and the index is rebuilt.
     */
    public static void changePhysicalLookupToLogicalLookup(Long dbId, Long relId, ZDBRequest request, boolean optimizedFlow) throws Exception {
        List<String> tableNamesList = new ArrayList<>();
        tableNamesList.add("TableDetails");
        tableNamesList.add("ZDBColumn");
        tableNamesList.add("ColumnDetails");
        tableNamesList.add("ZDBTableRelInfo");
        tableNamesList.add("FKColumnDefinition");
        tableNamesList.add("FKDefinition");
        tableNamesList.add("ConstraintDefinition");
        // The criteria is on the relation ID. The related TableDetails, column, foreign-key and
        // constraint rows are fetched with it, and getRow takes the first row for each table.
        Criteria getReqRelationCriteria = new Criteria(new Column("ZDBTableRelInfo", "ID"), relId, 0);
        DataObject dataObject = DataAccess.get(tableNamesList, getReqRelationCriteria);
        Row zdbColRow = dataObject.getRow("ZDBColumn");
        Row colRow = dataObject.getRow("ColumnDetails");
        Row tabDetRow = dataObject.getRow("TableDetails");
        Row fkDefRow = dataObject.getRow("FKDefinition");
        Row constDef = dataObject.getRow("ConstraintDefinition");
        Row tableRelInfoRow = dataObject.getRow("ZDBTableRelInfo");
        Long colId = (Long) zdbColRow.get(1);
        String colName = (String) colRow.get(3);
        Long tableId = (Long) colRow.get(2);
        String tableName = (String) tabDetRow.get(3);
        Long tableObjId = (Long) zdbColRow.get(2);
        String constraintName = (String) constDef.get(2);
        Long constraintId = (Long) constDef.get(1);
        String defaultValue = (String) colRow.get(9);
        Long referredTableId = (Long) fkDefRow.get(2);
        // The referred column's metadata supplies what the column becomes: its name (element 3),
        // data type (12), subtype (14), geo role (view element 59) and maximum size (view element
        // 25).
        Object[] referredTabDet = ZRGraphUtil.getTableDetByTableId(dbId, request, referredTableId);
        String referredTabName = (String) referredTabDet[0];
        Long referredTabObjId = (Long) referredTabDet[3];
        Long originalReferredColId = (Long) zdbColRow.get("REFERREDCOL");
        ViewConfig referredTabViewConfig = ZDBCacheAPI.getConfig(referredTabObjId, request);
        Object[] originalReferredColMetaData = referredTabViewConfig.getColMetaModelByColId(originalReferredColId);
        String originalReferredColName = (String) originalReferredColMetaData[3];
        String originalReferredColDataType = (String) originalReferredColMetaData[12];
        Long originalReferredColSubType = (Long) originalReferredColMetaData[14];
        Object[] originalReferredViewColDet = referredTabViewConfig.getViewColDetByColId(originalReferredColId);
        Long originalReferredColGeoRole = (Long) originalReferredViewColDet[59];
        Integer maxSize = (Integer) originalReferredViewColDet[25];
        LOGGER.log(Level.SEVERE, "Removing the physical lookup information");
        // The column takes on the referred column's data type, size, subtype, geo role and the
        // RELCOL subtype marker, and element 5 of the column row is cleared. These changes exist
        // only in the DataObject until DataAccess.update runs.
        colRow.set(4, originalReferredColDataType);
        colRow.set(10, maxSize);
        dataObject.updateRow(colRow);
        zdbColRow.set(5, null);
        zdbColRow.set(16, ZDBUserDefinedTypeAPI.RELCOL);
        zdbColRow.set(4, originalReferredColSubType);
        ZDBMetaDataUtil.updateSRLDets((String) colRow.get("DISPLAY_NAME"), zdbColRow);
        zdbColRow.set(15, originalReferredColGeoRole);
        dataObject.updateRow(zdbColRow);
        tableRelInfoRow.set(7, null);
        // The relation row's element 7 is cleared and the constraint row is removed. After this
        // the relation is no longer backed by a foreign-key definition.
        dataObject.deleteRow(constDef);
        // The join takes the same [[child, "=", parent]] shape that getJoinData produces. For
        // example, column c with referred column name gives [["c","=","name"]], so later duplicate
        // checks compare like with like.
        String join = joinDataInJSONFormat(colName, originalReferredColName, "=");
        tableRelInfoRow.set(4, join);
        tableRelInfoRow.set(10, System.currentTimeMillis());
        dataObject.updateRow(tableRelInfoRow);
        Set<Long> colIdsInvolvedInRelation = new HashSet<>();
        colIdsInvolvedInRelation.add(colId);
        colIdsInvolvedInRelation.add(originalReferredColId);
        // A physical relation has no ZDBRelColInfo rows yet. One row is added for the child column
        // and one for the referred column.
        for (Long colIdInvolvedInRelation : colIdsInvolvedInRelation) {
            Row zdbRelColInfoRow = new Row("ZDBRelColInfo");
            zdbRelColInfoRow.set(1, relId);
            zdbRelColInfoRow.set(2, colIdInvolvedInRelation);
            dataObject.addRow(zdbRelColInfoRow);
        }
        
        RptSQLAdapter adapter = new RptSQLAdapter(dbId);
        // Only this map carries data: it maps the physical lookup column to its referred column so
        // the export swaps stored references for referred values. The other maps are passed empty
        // to the legacy exporter.
        HashMap<Long, Long> rmfkColIdRefIdMap = new HashMap<Long, Long>();
        rmfkColIdRefIdMap.put(colId, originalReferredColId);
        ArrayList<String> colNames = new ArrayList<String>();
        String dateFormat = request.getParam("DATEFORMAT", "dd MMM yyyy HH:mm:ss.SSS");
        HashMap<Long, Object> notNullChgIdDefValMap = new HashMap<Long, Object>();
        HashMap<Long, String> colIdRefDetMap = new HashMap<Long, String>();
        HashMap<Long, Long> fkColIdRefIdMap = new HashMap<Long, Long>();
        HashMap<Long, Object> colIdDefValMap = new HashMap<Long, Object>();
        HashMap<String, String> colIdAttrOptionMap = new HashMap<String, String>();
        HashMap<Long, Long> dataTypeChgIdTypeMap = new HashMap<Long, Long>();
        HashMap<Long, Integer> geoRoleIdTypeMap = new HashMap<Long, Integer>();
        WritableDataObject tableDet = ZDBMetaDataFetchUtil.getCompleteDBObject(tableObjId, request);
        HashMap<Long, Row> colRowMap = new HashMap<Long, Row>();
        HashMap<Long, Row> zdbColRowMap = new HashMap<Long, Row>();
        HashMap<Long, Row> zdbViewColRowMap = new HashMap<Long, Row>();
        ZDBMetaDataUtil.createColRowMap(tableDet, colRowMap, zdbColRowMap, zdbViewColRowMap);
        Set<File> files = null;
        String tempFile = null;
        // A caller passing true always gets the chunked flow. The setting can only switch a false
        // argument to true.
        if(!optimizedFlow) {
            optimizedFlow = Boolean.parseBoolean(ZDBGlobalSettings.get("zdb.phy.lookup.edit.new.flow", "false"));
        }
        if(optimizedFlow){
            // The chunked flow returns the CSV files it wrote, in creation order. The legacy flow
            // returns one temporary file path, or null.
            files = createBackupAndConvertDataCSVForPhyLookup(tableName, colRowMap, dbId, tableId, colNames, rmfkColIdRefIdMap, request, zdbColRowMap);
        }else {
            tempFile = DesignViewController.createBackupAndConvertDataCSV(tableName, dataTypeChgIdTypeMap, geoRoleIdTypeMap, colRowMap, dbId, tableId, colNames, notNullChgIdDefValMap, colIdRefDetMap, fkColIdRefIdMap, rmfkColIdRefIdMap, colIdDefValMap, colIdAttrOptionMap, dateFormat, request, zdbColRowMap,null);        
        }
        final String tempFileName = tempFile;
        // The foreign key, the column's index and the column type change go into one ALTER
        // statement. The index drop is appended only when getIDXName returns a non-empty name, and
        // a null maximum size is replaced with 0 before building the type.
        String indexName = ZDBMetaDataUtil.getIDXName(tableName, colName);
        
        String alterQuery = "ALTER TABLE " + tableName + " DROP FOREIGN KEY " + constraintName;
        if (!indexName.isEmpty()) {
            alterQuery += " ,DROP INDEX "+indexName;
        }
        if(maxSize == null) {
            maxSize = 0;
        }
        alterQuery += " , MODIFY COLUMN " + colName + " " + DDLSQLGenarator.getColDataTypeDefn(originalReferredColDataType, maxSize) + " DEFAULT " +  ZDBMetaDataUtil.getDefaultValue(originalReferredColDataType, defaultValue);
        // Runs in a new transaction. The data was already exported, while the column still held
        // parent references that the export joined to readable values.
        SQLQueryAPI.execute(alterQuery, adapter.txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
        String sql = SQLQueryAPI.getSQLString("ZDBChildTblExist", new Object[][]{{"TABLEID", tableId}});
        // Foreign key checks are disabled during the reload when the ZDBChildTblExist query
        // returns a positive count for this table.
        final Boolean disableForeignKeyChecks = (Long) SQLQueryAPI.getFirstValue(sql, null) > 0;
        // In the chunked flow, each file is loaded in its own new transaction. If the table had no
        // rows, no file is produced and tempFileName is null, so neither load branch runs.
        if(optimizedFlow && files.size() > 0){
            for (File f : files) {
                ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){
                    @Override
                    public boolean executeCode(Object callBackData) throws Exception {
                         ZDBImportUtil.loadDataToDB(f.getAbsolutePath(), tableName, 0, colNames, true, disableForeignKeyChecks);  
                         return true;
                    }
                }, null);
            }
        }
        else if (tempFileName != null) {
            ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                     ZDBImportUtil.loadDataToDB(tempFileName, tableName, 0, colNames, true, disableForeignKeyChecks);
                     return true;
                  }
            }, null);
        }
        ArrayList<Long> modifiedCols = new ArrayList<>();
        modifiedCols.add(colId);
        // The index was dropped by the ALTER above. The normal lookup index logic is applied again
        // here, with its remote-database, setting and relation-kind checks.
        createIndexForLookupOp(dbId, relId, request);
        // All the metadata row changes made earlier on the DataObject are written in this single
        // update.
        DataAccess.update(dataObject);
        // Failures while refreshing query tables are only logged, so the conversion still
        // completes.
        try{
            SQLTableController.updateQueryTableConvQuery(request, dbId, modifiedCols, tableObjId, false);
            LOGGER.log(Level.INFO, "Query table refresh on editing Lookup constraint. Modified Col IDS :: {0}FkConstrint :: 2 ", modifiedCols.toString());
        }
        catch(Exception e){
            LOGGER.log(Level.INFO, "Query table refresh on editing Lookup constraint.Modified Col IDS:: {0}FkConstrint:: 2", modifiedCols.toString());
        }
        ZDBCacheAPI.setDesignModified(tableObjId, request);
        ZDBSheetFormat.setDefaultFormatSettings(colId, originalReferredColSubType, request);
        // Caches are refreshed last, after the data and the metadata both reflect the logical
        // lookup.
        ZDBCacheAPI.updateDBConfigIfRelInvolvedByTableId(new Long[]{tableId}, dbId);
    }
    
    /**
     * Exports the whole table to CSV chunks for reloading. The primary key comes first, then the
     * remaining columns in the map's key order, leaving out custom formula columns.
     * colNameListOrder is filled for the caller, so the loader's column list matches the CSV
     * column order. Files are written only when a one-row probe finds data.
     */
    private static Set<File> createBackupAndConvertDataCSVForPhyLookup(final String tableName,  HashMap colRowMap, final Long dbId, final Long tableId, ArrayList colNameListOrder, final HashMap<Long,Long> rmfkColIdRefIdMap, final ZDBRequest req, final HashMap zdbRowMap) throws Exception {
        ArrayList<Long> colIdListOrder = new ArrayList<Long>();
        Set<File> files = new LinkedHashSet<>();
        Object[] pkColDet = ZDBMetaDataUtil.getPKColDetails(tableId);
        Long pkColId = (Long) pkColDet[0];
        colIdListOrder.add(pkColId);
        Row pkRow = (Row) colRowMap.get(pkColId);
        String pkColName = (String) pkRow.get(3);
        colNameListOrder.add(pkColName);
        String colListStr = pkColName; // No I18N
        Set keySet = colRowMap.keySet();
        Iterator it = keySet.iterator();
        while (it.hasNext()) {
            Long colId = (Long) it.next();
            if (colId.longValue() == pkColId.longValue()) {
                continue;
            }
            Row zdbcol = (Row) zdbRowMap.get(colId);
            Long parentviewid = (Long)zdbcol.get("PARENTVIEWID");
            ViewConfig vc = ZDBCacheAPI.getConfig(parentviewid,req);
            if(vc.getCustomFormulaConfig(colId)!=null){
                continue;
            }
            Row row = (Row) colRowMap.get(colId);
            colIdListOrder.add(colId);
            String colName = (String) row.get(3);
            colNameListOrder.add(colName);
            colListStr = colListStr + "," + colName; // No I18N
        }
        String sql = SQLQueryAPI.getSQLString("ZDBFetchData", new Object[][]{{"COLLIST", colListStr}, {"TABLENAME", tableName}});
        String dataCheckQuery = sql + "limit 1";      
        ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction(){
          @Override
          public boolean executeCode(Object callBackData) throws Exception {
            // The probe query decides whether any export happens at all. An empty table leaves the
            // file set empty.
            ArrayList<Object[]> res = SQLQueryAPI.getAsListOfArray(dataCheckQuery, new RptSQLAdapter(dbId));
            if (res != null && !res.isEmpty()) {
              // The streamed query replaces each physical lookup column with the referred column's
              // value through a LEFT JOIN, built by generateSelectSQLForPhyRel.
              String query = generateSelectSQLForPhyRel(tableName,colIdListOrder,colNameListOrder,rmfkColIdRefIdMap);
              SQLQueryAPI.executeQueryAndStreamResult(query, new SQLQueryAPI.ResultSetHandler(){
                @Override
                public Object handleResult(ResultSet rs, Object context) throws Exception {
                  int fileNumberForView = 0;
                  Writer out = null;
                  CSVPrinter p = null;
                  File f = null;
                  try {
                    long rowNumber = 0;
                    // The chunk size comes from zdb.phy.lookup.row.limit.for.files, default 20000.
                    long rowLimitForFiles = Long.parseLong(ZDBGlobalSettings.get("zdb.phy.lookup.row.limit.for.files", "20000"));
                    while (rs.next()) {
                      // A new file starts whenever the row number is a multiple of the limit. With
                      // the default, rows 0 to 19999 go to file 1 and row 20000 opens file 2, so
                      // 45000 rows produce 3 files. The previous writer is closed before the next
                      // file is opened.
                      if ((rowNumber % rowLimitForFiles) == 0) {
                        fileNumberForView++;
                        if (out != null) {
                          out.close();
                        }
                        f = ZDBFileUtil.createTempFile("ConvertedData_" + fileNumberForView, ".csv", DesignViewController.CONVERTED_FILE_DIR);
                        out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), "UTF-8"));
                        files.add(f);
                        p = UserDataCopier.getCSVPrinter(out);
                      }
                      // JDBC columns are 1-based and follow colIdListOrder. A SQL NULL is written
                      // as the literal \N rather than as an empty cell.
                      for (int j = 1; j <= colIdListOrder.size(); j++) {
                        Object obj = rs.getObject(j);
                        if (obj == null) {
                          obj = "\\N";
                        }
                        p.print(obj.toString());
                      }
                      p.println();
                      rowNumber++;
                    }
                  } finally {
                    // Earlier writers were closed at each rotation, so only the current writer is
                    // left to close here, even when reading fails.
                    if (out != null) {
                      out.close();
                    }
                  }
                  return true;
                }
            }, null, new RptSQLAdapter(dbId));
          }
          return true;
       }
    };
    ZDBPackageAccessUtil.invokeInNewTransaction(iit, null);
    return files;
  }
    /**
     * Builds a SELECT that reads every column from alias A1, except that each mapped lookup column
     * is read from its referred table. For example, with table T, columns [pk, c1, c2] and c2
     * mapped, the result is "SELECT A1.pk,A1.c1,A2.name FROM T A1 LEFT JOIN P A2 ON A1.c2 =
     * A2.pkcol". Each mapped column must be in colIdListOrder, because indexOf returns -1
     * otherwise and set(-1) throws.
     */
    private static String generateSelectSQLForPhyRel(String tableName, ArrayList<Long> colIdListOrder, ArrayList<String> colNameListOrder, HashMap<Long,Long> rmfkColIdRefIdMap) throws Exception{
        String currTableAlias = "A1";
        ArrayList<String> colNamesChanged = new ArrayList<String>();
        for (int i = 0; i < colNameListOrder.size(); i++) {
            colNamesChanged.add(currTableAlias + "." + colNameListOrder.get(i));
        }
        
        int aliasCnt = 2;
        String fromClause = "FROM " + tableName + " " + currTableAlias;
        Set rmfkColIdsSet = rmfkColIdRefIdMap.keySet();
        Iterator it1 = rmfkColIdsSet.iterator();
        while (it1.hasNext()) {
            Long colId = (Long) it1.next();
            Long refColId = rmfkColIdRefIdMap.get(colId);
            Object[] fkColDetails = ZDBMetaDataUtil.getColDetails(refColId);
            // Element 5 of the referred column's details is passed as the table ID for the
            // primary-key lookup. Element 4 gives the selected column name and element 3 the
            // joined table name.
            Object[] pkColDet = ZDBMetaDataUtil.getPKColDetails((Long) (fkColDetails[5]));
            int index = colIdListOrder.indexOf(colId);
            String refColName = (String) fkColDetails[4];
            String refPkColName = (String) pkColDet[1];
            String refTableName = (String) fkColDetails[3];
            // Aliases count up from A2, one per mapped column, so each join gets its own alias.
            String alias = "A" + (aliasCnt++);
            colNamesChanged.set(index, alias + "." + refColName);
            // LEFT JOIN keeps every child row. Rows whose reference finds no parent get NULL,
            // which the exporter writes as \N.
            fromClause += " LEFT JOIN " + refTableName + " " + alias + " ON " + currTableAlias + "." + colNameListOrder.get(index) + " = " + alias + "." + refPkColName;
        }
        String selectClause = null;
        for (int i = 0; i < colNamesChanged.size(); i++) {
            selectClause = (selectClause == null) ? "" : (selectClause + ",");
            selectClause = selectClause + colNamesChanged.get(i);
        }
        String sql = "SELECT " + selectClause + " " + fromClause;
        return sql;
    }
    
    public static void processPhyLookupMigForDbId(Long dbId, ZDBRequest request) throws Exception {
        // Runs the migration with a null ZUID.
        processPhyLookupMigForDbId(dbId, null, request);
    }
    /**
     * Groups the database's physical relations by child table and migrates them table by table,
     * each relation in its own transaction. For advanced-engine databases, the table IDs are added
     * to the PHYSICAL_LOOKUP_LOCK_OBJIDS set for the duration, and each table's CDC tables and
     * triggers are dropped first. The lock entries are removed only when no relation failed.
     */
    public static void processPhyLookupMigForDbId(Long dbId, Long zuid, ZDBRequest request) throws Exception {
        // The per-table time budget is in seconds and defaults to 1. It applies only when the
        // setting is greater than 1.
        Long timeForMigration = Long.parseLong(ZDBGlobalSettings.get("zdb.phy.mig.time.for.mig", "1"));
        String sql = SQLQueryAPI.getSQLString("ZDBGetPhyRelIdsForDatabase", new Object[][]{{"DBID", dbId}});
        ArrayList<Object[]> dataArr = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));
        LOGGER.log(Level.INFO, "Going to process {0} number of relIds for the dbid :: {1}", new Object[]{dataArr.size(), dbId});
        HashMap<Long, ArrayList<Long>> childTableRelMap = new HashMap<>();
        HashMap<Long, Object[]> childDets = new HashMap<>();
        HashSet<String> tableIdSet = new HashSet<>();
        // Each result row holds the child object ID, the relation ID, the table ID and the table
        // name, in that order. The first row seen for a child table supplies its details.
        for (Object[] objArr : dataArr) {
            Long childObjId = (Long) objArr[0];
            Long relId = (Long) objArr[1];
            Long tableId = (Long) objArr[2];
            String tableName = (String) objArr[3];
            
            if (!childTableRelMap.containsKey(childObjId)) {
                ArrayList<Long> rels = new ArrayList<>();
                rels.add(relId);
                childTableRelMap.put(childObjId, rels);
            } else {
                childTableRelMap.get(childObjId).add(relId);
            }
            
            if (!childDets.containsKey(childObjId)) {
                childDets.put(childObjId, new Object[]{tableId, tableName});
            }
            tableIdSet.add(tableId.toString());
        }
        
        boolean isAdvanvedEngineDB = ColDBAdminUtil.isVWUser(dbId, request);
        boolean isError = false;
        try {
            if (isAdvanvedEngineDB) {
                RedisAPI.sadd(RedisConstants.GENERAL, "PHYSICAL_LOOKUP_LOCK_OBJIDS", tableIdSet);
            }
            Iterator it = childTableRelMap.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                Long childTableObjId = (Long) pair.getKey();
                ArrayList<Long> rels = (ArrayList<Long>) pair.getValue();
                final Object[] childDet = (Object[]) childDets.get(childTableObjId);
                Long tableId = (Long) childDet[0];
                final String tableName = (String) childDet[1];
                if (isAdvanvedEngineDB) {
                    ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                        @Override
                        public boolean executeCode(Object callBackData) throws Exception {
                            ColDBAdminUtil.dropCDCAndTriggers(tableName, zuid.toString());
                            return true;
                        }
                    }, null);
                    LOGGER.log(Level.INFO, "Dropped CDC table and Triggers for table ID :: {0}", tableId);
                }
                Long accTotalTime = 0L;
                for (final Long relId : rels) {
                    try {
                        Long startTime = System.currentTimeMillis();
                        // When zdb.phy.lookup.mig.run.for.relid is false, the loop visits each
                        // relation but converts none.
                        if (Boolean.parseBoolean(ZDBGlobalSettings.get("zdb.phy.lookup.mig.run.for.relid", "true"))) {
                            LOGGER.log(Level.INFO, "Starting migration for RelID - {0} DBID::", new Object[]{relId,dbId});
                            ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                                @Override
                                public boolean executeCode(Object callBackData) throws Exception {
                                    // The conversion always uses the chunked flow here.
                                    // Afterwards, a one-row query built from the child view's SQL
                                    // must run without error, or the relation counts as failed.
                                    ZRLookupAPI.changePhysicalLookupToLogicalLookup(dbId, relId, request, true);
                                    ViewConfig vc = ZDBCacheAPI.getConfig(childTableObjId, request);
                                    SQLQueryContext qc = ZDBDataAPI.getSQLForView(vc.getTableName(), vc, request);
                                    final String dataQuery = qc.getSQLQuery(null, false) + " limit 1";
                                    SQLQueryAPI.execute(dataQuery, new RptSQLAdapter(dbId));
                                    return true;
                                }
                            }, null);
                            // Time is summed in whole seconds, so a relation that takes 900 ms
                            // adds 0. With a budget of 60, relations taking 25, 25 and 15 seconds
                            // bring the total to 65, and the remaining relations of that table are
                            // skipped.
                            Long totalTimeTaken = (System.currentTimeMillis() - startTime) / 1000;
                            accTotalTime = accTotalTime + totalTimeTaken;
                            if (timeForMigration > 1 && accTotalTime > timeForMigration) {
                                break;
                            }
                            LOGGER.log(Level.INFO, "RelID - {0}, DBID - {1} migrated from physical to logical successfully", new Object[]{relId, dbId});
                        }
                    } catch (Exception e) {
                        // A failure stops only the current table's relations. Later tables are
                        // still processed, but the lock entries stay in the set because isError is
                        // now true.
                        LOGGER.log(Level.SEVERE, "Exception while migrating RelID - " + relId + " dbid::" + dbId, e);
                        isError = true;
                        break;
                    }
                }
            }
        } finally {
            if (isAdvanvedEngineDB && !isError) {
                RedisAPI.srem(RedisConstants.GENERAL, "PHYSICAL_LOOKUP_LOCK_OBJIDS", tableIdSet);
            }
        }
    }
    
    /**
     * Migrates every database that the ZUID-scoped query returns, one at a time. The thread-local
     * value is set to each database ID and then restored in finally. Nothing runs when
     * getIfZsoIdExist returns -9753.
     */
    public static void processPhyLookupMigForZUID(Long zuid, ZDBRequest request) throws Exception {
        Object thLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
        Long zsoid = ZDBServiceOrgAPI.getIfZsoIdExist(zuid);
        if (!zsoid.equals(-9753L)) {
            try {
                String qry = SQLQueryAPI.getSQLString("ZDBGetPhysicalLookupDBIDsFromZUID", new Object[][]{{"ZUID", zuid}});
                ArrayList<Long> dbIds = SQLQueryAPI.getAsList(qry, 1, new RptSQLAdapter(zsoid.toString()));
                for (Long dbId : dbIds) {
                    try {
                        APIFactoryProvider.getThreadLocalAPI().setThreadLocalForGeneratedId(dbId);
                        LOGGER.log(Level.INFO, "Starting physical lookup migration for DBID:: {0} ZUID:: {1}", new Object[]{dbId, zuid});
                        processPhyLookupMigForDbId(dbId, zuid, request);
                        LOGGER.log(Level.INFO, "Completed physical lookup migration for DBID:: {0} ZUID:: {1}", new Object[]{dbId, zuid});
                        // A failure in one database is logged and the loop moves on. A 100 ms
                        // pause follows each database that completes.
                        Thread.sleep(100);
                    } catch (Exception e) {
                        LOGGER.log(Level.SEVERE, "Error while migration the DBID:: " + dbId + " ZUID::" + zuid, e);
                    }
                }
            } catch (Exception e) {
                LOGGER.log(Level.SEVERE, "Exception while migrating user " + zuid, e);
                // Errors outside the per-database loop, such as the ID query failing, are logged
                // and rethrown after the thread-local value is restored.
                throw e;
            } finally {
                APIFactoryProvider.getThreadLocalAPI().setThreadLocal(thLocal);
            }
        }
    }
    
    
    /**
     * edits existing lookup
     *
     * @param childColId
     * @param parentColId
     * @throws Exception
     */
    public static Long editLookup(Long dbId, Long relId, Long childColId, Long parentColId, Long childTableId, Long parentTableId, ZDBRequest request) throws Exception {
        // Edits with no date operation and the system-table check on.
        return editLookup(dbId, relId, childColId, parentColId, childTableId, parentTableId, null, true, request);
    }
    
    public static Long editLookup(Long dbId, Long relId, Long childColId, Long parentColId, Long childTableId, Long parentTableId, Boolean checkIfSystemTable, ZDBRequest request) throws Exception {
        // Edits with no date operation, and the caller decides whether the system-table check
        // runs.
        return editLookup(dbId, relId, childColId, parentColId, childTableId, parentTableId, null, checkIfSystemTable, request);
    }

    public static Long editLookup(Long dbId, Long relId, Long childColId, Long parentColId, Long childTableId, Long parentTableId, Integer dateOperation, ZDBRequest request) throws Exception {
        // Passes the date operation through and keeps the system-table check on.
        return editLookup(dbId, relId, childColId, parentColId, childTableId, parentTableId, dateOperation, true, request);
    }
    
    public static Long editLookup(Long dbId, Long relId, Long childColId, Long parentColId, Long childTableId, Long parentTableId, Integer dateOperation, Boolean checkIfSystemTable, ZDBRequest request) throws Exception {
        // Uses relType 1 unless the column overload below finds a date pair.
        return editLookup(dbId, relId, childColId, parentColId, childTableId, parentTableId, dateOperation, checkIfSystemTable, 1, request);
    }
    
    public static Long editLookup(Long dbId, Long relId, Long childColId, Long parentColId, Long childTableId, Long parentTableId, Integer dateOperation, Boolean checkIfSystemTable, Integer relType, ZDBRequest request) throws Exception {
        // Resolves display names (element 4) and data types (element 10) for the two columns and
        // hands them on as single-element arrays for a non-expression edit.
        Object[] childTableDet = ZRGraphUtil.getTableDetByTableId(dbId, request, childTableId);
        Long childTableObjId = (Long) childTableDet[3];
        ViewConfig childViewConfig = ZDBCacheAPI.getConfig(childTableObjId, request);
        
        String childDispColName = (String) childViewConfig.getColMetaModelByColId(childColId)[4];
        String[] childTabJoinInput = {childDispColName};
        
        Object[] parentTableDet = ZRGraphUtil.getTableDetByTableId(dbId, request, parentTableId);
        Long parentTableObjId = (Long) parentTableDet[3];
        ViewConfig parentViewConfig = ZDBCacheAPI.getConfig(parentTableObjId, request);
                
        String parentDispColName = (String) parentViewConfig.getColMetaModelByColId(parentColId)[4];
        String[] parTabJoinInput = {parentDispColName};
        
        String childColDataType = (String)childViewConfig.getColMetaModelByColId(childColId)[10];
        String parentColDataType = (String)parentViewConfig.getColMetaModelByColId(parentColId)[10];
        
        // relType becomes 3 only when both sides are DATE_AS_DATE or both are DATE. A mixed DATE
        // and DATE_AS_DATE pair keeps the caller's relType.
        if((childColDataType.equals("DATE_AS_DATE") && parentColDataType.equals("DATE_AS_DATE")) || (childColDataType.equals("DATE") && parentColDataType.equals("DATE"))) {
            relType = 3;
        }
        
        return editLookup(dbId, relId, childTabJoinInput, parTabJoinInput, childTableId, parentTableId, dateOperation, false, checkIfSystemTable, relType, request);
    }

    /**
     * An edit is a delete followed by an add. The delete keeps dependents, so any dependent view
     * or formula blocks the edit, and it keeps the index. The add then builds the index. If the
     * new definition matches the old one, addNewLookup finds the row that was just set to status 0
     * and returns the same ID. If the add fails validation, the delete has already run.
     */
    public static Long editLookup(Long dbId, Long relId, String[] childTabJoinInput, String[] parTabJoinInput, Long childTableId, Long parentTableId, Integer dateOperation, Boolean isExpression, Boolean checkIfSystemTable, Integer relType, ZDBRequest request) throws Exception {
        deleteLookup(dbId, relId, false, checkIfSystemTable, false, false, request);
        return addNewLookup(dbId, childTabJoinInput, parTabJoinInput, childTableId, parentTableId, dateOperation, isExpression, checkIfSystemTable, true, relType, request);
    }

    /**
     * Produces the one-pair join string. For example, ("c", "=", "name") gives [["c","=","name"]].
     */
    public static String joinDataInJSONFormat(String childTableJoinExp, String parentTableJoinExp, String comparator) {
        JSONArray innerArray = new JSONArray();
        JSONArray outerArray = new JSONArray();
        innerArray.put(childTableJoinExp).put(comparator).put(parentTableJoinExp);
        outerArray.put(innerArray);
        String joinData = outerArray.toString();
        return joinData;
    }
    
    /**
     * Collect column meta data of all columns in which lookup/display reference can be possibly specified.
     */
    public static JSONObject getTabAndColJSONMetaInfo(Long dbId) throws Exception {
        // Groups the query's rows by table into
        // {tableId:{"name","columns":{colId:{"name","subtype","isMaterialised","isCustomFormula"}}}}.
        // Element 3 of each row is the table ID, element 4 the table name, and elements 0, 1, 2, 6
        // and 5 are the column ID, name, subtype, materialised flag and formula flag. A table's
        // entry is created on first sight, and a repeated column ID overwrites the earlier entry.
        JSONObject tabIdVsTabDet = new JSONObject();
        String sql = SQLQueryAPI.getSQLString("ZDBGetMetaDataForLookupAction", new Object[][]{{"DBID", dbId}});
        List<Object[]> metaInfoForLookup = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));

        for (Object[] colMetaDet : metaInfoForLookup) {
            Long tabId = (Long) colMetaDet[3];
            String tabDispName = (String) colMetaDet[4];

            if (!tabIdVsTabDet.has(tabId.toString())) {
                JSONObject tabDet = new JSONObject();
                tabIdVsTabDet.put(tabId.toString(), tabDet);
                tabDet.put("name", tabDispName);
                tabDet.put("columns", new JSONObject());
            }
            JSONObject tabDet = (JSONObject) tabIdVsTabDet.get(tabId.toString());
            JSONObject colIdVsColDet = tabDet.getJSONObject("columns");
            Long colId = (Long) colMetaDet[0];
            Long subtype = (Long)colMetaDet[2];
            String colDispName = (String) colMetaDet[1];
            Boolean isMaterialised = (Boolean)colMetaDet[6];
            // Boolean.valueOf on the string gives true only for "true" in any letter case. A null
            // or any other value gives false.
            Boolean isCustomFormula = Boolean.valueOf((String)colMetaDet[5]);
            JSONObject colDet = new JSONObject();
            colDet.put("name", colDispName);
            colDet.put("subtype", subtype);
            colDet.put("isMaterialised", isMaterialised);
            colDet.put("isCustomFormula", isCustomFormula);
            colIdVsColDet.put(colId.toString(), colDet);
        }
        return tabIdVsTabDet;
    }
    
    /**
     * Wraps a single ID in a set and reuses the set version.
     */
    public static String statusUpdateRelInfoById(Long relId, int status, int systemDeleted, Long lastModifiedTime) throws Exception {
        Set<Long> relIdSet = new HashSet<Long>();
        relIdSet.add(relId);
        return statusUpdateRelInfoById(relIdSet, status, systemDeleted, lastModifiedTime);
    }
    
    /**
     * Only builds the SQL from the ZAStatusUpdateTableRelInfo template. The caller must execute
     * it, as deleteLookup does with its adapter.
     */
    public static String statusUpdateRelInfoById(Set<Long> relIdSet, int status, int systemDeleted, Long lastModifiedTime) throws Exception {
        return SQLQueryAPI.getSQLString("ZAStatusUpdateTableRelInfo", null, new Object[][]{{"STATUS", status}, {"SYSTEMDELETED", systemDeleted}, {"LASTMODIFIEDTIME", lastModifiedTime}, {"RELIDS", relIdSet.toArray()}});
    }
    
    /**
     * Only builds the SQL that addNewLookup executes when it revives a row with status 0.
     */
    private static String updateStatusNRelTypeForRelId(Long relId, int status, int systemDeleted, int relType, long lastModifiedTime) throws Exception {
        return SQLQueryAPI.getSQLString("ZATableRelInfoUpdateStatusNRelType", new Object[][]{{"STATUS", status}, {"SYSTEMDELETED", systemDeleted}, {"LASTMODIFIEDTIME", lastModifiedTime}, {"REL_TYPE", relType}, {"RELID", relId}});
    }
    
    /**
     * The rules are directional, with the child's subtype checked against the parent's. A child
     * DECIMAL_NUMBER with a parent NUMBER passes, but a child NUMBER with a parent DECIMAL_NUMBER
     * fails. Geo roles are read from view element 59 and subtypes from metadata element 14.
     */
    private static boolean isDataTypeCompatible(Long dbId, Long childTableId, Long childColId, Long parentTableId, Long parentColId, ZDBRequest request) throws Exception {
        ZRGraphModel graphModel = ZDBCacheAPI.getDBConfig(dbId, request).getGraphModel();
        Long childTblObjId = ZRGraphUtil.getTableObjIdByTableId(graphModel, childTableId);
        Long parentTblObjId = ZRGraphUtil.getTableObjIdByTableId(graphModel, parentTableId);
        ViewConfig childViewConfig = ZDBCacheAPI.getConfig(childTblObjId, request);
        ViewConfig parentViewConfig = ZDBCacheAPI.getConfig(parentTblObjId, request);
        Integer childGeoRole = (Integer)childViewConfig.getViewColDetByColId(childColId)[59];
        Integer parentGeoRole = (Integer)parentViewConfig.getViewColDetByColId(parentColId)[59];
                
        Object[] parentColDetails = parentViewConfig.getColMetaModelByColId(parentColId);
        long parentType = (long) parentColDetails[14];

        Object[] childColDetails = childViewConfig.getColMetaModelByColId(childColId);
        long childType = (long) childColDetails[14];
        // Two geo-typed columns with different geo roles are rejected even when their subtypes are
        // equal, because this check runs before the equality check.
        if ((childType == ZDBUserDefinedTypeAPI.GEO || childType == ZDBUserDefinedTypeAPI.GEO_NUM ) && (parentType == ZDBUserDefinedTypeAPI.GEO_NUM || parentType == ZDBUserDefinedTypeAPI.GEO) && !childGeoRole.equals(parentGeoRole)) {
            return false;
        }
        
        // Equal subtypes are compatible once the geo-role check has passed.
        if (childType == parentType) {
            return true;
        }
        // A child from the decimal family or AUTO_NUMBER may point at a parent of NUMBER or
        // POSITIVE_NUMBER.
        if ((childType == ZDBUserDefinedTypeAPI.DECIMAL_NUMBER || childType == ZDBUserDefinedTypeAPI.CURRENCY || childType == ZDBUserDefinedTypeAPI.PERCENT || childType == ZDBUserDefinedTypeAPI.AUTO_NUMBER) && (parentType == ZDBUserDefinedTypeAPI.NUMBER || parentType == ZDBUserDefinedTypeAPI.POSITIVE_NUMBER)) {
            return true;
        }
        if (childType == ZDBUserDefinedTypeAPI.NUMBER && parentType == ZDBUserDefinedTypeAPI.POSITIVE_NUMBER) {
            return true;
        }
        // Any mix of DECIMAL_NUMBER, CURRENCY and PERCENT is accepted, and AUTO_NUMBER is also
        // accepted as the child. validateAddLookupGetJoinAndCols still rejects AUTO_NUMBER
        // children separately.
        if ((parentType == ZDBUserDefinedTypeAPI.DECIMAL_NUMBER || parentType == ZDBUserDefinedTypeAPI.CURRENCY || parentType == ZDBUserDefinedTypeAPI.PERCENT) && (childType == ZDBUserDefinedTypeAPI.DECIMAL_NUMBER || childType == ZDBUserDefinedTypeAPI.CURRENCY || childType == ZDBUserDefinedTypeAPI.PERCENT || childType == ZDBUserDefinedTypeAPI.AUTO_NUMBER)) {
            return true;
        }
        return false;
    }
}
