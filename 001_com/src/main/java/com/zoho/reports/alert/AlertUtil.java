/*
 * Manages data alerts defined on analysis views, from the editor through to each scheduled run.
 * For the editor it lists the view columns an alert may test and the values a column can be
 * filtered on. createDataAlert checks an alert definition and stores it as an alert row, its
 * channel rows and its criteria rows, then schedules it; the listing, detail and status methods
 * read those rows back. invokeAlert runs one alert: it evaluates the criteria, writes a feed row,
 * mails or exports the view, stores the export in DFS and pushes notifications. No state is kept
 * in the class; methods pass data through tables, request parameters and request attributes, so
 * some calls must happen in a fixed order, such as sendDataViaMail before storeInDFS.
 */
package com.zoho.reports.alert;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.UpdateQuery;
import com.adventnet.ds.query.UpdateQueryImpl;
import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.IAMUtil;
import com.adventnet.iam.User;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Persistence;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBCommonExceptionAPI;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.ZRNewSchedulerConstants;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.dfs.DFSUtil;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.domain.ZDBDomainMap;
import com.adventnet.zoho.db.exportutil.ZDBExportServlet;
import com.adventnet.zoho.db.exportutil.ZDBExportUtil;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.resource.ZRResource;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.security.ZRDBUserUtil;
import com.adventnet.zoho.db.util.ZDBDoUtil;
import com.adventnet.zoho.db.util.ZDBMailUtil;
import com.adventnet.zoho.db.util.ZDBPersistenceUtil;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.adventnet.zoho.payments.ZDBUserDBDetails;
import com.adventnet.zoho.za.AnalysisViewConfig;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.RefFilterConstants;
import com.adventnet.zoho.za.ZADataConstants;
import com.adventnet.zoho.za.ZAErrorCodes;
import com.adventnet.zoho.za.ZAFieldInstance;
import com.adventnet.zoho.za.ZAFilterConstants;
import com.adventnet.zoho.za.ZAFilterUIController;
import com.adventnet.zoho.za.ZAFilterUtil;
import com.adventnet.zoho.za.ZAOperationUtil;
import com.adventnet.zoho.za.ZDBAnalysisUtil;
import com.adventnet.zoho.za.filter.ZAFilterData;
import com.adventnet.zoho.za.filter.ZAFilterInput;
import com.adventnet.zoho.za.sheet.SheetViewController;
import com.adventnet.zoho.za.sheet.summation.ZAFormulaSumGenrator;
import com.adventnet.zoho.za.sheet.summation.ZASummationData;
import com.zoho.reports.analytics.filter.vmfilter.ZAVMFilterDataUtil;
import com.zoho.reports.analytics.query.model.ZADataProcessor;
import com.zoho.reports.analytics.query.model.ZAJSONQueryUtil;
import com.zoho.reports.analytics.query.model.ZAQueryDataUtil;
import com.zoho.reports.analytics.query.model.ZAQueryProcessor;
import com.zoho.reports.auditlog.ZAActivityLogInfo;
import com.zoho.reports.auditlog.ZRAuditRule;
import com.zoho.reports.framework.conversion.EscapeUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.global_notification.ZRAlertNotification;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.metadata.view.ZRView;
import com.zoho.reports.metadata.view.ZRViewProvider;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TimeZone;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method is static, and the instance state is only the logger. The class implements the
 * constant interfaces so that error codes such as ALERT_DELETED and lookup tables such as
 * ALERTVIEWCOLFILTERMAP and ARGOPERATORS can be used without a prefix. Rows are read and written
 * by column position in most places and by column name in a few, so both forms refer to the same
 * tables.
 */
public class AlertUtil implements ZDBMetaDataConstants, AlertConstants, AlertErrorCodes, SQLQueryColConstants
{
    private static final Logger LOGGER = Logger.getLogger(AlertUtil.class.getName());

    /**
     * Builds one JSON entry for each ZAViewColInst row of the view's analysis DataObject, so the
     * alert editor can offer each column as a rule target. Ids are written as strings, which keeps
     * long values exact when they reach the client. A column is offered only when the rule below
     * lets it through.
     */
    public static JSONArray fetchViewColsForAlert(ZDBRequest req, Long dbId, Long objId) throws Exception
    {
        Stack<JSONObject> jsonList = new Stack<JSONObject>();
        AnalysisViewConfig vc = (AnalysisViewConfig) ZDBCacheAPI.getConfig(objId, req);
        DataObject ipData = vc.getAnalysisDO(req);
        Iterator<Row> rows = ipData.getRows("ZAViewColInst");
        ChartContext ctx = ZDBAnalysisUtil.getBestChart(ipData, req);
        while (rows.hasNext())
        {
            Row r = rows.next();
            ZAFieldInstance field = ctx.getZAFieldInstance(r);
            field.getColMetaList();
            String operation = r.get(4).toString();
            // Column 16 holds a custom display name; when it is null, a name is built from the
            // column's operation and the field's display name.
            String dispName = r.get(16) == null ? ZAOperationUtil.getDisplayString(operation, field.getDisplayName(), req) : (String) r.get(16);
            String addonType = r.get(6).toString();
            String dataType = r.get(5).toString();
            int order = (int) r.get(10);
            Long id = (Long) r.get(1);
            Long colId = (Long)r.get(3);
            Long formulaId = (Long)r.get(17);
            Integer showValAs = (Integer) r.get(11);
            String viewType = r.get(7).toString();
            // The view type and add-on type strings are compared through their hashCode against
            // the ZADataConstants codes, so every such comparison in this class depends on those
            // constants being hashes of the matching strings.
            int viewCode = viewType.hashCode();
            int addOnTypeCode = addonType.hashCode();
            
            //Checking whether the JEP alert feature is enabled.
            long ownerZuid = ZDBZIDUtil.getZUIDFromDBId(vc.getDBID(), req);
            boolean isJepAlertEnabled = ZDBGlobalSettings.isNewImplmn(ownerZuid, "alert.jep.enabled.users");
            
            //Unless the JEP alert feature is enabled, skips columns whose show values as is not normal and absolute date columns on the text axis
            if (isJepAlertEnabled || (showValAs == 0 && !(addOnTypeCode == ZADataConstants.ABSDATECATEGORICAL && viewCode == ZADataConstants.TEXTAXIS)))
            {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("id", id.toString());
                jsonObj.put("dispName", dispName);
                jsonObj.put("operation", operation);
                jsonObj.put("addonType", addonType);
                jsonObj.put("dataType", dataType);
                jsonObj.put("objid", objId.toString());
                jsonObj.put("dbid", dbId.toString());
                jsonObj.put("viewtype", viewType);
                jsonObj.put("order", order);
                // Y-axis columns are labelled ROW and X-axis columns COLUMN; columns on any other
                // axis get an empty label.
                jsonObj.put("rowcoltype", viewCode == ZADataConstants.YAXIS ? "ROW" : viewCode == ZADataConstants.XAXIS ? "COLUMN" : "");
                jsonObj.put("dbid", dbId.toString());
                jsonObj.put("colid", colId != null ? colId.toString() : "");
                jsonObj.put("formulaid", formulaId != null ? formulaId.toString() : "");
                jsonList.add(jsonObj);
            }
        }
        // The Stack is used only as an ordered list, so the array keeps the order in which the
        // DataObject returned the rows.
        return new JSONArray(jsonList);
    }
    
    /**
     * Returns the values a column can be filtered on, as {value, displayValue} pairs, for the
     * alert rule editor. Request parameters drive it: QUERYDATA is an optional search text,
     * ADDONTYPE chooses the branch, VIEWCOLID names the column, START is the page number and
     * OPERATION is used on the legacy date path.
     */
    public static JSONArray fetchFilterValues(ZDBRequest req, long objId) throws Exception
    {
        String query = req.getParam("QUERYDATA");
        req.paramMap.put("OBJID", Long.toString(objId));
        AnalysisViewConfig vc = (AnalysisViewConfig) ZDBCacheAPI.getConfig(objId, req);
        DataObject ipData = vc.getAnalysisDO(req);
        ChartContext viewCtx = ZDBAnalysisUtil.getBestChart(ipData, req);
        String addOnType = req.getParameter("ADDONTYPE");
        int analysisCode = addOnType.hashCode();
        Long viewColInstId = req.getLongParam("VIEWCOLID", null);
        ZAFieldInstance fieldIns = null;
        Map<Row, ZAFieldInstance> fieldInst = viewCtx.getAllZAFieldInstanceMap();
       
        // Finds the field whose row id (column 1) equals VIEWCOLID. When VIEWCOLID is missing it
        // is null, no row matches, and the check below throws ALERT_INVALID_ADDONTYPE.
        for (Row r : fieldInst.keySet())
        {
            if (r.get(1).equals(viewColInstId))
            {
                fieldIns = viewCtx.getZAFieldInstance(r);
                fieldIns.getColMetaList();
                break;
            }
        }
        if (fieldIns == null)
        {
            LOGGER.log(Level.SEVERE, "Alert Error : viewId "+objId+" addOnType "+addOnType+" vcID"+viewColInstId);
            throw new ZDBException(ALERT_INVALID_ADDONTYPE, new Object[] {}, null);
        }
        // START counts pages of 100 values, so START=3 gives an offset of 300, and a missing START
        // gives 0.
        Long start = req.getLongParam("START", 0l)*100;
        
        //To support showing only 'true' and 'false' as filter conditions for an input column with datatype as boolean.
        //Display as 'yes' and 'no' instead of true and false.
        if (analysisCode == ZADataConstants.CATEGORICAL)
        {
            // Entries 7 and 8 of the first column-detail array are the sub-types of the column and
            // of the column it refers to; the column is treated as boolean when either one is
            // BOOLEAN.
            Object results[] = (Object[])fieldIns.getColDetails().get(0);
            Long subType = (Long)results[7];
            Long refColSubType = (Long)results[8];
            if (ZDBUserDefinedTypeAPI.BOOLEAN.equals(subType) || ZDBUserDefinedTypeAPI.BOOLEAN.equals(refColSubType)) 
            {
                JSONArray arr = new JSONArray();
                String yesVal = I18NAPI.g(req, "zrpt.common.yesbtn");
                String noVal = I18NAPI.g(req, "zrpt.common.nobtn");
                // The localized yes and no labels are lowercased, but the query is not. A query
                // holding capital letters therefore matches neither label, while a null query
                // returns both entries.
                if(query == null || yesVal.toLowerCase().contains(query)) {
                    JSONObject bool = new JSONObject();
                    bool.put("value", "true");
                    bool.put("displayValue", yesVal);
                    arr.put(bool);
                }
                if(query == null || noVal.toLowerCase().contains(query)) {
                    JSONObject bool = new JSONObject();
                    bool.put("value", "false");
                    bool.put("displayValue", noVal);
                    arr.put(bool);
                }
                return arr;
            }
            else 
            {
                // Fetches one page of up to 100 distinct values. Null entries are dropped before
                // getFilterValues escapes the rest and encodes their commas.
                ZAFilterData fd = ZAFilterUIController.handleCategoricalColumn(fieldIns, viewCtx, query, start, 100l, false);
                JSONArray jsArr = new JSONArray();
                fd.getDataList().stream().filter(el -> el != null).forEach(el -> jsArr.put((Object) el));
                return getFilterValues(jsArr);
            }
        }
        else if (analysisCode == ZADataConstants.ABSDATECATEGORICAL)
        {
            List values;
            // When AQL is enabled, values come from the date listing. Otherwise OPERATION is
            // looked up in ALERTVIEWCOLFILTERMAP, whose entry gives the date function (element 0,
            // compared by hash) and the filter type (element 1) for the legacy date column
            // handler.
            if(ZAQueryDataUtil.enableAQL(viewCtx)) {
                ZAFilterData fd = ZAFilterUIController.handleDateAndTimeListing(fieldIns, viewCtx, query, start, 100l);
                values = fd.getDataList();
            }
            else {
                int operationCode = req.getParameter("OPERATION").hashCode();
                Object[] prop = ALERTVIEWCOLFILTERMAP.get(operationCode);
                int funcCode = prop[0].hashCode();
                int filterType = (int) prop[1];
                ZAFilterInput fi = ZAFilterUtil.getFilterInput(fieldIns, viewCtx, objId);
                fi.setFetchLength(100l);
                values = ZAFilterUIController.handleDateColumn(fi, funcCode, filterType);
            }
            JSONArray array = new JSONArray();
            // Both paths return a flat list that alternates stored value and display text, so the
            // loop steps by two. For example, [v0, d0, v1, d1] gives two entries. The search is a
            // case-sensitive contains test on the display text only.
            for (int i = 0; i < values.size(); i = i + 2)
            {
                JSONObject json = new JSONObject();
                String val = (String) values.get(i + 1);
                if (query == null || val.contains(query))
                {
                    json.put("value", EscapeUtil.escSplCharsAsHTML(values.get(i)));
                    json.put("displayValue", EscapeUtil.escSplCharsAsHTML(val));
                    array.put(json);
                }

            }
            return array;
        }
        else 
        {
            // Any add-on type other than categorical or absolute-date categorical is rejected, and
            // the same log line is written as for a missing column.
            LOGGER.log(Level.SEVERE, "Alert Error : viewId "+objId+" addOnType "+addOnType+" vcID"+viewColInstId);
            throw new ZDBException(ALERT_INVALID_ADDONTYPE, new Object[] {}, null);
        }
        
    }

