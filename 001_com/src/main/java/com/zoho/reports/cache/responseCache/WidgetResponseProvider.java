/*
 * Serves a dashboard widget's JSON through the ResponseProvider cache-or-database flow. preProcess
 * checks access against the parent view, loads the data object when none was passed in, lets RAF
 * criteria of the parent view's database turn caching off and extend the cache key, and stores
 * locale use and the data object on the request. getResponseFromDB builds the widget data from
 * that object and records its cachable flag.
 */
package com.zoho.reports.cache.responseCache;

import com.adventnet.persistence.DataObject;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.dashboard.widget.WidgetData;
import com.adventnet.zoho.db.dashboard.widget.WidgetUtils;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.za.AnalysisConfigUtil;
import com.adventnet.zoho.za.ZADOParser;
import com.zoho.reports.analytics.interactions.raf.ZARAFUtil;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

public class WidgetResponseProvider extends ResponseProvider {

    DataObject dataObject = null;
    Long parentViewId;

    /**
     * dao may be null, in which case preProcess parses the data object from the request.
     */
    public WidgetResponseProvider ( ZDBRequest req, HttpServletResponse response, boolean isPregen, Long parentViewId, DataObject dao ) {
        super(req, response, isPregen);
        this.parentViewId = parentViewId;
        this.dataObject = dao;
    }

    
    @Override
    public void setObjID ( Long objId ) {
        this.objId = objId;
    }


    @Override
    public void preProcess() throws Exception {
        // Access is checked before any data object is parsed or cache key part built.
        WidgetUtils.validateIfOperationAllowed(objId, parentViewId , req);
        if(dataObject == null) {
            dataObject = ZADOParser.getDOfromRequest(req);
        }
        ViewConfig pvc = ZDBCacheAPI.getConfig(parentViewId, req);
        Long dbId = pvc.getDBID();

        HashMap<Integer, ArrayList> criteriaMap = ZARAFUtil.getValidRAFJSONCriteria(dataObject, req, dbId);

        // Both conditions must hold: non-empty criteria and RAF content caching disabled for the
        // database.
        if(criteriaMap != null && !criteriaMap.isEmpty() && ZARAFUtil.isRafContentCacheDisabled(dbId, req)) {
            isCacheable = false;
        }

        additionalParams = additionalParams + ZARAFUtil.getRAFCacheKey(criteriaMap, dbId, req);

        boolean isLocaleUsed = AnalysisConfigUtil.isLocaleUsed(dataObject, parentViewId, req);
        // Set during preProcess so they are on the request before the cache lookup and the
        // database fetch.
        req.setAttribute("ISLOCALEUSED", isLocaleUsed);
        req.setAttribute("DATAOBJECT", dataObject);

    }

    @Override
    public JSONObject getResponseFromDB() throws Exception {
        WidgetData widgetData = WidgetUtils.getWidgetData(req, dataObject);
        // Replaces the flag preProcess may have cleared with the widget data's own answer; process
        // has already done its cache lookup by this point.
        isCacheable = widgetData.isCachable();
        return widgetData.getWidgetJSONResponse();
    }

    @Override
    public void setHeaders() {
        response.setHeader("Content-Type", "application/json; charset=UTF-8");
    }

    @Override
    public void setJsonContentType() {
    }

    @Override
    public void postProcess(JSONObject respObj) throws Exception {

    }
}
