/*
 * Serves the JSON for a data grid view, choosing between report, analysis and plain data grids by
 * viewType, through the cache-or-database flow of ResponseProvider.process. preProcess resolves
 * the object id, builds the request scanner and the ZDBGridRequest, checks read permission,
 * extends the cache key with RAF criteria for analysis grids, and stamps filter, locale and data
 * object attributes on the grid request. getResponseFromDB then renders the grid from that shared
 * gridReq and zaData, so preProcess must run first. postProcess adds a per-user new-comments flag
 * to each response, cached or fresh.
 */
package com.zoho.reports.cache.responseCache;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.api.ZDBReportClientAPIUtil;
import com.adventnet.zoho.db.collaboration.ZRCollaborativeAnalyticsAPI;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.DataViewController;
import com.adventnet.zoho.db.data.ZDBDataReqScanner;
import com.adventnet.zoho.db.data.ZDBSheetFilter;
import com.adventnet.zoho.db.grid.ZDBGridRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataFetchUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.report.ZDBReportAPI;
import com.adventnet.zoho.db.sas.ZDBSQLException;
import com.adventnet.zoho.db.security.ZDBPermissionsHandler;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.za.AnalysisConfigUtil;
import com.adventnet.zoho.za.sheet.SheetViewController;
import com.adventnet.zoho.za.sheet.ZADataReqScanner;
import com.adventnet.zoho.za.vmfilter.ZAVMFilterUtil;
import com.zoho.reports.analytics.interactions.raf.ZARAFUtil;