    /**
     * Saves a new alert, or replaces an existing one when the JSON carries alertid. All checks and
     * all new rows are built before the transaction starts, so any invalid input throws before
     * anything is written. Inside the transaction, an edit first deletes the old criteria,
     * mappings and channel settings and then adds the new set. The method returns an empty
     * JSONObject.
     */
    public static JSONObject createDataAlert(ZDBRequest req, long zuId, long objId, String jsonStr) throws Exception
    {
        AnalysisViewConfig vc = (AnalysisViewConfig) ZDBCacheAPI.getConfig(objId, req);
        vc.fetchConfig();
        DataObject vcIDo = vc.getVCIAndDependentDO();
        JSONObject json = new JSONObject();
        JSONObject jsonObj = new JSONObject(jsonStr);
        long modifiedTime = System.currentTimeMillis();
        boolean isEdit = jsonObj.has("alertid");
        // An edit keeps the client's alert id; a new alert takes the next value from the
        // ZRAlert.ALERTID sequence.
        long alertId = isEdit ? Long.parseLong(jsonObj.getString("alertid")) : ZDBMetaDataUtil.getNextSeqGenValue("ZRAlert.ALERTID");
        DataObject dao = new WritableDataObject();
        
        Persistence persistence = ZDBPersistenceUtil.getPurePersistence(objId);
        
        String alertName = jsonObj.getString("alertname");
        /**
         * Starts to parse input parameters and store it in ZRAlert,ZRAlertCriteriaMapping table 
         */
        //Checking Duplicate Alert Name
        if (vc.getAlertIdsVsAlertNameMap().containsValue(alertName))
        {
            // The save fails only when a different alert id already uses the name, so saving an
            // alert again under its own name passes. The empty-name check comes after this one.
            vc.getAlertIdsVsAlertNameMap().entrySet().forEach((entry) -> {
                if ((entry.getValue()).equals(alertName) && (!entry.getKey().equals(alertId))) {
                    throw new ZDBException(DUPLICATE_ALERT_NAME);
                }
            });
        }
        if(alertName.length() == 0)
        {
            throw new ZDBException(EMPTY_ALERT_NAME);
        }
        String summationType = jsonObj.getString("summarytype");
        String schTime = jsonObj.getString("scheduleTime");
        // Stored as 1 or 0 in column 15. invokeAlert reads it to decide whether a run that meets
        // its condition again should mail and notify again.
        int notifyIfChanged = jsonObj.getBoolean("alertChangeNotify") ? 1 : 0;
        long dbId = vc.getDBID();
        long dbOwnerZuid =  ZDBZIDUtil.getZUIDFromDBId(dbId, req);
        Row zrAlertRow;
        DataObject oldAlertDO;
        if (isEdit)
        {
            // Only the DB owner may edit. The row is then reloaded from the store without a status
            // filter, so a missing row fails with ALERT_DELETED here, before any new rows are
            // built.
            throwIfNotDBOwnerForAlert(req, alertId);
            oldAlertDO = getAlertRowDO(alertId);
            if (!oldAlertDO.containsTable("ZRAlert")) {
                    throw new ZDBException(ALERT_DELETED);
            }
            zrAlertRow = oldAlertDO.getRow("ZRAlert");
        }
        else
        {
            oldAlertDO = DataAccess.constructDataObject();
            zrAlertRow = new Row("ZRAlert");
            // Only a new alert gets a created time (column 4), a creator (column 6) and an initial
            // column-13 status of 1; an edit keeps the values it already has.
            zrAlertRow.set(4, (long) modifiedTime); //No I18N
            zrAlertRow.set(6, (long) zuId);
            zrAlertRow.set(13, 1);
        }
        //Fetch the is_alert_active status on update, if newly created make it as active alert
        int alertStatus = isEdit ? (int) zrAlertRow.get(13) : 1;
        zrAlertRow.set(1, (long) alertId);
        zrAlertRow.set(3, (long) objId);
        zrAlertRow.set(2, alertName);
        zrAlertRow.set(5, (long)modifiedTime);
        zrAlertRow.set(7, (long)zuId);
        zrAlertRow.set(14, schTime);
        zrAlertRow.set(13, alertStatus);
        // Columns 8 and 9 hold the row-axis and column-axis view column ids of a subtotal. They
        // are cleared on every save so that ids left from an earlier version do not survive unless
        // the subtotal branch sets them again.
        zrAlertRow.set(8, null);
        zrAlertRow.set(9, null);
        zrAlertRow.set(15, notifyIfChanged);
       
        // Column 10 holds the summation mode, and invokeAlert reads 1 as grand total and 2 as
        // subtotal. A subtotal request with both axes empty is stored as 1. For example, rowaxis
        // "123" and colaxis "" store 2 in column 10, 123 in column 8 and null in column 9, after
        // checking that 123 is still a view column.
        if (summationType.equals("subtot")) //No I18N
        {
            String rowAxisStr = jsonObj.getString("rowaxis");
            String colAxisStr = jsonObj.getString("colaxis");
            if ((rowAxisStr.length() == 0) && (colAxisStr.length() == 0))
            {
                zrAlertRow.set(10, 1);
            }
            else
            {
                zrAlertRow.set(10, 2);
                if (jsonObj.getString("rowaxis").length() != 0) //No I18N
                {
                    Long rowvcid = Long.parseLong(jsonObj.getString("rowaxis"));
                    checkVCInst(vcIDo, rowvcid);
                    zrAlertRow.set(8, rowvcid);
                }
                if (jsonObj.getString("colaxis").length() != 0) //No I18N
                {
                    Long colvcid = Long.parseLong(jsonObj.getString("colaxis"));
                    checkVCInst(vcIDo, colvcid);
                    zrAlertRow.set(9, colvcid);
                }
            }
        }
        else if (summationType.equals("grandtot")) //No I18N
        {
            zrAlertRow.set(10, 1);
        }
        else if (summationType.equals("none"))//No I18N
        {
            zrAlertRow.set(10, 0);
        }

        // An edited row is changed inside oldAlertDO, which the transaction writes with
        // persistence.update. A new row goes into dao, which is added as a whole.
        if (isEdit) {
            oldAlertDO.updateRow(zrAlertRow);
            } else {
            dao.addRow(zrAlertRow);
        }

        //Start Processing Email Channel Object
        if (jsonObj.has("emailChannel"))
        {
        	// The email channel becomes three kinds of rows: a channel settings row of type 1
        	// linked to the alert, one email channel row linked to that settings row, and one list
        	// row for each address.
        	JSONObject emailInfo = jsonObj.getJSONObject("emailChannel");
	    	JSONArray emailIds = emailInfo.getJSONArray("emailIds");
	    	String emailSubject = emailInfo.getString("emailSubject");
	    	if(emailSubject.trim().length() == 0) {
	    		throw new ZDBException(ALERT_SUBJECT_EMPTY, new Object[] {I18NAPI.g(req, "zrpt.chartview.email")}, null);
	        }
	    	String emailMsg = emailInfo.getString("emailMsg");
	    	boolean emailIncludeDBOwners = emailInfo.getBoolean("emailIncludeDbOwners");
	    	boolean emailIncludeSharedUsers = emailInfo.getBoolean("emailIncludeSharedUsers");
	    	boolean includeReport=Boolean.valueOf((String) emailInfo.getString("includeReport"));
	    	boolean isInlineMode=Boolean.valueOf((String) emailInfo.getString("isInlineMode"));
	    	int fromZREmail = emailInfo.getInt("fromZREmail");
	    	// At least one recipient source is required: explicit addresses, DB owners or shared
	    	// users.
	    	if(emailIds.length() <= 0 && !emailIncludeDBOwners && !emailIncludeSharedUsers) {
	    		throw new ZDBException(ALERT_NO_USER_FOR_CHANNEL, new Object[] {I18NAPI.g(req, "zrpt.chartview.email")}, null);
	        }
	    	long emailChannelSettingsId = ZDBMetaDataUtil.getNextSeqGenValue("ZRAlertChannelSettings.ID");
	    	Row emailChannelSettingsRow = new Row("ZRAlertChannelSettings");
	    	emailChannelSettingsRow.set(1, (long)emailChannelSettingsId);
	    	emailChannelSettingsRow.set(2, (long)alertId);
	    	emailChannelSettingsRow.set(3, 1);
	    	dao.addRow(emailChannelSettingsRow);
	    	Row emailChannelRow = new Row("ZRAlertEmailChannel");
	    	long emailChannelId = ZDBMetaDataUtil.getNextSeqGenValue("ZRAlertEmailChannel.ID");
	    	emailChannelRow.set(1, (long)emailChannelId);
	    	emailChannelRow.set(2, (long)emailChannelSettingsId);
	    	emailChannelRow.set(3, emailSubject);
	    	emailChannelRow.set(4, emailMsg);
	    	// Attachment type: 0 means no report, 1 means the report inline and 2 means the report
	    	// attached. sendDataViaMail sends plain mails for 0 and sets inline export for 1.
	    	int type=includeReport?(isInlineMode?1:2):0;
	    	emailChannelRow.set(5, type);
	    	emailChannelRow.set(6,(int) (emailIncludeDBOwners ? 1 : 0));
	    	emailChannelRow.set(7,(int) (emailIncludeSharedUsers ? 1 : 0));
	    	emailChannelRow.set(8, fromZREmail);
	    	dao.addRow(emailChannelRow);
	    	// The limit counts every entry in emailIds, blank ones included. For example, 26 ids
	    	// fail with EMAIL_COUNT_EXCEED and the arguments 26 and 25. Rows already added to dao
	    	// are dropped, because nothing has been persisted yet.
	    	if(emailIds.length() > 25) {
	    		throw new ZDBException(EMAIL_COUNT_EXCEED, new Object[] {emailIds.length(), 25}, null);
	        }
	    	for (int i = 0; i < emailIds.length(); i++)
	        {
	        	String email = emailIds.getString(i);
	        	// Blank addresses get no list row.
	        	if(email.trim().length() != 0) {
	        		Row emailListRow = new Row("ZRAlertEmailList");    	
	        		emailListRow.set(1, (long) emailChannelId);
	        		emailListRow.set(2, email);
	        		dao.addRow(emailListRow);
	        	}
	        }    	
        }
       //End Processing Email Channel Object

       //Start Processing Web Modal Notification Object
        if (jsonObj.has("wmsChannel"))
        {
        	// The web notification channel is stored as a channel settings row of type 2 plus one
        	// ZRAlertNotificationChannel row. It has no explicit address list, so DB owners or
        	// shared users must be included.
        	JSONObject wmsInfo = jsonObj.getJSONObject("wmsChannel");
	    	String wmsSubject = wmsInfo.getString("wmsSubject");
	    	String wmsMsg = wmsInfo.getString("wmsMsg");
	    	boolean wmsIncludeDBOwners = wmsInfo.getBoolean("wmsIncludeDbOwners");
	    	boolean wmsIncludeSharedUsers = wmsInfo.getBoolean("wmsIncludeSharedUsers");
	    	if(wmsSubject.trim().length() == 0) {
	    		throw new ZDBException(ALERT_SUBJECT_EMPTY, new Object[] {I18NAPI.g(req, "zr.notification.js.title")}, null);
	        }
	    	if(!wmsIncludeDBOwners && !wmsIncludeSharedUsers) {
	    		throw new ZDBException(ALERT_NO_USER_FOR_CHANNEL, new Object[] {I18NAPI.g(req, "zr.notification.js.title")}, null);
	        }
	    	long wmsChannelSettingsId = ZDBMetaDataUtil.getNextSeqGenValue("ZRAlertChannelSettings.ID");
	    	Row wmsChannelSettingsRow = new Row("ZRAlertChannelSettings");
	    	wmsChannelSettingsRow.set(1, (long)wmsChannelSettingsId);
	    	wmsChannelSettingsRow.set(2, (long)alertId);
	    	wmsChannelSettingsRow.set(3, 2);
	    	dao.addRow(wmsChannelSettingsRow);
	    	Row wmsChannelRow = new Row("ZRAlertNotificationChannel");
	    	long wmsChannelId = ZDBMetaDataUtil.getNextSeqGenValue("ZRAlertNotificationChannel.ID");
	    	wmsChannelRow.set(1, (long)wmsChannelId);
	    	wmsChannelRow.set(2, (long)wmsChannelSettingsId);
	    	wmsChannelRow.set(3, wmsSubject);
	    	wmsChannelRow.set(4, wmsMsg);
	    	wmsChannelRow.set(5,(int) (wmsIncludeDBOwners ? 1 : 0));
	    	wmsChannelRow.set(6,(int) (wmsIncludeSharedUsers ? 1 : 0));
	    	dao.addRow(wmsChannelRow);
        }
        //End Processing Web Modal Notification Object

        //Throwing exception while No Channel Selected
		if (!dao.containsTable("ZRAlertChannelSettings")) {
			// dao holds ZRAlertChannelSettings only when at least one of the two channel blocks
			// above ran.
			throw new ZDBException(NOCHANNELINPUT);
	    }

        //Start Processing Alert Rule Object
        JSONArray rules = jsonObj.getJSONArray("rules");
        if(rules.length() == 0) {
            throw new ZDBException(NO_RULES);
        }
        for (int i = 0; i < rules.length(); i++)
        {
            JSONObject rule = rules.getJSONObject(i);
            Row zaCriteria = getCriteriaRow(rule);
            String viewColId = rule.getString("viewcolid");
            Long vcid = Long.parseLong(viewColId);
            checkVCInst(vcIDo, vcid);
            dao.addRow(zaCriteria);
            String operator = rule.getString("operator");
            Row zrAlertCritVCMapping = new Row("ZRAlertCriteriaMapping");
            zrAlertCritVCMapping.set(1, (long) alertId);
            zrAlertCritVCMapping.set(2, zaCriteria.get(1));
            zrAlertCritVCMapping.set(3, vcid);
            zrAlertCritVCMapping.set(4,operator);
            dao.addRow(zrAlertCritVCMapping);
        }
        //End Processing Alert Rule Object
        
        /**
         * End to parse input parameters and store it in ZRAlert,ZRAlertCriteriaMapping table 
         */
        ZDBPackageAccessUtil.invokeInTransaction((callBackData) -> {
            if(isEdit)
            {
                // The old mappings are read through getAlertDOByAlertID, which throws
                // ALERT_DELETED for an alert whose column 13 is 0. Each old ZACriteria row is
                // deleted by id before the mappings and channel settings go, so the rows added
                // below replace the old ones instead of sitting beside them.
                DataObject tempDao = getAlertDOByAlertID(alertId);
                Iterator<Row> critMap = tempDao.getRows("ZRAlertCriteriaMapping", zrAlertRow);
                while (critMap.hasNext())
                {
                    Row crit = critMap.next();
                    Long critId = (Long) crit.get(2);
                    Criteria crEntry = new Criteria(new Column("ZACriteria", 1), critId, 0);
                    persistence.delete(crEntry);
                }
                Criteria alertCrit = new Criteria(new Column("ZRAlertCriteriaMapping", 1), (long)alertId, 0);
                persistence.delete(alertCrit);
                alertCrit = new Criteria(new Column("ZRAlertChannelSettings", 2), (long)alertId, 0);
                persistence.delete(alertCrit);
                persistence.update(oldAlertDO);
            }
            else
            {
                // A new alert is checked against the owner's alert quota, and the DB limit where
                // one applies, inside the same transaction as the insert.
                AlertUtil.checkIfUserCanCreateAlert(req, dbOwnerZuid, 1, dbId);
            }
            // Only an active alert, with status 1, is scheduled on save. The DB owner's zuid is
            // passed, so updateAlertSchedule uses the owner's timezone.
            if (alertStatus == 1) {
                AlertUtil.updateAlertSchedule(dbOwnerZuid, objId, alertId, schTime, true);
            }
            // New rows are added after the deletes and the row update. The view config is then
            // marked modified and the owner's alert schedule count refreshed.
            persistence.add(dao);
            ZDBCacheAPI.setConfigModified(objId, req);
            ZRResource.updateAlertSchCount(dbOwnerZuid);

            // Audit details are attached only when the request already carries an activity log
            // object; the audit rule is then expected beside it.
            if (req.getAttribute("ACTIVITYLOGINFOOBJ") != null) {
                ZAActivityLogInfo activityLogInfo = (ZAActivityLogInfo) req.getAttribute("ACTIVITYLOGINFOOBJ");
                ZRAuditRule auditRule = (ZRAuditRule) req.getAttribute("AUDITRULEOBJ");
                activityLogInfo.setActivityAdditionalInfo(auditRule.getAuditLogAction(), "ALERTID", alertId);
                activityLogInfo.setActivityAdditionalInfo(auditRule.getAuditLogAction(), "ALERTNAME", alertName);
                activityLogInfo.setActivityAdditionalInfo(auditRule.getAuditLogAction(), "ISEDIT", isEdit);
            }
            return true;
        }, null);
        return json;
    }

