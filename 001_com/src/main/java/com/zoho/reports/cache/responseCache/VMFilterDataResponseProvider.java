/*
 * Produces the data for a VMF filter or a dashboard user filter and caches it under a key built
 * from the selected filter's row. preProcess marks the request, picks the object id and data
 * object by the ISDASHBOARDUF flag, builds the ZAVMFData that getResponseFromDB fetches with, and
 * appends the RAF cache key part. getResponseFromCache is replaced: it derives the key from the
 * filter row and leaves it in the request's CACHEKEY attribute, which the inherited
 * putResponseInCache reads when storing a database result. Filters that are cascaded or use
 * aggregates, relative-date columns or variables get no key and are fetched from the database.
 */
package com.zoho.reports.cache.responseCache;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.api.ZDBReportClientAPIUtil;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.CacheConstants;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBContentCacheAPI;
import com.adventnet.zoho.db.redis.RedisStats;
import com.adventnet.zoho.db.util.ZDBDoUtil;
import com.adventnet.zoho.za.ZADOParser;
import com.zoho.reports.analytics.filter.vmfilter.ZAVMFData;
import com.zoho.reports.analytics.filter.vmfilter.ZAVMFFetchController;
import com.zoho.reports.analytics.interactions.raf.ZARAFUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

public class VMFilterDataResponseProvider extends ResponseProvider {

    private static final Logger LOGGER = Logger.getLogger(VMFilterDataResponseProvider.class.getName());

    DataObject dataObject = null;
    /**
     * Built in preProcess; getResponseFromDB fetches with it and getKeyForCaching reads the filter
     * rows from its data.
     */
    ZAVMFData vmfData = null;

    public VMFilterDataResponseProvider(ZDBRequest req, HttpServletResponse response, boolean isPregen) {
        super(req, response, isPregen);
    }


    @Override
    public void setObjID(Long objId) {
        this.objId = objId;
    }

    @Override
    public void preProcess() throws Exception {
        // Mark the request as a VMF request
        ZDBContentCacheAPI.setVMFReq(req);

        // A missing ISDASHBOARDUF parameter means a plain VMF filter.
        boolean isDashBardUF = req.getBooleanParam("ISDASHBOARDUF", false);

        // if isDashBardUF is false, then it will be vmf filter. else it will be dashboard filter.
        if (isDashBardUF) {
            // Dashboard filters are keyed by the parent view id, plain filters by OBJID; either
            // may be null, which makes the cache lookup return no result.
            setObjID(req.getOptionalLongParam("PARENTVIEWID"));
            dataObject = ZAVMFFetchController.dashboardProcessing(req);
        } else {
            setObjID(req.getOptionalLongParam("OBJID"));
            dataObject = ZADOParser.getDOfromRequest(req);
        }

        vmfData = new ZAVMFData(dataObject, req);

        // Add the RAF criteria to the cache key's additional parameters
        Long dbId = vmfData.getChartContext().getDBID();

        // Caching is turned off only when RAF criteria exist and the database has RAF content
        // caching disabled; a null or empty map leaves it on.
        HashMap<Integer, ArrayList> criteriaMap = ZARAFUtil.getValidRAFJSONCriteria(dataObject, req, dbId);

        if (criteriaMap != null && !criteriaMap.isEmpty()) {
            if (ZARAFUtil.isRafContentCacheDisabled(dbId, req)) {
                isCacheable = false;
            }
        }

        // The RAF key part is appended whether or not criteria were found.
        additionalParams = additionalParams + ZARAFUtil.getRAFCacheKey(criteriaMap, dbId, req);

    }

    @Override
    public JSONObject getResponseFromDB() throws Exception {
        return ZAVMFFetchController.getDataFromDB(vmfData, req);
    }

    @Override
    public void setHeaders() {
    }

    @Override
    public void setJsonContentType() {
        ZDBReportClientAPIUtil.setJSONContentTypeForFilters(response, "ufdata.txt");
    }

