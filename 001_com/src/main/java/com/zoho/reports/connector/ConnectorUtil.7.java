package com.zoho.reports.connector;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.autogenviews.ZDBAutoGenUtil;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.dashboard.ZDBDashboardUtils;
import com.adventnet.zoho.db.dashboard.widget.WidgetUtils;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ZDBImportUtil;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.DesignViewController;
import com.adventnet.zoho.db.metadata.MetaDataAction;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.resource.ZRResource;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBTimeZoneUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.crm.CRMUtil;
import com.zoho.reports.framework.conversion.EscapeUtil;
import com.zoho.reports.framework.query.DDLApi;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.framework.template.ZDBCopyReportUtil;
import com.zoho.reports.integ.RptSQLAdapter;
import java.io.File;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class ConnectorUtil implements ConnectorConstants, ZDBIntegConstants, SQLQueryColConstants, ConnectorAddOnNames, IntegDefaultsConstants{

    private static final Logger LOGGER = Logger.getLogger(ConnectorUtil.class.getName());

    public static class DeleteInfo{

        Long id;
        String type;
        public String name;
        public String parentViewName = "";
        public TreeMap<String,String> depViews = new TreeMap();
        public List<DeleteView> deleteViews = new ArrayList<>();

        public static class DeleteView{

            public DeleteView(long id,String name,String type){
                setId(id);
                setName(name);
                setType(type);
            }

            private Long id;
            private String type;
            private String name;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public DeleteInfo(Long id, String type, String name){
            this.id = id;
            this.type = type;
            this.name = name;
        }

        public DeleteInfo(Long id, String type, String name,String parentViewName){
            this(id,type,name);
            this.parentViewName = parentViewName;
        }

        public DeleteInfo(Long id, String type, String name,TreeMap<String,String> depViews){
            this(id,type,name);
            this.depViews = depViews;
        }

        public DeleteInfo(Long id, String type, String name,TreeMap<String,String> depViews,String parentViewName){
            this(id,type,name,depViews);
            this.parentViewName = parentViewName;
        }

        public Long getId(){
            return id;
        }

        public String getType(){
            return type;
        }

        public String getName(){
            return name;
        }

        public String getParentViewName(){
            return parentViewName;
        }

        public void addDeleteView(long id,String name,String type){
            DeleteView deleteView = new DeleteView(id,name,type);
            deleteViews.add(deleteView);
        }

    }

    public static class ConnDetsHolder{

        int connectorId;
        String service;
        Long dbId;
        public Long connDBInfoId;
        public List<Long> viewsList = null;

        public ConnDetsHolder(String service, Long dbId, Long connDBInfoId, List<Long> viewsList){
            this.service = service;
            this.dbId = dbId;
            this.connDBInfoId = connDBInfoId;
            this.viewsList = viewsList;
        }

        /**
         * Equality and hash use only connDBInfoId, so holders with the same id collapse into one
         * entry in a set or map key, whatever their other fields.
         */
        @Override
        public boolean equals(Object obj){
            return ((ConnDetsHolder) obj).connDBInfoId.equals(connDBInfoId);
        }

        @Override
        public int hashCode(){
            return connDBInfoId.hashCode();
        }
    }

    public static ArrayList<DeleteInfo> getToDeleteObjects(ZDBRequest req,ViewConfig vc,ArrayList<Long> columnIds,boolean detailViewNameNeeded) throws Exception{
        ArrayList<DeleteInfo> delViews = new ArrayList();
        for(long columnId : columnIds) {
            // Keyed by display name, so dependents sharing a name collapse into one entry, and the
            // output is sorted by name.
            TreeMap<String, String> hm = new TreeMap<>();
            HashMap<String, ArrayList> refMap = new HashMap<>();
            ArrayList<Long> trashedColIds = new ArrayList<>();
            Set trashVirtualColIdsSet = new HashSet();
            ArrayList<Long> delDependViewList = new ArrayList<>();
            HashMap<Long, Row> colRowMap = new HashMap<>();
            HashMap<Long, ArrayList> tableNameVsTrashedColsMap = new HashMap<>();
            DesignViewController.checkReferences(columnId, req, refMap, true);
            trashedColIds.add(columnId);

            DesignViewController.addDepColsAndViewsInList(refMap, trashedColIds, trashVirtualColIdsSet, delDependViewList, colRowMap, tableNameVsTrashedColsMap, req, true );
            ArrayList<Object[]> objDet = refMap.get("VIEW");

            ArrayList<Object[]> qtList = refMap.get("QUERY_TABLE_COL");
            // Query-table column references are appended into the VIEW list so the loop below
            // handles both. This changes the list held in refMap.
            objDet.addAll(qtList);
            ArrayList<Object[]> forColDet = refMap.get("FORMULA");

            for (Object[] forDets : forColDet) {
                String name = (String) forDets[2];
                String type = I18NAPI.get(req).f("zrpt.conn.formula.column");
                hm.put(name, type);
            }


            for (Object[] viewDet : objDet) {
                Long objId = (Long) viewDet[1];
                ViewConfig $vc = ZDBCacheAPI.getConfig(objId, req);
                String name = $vc.getDisplayName();
                int t = $vc.getViewType();
                if (t == 8) {
                    Long[] widget = {objId};
                    boolean isNewDashboardEnabled = ZDBDashboardUtils.isNewDashboardPropEnabled($vc.getDBID(), req);
                    ArrayList<Object[]> widgetList = WidgetUtils.getDependencyList(widget, isNewDashboardEnabled);
                    // Objects of view type 8 with an empty dependency list are left out of the
                    // dependents.
                    if (widgetList.isEmpty()) {
                        continue;
                    }
                    for (int i = 0; i < widgetList.size(); i++) {
                        Object[] dashInfo = widgetList.get(i);
                        String errorMsg = I18NAPI.get(req).f("zrpt.conn.delete.widget",EscapeUtil.escSplCharsAsHTML(dashInfo[1]));
                        name = errorMsg;
                    }
                }
                String type = (String) viewDet[2];
                hm.put(name, type);
            }

            // A column gets a DeleteInfo only when something depends on it; columns with no
            // dependents are omitted.
            if (!hm.isEmpty()) {
                Object[] colDetails = (Object[]) vc.getColDetails().get(columnId);
                DeleteInfo del ;
                // With the flag on, the view name is folded into the name text, e.g. "'Amount' <in
                // view> 'Sales'". Otherwise it goes to parentViewName and is reported separately.
                if (detailViewNameNeeded){
                    del = new DeleteInfo(columnId, I18NAPI.get(req).f("zrpt.common.column"), "'" + (String) colDetails[3] + "' "+ I18NAPI.g(req, "zrpt.conn.in.view") + " '" + vc.getDisplayName() + "'", hm);
                }
                else {
                    del = new DeleteInfo(columnId, I18NAPI.g(req, "zrpt.common.column"), (String) colDetails[3], hm, vc.getDisplayName());
                }
                delViews.add(del);
            }
        }
        return delViews;
    }

    public static ArrayList<DeleteInfo> getDeleteObjects(ZDBRequest request,long dbId,ArrayList<Long> tableIds)throws Exception{
        ArrayList<DeleteInfo> delViews = new ArrayList();
        for(long tableId : tableIds) {
            ArrayList<Long> temp = new ArrayList<>();
            temp.add(tableId);
            ViewConfig $vc = ZDBCacheAPI.getConfig(tableId, request);
            ArrayList<Long> list = ZDBCopyReportUtil.getAllDependentViews(temp, dbId, request);
            TreeMap<String,String> hm = new TreeMap<>();
            for(long id:list){
                ViewConfig vc = ZDBCacheAPI.getConfig(id,request);

                int t = vc.getViewType();
                String type = ZDBMetaDataConstants.TYPES[t];
                String name = vc.getDisplayName();
                if (t == 8) {
                    Long[] widget = {id};
                    boolean isNewDashboardEnabled = ZDBDashboardUtils.isNewDashboardPropEnabled(vc.getDBID(), request);
                    ArrayList<Object[]> widgetList = WidgetUtils.getDependencyList(widget, isNewDashboardEnabled);
                    if (widgetList.isEmpty()) {
                        continue;
                    }
                    for (int i = 0; i < widgetList.size(); i++) {
                        Object[] dashInfo = widgetList.get(i);
                        String errorMsg = I18NAPI.get(request).f("zrpt.conn.delete.widget", EscapeUtil.escSplCharsAsHTML(dashInfo[1]));
                        name = errorMsg;
                    }
                }
                // The table itself is kept out of its own dependents, in case the dependent list
                // includes it.
                if(id != tableId){
                    hm.put(name,type);
                }
            }
            // Tables with no dependents produce no entry.
            if(!hm.isEmpty()){
                DeleteInfo delInfo = new DeleteInfo(tableId,"Table",$vc.getDisplayName(),hm);
                delViews.add(delInfo);
            }

        }
        return delViews;
    }

    public static JSONArray processDelInfo(ArrayList<DeleteInfo> delInfo) throws JSONException{
        JSONArray data = new JSONArray();
        for(DeleteInfo del:delInfo){
            JSONObject obj = new JSONObject();
            obj.put("type",del.type);
            obj.put("name",del.name);
            // parent_view_name and has_parent are written only for a non-empty parent name, so
            // consumers must treat a missing has_parent as false.
            if(del.parentViewName != null && !del.parentViewName.equals("")) {
                obj.put("parent_view_name",del.parentViewName);
                obj.put("has_parent",true);
            }
            JSONArray list = new JSONArray();
            for(Map.Entry<String,String> entry : del.depViews.entrySet()){
                JSONObject objj = new JSONObject();
                objj.put("name",entry.getKey());
                objj.put("type",entry.getValue());
                list.put(objj);
            }
            obj.put("objects",list);
            data.put(obj);
        }
        return data;
    }

    public static void modifyColumnName(ZDBRequest req, Long objId, Long columnId, String columnName) throws Exception{
        StringBuilder modColXml = new StringBuilder();
        // The column name is XML-escaped because it is placed inside an attribute value.
        modColXml.append("<T FIELDID=\"").append(columnId).append("\" FIELDNAME=\"").append(EscapeUtil.escSplCharsAsXML(columnName)).append("\" ___oper=\"").append(2).append("\" />");
        RequestLogUtil.addToAddtnlLogParams(req, "###Modified Columns XML for " + objId + " :" + modColXml.toString() + "###");
        InputSource source = new InputSource( new StringReader("<data>" + modColXml.toString() +"</data>"));
        Document doc = ZDBGeneralUtil.parseXMLFromRequest(source, "placeOfCall", req);
        // The current millis is passed as the modification timestamp.
        DesignViewController.modifyTable(req, null, Long.valueOf(System.currentTimeMillis()), objId.longValue(), doc, true ,true);
    }

    ////////////////////////////////   DELETE ROWS   ////////////////////////////////

    public static void deleteRowsFromTable(String colDispName,List<String>ids,ZDBRequest req,ViewConfig vc) throws Exception {
        long dbId = (Long)vc.viewDet[6];
        String qry = SQLQueryAPI.getSQLString("ZDBConnDetsDeleteQryUsingIds",new Object[][]{{"TABLENAME",(String)vc.viewDet[0]},{"COLUMNNAME",(String)CRMUtil.getZDBColumnDet(colDispName,vc.viewCols,1)},{"IDS",ids}});
        long updatedRowCount = SQLQueryAPI.executeUpdate(qry, null);
        LOGGER.log(Level.INFO , dbId + " Deleted Ids : "+ids+"$$ Rows Count for objId : "+vc.viewId+" , rowcount : "+updatedRowCount);
        RequestLogUtil.addToAddtnlLogParams(req,dbId + " Deleted Ids : "+ids+"$$ Rows Count for objId : "+vc.viewId+" , rowcount : "+updatedRowCount);
        // Negative delta, so the stored row count drops by the number of rows the delete reported.
        ZRResource.updateTableRowCount(Long.valueOf(updatedRowCount * -1), Long.valueOf(dbId), vc.getTableId(), req , true );

    }

    public static ArrayList<String> getDisplayNamesOfObjects(long dbId) throws Exception{
        String viewNameSqlString = SQLQueryAPI.getSQLString("ZDBViewNameFetch", new Object[][] { { "DBID",dbId } });
        // Returns column 1 of the view-name query for the database, with original case kept.
        return  SQLQueryAPI.getAsList(viewNameSqlString, 1, null);
    }


    public static void renameDBObjects(ZDBRequest req, long dbId, HashMap<Long, String[]> hm) throws Exception{
        if (hm.isEmpty()) {
            return;
        }

        ArrayList<String> existingViewNames = getDisplayNamesOfObjects(dbId);
        // The original-case copy is what getProperName sees, while the lowercased list below makes
        // the clash check case-insensitive.
        ArrayList<String> existingOrigViewNames = new ArrayList<String>(existingViewNames);
        for( int i=0;i< existingViewNames.size();i++) {
            existingViewNames.set(i, existingViewNames.get(i).toLowerCase());
        }

        for (Map.Entry<Long,String[]> entry : hm.entrySet()) {
            Long objId = entry.getKey();
            String[] arr = entry.getValue();
            String dispName = arr[0];
            String name = arr[1];
            String name_LC = name.toLowerCase();
            String quote = name + "(";
            quote = Pattern.quote(quote);
            // skip when the display name already starts with the new name followed by "("
            if("".equals(dispName.split(quote)[0]) && dispName.split(quote).length == 2) {
                continue;
            }
            if(existingViewNames.contains(name_LC)) {
                name = ZDBAutoGenUtil.getProperName(name, existingOrigViewNames);
            }
            // Each assigned name goes into both lists, so later entries in the same map cannot be
            // given a name already used earlier in this call.
            existingViewNames.add(name.toLowerCase());
            existingOrigViewNames.add(name);
            MetaDataAction.renameObject(objId,name,null, Long.valueOf(System.currentTimeMillis()),req,false);

        }
    }
    public static String getDisplayTimeZone(String timeZone){
        // A null zone falls back to GMT. Java's TimeZone also maps unknown ids to GMT.
        if(timeZone == null){
            timeZone = "GMT";
        }
        TimeZone sch_tz = TimeZone.getTimeZone(timeZone);
        // false selects the standard-time name, so the short name does not change with daylight
        // saving.
        return sch_tz.getDisplayName(false, TimeZone.SHORT);
    }

    public static JSONObject getSchTimezones(ZDBRequest req) throws Exception{
        JSONObject timezoneInfo = new JSONObject();
        // A user without a stored time zone gets GMT.
        String userTimeZone = ZDBZIDUtil.getUserTimeZone(req.getEmailId()) != null ? ZDBZIDUtil.getUserTimeZone(req.getEmailId()) : "GMT";
        timezoneInfo.put("user_timezone",getTimeZoneObject(userTimeZone));
        timezoneInfo.put("timezones",ZDBTimeZoneUtil.CONN_TIMEZONE_DETS);
        return timezoneInfo;
    }

    public static JSONObject getTimeZoneObject(String timeZoneKey) throws Exception{
        JSONObject timeZoneObject = new JSONObject();
        timeZoneObject.put("key",timeZoneKey);
        timeZoneObject.put("timeZoneValue",ZDBTimeZoneUtil.TIMEZONE_MAP.get(timeZoneKey));
        timeZoneObject.put("displayTimeZone",getDisplayTimeZone(timeZoneKey));
        return timeZoneObject;
    }

    public static String getDateTimeStrWithTimeZone(Date date,String timeZone){
        if(timeZone == null){
            timeZone = "GMT";
        }
        // This pattern must stay identical to the one in getMillisFromDateStr, or strings produced
        // here will not parse back.
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM, yyyy hh:mm:ss a z");
        formatter.setTimeZone(TimeZone.getTimeZone(timeZone));
        String startDateTime = formatter.format(date);
        return startDateTime;
    }

    public static Long getMillisFromDateStr(ZDBRequest req,String dateStr) throws Exception{
        // The localized "not applicable" text yields null instead of a parse error.
        if(dateStr.equals(I18NAPI.getValForRequest(req,"zrpt.importutil.sch.notapplicable"))){
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM, yyyy hh:mm:ss a z");
        // The trailing "z" in the string supplies the zone, so the result does not depend on the
        // server's default zone. Month names are read in the default locale.
        Date date = sdf.parse(dateStr);
        return date.getTime();
    }

    public static int deleteRecords(File csvFile, long dbId, long objId, String pkCol, String deletedIdType, ZDBRequest req, ArrayList<String> colNames, String tempColName, int linesToIgnore, boolean isMultiColPresentInCsv) throws Exception {
        // Object id plus current millis keeps temp table names apart across objects and across
        // successive calls.
        String tempTableName = "temp_conn_"+objId+"_"+System.currentTimeMillis();

        String sql="CREATE TABLE "+tempTableName+"("+tempColName+"  "+deletedIdType+")";

        if(!ZDBGeneralUtil.isPGBuild() && ZDBGlobalSettings.isNewImplmn(req.getZUID(), "conn.dtable.index.users"))
        {
            // Drops the closing ")" so a backtick-quoted KEY clause can be added inside the column
            // list. This is only done on non-PG builds with the setting on.
            sql = sql.substring(0, sql.length() - 1);
            sql = sql + " , KEY `" + tempColName + "_index` (`" + tempColName + "`))";
        }
        // With several CSV columns the statement is rebuilt from scratch, so the index clause
        // above is dropped, and every column gets the same type. For example, [a, b] with BIGINT
        // gives "CREATE TABLE temp_conn_5_<millis> (a BIGINT,b BIGINT)".
        if(isMultiColPresentInCsv && colNames != null && colNames.size() > 1){
            String coldefn = tempTableName + " (";
            for(String col : colNames){
                coldefn = coldefn + col + " " + deletedIdType + ",";
            }
            coldefn = coldefn.substring(0,coldefn.length() - 1);
            coldefn = coldefn + ")";
            sql = "CREATE TABLE " + coldefn;
        }

        // The temp table is created in a new transaction, with any existing one suspended.
        DDLApi.createTempTransactionTable(tempTableName,sql,true,new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));

        ZDBImportUtil.loadDataToDB(csvFile.getAbsolutePath(), tempTableName,linesToIgnore,colNames,false,false);
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
        String qry = SQLQueryAPI.getSQLString("ZDBDeleteRecordQry",new Object[][]{{"TABLENAME",(String) vc.viewDet[0]},{"COLUMNNAME",(String) ConnectorUtil.getZDBColumnDet(pkCol,vc.viewCols,1)},{"TEMPTABLENAME",tempTableName},{"TEMPCOLNAME",tempColName}},true);
        // Returns the number of rows the delete statement reported, which may be fewer than the
        // ids loaded if some were not present.
        int updatedRowCount = SQLQueryAPI.executeUpdate(qry, null);
        Long tableId = ZDBCacheAPI.getConfig(objId, req).getTableId();
        ZRResource.updateTableRowCount(Long.valueOf(updatedRowCount * -1L), Long.valueOf(dbId), tableId, req, true);
        LOGGER.log(Level.INFO,"Deleted Rows** ::: DBID={0} OBJID={1} PKCol={2} RowCount={3}", new Object[]{dbId, objId, pkCol, updatedRowCount});
        return updatedRowCount;
    }

    /**
     * Single-column variant: the temp table has one column, tempColName, typed by deletedIdType.
     */
    public static int deleteRecords(File csvFile,long dbId,long objId,String pkCol,long deletedIdType,ZDBRequest req,String tempColName,int linesToIgnore) throws Exception{
        String tempTableName = "temp_conn_"+objId+"_"+System.currentTimeMillis();
        ArrayList<String> colNames = new ArrayList<>();
        Collection<Object[]> colDets = new ArrayList<>();
        colNames.add(tempColName);
        colDets.add(new Object[]{tempColName,deletedIdType});
        createAndLoadToTempTable(tempTableName,csvFile,colDets,req,colNames,linesToIgnore,objId);
        return deleteRecordsWithLoadedTempTable(dbId, objId, req, tempColName, tempTableName, pkCol);
    }
    
    /**
     * The temp table must already exist and be loaded; ids in it are matched against the pkCol
     * column of the view's table.
     */
    public static int deleteRecordsWithLoadedTempTable(long dbId, long objId, ZDBRequest req, String tempColName, String tempTableName, String pkCol) throws Exception {
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
        String qry = SQLQueryAPI.getSQLString("ZDBDeleteRecordQry",new Object[][]{{"TABLENAME",(String) vc.viewDet[0]},{"COLUMNNAME",(String) ConnectorUtil.getZDBColumnDet(pkCol,vc.viewCols,1)},{"TEMPTABLENAME",tempTableName},{"TEMPCOLNAME",tempColName}},true);
        LOGGER.log(Level.INFO,"Constructed Delete Query{0}",new Object[]{qry});
        if (ZDBUtil.IS_ONPREMISE_BUILD){
            // The whole query is lowercased here, table and column names included, not just
            // keywords.
            qry = qry.toLowerCase();
            LOGGER.log(Level.INFO,"deleteRecordsWithLoadedTempTable - ConstructedZAOP Delete Query{0}",new Object[]{qry});
        }
        int updatedRowCount = SQLQueryAPI.executeUpdate(qry, null);
        Long tableId = vc.getTableId();
        // The stored row count is reduced by the number of rows actually deleted, passed as a
        // negative delta.
        ZRResource.updateTableRowCount(Long.valueOf(updatedRowCount * -1l), Long.valueOf(dbId), tableId, req, true);
        LOGGER.log(Level.INFO,"Deleted Rows ::: DBID="+dbId+" OBJID="+objId+" PKCol="+pkCol+" RowCount="+updatedRowCount);
        return updatedRowCount;
    }
}