    /**
     * Lists the alerts of one DB, each with the id, name and type of its view, by joining
     * ZRAlert.VIEWID to ZDBDBObject.ID. The criteria keep the DB id (column 7), require column 6
     * to equal 1, limit column 5 to types 2, 3 and 4, and apply the column-13 status filter that
     * the other listings also use.
     */
    public static JSONArray fetchListOfAlertsByDB(ZDBRequest req, long dbId) throws Exception
    {
        Integer types[] = { 2, 3, 4 };
        JSONArray arr = new JSONArray();
        SelectQuery selQuery = new SelectQueryImpl(new Table("ZRAlert"));
        selQuery.addJoin(new Join("ZRAlert", "ZDBDBObject", new String[] { "VIEWID" }, new String[] { "ID" }, 1));
        Criteria statusCr= new Criteria(new Column("ZRAlert", 13), 0, 1);
        statusCr=statusCr.and(new Criteria(new Column("ZDBDBObject", 7), dbId, 0));
        statusCr=statusCr.and(new Criteria(new Column("ZDBDBObject", 6), 1, 0));
        statusCr=statusCr.and(new Criteria(new Column("ZDBDBObject", 5), types, 8));
        selQuery.setCriteria(statusCr);
        selQuery.addSelectColumn(new Column("ZDBDBObject", "ID"));
        selQuery.addSelectColumn(new Column("ZDBDBObject", "DISPLAYNAME"));
        selQuery.addSelectColumn(new Column("ZDBDBObject", "TYPE"));
        selQuery.addSelectColumn(new Column("ZRAlert", "*"));
        Persistence persistence = ZDBPersistenceUtil.getPurePersistence(dbId);
        DataObject alertDo = persistence.get(selQuery);
        Iterator<Row> alertRows = alertDo.getRows("ZRAlert");
        while (alertRows.hasNext())
        {
            Row alertRow = alertRows.next();
            // The joined view row is found through its link to the alert row, so each alert yields
            // exactly the view it is defined on.
            Row viewRow = alertDo.getRow("ZDBDBObject", alertRow);
            JSONObject obj = new JSONObject();
            Long objId = (Long) viewRow.get("ID");
            String viewName= (String) viewRow.get("DISPLAYNAME");
            Integer viewType = (Integer)viewRow.get("TYPE");
            obj.put("viewid", Long.toString(objId));
            obj.put("viewname", viewName);
            obj.put("viewtype",viewType);
            JSONObject alertObj=getAlertDetsFromRow(req, alertRow);
            // The view fields are copied into the alert JSON as strings, and the alert JSON is
            // what goes into the result; obj is only a carrier.
            appendJSONObjectToAnother(alertObj,obj);
            arr.put(alertObj);
        }
        return arr;
    }
    
    /**
     * Runs getAlertDetsFromRow over every ZRAlert row in the DataObject and keeps their order.
     */
    public static JSONArray getAlertDetsFromDO(ZDBRequest req, DataObject alertDo) throws Exception
    {
        JSONArray alertList = new JSONArray();
        Iterator<Row> alertRows = alertDo.getRows("ZRAlert");
        while (alertRows.hasNext())
        {
            alertList.put(getAlertDetsFromRow(req, alertRows.next()));
        }
        return alertList;
    }

    /**
     * Turns one alert row into listing JSON. It starts from every column as a lowercase key
     * holding a string value, then adds creator and modifier names, schedule times, formatted
     * dates and the result of the latest run. fulldata is false here; fetchAlertDetails sets it to
     * true once it adds channels and rules.
     */
    public static JSONObject getAlertDetsFromRow(ZDBRequest req, Row alertRow) throws Exception
    {
        JSONObject json = new JSONObject();
        appendJSONObjectToAnother(json, getRowAsJSON(alertRow));
        Long alertId = (Long) alertRow.get(1);
        Long viewId = (Long) alertRow.get(3);
        Long zuId = (Long) alertRow.get(6);
        Long modifiedByZuId = (Long) alertRow.get(7);
        ZRView view = ZRViewProvider.getMetadata(viewId);
        json.put("createdby", ZDBZIDUtil.getFullName(zuId));
        json.put("modifiedby", ZDBZIDUtil.getFullName(modifiedByZuId));
        json.put("fulldata", false);

        // The next run time is shown only when the alert has a scheduler instance whose admin
        // status is on, so a deactivated alert shows an empty next sync.
        Long instanceId = ZDBSchedulerUtil.getInstanceId("ALERTSCHEDULER", "ALERTID", String.valueOf(alertId));
        Long nextschduletime = null;
        if (instanceId != null)
        {
        	nextschduletime = ZDBSchedulerUtil.getAdminStatus(instanceId) ? ZDBSchedulerUtil.getNextScheduleTimeInMillis("ALERTID", String.valueOf(alertId),req) : null;
        }

        Long createdTime = (Long) alertRow.get(4);
        Long modifiedTime = (Long) alertRow.get(5);
        Long syncTime = (Long) alertRow.get(11);
        Long sentTime = (Long) alertRow.get(12);
        String schtime = (String) alertRow.get(14);
        json.put("createdtimestamp", createdTime);
        json.put("modifiedtimestamp", modifiedTime);
        json.put("lastsenttimestamp", (sentTime != null) ? sentTime : "");
        json.put("lastsynctimestamp", (syncTime != null) ? syncTime : "");
        json.put("nextsynctimestamp", (nextschduletime!=null)?nextschduletime:"");
        json.put("schtime", schtime);
        // Dates and times are formatted in the timezone of the current IAM user, so this needs a
        // user bound to the thread. Each missing timestamp is written as an empty string, never as
        // a formatted zero.
        TimeZone tz = TimeZone.getTimeZone(IAMUtil.getCurrentUser().getTimezone());
        DateFormat df = new SimpleDateFormat("dd MMM yyyy"); //NO_I18N
        df.setTimeZone(tz);
        json.put("createddate", df.format(createdTime));
        json.put("modifieddate", df.format(modifiedTime));
        json.put("lastsentdate", (sentTime != null) ? df.format(sentTime) : "");
        json.put("lastsyncdate", (syncTime != null) ? df.format(syncTime) : "");
        json.put("nextsyncdate", (nextschduletime!=null)?df.format(nextschduletime):"");
        df = new SimpleDateFormat("hh:mm:ss a"); //NO_I18N
        df.setTimeZone(tz);
        json.put("lastsenttime", (sentTime != null) ? df.format(sentTime) : "");
        json.put("lastsynctime", (syncTime != null) ? df.format(syncTime) : "");
        json.put("nextsynctime", (nextschduletime!=null)?df.format(nextschduletime):"");
        json.put("viewtype", view.getType());
        
        // The latest feed decides the status text. Column 5 of a feed is 1 when a run met its
        // condition, as invokeAlert writes it; any other value shows the unmet text, and no feed
        // at all gives an empty string.
        Row alertFeedRow = getLastAlertFeedRow(alertId);
        if (alertFeedRow != null)
        {
            int feedStatus = (int) alertFeedRow.get(5);
            json.put("sentstatus", feedStatus == 1 ? I18NAPI.g(req, "zrpt.alert.js.con_met") : I18NAPI.g(req, "zrpt.alert.js.con_unmet"));
        }
        else
        {
            json.put("sentstatus", "");
        }
        
        return json;
    }

    /**
     * Lists the alerts of one view whose column 13 passes the usual status filter, in the same
     * JSON form as the DB listing but without view fields.
     */
    public static JSONArray fetchListOfAlertsByObj(ZDBRequest req, long objId) throws Exception
    {
        Persistence pers = ZDBPersistenceUtil.getPurePersistence(objId);
        Criteria cr = new Criteria(new Column("ZRAlert", 3), objId, 0);
        Criteria statusCr= new Criteria(new Column("ZRAlert", 13), 0, 1);
        DataObject alertDo = pers.get("ZRAlert", cr.and(statusCr));
        return getAlertDetsFromDO(req, alertDo);
    }

    /**
     * Returns the full editor JSON for one alert, or null when no ZRAlert row exists for the id.
     * getAlertDOByAlertID still throws ALERT_DELETED when the row exists with status 0.
     */
    public static JSONObject fetchAlertDetails(ZDBRequest req, long alertId) throws Exception
    {
        DataObject alertRowDO = getAlertRowDO(alertId);
        if (!alertRowDO.containsTable("ZRAlert"))
        {
            return null;
        }
        Row alertRow = alertRowDO.getRow("ZRAlert");
        long objId = (long) alertRow.get(3);
        AnalysisViewConfig vc = (AnalysisViewConfig) ZDBCacheAPI.getConfig(objId, req);
        DataObject ipData = vc.getAnalysisDO(req);
        DataObject alertDo = getAlertDOByAlertID(alertId);
        JSONObject json = getAlertDetsFromRow(req, alertRow);
        json.put("fulldata", true);
        // Channel settings of type 1 are expanded with the email channel row and its addresses;
        // type 2 is expanded with the notification channel row. The settings row's own columns are
        // merged over the channel's columns.
        Iterator<Row> channelSettings=alertDo.getRows("ZRAlertChannelSettings", alertRow);
        JSONObject channelJson=new JSONObject();
        while (channelSettings.hasNext())
        {
        	Row channelSetting=channelSettings.next();
        	int type=(int) channelSetting.get(3);
        	if(type==1)
        	{
        		Row emailChannelSettings = alertDo.getRow("ZRAlertEmailChannel", channelSetting);
        		JSONObject emailJSON=getRowAsJSON(emailChannelSettings);
        		appendJSONObjectToAnother(emailJSON, getRowAsJSON(channelSetting));
        		Iterator<Row> emailList = alertDo.getRows("ZRAlertEmailList", emailChannelSettings);
		        JSONArray emailIds = new JSONArray();
		        while (emailList.hasNext())
		        {
		            Row emailIdRow = emailList.next();
		            String emailId = (String) emailIdRow.get(2);
		            emailIds.put(emailId);
		        }
		        emailJSON.put("emailIds", emailIds);
		        channelJson.put("emailChannelInfo", emailJSON);
        	}
        	else if(type==2)
        	{
        		Row wmsChannelSettings = alertDo.getRow("ZRAlertNotificationChannel", channelSetting);
        		JSONObject wmsJSON=getRowAsJSON(wmsChannelSettings);
        		appendJSONObjectToAnother(wmsJSON, getRowAsJSON(channelSetting));
		        channelJson.put("wmsChannelInfo", wmsJSON);
        	}
        }
        json.put("channelDets", channelJson);
        Iterator<Row> zrAlertCritMap = alertDo.getRows("ZRAlertCriteriaMapping", alertRow);
        JSONArray rulesArr = new JSONArray();
        ChartContext ctx = ZDBAnalysisUtil.getBestChart(ipData, req);
        while (zrAlertCritMap.hasNext())
        {
            Row zrAlertCrit = zrAlertCritMap.next();
            // Each mapping row's column 3 is a view column id, looked up in the view's analysis
            // DataObject to get the display name and operation shown for the rule.
            Row vcRow = ipData.getRow("ZAViewColInst", new Criteria(new Column("ZAViewColInst", "ID"), zrAlertCrit.get(3), 0));
            Row rule = alertDo.getRow("ZACriteria", zrAlertCrit);
            ZAFieldInstance field = ctx.getZAFieldInstance(vcRow);
            field.getColMetaList();
            String operation = vcRow.get(4).toString();
            JSONObject ruleJson = new JSONObject();
            String dispName = vcRow.get(16) == null ? ZAOperationUtil.getDisplayString(operation, field.getDisplayName(), req) : (String) vcRow.get(16);
            String vcOperation =(String) vcRow.get(4);
            String operator=(String) zrAlertCrit.get(4);
            
            ruleJson.put("columnName", dispName);
            ruleJson.put("vcOperation", vcOperation);
            
            // The merge order matters because a later key overwrites an earlier one: criteria row,
            // then mapping row, then the decoded value. The mapping's operator is then set again
            // last, so it replaces the is or isnot that getOperatorAndValue puts in.
            appendJSONObjectToAnother(ruleJson, getRowAsJSON(rule));
            appendJSONObjectToAnother(ruleJson, getRowAsJSON(zrAlertCrit));
            appendJSONObjectToAnother(ruleJson, getOperatorAndValue(rule,vcRow,req));
            ruleJson.put("operator",operator); 
            rulesArr.put(ruleJson);
        }
        json.put("rules", rulesArr);
        return json;
    }
    
    
    /**
     * Copies every key of toMerge into parent as the string form of its value, overwriting keys
     * that already exist. Nested arrays and objects therefore arrive as JSON text, not as
     * structures.
     */
    public static void appendJSONObjectToAnother ( JSONObject parent ,JSONObject toMerge ) throws JSONException
    {
        Iterator it = toMerge.keys();
        while ( it.hasNext() )
        {
            String key = ( String ) it.next();
            parent.put ( key , toMerge.get( key ).toString() );
        }
    }