    @Override
    public void postProcess(JSONObject respObj) throws Exception {

    }

    @Override
    public JSONObject getResponseFromCache() {
        try {
            if(objId == null) {
                return null;
            }
            JSONObject keyJson = ZDBContentCacheAPI.getBaseKeyForCacheResponse(req, objId, false);
            ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
            Long dbId = vc.getDBID();
            String vmKey = getKeyForCaching(dbId);
            if(keyJson == null || vmKey == null) {
                return null;
            }
            keyJson.put("ADDITIONALPARAMS", vmKey);
            keyJson.put("ACTION_", "VMFDATAFETCH");
            String key = keyJson.toString();
            // The key and object id stored here are what the inherited putResponseInCache later
            // reads to store a database result.
            req.setAttribute("ISCACHEABLE", true);
            req.setAttribute("CACHEKEY", key);
            req.setAttribute("OBJID", objId);
            LOGGER.log(Level.INFO, "VMF cache Key {0}", key);
            return ZDBContentCacheAPI.getCachedResponse(key, objId, req);
        } catch(Exception e) {
            LOGGER.log(Level.SEVERE, "VMFilterDataResponseProvider Error in creating key for cache", e);
            return null;
        }
    }

    /**
     * Only the first true flag in the order cascaded, aggregate, relative-date column, variable
     * decides the miss reason: with isAggUsed and isVariableUsed both true, index 26 is recorded.
     * With all flags false the filter is cacheable and nothing is recorded.
     */
    public boolean canCache(boolean isCascaded, boolean isAggUsed, boolean isFCRelUsed, boolean isVariableUsed) {
        int dontCacheVal = -1;
        dontCacheVal = isCascaded ? 25 : isAggUsed ? 26 : isFCRelUsed ? 27 : isVariableUsed ? 28 : -1;
        if(dontCacheVal == -1) {
            return true;
        }
        RedisStats.storeCacheMissStats(req, CacheConstants.CACHESTATSSTRING[dontCacheVal]);
        return false;
    }

    /**
     * Looks up the first ZAVMFilters row by column 10 and the required VMFILTERLBLNAME; with no
     * such row there is no key. The row's text becomes the key, so any change to the filter row's
     * values changes the cache entry.
     */
    public String getKeyForCaching(Long dbId) throws Exception {
        String labelName = req.getRequiredParam("VMFILTERLBLNAME");
        Row selVmfRow = ZDBDoUtil.getFirstRow("ZAVMFilters", 10, labelName, vmfData.data);
        if(selVmfRow == null) {
            return null;
        }
        // Column 20 holds the cascade flag, columns 21 and 22 count as used when non-null, and
        // column 3 supplies the column id tested for relative dates.
        boolean isCascaded = (Boolean)selVmfRow.get(20);
        boolean isAggUsed = selVmfRow.get(21) == null ? false : true;
        boolean isFCRelUsed = isFCContainsRel(dbId, (Long)selVmfRow.get(3));
        boolean isVariableUsed = selVmfRow.get(22) == null ? false : true;
        if(canCache(isCascaded, isAggUsed, isFCRelUsed, isVariableUsed)) {
            return selVmfRow.toString();
        }
        LOGGER.log(Level.INFO, "Non cacheable VMF request {0}", objId);
        return null;
    }

    /**
     * Resolves the view that owns the column through the database config, then treats any non-zero
     * relative date type as relative-date use.
     */
    boolean isFCContainsRel(Long dbId,Long colId) throws Exception  {
        DBConfig dbConf = ZDBCacheAPI.getDBConfig(dbId, req);
        Long actualViewID = dbConf.getObjIDByColID(colId);
        ViewConfig vc = ZDBCacheAPI.getConfig(actualViewID, req);
        return vc.getRelativeDateTypeForColumn(colId.longValue()) != 0;
    }

}