import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class  DataActionResponseProvider extends ResponseProvider {

    /**
     * Built in preProcess from the request and scanner, then read by getResponseFromDB to render
     * the grid.
     */
    ZDBGridRequest gridReq = null;
    /**
     * Field initializers run after the superclass constructor has stored req, so the attribute can
     * be read here; a missing attribute counts as false.
     */
    private final boolean isAPIRequest = Boolean.TRUE.equals(req.getAttribute("ISAPIREQUEST"));

    /**
     * Analysis data object taken from the scanner's ZADATA attribute; set only for AnalysisGrid
     * views and later passed to the filter min/max update.
     */
    DataObject zaData = null;
    /**
     * Selects the rendering path: AnalysisGrid, the report type held at TYPES[1], or any other
     * value for the plain data grid.
     */
    String viewType;

    public DataActionResponseProvider ( ZDBRequest req, HttpServletResponse response, String viewType, boolean isPregen ) {
        super(req, response, isPregen);
        this.viewType = viewType;
    }

    
    @Override
    public void setObjID ( Long objId ) {
        this.objId = objId;
    }

    @Override
    public void setAdditionalParams ( String additionalParams ) {
        // Rejects any caller-supplied suffix; this class extends additionalParams itself in
        // preProcess.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void preProcess() throws Exception {
        // Keeps an id already given through setObjID; otherwise reads the optional OBJID
        // parameter, which may leave objId null.
        if ( objId == null ) {
            setObjID(req.getOptionalLongParam("OBJID"));
        }
        ZDBDataReqScanner scanner = null;
        try {
            // A scanner is created here only when the request sends its configuration as XML: an
            // analysis scanner for AnalysisGrid views, a plain one otherwise.
            if ("true".equals(req.getParameter("CONFIGASXML"))) {
                scanner = viewType.equals("AnalysisGrid") ? new ZADataReqScanner() : new ZDBDataReqScanner();
                scanner.scanRequest(req);
            }


            // API requests replace any scanner built above: pivot, analysis and summary views get
            // an analysis scanner primed with the analysis data object and view parameters, and
            // every other type, including a missing one, gets a plain scanner.
            if (isAPIRequest) {
                String gridViewType = (String) req.getAttribute("GRIDVIEWTYPE");
                String view = "";
                Integer recordStartCount = (Integer) req.getAttribute("RECORDSTART");
                if ("Pivot".equals(gridViewType) || "AnalysisView".equals(gridViewType) || "SummaryView".equals(gridViewType)) {
                    ZADataReqScanner zascanner = new ZADataReqScanner();
                    String gridType = "";
                    DataObject dbObj = ZDBMetaDataFetchUtil.getDOForAnalysis(req, this.objId);
                    Long dbId = (Long) req.getAttribute("DBID");
                    Long parentViewId = (Long) req.getAttribute("PARENTVIEWID");
                    zascanner.setDO(dbObj);
                    // Maps the API view type to the grid type passed to the scanner, e.g. Pivot
                    // gives pivotsheet.
                    if (gridViewType.equals("SummaryView")) {
                        gridType = "summarysheet";
                        view = "SUMMARY";
                    } else if (gridViewType.equals("Pivot")) {
                        gridType = "pivotsheet";
                        view = "PIVOT";
                    } else if (gridViewType.equals("AnalysisView")) {
                        gridType = "analysissheet";
                        view = "ANALYSIS";
                    }
                    // The scanner receives these four values in this order: database id, object
                    // id, parent view id and grid type.
                    Object[] dbsvParams = new Object[]{dbId, objId, parentViewId, gridType};
                    zascanner.setDBSVParams(dbsvParams);
                    scanner = zascanner;
                } else {
                    scanner = new ZDBDataReqScanner();
                }
                // Passes the paging start on as a string parameter, e.g. 50 becomes "50".
                if(recordStartCount != null) {
                    scanner.addParameter("RECORDSTART", recordStartCount.toString());
                }
            }

            gridReq = new ZDBGridRequest(req, scanner);
            // Read permission is checked after the grid request is built but before any data or
            // cache access; the localized message is prefixed with a space.
            ZDBSecurityAPI.validateIfOperationAllowed(this.objId, req, "CANREAD", " "+I18NAPI.getValForRequest(req, "zrpt.data.throw_exception.to_see_view"));

            boolean isLocaleUsed = false;
            // For analysis grids the parent view's database decides whether RAF criteria exist and
            // whether they turn caching off; their key part is appended to additionalParams, which
            // process uses in the cache lookup right after preProcess returns.
            if("AnalysisGrid".equals(viewType)){
                zaData = (DataObject) scanner.getAttribute("ZADATA");
                Row zaRow = zaData.getRow("ZAAnalysisView");
                Long parentViewId = (Long)zaRow.get(2);
				  ViewConfig pvc = ZDBCacheAPI.getConfig(parentViewId, req);
                Map criteriMap = ZARAFUtil.getValidRAFJSONCriteria(zaData, req, pvc.getDBID());
        	  if(criteriMap != null && ZARAFUtil.isRafContentCacheDisabled(pvc.getDBID(), req)) {
        		  isCacheable = false;
        	  }
              additionalParams = additionalParams + ZARAFUtil.getRAFCacheKey(criteriMap, pvc.getDBID(), req);
              // VUD sheets check locale use against the grid request and are flagged with ISVUD;
              // other analysis sheets check it against the analysis data object.
              if("VUDSheet".equalsIgnoreCase(scanner.getParameter("ZAGRIDTYPE"))) {
                    isLocaleUsed = AnalysisConfigUtil.isLocaleUsed(parentViewId, gridReq);
                    gridReq.setAttribute("ISVUD",true);
                }else{
                    isLocaleUsed = AnalysisConfigUtil.isLocaleUsed(zaData, parentViewId, req);
                }
            }else {
                isLocaleUsed = AnalysisConfigUtil.isLocaleUsed(this.objId, req);
            }

            // These attributes are set on the grid request that getResponseFromDB renders from;
            // DATAOBJECT falls back to the request's own attribute when no analysis data object
            // was loaded.
            boolean isFilterApplied = ZDBSheetFilter.isFilterApplied(gridReq, req);
            gridReq.setAttribute("ISSHEETFILTER", isFilterApplied);
            gridReq.setAttribute("ISLOCALEUSED", isLocaleUsed);
            if(zaData != null){
                gridReq.setAttribute("DATAOBJECT", zaData);
            }else{
                gridReq.setAttribute("DATAOBJECT", ((DataObject) req.getAttribute("DATAOBJECT")));
            }
        } catch (Exception e) {
           // Any failure is logged with the data object and rethrown, so process never reaches the
           // cache step.
           logException(e, zaData);
        }
    }

    /**
     * Adds the data object to the request's extra log parameters, hands an analysis SQL exception
     * that carries a kill message to the timeout message handling, and ends by rethrowing the
     * original exception, so it never returns normally.
     */
    private void logException(Exception e, DataObject zaData) throws Exception {

       RequestLogUtil.addToAddtnlLogParams(req, "DATAOBJECT: "+zaData);
       if(e instanceof ZDBSQLException && "AnalysisGrid".equals(viewType) && ((ZDBSQLException)e).killMessage!= null){
              ZDBSQLException.setMessageAndThrowException(req, (ZDBSQLException)e, "zrpt.za.analytics.query.timeout");
        }
        throw e;
    }

    @Override
    public JSONObject getResponseFromDB() throws Exception {
        try {
            JSONObject newRespObj = null;
            // The second entry of ZDBMetaDataConstants.TYPES marks a report, AnalysisGrid an
            // analysis sheet, and any other view type, null included, falls through to the plain
            // data grid.
            if( ZDBMetaDataConstants.TYPES[1].equals(viewType) ) {
                newRespObj = ZDBReportAPI.getReportGridJS(this.objId, gridReq);
            } else if( "AnalysisGrid".equals(viewType) ) {
                newRespObj = SheetViewController.getDataGridJS(this.objId, gridReq);
                // Outside edit mode, update the min/max values of the filters and the slider bounds
                if (!req.getBooleanParam("EDITMODE", false)) {
                    ZAVMFilterUtil.setMinMaxVals(req, zaData);
                    ZAVMFilterUtil.setSliderBounds(newRespObj, req);
                }

                // When the request carries an AGG_IN_PAR attribute at this point, its text is
                // copied into viewAggParComp.
                Object aggInPar = req.getAttribute("AGG_IN_PAR");
                if(aggInPar != null) {
                    newRespObj.put("viewAggParComp", aggInPar.toString());
                }
            }
            else {
                newRespObj = DataViewController.getDataGridJS(this.objId, gridReq);
            }

            // In a slideshow the first permission entry is overwritten with the slideshow
            // permission string; responses without a perm array are left as they are.
            if(req.getParam("SLIDEID") != null && newRespObj.has("perm")) {
                String slidePerm = ZDBPermissionsHandler.getSlideshowPermissionsAsString(objId, req);
                JSONArray currPerm = newRespObj.getJSONArray("perm");
                currPerm.put(0, slidePerm);
            }

            return newRespObj;
        } catch (Exception e) {
            // logException always throws, so the exception reaches process and nothing is stored
            // in the cache.
            logException(e, zaData);
            return null;
        }
    }


    /**
     * No extra headers; the content type is set by setJsonContentType instead.
     */
    @Override
    public void setHeaders() {}

    @Override
    public void setJsonContentType() {
        ZDBReportClientAPIUtil.setJSONContentType(response, "response.txt");
    }


    @Override
    public void postProcess(JSONObject respObj) throws Exception {
        // Runs after the cache step in process, on cached and fresh responses alike, so the
        // per-user newComments flag is worked out on each request; respObj must hold grid_param
        // whenever commenting is enabled.
        if(objId != null && objId > 0 && ZDBSecurityAPI.isCommentingEnabled(ZDBCacheAPI.getConfig(objId, req).getDBID(),req) ) {
            respObj.getJSONObject("grid_param").put("newComments", ZRCollaborativeAnalyticsAPI.isNewCommentsPresent(objId, Long.valueOf(req.getZUID())));
        }
    }

}