    /**
     * Sets the status of each listed alert in one transaction and keeps its schedule in step.
     * Status 0 or 2 removes an existing schedule, and 1 checks the quota and schedules again; the
     * audit labels read 1 as ACTIVE, 2 as DEACTIVATE and 0 as DELETE. The return value goes down
     * by one for each schedule removed, so it is zero or negative, and deactivating three
     * scheduled alerts returns -3.
     */
    public static int changeAlertStatus(Long zuId,JSONArray alertIds, int status, ZDBRequest req,boolean updateViewConfig) throws Exception
    {
        Object callbackdata[] = new Object[1];
         ZDBPackageAccessUtil.invokeInTransaction((callBackData) -> {
            Long dbOwnerZuid=null;
            int alertCount=0;
            Set<Long> objIds = new HashSet<>();
            Set<Long> dbIds = new HashSet<>();
            for (int i = 0; i < alertIds.length(); i++)
            {
                Long alertId = Long.parseLong(alertIds.getString(i));
                Persistence pers = ZDBPersistenceUtil.getPurePersistence(alertId);
                DataObject alertDo = getAlertRowDO(alertId);
                Long modifiedBy=zuId;
                // A missing alert id throws ALERT_DELETED and rolls back the whole batch,
                // including alerts already changed earlier in the loop.
                if (!alertDo.containsTable("ZRAlert"))
                {
                    throw new ZDBException(ALERT_DELETED);
                }
                Row alert = alertDo.getRow("ZRAlert");
                // A null zuId keeps the previous modifier in column 7, but the modified time is
                // still set to now.
                if(zuId==null)
                {
                    modifiedBy=(Long) alert.get(7);
                }
                String schTime = (String) alert.get(14);
                Long objId = (Long) alert.get(3);
                alert.set(13, status);
                alert.set(7, modifiedBy);
                alert.set(5, System.currentTimeMillis());
                alertDo.updateRow(alert);
                Long instanceId = ZDBSchedulerUtil.getInstanceId("ALERTSCHEDULER", "ALERTID", String.valueOf(alertId));
                ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
                Long dbId = vc.getDBID();
                dbOwnerZuid = ZDBCacheAPI.getDBConfig(vc.getDBID(), req).getDBOwnerZuId();
                // Only an alert that has a scheduler instance loses a schedule or lowers the
                // count. Status 1 reschedules with the stored schedule time under the DB owner,
                // after the quota check. Any other status value changes only the row.
                if (instanceId != null && (status == 0 || status == 2))
                {
                    ZDBSchedulerUtil.deleteSchedule(instanceId);
                    alertCount --;
                }
                else if (status == 1)
                {
                    AlertUtil.checkIfUserCanCreateAlert(req, dbOwnerZuid, 1, dbId);
                    AlertUtil.updateAlertSchedule(dbOwnerZuid, objId, alertId, schTime, true);
                }
                objIds.add(objId);
                dbIds.add(dbId);
                pers.update(alertDo);
            }
            // The caches of every distinct view and DB touched are invalidated together, and only
            // when the caller asks; invokeAlert passes false when it deactivates an alert whose
            // view is gone.
            if (updateViewConfig)
            {
                if (!objIds.isEmpty())
                {
                 	ZDBCacheAPI.setConfigModified(objIds.toArray(new Long[objIds.size()]), req);
                }
            	if (!dbIds.isEmpty())
            	{
            		ZDBCacheAPI.setDBConfigModified(dbIds.toArray(new Long[dbIds.size()]));
            	}
            }
            // dbOwnerZuid comes from the last alert processed, so the schedule count is refreshed
            // once for that owner.
            if (dbOwnerZuid != null)
            {
                ZRResource.updateAlertSchCount(dbOwnerZuid);
            }
                
            if (req.getAttribute("ACTIVITYLOGINFOOBJ") != null) {
                ZAActivityLogInfo activityLogInfo = (ZAActivityLogInfo) req.getAttribute("ACTIVITYLOGINFOOBJ");
                ZRAuditRule auditRule = (ZRAuditRule) req.getAttribute("AUDITRULEOBJ");
                activityLogInfo.setActivityAdditionalInfo(auditRule.getAuditLogAction(), "ALERTSTATUS", status == 1 ? "ACTIVE" : status == 2 ? "DEACTIVATE" : status == 0 ? "DELETE" : "");
            }
           
            ((Object[])(Object[]) callBackData)[0]=alertCount;
            return true;
         }, callbackdata);
        // The transaction lambda cannot assign a local variable, so the count comes back through
        // element 0 of the callbackdata array that the lambda received as callBackData.
        return (int) callbackdata[0];
    }
    
    /**
     * Collects the live alerts of a view together with all their child rows. Every alert row of
     * the view is fetched, the status filter is applied in memory, and only the rows that remain
     * are passed to appendAlertChildDataObject.
     */
    public static DataObject getAlertDOOfObject(long objId) throws Exception
    {
        DataObject baseDO = DataAccess.constructDataObject();
        Persistence pers = ZDBPersistenceUtil.getPurePersistence(objId);
        Criteria cr = new Criteria(new Column("ZRAlert", "VIEWID"), objId, 0);
        Criteria statusCr= new Criteria(new Column("ZRAlert", 13), 0, 1);
        DataObject alertDo = pers.get("ZRAlert", cr);
        DataObject liveAlertDO=alertDo.getDataObject("ZRAlert", statusCr); //No I18N
        baseDO.merge(liveAlertDO);//Fetch dependent data only for alerts that are not deleted
        alertDo=appendAlertChildDataObject(liveAlertDO); 
        baseDO.merge(alertDo);
        return baseDO;
    }

    /**
     * Loads one alert and its children. It throws ALERT_DELETED both when the id is missing and
     * when its column 13 fails the status filter, so callers never see a deleted alert's children.
     */
    public static DataObject getAlertDOByAlertID(Long alertId) throws Exception
    {
        Persistence pers = ZDBPersistenceUtil.getPurePersistence(alertId);
        DataObject baseDO = DataAccess.constructDataObject();
        Criteria cr = new Criteria(new Column("ZRAlert", "ALERTID"), alertId, 0);
        Criteria statusCr= new Criteria(new Column("ZRAlert", 13), 0, 1);
        DataObject alertDo = pers.get("ZRAlert", cr.and(statusCr));
        if (!alertDo.containsTable("ZRAlert"))
        {
            throw new ZDBException(ALERT_DELETED);
        }
        baseDO.merge(alertDo);
        alertDo=appendAlertChildDataObject(baseDO); 
        baseDO.merge(alertDo);
        return baseDO;
    }

    /**
     * Fetches every child row of the alerts in the given DataObject, one query per table. Each
     * query takes its keys from the rows already found: mappings and channel settings by alert id,
     * then email and notification channels by settings id, then address lists by email channel id,
     * and criteria by the ids the mappings hold. Every query goes to the store chosen for the
     * first alert id. An input without ZRAlert gives an empty DataObject.
     */
    public static DataObject appendAlertChildDataObject(DataObject alertBaseDO) throws Exception
    {
        if (!alertBaseDO.containsTable("ZRAlert"))
        {
            return DataAccess.constructDataObject();
        }
        List<Long> alertIds = ZDBDoUtil.getValList(alertBaseDO, "ZRAlert", 1);
        Persistence pers = ZDBPersistenceUtil.getPurePersistence(alertIds.get(0));
        DataObject baseDO = DataAccess.constructDataObject();
        Criteria cr = new Criteria(new Column("ZRAlertCriteriaMapping",1), alertIds.toArray(), 8);
        DataObject alertDo = pers.get("ZRAlertCriteriaMapping", cr);
        baseDO.merge(alertDo);
        List<Long> criteriaIds = ZDBDoUtil.getValList(alertDo, "ZRAlertCriteriaMapping", 2);
        
        cr = new Criteria(new Column("ZRAlertChannelSettings",2), alertIds.toArray(), 8);
        alertDo = pers.get("ZRAlertChannelSettings", cr);
        baseDO.merge(alertDo);
        List<Long> channelIds = ZDBDoUtil.getValList(baseDO, "ZRAlertChannelSettings", 1);
        
        cr = new Criteria(new Column("ZRAlertEmailChannel",2), channelIds.toArray(), 8);
        alertDo = pers.get("ZRAlertEmailChannel", cr);
        baseDO.merge(alertDo);
        List<Long> emailChannelIds = ZDBDoUtil.getValList(baseDO, "ZRAlertEmailChannel", 1);
        
        cr = new Criteria(new Column("ZRAlertEmailList",1), emailChannelIds.toArray(), 8);
        alertDo = pers.get("ZRAlertEmailList", cr);
        baseDO.merge(alertDo);
        
        cr = new Criteria(new Column("ZRAlertNotificationChannel",2), channelIds.toArray(), 8);
        alertDo = pers.get("ZRAlertNotificationChannel", cr);
        baseDO.merge(alertDo);
        
        cr = new Criteria(new Column("ZACriteria", 1), criteriaIds.toArray(), 8);
        alertDo = pers.get("ZACriteria", cr);
        baseDO.merge(alertDo);
        
        return baseDO;
    }   
     
    /**
     * Creates or updates the alert's scheduler entry, keyed by the alert id as a string, with the
     * given schedule time, ALERT_SCH_INFO, the alert thread pool and a ZUID parameter of type
     * Long. The schedule runs in the timezone of the IAM user for zuId, which callers pass as the
     * DB owner.
     */
    public static void updateAlertSchedule(long zuId,long objId, long alertId, String schTime, boolean status) throws Exception
    {
        HashMap<String, String[]> addtnlParamsMap = new HashMap<>();
        addtnlParamsMap.put("ZUID", new String[] { String.valueOf(zuId), "java.lang.Long" });//No I18N
        User iamUser = IAMProxy.getInstance().getUserAPI().getUser(zuId);
        ZDBSchedulerUtil.updateScheduleWithAddtnlParams(String.valueOf(alertId), "java.lang.Long", schTime, ALERT_SCH_INFO, status, null, addtnlParamsMap, false, iamUser.getTimezone(),ZRNewSchedulerConstants.ZR_TASK_ALERT_THREADPOOL_NAME);
    }

    /**
     * Turns a page of raw strings into {value, displayValue} pairs, with every element expected to
     * be a String. Both parts are HTML-escaped, and commas in the value become --C--, so that a
     * stored criteria list can be split on commas. For example, "a,b" gives value "a--C--b" and
     * displayValue "a,b"; getOperatorAndValue turns --C-- back into a comma for display.
     */
    public static JSONArray getFilterValues(JSONArray arr) throws Exception
    {
        JSONArray response = new JSONArray();
        for (int i = 0; i < arr.length(); i++)
        {
            JSONObject json = new JSONObject();
            String val = (String)arr.get(i);
            json.put("value", EscapeUtil.escSplCharsAsHTML(val).replaceAll(",","--C--"));
            json.put("displayValue", EscapeUtil.escSplCharsAsHTML(arr.get(i)));
            response.put(json);
        }
        return response;
    }

    /**
     * Builds one ZACriteria row from a rule: view id, column or formula (an empty string becomes
     * null), add-on type, and then the operation, criteria string, exclude flag and sub-type
     * worked out by getCriteriaValueArr. INCLUDETIME is true only when the rule's operation is
     * TIMESTAMP. Each call takes a new ZACriteria.ID value.
     */
    public static Row getCriteriaRow(JSONObject rule) throws Exception
    {
        String colId = rule.getString("columnid");
        String formulaId = rule.getString("formulaid");
        String addOnType = rule.getString("addontype");
        String objId = rule.getString("objid");
        Object[] arr = getCriteriaValueArr(rule);
        String criteria = (String) arr[0];
        boolean exclude = ((Boolean) arr[1]).booleanValue();
        String operation = (String) arr[2];
        int subType = ((Integer) arr[3]).intValue();
        
        long critId = ZDBMetaDataUtil.getNextSeqGenValue("ZACriteria.ID");
        Row zaCriteria = new Row("ZACriteria");
        zaCriteria.set(1, critId);
        zaCriteria.set(2, objId);
        zaCriteria.set(3, colId.equals("") ? null : colId);
        zaCriteria.set(4, addOnType);
        zaCriteria.set(5, operation);
        zaCriteria.set(6, criteria);
        if(rule.has("displayValue")) {
            zaCriteria.set(7, rule.getString("displayValue"));
        }
        zaCriteria.set(8, exclude);
        zaCriteria.set(9, subType);
        zaCriteria.set(13, formulaId.equals("")? null : formulaId);
        
        String vcOperation = rule.getString("operation");
        
        zaCriteria.set("INCLUDETIME",vcOperation.equals("TIMESTAMP"));
        return zaCriteria;
    }
    
    /**
     * Checks a rule and returns {criteria string, exclude flag, operation, sub-type}. The template
     * comes from NOVALUEOPERATORS or ARGOPERATORS, or else a plain IS or ISNOT value is used; any
     * other operator throws INVALID_OPERATOR. A null operation or a -1 sub-type in the template is
     * then filled with the values worked out from the column.
     */
    public static Object[] getCriteriaValueArr(JSONObject rule) throws Exception
    {
        Object arr1[] = null;
        int subType = 1;
        String operation = rule.getString("operation");
        String operator = rule.getString("operator");
        String operatorName = rule.getString("operatorname");
        String columnName = rule.getString("columnname");
        String addOnType = rule.getString("addontype");
        int operatorCode = operator.hashCode();
        int addOnCode = addOnType.hashCode();
        int operationCode = operation.hashCode();
        String value = rule.getString("value");
        // An empty value is allowed only for operators listed in NOVALUEOPERATORS.
        if (value.length() == 0 && !NOVALUEOPERATORS.containsKey(operatorCode))
        {
            throw new ZDBException(INVALID_CRITERIA);
        }
        if(addOnCode == ZADataConstants.ABSDATECATEGORICAL)
        {
            // Date columns replace the operation with the date function from
            // ALERTVIEWCOLFILTERMAP. The sub-type is 107 for range operators, and otherwise the
            // filter type stored beside that function.
            Object[] prop =  ALERTVIEWCOLFILTERMAP.get(operation.hashCode());
            operation = (String) prop[0];
            subType = RANGEOPERATORS.contains(operatorCode) ? 107 : (int) prop[1]; 
        }

        else if (addOnCode == ZADataConstants.NUMBER)
        {
            // Number columns get sub-type 2 for range operators and 1 otherwise. Values are parsed
            // only to check them: BTW and NOTBTW need two numbers split on a colon, such as
            // "10:20", while argument operators and IS or ISNOT need one number. A failed parse
            // throws INVALID_CRITERIA naming the column.
            subType = RANGEOPERATORS.contains(operatorCode) ? 2 : 1;
            try
            {
                if ((operatorCode == BTW) || (operatorCode == NOTBTW))
                {
                    String[] rangeArr = value.split(":");
                    Double.parseDouble(rangeArr[0]);
                    Double.parseDouble(rangeArr[1]);
                }
                else
                {
                    if (ARGOPERATORS.containsKey(operatorCode) || operatorCode == IS || operatorCode == ISNOT)
                    { 
                        Double.parseDouble(value);
                    }
                }
            }
            catch(NumberFormatException ex)
            {
                LOGGER.log(Level.SEVERE, "Alert NumberFormatException - INVALID_OPERATOR operator :: "+operator+" value :: "+value);
                throw new ZDBException(INVALID_CRITERIA, new Object[] {columnName}, null);
            }
        }
        // This test uses the hash of the rule's original operation, taken before any date change,
        // and stores DISCRETE and MEACATEGORY columns as CONTINUOUS.
        operation = operationCode == ZADataConstants.DISCRETE || operationCode == ZADataConstants.MEACATEGORY ? "CONTINUOUS" : operation;
        if (NOVALUEOPERATORS.containsKey(operatorCode))
        {
            // The template arrays are shared constants. They are copied before elements 0, 2 and 3
            // are changed, so one rule cannot change the templates seen by later rules.
            Object[] arr = NOVALUEOPERATORS.get(operatorCode);
            arr1 = new Object[arr.length];
            System.arraycopy(arr, 0, arr1, 0, arr.length);
        }
        else if (ARGOPERATORS.containsKey(operatorCode))
        {
            Object[] arr = ARGOPERATORS.get(operatorCode);
            arr1 = new Object[arr.length];
            System.arraycopy(arr, 0, arr1, 0, arr.length);
            int subtype = (int) arr1[3];
            // Templates with sub-type 100 accept at most five characters; anything longer throws
            // INVALID_CRITERIA_RANGE naming the operator. Otherwise the value is placed into the
            // template at {0} with MessageFormat.
            if (subtype == 100 && value.length() > 5)
            {
                throw new ZDBException(INVALID_CRITERIA_RANGE, new Object[] {operatorName}, null);
            }
            else
            {
                arr1[0] = MessageFormat.format((String) arr1[0], new Object[] { value });
            }
        }
        else
        {
            if (operatorCode == IS || operatorCode == ISNOT)
            {
                // A plain IS or ISNOT keeps the value as it is, sets exclude for ISNOT, and maps
                // the operation through ALERTVIEWCOLFILTERMAP when it has an entry there. The -1
                // sub-type is replaced below.
                arr1 = new Object[] { value, operatorCode == ISNOT, ALERTVIEWCOLFILTERMAP.keySet().contains(operation.hashCode()) ? ALERTVIEWCOLFILTERMAP.get(operation.hashCode())[0] : operation, -1 };
            }
            else
            {
                LOGGER.log(Level.SEVERE, "Alert INVALID_OPERATOR operator :: "+operator+" value :: "+value);
                throw new ZDBException(INVALID_OPERATOR);
            }
        }
        // Null most cases except arg input . That need to be column's operation
        arr1[2] = arr1[2] == null ? operation : arr1[2];
        // Will be -1 most cases except date datatype
        arr1[3] = ((int) arr1[3]) == -1 ? subType : (int) arr1[3];
        // For example, a number rule with IS and value "5" that is in neither table gives {"5",
        // false, operation, -1}; the -1 then becomes sub-type 1.
        return arr1;
    }
    
