/*
 * Copies database objects such as tables, views, formula columns, folders and formats from a
 * template or source database into a destination database, and keeps a stored map from destination
 * ids back to source ids. Static helpers rename copied objects to avoid name clashes, rebuild
 * folder placement and format rows, read formula and column details from cached ViewConfig
 * objects, and collect the views that depend on a given view. A TemplateVisitor, chosen from the
 * copy mode, supplies suffixes, folder ids and destination ids throughout. The connector flow,
 * copyViewsForInteg, orders the source views, copies each one through ZDBTemplateCreator while
 * growing a shared list of running table ids, then copies aggregate formulae, fixes lookup types
 * and sets synonym flags in one transaction. In-memory id maps use keys made of a table name, an
 * underscore and the source id, for example "ZDBColumn_123".
 */
package com.zoho.reports.framework.template;

import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.autogenviews.ZDBAutoGenUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.dashboard.DashboardViewConfig;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.data.ZDBNavigation;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.MetaDataAction;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.metadata.ZDBMetaDataFetchUtil;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.sqltable.QueryTableDependencyListController;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.adventnet.zoho.za.AnalysisViewConfig;
import com.adventnet.zoho.za.ViewConfigUtil;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.gad.GADVisitor;
import com.zoho.reports.connector.salesforce.SFVisitor;
import com.zoho.reports.framework.formula.ZDBFormulaConfig;
import com.zoho.reports.framework.formula.ZDBFormulaUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds only static helpers and small nested visitor types; it implements the error-code and
 * constant interfaces so their constants can be used without qualification.
 */
public class ZDBCopyReportUtil implements ZDBMetaDataErrorCodes, ZDBMetaDataConstants, SQLQueryColConstants, ZDBCopyReportErrorCode {

    private static final Logger LOGGER = Logger.getLogger(ZDBCopyReportUtil.class.getName());

    /*
     * Order in which the object types are copied.
     */
    public static List<Integer> getObjsOrder() {
        // The type codes are listed in copy order, so code 6 comes before 1 and code 8 before 7.
        // Each call builds a new unmodifiable list; copyViewsForInteg passes it to
        // ZDBObjectsOrderComparator to sort the source views.
        List<Integer> list = new ArrayList<Integer>();
        list.add(0);
        list.add(6);
        list.add(1);
        list.add(2);
        list.add(3);
        list.add(4);
        list.add(5);
        list.add(8);
        list.add(7);
        return Collections.unmodifiableList(list);
    }

    /**
     * get the visitor based on the id map present
     *
     * @param destDBId
     * @param req
     * @return
     *
     */
    public static TemplateVisitor getVisitor(Long destDBId, ZDBRequest req) throws Exception {
        // A row from ZDBGetCopyDBTemplDBMap means the destination was created from a template and
        // has a stored id map, so CopyReportIDMapFetcher is used to resolve ids through it.
        // Without that row the default visitor is returned.
        String query = SQLQueryAPI.getSQLString("ZDBGetCopyDBTemplDBMap", new Object[][] { { "DBID", destDBId } });
        Object data = SQLQueryAPI.getFirstValue(query, new RptSQLAdapter(destDBId));

        if (data != null) {
            return new CopyReportIDMapFetcher(req, destDBId);
        }
        return new DefaultTemplateVisitor(req, destDBId);
    }

    /**
     * Runs over every ZDBDBObject row in the DataObject and checks the name in column 2, with the
     * visitor suffix appended, against the destination database. Column 2 is only rewritten when
     * the default visitor is in use or the name clashes. A clash is resolved by visitor type and
     * request: a similar-table visitor gets a unique display name, a save-as request or the mobile
     * API takes the name from the request, and every other case gets a numbered name.
     */
    public static void updateZDBObjName(DataObject dao, Long destDBID, ZDBRequest req, TemplateVisitor visitor) throws Exception {
        Iterator<Row> ite = dao.getRows("ZDBDBObject");
        while(ite.hasNext()) {
            Row zdbObjRow = ite.next();
            String viewName = (String)zdbObjRow.get(2) + visitor.getSuffix();
            try{
                ZDBMetaDataUtil.checkObjectNameExists(viewName, destDBID);
                // Other visitors keep the name already in the row when there is no clash.
                if(visitor instanceof DefaultTemplateVisitor){ //Only the default visitor applies the suffixed name
                    zdbObjRow.set(2, viewName);
                }
            }
            catch(ZDBException ex)
            {
                // Only a duplicate-name error is handled here; any other ZDBException from the
                // name check is rethrown and ends the update.
                if(ex.isInstanceOf(DBOBJECT_NAME_DUPLICATED))
                {
                    if(visitor instanceof SimilarTableVisitor)
                    {
                        // getProperDispName makes the name unique against every view name in the
                        // destination database and limits it to 100 characters.
                        String displayName = getProperDispName(req, destDBID, viewName, visitor.getSuffix());
                        zdbObjRow.set(2, displayName);
                    }
                    else
                    {
                       // A save-as request replaces the clashing name with the name given in
                       // ZOHO_NEW_VIEWNAME, and the suffixed name is not used.
                       if(req.getParam("ZOHO_ACTION") !=null && req.getParam("ZOHO_ACTION").equals("SAVEAS")){
                           zdbObjRow.set(2, req.getRequiredParam("ZOHO_NEW_VIEWNAME"));
                       }
                       else if(req.getAttribute("isMobileBIAPI") != null && (Boolean) req.getAttribute("isMobileBIAPI")){
                           zdbObjRow.set(2, req.getRequiredParam("viewName"));
                       }
                       else
                      {
                       // For example, a clashing "Sales" is replaced by "Sales-" followed by the
                       // next free index from getNextViewName.
                       zdbObjRow.set(2, getNextViewName(viewName, destDBID, req));    
                       }
                    }
                }
                else {
                    throw ex;
                }
            }
        }
    }

    /**
     * Builds a numbered name "<prefix>-<n>", where n comes from the NextUntitledIndex query. For
     * prefixName "Sales", the prefix is "Sales-" (6 characters) and 7 is passed as
     * PREFIXNAMELENGTH. When the query returns null, n is 1 and the result is "Sales-1".
     */
    public static String getNextViewName(String prefixName, Long dbId, ZDBRequest req) throws Exception {
        String prefix = prefixName + "-";
        Object result=SQLQueryAPI.getFirstValue(SQLQueryAPI.getSQLString("NextUntitledIndex",new Object[][]{
            {"DBID",dbId},{"PREFIXNAME",prefix},{"PREFIXNAMELENGTH",prefix.length()+1}
        },true),null);
        // The result is cast to Number rather than a fixed wrapper type, so any numeric type
        // returned by the query is accepted.
        String value=prefix+ (result != null ? ((Number)result).intValue() : 1);
        return value;
    }

    /**
     * For each global conditional-style config (column 4 equal to 1) whose column already has a
     * global config in the destination, the linked ZACSToView row is pointed at that existing
     * config id, and the copied config row is then removed. Non-global rows and rows with no
     * existing match are left unchanged.
     */
    public static void updateZACSConfig(DataObject dao, TemplateVisitor visitor) throws Exception {
        Iterator<Row> ite = dao.getRows("ZACSConfig");
        ArrayList<Row> list = new ArrayList<Row>();
        while(ite.hasNext()) {
            Row csConfig = ite.next();
            Long colId = (Long)csConfig.get(3);
            Integer isGlobal = (Integer)csConfig.get(4);
            if(isGlobal.intValue() == 1) {
                Long existGblCSId = visitor.checkAndGetIfCSGlobalPresent(colId);
                if(existGblCSId != null) {
                    // The ZACSToView row is found through its link to this config row, and column
                    // 1 is then set to the existing global id.
                    Row csView = dao.getRow("ZACSToView", csConfig);
                    csView.set(1, existGblCSId);
                    dao.updateRow(csView);
                    list.add(csConfig);
                }
            }
        }
        // Rows are deleted only after the loop, so the iterator over ZACSConfig is not changed
        // while it is being read.
        for(int i=0;i<list.size();i++) {
            dao.deleteRow(list.get(i));
        }
    }

