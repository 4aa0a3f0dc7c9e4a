/*
 * Picks the columnar-store adapter and the sync type for a query, starting from a database id plus
 * either one object id, a list of dependent object ids, or neither. The constructors store the ids
 * and a type code, may reset the type to -1 depending on the "coldb.involved.tables.alone.sync"
 * setting, and look up the database owner's zuId. isVWUser, setDummyRequest or initColDBDetails
 * fill vwDetails, and isVWUser also puts a fresh request log object on the request, which
 * getVWAdapter and resetColDBReqLogObj then read and fill. getVWAdapter and setType use the
 * request's graph model to turn object ids into table and query-table ids and to settle the final
 * type, while refreshIfQueryTable uses that type to refresh MySQL query tables. Subclasses supply
 * fetchData.
 */
package com.zoho.reports.columnardb;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.payments.ZDBPaymentCache;
import com.adventnet.zoho.za.AnalysisConfigUtil;
import com.adventnet.zoho.za.rel.ZRRelationshipModel;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;
import com.zoho.reports.framework.query.Adapter;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.pregen.PregenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class QueryDataFetcher
{
    /**
     * Stays -1 until initzuId finds the owner, and keeps -1 if that lookup throws.
     */
    private long zuId = -1L;
    private long dbId;
    private long objId;
    private long tableId;
    /**
     * Filled from index 3 of a table's details by the lookups below; refreshIfQueryTable treats -1
     * as "no single query table" and falls back to dependentList for type 6.
     */
    private long qtId = -1L;
    /**
     * Beyond the codes listed below, 8 is the all-query-tables case and -1 means the type is not
     * settled yet and is worked out later by setType or getVWAdapter.
     */
    private int type;
    private boolean oldData;
    private boolean validateQueryAndThrowException = false;
    private boolean isDataCacheQuery = false;
    ZDBRequest req;
    /**
     * Object ids of the query tables involved; when non-null, getVWAdapter takes the query-table
     * sync paths instead of the table or database paths.
     */
    List<Long> dependentList;
    //1 - TABLE, 2 - QUERYTABLE(RELATIONAL), 3 - QUERY TABLE (INDIVIDUAL), 4 - ALL TABS, 5- FUSIONCHARTS QUERY, 6 - Through Relationship Qry(Syncs all related query tables), 7 - ALL AFFECTED TABS (AutoSync)
    Object[] vwDetails = null;
    private static Logger logger = Logger.getLogger(QueryDataFetcher.class.getName());

    public QueryDataFetcher(long dbId, long objId, int type, ZDBRequest req, boolean validateQueryAndThrowException)
    {
        this.dbId = dbId;
        this.type = type;
        this.objId = objId;
        this.validateQueryAndThrowException = validateQueryAndThrowException;
        this.req = req;
        // With that setting off, types 8 and 3 are cleared to -1 so the type is worked out again
        // from the graph model instead of being taken as given.
        if ((this.type == 8 || this.type == 3) && (ZDBGlobalSettings.get("coldb.involved.tables.alone.sync", "true").equalsIgnoreCase("false")))
        {
            this.type = -1;
        }
        // Runs last because the owner lookup needs dbId and req.
        initzuId();
    }

    public QueryDataFetcher(long dbId, long objId, int type, ZDBRequest req)
    {
        this(dbId, objId, type, req, false);
    }
    public QueryDataFetcher(long dbId, List<Long> objIds, int type, ZDBRequest req)
    {
        this(dbId, objIds, type, req, false);
    }

    /**
     * This list form keeps the type unchanged and leaves objId at 0, so isDBSync reports true for
     * it.
     */
    public QueryDataFetcher(long dbId, List<Long> objIds, int type, ZDBRequest req, boolean validateQueryAndThrowException)
    {
        this.dbId = dbId;
        this.type = type;
        this.dependentList = objIds;
        this.validateQueryAndThrowException = validateQueryAndThrowException;
        this.req = req;
        initzuId();
    }
    public QueryDataFetcher(long dbId, long objId, List<Long> objIds, int type, ZDBRequest req)
    {
        this(dbId, objId, objIds, type, req, false);
    }

    public QueryDataFetcher(long dbId, long objId, List<Long> objIds, int type, ZDBRequest req, boolean isDataCacheQuery)
    {
        this(dbId,objId,objIds,type,req,isDataCacheQuery,false);
    }

    public QueryDataFetcher(long dbId, long objId, List<Long> objIds, int type, ZDBRequest req, boolean isDataCacheQuery, boolean validateQueryAndThrowException)
    {
        this.dbId = dbId;
        this.objId = objId;
        this.dependentList = objIds;
        this.validateQueryAndThrowException = validateQueryAndThrowException;
        this.isDataCacheQuery = isDataCacheQuery;
        this.type = type;
        // The type and list survive only when the type is 8, the setting is on and the list is
        // non-empty; for example type 3 with list [5] becomes type -1 with no list, while type 8
        // with [5] and the setting "true" is kept.
        if ((this.type != 8) || (this.type == 8 && (ZDBGlobalSettings.get("coldb.involved.tables.alone.sync", "true").equalsIgnoreCase("false") || (this.dependentList == null || this.dependentList.isEmpty()))))
        {
            this.type = -1;
            this.dependentList = null;
        }
        this.req=req;
        initzuId();
    }

    /**
     * Leaves objId at 0 and type at 0, so the fetcher counts as a database-wide sync.
     */
    public QueryDataFetcher(long dbId, ZDBRequest req)
    {
        this.dbId = dbId;
        this.req=req;
        initzuId();
    }

    public long getdbId(){
        return dbId;
    }

    public boolean isValidateQueryAndThrowExceptionEnabled(){
        return this.validateQueryAndThrowException;
    }


    void initColDBReqLogObj()
    {
        // The value read here is replaced on the next line, so each call puts a new log object on
        // the request.
        ColDBRequestLog colDBReqLogObj = (ColDBRequestLog)req.getAttribute("__COLDBREQLOGOBJ");
        colDBReqLogObj=new ColDBRequestLog();
        req.setAttribute("__COLDBREQLOGOBJ",colDBReqLogObj);
        Long ZDBReqId = (Long)req.getAttribute("___ZDB_REQUEST_ID");
        if(ZDBReqId != null)
        {
            // Carries the request id into the log so the log can be tied to its request; -1 marks
            // that none was set.
            colDBReqLogObj.setZDBReqId(ZDBReqId);
        }
        else
        {
            colDBReqLogObj.setZDBReqId(-1L);
        }
    }

    private void initzuId()
    {
        try
        {
            this.zuId = ZDBSecurityAPI.getDBOwnerZUID(this.dbId,this.req);
        }
        catch(Exception e)
        {
            logger.log(Level.SEVERE, "Stack Trace : ", e);
        }
    }

    public long getzuId()
    {
        return zuId;
    }

    public Adapter getMySQLDefaultAdapter()
    {
        return new RptSQLAdapter(dbId);
    }

    public boolean isDataCacheQuery()
    {
        return this.isDataCacheQuery;
    }


    public int getType(){
        return type;
    }


    /**
     * A missing request is replaced by an internal system-scheduler request for the owner's zuId.
     * Any exception is logged and turns into false, and the log object and vwDetails are set only
     * on the true path.
     */
    public boolean isVWUser() throws Exception
    {
        try {
            if(this.req == null){
                this.req = new ZDBRequestInternalThreadImpl("System Schedule","system.scheduler@mail.example",null, zuId);
            }

            boolean isVWUser = ColDBAdminUtil.isVWUser(zuId, dbId, req);
            if(!isVWUser)
            {
                return false;
            }
            vwDetails =  (Object[])this.req.getAttribute("VW_DETAILS");
            initColDBReqLogObj();
            return true;
        } catch (Exception e) {
            logger.log(Level.SEVERE,"Stack Trace : ", e);
        }
        return false;
    }

    public void setDummyRequest() throws Exception
    {
        // Looks up the owner without the instance request, and this local zuId hides the field.
        long zuId = ZDBSecurityAPI.getDBOwnerZUID(dbId,null);
        if(this.req == null){
            this.req = new ZDBRequestInternalThreadImpl("System Schedule","system.scheduler@mail.example",null, zuId);
        }
        if (this.vwDetails == null) {
            this.vwDetails = ZDBPaymentCache.getVWUserDetails(zuId,req);
        }
        // If element 0 of the cached user details is false, the database-level details replace
        // them.
        if(!(Boolean)this.vwDetails[0]){
            this.vwDetails = ColDBAdminUtil.getVWDetails(dbId, req);
        }
    }

    public Adapter getVWAdapter() throws Exception
    {
        boolean iskillable = true;
        return getVWAdapter(iskillable);
    }

    /**
     * Fills the request log, picks a timeout, then chooses a query-table, table or database
     * adapter. It relies on a log object already stored on the request, as isVWUser leaves it. The
     * table and query-table ids and the final type are worked out along the way and stay on the
     * fetcher.
     */
    public Adapter getVWAdapter(boolean isKillable) throws Exception
    {
        ColDBRequestLog colDBReqLogObj = (ColDBRequestLog)req.getAttribute("__COLDBREQLOGOBJ");
        Adapter adpt = null;
        boolean isPregenSyncReq = PregenUtil.isPregenSyncRequest(req);

        colDBReqLogObj.setDbId(dbId);
        colDBReqLogObj.setObjId(objId+"");
        colDBReqLogObj.setSyncType(type);
        colDBReqLogObj.setZuId(zuId);
        colDBReqLogObj.setPregenReq(isPregenSyncReq);

        ZRGraphModel obj = (ZRGraphModel) ZDBCacheAPI.getDBConfig(dbId,req).getGraphModel();
        boolean isEmailScheduler=req.getAttribute("__ISCOLDBEMAILSCHEDULER") !=null;
        Integer responseTimeOut = ColDBAdminUtil.getResponseTimeOut(isEmailScheduler);
        // Pregen requests get their own timeout, except that the email-scheduler timeout wins when
        // both apply.
        responseTimeOut = (!isEmailScheduler && isPregenSyncReq)? ColDBAdminUtil.getPregenResponseTimeOut():responseTimeOut;//If the request is pregen request then timeout is differently handled

        if((ZDBGlobalSettings.get("coldb.involved.tables.alone.sync", "true").equalsIgnoreCase("true")) && (this.type == 8 || this.type == 3))//Query - QUERYTABLEALL || Table - TABLESYNCALL
        {
            if(this.dependentList != null)//Query Sync
            {
                // A single dependent goes through setSyncType, which also fills tableId and qtId;
                // several dependents are resolved together through their table ids.
                if(dependentList.size() == 1)
                {
                    long depTableObjId = dependentList.get(0);
                    setSyncType(depTableObjId,obj);
                }else{
                    // Since the setting is on here, getSyncType skips its relationship check and
                    // returns 4 if any listed table has a non-zero view type, otherwise 8.
                    this.type=getSyncType(obj,ColDBAdminUtil.getTableListFromObjIdList(dbId,dependentList,req),8);
                }
                colDBReqLogObj.setSyncType(type);
                adpt = ColDBAdminUtil.getVWAdapterForQTSync(this.dbId,this.dependentList,this.type,this.vwDetails,isKillable,colDBReqLogObj,this.req,responseTimeOut);
            }
            else//Table Sync or Fusioncharts Sync
            {
                setSyncType(this.objId,obj);
                colDBReqLogObj.setSyncType(type);
                // tableId was just filled by setSyncType from the table's details.
                adpt = ColDBAdminUtil.getVWAdapterForTableSync(this.dbId, this.tableId, this.type,this.vwDetails,isKillable,colDBReqLogObj,responseTimeOut,req);
            }
        }
        else{//Pregen and Crypto Query
            if(this.dependentList != null)//Pregen Query
            {
                List<Long> tableIds=ColDBAdminUtil.getTableListFromObjIdList(dbId,dependentList, req);
                // Becomes 6 only when the setting is off and the tables are in a relationship;
                // otherwise the incoming type is kept.
                this.type= ((ZDBGlobalSettings.get("coldb.involved.tables.alone.sync", "true").equalsIgnoreCase("false")) && (ColDBAdminUtil.isQueryTableInvolvedInRelationship(obj,tableIds))) ? 6 : this.type;
                colDBReqLogObj.setSyncType(type);
                adpt = ColDBAdminUtil.getVWAdapterForQTSync(this.dbId,this.dependentList,this.type,this.vwDetails,isKillable,colDBReqLogObj,this.req,responseTimeOut);
            }
            else if(this.objId != -1 && this.objId != 0)//Sync of MySQL Only Tab
            {
                // objId is taken as the table id unless a details lookup below gives the real
                // table id; in that case objId is replaced by the query-table id.
                this.tableId = this.objId;
                if(this.type == -1)
                {
                    Object[] tableDetails = obj.getTabDetByObjId(this.objId);
                    if(tableDetails == null){
                        tableDetails = obj.getTabDetById(this.objId);
                    }
                    if(tableDetails != null){
                        tableId = (Long) tableDetails[1];
                        qtId = (Long) tableDetails[3];
                        this.objId=qtId;
                    }
                    ViewConfig vc = ZDBCacheAPI.getConfig((Long) tableDetails[3],req);
                    Set tableList = ZRGraphUtil.getRelatedTablesId(obj,tableId);
                    // More than one related table with view type 0 gives 6 or 2 depending on
                    // relationship; otherwise view type 0 gives 1, and any other view type gives 6
                    // or 3.
                    if ((tableList != null) && (tableList.size() > 1) && (vc.getViewType() == 0))
                    {
                        this.type= (ColDBAdminUtil.isQueryTableInvolvedInRelationship(obj,tableId)) ? 6 : 2;
                        colDBReqLogObj.setSyncType(type);
                    }
                    else
                    {
                        this.type=(vc.getViewType() == 0) ? 1 : ((ColDBAdminUtil.isQueryTableInvolvedInRelationship(obj,tableId)) ? 6 : 3);
                        colDBReqLogObj.setSyncType(type);
                    }
                } else {
                    qtId = this.objId;
                    Object[] tableDetails = obj.getTabDetByObjId(this.objId);
                    if (tableDetails != null) {
                        tableId = (Long) tableDetails[1];
                    }
                    // An explicit type is kept unless the table takes part in a relationship,
                    // which forces 6.
                    this.type = (ColDBAdminUtil.isQueryTableInvolvedInRelationship(obj,tableId)) ? 6 : type;
                }
                adpt = ColDBAdminUtil.getVWAdapterForTableSync(this.dbId,this.tableId,this.type,this.vwDetails,isKillable,colDBReqLogObj,responseTimeOut,req);
            }
            else//Database Sync
            {
                // Database sync is logged with type -1 whatever the stored type is.
                colDBReqLogObj.setSyncType(-1);
                adpt = ColDBAdminUtil.getVWAdapterForDBSync(this.dbId,vwDetails,isKillable,colDBReqLogObj);
            }
        }
        return adpt;
    }

    /**
     * Looks the id up first as an object id, then as a table id, and takes the table id from index
     * 1 and the query-table id from index 3. Types other than 8 and -1 are passed to getSyncType
     * as its default. Otherwise a relational view (view type 0 with more than one related table)
     * uses default 7, a plain view-type-0 table becomes 1, and any other view type uses default 3.
     */
    public void setSyncType(long dependentTableIdOrObjId, ZRGraphModel obj) throws Exception{
        // Only a placeholder; it is always overwritten a few lines down from the table's details.
        this.tableId = this.objId;
        Object[] tableDetails = obj.getTabDetByObjId(dependentTableIdOrObjId);
        if(tableDetails == null){
            tableDetails = obj.getTabDetById(dependentTableIdOrObjId);
        }
        this.tableId = (Long) tableDetails[1];
        qtId = (Long) tableDetails[3];

        if(this.type != 8 && this.type != -1)//Table Sync and Fusioncharts Sync
        {
            this.type=getSyncType(obj,this.tableId,this.type);
        }
        else
        {
            ViewConfig vc = ZDBCacheAPI.getConfig((Long) tableDetails[3],req);
            Set tableList = ZRGraphUtil.getRelatedTablesId(obj,this.tableId);
            if ((tableList != null) && (tableList.size() > 1) && (vc.getViewType() == 0))
            {
                type = getSyncType(obj,this.tableId,7);
            }
            else
            {
                this.type=(vc.getViewType() == 0) ? 1 :getSyncType(obj,this.tableId,3);
            }
        }
    }

    /**
     * With the setting off, a relationship gives 6, defaults 2, 7 and 8 give 2, and other defaults
     * fall through. When nothing was chosen and the default is 8, each table is checked for a
     * non-zero view type. Example with the setting on and default 8: tables [t1, t2] where t2 has
     * view type 1 return 4; if every view type is 0 they return 8.
     */
    public int getSyncType(ZRGraphModel obj,Object tableIdOrIds,int defaultType) throws Exception{
        int syncType = -1;
        if(ZDBGlobalSettings.get("coldb.involved.tables.alone.sync", "true").equalsIgnoreCase("false"))
        {
            int tempType = -1;
            if(defaultType == 2 || defaultType == 7 || defaultType == 8)
            {
                tempType = 2;
            }
            syncType = (ColDBAdminUtil.isQueryTableInvolvedInRelationship(obj, tableIdOrIds)) ? 6: tempType;

        }
        if(syncType == -1 && defaultType == 8)//Query -> QUERYTABLEALL
        {
            List tableList = null;
            if(tableIdOrIds instanceof List)
            {
                tableList = (List)tableIdOrIds;
            }
            else
            {
                tableList = new ArrayList();
                tableList.add(tableIdOrIds);
            }
            for(Object tableIdObj : tableList)
            {
                // Going through toString lets the list hold Long or String ids alike.
                long tableIdNew = (Long.parseLong(tableIdObj.toString()));
                Object[] tableDetails = obj.getTabDetById(tableIdNew);
                ViewConfig vc = ZDBCacheAPI.getConfig((Long) tableDetails[3],req);
                if(vc.getViewType() != 0)//SQLVIEW
                {
                    return 4;//SYNCALL
                }
            }
        }
        return syncType == -1 ? defaultType: syncType;
    }

    /**
     * Subclasses run the query object on the adapter chosen above and return its result.
     */
    public abstract Object fetchData(Object[] queryObj,Adapter adapter) throws Exception;

    public boolean isOldData()
    {
        return this.oldData;
    }

    /**
     * Marks the request as MySQL-only, settles the type, then refreshes: type 3 refreshes qtId,
     * types 4 and 8 refresh each dependent, and type 6 refreshes the tables related to qtId or to
     * each dependent. Any other type refreshes nothing.
     */
    public void refreshIfQueryTable() throws Exception
    {
        req.setAttribute("ISMYSQLONLY","true");
        // Must run first, since it may change type and fill qtId, which the branches below read.
        setType();
        if(type == 3)
        {
            logger.log(Level.INFO, "query to mysql from VWDB:{0}", qtId);
            ColDBAdminUtil.refreshQueryTable(qtId, req);
        }
        else if(type == 4 || type == 8)
        {
            logger.log(Level.INFO, "query to mysql from VWDB:{0}",(this.dependentList != null)?this.dependentList.toString():"");
            if((this.dependentList != null) && (!this.dependentList.isEmpty()))
            {
                for(int i=0; i < this.dependentList.size(); i++)
                {
                    // Parsing the string form accepts ids stored as any type whose text is a
                    // number.
                    long objectId = Long.parseLong(dependentList.get(i)+"");
                    ColDBAdminUtil.refreshQueryTable(objectId, req);
                }
            }
        }
        else if(type == 6)
        {
            if(qtId != -1)
            {
                logger.log(Level.INFO, "query to mysql from VWDB:{0}", qtId);
                refreshIfRelatedQueryTable(qtId);
            }
            else if((this.dependentList != null) && (!this.dependentList.isEmpty()))
            {
                logger.log(Level.INFO, "query to mysql from VWDB:{0}", this.dependentList.toString());
                for(Object tableObjId : this.dependentList)
                {
                    refreshIfRelatedQueryTable(Long.parseLong(tableObjId.toString()));
                }
            }
        }
    }

    /**
     * Maps the object id to a table id, finds that table's related tables by name, and refreshes
     * the query table (index 3) of each related table found. Unknown ids and tables with no
     * relations do nothing.
     */
    public void refreshIfRelatedQueryTable(long tableObjId) throws Exception
    {
        ZRGraphModel obj = ((ZRGraphModel)ZDBCacheAPI.getDBConfig(dbId,this.req).getGraphModel());
        long tableId = getTableId(tableObjId,obj,1);
        if(tableId != -1)
        {
            Object[] tableDetails = obj.getTabDetById(tableId);
            if(tableDetails != null)
            {
                String tableName=(String)tableDetails[0];
                Set<String> relatedTablesNameSet = AnalysisConfigUtil.getRelatedTablesSet(tableName, obj);
                if((relatedTablesNameSet != null) && (!relatedTablesNameSet.isEmpty()))
                {
                    for(String relatedTableName : relatedTablesNameSet)
                    {
                        Object[] relTableDetails = obj.getTabDetByName(relatedTableName);
                        if(relTableDetails != null)
                        {
                            long relatedTableObjId = (Long) relTableDetails[3];
                            ColDBAdminUtil.refreshQueryTable(relatedTableObjId, req);
                        }
                    }
                }
            }
        }
    }

    /**
     * Acts only for type -1 or 8 with a positive objId; any other type, or a database-wide sync,
     * is left as it is. With the setting on it defers to setSyncType; with it off it repeats the
     * rules from getVWAdapter's single-table path.
     */
    public void setType() throws Exception
    {
        if(!((type == -1) || (type == 8))||(objId<=0)) return;
        ZRGraphModel obj = (ZRGraphModel) ZDBCacheAPI.getDBConfig(dbId, req).getGraphModel();
        if(ZDBGlobalSettings.get("coldb.involved.tables.alone.sync", "true").equalsIgnoreCase("true"))
        {
            setSyncType(objId,obj);
        }
        else
        {
            long tableID=this.objId;
            Object[] tableDetails = obj.getTabDetByObjId(this.objId);
            if(tableDetails==null){
                tableDetails = obj.getTabDetById(this.objId);
            }
            if(tableDetails!=null){
                tableID = (Long) tableDetails[1];
                qtId=(Long) tableDetails[3];
            }
            ViewConfig vc = ZDBCacheAPI.getConfig((Long) tableDetails[3],req);
            Set tableList=ZRGraphUtil.getRelatedTablesId(obj,tableID);
            if((tableList != null)&&(tableList.size()>1)&&(vc.getViewType() == 0))
            {
                type= (ColDBAdminUtil.isQueryTableInvolvedInRelationship(obj,tableID)) ? 6 : 2;
            }
            else
            {
                type = (vc.getViewType() == 0) ? 1 : ((ColDBAdminUtil.isQueryTableInvolvedInRelationship(obj,tableID)) ? 6 : 3);
            }
        }
    }

    /**
     * tableDetailMode selects the element of the details array returned: 1 is the table id and 3
     * the query-table id, as used in this class. Returns -1 when neither lookup finds the id.
     */
    public long getTableId(long objId, ZRRelationshipModel obj, int tableDetailMode)
    {
        long tableID = -1L;
        Object[] tableDetails = obj.getTabDetByObjId(objId);
        if(tableDetails==null){
            tableDetails = obj.getTabDetById(objId);
        }
        if(tableDetails!=null){
            tableID = (Long) tableDetails[tableDetailMode];
        }
        return tableID;
    }

    /**
     * Same lookup as the overload above, for a graph model.
     */
    public long getTableId(long objId, ZRGraphModel obj, int tableDetailMode)
    {
        long tableID = -1L;
        Object[] tableDetails = obj.getTabDetByObjId(objId);
        if(tableDetails==null){
            tableDetails = obj.getTabDetById(objId);
        }
        if(tableDetails!=null){
            tableID = (Long) tableDetails[tableDetailMode];
        }
        return tableID;
    }

    /**
     * For a non-database sync, turns a table id into its query-table id (index 3). If no details
     * match, or the lookup throws, objId is returned unchanged.
     */
    public long getObjId()
    {
        long tableObjId=this.objId;
        try
        {
            if(!isDBSync())
            {
                ZRGraphModel obj = (ZRGraphModel)ZDBCacheAPI.getDBConfig(dbId,req).getGraphModel();
                Object[] tableDetails = obj.getTabDetById(tableObjId);
                if(tableDetails!=null){
                    tableObjId=(Long)tableDetails[3];
                }
            }
        }catch(Exception e){
            logger.log(Level.SEVERE, "Stack Trace : ", e);
        }
        return tableObjId;
    }

    public boolean isDBSync()
    {
        // 0 and -1 both mean no object was given, so the whole database is synced.
        return (this.objId == 0 || this.objId == -1);
    }

    public boolean isRelationalTableSync()
    {
        // Types 2 and 6 are the related-tables cases.
        return this.type == 2 || this.type == 6;
    }

    /**
     * Returns the dependent ids as Longs when a list is present, otherwise a one-element list
     * holding getObjId.
     */
    public List<Long> getTablesToBeSyncedList()
    {
        List<Long> tableList = new ArrayList();
        if(this.dependentList != null)
        {
            for(Object tableIdObj : this.dependentList)
            {
                tableList.add(Long.parseLong(tableIdObj.toString()));
            }
        }
        else
        {
            tableList.add(getObjId());
        }
        return tableList;
    }

    /**
     * Refills the request log and marks which host served the request. The node ids in
     * vwDetails[1] and [2] are turned into IPs, and servedBy is compared with the default IP
     * ignoring case; any other value marks the fallback as active. Any error, including missing
     * vwDetails, is only logged.
     */
    void resetColDBReqLogObj(String servedBy)
    {
        try
        {
            ColDBRequestLog colDBReqLogObj = (ColDBRequestLog)req.getAttribute("__COLDBREQLOGOBJ");
            if(colDBReqLogObj != null)
            {
                colDBReqLogObj.setDbId(dbId);
                colDBReqLogObj.setObjId(objId+"");
                colDBReqLogObj.setSyncType(type);
                colDBReqLogObj.setZuId(zuId);

                String defaultVWIP = ColDBAdminUtil.getColDBIPfromNodeId((Integer)this.vwDetails[1]);
                String fallBackVWIP = ColDBAdminUtil.getColDBIPfromNodeId((Integer)this.vwDetails[2]);
                colDBReqLogObj.setDefaultVWIP(defaultVWIP);
                colDBReqLogObj.setFallbackVWIP(fallBackVWIP);
                colDBReqLogObj.setSyncOnly(2);
                if(servedBy.equalsIgnoreCase(defaultVWIP))
                {
                    colDBReqLogObj.setIsDefaultActive("true");
                    colDBReqLogObj.setDefaultSyncStatus(0);
                }
                else
                {
                    colDBReqLogObj.setIsFallbackActive("true");
                    colDBReqLogObj.setFallbackSyncStatus(0);
                }
            }
        }catch(Exception e){
            logger.log(Level.SEVERE, "Stack Trace : ", e);
        }
    }

    /**
     * Fills vwDetails without creating a request log object, unlike isVWUser. Clearing IS_VW_USER
     * before the check lets ColDBAdminUtil.isVWUser run again when VW_DETAILS is missing. Errors
     * are logged and leave vwDetails as it was.
     */
    void initColDBDetails(){
        try
        {
            if(this.req == null){
                this.req = new ZDBRequestInternalThreadImpl("System Schedule","system.scheduler@mail.example",null, zuId);
            }
            if(this.req.getAttribute("VW_DETAILS") == null){
                req.removeAttribute("IS_VW_USER");
                ColDBAdminUtil.isVWUser(zuId, dbId, req);
            }
            this.vwDetails =  (Object[])this.req.getAttribute("VW_DETAILS");
        }
        catch(Exception e)
        {
            logger.log(Level.SEVERE,"Error while getting VW Details",e);
        }
    }
    public Object[] getVWDetails()
    {
        return this.vwDetails;
    }
}