	/**
	 * Decodes a stored ZACriteria row back into the form the editor uses: operator is or isnot,
	 * and a value that is a plain string, a list of [raw, display] pairs, or a single range part.
	 * Sub-types 2 and 107, and sub-type 100 when the operation is the named date function, take
	 * the range decoding; all others take the list decoding.
	 */
	public static JSONObject getOperatorAndValue(Row zacriteriaRow, Row vcRow, ZDBRequest req) throws Exception {
		boolean isExclude = (boolean) zacriteriaRow.get(8);
		String value = (String) zacriteriaRow.get(6);
		int subtype = (int) zacriteriaRow.get(9);
		String vcOperation = (String) vcRow.get(4);
		String addontype = (String) zacriteriaRow.get(4);
		String operation = (String) zacriteriaRow.get(5);
		int operationCode = operation.hashCode();
		int addOnTypeCode = addontype.hashCode();
		Object[] criteria = new Object[] { value, isExclude, (operationCode == ZAFilterConstants.FILTER_DT_NAMED_FUNC ) ? operation : null, (operationCode == ZAFilterConstants.FILTER_DT_NAMED_FUNC ) ? 100 : 1 };

		JSONObject jsonObj = new JSONObject();
		jsonObj.put("value", "");
		// Range subtypes (2, 107) and named date functions with subtype 100 carry their value in a prefixed form
		if (subtype != 2 && subtype != 107 && (subtype != 100 || operationCode != FILTER_DT_NAMED_FUNC)) {
			jsonObj.put("operator", isExclude ? "isnot" : "is");
			// Number columns and sub-types 105 and 106 return the stored string unchanged.
			if (addOnTypeCode != ZADataConstants.NUMBER && subtype != 105 && subtype != 106) {
				// Relative values are comma lists whose parts hold two tokens split by a space,
				// and the second token is turned into a label by sub-type. For example, a part "A
				// 3" with sub-type 101 shows entry 2 of MONTHLIST, while sub-types 103 and 104
				// show "3" as it is. A part without a space fails with an index error when its
				// sub-type needs a second token.
				if (operation.equals("REL")) // No I18N
				{
					JSONArray jsonArr = new JSONArray();
					String[] arr = value.split(",");
					for (String val : arr) {
						String[] valArr = val.split(" ");
						JSONArray valJsonArr = new JSONArray();
						valJsonArr.put(val);
						if (subtype == 108) {
							valJsonArr.put(I18NAPI.g(req, "zrpt.common.quarter") + " " + valArr[1]);
						} else if (subtype == 101) {
							valJsonArr.put(I18NAPI.g(req, AlertConstants.MONTHLIST.get(Integer.parseInt(valArr[1]) - 1)));
						} else if (subtype == 109) {
							valJsonArr.put(I18NAPI.g(req, "zrpt.dialoginfo.weekinterval.js.") + " " + valArr[1]);
						} else if (subtype == 102) {
							valJsonArr.put(I18NAPI.g(req, AlertConstants.WEEKDAYLIST.get(Integer.parseInt(valArr[1]))));
						} else if (subtype == 103 || subtype == 104) {
							valJsonArr.put(valArr[1]);
						}
						jsonArr.put(valJsonArr);
					}
					jsonObj.put("value", jsonArr);
				} else {
					String[] arr = value.split(",");
					JSONArray jsonArr = new JSONArray();
					for (String val : arr) {
						JSONArray tempArr = new JSONArray();
						tempArr.put(val);
						// For date sub-function sub-types, the label drops every "A"; for other
						// values, it turns --C-- back into the comma that getFilterValues encoded.
						tempArr.put(RefFilterConstants.DT_SUBFNMAP.containsKey(subtype) ? val.replaceAll("A","") : val.replaceAll("--C--", ","));
						jsonArr.put(tempArr);
					}
					jsonObj.put("value", jsonArr);
				}
			} else {
				jsonObj.put("value", value);
			}
		} else {
				// The first character is kept as a prefix and the body starts at index 2. A body
				// with three underscore parts returns the middle part; any other body is returned
				// whole, without a trailing comma. For example, "B 1_7_2" gives "7" and "A 5,"
				// gives "5".
				String critArr[] = new String[2];
				critArr[0] = value.substring(0,1);
				critArr[1] = value.substring(2,value.length());
				String criVal = "";
				String val = "";
				String types[] = critArr[1].split("_");
				if (types.length == 3) { // Range
					criVal = "R " + types[0] + "_{0}_" + types[2];
					val = types[1];
			    } else { // Single mode & Ago
					criVal = critArr[0] + " {0},";
					val = critArr[1]; 
				}
				jsonObj.put("value", val.endsWith(",") ? val.substring(0,val.length()-1) : val);
			}
      return jsonObj;
    }

    
    /**
     * Pushes the web notification for an alert when it has a type-2 channel settings row in
     * alertDO. Recipients are the DB admins and owner when that flag is 1, and the Long keys of
     * the view's shared-to map when the shared flag is 1. The Set removes duplicates, and nothing
     * is pushed when it ends up empty.
     */
    public static void sendAlertNotification(DataObject alertDO, ZDBRequest req, Row alertRow) throws Exception
    {
        Long alertId = (Long) alertRow.get(1);
        LOGGER.log(Level.INFO,"Alert notification sent");
        Criteria channelCr = new Criteria(new Column("ZRAlertChannelSettings", 2), alertId, 0);
        Criteria notificationCr = new Criteria(new Column("ZRAlertChannelSettings",3), 2, 0);
        Row channelRow = alertDO.getRow("ZRAlertChannelSettings",channelCr.and(notificationCr));
        if(channelRow != null) {
        	Row notificationRow = alertDO.getRow("ZRAlertNotificationChannel", channelRow);
        	long viewId = (long) alertRow.get(3);
        	ViewConfig vc = ZDBCacheAPI.getConfig(viewId, req);
        	long dbId = vc.getDBID();
        	String subject = (String) notificationRow.get(3);
    		String message = (String) notificationRow.get(4);
    		int includeDbOwners = (int) notificationRow.get(5);
    		int includeSharedUsers = (int) notificationRow.get(6);
    		long fromZuId = (long) alertRow.get(7);
    		Set<Long> zuids = new HashSet<>();
    		if(includeDbOwners == 1) {
    			zuids.addAll(ZDBSecurityAPI.getAllAdminMemberZUIDsList(dbId, req));
    		    zuids.add(ZDBSecurityAPI.getDBOwnerZUID(dbId, req));
    		}
    		if(includeSharedUsers == 1) {
    			HashMap sharedByVsSharedTo = ZDBSecurityAPI.getSharedToVsSharedByMapForView(viewId);
    			sharedByVsSharedTo.keySet().forEach(sharedTo -> {
    				if(sharedTo instanceof Long) {
    					zuids.add((Long)sharedTo);
    				}
    			});
    		}
    		if(!zuids.isEmpty())
    		{
                ZRAlertNotification notification = new ZRAlertNotification(alertId, subject, message, System.currentTimeMillis(), false,fromZuId, viewId, vc.getDBID(), req);
                notification.push(zuids, req.getDomainName());
    		}
        }
    }
    
    /**
     * Writes LASTSYNCTIME, the run's start time, on every run, but LASTALERTTIME only when the
     * condition was met, so the last sent time reflects only runs that met it. The update runs in
     * its own transaction.
     */
    public static void updateAlertTime(long alertId,boolean isAlertSuccess,long startTime) throws Exception
    {
    	UpdateQuery updateQuery = new UpdateQueryImpl("ZRAlert");
    	Criteria criteria = new Criteria(new Column("ZRAlert", 1), alertId, 0);
    	updateQuery.setCriteria(criteria);
    	long time = System.currentTimeMillis();
    	updateQuery.setUpdateColumn("LASTSYNCTIME", startTime);
    	if(isAlertSuccess) {
    		updateQuery.setUpdateColumn("LASTALERTTIME", time);
    	}
    	ZDBPackageAccessUtil.invokeInTransaction((callback) -> { DataAccess.update(updateQuery);return true; }, null);
    }
    
