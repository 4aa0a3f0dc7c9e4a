/*
 * Holds the inputs needed to turn a JSON query into SQL, and stores the results once they are
 * built. The constructor reads database settings (graph model, fiscal year, week settings) and
 * creates an expression builder bound to this object. It then loads view filter criteria, the
 * per-view child-processing flag and configured join paths from the request. The getters for the
 * SQL text, the select object, the inverse tables and the path map call process lazily on first
 * use. process parses the JSON into an AQLQuery, appends any additional filter nodes, optionally
 * reassigns aggregate nodes, then passes this object to ZAQueryBuilder and keeps its outputs.
 */
package com.zoho.reports.analytics.query.queryBuilder;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.FiscalYear;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.security.ZDBFilterCriteria;
import com.adventnet.zoho.db.security.ZDBFilterCriteriaUtil;
import com.adventnet.zoho.db.security.ZDBFilterCriteriaWrapper;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.za.ZAQueryUtil;
import com.zoho.reports.analytics.query.graph.ZAPathRelInfo;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;
import com.zoho.reports.analytics.query.model.ZAJSONQueryUtil;
import com.zoho.reports.analytics.query.queryBuilder.expressionBuilder.ZAExpressionBuilder;
import com.zoho.reports.analytics.query.queryBuilder.expressionBuilder.ZAExpressionNode;
import com.zoho.reports.analytics.query.queryBuilder.expressionBuilder.ZAExpressionUtil;
import com.zoho.reports.analytics.query.queryBuilder.query.AQLColumn;
import com.zoho.reports.analytics.query.queryBuilder.query.AQLCriteria;
import com.zoho.reports.analytics.query.queryBuilder.query.AQLQuery;
import com.zoho.reports.analytics.query.queryBuilder.query.AQLQueryImpl;
import com.zoho.reports.analytics.query.queryBuilder.query.MDFCriteria;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Input and output object for ZAQueryBuilder. Input is the JSON query, output is the SQL query as well as the inverse table list
 */
public class ZAQueryIO implements ZAQBConstants {

    /**
     * Replaced by createQuery on every process run; it stays null until the first run.
     */
    public AQLQuery query = null;
    public JSONObject jsonSimpleQuery;
    public Long dbId;
    public Long viewId;
    public ZRGraphModel graphModel;
    public ZDBRequest req;
    public FiscalYear fiscalProp;
    public Integer weekStartDay;
    public Integer weekMode;
    /**
     * Starts at 0; setWeekYearFormat keeps this field and the expression builder in step.
     */
    public Integer weekYearFormat = 0;
    public boolean caseInSensitive;
    public String baseTableForTree = null;

    /**
     * A null value means the query has not been processed yet. getSqlQuery, getSqlQueryObj and
     * getPathMap use that null check to decide whether to call process.
     */
    public ZASelectQuery sqlQueryObj = null;

    /**
     * Filled by process from the builder. getInvTableObjIds tests this field itself, not
     * sqlQueryObj, before deciding to process.
     */
    public Set<Long> invTableObjIds = null;
    /**
     * Insertion-ordered map keyed by string, returned by getPathMap after process has run.
     */
    public Map<String, List<List<ZAPathRelInfo>>> pathMap = new LinkedHashMap<>();
    /**
     * Set to a fresh wrapper by the constructor, so it is non-null afterwards. It gathers view
     * criteria first, then request criteria, and then anything added later through
     * setFilterCriteria(String, String).
     */
    public ZDBFilterCriteriaWrapper fcWrapper = null;
    /**
     * Appended to the query on every createQuery call, so nodes must be added before the first
     * process.
     */
    private List<ZAExpressionNode> additionalFilterExpNodes = new ArrayList<>();
    /**
     * Filled once at construction from request attributes; getConfiguredPaths hands out this same
     * map.
     */
    private LinkedHashMap<String, List<ZAPathRelInfo>> zaConfiguredPaths = new LinkedHashMap<>();
    /**
     * Works as three states: null means not decided yet. It is forced to true when there is no
     * view. Otherwise isIncludeParTblCri computes it from fcWrapper and caches it.
     */
    Boolean includeParentTableCriteria = null;

