package com.zoho.reports.connector;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.dashboard.ZDBDashboardUtils;
import com.adventnet.zoho.db.dashboard.widget.WidgetUtils;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.DesignViewController;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBTrashUtil;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.zoho.reports.framework.conversion.EscapeUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.template.ZDBCopyReportUtil;
import com.zoho.reports.integ.RptSQLAdapter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConnectorUtil implements ConnectorConstants, ZDBIntegConstants,
        SQLQueryColConstants, ConnectorAddOnNames,
        IntegDefaultsConstants {
    private static final Logger LOGGER = Logger.getLogger(ConnectorUtil.class.getName());

    public static class ConnDetsHolder {
        int connectorId;
        String service;
        Long dbId;
        public Long connDBInfoId;

        public List<Long> viewsList = null;

        public ConnDetsHolder(String service, Long dbId, Long connDBInfoId, List<Long> viewsList) {
            this.service = service;
            this.dbId = dbId;
            this.connDBInfoId = connDBInfoId;
            this.viewsList = viewsList;
        }

        /**
         * Equality and hash use connDBInfoId only. Holders for the same connection with different
         * views or services count as one in a set or map. connectorId is never set by the
         * constructor and stays 0.
         */
        @Override
        public boolean equals(Object obj) {
            return ((ConnDetsHolder) obj).connDBInfoId.equals(this.connDBInfoId);
        }

        @Override
        public int hashCode() {
            return this.connDBInfoId.hashCode();
        }
    }

    public static List<Object[]> getModulesToRestore(Long connDBInfoId) throws Exception {
        String query = SQLQueryAPI.getSQLString("ZDBGetConnModulesCanBeRestored",
                new Object[][]{{"CONNDBINFOID", connDBInfoId}});
        RptSQLAdapter adpt = new RptSQLAdapter(connDBInfoId);
        return SQLQueryAPI.getAsListOfArray(query, adpt);
    }

    public static List<Long> addDeletedDashboardIds(ArrayList<Long> viewIds, Long connDBInfoId)
            throws Exception {
        // Null or empty input gives null, not an empty list. Otherwise the result holds each
        // dashboard id once, in query order.
        if (viewIds == null || viewIds.size() <= 0) {
            return null;
        }
        List<Long> dashbaordsToRestore = new ArrayList<Long>();
        String query = SQLQueryAPI.getSQLString("ZDBGetDeletedDashBoardIDInvolvedViewIds",
                new Object[][]{{"OBJIDS", viewIds}});
        ArrayList values = SQLQueryAPI.getAsList(query, 1, new RptSQLAdapter(connDBInfoId));
        if (values != null) {
            for (int i = 0; i < values.size(); i++) {
                Long dashboardId = (Long) values.get(i);
                if (!dashbaordsToRestore.contains(dashboardId)) {
                    dashbaordsToRestore.add(dashboardId);
                }
            }
        }
        return dashbaordsToRestore;
    }

    public static void removeConnDelViewsAuditUsingObjIds(List<Long> objIds) throws Exception {

        String query = SQLQueryAPI.getSQLString("ZDBRemoveConnDelViewsAuditUsingObjIds",
                new Object[][]{{"OBJIDS", objIds}});
        // The adapter is chosen from the first id, so objIds must be non-empty; an empty list
        // throws here before any update runs.
        SQLQueryAPI.executeUpdate(query, new RptSQLAdapter(objIds.get(0)));

    }

    public static void removeConnDelModDepViewsAuditUsingObjIds(List<Long> objIds)
            throws Exception {

        String query = SQLQueryAPI.getSQLString("ZDBRemoveConnDelModDepViewsAuditUsingObjIds",
                new Object[][]{{"OBJIDS", objIds}});
        // Needs a non-empty objIds, since the adapter is built from its first element.
        SQLQueryAPI.executeUpdate(query, new RptSQLAdapter(objIds.get(0)));

    }

    public static void restoreConnQTblsAlone(List<Long> connDelViewIds, long dbId,
                                             ZDBRequest req)
            throws Exception {

        ArrayList<String> viewsList = new ArrayList<String>();
        ArrayList<Long> viewListOrg = new ArrayList();
        HashMap<Long, HashSet<Long>> depViewsMap = ZDBMetaDataAPI.getAllDependency(dbId);
        // Puts each view after the views it is found to depend on, so handleMultipleViewsRecovery
        // receives dependencies first.
        Collections.sort(connDelViewIds, new ZRViewsComparator(depViewsMap));
        HashSet<Long> depViewSet = null;
        List<Object> mapResultList = ZDBTrashUtil.generateFlatViewDependenciesAndObjPropsForDB(dbId, req);
        Map<Long, Set<Long>> flatDependencyMap = (Map<Long, Set<Long>>) mapResultList.get(0);
        Map<Long, List<Long>> objPropMap = (Map<Long, List<Long>>) mapResultList.get(1);
        Map<Long, Set<Long>> deletedDependencyMap = ZDBTrashUtil.getAllObjIdsParentDependencyMap(flatDependencyMap, objPropMap, "ALLDELETED");

        for (Long objId : connDelViewIds) {
            Boolean parentDeleted;
            try {
                // Views whose parents are still deleted are skipped
                parentDeleted = ZDBTrashUtil.checkIfParentDependentsDeletedForObj(objId, dbId, req, deletedDependencyMap, objPropMap);
                if (parentDeleted) {
                    continue;
                }
                viewsList.add(objId.toString());
                viewListOrg.add(objId);
            } catch (Exception ex) {
                continue;
            }
        }
        if (viewsList.isEmpty()) {
            return;
        }
        // Views are recovered first. Their audit rows are dropped next, and dependents are
        // restored last, using the deletion maps built before the loop.
        handleMultipleViewsRecovery(req, dbId, viewsList);
        removeConnDelViewsAuditUsingObjIds(viewListOrg);
        ZDBTrashUtil.tryRestoreDependentsIfExistsOnObjRestore(new HashSet<Long>(viewListOrg), dbId, req, deletedDependencyMap, objPropMap);
        LOGGER.log(Level.INFO, "Restored Query tables for DBID : " + dbId + " == " + viewsList);

    }

    public static String getModuleDisplayName(ZDBRequest req, Connector connector, String module)
            throws Exception {
        long objId = getObjIDForModule(connector, module);
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
        return vc.getDisplayName();
    }

    public static String getFieldDisplayName(Connector connector, String module, String field)
            throws Exception {
        Long objId = getObjIDForModule(connector, module);
        return getCols(objId).get(field);
    }

    public static String getModuleDisplayNameFromIntegDefaultsJSON(ConnectorCommonInfo info, String serviceName, String module) {
        // Any failure, such as an unknown service, missing module or unexpected type, falls back
        // to the raw module id.
        try {
            JSONDefaultLoader.Module moduleObj = (JSONDefaultLoader.Module) info.getModuleDetails(serviceName).get(module);
            return moduleObj.getStringVal("displayName");
        } catch (Exception e) {
            return module;
        }
    }

    public static String getFieldDisplayNameFromIntegDefaultsJSON(ConnectorCommonInfo info, String serviceName, String module, String field) {
        // Any failure falls back to the raw field id, so callers always get a non-null label when
        // field is non-null.
        try {
            LinkedHashMap moduleObj = (LinkedHashMap) info.getModVsFldDet(serviceName).get(module);
            return ((JSONDefaultLoader.Field) moduleObj.get(field)).getStringVal("displayName");
        } catch (Exception e) {
            return field;
        }
    }

    public static Long getObjIDForModule(Connector connector, String modId) {
        // Element 2 of the module details is the object id. getModuleDisplayName unboxes it to
        // long, so a null here throws there.
        return (Long) connector.dbInfo.getModDetsArr(modId)[2];
    }

    static class ZRViewsComparator implements Comparator<Long> {

        Map<Long, HashSet<Long>> dependentViews = null;

        ZRViewsComparator(Map<Long, HashSet<Long>> dependentViews) {
            this.dependentViews = dependentViews;
        }

        /**
         * Walks dependentViews depth-first from the given set. A null set, meaning an id with no
         * entry, ends that branch as not dependent.
         */
        private boolean isDependent(Set<Long> set, Long toCompare) {
            if (set == null) {
                return false;
            }
            if (set.contains(toCompare)) {
                return true;
            }
            Iterator<Long> ite = set.iterator();
            while (ite.hasNext()) {
                if (isDependent(dependentViews.get(ite.next()), toCompare)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Returns 1 when o2 is reachable from o1 through dependentViews, directly or through any
         * chain of entries, so o1 sorts after o2. Otherwise it returns 0 and never a negative
         * value, so ids with no link between them keep their relative order under the stable
         * Collections.sort.
         */
        @Override
        public int compare(Long o1, Long o2) {

            boolean isDependent = isDependent(dependentViews.get(o1), o2);
            if (isDependent) {
                return 1;
            }
            return 0;
        }
    }

    public static void restoreConnDelViews(long connDBInfoId, long dbId,
                                           ZDBRequest req)
            throws Exception {
        List<Long> connDelViewIds = getConnDelViewsFromAudit(connDBInfoId);
        ArrayList<Long> viewListOrg = restoreConnDelViewsByObjIds(connDelViewIds, connDBInfoId, dbId, req);
        // Only views that were actually restored lose their audit rows. Skipped ones stay in the
        // audit and can be retried later.
        if (viewListOrg == null || viewListOrg.isEmpty())
            return;
        removeConnDelViewsAuditUsingObjIds(viewListOrg);

    }

    public static ArrayList<Long> restoreConnDelViewsByObjIds(List<Long> connDelViewIds, long connDBInfoId, long dbId,
                                                              ZDBRequest req)
            throws Exception {
        // Returns null, not an empty list, both for empty input and when every view was skipped.
        // Audit rows are not removed here; restoreConnDelViews does that for the returned ids.
        if (connDelViewIds == null || connDelViewIds.isEmpty()) {
            return null;
        }
        ArrayList<String> viewsList = new ArrayList<String>();
        ArrayList<Long> viewListOrg = new ArrayList();
        HashMap<Long, HashSet<Long>> depViewsMap = ZDBMetaDataAPI.getAllDependency(dbId);
        // Sorts the caller's list in place. The sorted order becomes the order of viewsList and of
        // the returned ids.
        Collections.sort(connDelViewIds, new ZRViewsComparator(depViewsMap));
        HashSet<Long> depViewSet = null;
        List<Object> mapResultList = ZDBTrashUtil.generateFlatViewDependenciesAndObjPropsForDB(dbId, req);
        Map<Long, Set<Long>> flatDependencyMap = (Map<Long, Set<Long>>) mapResultList.get(0);
        Map<Long, List<Long>> objPropMap = (Map<Long, List<Long>>) mapResultList.get(1);
        Map<Long, Set<Long>> deletedDependencyMap = ZDBTrashUtil.getAllObjIdsParentDependencyMap(flatDependencyMap, objPropMap, "ALLDELETED");

        for (Long objId : connDelViewIds) {
            Boolean parentDeleted;
            try {
                // Views whose parents are still deleted are skipped
                parentDeleted = ZDBTrashUtil.checkIfParentDependentsDeletedForObj(objId, dbId, req, deletedDependencyMap, objPropMap);
                if (parentDeleted) {
                    continue;
                }

                viewsList.add(objId.toString());
                viewListOrg.add(objId);
            } catch (Exception ex) {
                String sql = SQLQueryAPI.getSQLString("ZDBGetViewType",
                        new Object[][]{{"OBJID", objId}, {"DBID", dbId}});
                int type = (int) SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(dbId));
                if (type == 0) {
                  throw new RuntimeException("Cannot restore");
                }
            }

        }
        if (viewsList.isEmpty()) {
            LOGGER.log(Level.INFO,
                    "No Views to restore for : CONNDBINFOID = " + connDBInfoId);
            return null;
        }
        handleMultipleViewsRecovery(req, dbId, viewsList);
        ZDBTrashUtil.tryRestoreDependentsIfExistsOnObjRestore(new HashSet<Long>(viewListOrg), dbId, req, deletedDependencyMap, objPropMap);
        LOGGER.log(Level.INFO, "Restored Views : CONNDBINFOID = " + connDBInfoId + " $$ Views =" + viewsList);
        return viewListOrg;
    }

    public static ConnDetsHolder restoreConnDelTablesAlone(String connService,
                                                           long connDBInfoId, long dbId, ZDBRequest req) throws Exception {
        // Type 0 limits the audit lookup to tables, the same type that makes
        // restoreConnDelViewsByObjIds throw when its parent check fails.
        List<Long> connDelTabObjIds = getConnDelViewsByTypeFromAudit(connDBInfoId, 0);
        return restoreConnDelTablesAloneByObjIds(connDelTabObjIds, connService, connDBInfoId, dbId, req);

    }

    public static ConnDetsHolder restoreConnDelTablesAloneByObjIds(List<Long> connDelTabObjIds, String service,
                                                                   long connDBInfoId, long dbId, ZDBRequest req) throws Exception {
        // The dependency maps are built before the empty check, so an empty list still pays for
        // that lookup. No parent-deleted check is made for these ids; every id in the list is
        // recovered.
        List<Object> mapResultList = ZDBTrashUtil.generateFlatViewDependenciesAndObjPropsForDB(dbId, req);
        Map<Long, Set<Long>> flatDependencyMap = (Map<Long, Set<Long>>) mapResultList.get(0);
        Map<Long, List<Long>> objPropMap = (Map<Long, List<Long>>) mapResultList.get(1);
        Map<Long, Set<Long>> deletedDependencyMap = ZDBTrashUtil.getAllObjIdsParentDependencyMap(flatDependencyMap, objPropMap, "ALLDELETED");
        if (connDelTabObjIds.isEmpty()) {
            return null;
        }
        List<String> tablesToRecover = new ArrayList<>();
        Set<Long> allObjSet = new HashSet<>();
        allObjSet.addAll(connDelTabObjIds);

        for (Long objId : connDelTabObjIds) {
            tablesToRecover.add(objId.toString());
        }
        handleMultipleViewsRecovery(req, dbId, tablesToRecover);
        removeConnDelViewsAuditUsingObjIds(connDelTabObjIds);
        ZDBTrashUtil.tryRestoreDependentsIfExistsOnObjRestore(allObjSet, dbId, req, deletedDependencyMap, objPropMap);
        LOGGER.log(Level.INFO, "Restored Tables : CONNDBINFOID = " + connDBInfoId + " $$ Tables =" + connDelTabObjIds);
        return new ConnDetsHolder(service, dbId, connDBInfoId, connDelTabObjIds);
    }

    public static void handleMultipleViewsRecovery(ZDBRequest req, Long dbId,
                                                   List<String> viewsList) throws Exception {
        if (viewsList.isEmpty()) {
            return;
        }
        // Names, folders and dashboard config are checked for these ids before
        // restoreMultipleViews runs. The DB config cache is marked modified and query tables are
        // flagged for refresh only after the restore.
        String[] viewsToRecover = viewsList.toArray(new String[viewsList.size()]);
        ZDBMetaDataAPI.checkNameDuplicates(dbId, viewsToRecover);
        ZDBMetaDataAPI.updateFolderDet(viewsToRecover, dbId, req);
        ZDBMetaDataAPI.checkAndUpdateInDashboardConfig(viewsToRecover, dbId, req);
        ZDBMetaDataAPI.restoreMultipleViews(viewsToRecover, dbId, req, false);
        ZDBCacheAPI.setDBConfigModified(dbId, req);
        ZDBMetaDataAPI.setNeedsRefreshForQTs(viewsToRecover, dbId, req);
    }

    /**
     * Adds a system property to the ZDBSysProp table.
     */
    public static void addSysProp(String key, String value) throws Exception {

        String query = SQLQueryAPI.getSQLString("ZDBAdminPropAddQuery",
                new String[][]{{"PROPKEY", key}, {"TABLE", "ZDBSysProp"}, {"PROPVALUE", value},
                        {"KEY", "PROPKEY"}, {"VALUE", "PROPVALUE"}});
        // The property is written through the adapter for the share-info namespace id, not a
        // database id.
        SQLQueryAPI.executeUpdate(query, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));

    }



    /**
     * This method is to fetch custom and formula column display name list
     */
    public static ArrayList<String> getCustFormulaColsDispName(ViewConfig vc) throws Exception {
        ArrayList<String> formula = new ArrayList<>();
        int j = vc.viewCols.size();
        for (int i = 0; i < j; i++) {
            // A non-null value at index 19 marks a custom column, whose name at index 2 is
            // collected. Names are lowercased and duplicates are kept, so matching against this
            // list must lowercase too.
            if (vc.viewCols.get(i)[19] != null) {
                formula.add(((String) vc.viewCols.get(i)[2]).toLowerCase());
            }
        }

        ArrayList<Object[]> formulaColList = vc.getFormulaColumnList();
        for (Object[] objArr : formulaColList) {
            formula.add(((String) objArr[1]).toLowerCase());
        }
        return formula;
    }

    /**
     * Get the list of info for views and columns which are dependent on the provided IDs
     *
     * @param columnIdList list of column ID which needs to be deleted
     * @return list of info for objects which needs to be deleted to delete the provided columns
     */
    public static List<DeleteInfo> getDependentViewsOfColumns(ZDBRequest req, List<Long> columnIdList) throws Exception {

        List<DeleteInfo> deleteInfoList = new ArrayList<DeleteInfo>();
        // The caller's thread-local is captured once. Each id sets a generated-id thread-local,
        // and finally restores the captured value, so the next id and the caller start from the
        // original state.
        Object threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();

        for (long id : columnIdList) {
            try {
                APIFactoryProvider.getThreadLocalAPI().setThreadLocalForGeneratedId(id);
                String dataQuery = SQLQueryAPI.getSQLString("ZDBGetDervFieldRefColForQTDetails",
                        new Object[][]{{"REFCOLS", id}});
                Object[] data = SQLQueryAPI.getFirstResultAsArray(dataQuery, null);

                Long viewId = (Long) data[0];
                ViewConfig vc = ZDBCacheAPI.getConfig(viewId, req);
                Object[] colDetails = (Object[]) vc.getColDetails().get(id);
                String columnName = (String) colDetails[3];
                DeleteInfo deleteInfo = new DeleteInfo(id, "Column", columnName, vc.getDisplayName());
                HashMap<String, ArrayList> refMap = new HashMap<String, ArrayList>();
                ArrayList<Long> trashedColIds = new ArrayList<Long>();
                Set trashVirtualColIdsSet = new HashSet();
                ArrayList<Long> delDependViewList = new ArrayList<Long>();
                HashMap<Long, Row> colRowMap = new HashMap<Long, Row>();
                HashMap<Long, ArrayList> tableNameVsTrashedColsMap = new HashMap<Long, ArrayList>();

                DesignViewController.checkReferences(id, req, refMap, true);
                trashedColIds.add(id);
                DesignViewController.addDepColsAndViewsInList(refMap, trashedColIds, trashVirtualColIdsSet, delDependViewList, colRowMap, tableNameVsTrashedColsMap, req, true);

                ArrayList<Object[]> objDet = refMap.get("VIEW");
                ArrayList<Object[]> forColDet = refMap.get("FORMULA");

                for (Object[] forDets : forColDet) {
                    String name = (String) forDets[2];
                    String type = "Formula Column";
                    Long formulaId = (Long) forDets[3];
                    deleteInfo.addDeleteView(formulaId, name, type);
                }

                for (Object[] viewDet : objDet) {
                    Long objId = (Long) viewDet[1];
                    ViewConfig depVc = ZDBCacheAPI.getConfig(objId, req);
                    String name = depVc.getDisplayName();
                    int t = depVc.getViewType();
                    // view type 8: the name shows the dashboards that use the widget
                    if (t == 8) {
                        Long[] widget = {objId};
                        boolean isNewDashboardEnabled = ZDBDashboardUtils.isNewDashboardPropEnabled(depVc.getDBID(), req);
                        ArrayList<Object[]> widgetList = WidgetUtils.getDependencyList(widget, isNewDashboardEnabled);
                        // Each dashboard overwrites name, so only the last dashboard in widgetList
                        // is shown. An empty list keeps the widget's display name.
                        for (int i = 0; i < widgetList.size(); i++) {
                            Object[] dashInfo = widgetList.get(i);
                            name = I18NAPI.get(req)
                                    .f("zrpt.conn.delete.widget", EscapeUtil.escSplCharsAsHTML(dashInfo[1]));
                        }
                    }

                    String type = (String) viewDet[2];
                    deleteInfo.addDeleteView(depVc.viewId, name, type);
                }
                // A column is reported only when at least one formula column or view depends on
                // it.
                if (!deleteInfo.deleteViews.isEmpty()) {
                    deleteInfoList.add(deleteInfo);
                }
            } catch (Exception ex) {
            } finally {
                APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
            }
        }

        return deleteInfoList;
    }

    /**
     * Get the list of info for views which are dependent on the provided table IDs
     *
     * @param tableIdList list of table ID which needs to be deleted
     * @return list of info for objects which needs to be deleted to delete the provided tables
     */
    public static List<DeleteInfo> getDependentViewsOfTables(ZDBRequest req, List<Long> tableIdList) throws Exception {

        List<DeleteInfo> deleteInfoList = new ArrayList<DeleteInfo>();
        Object threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();

        for (long tableId : tableIdList) {
            try {
                APIFactoryProvider.getThreadLocalAPI().setThreadLocalForGeneratedId(tableId);

                ArrayList<Long> temp = new ArrayList<Long>();
                temp.add(tableId);
                ViewConfig tableConfig = ZDBCacheAPI.getConfig(tableId, req);
                ArrayList<Long> list = ZDBCopyReportUtil.getAllDependentViews(temp, tableConfig.getDBID().longValue(), req);
                // A table with no dependent views is left out; continue still runs the finally
                // block that restores the thread-local.
                if (list.isEmpty()) {
                    continue;
                }
                DeleteInfo delInfo = new DeleteInfo(tableId, "Table", tableConfig.getDisplayName());

                for (long id : list) {
                    ViewConfig vc = ZDBCacheAPI.getConfig(id, req);
                    int t = vc.getViewType();
                    // The view type number indexes ZDBMetaDataConstants.TYPES directly to get the
                    // label shown.
                    String type = ZDBMetaDataConstants.TYPES[t];
                    String name = vc.getDisplayName();
                    // view type 8: the name shows the dashboards that use the widget
                    if (t == 8) {
                        Long[] widget = {id};
                        boolean isNewDashboardEnabled = ZDBDashboardUtils.isNewDashboardPropEnabled(vc.getDBID(), req);
                        ArrayList<Object[]> widgetList = WidgetUtils.getDependencyList(widget, isNewDashboardEnabled);
                        // As with columns, the last dashboard returned decides the widget's name.
                        for (int i = 0; i < widgetList.size(); i++) {
                            Object[] dashInfo = widgetList.get(i);
                            String errorMsg = I18NAPI.get(req)
                                    .f("zrpt.conn.delete.widget", EscapeUtil.escSplCharsAsHTML(dashInfo[1]));
                            name = errorMsg;
                        }
                    }
                    delInfo.addDeleteView(vc.viewId, name, type);
                }

                deleteInfoList.add(delInfo);
            } catch (Exception ex) {

            } finally {
                // Restores the thread-local captured before the loop, whether the table succeeded,
                // was skipped or failed.
                APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
            }
        }

        return deleteInfoList;
    }

    /**
     * Utility to collect all the Column and View details which needed to be deleted for the given view and column details.
     *
     * @param vc
     * @param columnIds
     */
    public static ArrayList<DeleteInfo> getToDeleteObjects(ZDBRequest req, ViewConfig vc, ArrayList<Long> columnIds) throws Exception {
        // Passes true for the extra flag of the four-argument overload.
        return getToDeleteObjects(req, vc, columnIds, true);
    }

}