    /**
     * Runs one scheduled alert and returns whether its condition was met. Unless the JEP feature
     * is on, the legacy query runs first and its result is compared with the JEP check; otherwise
     * the JEP result is used alone. A met condition writes a status-1 feed, then exports and mails
     * the view, stores the export in DFS and pushes the notification. An unmet condition writes a
     * status-0 feed. The sync time and the view cache are updated in both cases.
     */
    public static boolean invokeAlert(long alertId) throws Exception
    {
    	LOGGER.log(Level.INFO,"Alert process started for {0}",alertId);
    	boolean result = false;
    	// The email id is read before the try block so that the catch block can build its own
    	// request with it.
    	String emailId= ZDBSecurityAPI.getEmailId();
    	try
    	{
    		long startTime = System.currentTimeMillis();
    		DataObject alertRowDO =  getAlertRowDO(alertId);
    		if (!alertRowDO.containsTable("ZRAlert"))
            {
                throw new ZDBException(ALERT_DELETED);
            }
    		Row alertRow = alertRowDO.getRow("ZRAlert");
    		long objId = (long) alertRow.get(3);
    		Long zsoId=ZDBServiceOrgAPI.getZsoidFromObjId(objId);
    		// The scheduler thread has no user request, so an internal request is built from the
    		// security context, with the org id of the view, for all view and export calls below.
    		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(),emailId, AlertScheduler.class.getName(),ZDBSecurityAPI.getZUID(),zsoId);
    		AnalysisViewConfig vc = (AnalysisViewConfig) ZDBCacheAPI.getConfig(objId, req);
    		ZDBDomainAPI.getDomainMap(vc.getDBID(), req);
    		DataObject alertDo = getAlertDOByAlertID(alertId);
    		DataObject dbObj = vc.getClonedFullDO(req);
    		// With this setting on, view-level and default user filters are added to the cloned
    		// view DataObject, so the check sees the same rows a user of the view would see.
    		if (ZDBGlobalSettings.isNewImplmn(req.getZUID(), "alert.userfilter.enabled"))
    		{
    		    ZAVMFilterDataUtil.addVMFilterCriteriaIfNeededForExport(dbObj, objId, req);
                    SheetViewController.addDefaultUserFilterCriteriaInBaseDO(objId, dbObj, req);
    		}
    		Long rowId = (Long) alertRow.get(8);
    		Long colId = (Long) alertRow.get(9);
    		// Column 10 is the summation mode that createDataAlert stores: 1 for grand total, 2
    		// for subtotal, 0 for none.
    		boolean isGrandTotal = (int) alertRow.get(10) == 1 ;
    		boolean isSubTotal = (int) alertRow.get(10) == 2;
    		boolean enableAQL = ZAQueryDataUtil.enableAQL(vc.getDBID(),req);
    		long ownerZuid = ZDBZIDUtil.getZUIDFromDBId(vc.getDBID(), req);
                Long feedId = null;
    		boolean isJepAlertEnabled = ZDBGlobalSettings.isNewImplmn(ownerZuid, "alert.jep.enabled.users");
    		boolean legacyResult = false;
    		if (!isJepAlertEnabled) {
                    List<Object[]> data;
                if (enableAQL) {
                    ChartContext ctx = ZDBAnalysisUtil.getBestChart(dbObj, req);
                    if (isSubTotal || isGrandTotal) {
                        // With AQL, a subtotal or grand total is queried on a copy of the view
                        // trimmed by getSubtotalDO down to the requested axes. The alert's
                        // ZACriteria rows are added as filters to the JSON query, and the
                        // condition counts as met when any row comes back.
                        DataObject sumDO = getSubtotalDO(dbObj, rowId, colId);
                        ChartContext sumCtx = ZDBAnalysisUtil.getBestChart(sumDO, req);
                        JSONObject jsonQuery = ZAJSONQueryUtil.getJSONQueryForSubtotal(sumCtx, ctx);
                        ZAQueryDataUtil.addAlertFilters(jsonQuery, alertDo.getRows("ZACriteria"), sumCtx);
                        ZAQueryProcessor query = new ZAQueryProcessor(sumCtx, jsonQuery);
                        query.queryIO.setDataCacheable();
                        data = query.fetchData().getDataList();

                    }else {
                            JSONObject jsonQuery = ZAJSONQueryUtil.getJsonQuery(dbObj, ctx);
                            ZAQueryDataUtil.addAlertFilters(jsonQuery, alertDo.getRows("ZACriteria"), ctx);
                            ZAQueryProcessor query = new ZAQueryProcessor(ctx, jsonQuery);
                            query.queryIO.setDataCacheable();
                            data = query.fetchData().getDataList();
                    }
                } else {
                    // The legacy path merges the alert's criteria rows into the view DataObject,
                    // so the chart context built next applies them.
                    dbObj.merge(alertDo);
                    LOGGER.log(Level.INFO, "Alert DAO ---- {0} ", dbObj);
                    ChartContext ctx = ZDBAnalysisUtil.getBestChart(dbObj, req);
                    if (isSubTotal || isGrandTotal) {
                       ZAFormulaSumGenrator fsg = new ZAFormulaSumGenrator(ctx, true,alertId);
                       String key=null;
                       ZASummationData zsd=null;
                       if(isGrandTotal)
                       {
                           key="GRANDTOTAL";
                           zsd=fsg.getAlertSubTotal(key);
                       }
                       else
                       {
                           // The subtotal key is the row id followed by the column id, each left
                           // out when null. For example, row 12 with a null column gives "12", and
                           // both null give GRANDTOTAL.
                           key=(rowId!=null?rowId+"":"")+(colId!=null?colId+"":"");
                           key=key.length()==0?"GRANDTOTAL":key;
                           zsd=fsg.getAlertSubTotal(key);
                       }
                       data = zsd.getDataProvider().getDataList();
                    }
                    else {
                        ZADataProcessor dataprocessor = new ZADataProcessor(ctx);
                        data = dataprocessor.getResult().getDataList();
                    }
                }
                // Any returned data row means the legacy condition is met.
                legacyResult = data.size() > 0;
            }
                try {
                    // result starts as the legacy value and is replaced by the JEP result unless
                    // JEP is off and the two differ; a mismatch keeps the legacy value and only
                    // logs it. With JEP on, legacyResult stays false, so the JEP result decides.
                    result = legacyResult;
                    Alert alertObj = new Alert(alertId, req);
                    boolean jepResult = alertObj.checkAlertJep();
                    if (!isJepAlertEnabled && (jepResult != legacyResult)) {
                        LOGGER.log(Level.SEVERE, "Jep Alert Mismatch Legacy {0} , Jep {1} , Alert {2}", new Object[]{legacyResult, jepResult, String.valueOf(alertId)});
                    } else {
                        result = jepResult;
                    }
                } catch (Exception ex) {
                    // A JEP error is recorded as a status-2 feed only when JEP is on, and result
                    // keeps the value set before the check. That feed then counts as this run's
                    // feed, so the later status-0 insert is skipped.
                    feedId = isJepAlertEnabled ? insertAlertFeed(alertId, 2, ex, req) : null;
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    ex.printStackTrace(pw);
                    LOGGER.log(Level.SEVERE, "Jep Alert Error {0} {1}", new Object[]{String.valueOf(alertId), sw.toString()});
                }
                if (result) {
                boolean notifyIfChanged = (int) alertRow.get(15) == 1;
                boolean prevAlertStatus = false;
                // The previous feed must be read before this run's feed is inserted; otherwise it
                // would always be the new, met feed. A missing previous feed counts as not met.
                if(notifyIfChanged) {
                    Row alertFeedRow = getLastAlertFeedRow(alertId);
                    if(alertFeedRow != null) { //Catering backward compatibility
                        prevAlertStatus = (int)alertFeedRow.get(5) == 1;
                    }
                }
                feedId=feedId==null?insertAlertFeed(alertId, 1, null, req):feedId;
                // When the previous run also met the condition and notify-if-changed is set,
                // writeOnlyInDfs skips every recipient, so the export is only stored, and the web
                // notification below is skipped too.
                sendDataViaMail(req, objId, alertDo, alertId, alertRow,prevAlertStatus);
                // storeInDFS needs the feed id already inserted and the file and parameters that
                // sendDataViaMail left on the request, so the order of these three calls is fixed.
                storeInDFS(req, feedId);
                if (!prevAlertStatus) {
                    sendAlertNotification(alertDo, req, alertRow);
                }
    		}
    		else
    		{
                        feedId=feedId==null?insertAlertFeed(alertId, 0, null, req):feedId;
    		}
    		updateAlertTime(alertId,result,startTime);
    		ZDBPackageAccessUtil.invokeInTransaction((callback) -> {
    			ZDBCacheAPI.setConfigModified(objId, req);
    			return true;
    		}, null);
    	}
    	catch (Exception ex)
    	{
    		LOGGER.log(Level.SEVERE, "Alert Error "+alertId+" StackTrace : ", ex);
    		// When the view no longer exists, the alert is set to status 2 without cache
    		// invalidation, which removes its schedule. The original exception is still thrown.
    		if(ex instanceof ZDBException && ((ZDBException) ex).errCode.equals(ZDBMetaDataErrorCodes.VIEW_NOT_PRESENT1))
    		{
    		    ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(),emailId, AlertScheduler.class.getName(),ZDBSecurityAPI.getZUID());
    		    JSONArray arr = new JSONArray();
    		    arr.put(alertId);
    		    AlertUtil.changeAlertStatus(ZDBSecurityAPI.getZUID(),arr, 2, req,false);
    		}
    		throw ex;
    	}
    	return result;
    }

    /**
     * Sends the alert's email channel and exports the view. dbObj is the alert's DataObject from
     * getAlertDOByAlertID. Recipients are gathered into a Set, so an address listed twice, or also
     * an owner or shared user, is mailed once. Attachment type 0 mails every recipient without a
     * report and empties the set, so the export that still runs afterwards reaches no one and only
     * produces the file for DFS.
     */
    public static void sendDataViaMail(ZDBRequest req ,Long objId, DataObject dbObj, Long alertId, Row alertRow,boolean writeOnlyInDfs) throws Exception 
    {
        /**
         * Fetch the email channel info
         */
        boolean isInline = false;
        // The modifier stored in column 7 is the default sender and supplies the export timezone.
        long zuid = (long) dbObj.getFirstValue("ZRAlert", 7);
        String alertName = (String) alertRow.get(2);
        String fileName = ZDBExportUtil.convertToFileNameFriendly(alertName);
        Set<String> emailIds = new HashSet<>();
        String subject = "";
        String message = "";
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		int viewType=vc.getViewType();
		DBConfig dbConf=ZDBCacheAPI.getDBConfig(vc.getDBID(),req);
		ZDBDomainMap dm=ZDBDomainAPI.getDomainMap(vc.getDBID(),req);
		LOGGER.log(Level.INFO,"Alert sent domain {0}",dm.getDomainName());
		String whichView="";
		String gridType="";
        String whatTo="";
        int fromZREmailType=0;
        String fromEmail=ZDBZIDUtil.getEmailIdFromZUID(zuid);
		// View types 2, 3 and 4 select the analysis, pivot and summary export targets. Any other
		// type leaves these strings empty.
		if(viewType==2)
		{
			whichView="ANALYSIS"; //No I18N
			gridType="AnalysisSheet"; // No I18N
			whatTo="chart"; //No I18N
		}
		else if(viewType==3)
		{
			whichView="PIVOT"; //No I18N
			gridType="PivotSheet"; // No I18N
			whatTo="view"; //No I18N
		}
		else if(viewType==4)
		{
			whichView="SUMMARY"; //No I18N
			gridType="SummarySheet"; // No I18N
			whatTo="view"; //No I18N
		}
        Criteria channelCr = new Criteria(new Column("ZRAlertChannelSettings", 2), alertId, 0);
        Criteria notificationCr = new Criteria(new Column("ZRAlertChannelSettings",3), 1, 0);
        Row channelRow = dbObj.getRow("ZRAlertChannelSettings",channelCr.and(notificationCr));
        if( channelRow!=null && !writeOnlyInDfs) {
        	Row emailChannelRow = dbObj.getRow("ZRAlertEmailChannel", channelRow);
        	int attmtType = (int)emailChannelRow.get(5);
        	fromZREmailType = (int)emailChannelRow.get(8);
            // fromZREmail set to 1 switches the sender to the domain's data-export address, but
            // only for domains that are not custom.
            fromEmail = fromZREmailType == 1 && !dm.isCustomDomain() ? dm.getEmailIdForDataExport() : fromEmail;
        	isInline = attmtType == 1;
        	Iterator<Row> emailChannelList = dbObj.getRows("ZRAlertEmailList", emailChannelRow);
        	while(emailChannelList.hasNext()) {
        		Row emailRow = emailChannelList.next();
        		emailIds.add((String)emailRow.get(2));
        	}
        	int includeDbOwners = (int)emailChannelRow.get(6);
        	int includeSharedUsers = (int)emailChannelRow.get(7);
        	if(includeDbOwners == 1) {
        		emailIds.add(dbConf.getOwnerEmailId());
        		emailIds.addAll(dbConf.getAdminMemberEmailIds());
        	}
        	if(includeSharedUsers == 1) {
        	    HashMap<String, ArrayList<Object[]>> sharedByVsSharedTo = ZDBSecurityAPI.getSharedUsersAndPermissionsForView(objId, vc.getDBID(), req);
        	    sharedByVsSharedTo.values().forEach(sharedTo -> sharedTo.forEach((Object[] el) -> emailIds.add((String) el[0])));
        	}
        	subject = (String) emailChannelRow.get(3);
    		message = (String) emailChannelRow.get(4);
    		if(attmtType == 0) {
    			for(String toAddress: emailIds) {
    				LOGGER.log(Level.INFO,"Alert email sending without attachment");
    				ZDBMailUtil.send(subject, message, toAddress, fromEmail, "user_generated", dm.getDomainName(),req.getZSOID());
    			}
    			emailIds.clear();
    		}
        }
		
	     // These parameters tell the export servlet how to render the view. Analysis views are
	     // exported as a 1200 by 500 image and other views as HTML. Default user filters and share
	     // criteria are turned off because the alert data has already been chosen.
	     HashMap<String, String[]> hm = new HashMap<String, String[]>();
	     boolean isAnalysisView=vc.getViewType() == 2;
	     String exportType = isAnalysisView?"IMG":"HTML";
	     hm.put("APPLYDEFAULTUF", new String[] {"false"});
	     hm.put("APPLYSHARECRITERIA", new String[] {"false"});
	     hm.put("CANCELMAILONNODATA", new String[] {"false"});
	     hm.put("CONFIGASXMLINFORM", new String[] {"true"});
	     hm.put("DBID", new String[] {vc.getDBID().toString()});
	     hm.put("EMAILASINLINE", new String[] {Boolean.valueOf(isInline).toString()});
	     hm.put("EXPORTTYPE", new String[] {exportType});
	     hm.put("HEADER", new String[] {"true"});
	     hm.put("HIDDEN", new String[] {"false"});
	     hm.put("INCLUDEDESC", new String[] {"-1"});
	     hm.put("INCLUDETITLE", new String[] {"-1"});
	     hm.put("MA", new String[] {"true"});
	     hm.put("MESSAGE", new String[] {message});
	     hm.put("MULTIVIEW", new String[] {"false"});
	     hm.put("OBJID", new String[] {objId.toString()});
	     hm.put("OUTFILE", new String[] {whichView});
	     hm.put("SHOWDRILLFLOW", new String[] {"false"});
	     hm.put("SHOWUFCR", new String[] {"false"});
	     hm.put("SUBJECT", new String[] {subject});
	     hm.put("TIMEZONE", new String[] {IAMProxy.getInstance().getUserAPI().getUser(zuid).getTimezone()});
	     hm.put("WHATTO", new String[] {whatTo});
	     hm.put("WHICHVIEW", new String[] {whichView});
	     hm.put("ZAGRIDTYPE", new String[] {gridType});
	     hm.put("ISALERT", new String[] {"true"});
	     hm.put("ZREMAILFROM", new String[] {String.valueOf(fromZREmailType)});
	     hm.put("ZOHO_PWD_LOGO_OPTION", new String[] {"0"});
	     if(isAnalysisView)
	     {
	      hm.put("HEIGHT", new String[] {"500"});
	      hm.put("WIDTH", new String[] {"1200"});
	     }
	     // The whole map then replaces the request's parameters, which is why req must be the
	     // internal request that invokeAlert builds. storeInDFS later reads OBJID and DBID from
	     // this map.
	     String isSchedule[] = { "true" }; //No I18N
	     hm.put("ISEMAILSCHEDULE", isSchedule);
	     
	     ((ZDBRequestInternalThreadImpl) req).setParameterMap(hm);
	     
	     String fileSuffix = isAnalysisView?"png":"html";
	     // Pass the filename, zuid and file suffix
	     req.setAttribute("EXPFILENAME", fileName); //No I18N
	     // The export reads the file name, the owner zuid and the suffix, png or html, from these
	     // attributes.
	     req.setAttribute("ALERTZUID",zuid); //No I18N
	     req.setAttribute("ALERTFILESUFFEX", fileSuffix); //No I18N

		try {
            LOGGER.log(Level.INFO,"Alert email sending with attachment");
            // The recipient array is empty when there is no email channel, when writeOnlyInDfs is
            // set, or when attachment type 0 has already mailed everyone.
            ZDBExportServlet.doExport(exportType, req, null, false, true, fileName, emailIds.toArray(new String[emailIds.size()]));
		}
		catch(Exception ex)
		{
			// A failed export falls back to plain mails to the remaining recipients and logs the
			// error on the request; the method does not throw.
			LOGGER.log(Level.SEVERE,"Unable to export view hence sending mail without view for alert :: "+alertId,ex);
			for(String toAddress: emailIds) {
				ZDBMailUtil.send(subject, message, toAddress, fromEmail, "user_generated", dm.getDomainName(),req.getZSOID());
			}
			RequestLogUtil.logException(req, ex,true);
		}
    }

    /**
     * Stores the exported alert file in DFS and points the feed's FEED column at it. The file and
     * suffix are request attributes and the ids come from the parameter map set by
     * sendDataViaMail, so this must run after it. getAlertEventsByDate joins FEED to
     * ZDBDFSFileConfig.ID to find the stored file.
     */
    public static void storeInDFS(ZDBRequest req, Long feedId) throws Exception
    {
        File alertFile = (File)req.getAttribute("ALERTFILE"); //No I18N
        String fileSuffix = (String) req.getAttribute("ALERTFILESUFFEX"); //No I18N
        //The file is present only when the export succeeded
        ZDBPackageAccessUtil.invokeInTransaction((callback)->{
            if(alertFile!=null)
            {
                Long objId = req.getLongParam("OBJID", -1l); //No I18N
                Long dbId = req.getLongParam("DBID", -1l); //No I18N
                // The file is written under the DB owner's zuid, not the alert's modifier.
                DBConfig dbConf=ZDBCacheAPI.getDBConfig(dbId,req);
                Long zuId = dbConf.getDBOwnerZuId();
                Long dfsId = DFSUtil.writeTempFileForViewInNamespaceWithOrgIDEncryption(alertFile,fileSuffix, objId, dbId,zuId);
                UpdateQuery updateQuery = new UpdateQueryImpl("ZRAlertFeeds");
                updateQuery.setCriteria(new Criteria(new Column("ZRAlertFeeds","FEEDID"),feedId,0));
                updateQuery.setUpdateColumn("FEED", dfsId);
                DataAccess.update(updateQuery);
            }
                return true;
            },null);
    }

    /**
     * Builds the month calendar for every alert id the view's config holds.
     */
    public static JSONObject getAlertEventsBasedOnObject(long objectId, int prvMonth, ZDBRequest req) throws Exception
    {
        AnalysisViewConfig avc = (AnalysisViewConfig) ZDBCacheAPI.getConfig(objectId, req);
        return getAlertEvents(avc.getAllAlertIds(), prvMonth);
    }
    /**
     * Wraps a single alert id in a list and calls the list version.
     */
    public static JSONObject getAlertEvents(long alertId, int prvMonth) throws Exception
    {
        ArrayList<Long> list = new ArrayList<Long>()
        {
            {
                add(alertId);
            }
        };
        return getAlertEvents(list, prvMonth);
    }

    /**
     * Builds a calendar-grid summary of alert feeds for one month, relative to now in the current
     * user's timezone. prvMonth is an offset in months, so -1 means last month. Each entry is
     * [week label, date or null, weekday, count or null]. Days outside the month keep null date
     * and count, and days inside it start at 0 and take the count that the named SQL query returns
     * for that day.
     */
    public static JSONObject getAlertEvents(List<Long> alertIds, int prvMonth) throws Exception
    {
        JSONObject jo = new JSONObject();
        TimeZone tz = TimeZone.getTimeZone(IAMUtil.getCurrentUser().getTimezone());
        Calendar c = GregorianCalendar.getInstance();
        c.setTimeZone(tz);
        c.add(Calendar.MONTH, prvMonth);
        Date userDate = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("MMMMM yyyy"); //NO_I18N
        sdf.setTimeZone(tz);
        jo.put("month_year", sdf.format(userDate)); // NO I18N
        JSONArray jsonArray = new JSONArray();
        if(alertIds!=null&&!alertIds.isEmpty()){
            int month = c.get(Calendar.MONTH);
            c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
            c.set(Calendar.HOUR_OF_DAY, c.getActualMaximum(Calendar.HOUR_OF_DAY));
            c.set(Calendar.MINUTE, c.getActualMaximum(Calendar.MINUTE));
            c.set(Calendar.SECOND, c.getActualMaximum(Calendar.SECOND));
            c.set(Calendar.MILLISECOND, c.getActualMaximum(Calendar.MILLISECOND));
            // The end is moved from the month's last millisecond forward by DAY_OF_WEEK-1 days,
            // with Sunday as 1. For example, a last day on a Wednesday (4) moves three days ahead.
            c.add(Calendar.DATE, c.get(Calendar.DAY_OF_WEEK) - 1);
            Long to = c.getTimeInMillis();
            Date toDate = c.getTime();
            c.setTime(userDate);
            c.set(Calendar.DATE, c.getMinimum(Calendar.DATE));
            c.set(Calendar.HOUR_OF_DAY, c.getMinimum(Calendar.HOUR_OF_DAY));
            c.set(Calendar.MINUTE, c.getMinimum(Calendar.MINUTE));
            c.set(Calendar.SECOND, c.getMinimum(Calendar.SECOND));
            c.set(Calendar.MILLISECOND, c.getMinimum(Calendar.MILLISECOND));
            // The start is moved back from midnight on the 1st by DAY_OF_WEEK days, which always
            // lands on the Saturday before. The loop adds a day before recording, so the grid
            // starts on a Sunday.
            c.add(Calendar.DATE, -c.get(Calendar.DAY_OF_WEEK));
            Long from = c.getTimeInMillis();
            Date fromDate = c.getTime();
            // The query gets the timezone offset at the start time, so its dates are grouped by
            // the user's local day.
            int offset = tz.getOffset(from);
            String alertFeedQuery = SQLQueryAPI.getSQLString("ZRAlertFeedQuery", new Object[][] { { "ALERTIDS", alertIds }, { "FROM", from }, { "TO", to },{"OFFSET",offset}}, true);
            List<Object[]> data = SQLQueryAPI.getAsListOfArray(alertFeedQuery, new RptSQLAdapter(alertIds.get(0)));
            LinkedHashMap<Date, JSONArray> map = new LinkedHashMap<Date, JSONArray>();
            sdf.applyPattern("dd MMM yyyy|EEE");
            int week = 1, dayCount = 1;
            // Keys are local midnights, because the calendar keeps the start's wall-clock time of
            // 00:00. That is why dates parsed from the query's "dd MMM yyyy" strings in the same
            // timezone find them in the map.
            while (fromDate.before(toDate))
            {
                c.add(Calendar.DATE, 1);
                fromDate = c.getTime();
                int rMonth = c.get(Calendar.MONTH);
                String[] dateStrArr = sdf.format(fromDate).split("\\|");
                JSONArray jsArr = new JSONArray();
                jsArr.put("W" + week);
                jsArr.put(rMonth == month ? dateStrArr[0] : JSONObject.NULL);
                jsArr.put(dateStrArr[1]);
                jsArr.put(rMonth == month ? 0 : JSONObject.NULL);
                map.put(fromDate, jsArr);
                // Weeks number from W1 and advance after every seventh day recorded.
                week=dayCount%7==0?week+1:week;
                dayCount++;
            }
            for (Object[] arr : data)
            {
                String dateStr = (String) arr[0];
                sdf.applyPattern("dd MMM yyyy"); //NO_I18N
                Date date = sdf.parse(dateStr);
                c.setTime(date);
                int rMonth = c.get(Calendar.MONTH);
                // Counts are placed only on days of the requested month; rows for padding days are
                // ignored.
                if (map.containsKey(date) && rMonth == month)
                {
                    JSONArray jsArr = map.get(date);
                    jsArr.put(3, arr[1]);
                    map.put(date, jsArr);
                }
            }
            jsonArray = new JSONArray(map.values());
        }
        jo.put("data", jsonArray);
        return jo;
    }

    public static JSONObject getAlertEventsByDateBasedOnObject(long objectId, String dateStr, ZDBRequest req) throws Exception
    {
        AnalysisViewConfig avc = (AnalysisViewConfig) ZDBCacheAPI.getConfig(objectId, req);
        return getAlertEventsByDate(avc.getAllAlertIds(), dateStr);
    }

    public static JSONObject getAlertEventsByDate(long alertId, String dateStr) throws Exception
    {
        ArrayList<Long> list = new ArrayList<Long>()
        {
            {
                add(alertId);
            }
        };
        return getAlertEventsByDate(list, dateStr);
    }

    /**
     * Lists every feed of the given alerts on one local day, ordered by feed time. dateStr must
     * use the "dd MMM yyyy" pattern. Bounds run from 00:00:00.000 to 23:59:59.999 of that day in
     * the current user's timezone, and each feed gets the MIME type of its stored DFS file when
     * one exists.
     */
    public static JSONObject getAlertEventsByDate(List<Long> alertIds, String dateStr) throws Exception
    {
        JSONObject jo = new JSONObject();
        jo.put("date", dateStr); // NO I18N
        TimeZone tz = TimeZone.getTimeZone(IAMUtil.getCurrentUser().getTimezone());
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");//NO_I18N
        Calendar c = GregorianCalendar.getInstance();
        sdf.setTimeZone(tz);
        c.setTimeZone(tz);
        c.setTime(sdf.parse(dateStr));
        c.set(Calendar.HOUR_OF_DAY, c.getActualMaximum(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, c.getActualMaximum(Calendar.MINUTE));
        c.set(Calendar.SECOND, c.getActualMaximum(Calendar.SECOND));
        c.set(Calendar.MILLISECOND, c.getActualMaximum(Calendar.MILLISECOND));
        Long to = c.getTimeInMillis();
        c.set(Calendar.HOUR_OF_DAY, c.getMinimum(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, c.getMinimum(Calendar.MINUTE));
        c.set(Calendar.SECOND, c.getMinimum(Calendar.SECOND));
        c.set(Calendar.MILLISECOND, c.getMinimum(Calendar.MILLISECOND));
        Long from = c.getTimeInMillis();
        // All feed lookups go to the store chosen for the first alert id, so an empty list fails
        // here with an index error.
        Persistence persistence = ZDBPersistenceUtil.getPurePersistence(alertIds.get(0));
        Criteria cr = new Criteria(new Column("ZRAlertFeeds", 2), alertIds.toArray(), 8);
        cr = cr.and(new Criteria(new Column("ZRAlertFeeds", 3), from, 4));
        cr = cr.and(new Criteria(new Column("ZRAlertFeeds", 3), to, 6));
        SelectQuery selQuery = new SelectQueryImpl(new Table("ZRAlertFeeds"));
        selQuery.addSelectColumn(new Column("ZRAlertFeeds", "*"));
        selQuery.addSelectColumn(new Column("ZDBDFSFileConfig","*"));
        selQuery.addJoin(new Join("ZRAlertFeeds", "ZDBDFSFileConfig", new String[]{"FEED"}, new String[]{"ID"}, 1));
        selQuery.setCriteria(cr);
        selQuery.addSortColumn(new SortColumn(new Column("ZRAlertFeeds", 3), true));
        DataObject dao = persistence.get(selQuery);
        Iterator<Row> rows = dao.getRows("ZRAlertFeeds");
        JSONArray jsonArr = new JSONArray();
        // The same formatter is reused for each feed's time of day.
        sdf.applyLocalizedPattern("hh:mm:ss a");//NO_I18N
        while (rows.hasNext())
        {
            Row row = rows.next();
            Row dfsRow = dao.getRow("ZDBDFSFileConfig",row);
            JSONObject rowJson;
            rowJson = rowJson = getRowAsJSON(row);
            if(dfsRow!=null) {
                String fileType = DFSUtil.getFileType(dfsRow);
                if(fileType != null) {
                    rowJson.put("content_type", DFSUtil.MIME_MAP.get(fileType));
                }
            }
            // The current user's zuid is added to every feed entry.
            rowJson.put("zuid",IAMUtil.getCurrentUser().getZUID()); //No I18N
            rowJson.put("alertTime", sdf.format(new Date((long)row.get(3))));// NO I18N
            jsonArr.put(rowJson);
        }
        jo.put("feeds", jsonArr);
        return jo;
    }
    /**
     * Returns every feed row of the given alerts, or an empty DataObject when the list is null or
     * empty.
     */
    public static DataObject getAlertEventsDO(List<Long> alertIds) throws Exception
    {
        if (alertIds != null && !alertIds.isEmpty())
        {
            Persistence persistence = ZDBPersistenceUtil.getPurePersistence(alertIds.get(0));
            Criteria cr = new Criteria(new Column("ZRAlertFeeds", 2), alertIds.toArray(), 8);
            return persistence.get("ZRAlertFeeds", cr);
        }
        return DataAccess.constructDataObject();
    }
    
    /**
     * Writes one feed row in its own transaction and returns its id. The row holds a new FEEDID,
     * the alert id, the current time in column 3 and the status in column 5. invokeAlert uses 1
     * for met, 0 for unmet and 2 for a JEP error, and passes the error only with status 2; for
     * that case the error name and client message are saved.
     */
    public static Long insertAlertFeed(Long alertId,int status,Exception ex,ZDBRequest req)throws Exception
    {
        Object[] callBackData = new Object[1];
        ZDBPackageAccessUtil.invokeInTransaction((callback)->{
            DataObject dao = DataAccess.constructDataObject();
            Row r = new Row("ZRAlertFeeds");
            long feedId = ZDBMetaDataUtil.getNextSeqGenValue("ZRAlertFeeds.FEEDID");
            r.set(1, feedId);
            r.set(2,alertId);
            r.set(3,System.currentTimeMillis());
            r.set(5, status);
            if(ex != null){
                ZDBException zdbEx=RequestLogUtil.getZDBException(ex,req);
                r.set(6,zdbEx.errorName);
                r.set("MESSAGE",zdbEx.getMsgForClient(req));
            }
            dao.addRow(r);
            DataAccess.add(dao);
            ((Object[])(Object[]) callback)[0] = feedId;
            return true;
        },callBackData);
        return (Long)callBackData[0];
    }
    
    /**
     * Returns the ids of the live alerts on the given views, after the usual status filter. The
     * query goes to the store of the first view, and a null or empty input returns an empty list.
     */
    public static List<Long> getAllAlertIdsForViews(List<Long> objIds) throws Exception
    {
        List<Long> list = new ArrayList<>();
        if (objIds != null && !objIds.isEmpty())
        {
            Persistence persistence = ZDBPersistenceUtil.getPurePersistence(objIds.get(0));
            Criteria cr = new Criteria(new Column("ZRAlert", "VIEWID"), objIds.toArray(), 8);
            Criteria statusCr= new Criteria(new Column("ZRAlert", 13), 0, 1);
            DataObject dao = persistence.get("ZRAlert", cr.and(statusCr));
            list = ZDBDoUtil.getValList(dao, "ZRAlert", 1);
        }
        return list;
        
    }
    
    public static void checkIfUserCanCreateAlert(ZDBRequest req, long ownerZuid, int count, Long dbId) throws Exception
    {
        // The payment check always uses the given count, while the per-DB check always uses 1. The
        // DB check runs only when a DB id is given and the DB resource limit feature is on,
        // migrated and enabled for that DB.
        ZDBPaymentAPI.isNewAlertSchAllowed(ownerZuid, true, count, req, 0);
        if(dbId != null && ZRDBUserUtil.isDBResourceLimitFeatureEnabled() && ZRDBUserUtil.isDbResourceMigrated(req, dbId) && ZRDBUserUtil.isDBResourceLimitEnableForDb(req, dbId))
        {
            ZRDBUserUtil.checkAndThrowIfDBAlertSchCountExceed(1, true, dbId, req);
        }
    }

    /**
     * Counts the live alerts across every DB of the owner with one named SQL query, run on the
     * store of the first DB. An owner without DBs gets 0.
     */
    public static int getActiveAlertCount(ZDBRequest req, long ownerZuid) throws Exception
    {
        ArrayList dbIds = ZDBUserDBDetails.getDBListForAnUser(ownerZuid);
        if (!dbIds.isEmpty())
        {
            String alertCountSqlQuery = SQLQueryAPI.getSQLString("ZRAlertLiveCountQuery", new Object[][] { { "DBIDS", dbIds } });
            Long alertCount = (Long) SQLQueryAPI.getFirstValue(alertCountSqlQuery, new RptSQLAdapter(dbIds.get(0)));
            return alertCount.intValue();
        }
        return 0;
    }

    /**
     * Copies every column of a row into JSON, with lowercase names and string values. A null
     * column is passed as null, and org.json's put then removes the key instead of storing a null,
     * so unset columns are simply absent.
     */
    public static JSONObject getRowAsJSON(Row r) throws Exception
    {
        List columns = r.getColumns();
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < columns.size(); i++)
        {
            String columnName = (String) columns.get(i);
            Object value=r.get(columnName);
            jsonObject.put(columnName.toLowerCase(), r.get(columnName)!=null?String.valueOf(value):value); //No I18N
        }
        return jsonObject;
    }

	/**
	 * Throws not-authorized unless the caller owns the alert's DB, and returns the DB owner's
	 * zuid. A missing alert row throws ALERT_DELETED first.
	 */
	public static long throwIfNotDBOwnerForAlert(ZDBRequest req, long alertId) throws Exception {
		DataObject alertDO = AlertUtil.getAlertRowDO(alertId);
		if (!alertDO.containsTable("ZRAlert")) {
			throw new ZDBException(ALERT_DELETED);
		}
		Row alertRow = alertDO.getRow("ZRAlert");
		long objId = (long) alertRow.get(3);
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		if (!ZDBSecurityAPI.isDBOwner(vc.getDBID(), req)) {
			ZDBCommonExceptionAPI.throwNotAuthorized(I18NAPI.getValForRequest(req, "zrpt.metadata.throw_exception.to_do_operation"), "");
		}
		return ZDBCacheAPI.getDBConfig(vc.getDBID(), req).getDBOwnerZuId();
	}
    
    /**
     * Reads only the ZRAlert row for an id, without the status filter, so it also returns deleted
     * alerts. Callers check containsTable to detect a missing id.
     */
    public static DataObject getAlertRowDO(long alertId) throws Exception {
    	 Persistence persistence = ZDBPersistenceUtil.getPurePersistence(alertId);
         Criteria cr=new Criteria(new Column("ZRAlert",1),alertId, 0);
         return  persistence.get("ZRAlert", cr);
    }
    
    /**
     * Returns the newest feed of an alert. Rows are sorted on column 3, the time insertAlertFeed
     * writes, with the ascending flag off, and the range keeps one row. Callers treat a null row
     * as no feed yet.
     */
    public static Row getLastAlertFeedRow(Long alertId) throws Exception {
        Persistence persistence = ZDBPersistenceUtil.getPurePersistence(alertId);
        SelectQuery selQuery = new SelectQueryImpl(new Table("ZRAlertFeeds")); //No I18N
        selQuery.addSortColumn(new SortColumn(new Column("ZRAlertFeeds",3),false));
        selQuery.setRange(new Range(0, 1));
        selQuery.addSelectColumn(new Column("ZRAlertFeeds", "*"));
        selQuery.setCriteria(new Criteria(new Column("ZRAlertFeeds",2),alertId,0));
        return persistence.get(selQuery).getRow("ZRAlertFeeds");
    }

    /**
     * Queues a one-time run of the alert through a scheduler named for a delay of 2*60*1000 =
     * 120000 ms, with ALERT_NOW_SCH_INFO and no timezone.
     */
    public static void runAlertNow(long alertId,long zuId) throws Exception
    {
        ZDBPackageAccessUtil.invokeInTransaction((callback)->{
            long twoMins = 2 * 60 * 1000;
            String schedulerName = ZDBSchedulerUtil.getOneTimeSchedulerName(twoMins);
            HashMap<String,String[]> addtnlParamsMap = new HashMap<>();
            addtnlParamsMap.put("ZUID",new String[]{String.valueOf(zuId),"java.lang.Long"});
            ZDBSchedulerUtil.updateScheduleWithAddtnlParams(String.valueOf(alertId),"java.lang.Long",schedulerName, ALERT_NOW_SCH_INFO,true,null,addtnlParamsMap,false,null, ZRNewSchedulerConstants.ZR_TASK_ALERT_THREADPOOL_NAME);
            return true;
        }, null);
    }
    /**
     * Maps each view column id of the view to the live alerts that use it, as {ALERTID, ALERTNAME}
     * objects. A column counts as used when it is an alert's subtotal row axis (column 8), its
     * column axis (column 9) or the column of one of its criteria. An alert can therefore appear
     * more than once under the same column. Views of type 8 always get an empty map.
     */
    public static HashMap<Long,JSONArray> getAlertDBForUsedViewColIds(AnalysisViewConfig vc,ZDBRequest req) throws Exception
    {
        List<Long> vciIds = ZDBDoUtil.getValList(vc.getVCIDo(req), "ZAViewColInst",1);
        HashMap<Long,JSONArray> viewColIdsVsAlertIds = new HashMap<>();
        Persistence persistence = ZDBPersistenceUtil.getPurePersistence(vc.getDBID());
            if(vc.getViewType() == 8)
            {
                return viewColIdsVsAlertIds;
            }
            Criteria rowCr = new Criteria(new Column("ZRAlert", 8), vciIds.toArray(), 8);
            Iterator<Row> alertRows = persistence.get("ZRAlert", rowCr).getRows("ZRAlert"); //No I18N
            while (alertRows.hasNext()) {
            Row alertRow = alertRows.next() ;
            // Alerts whose column 13 equals 0 are skipped in all three passes.
            if(!alertRow.get(13).equals(0)){ //skip deleted alert 
            JSONObject json = new JSONObject();
            json.put("ALERTID", alertRow.get(1)); //No I18N
            json.put("ALERTNAME", alertRow.get(2)); //No I18N
            JSONArray alertIds = viewColIdsVsAlertIds.get(alertRow.get(8)) == null ? new JSONArray() : viewColIdsVsAlertIds.get(alertRow.get(8));
            alertIds.put(json);
            viewColIdsVsAlertIds.put((Long) alertRow.get(8), alertIds);
            }

        }
            Criteria colCrit = new Criteria(new Column("ZRAlert", 9), vciIds.toArray(), 8);
            alertRows = persistence.get("ZRAlert", colCrit).getRows("ZRAlert"); //No I18N
            while (alertRows.hasNext()) {
            Row alertRow = alertRows.next();
            if(!alertRow.get(13).equals(0)){ //skip deleted alert 
                JSONArray alertIds = viewColIdsVsAlertIds.get(alertRow.get(9)) == null ? new JSONArray() : viewColIdsVsAlertIds.get(alertRow.get(9));
                JSONObject json = new JSONObject();
                json.put("ALERTID", alertRow.get(1)); //No I18N
                json.put("ALERTNAME", alertRow.get(2)); //No I18N
                alertIds.put(json);
                viewColIdsVsAlertIds.put((Long) alertRow.get(9), alertIds);
                }
            }

        // Criteria mappings are joined to their alert rows so the alert name and status are at
        // hand. A mapping whose alert row is missing from the result is skipped.
        Criteria alertMappingCr = new Criteria(new Column("ZRAlertCriteriaMapping", 3), vciIds.toArray(), 8);
        Join join = new Join("ZRAlertCriteriaMapping","ZRAlert",new String[] {"ALERTID"}, new String[] {"ALERTID"},2);
        SelectQuery selQuery = new SelectQueryImpl(new Table("ZRAlertCriteriaMapping"));
        selQuery.addJoin(join);
        selQuery.setCriteria(alertMappingCr);
        selQuery.addSelectColumn(new Column(null, "*"));
        DataObject alertCriteriaMappingDO = persistence.get(selQuery);
        Iterator<Row> alertMappingRows=alertCriteriaMappingDO.getRows("ZRAlertCriteriaMapping");
        while(alertMappingRows.hasNext()) {
                Row alertMappingRow = alertMappingRows.next();
        	Row alertRow= alertCriteriaMappingDO.getRow("ZRAlert",alertMappingRow);
        	if (alertRow!=null && !alertRow.get(13).equals(0)){ //skip deleted alert 
            JSONObject json = new JSONObject();
            JSONArray alertIds = viewColIdsVsAlertIds.get(alertMappingRow.get("VIEWCOLINSTID")) == null ? new JSONArray() : viewColIdsVsAlertIds.get(alertMappingRow.get("VIEWCOLINSTID"));
            json.put("ALERTID", alertRow.get("ALERTID")); //No I18N
            json.put("ALERTNAME", alertRow.get("NAME")); //No I18N;
            alertIds.put(json);
            viewColIdsVsAlertIds.put((Long) alertMappingRow.get("VIEWCOLINSTID"), alertIds);
        }
        }
            return viewColIdsVsAlertIds;
    }
    
    /**
     * Returns the criteria ids of every alert on the view. No status filter is applied here, so
     * alerts with status 0 are included.
     */
    public static List<Long> getAllAlertCriterias(Long objId) throws Exception
    {
        Criteria alertMappingCr = new Criteria(new Column("ZRAlert", "VIEWID"), objId, 0);
        Join join = new Join("ZRAlertCriteriaMapping", "ZRAlert", new String[] { "ALERTID" }, new String[] { "ALERTID" }, 2);
        SelectQuery selQuery = new SelectQueryImpl(new Table("ZRAlertCriteriaMapping"));
        selQuery.addJoin(join);
        selQuery.setCriteria(alertMappingCr);
        selQuery.addSelectColumn(new Column("ZRAlertCriteriaMapping", "*"));
        DataObject alertCriteriaDO = ZDBPersistenceUtil.getPurePersistence(objId).get(selQuery);
        return ZDBDoUtil.getValList(alertCriteriaDO, "ZRAlertCriteriaMapping", 2);
    }
    
    /**
     * Finds the subtotal level by trimming axis rows from the end of a cloned chart DataObject
     * until the last remaining row-axis and column-axis ids equal the requested ones; a null id
     * becomes -1, meaning that axis has no row. For example, with columns [c1, c2], rows [r1], a
     * row of r1 and a null column, the outer loop removes both columns and then returns the clone
     * that keeps r1. It returns null when no pair matches.
     */
    public static DataObject getSubtotalDO(DataObject chartDO, Long rowVcID, Long colVcID) throws Exception
    {
        rowVcID = rowVcID == null ? -1L : rowVcID;
        colVcID = colVcID == null ? -1L : colVcID;
        List<Row>[] doList = ZDBAnalysisUtil.getDOAsArrayOfList(chartDO);
        List<Row> rowList = doList[1];
        List<Row> colList = doList[0];
        rowList = rowList == null ? new ArrayList<Row>() : rowList;
        colList = colList == null ? new ArrayList<Row>() : colList;
        DataObject ip = (DataObject) chartDO.clone();
        // Each column step starts from a fresh clone, so rows removed by the inner loop in an
        // earlier step come back before the next column is tried.
        for (int i = colList.size(); i >= 0 && rowList != null; i--)
        {
            ip = (DataObject) chartDO.clone();
            Row col = null;
            if (i != 0)
            {
                col = colList.get(i - 1);
            }
            int c = colList.size();
            while (c > i)
            {
                c--;
                ip.deleteRow(colList.get(c));
            }

            for (int j = rowList.size(); j >= 0; j--)
            {
                Row row = null;
                if (j != 0)
                {
                    row = rowList.get(j - 1);
                }
                if (col == null && row == null && rowVcID == null && colVcID == null)
                {
                    return ip;
                }

                Long rowVCInstId = -1l;
                if (row != null)
                {
                    Row oriVCInstRow = row;
                    rowVCInstId = (Long) oriVCInstRow.get(1);
                }
                Long colVCInstId = -1l;
                if (col != null)
                {
                    Row oriVCInstRow = col;
                    colVCInstId = (Long) oriVCInstRow.get(1);
                }
                if (rowVCInstId.equals(rowVcID) && colVCInstId.equals(colVcID))
                {
                    return ip;
                }
                if (j != 0)
                {
                    ip.deleteRow(row);
                }
            }

        }
        return null;
    }
    
    // Throws if the given view column is no longer present in the current view config.
    public static void checkVCInst(DataObject dao, Long vcId) throws Exception {
        // A null DataObject or a null id skips the check without throwing.
        if(dao != null && vcId != null) {
            Criteria cr = new Criteria(new Column("ZAViewColInst", "ID"), vcId, 0);
            Row vcIRow = dao.getRow("ZAViewColInst", cr);
            if (vcIRow == null) {
                throw new ZDBException(ZAErrorCodes.REFRESH_BROWSER);
            }
        }
    }
    
    /**
     * Returns "colPos_rowPos", the indexes of two view columns in the view's ZAViewColInst order,
     * with 9999 where none is found. alertType 2 looks up the given row and column ids. alertType
     * 0 looks up the last row-axis and last column-axis entries. For example, ids [5, 7, 9] with
     * rowVcId 7 and alertType 2 give "9999_1"; any other alertType gives "9999_9999".
     */
    public static String getSubtotalVcStr(DataObject vcObj, Long rowVcId, Long colVcId, int alertType) throws Exception
    {
        int rowPos = 9999;
        int colPos = 9999;

        List<Long> vcList = ZDBDoUtil.getValList(vcObj, "ZAViewColInst",1);
        if(alertType == 2) {
            for (int i = 0; i < vcList.size(); i++)
            {
                if (rowVcId != null && rowVcId.equals(vcList.get(i)))
                {
                    rowPos = i;
                }
                else if (colVcId != null && colVcId.equals(vcList.get(i)))
                {
                    colPos = i;
                }
            }
        } else if (alertType == 0){
            List<Row>[] doList = ZDBAnalysisUtil.getDOAsArrayOfList(vcObj);
            List<Row> rowList = doList[1];
            List<Row> colList = doList[0];
            for (int i = 0; i < vcList.size(); i++) {
                if (rowList != null && rowList.get(rowList.size() - 1).get("ID").equals(vcList.get(i))) {
                    rowPos = i;
                } else if (colList != null && colList.get(colList.size() - 1).get("ID").equals(vcList.get(i))) {
                    colPos = i;
                }
            }
        } 
        return colPos + "_" + rowPos;

    }
    /**
     * Returns view column ids in axis order: every row-axis id, then column-axis ids, then
     * text-axis ids. Elements 1, 0 and 3 of the axis list array are used, and an axis that is null
     * is skipped.
     */
    public static List<Long> getOrderedVcList(DataObject viewObj) throws Exception
    {
        List<Long> orderedList = new LinkedList<>();
        List<Row>[] doList = ZDBAnalysisUtil.getDOAsArrayOfList(viewObj);
        List<Row> colAxisList = doList[0];
        List<Row> rowAxisList = doList[1];
        List<Row> textAxisList=doList[3];
        Consumer<Row> cons = (row) -> {
            orderedList.add((Long) row.get("ID"));
        };
        if (rowAxisList != null)
        {
            rowAxisList.forEach(cons);
        }
        if (colAxisList != null)
        {
            colAxisList.forEach(cons);
        }
        if (textAxisList != null)
        {
            textAxisList.forEach(cons);
        }
        return orderedList;
    }
    
}