    boolean isProjectionHappened = false;
    // By default processInChild is false
    boolean processInChild = false;
    /**
     * Extra table names added to each aggregate's involved-table list in processInChild; null adds
     * none.
     */
    List<String> processInChildTableList = null;
    Long processingTableId = null;
    /**
     * Defaults to 1. It is overwritten when any parsed JSON, including a nested MDF query, has a
     * JoinType key.
     */
    int joinType = 1;
    boolean isOuterJoinBlend = false;
    boolean isPgOrCStoreDb = false;

    /**
     * Created in the constructor with this object. Every AQLQueryImpl built here shares it.
     */
    ZAExpressionBuilder eb = null;

    private static final Logger LOGGER = Logger.getLogger(ZAQueryIO.class.getName());

    /**
     * IO Object of ZAQueryBuilder
     *
     * @param jsonQuery AQL Query JSONObject
     * @param dbId Database Id of the Query
     * @param viewId Associated View Id
     * @param req ZDBRequest object
     * @throws Exception When FilterCriteria Can Not be set due to IO or Json
     * Issues
     */
    public ZAQueryIO(JSONObject jsonQuery, Long dbId, Long viewId, ZDBRequest req) throws Exception {
        // The database config is fetched before any field is assigned, so a failure here means no
        // object is created.
        DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, req);
        ZRGraphModel graphModel = dbConfig.getGraphModel();
        FiscalYear fYear = dbConfig.getFiscalYear();
        String useWeekModeProp = dbConfig.getDBProp("USE_WEEK_MODE");
        String weekModeProp = dbConfig.getDBProp("WEEK_MODE");
        // Both default to 1 when the property is absent. The USE_WEEK_MODE property feeds
        // weekStartDay. A non-numeric value makes parseInt throw out of the constructor.
        int weekStartDay = 1;
        int weekMode = 1;
        if (useWeekModeProp != null) {
            weekStartDay = Integer.parseInt(useWeekModeProp);
        }
        if (weekModeProp != null) {
            weekMode = Integer.parseInt(weekModeProp);
        }

        this.jsonSimpleQuery = jsonQuery;
        this.dbId = dbId;
        this.viewId = viewId;
        this.graphModel = graphModel;
        this.req = req;
        this.fiscalProp = fYear;
        this.weekStartDay = weekStartDay;
        this.weekMode = weekMode;
        // The result of removeCastAsBinary for this request and database becomes the object-wide
        // case flag. Per-column flags parsed later use their own local values instead.
        caseInSensitive = ZAQueryUtil.removeCastAsBinary(req, dbId);
        // Created before the three setup calls below, so eb is non-null for any later use,
        // including setWeekYearFormat.
        this.eb = new ZAExpressionBuilder(this);