    /**
     * Builds a map from join-data string (result column 2) to relation id (result column 1) for
     * every relation in the database. If two relations share the same join data, the row read last
     * wins.
     */
    public static Map<String, Long> getRelInfoJoinData(Long dbId) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBGetRelInfoInDB", new Object[][]{{"DBID", dbId}});
        final Map resultMap = new HashMap();
        // The handler fills the same map object that is returned below, so the callback's own
        // return value is not needed.
        SQLQueryAPI.executeQuery(sql, new SQLQueryAPI.ResultSetHandler(){
            @Override
            public Object handleResult(ResultSet rs,Object callBackData) throws Exception
            {
                while(rs.next()) {
                    Long relId = (Long)rs.getObject(1);
                    String jd = (String)rs.getObject(2);
                    resultMap.put(jd, relId);
                }
                return resultMap;
            }
        }, resultMap, new RptSQLAdapter(dbId));
        return resultMap;
    }

    /**
     * Acts only when hm holds folder details for viewId; otherwise the view gets no folder row.
     * fldrDet holds: [0] folder name, [1] source folder id, [2] description, [3] parent folder id,
     * [4] parent name, [5] parent description. The destination folder is chosen in this order: the
     * FOLDERID attribute on save-as, then the DESTFOLDERID parameter (which must be a top-level
     * folder), then the folder the visitor maps to, and finally a new folder, with its parent
     * created as well if needed. A ZDBFolderView row then links the copied object to that folder.
     */
    public static void handleFolder(Long viewId, DataObject dao, HashMap<Long, Object[]> hm, TemplateVisitor visitor, ZDBRequest req) throws Exception {
        Object[] fldrDet = hm.get(viewId);
        if(fldrDet!=null){
            Object destFldId = null;
            // The FOLDERID attribute is only used for save-as requests; other requests ignore it
            // even when it is set.
            boolean isSaveAs = "SAVEAS".equals(req.getParam("ZOHO_ACTION"));
            if(isSaveAs && req.getAttribute("FOLDERID") != null) {
                destFldId = req.getAttribute("FOLDERID");
            }
            else {
                destFldId = req.getOptionalLongParam("DESTFOLDERID");
                if(destFldId == null) {
                    String fldrName = (String)fldrDet[0];
                    Long fldrId = (Long)fldrDet[1];
                    String folderDesc = (String)fldrDet[2];
                    folderDesc = (folderDesc == null) ? "" : folderDesc;
                     // The visitor's folder suffix is added before the lookup, so the visitor
                     // looks for, and a new folder gets, the suffixed name.
                     fldrName += visitor.getFolderSuffix();
                    destFldId = visitor.getFolderId(new TempDBIdNameHolder(fldrId, fldrName));
                    if(destFldId == null) {
                        Long zuId = req.getZUID();
                        Long parFolderId = (Long)fldrDet[3];
                        Integer index = null;
                        Long destParFolderId = ZDBNavigation.PRIMARY_PARENT_FOLDER_ID;
                        // A folder under a non-root parent needs a parent in the destination: it
                        // is found by name, or created at the root if no folder with that name
                        // exists.
                        if(!ZDBNavigation.PRIMARY_PARENT_FOLDER_ID.equals(parFolderId)){
                            String parFolderName = (String)fldrDet[4];
                            String sql = SQLQueryAPI.getSQLString("ZDBGetFolderInDB", new Object[][]{{ "DBID", visitor.getDestinationDBId()}, {"FOLDERNAME", parFolderName}});
                            destParFolderId = (Long)SQLQueryAPI.getFirstValue(sql, null);
                            if(destParFolderId == null) {
                                String parFolderDesc = (String)fldrDet[5];
                                index = ZDBNavigation.folderIndex(visitor.getDestinationDBId(), ZDBNavigation.PRIMARY_PARENT_FOLDER_ID);
                                Row newFldr = ZDBMetaDataUtil.createFolder(visitor.getDestinationDBId(), parFolderName, parFolderDesc, index, false, ZDBNavigation.PRIMARY_PARENT_FOLDER_ID, zuId);
                                // The new parent row's id is set from the ZDBFolder.FOLDERID
                                // sequence here, so it is known and can be passed as the parent of
                                // the child folder created just below, in the same DataObject.
                                destParFolderId = ZDBMetaDataUtil.getNextSeqGenValue("ZDBFolder.FOLDERID");
                                newFldr.set(1, destParFolderId);
                                dao.addRow(newFldr);
                            }
                        }
                        // The child's position index is worked out under the resolved parent,
                        // which is either the root, a found folder or the parent just created.
                        index = ZDBNavigation.folderIndex(visitor.getDestinationDBId(), destParFolderId);
                        Row newFldr = ZDBMetaDataUtil.createFolder(visitor.getDestinationDBId(), fldrName, folderDesc, index, false, destParFolderId, zuId);
                        // The destination folder id is whatever createFolder placed in column 1 of
                        // the new row.
                        destFldId = newFldr.get(1);
                        dao.addRow(newFldr);
                    }
                }
                else {
                    // An explicit DESTFOLDERID is checked against the ordered folders directly
                    // under the primary parent folder of the request's DBID, so only top-level
                    // folders are accepted; any other id raises FOLDER_NOT_PRESENT.
                    Long defParFolder = ZDBNavigation.PRIMARY_PARENT_FOLDER_ID;
                    String sql = SQLQueryAPI.getSQLString("ZDBGetOrderedFolders", new Object[][]{{ "DBID", req.getParam("DBID")}, {"PARFOLDERID", defParFolder}});
                    ArrayList arr = SQLQueryAPI.getAsList(sql, 1, null);
                    if(!arr.contains(destFldId)) {
                        throw new ZDBException(ZDBMetaDataErrorCodes.FOLDER_NOT_PRESENT, null, null);
                    }
                }
            }
            // The first ZDBDBObject row in the DataObject is taken as the copied object, and its
            // column 1 gives the destination view id for the link row.
            Row zdbrow = dao.getRow("ZDBDBObject");
            Long destViewId = (Long)zdbrow.get(1);
            Row folderView = new Row("ZDBFolderView");
            folderView.set(1, destFldId);
            folderView.set(2, destViewId);
            dao.addRow(folderView);
        }
    }

    /**
     * Rebuilds the source view's format rows for the destination view and saves them on their own
     * through DataAccess.add, not through dao. Each format names a source column, which is mapped
     * through idMap ("ZDBColumn_<id>") or, failing that, through formulaMap keyed by the column's
     * name, since formula columns created during the copy are not in idMap. DataAccess.add is
     * called even when there are no formats and the new DataObject is empty.
     */
    public static void handleFormat(Long viewId, Map<String, Object> idMap, Map<String, Long> formulaMap, DataObject dao, HashMap<Long, ArrayList> hm, TemplateVisitor visitor, ZDBRequest req) throws Exception {
        ArrayList formatList = hm.get(viewId);
        WritableDataObject newDao = new WritableDataObject();
        if(formatList!=null) {
            Row zdbrow = dao.getRow("ZDBDBObject");
            Long destViewId = (Long)zdbrow.get(1);
            ViewConfig vc = ZDBCacheAPI.getConfig(viewId, req);
            // The column map comes from the source view's cached config, so every column id named
            // in a format must still exist in the source view.
            Map<Long,Object[]> colMap = vc.getViewColMap();
            for(int i=0;i<formatList.size();i++) {
                Object[] formatDet = (Object[])formatList.get(i);
                Row formatView = new Row("ZDBFormat");
                formatView.set(2, destViewId);
                Long oldColId = (Long)formatDet[1];
                Object[] colDet = colMap.get(oldColId);
                // Index 2 of the column details is the name used as the formulaMap key.
                String formula = (String)colDet[2];
                Long destColId = (Long)idMap.get("ZDBColumn_" + oldColId); // No I18N
                if(destColId == null) {
                    destColId = formulaMap.get(formula);
                }
                formatView.set(3, destColId);
                String oldFormula = formatDet[2].toString();
                // Every occurrence of the old id's decimal text in the format expression is
                // replaced; for example, with old id 123 and destination id 456, each "123"
                // becomes "456".
                String newFormula = oldFormula.replace(oldColId.toString(), destColId.toString());
                formatView.set(4, newFormula);
                formatView.set(5, formatDet[3].toString());
                formatView.set(6, (Boolean) formatDet[4]);
                formatView.set(7, (Boolean) formatDet[5]);
                // Only index 6 may be null; indexes 3, 7 and 8 are converted with toString and
                // must be present.
                formatView.set(8, (formatDet[6] != null) ? formatDet[6].toString() : null);
                formatView.set(9, formatDet[7].toString());
                formatView.set(10, formatDet[8].toString());
                newDao.addRow(formatView);
            }
        }
        DataAccess.add(newDao);
    }

    /**
     * Reads the object type code at viewDet[8] from the cached config and compares it with 7.
     */
    public static boolean isDashBoard(ZDBRequest req, Long objId) throws Exception {
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
        int objType = (Integer) vc.viewDet[8];
        return objType == 7;
    }

    /**
     * Same lookup as isDashBoard, comparing the type code with 0.
     */
    public static boolean isTable(ZDBRequest req, Long objId) throws Exception {
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
        return (((Integer) vc.viewDet[8]).intValue()) == 0;
    }

    /**
     * Maps column id to column name for columns that have a value at index 19 and whose index 30
     * equals viewId, so columns whose index 30 points to another object are left out.
     */
    public static Map<Long, String> getRptViewFormulaCols(Long viewId, ZDBRequest req) throws Exception {
        ViewConfig vc = ZDBCacheAPI.getConfig(viewId, req);
        Map <Long,String> formulaCols = new HashMap<Long,String>();
        for(int i = 0; i < vc.viewCols.size(); i++) {
            Object[] colDet = (Object[])vc.viewCols.get(i);
            if(colDet[19] != null && viewId.equals(colDet[30])) {
                formulaCols.put((Long)colDet[0], (String)colDet[2]);
            }
        }
        return formulaCols;
    }

    /**
     * Unlike getRptViewFormulaCols this keeps every column with a value at index 19, with no
     * index-30 owner check, and keys the full details by name; if two columns share a name, the
     * later one wins.
     */
    public static Map<String, Object[]> getRptViewFormulaColNameVsDets(Long viewId, ZDBRequest req) throws Exception {
        ViewConfig vc = ZDBCacheAPI.getConfig(viewId, req);
        Map <String,Object[]> formulaCols = new HashMap<String,Object[]>();
        for(int i = 0; i < vc.viewCols.size(); i++) {
            Object[] colDet = (Object[])vc.viewCols.get(i);
            if(colDet[19] != null) {
                formulaCols.put((String)colDet[2], colDet);
            }
        }
        return formulaCols;
    }

    /**
     * This method is used to find the non-aggregate formulas used in the view
     *
     * @param vc
     * @return non aggregate formulas from the view
     *
     */
    public static Map<String,Object[]> getNonAggrFormulaColDets(ViewConfig vc) {
        // Uses a ViewConfig the caller already holds; the selection is the same as in
        // getRptViewFormulaColNameVsDets, keyed by column name, and a later duplicate name
        // replaces an earlier one.
        Map<String, Object[]> nonAggrFormulas = new HashMap<String, Object[]>();
        for(int i=0;i<vc.viewCols.size();i++) {
            Object[] colDet = (Object[])vc.viewCols.get(i);
            if(colDet[19]!=null) {
                String colName = (String)colDet[2];
                nonAggrFormulas.put(colName, colDet);
            }
        }
        return nonAggrFormulas;
    }

    /**
     * This method is used to find the Aggregate formulas used in the view
     *
     * @param vc
     * @return Aggregate formulas from the view
     *
     */
    public static Map<String,Object[]> getAggrFormulaColDets(ViewConfig vc) {
        // Takes every entry of virtualCols with no filter, keyed by the name at index 2.
        Map <String,Object[]> aggrFormulas = new HashMap<String, Object[]>();
        for(int i=0;i<vc.virtualCols.size();i++) {
            Object[] colDet = (Object[])vc.virtualCols.get(i);
            String colName = (String)colDet[2];
            aggrFormulas.put(colName, colDet);
        }
        return aggrFormulas;
    }

    /**
     * Strips one pair of surrounding double quotes: "\"Sales\"" becomes "Sales", while Sales or a
     * string with a quote at only one end is returned unchanged.
     */
    public static String getZDBStandardName(String name){
    	String modlName=name;
    	if(name.startsWith("\"") && name.endsWith("\"")){
    		// replaceFirst removes the leading quote, and the substring then drops the trailing
    		// one.
    		modlName=name.replaceFirst("\"", "");
    		modlName=modlName.substring(0,modlName.length()-1);
    	}
		return modlName;
    }

    /**
     * For each virtual column of the table whose formula is a system formula, stores formulaId
     * mapped to [destination table object id, destination column id, operation] in the caller's
     * sysFormDets. Both ids are read from idMap and are null when that table or column has not
     * been copied yet.
     */
    public static void getSystemFormulaForTheView(Long tableObjId, ZDBRequest req, Map<String, Object> idMap, HashMap<Long, Object[]> sysFormDets) throws Exception {
        ViewConfig vc = ZDBCacheAPI.getConfig(tableObjId, req);
        for(int i =0;i<vc.virtualCols.size();i++){
            Long formulaId = (Long)vc.virtualCols.get(i)[0];
            ZDBFormulaConfig fc = vc.getFormulaConfig(formulaId, req);
            if(fc.isSysFormula()){
            Long srcColId = fc.getViewColId();
            String operation = fc.getFormulaOp().getOperation();
            Long destTblObjId = (Long)idMap.get("ZDBDBObject_" + tableObjId);
            Long destColId = (Long)idMap.get("ZDBColumn_" + srcColId);
            sysFormDets.put(formulaId, new Object[]{destTblObjId, destColId, operation});
            }
        }
    }

    /**
     * stores the id map
     *
     * @param req
     * @param mf
     * @param dbId
     * @throws Exception
     *
     */
    public static void handleIdMapStorage(ZDBRequest req, ZDBMetaDataFetchUtil.MetaDataFetcher mf, Long dbId) throws Exception {
        // The flag defaults to FALSE, so the id map is stored only when the request sets
        // ZOHO_TEMPLATEDB to true.
        Object apiReq = req.getBooleanParam("ZOHO_TEMPLATEDB", Boolean.FALSE);
        if(apiReq != null && ((Boolean) apiReq).booleanValue()) {
            // The template-to-destination row is written first; getVisitor later uses that row to
            // decide whether to use CopyReportIDMapFetcher for this destination.
            storeTemplateDBIdMap(mf.idMap);
            storeIdMapValue(mf.idMap, dbId);
        }
    }

    /**
     * stores the template vs destination DB mapping
     *
     * @param idMap
     * @throws Exception
     */
    public static void storeTemplateDBIdMap(Map<String, Object> idMap) throws Exception
    {
        // Needs a "ZDBDatabase_<templateId>" entry in idMap: ids[0] is the template id taken from
        // the key and ids[1] is the destination id taken from the value, and the statement is
        // routed to the destination database.
        Long[] ids = parseZDBDatabaseIdVal(idMap);
        String sql = SQLQueryAPI.getSQLString("ZDBSetCopyDBTemplDBMap", new Object[][]{{"DBID", ids[1]}, {"TEMPLATEDBID", ids[0]}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ids[1]));
    }

    /**
     * stores the id map for column and table
     *
     * @param idMap
     * @param destDBId
     * @throws Exception
     *
     */
    public static void storeIdMapValue(Map<String, Object> idMap, Long destDBId) throws Exception {
        // Uses the insert-style ZDBSetCopyDatabaseIDMap query; the update-style
        // ZDBUpdateCopyDatabaseIDMap is used by the incremental copy paths below.
        storeIdMapValue(idMap, destDBId, "ZDBSetCopyDatabaseIDMap");
    }

    /**
     * stores the id map
     *
     * @param idMap idMap
     * @param destDBId destination db id
     * @param query query
     * @throws Exception any error occurs
     */
    public static void storeIdMapValue(Map<String, Object> idMap, Long destDBId, String query) throws Exception
    {
        // When destDBId is null, the id parsed from the ZDBDatabase key (the template id) is used
        // as the database id instead.
        Long dbId =  (destDBId != null) ? destDBId : parseZDBDatabaseIdVal(idMap)[0];
        List<Object[]> list = new ArrayList<Object[]>();
        // Each stored row is [database id, destination id, source id], built from the reversed
        // map, and all rows go in one batch statement.
        Map<Long, Long> idMapToStore = getIdMapToStore(idMap);
        for (Long key : idMapToStore.keySet()) {
            Object[] obj = new Object[3];
            obj[0] = dbId;
            obj[1] = key;
            obj[2] = idMapToStore.get(key);
            list.add(obj);
        }
        executeQuery(query, list, dbId);
    }

    /**
     *
     * Stores the id map when the destination DB already has a template DB mapping.
     *
     * @param destDBId
     * @param mf
     * @throws Exception
     *
     */
    public static void checkAndStoreIdMapForObjCopy(Long destDBId, ZDBMetaDataFetchUtil.MetaDataFetcher mf) throws Exception 
    {
        // The same mapping check as in getVisitor: ids are stored only for destinations that
        // already have a template mapping row, and always with the update query.
        String query = SQLQueryAPI.getSQLString("ZDBGetCopyDBTemplDBMap", new Object[][]{{"DBID", destDBId}});
        Object data = SQLQueryAPI.getFirstValue(query, new RptSQLAdapter(destDBId));
        if(data != null)
        {
            storeIdMapValue(mf.idMap, destDBId, "ZDBUpdateCopyDatabaseIDMap");
        }
    }

    public static void storeCopyReportIdMap(TemplateVisitor visitor, ZDBMetaDataFetchUtil.MetaDataFetcher mf) throws Exception
    {
        // getVisitor returns CopyReportIDMapFetcher exactly when the destination has a template
        // mapping row, so other visitors store nothing here.
        if(visitor instanceof CopyReportIDMapFetcher)
        {
            storeIdMapValue(mf.idMap, visitor.getDestinationDBId(), "ZDBUpdateCopyDatabaseIDMap");
        }
    }

    /**
     * Wraps a single source-to-destination formula id pair in a map and passes it to the map-based
     * overload.
     */
    public static void storeFormulaIdMap(TemplateVisitor visitor ,Long destDBId, Long srcFormId, Long destFormId) throws Exception
    {
        HashMap<Long, Long> srcVsDestFormIdMap = new HashMap<Long, Long>();
        srcVsDestFormIdMap.put(srcFormId , destFormId);
        storeFormulaIdMap(visitor, destDBId, srcVsDestFormIdMap);
    }

   /**
    * removes entries from id map
    *
    * @param dbId dbId
    * @param ids ids
    * @exception Exception any error occurs
    */
    public static void removeEntryFromIdMap(Long dbId,List<Long> ids) throws Exception
    {
        // Deletes the stored rows for the given ids, routed to dbId's database.
        String sql = SQLQueryAPI.getSQLString("ZDBRemoveFromCopyDatabaseIDMap",new Object[][]{{"IDS",ids}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(dbId));
    }

  /**
    * stores the formula id map inside a transaction
    *
    * @param visitor visitor
    * @param destDBId destination db id
    * @param idMap idmap
    * @exception Exception any error occurs
    */
    public static void storeFormulaIdMap(TemplateVisitor visitor ,Long destDBId, HashMap<Long, Long> idMap) throws Exception
    {
        // Nothing is written unless the visitor is a CopyReportIDMapFetcher and the map has
        // entries. Rows are [destDBId, destination formula id, source formula id], the same column
        // order storeIdMapValue uses, and the update runs inside a transaction with the list and
        // database id passed as callback data.
        if(visitor instanceof CopyReportIDMapFetcher)
        {
            if(!idMap.isEmpty())
            {
				List<Object[]> list = new ArrayList<Object[]> ();
				for(Long key : idMap.keySet())
				{
					Long value = idMap.get(key);
					Object[] curObj = new Object[3];
					curObj[0] = destDBId;
					curObj[1] = value;
					curObj[2] = key;
					list.add(curObj);
				}
				ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() 
				{
                    @Override
                    public boolean executeCode(Object callBackData) throws Exception 
					{
						Object[] callBckData = (Object[]) callBackData;
						executeQuery("ZDBUpdateCopyDatabaseIDMap", (List<Object[]>)callBckData[0], (Long)callBckData[1]); // No I18N
						return true;
					}
				}, new Object[]{list, destDBId});
            }
        }
    }
    
    public static void executeQuery(String query, List<Object []> list, Long dbId) throws Exception
    {
        // Only the update query name, compared ignoring case, turns on the data-source check when
        // the SQL string is built.
        boolean isDataSourceCheckRequired = query.equalsIgnoreCase("ZDBUpdateCopyDatabaseIDMap") ? true : false; // No I18N
        String sql = SQLQueryAPI.getSQLString(query, new Object[][]{{"IDMAP", list}}, isDataSourceCheckRequired);
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(dbId));
    }

    /**
     * returns the template and destination DBid array.
     *
     * @param idMap idmap
     * @return dbid array
     *
     */
    public static Long[] parseZDBDatabaseIdVal(Map<String, Object> idMap) {
        // Returns the first key whose table part is "ZDBDatabase", ignoring case: "ZDBDatabase_42"
        // with value 77 gives [42, 77]. Returns null when no such key exists.
        Long[] obj = null;
        for(String key : idMap.keySet()) {
            String[] str = key.split("_");
            String tblName = str[0];
            if("ZDBDatabase".equalsIgnoreCase(tblName)) {
                obj = new Long[2];
                obj[0] = Long.parseLong(str[1]);
                obj[1] = (Long)idMap.get(key);
                break;
            }
        }
        return obj;
    }

    /**
     * Returns the id map required for storage in rdb
     *
     * @param idMap
     * @return reversed idmap
     *
     */
    public static Map<Long,Long> getIdMapToStore(Map<String,Object> idMap){
        // Reverses the map so each destination id points to its source id: "ZDBColumn_123" with
        // value 456 gives 456 mapped to 123. Every value must be a Long and the part between the
        // first and second underscore must parse as a long. If two keys share a value, the one
        // seen last in HashMap order wins.
        Map<Long,Long> idMapToStore = new HashMap<Long, Long>();
        for(String key : idMap.keySet()) {
            Long val = (Long)idMap.get(key);
            String[] str = key.split("_");
            idMapToStore.put(val, Long.parseLong(str[1]));
        }
        return idMapToStore;
    }

    /**
     * get the formula id of a formula
     *
     * @param viewId
     * @param formulaName
     * @param req
     * @return
     * @throws Exception
     *
     */
    public static Long getCustomFormulaId(Long viewId, String formulaName, ZDBRequest req) throws Exception {
        // Returns the id of the first view column that has a value at index 19 and whose name
        // matches formulaName ignoring case, or null when there is none.
        ViewConfig vc = ZDBCacheAPI.getConfig(viewId, req);
        ArrayList<Object[]> viewCols = vc.viewCols;
        Long formulaId = null;
        for(int i=0, j=viewCols.size();i<j;i++) {
            Object[] viewCol = viewCols.get(i);
            String dispFormula = (String)viewCol[19];
            String colName = (String)viewCol[2];

            if(dispFormula != null && colName.equalsIgnoreCase(formulaName)) {
                formulaId = (Long)viewCol[0];
                break;
            }

        }
        return formulaId;
    }

    /**
     * Looks the formula up by name in the view's config; the config found is used directly to read
     * its id.
     */
    public static Long getAggrFormulaId(Long viewId, String formulaName, ZDBRequest req) throws Exception {
        ViewConfig vc = ZDBCacheAPI.getConfig(viewId, req);
        ZDBFormulaConfig fc = vc.getFormulaConfigByName(formulaName, req);
        return fc.getFormulaId();
    }

    /**
     * Collects the first result column of ZDBGetDependingDervCols for the single column id; the
     * set removes repeated names.
     */
    public static Set<String> getDepCols(Long refColId, Long dbId) throws Exception {
        Set <String> colSet = new HashSet<String>();
        String sql = SQLQueryAPI.getSQLString("ZDBGetDependingDervCols", new Object[][]{{"COLIDS", new Long[]{refColId}}});
        ArrayList<Object[]> depCols = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));
        for(int i=0;i<depCols.size();i++) {
            Object[] colDet = depCols.get(i);
            colSet.add((String)colDet[0]);
        }
        return colSet;
    }

    /**
     * isAggr selects the aggregate-formula or custom-formula query; each row is added as an
     * Object[] to a raw list.
     */
    public static List getInvCols(Long refColId, Long dbId,boolean isAggr) throws Exception {
        List depColsList=new ArrayList();
        String query=isAggr?"ZDBGetInvColsForAggFormula":"ZDBGetInvColsForCustFormula";
        String sql = SQLQueryAPI.getSQLString(query, new Object[][]{{"COLUMNID", refColId}});
        ArrayList<Object[]> depCols = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));
        for(int i=0;i<depCols.size();i++) {
            Object[] colDet = depCols.get(i);
            depColsList.add(colDet);
        }
        return depColsList;
    }

    public static Long getColId(String colName, Long viewId, ZDBRequest req) throws Exception {
        ViewConfig vc = ZDBCacheAPI.getConfig(viewId, req);
        // When the name is not found, the error carries the view name from viewDet[1] and the
        // requested column name.
        Object[] colDets = (Object[])vc.allViewColLCaseDispNameMap.get(colName.toLowerCase()); // Case-insensitive lookup by display name
        if(colDets!=null) {
            return (Long)colDets[0];
        }
        throw new ZDBException(COLUMN_NOT_FOUND_IN_SRCDB, new Object[]{vc.viewDet[1], colName}, null);
    }

    /**
     * Returns the first value of FetchZDBDBObject for the name, or null when the database has no
     * such object.
     */
    public static Object getViewId(String viewName, Long dbId, ZDBRequest req) throws Exception {
        String sql = SQLQueryAPI.getSQLString("FetchZDBDBObject", new Object[][]{{"VIEWNAME", viewName}, {"DBID", dbId}});
        return SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(dbId));
    }

    /**
     * Works only for AnalysisViewConfig and DashboardViewConfig and returns at once for any other
     * config. fetchConfig must run before the formula-to-parent map is read. For each system
     * formula whose parent table and column both have destination ids, the matching formula config
     * in the destination is obtained, its id is recorded as "ZDBFormulaColumn_<srcId>" in idMap,
     * and it is added to the request's formula-to-table map. When either id is missing, the key is
     * stored with a null value.
     */
    public static void createSysFormulaColumnIfNotFound(ViewConfig vc, Map<String, Object> idMap, ZDBRequest req) throws Exception {
        Map<Long,Long> map = null;
        Map<Long,Long> formIdvsTblId = ViewConfigUtil.getFormulaIdTablIdMapFromReq(req);
        if(vc instanceof AnalysisViewConfig) {
            AnalysisViewConfig avc = (AnalysisViewConfig)vc;
            avc.fetchConfig();
            map = avc.getFormulaIdVsParentObjId();
        } else if(vc instanceof DashboardViewConfig) {
            DashboardViewConfig dvc = (DashboardViewConfig)vc;
            dvc.fetchConfig();
            map = dvc.getFormulaIdVsParentObjId();
        } else {
            return ;
        }
        for(Long formulaId : map.keySet()) {
            Long parentTabObjId = map.get(formulaId);
            ZDBFormulaConfig fc = ZDBCacheAPI.getConfig(parentTabObjId,req).getFormulaConfig(formulaId, req);
            if(fc.isSysFormula()){
            Long srcColId = fc.getViewColId();
            String operation = fc.getFormulaOp().getOperation();
            Long destTblObjId = (Long)idMap.get("ZDBDBObject_" + parentTabObjId);
            Long destColId = (Long)idMap.get("ZDBColumn_" + srcColId);
            if(destTblObjId != null && destColId != null) {
                ZDBFormulaConfig formulaConfig = ZDBFormulaUtil.getFormulaConfig(destColId, destTblObjId, operation, req);
                Long destFormId = formulaConfig.getFormulaId();
                idMap.put("ZDBFormulaColumn_" + formulaId, destFormId);
                // The map read from the request at the start is updated here, and the same object
                // is stored back in FORMULAIDTABLEIDLIST after the loop.
                formIdvsTblId.put(destFormId, destTblObjId);
                LOGGER.log(Level.INFO, "System formula Added in destTblObjId ={0} for destColId={1} of operation{2} ", new Object[]{destTblObjId,destColId,operation}); // No I18N
            } else {
                idMap.put("ZDBFormulaColumn_" + formulaId, null);
            }
            }
        }
        req.setAttribute("FORMULAIDTABLEIDLIST", formIdvsTblId);
    }

    /**
     * Removes every ZDBReportFunction row whose column 2 is one of the given column ids.
     */
    public static void removeFormulaColumnFromTabularView(DataObject dao, Set<Long> colIds) throws DataAccessException {
        Iterator it = dao.getRows("ZDBReportFunction");
        while(it.hasNext()) {
            Row r = (Row)it.next();
            if(colIds.contains(r.get(2))) {
                dao.deleteRow(r);
            }
        }
    }

    /**
     * Makes viewName unique against every view name in the database, limits it to 100 characters
     * (falling back to a localized default formatted with the fourth argument, which
     * updateZDBObjName passes as the visitor suffix), then makes it unique again because the
     * length check may have changed it.
     */
    private static String getProperDispName(ZDBRequest req, Long dbId, String viewName,String curParentViewName) throws Exception
    {
        String viewNameSqlString = SQLQueryAPI.getSQLString("ZDBViewNameFetch", new Object[][]{{"DBID",dbId}});
        List viewNameList = SQLQueryAPI.getAsList(viewNameSqlString, 1, null);
        String displayName = viewName;
        String defaultName = I18NAPI.get(req).f("zrpt.autogenviews.similartbl.template",curParentViewName);

        displayName = ZDBAutoGenUtil.getProperName(displayName, viewNameList);
        displayName = ZDBAutoGenUtil.getValidatedName(displayName, 100, defaultName);
        displayName = ZDBAutoGenUtil.getProperName(displayName, viewNameList);
        return displayName;
    }

    public static List getDepTabViewIds(Long refTblObjId) throws Exception 
    {
        // The object id is first converted to its table id, because ZDBGetAllDepTabularView is
        // keyed by table id.
        Long tableID = ZDBMetaDataUtil.getTableIdForObjectId(refTblObjId).longValue();
        String sql = SQLQueryAPI.getSQLString("ZDBGetAllDepTabularView", new Object[][]{{"TABLEID", tableID}});
        ArrayList viewIds = SQLQueryAPI.getAsList(sql, 1, null);
        return viewIds;
    }

    /**
     * Used where formula entries are plain names: the object itself is the name.
     */
    static class StrFormVisitor implements FormVisitor {

        public String getFormulaName(Object ob) {
            return (String)ob;
        }
    }

    /**
     * Used where formula entries are column detail arrays: the name is at index 2, as in the
     * ViewConfig column arrays above.
     */
    static class ArrFormVisitor implements FormVisitor {

        public String getFormulaName(Object ob) {
            return (String)((Object[])ob)[2];
        }
    }

    interface FormVisitor {
        public String getFormulaName(Object ob);
    }
    
    /**
     * Same as the four-argument overload with integTables set to false.
     */
    public static ArrayList<Long> getAllDependentViews(ArrayList<Long> objIds,long dbId,ZDBRequest request) throws Exception
    {
        return getAllDependentViews(objIds, dbId, request, false);
    }
    
    public static ArrayList<Long> getAllDependentViews(ArrayList<Long> objIds,long dbId,ZDBRequest request,boolean integTables ) throws Exception
    {
        // Returns an empty list for null or empty input. Each id adds its dependent views, and
        // then the id itself, in order; on on-premise builds the ids are sorted ascending, and
        // dashboards using any of them are appended afterwards, so the dashboards are never part
        // of that sort.
        ArrayList<Long> viewIds=new ArrayList<Long>();
        if(objIds==null || objIds.isEmpty())
        {
            return viewIds;
        }
        for(int i=0;i<objIds.size();i++)
        {
            addDependentViews(objIds.get(i),viewIds,dbId,request,integTables);
        }
        if(ZDBUtil.IS_ONPREMISE_BUILD){
        Collections.sort(viewIds);
        }
      addDashboardIds(viewIds, dbId);
        return viewIds;
    }
    /*
     * Adds the dashboards that involve any of the given views to the list.
     */
    private static void addDashboardIds(List<Long> viewIds,Long srcDBId) throws Exception
    {
        // No query is run for an empty list; each dashboard id found is appended only once, after
        // the existing entries.
        if(viewIds==null || viewIds.size()<=0)
        {
            return;
        }
        String sql = SQLQueryAPI.getSQLString("ZDBGetDashBoardIDInvolvedViewIds", new Object[][]{{"OBJIDS", viewIds}});
        ArrayList values = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(srcDBId));
        if(values!= null){
            for(int i=0;i<values.size();i++)
            {
                Long dashboardId=(Long)values.get(i);
                if(!viewIds.contains(dashboardId))
                {
                    viewIds.add(dashboardId);
                }
            }
        }
    }
    /*
     * This method will add the Dependedn Objects in to the viewIds list.
     */
    public static void addDependentViews(Long viewId,List<Long> viewIds,Long srcDBId,ZDBRequest request,boolean integTables) throws Exception
    {
        // Adds the direct child views of viewId, then recurses depth-first into each child query
        // table, and adds viewId last if it is not already there, so a view always follows its
        // children and its query tables in the list.
        addChildViewIds(viewId, viewIds, srcDBId);
        // Recurse into the query tables built on this view
        String sql = SQLQueryAPI.getSQLString("ZDBGetChildQueryTables", new Object[][]{ {"OBJID", viewId} }, true);
        ArrayList<Object[]> values = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(srcDBId));
        ArrayList<Long> qrytblIds = new ArrayList<Long>();
        if(values!= null){
            for(int i=0;i<values.size();i++)
            {
                Object[] vals=(Object[])values.get(i);
                // Index 1 of each row is the query table's object id, and it becomes the next
                // recursion root.
                Long qtObjId=(Long)vals[1];
                qrytblIds.add(qtObjId);
                addDependentViews(qtObjId,viewIds,srcDBId,request,integTables);
            }
        }

        // Duplicates are checked with contains on the list, so a view reached by several paths
        // appears only once, at its first position.
        if(!viewIds.contains(viewId)){
            viewIds.add(viewId);
        }
    }
    
    private static void addChildViewIds( Long parentViewId, List<Long> viewIds, Long srcDBId ) throws Exception
    {
        // Children come from two queries whose rows are combined; index 0 of each row is the child
        // view id, and ids already in the list are skipped.
        String sql = SQLQueryAPI.getSQLString("ZDBRelAnalysisViewIds", new Object[][]{ {"OBJID", parentViewId} });
        ArrayList<Object[]> childList = SQLQueryAPI.getAsListOfArray( sql, new RptSQLAdapter(srcDBId) );

        String sql1 = SQLQueryAPI.getSQLString("ZDBRelReportIds", new Object[][]{ {"OBJID", parentViewId} });
        ArrayList<Object[]> childList1 = SQLQueryAPI.getAsListOfArray( sql1, new RptSQLAdapter(srcDBId) );
        childList.addAll( childList1 );
        for (int j = 0; j < childList.size(); j++)
        {
            Object[] childViewInfo = childList.get(j); // childViewId
            Long childViewId = (Long)childViewInfo[0];
            if ( !viewIds.contains(childViewId) )
            {
                viewIds.add(childViewId);
            }
        }
    }

    /**
     * Builds a dependency graph with one vertex per position in srcViewIds and orders the views
     * from the graph's topological sort. Children come from ZDBCacheAPI.getRelatedChildObjIDs for
     * view type 0 and from the union of the child level sets of QueryTableDependencyListController
     * for type 6; other types add no edges. Children that are not in srcViewIds, or equal to the
     * parent, are skipped.
     */
    public static ArrayList<Long> getCustomSortList(ZDBRequest req, long templateDBId, ArrayList<Long> srcViewIds) throws Exception 
    {
        ArrayList<Long> sortedList = new ArrayList<Long>();
        HashMap<Integer, Long> hm = new HashMap<Integer, Long>();
        HashMap<Long, Integer> revHM = new HashMap<Long, Integer>();
        // revHM turns an id into its vertex index; if an id appears twice, the later index wins.
        for( int i = 0; i < srcViewIds.size(); i++ )
        {
            Long objId = (Long) srcViewIds.get(i);
            hm.put( i, objId );
            revHM.put( objId, i );
        }
        
        LOGGER.log( Level.INFO, "Views vs Index {0}", new Object[]{ revHM } );
        
        ZDBCopyReportAPI.Graph graph = new ZDBCopyReportAPI.Graph( srcViewIds.size());
        for ( Long parentId : srcViewIds )
        {
        	int parentObjPos = revHM.get( parentId );
			ArrayList<Long> childObjIds = new ArrayList<Long>();
			
			ViewConfig vc = ZDBCacheAPI.getConfig( parentId, req );
			if( vc.getViewType() == 0 )
			{
				childObjIds = (ArrayList<Long>)ZDBCacheAPI.getRelatedChildObjIDs( parentId, req );
			}
			else if( vc.getViewType() == 6 )
			{
				HashMap<Integer, HashSet<Long>> levelQtIdMapParent = new HashMap<Integer,HashSet<Long>>();
				HashMap<Integer, HashSet<Long>> levelQtIdMapChild = new HashMap<Integer,HashSet<Long>>();
				QueryTableDependencyListController.getQtLevelMap( parentId, templateDBId, levelQtIdMapParent, levelQtIdMapChild );
				
				LOGGER.log( Level.INFO, "Copy Views for Query table {0} child: {1}", new Object[]{ parentId.toString(), levelQtIdMapChild.toString() } );

				for (HashSet<Long> list : levelQtIdMapChild.values()) 
				{
					childObjIds.addAll(list);	
				}
			}
			
			LOGGER.log( Level.INFO, "Copy Views for Integ Parent Id: {0} child List: {1}", new Object[]{ parentId, childObjIds } );
			
			for ( Long childObjId : childObjIds )
            {
				if( srcViewIds.contains( childObjId ) && !childObjId.equals( parentId ))
				{
					int childObjPos = revHM.get( childObjId );
	                // Each edge runs from the child's vertex to the parent's vertex.
	                graph.addEdge( childObjPos, parentObjPos );
	                LOGGER.log( Level.INFO, "Copy Views for Integ: Edge created between {0} and {1}", new Object[]{ parentId, childObjId } );
				}
				else
					LOGGER.log( Level.INFO, "child view skipped {0}", new Object[]{ childObjId } );
            }
        }

        Stack stack = graph.topologicalSort();
		LOGGER.log(Level.INFO, "Formula: stack {0}", new Object[]{stack} ); // No I18N
		
        ArrayList<Integer> fia = new ArrayList<Integer>();
        while (!stack.empty()) 
        {
            // The stack is emptied from the top, and the list is reversed below, so the final
            // order is the stack from bottom to top.
            fia.add((Integer) stack.pop());
        }
        Collections.reverse(fia);
        
        LOGGER.log(Level.INFO, "Copy Views for Integ: Final Index List {0}", new Object[]{fia});
        
        for (Integer i : fia) 
        {
            // Vertex indexes are turned back into view ids through their positions in srcViewIds.
            sortedList.add(srcViewIds.get(i));
        }
        
        LOGGER.log(Level.INFO, "Copy Views for Integ: Log :: Sorted List : {0}", new Object[]{sortedList});
        
        return sortedList;
    }
    
    /**
     * Copies the given template views into the destination and returns the map from source view id
     * to destination view id. The views are sorted by type order and template graph model, and
     * topologically when the new sort flow is on; each one is copied with its own handler and
     * visitor, and tables also get their aggregate formulae copied at once. Afterwards, aggregate
     * formulae are copied again for every template table the visitor can map, lookup types are
     * fixed on the copied tables, and synonym flags are set for every copied object in one
     * transaction.
     */
    public static HashMap<Long,Long> copyViewsForInteg( long templateDBId, long destDBId, ArrayList<Long> srcViewIds, ZDBRequest req, ArrayList<Long> runningTableIdList, Long connDBInfoId, Object copyGObj, String folderSuffix,HashMap<String,Long> multiConnMap) throws Exception 
    { 
        if("true".equals(ZDBGlobalSettings.get("zdb.date.as.date.connector.copy.enable","false")))
        {
            // This attribute is set only when the global setting is the string "true"; the default
            // is "false".
            req.setAttribute("dateTypeChangeAllowed",true);    
        }
        
        req.setAttribute("isIntegModeOn", true);
        
        DBConfig db = ZDBCacheAPI.getDBConfig( destDBId, req );
        
        // Called before any object is copied; its return value is not used here.
        ZDBPaymentAPI.isCopyViewsAllowed( req.getZUID(), destDBId, srcViewIds, false, req, db.getCreatedByService() );
        
        HashMap<Long, Long> srcDestMap = new HashMap<Long, Long>();
        ArrayList<Long> destViewIds = new ArrayList<Long>();
        // Sorts the caller's list in place, using the template database's graph model to break
        // ties between objects.
        Collections.sort(srcViewIds, new ZDBTemplateCreator.ZDBObjectsOrderComparator(getObjsOrder(), ZDBCacheAPI.getDBConfig(Long.valueOf(templateDBId), req).getGraphModel(),req));

        // Topological sort of the views when the new sort flow is enabled
        if(ZDBGlobalSettings.isNewImplmn(req.getZUID(),"copyreports.sort.newflow")) // No Internationalization
        {
            // The loop and the log below use the new topologically sorted list; the caller's list
            // keeps the comparator order.
            srcViewIds = getCustomSortList(req,templateDBId,srcViewIds);
        }
        
        RequestLogUtil.addToAddtnlLogParams( req, "Copy Reports Details :: Template DB = " + templateDBId + ", Destination DB = " + destDBId + " View to be copied = " + srcViewIds ); // No TRANSLATION

        for (int i=0; i< srcViewIds.size(); i++) 
        {
            Long srcViewId = srcViewIds.get(i);
            ViewConfig vc = ZDBCacheAPI.getConfig( srcViewId, req );
	        Object[] viewDet =  vc.viewDet;
	        // Objects of type 8 are skipped: they are not copied, get no map entry and add no
	        // running table id.
	        if(((Integer)viewDet[8]).intValue() != 8){
                Long destViewId = null;
                boolean isTable = (((Integer) viewDet[8]).intValue() == 0);
                try
                {
                    // A new handler and visitor are made for each view, so visitor state does not
                    // carry over between views, while runningTableIdList is shared and grows
                    // across the loop.
                    ZDBCopyReportHandler handler = new CopyReportsHandlerForInteg( templateDBId, destDBId, req );
                    handler.setRunningTabIds( runningTableIdList );
                    TemplateVisitor visitor = getVisitor(req, Long.valueOf(destDBId), copyGObj, connDBInfoId, multiConnMap);
                    if(folderSuffix != null && !folderSuffix.isEmpty())
                    {
                        // For example, a folderSuffix of "North" gives the visitor the suffix "
                        // (North)".
                        visitor.setFolderSuffix(" (" + folderSuffix + ")");
                    }
                    ZDBTemplateCreator tCr = new ZDBTemplateCreator(Long.valueOf(templateDBId), Long.valueOf(destDBId), req, visitor, true,handler);
                    destViewId = tCr.copyZDBObject(srcViewId, isTable);
                    if(isTable)
                    {
                        // Destination table ids are kept for updateSubTypesInChildTbls after the
                        // loop.
                        tCr.copyAggrFormulae( srcViewId, destViewId, visitor);
                        destViewIds.add(destViewId);
                    }
                    srcDestMap.put(srcViewId, destViewId);
                }
                catch( Exception ex )
                {
                    RequestLogUtil.addToAddtnlLogParams( req, "::  Error -  Source Id : " + srcViewId + " - Dest Id  : " + destViewId + " :: " );
                    LOGGER.log(Level.INFO, "::  Error -  Source Id : {0} - Dest Id  : {1} :: ", new Object[]{srcViewId, destViewId});

                    // COPY_REPORT_FOR_INTEG_DB is rethrown for tables only; for other views it is
                    // absorbed, and execution goes on to the running-list and success-log steps
                    // below.
                    if(ex instanceof ZDBException && ((ZDBException)ex).isInstanceOf(COPY_REPORT_FOR_INTEG_DB)) 
                    {
                        if(isTable)
                        {
                            throw ex;
                        }
                    }
                    else if(multiConnMap != null && !multiConnMap.isEmpty())
                    { //In multi connector copy, a view with a duplicate name is skipped
                        // In multi-connector mode a duplicate-name error skips the view entirely;
                        // any other error in this mode is absorbed and execution continues below,
                        // while outside this mode every other error is rethrown.
                        if(ex instanceof ZDBException && ((ZDBException)ex).isInstanceOf(COPYREPORT_NAME_DUPLICATION_ERROR))
                        {
                            continue;
                        }
                    }
                    else
                    {
                        throw ex;
                    }
                }
                if(isTable || ((Integer)viewDet[8]).intValue() == 6)
                {
                    // Tables and type-6 objects add the id at viewDet[4] to the shared running
                    // list, which handlers of later views are given.
                    runningTableIdList.add((Long)viewDet[4]);
                }
                RequestLogUtil.addToAddtnlLogParams( req, "::  Success -  Source Id : " + srcViewId + " - Dest Id  : " + destViewId + " :: " );
	        }
        }

        // Lists every object in the template, and keeps each type-0 table that the visitor
        // resolves to a destination object by id and name.
        ArrayList<Object[]> viewList = ZDBMetaDataAPI.getTableAndViewForDB( Long.valueOf(templateDBId), ZDBMetaDataConstants.ZDBALL_TYPE_ARR );
        HashMap<Long,Long> srcToDestViewID = new HashMap<Long,Long>();
        TemplateVisitor visitor = getVisitor(req, Long.valueOf(destDBId), copyGObj, connDBInfoId, multiConnMap);
        for( Object[] viewInfo : viewList ) 
        {
            String dispName = (String)viewInfo[0];
            Long viewId=(Long)viewInfo[3];
            int type = ((Integer)viewInfo[4]).intValue();
            if(type == 0)
            {
                Long destObjId = visitor.getTableObjId(new TempDBIdNameHolder(viewId, dispName));
                if(destObjId != null)
                {
                    srcToDestViewID.put(viewId, destObjId);
                }
            }
        }
        
        try 
        {
            // Failures in this second aggregate-formula pass are only logged and do not stop the
            // copy.
            copyAggrFormulaeForMultiConnReports( templateDBId, destDBId, srcToDestViewID, visitor, runningTableIdList,req );
        }
        catch (Exception ex) 
        {
            LOGGER.log(Level.INFO, "Copy Aggeregate formula failed: {0}", new Object[]{ex.getMessage()});
        }
        updateSubTypesInChildTbls( destDBId, req, destViewIds);
        // The three synonym-flag updates run in one transaction over every destination id in the
        // result map.
        if (!srcDestMap.isEmpty())
        {
            final List<Long> objIdList = new ArrayList<Long>(srcDestMap.values());
            ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction() 
            {
                @Override
                public boolean executeCode(Object callBackData) throws Exception 
                {
                    String  sql = SQLQueryAPI.getSQLString( "UpdateSystemSynonymFlagForObjectsColLevel", new Object[][]{{ "OBJIDS", objIdList.toArray() }}, true );
                    SQLQueryAPI.executeUpdate( sql, null );
                    sql = SQLQueryAPI.getSQLString( "UpdateSystemSynonymFlagForObjectsTableLevel", new Object[][]{{ "OBJIDS", objIdList.toArray() }}, true );
                    SQLQueryAPI.executeUpdate( sql, null );
                    sql = SQLQueryAPI.getSQLString( "UpdateSystemSynonymFlagForObjectsAggForm", new Object[][]{{ "OBJIDS", objIdList.toArray() }}, true );
                    SQLQueryAPI.executeUpdate( sql, null );
                    return true;
                }
            };
            ZDBPackageAccessUtil.invokeInTransaction( iit, null );
        }
        return srcDestMap;
    }
    
    public static void copyAggrFormulaeForMultiConnReports(long srcDBId, long destDBId,HashMap<Long,Long> srcToDestViewID, TemplateVisitor visitor, ArrayList<Long> runningTableIds,  ZDBRequest req) throws Exception 
    {
        // One handler and one ZDBTemplateCreator are reused for every pair; entries whose source
        // is not a table are skipped.
        Iterator<Long> srcToDestItr=srcToDestViewID.keySet().iterator();
        ZDBCopyReportHandler handler = new CopyReportsHandlerForInteg(srcDBId,destDBId,req);
        ZDBTemplateCreator tCr= new ZDBTemplateCreator(Long.valueOf(srcDBId),Long.valueOf(destDBId),req,visitor,true,handler);
        while( srcToDestItr.hasNext() )
        {
            Long srcViewID = srcToDestItr.next();
            Long destViewID = srcToDestViewID.get(srcViewID);
            ViewConfig vc = ZDBCacheAPI.getConfig( srcViewID, req );
            Object[] viewDet =  vc.viewDet;
            boolean isTable = (((Integer) viewDet[8]).intValue() == 0);
            if(!isTable)
            {
                continue;
            }
            tCr.copyAggrFormulae(srcViewID, destViewID, visitor);
        }
    }

    /**
     * Passes a null connector map, so the visitor is chosen only from connDBInfoId.
     */
    public static HashMap<Long,Long> copyViewsForInteg(long templateDBId, long destDBId, ArrayList<Long> viewIds, ZDBRequest req,ArrayList<Long> runningTableId, Long connDBInfoId, Object copyGObj, String folderSuffix) throws Exception {
        return copyViewsForInteg( templateDBId, destDBId, viewIds, req, runningTableId, connDBInfoId, copyGObj, folderSuffix, null);
    }
    
    /**
     * Does nothing for an empty list. Child columns that refer to the given parent tables and have
     * a null lookup type are set to RELCOL, and the database-level config is marked modified only
     * when at least one column was updated.
     */
    public static void updateSubTypesInChildTbls(Long destDBId, ZDBRequest req, ArrayList<Long> destViewIds) throws Exception 
    {
        if(!destViewIds.isEmpty()){
            ArrayList<Long> colIds = new ArrayList<Long>();
        	String sql = SQLQueryAPI.getSQLString("ZRGetChildColsFromParentTbl", new Object[][] { { "OBJIDS", destViewIds } });
             List<Object[]> refCols = SQLQueryAPI.getAsListOfArray(sql, null);
             for (Object[] colInfo : refCols) {
                 // The column id is unboxed to long, so a null id in the result would fail at this
                 // line.
                 long colId = (Long) colInfo[0];
                 Integer lookupType = (Integer) colInfo[1];
                 
                 if (lookupType == null) {
                	 colIds.add(colId);
                 }
             }
             if(!colIds.isEmpty()) {
            	 sql = SQLQueryAPI.getSQLString("ZDBUpdateColumnLookupType", new Object[][] { { "LOOKUPINFO", ZDBUserDefinedTypeAPI.RELCOL }, { "COLIDS", colIds } });
            	 SQLQueryAPI.executeUpdate(sql, null);
            	 ZDBCacheAPI.setConfigModifiedAtDBLevel(destDBId, req);
            }
        }
    }

    public static ArrayList<String> getValidAggFormulas(ViewConfig srcVC, Long destViewId, FormulaValidationVisitor fv, ZDBRequest req) throws Exception 
    {
        ArrayList<String> aggFormulaList = new ArrayList<String>();
        ViewConfig destVC = ZDBCacheAPI.getConfig(destViewId, req);
        // Matching aggregate formula names are added to aggFormulaList; a fresh empty map and
        // false are passed for the remaining arguments.
        ZDBCopyReportAPI.checkAndAddAggFormNamesInList(srcVC, destVC, aggFormulaList, new HashMap<>(), req, false, fv);
        return aggFormulaList;
    }
    
    public static String getDepColNameForSysFormula( Object sysFormulaId, Long dbId )throws Exception
    {
        String sql = SQLQueryAPI.getSQLString("ZDBGetDepColNameForSysFormId", new Object[][]{{"FORMULAID", sysFormulaId}});
        // Returns the first value of the query as a String, or null when no row matches.
        return (String)SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(dbId));
    }
    
    public static TemplateVisitor getVisitor(ZDBRequest req, Long destDBId, Object copyGObj, Long connDBInfoId, HashMap<String, Long> multiConnmap) throws Exception
    {
        // A non-empty connector map takes precedence; otherwise a null connDBInfoId gives the
        // default visitor and any other value gives a connector-specific visitor.
        if(multiConnmap != null && !multiConnmap.isEmpty())
        {
            return new MultiConnectorVisitor(req, destDBId, multiConnmap, copyGObj);
        }
        if(connDBInfoId == null)
        {
            return new DefaultTemplateVisitor(req, destDBId);
        }
        else
        {
            return getConnVisitor(req, destDBId, connDBInfoId, copyGObj);
        }
    }

    public static TemplateVisitor getConnVisitor(ZDBRequest req, Long destDBId, Long connDBInfoId, Object copyGObj) throws Exception 
    {
        TemplateVisitor visitor = null;
        // The visitor is chosen by the connector's service name; only the CRM visitor receives
        // copyGObj, and any unmatched service gets the generic ConnectorVisitor.
        String service = ConnectorUtil.getServiceName(connDBInfoId);
        if(service.equals(ConnectorService.GAD.getService()))
        {
            visitor = new GADVisitor(req, destDBId, connDBInfoId);
        }else if(service.equals(ConnectorService.CRM.getService())){
            visitor = new CRMConnVisitor(req, destDBId, connDBInfoId, copyGObj);
        }else if(service.equals(ConnectorService.SF.getService())){
            visitor = new SFVisitor(req, destDBId, connDBInfoId);
        }
        else
        {
            visitor = new ConnectorVisitor(req, destDBId, connDBInfoId);
        }
        return visitor;
    }
    
    public static LinkedHashMap<String,Long> copyRepetitiveViewsForInteg( long templateDBId, long destDBId, ZDBRequest req, Long srcViewId, ArrayList<String> viewInfo, String folderSuffix)throws Exception
    {

        // Copies the same source table once for each name in viewInfo and renames each copy to
        // that name. If the name is taken, the copy gets the next numbered name from
        // getNextViewName. The returned LinkedHashMap keeps the order of viewInfo and is keyed by
        // the final names.
        LinkedHashMap<String,Long> hm = new LinkedHashMap<String,Long>();
        ZDBCopyReportHandler handler = new CopyReportsHandlerForInteg( templateDBId, destDBId, req );
        TemplateVisitor visitor = new DefaultTemplateVisitor(req, Long.valueOf(destDBId));
        // Uses the same " (suffix)" form as copyViewsForInteg.
        if(folderSuffix != null && !folderSuffix.isEmpty())
        {
            visitor.setFolderSuffix(" (" + folderSuffix + ")");
        }
        // One visitor and one creator are shared by all copies in this call.
        ZDBTemplateCreator tCr = new ZDBTemplateCreator(Long.valueOf(templateDBId), Long.valueOf(destDBId), req, visitor, true,handler);
        for( String viewName : viewInfo )
        {
            Long destViewId = null;
            // isTable is always true here, so the COPY_REPORT_FOR_INTEG_DB branch below also
            // rethrows, and every error ends the method.
            boolean isTable = true;
            try{
                destViewId = tCr.copyZDBObject(srcViewId, isTable);
                try
                {
                    MetaDataAction.renameObject(destViewId, viewName, null , Long.valueOf(System.currentTimeMillis()), req, false );	
                }
                catch(ZDBException ex)
                {
                    if(ex.isInstanceOf( DBOBJECT_NAME_DUPLICATED ))
                    {
                        // The second rename uses the numbered name, and any error it raises is
                        // propagated.
                        viewName = ZDBCopyReportUtil.getNextViewName(viewName, destDBId, req);
                        MetaDataAction.renameObject(destViewId, viewName, null , Long.valueOf(System.currentTimeMillis()), req, false );	
                    }
                    else
                    {
                        throw ex;
                    }
                }
            }
            catch( Exception ex )
            {
                RequestLogUtil.addToAddtnlLogParams( req, "::  Error -  Source Id : " + srcViewId + " - Dest Id  : " + destViewId + " :: " );
                if(ex instanceof ZDBException && ((ZDBException)ex).isInstanceOf(COPY_REPORT_FOR_INTEG_DB)) 
                {
                    if(isTable)
                    {
                        throw ex;
                    }
                }
                else
                {
                    throw ex;
                }
            }
            RequestLogUtil.addToAddtnlLogParams( req, "::  Success -  Source Id : " + srcViewId + " - Dest Id  : " + destViewId + " :: " );
            hm.put(viewName, destViewId);
        }
    return hm;
    }

   public static HashMap<Long, Long> copyMultiConnReports(long templateDBID, long destDBId, HashMap<Long,Long> srcTableToDestTablObjIds, ArrayList<Long> srcViewsToCopy, ZDBRequest req, ArrayList<Long> runningTableIDs, String folderSuffix, HashMap<String,Long> connectorsInstalled, Object copyGObj)    throws Exception
   {
            // The visitor is built from connectorsInstalled only; a null or empty map gives the
            // default visitor.
            TemplateVisitor visitor =  getVisitor(req, Long.valueOf(destDBId), copyGObj, null ,connectorsInstalled);
            if(folderSuffix != null && !folderSuffix.isEmpty())
            {
                visitor.setFolderSuffix(" (" + folderSuffix + ")");
            }
            // Aggregate formulae are copied first for the tables already mapped by the caller; the
            // views are then copied by copyViewsForInteg in multi-connector mode, which builds its
            // own visitors and returns the source-to-destination view map.
            copyAggrFormulaeForMultiConnReports(templateDBID, destDBId, srcTableToDestTablObjIds, visitor, runningTableIDs, req);
            return copyViewsForInteg( templateDBID, destDBId, srcViewsToCopy, req, runningTableIDs, null, copyGObj, folderSuffix,connectorsInstalled);
   
    }

}