        // Filter criteria are set first, which also fixes includeParentTableCriteria when there is
        // no view. The child-processing flag and the request paths follow.
        setFilterCriteria();
        setProcessInChild();
        setConfiguredPaths();

    }

    public Long getDBID() {
        return this.dbId;
    }

    public Long getViewID() {
        return this.viewId;
    }

    public ZDBRequest getZDBRequest() {
        return this.req;
    }

    public ZRGraphModel getGraphModel() {
        return this.graphModel;
    }

    public String getBaseTableForTree() {
        return this.baseTableForTree;
    }

    public boolean isProjectionReport() {
        return isProjectionHappened;
    }

    public void setQuery(JSONObject jsonQuery) {
        this.jsonSimpleQuery = jsonQuery;
    }

    public void setBaseTableForTree(String baseTableForTree) {
        this.baseTableForTree = baseTableForTree;
    }

    public void setProcessInChildTableList(List<String> processInChildTableList) {
        this.processInChildTableList = processInChildTableList;
    }

    public void setWeekYearFormat(int weekYearFormat) {
        this.weekYearFormat = weekYearFormat;
        // eb is always assigned in the constructor, so this call cannot meet a null builder.
        this.eb.setWeekYearFormat(weekYearFormat);
    }

    public void addAdditionalFilter(ZAExpressionNode filNode) {
        // Nodes only accumulate; duplicates are not filtered out, and each one is added to every
        // query built afterwards.
        additionalFilterExpNodes.add(filNode);
    }

    /**
     * Enables processing in child when the view property says so
     *
     * @throws Exception
     */
    public void setProcessInChild() throws Exception {
        // With no view, processInChild stays false.
        if (viewId != null) {
            ViewConfig vc = ZDBCacheAPI.getConfig(viewId, req);
            String processInChildStr = vc.getViewProp("AQL_Process_In_Child");
            // The equals check is case-sensitive, so only the exact text true turns it on; TRUE or
            // yes leave it off.
            if (processInChildStr != null && processInChildStr.equals("true")) {
                this.processInChild = true;
            }
        }
    }

    private void setFilterCriteria() throws Exception {
        // A new wrapper replaces any criteria gathered before.
        this.fcWrapper = new ZDBFilterCriteriaWrapper();
        if (viewId != null) {
            ZDBFilterCriteriaWrapper fcCriWrapper = null;
            // View-level criteria are copied into the new wrapper; a null result leaves it holding
            // only what is added below.
            fcCriWrapper = ZDBFilterCriteriaUtil.getFilterCriteriaForViewForAQL(this.viewId, this.req);
            if (fcCriWrapper != null) {
                this.fcWrapper.addCriteria(fcCriWrapper.getAllFilterCriteria());
            }
        } else {
            // viewId - null means aql query for importViews
            includeParentTableCriteria = true;
        }
        // Request-level criteria are appended in both branches, after any view criteria. A null or
        // blank string adds nothing.
        String zohoCriteria = ZDBSecurityAPI.getCriteria(this.req);
        setFilterCriteria(zohoCriteria, "ZOHO_CRITERIA");
    }

    /**
     * Marks that the paths are needed and must not be disabled
     */
    public void setAutoLookupNeeded() {
        // Once set it is never cleared. getPathMap sets it just before its own first processing.
        isAutoLookupNeeded = true;
    }

    private void setConfiguredPaths() {
        // Adds to the map created at field initialisation, which is empty at this point in the
        // constructor.
        this.zaConfiguredPaths.putAll(getConfiguredPathFromRequest(req));
    }

    /**
     * @param req ZDBRequest object
     * @return LinkedHashMap of saveAsPath and modified Path
     */
    @SuppressWarnings("unchecked")
    public static LinkedHashMap<String, List<ZAPathRelInfo>> getConfiguredPathFromRequest(ZDBRequest req) {
        LinkedHashMap<String, List<ZAPathRelInfo>> configuredPaths = new LinkedHashMap<>();

        // Unchecked cast: an attribute stored under this key as another type throws
        // ClassCastException here.
        LinkedHashMap<String, List<ZAPathRelInfo>> refChartPaths = (LinkedHashMap<String, List<ZAPathRelInfo>>) req.getAttribute("SAVEASPATHS");
        if (refChartPaths != null) {
            configuredPaths.putAll(refChartPaths);
        }
        // Modified paths are put second, so for a key found in both maps, the modified path
        // replaces the saved one.
        LinkedHashMap<String, List<ZAPathRelInfo>> recentlyModifiedPaths = (LinkedHashMap<String, List<ZAPathRelInfo>>) req.getAttribute("MODIFIEDPATHS");
        if (recentlyModifiedPaths != null) {
            configuredPaths.putAll(recentlyModifiedPaths);
        }
        return configuredPaths;
    }

    /**
     * Returns SavedPaths configured for view or report
     *
     * @return configuredPaths
     */
    public LinkedHashMap<String, List<ZAPathRelInfo>> getConfiguredPaths() {
        // Returns the live map, not a copy, so a caller's changes affect later query building.
        return this.zaConfiguredPaths;
    }

    /**
     * Adds the given where criteria, joined with "and", as a view criteria
     *
     * @param whereCriteria Criteria to be added in the Query
     * @param criteriaType Type of Criteria
     * @throws Exception
     */
    public void setFilterCriteria(String whereCriteria, String criteriaType) throws Exception {
        // Whitespace-only input such as three spaces is skipped, the same as null.
        if (whereCriteria != null && !whereCriteria.trim().equals("")) {
            ZDBFilterCriteria fc = new ZDBFilterCriteria(whereCriteria, false, -1L);
            fc.setOperation("and");
            fc.setType(criteriaType);
            fc.setAsViewCriteria(true);
            fcWrapper.addCriteria(fc);
        }
    }

    public void setProcessingTableId(Long processingTableId) {
        this.processingTableId = processingTableId;
    }

    public Long getProcessingTableId() {
        return processingTableId;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public int getJoinType() {
        return this.joinType;
    }

    public boolean isIncludeParTblCri() throws Exception {

        // Computed once and cached, so criteria added to fcWrapper afterwards do not change the
        // answer.
        if (includeParentTableCriteria == null) {
            includeParentTableCriteria = fcWrapper.isParentTblCriInclude();
        }
        return includeParentTableCriteria;
    }

    /**
     * SQL Query String
     *
     * @return SQL Select Query
     * @throws Exception
     */
    public String getSqlQuery() throws Exception {
        // If process throws, sqlQueryObj stays null and the next call tries again.
        if (this.sqlQueryObj == null) {
            process();
        }
        return sqlQueryObj.getQuery();
    }

    /**
     * SQL Query Object
     *
     * @return SQL Select Object
     * @throws Exception
     */
    public ZASelectQuery getSqlQueryObj() throws Exception {
        if (this.sqlQueryObj == null) {
            process();
        }
        return sqlQueryObj;
    }

    /**
     * Inverse Table List
     *
     * @return Set of Inverse TableObjectIds
     * @throws Exception
     */
    public Set<Long> getInvTableObjIds() throws Exception {
        // Because the check uses this field, a null set from the builder would make every call
        // process again.
        if (this.invTableObjIds == null) {
            process();
        }
        return invTableObjIds;
    }

    /**
     * Get Map of Paths between Tables in the Query, processing the query first if needed
     *
     * @return pathMap
     * @throws Exception from process if Query related exception occurs
     */
    public Map<String, List<List<ZAPathRelInfo>>> getPathMap() throws Exception {
        // If another getter has already processed, the auto-lookup flag is not set here, and the
        // map reflects that earlier run.
        if (this.sqlQueryObj == null) {
            setAutoLookupNeeded(); // this is to say Basic Paths should be there and should not fail
            process();
        }
        return pathMap;
    }

    /**
     * Builds the query from the JSON query and runs the query builder to get the SQL Query and the Inverse Table List
     *
     * @throws Exception
     */
    public void process() throws Exception {
        try {
            // Rebuilds the query from the current JSON each time. After setQuery, process must be
            // called directly, because the getters skip it once sqlQueryObj is set.
            createQuery(this.jsonSimpleQuery);

            // Aggregate nodes are reassigned before the builder reads the query, so the SQL uses
            // the new base table.
            if (processInChild) {
                processInChild();
            }

            ZAQueryBuilder qb = new ZAQueryBuilder(this);
            this.sqlQueryObj = qb.getQueryObj();
            this.invTableObjIds = qb.getInvTableObjIds();
            // Runs only after the builder has succeeded.
            ZAAQLDebuggerFactory.getAQLDebugger().logAQL(dbId, req, jsonSimpleQuery, sqlQueryObj);
        } catch (Exception ex) {
            // Logs the JSON at SEVERE, then rethrows the same exception unchanged.
            LOGGER.log(Level.SEVERE, "Issue Info for AQL - JSONQuery : {0}", jsonSimpleQuery);
            throw ex;
        }
    }

    // Moves aggregated nodes to the first involved table when the involved tables are in V form
    public void processInChild() {
        // Table names come from non-aggregate select columns. Aggregate nodes are gathered from
        // both select and filter lists, and filters never add table names.
        List<String> dimTableNameList = new ArrayList<>();
        List<ZAExpressionNode> aggExpNodes = new ArrayList<>();
        for (ZAExpressionNode expNode : query.getSelectExpList()) {
            if (expNode.containsAgg()) {
                aggExpNodes.add(expNode);
            } else {
                dimTableNameList.add(expNode.getAssociatedTableName());
            }
        }
        for (ZAExpressionNode expNode : query.getFilterExpList()) {
            if (expNode.containsAgg()) {
                aggExpNodes.add(expNode);
            }
        }
        // Each aggregate is checked on its own list: all dimension tables, then its own aggregate
        // tables, then the extra list. Example: dimensions [Sales] and an aggregate over Orders
        // give [Sales, Orders]; if these form a V, the Orders node is moved to Sales.
        for (ZAExpressionNode aggExpNode : aggExpNodes) {
            List<String> invTables = new ArrayList<>();
            invTables.addAll(dimTableNameList);
            List<ZAExpressionNode> aggNodes = aggExpNode.getAggNodes();
            for (ZAExpressionNode node : aggNodes) {
                invTables.add(node.associatedTableName);
            }
            if (processInChildTableList != null) {
                invTables.addAll(processInChildTableList);
            }
            if (ZRGraphUtil.isTablesInVForm(graphModel, invTables)) {
                // The base is the first dimension table when any dimension column exists;
                // otherwise it is the aggregate's first table.
                String baseTableName = invTables.get(0);
                for (ZAExpressionNode node : aggNodes) {
                    node.associatedTableName = baseTableName;
                }
            }
        }
    }
    /**
     * Builds a new query without assigning this.query, so it also serves nested MDF subqueries.
     */
    public AQLQuery constructQueryFromJSON(JSONObject jsonQuery) throws Exception {
        AQLQuery query = new AQLQueryImpl(eb);

        if (jsonQuery.has("Expression")) {
            JSONArray expList = jsonQuery.getJSONArray("Expression");
            for (int i = 0; i < expList.length(); i++) {
                JSONArray selExpIp = expList.getJSONArray(i);
                // An entry is kept if it is an expression column or its third element is not
                // VIEWFORMULA, so plain columns with that operation are dropped.
                if (ZAJSONQueryUtil.isExpressionSelCol(selExpIp) || !selExpIp.get(2).equals("VIEWFORMULA")) {
                    AQLColumn selExpNode = constructSelectExpNode(selExpIp);
                    query.addSelectColumn(selExpNode);
                }
            }
        }

        if (jsonQuery.has("Filter")) {
            JSONArray filterList = jsonQuery.getJSONArray("Filter");
            for (int i = 0; i < filterList.length(); i++) {
                JSONArray filExpIp = filterList.getJSONArray(i);
                AQLCriteria criteria = constructFilterCriteria(filExpIp);
                // Index 6 is an optional properties object. Its OrFilterList entries have the same
                // array shape and become OR alternatives of this criteria.
                if (filExpIp.length() > 6) {
                    JSONObject filColProp = filExpIp.getJSONObject(6);
                    if (filColProp.has("OrFilterList")) {
                        JSONArray orFilterList = filColProp.getJSONArray("OrFilterList");
                        for (int j = 0; j < orFilterList.length(); j++) {
                            JSONArray orFilExpIp = orFilterList.getJSONArray(j);
                            AQLCriteria orCriteria = constructFilterCriteria(orFilExpIp);
                            criteria.addOrCriteria(orCriteria);
                        }
                    }
                }
                query.addCriteria(criteria);
            }
        }

        if (jsonQuery.has("Summarize")) {
            boolean summarize = jsonQuery.getBoolean("Summarize");
            query.setSummarize(summarize);
        }

        if (jsonQuery.has("Order")) {
            JSONArray order = jsonQuery.getJSONArray("Order");
            Map<Integer, Boolean> orderList = new LinkedHashMap<>();
            for (int i = 0; i < order.length(); i++) {
                // An entry is either a [index, ascending] pair or a bare index that defaults to
                // true. Example: [[2,false],0] gives {2=false, 0=true}. A repeated index keeps its
                // first position but takes the last value.
                if (order.get(i) instanceof JSONArray) {
                    orderList.put(order.getJSONArray(i).getInt(0), order.getJSONArray(i).getBoolean(1));
                } else {
                    orderList.put(order.getInt(i), true);
                }
            }
            query.setSortOrder(orderList);
        }

        if (jsonQuery.has("Limit")) {
            // Going through String.valueOf accepts both 100 and "100"; a decimal such as 10.5
            // makes parseLong throw.
            long limit = Long.parseLong(String.valueOf(jsonQuery.get("Limit")));
            query.setLimit(limit);
        }

        if (jsonQuery.has("Offset")) {
            long offset = Long.parseLong(String.valueOf(jsonQuery.get("Offset")));
            query.setOffset(offset);
        }

        if (jsonQuery.has("CaseInSensitive")) {
            boolean caseInSensitiveReport = jsonQuery.getBoolean("CaseInSensitive");
            query.setCaseInSensitive(caseInSensitiveReport);
        }

        if (jsonQuery.has("JoinType")) {
            // JoinType and ProcessingTableId are written to this object, not to the query being
            // built.
            setJoinType(jsonQuery.getInt("JoinType"));
        }

        if (jsonQuery.has("ProcessingTableId")) {
            setProcessingTableId(Long.parseLong(String.valueOf(jsonQuery.get("ProcessingTableId"))));
        }

        if (jsonQuery.has("MDF")) {
            JSONArray jsonMdf = jsonQuery.getJSONArray("MDF");
            for (int i = 0; i < jsonMdf.length(); i++) {
                JSONArray mdf = jsonMdf.getJSONArray(i);
                // Each MDF array may hold a nested JSON query, which is parsed by recursing
                // through constructMDFNode.
                MDFCriteria mdfObj = constructMDFNode(mdf);
                query.addMDFCriteria(mdfObj);
            }
        }

        if (jsonQuery.has("TableAsFilter")) {
            JSONArray jsonTblFilterList = jsonQuery.getJSONArray("TableAsFilter");
            for (int i = 0; i < jsonTblFilterList.length(); i++) {
                // Table ids may arrive as numbers or numeric strings.
                Long tblObjId = Long.parseLong(String.valueOf(jsonTblFilterList.get(i)));
                query.addTableFilter(tblObjId);
            }
        }

        return query;
    }

    public AQLColumn constructSelectExpNode(JSONArray selExpIp) throws Exception {
        // Two shapes: an expression column [tableId, expression], or a plain column [tableId,
        // colId, operation, optional properties].
        if (ZAJSONQueryUtil.isExpressionSelCol(selExpIp)) {
            Long tableObjId = Long.parseLong(String.valueOf(selExpIp.get(0)));
            String expr = selExpIp.getString(1);
            AQLColumn column = new AQLColumn(tableObjId, expr);
            return column;
        } else {
            Long tableObjId = Long.parseLong(String.valueOf(selExpIp.get(0)));
            Long colId = Long.parseLong(String.valueOf(selExpIp.get(1)));
            String operation = selExpIp.getString(2);
            boolean caseInSensitive = false;
            Double rangeInterval = null;
            // Without the properties object, case-insensitivity stays false (this local hides the
            // field) and the interval stays null.
            if (selExpIp.length() > 3) {
                JSONObject selColProp = selExpIp.getJSONObject(3);
                if (selColProp.has("CaseInSensitive")) {
                    caseInSensitive = selColProp.getBoolean("CaseInSensitive");
                }
                if(selColProp.has("MeaCatInterval")) {
                    rangeInterval = selColProp.getDouble("MeaCatInterval");
                }
            }
            AQLColumn column = new AQLColumn(tableObjId, colId, operation, caseInSensitive, rangeInterval);
            return column;
        }
    }

    public AQLCriteria constructFilterCriteria(JSONArray filExpIp) throws Exception {
        // Positions 0 to 5 are required. The typed getters throw JSONException if an entry is
        // missing or of the wrong type.
        Long tableObjId = Long.parseLong(String.valueOf(filExpIp.get(0)));
        Long colId = Long.parseLong(String.valueOf(filExpIp.get(1)));
        String operation = filExpIp.getString(2);
        int filterType = filExpIp.getInt(3);
        JSONArray filterValue = filExpIp.getJSONArray(4);
        boolean filterMode = filExpIp.getBoolean(5);
        // Defaults to false for each filter, regardless of the object-wide caseInSensitive field.
        boolean caseInSensitive = false;
        if (filExpIp.length() > 6) {
            JSONObject filColProp = filExpIp.getJSONObject(6);
            if (filColProp.has("CaseInSensitive")) {
                caseInSensitive = filColProp.getBoolean("CaseInSensitive");
            }
        }
        AQLColumn column = new AQLColumn(tableObjId, colId, operation, caseInSensitive);
        AQLCriteria criteria = new AQLCriteria(column, filterType, filterValue, filterMode);
        return criteria;
    }

    /*
     * [Json query or values array, filter type, [selExp]]
     */
    public MDFCriteria constructMDFNode(JSONArray mdf) throws Exception {
        MDFCriteria mdfObj = null;
        // Index 1 holds the filter type as a boolean; index 2, when present, lists select columns
        // in the same shapes constructSelectExpNode accepts.
        boolean mdfFilterType = mdf.getBoolean(1);
        List<AQLColumn> mdfSelColNode = new ArrayList<>();
        if (mdf.length() > 2) {
            JSONArray mdfSelExp = mdf.getJSONArray(2);
            for (int j = 0; j < mdfSelExp.length(); j++) {
                JSONArray selExpIp = mdfSelExp.getJSONArray(j);
                AQLColumn selExpNode = constructSelectExpNode(selExpIp);
                mdfSelColNode.add(selExpNode);
            }
        }
        // A JSON object at index 0 is built as a subquery; a JSON array is taken as literal
        // values. Any other type leaves the result null.
        if (mdf.get(0) instanceof JSONObject) {
            JSONObject jsonMdfQuery = mdf.getJSONObject(0);
            if (mdfSelColNode.size() > 0) {
                mdfObj = new MDFCriteria(constructQueryFromJSON(jsonMdfQuery), mdfFilterType, mdfSelColNode);
            } else {
                mdfObj = new MDFCriteria(constructQueryFromJSON(jsonMdfQuery), mdfFilterType);
            }
        } else if (mdf.get(0) instanceof JSONArray) {
            JSONArray jsonMdfValues = mdf.getJSONArray(0);
            // The values form always passes the column list, even when it is empty.
            mdfObj = new MDFCriteria(jsonMdfValues, mdfFilterType, mdfSelColNode);
        }
        return mdfObj;
    }
    /**
     * Creates the ExpressionNode from the FilterExpression
     *
     * @param filExpIp FilterExpression JSONArray to be converted into Object
     * @return Expression Node Associated withh the Passed Expression Array
     * @throws Exception from ExpressionBuilder
     */
    public ZAExpressionNode constructFilterExpNode(JSONArray filExpIp) throws Exception {
        // Parses with the same positional rules as constructFilterCriteria, then converts the
        // criteria with this object's builder.
        AQLCriteria c = constructFilterCriteria(filExpIp);
        return ZAExpressionUtil.constructExpressionNode(c, eb);
    }

    public AQLQuery createQuery(JSONObject jsonQuery) throws Exception {
        // Replaces this.query; additional filters are attached after parsing, so they follow the
        // JSON filters.
        query = constructQueryFromJSON(jsonQuery);
        for (ZAExpressionNode filNode : additionalFilterExpNodes) {
            query.addFilterExp(filNode);
        }
        return query;
    }

    /**
     * Stored and returned as given; it stays null until set.
     */
    Map<Long, String> dataCacheKeyMap = null;

    public void setDataCacheKeyMap(Map<Long, String> dataCacheKeyMap) {
        this.dataCacheKeyMap = dataCacheKeyMap;
    }

    public Map<Long, String> getDataCacheKeyMap() {
        return this.dataCacheKeyMap;
    }

    Map<String, JSONArray> dataCacheExpressionMap = null;

    public void setDataCacheExpressionMap(Map<String, JSONArray> dataCacheExpressionMap) {
        this.dataCacheExpressionMap = dataCacheExpressionMap;
    }

    /**
     * Starts false. setDataCacheable can only turn it on; nothing here turns it back off.
     */
    boolean isDataCacheable = false;

    public boolean isDataCachebale() {
        return this.isDataCacheable;
    }

    public void setDataCacheable() {
        this.isDataCacheable = true;
    }
    /**
     * Public and set by setAutoLookupNeeded; once true it stays true.
     */
    public boolean isAutoLookupNeeded = false;

    private boolean hasAggFilter = false;

    void setHasAggFilter(boolean isAgg) {
        // The flag only latches on: calls with true and then false leave it true.
        this.hasAggFilter = this.hasAggFilter || isAgg;
    }

    boolean hasAggregateFilter() {
        return this.hasAggFilter;
    }
}
